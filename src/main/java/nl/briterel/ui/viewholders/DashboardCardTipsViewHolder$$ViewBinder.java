/*
 * Assigns the tips card's pager onto DashboardCardTipsViewHolder by view id, failing if the layout
 * lacks it; unbind nulls that single field, and no click handler is wired.
 */
package nl.briterel.ui.viewholders;

import android.view.View;

import nl.briterel.briterel.R;

public class DashboardCardTipsViewHolder$$ViewBinder<T extends nl.briterel.ui.viewholders.DashboardCardTipsViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_tips_container, "field 'tipsContainerView'");
    target.tipsContainerView = finder.castView(view, R.id.card_tips_container, "field 'tipsContainerView'");
  }

  @Override public void unbind(T target) {
    target.tipsContainerView = null;
  }
}
