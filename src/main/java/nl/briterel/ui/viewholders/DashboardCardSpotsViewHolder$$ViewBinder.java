/*
 * Assigns the spots card's container, title, footer and progress bar onto
 * DashboardCardSpotsViewHolder by view id, and makes the footer both a field and the trigger for
 * onMoreClicked. unbind nulls the four fields, while the footer's click listener stays on the
 * view.
 */
package nl.briterel.ui.viewholders;

import android.view.View;

import nl.briterel.briterel.R;

public class DashboardCardSpotsViewHolder$$ViewBinder<T extends nl.briterel.ui.viewholders.DashboardCardSpotsViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_spots_container, "field 'spotsView'");
    target.spotsView = finder.castView(view, R.id.card_spots_container, "field 'spotsView'");
    view = finder.findRequiredView(source, R.id.card_title_text, "field 'cardTitle'");
    target.cardTitle = finder.castView(view, R.id.card_title_text, "field 'cardTitle'");
    // One lookup serves both bindings, so its description names the field and the method for the
    // error raised if the view is missing.
    view = finder.findRequiredView(source, R.id.card_footer_text, "field 'cardFooter' and method 'onMoreClicked'");
    target.cardFooter = finder.castView(view, R.id.card_footer_text, "field 'cardFooter'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onMoreClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.card_progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.card_progress, "field 'mProgressBar'");
  }

  @Override public void unbind(T target) {
    target.spotsView = null;
    target.cardTitle = null;
    target.cardFooter = null;
    target.mProgressBar = null;
  }
}
