/*
 * Assigns the five views of a spot card onto SpotCardFragment's fields by view id and wires a
 * click on the card root to onSpotClicked. Every lookup is required, so a layout missing any of
 * these ids fails at bind time; unbind nulls the five fields but leaves the click listener on the
 * root view.
 */
package nl.briterel.ui.fragments;

import android.view.View;

import nl.briterel.briterel.R;

public class SpotCardFragment$$ViewBinder<T extends nl.briterel.ui.fragments.SpotCardFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_spot_title, "field 'spotTitle'");
    target.spotTitle = finder.castView(view, R.id.card_spot_title, "field 'spotTitle'");
    view = finder.findRequiredView(source, R.id.card_spot_image, "field 'spotImage'");
    target.spotImage = finder.castView(view, R.id.card_spot_image, "field 'spotImage'");
    view = finder.findRequiredView(source, R.id.card_spot_subtitle, "field 'spotSubtitle'");
    target.spotSubtitle = finder.castView(view, R.id.card_spot_subtitle, "field 'spotSubtitle'");
    view = finder.findRequiredView(source, R.id.card_spot_description, "field 'spotDescription'");
    target.spotDescription = finder.castView(view, R.id.card_spot_description, "field 'spotDescription'");
    view = finder.findRequiredView(source, R.id.card_spot_categories, "field 'spotCategories'");
    target.spotCategories = finder.castView(view, R.id.card_spot_categories, "field 'spotCategories'");
    // The card root is bound only for its click, so it has no field to clear in unbind.
    view = finder.findRequiredView(source, R.id.spot_card_root, "method 'onSpotClicked'");
    // Repeat clicks in quick succession are collapsed by the debouncing listener, so onSpotClicked
    // runs once per tap.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSpotClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.spotTitle = null;
    target.spotImage = null;
    target.spotSubtitle = null;
    target.spotDescription = null;
    target.spotCategories = null;
  }
}
