/*
 * Assigns the tip card's title, description and image views onto TipCardFragment by view id,
 * failing if any is missing from the layout; unlike the spot card binder it wires no click
 * handler. unbind nulls all three fields.
 */
package nl.briterel.ui.fragments;

import android.view.View;

import nl.briterel.briterel.R;

public class TipCardFragment$$ViewBinder<T extends nl.briterel.ui.fragments.TipCardFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_tip_title, "field 'tipTitle'");
    target.tipTitle = finder.castView(view, R.id.card_tip_title, "field 'tipTitle'");
    view = finder.findRequiredView(source, R.id.card_tip_description, "field 'tipDescription'");
    target.tipDescription = finder.castView(view, R.id.card_tip_description, "field 'tipDescription'");
    view = finder.findRequiredView(source, R.id.card_tip_image, "field 'tipImage'");
    target.tipImage = finder.castView(view, R.id.card_tip_image, "field 'tipImage'");
  }

  @Override public void unbind(T target) {
    target.tipTitle = null;
    target.tipDescription = null;
    target.tipImage = null;
  }
}
