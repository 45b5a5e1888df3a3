/*
 * Assigns the cities card's pager, title text and page indicator row onto
 * DashboardCardCitiesViewHolder by view id, failing if any is absent from the layout. The
 * descriptions name the holder's fields so a missing view is reported by field name. No click
 * handlers are wired here, and unbind nulls all three fields.
 */
package nl.briterel.ui.viewholders;

import android.view.View;

import nl.briterel.briterel.R;

public class DashboardCardCitiesViewHolder$$ViewBinder<T extends nl.briterel.ui.viewholders.DashboardCardCitiesViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_cities_container, "field 'citiesView'");
    target.citiesView = finder.castView(view, R.id.card_cities_container, "field 'citiesView'");
    view = finder.findRequiredView(source, R.id.card_title_text, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.card_title_text, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.card_cities_indicator, "field 'mIndicatorLayout'");
    target.mIndicatorLayout = finder.castView(view, R.id.card_cities_indicator, "field 'mIndicatorLayout'");
  }

  @Override public void unbind(T target) {
    target.citiesView = null;
    target.mTitleView = null;
    target.mIndicatorLayout = null;
  }
}
