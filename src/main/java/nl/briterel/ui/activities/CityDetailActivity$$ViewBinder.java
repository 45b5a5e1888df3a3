/*
 * Looks up sixteen views of the city detail screen by id in the given source and stores each in
 * its CityDetailActivity field, casting it to the field's type. It also attaches debouncing click
 * listeners that call selectCity and toggleCityDescription. unbind nulls all sixteen fields and
 * leaves the listeners on their views.
 */
package nl.briterel.ui.activities;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;
import nl.briterel.ui.widgets.TCWrapContentHeightViewPager;

public class CityDetailActivity$$ViewBinder<T extends CityDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that failure message, so a layout missing any of these views fails at bind time
    // rather than later.
    view = finder.findRequiredView(source, R.id.city_detail_collapsing_toolbar, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.<CollapsingToolbarLayout>castView(view, R.id.city_detail_collapsing_toolbar, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.scroll_content, "field 'mScrollContent'");
    target.mScrollContent = finder.<LinearLayout>castView(view, R.id.scroll_content, "field 'mScrollContent'");
    view = finder.findRequiredView(source, R.id.city_detail_toolbar, "field 'toolbar'");
    target.toolbar = finder.<Toolbar>castView(view, R.id.city_detail_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.city_detail_image, "field 'cityImage'");
    target.cityImage = finder.<ImageView>castView(view, R.id.city_detail_image, "field 'cityImage'");
    view = finder.findRequiredView(source, R.id.city_detail_description, "field 'cityDescription'");
    target.cityDescription = finder.<ExpandableTextView>castView(view, R.id.city_detail_description, "field 'cityDescription'");
    view = finder.findRequiredView(source, R.id.toggle_collapse_icon, "field 'toggleCollapseIcon'");
    target.toggleCollapseIcon = finder.<TextView>castView(view, R.id.toggle_collapse_icon, "field 'toggleCollapseIcon'");
    view = finder.findRequiredView(source, R.id.background_gradient, "field 'backgroundGradient'");
    // No cast is needed here, because the field is declared as a plain View.
    target.backgroundGradient = view;
    // A single lookup serves both the button field and its click handler, so the listener is
    // attached to the same view stored in mSelectButton.
    view = finder.findRequiredView(source, R.id.city_detail_button_select_city, "field 'mSelectButton' and method 'selectCity'");
    target.mSelectButton = finder.<Button>castView(view, R.id.city_detail_button_select_city, "field 'mSelectButton'");
    // The debouncing listener filters rapid repeat taps, so one burst of taps calls selectCity
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectCity();
      }
    });
    view = finder.findRequiredView(source, R.id.select_button_container, "field 'mSelectButtonContainer'");
    target.mSelectButtonContainer = finder.<LinearLayout>castView(view, R.id.select_button_container, "field 'mSelectButtonContainer'");
    view = finder.findRequiredView(source, R.id.city_detail_spots_pager, "field 'mSpotsPager'");
    target.mSpotsPager = finder.<TCWrapContentHeightViewPager>castView(view, R.id.city_detail_spots_pager, "field 'mSpotsPager'");
    view = finder.findRequiredView(source, R.id.city_detail_facts_pager, "field 'mFactsPager'");
    target.mFactsPager = finder.<TCWrapContentHeightViewPager>castView(view, R.id.city_detail_facts_pager, "field 'mFactsPager'");
    view = finder.findRequiredView(source, R.id.city_detail_area_list, "field 'mAreaList'");
    target.mAreaList = finder.<LinearLayout>castView(view, R.id.city_detail_area_list, "field 'mAreaList'");
    view = finder.findRequiredView(source, R.id.header_explore, "field 'headerExplore'");
    target.headerExplore = finder.<TextView>castView(view, R.id.header_explore, "field 'headerExplore'");
    view = finder.findRequiredView(source, R.id.header_facts, "field 'headerFacts'");
    target.headerFacts = finder.<TextView>castView(view, R.id.header_facts, "field 'headerFacts'");
    view = finder.findRequiredView(source, R.id.city_detail_spots_indicator, "field 'mIndicator'");
    target.mIndicator = finder.<LinearLayout>castView(view, R.id.city_detail_spots_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.city_detail_scrolview, "field 'mScrollView'");
    target.mScrollView = finder.<NestedScrollView>castView(view, R.id.city_detail_scrolview, "field 'mScrollView'");
    // This view is bound only for its click; no field holds it, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.city_description_view, "method 'toggleCityDescription'");
    // Each tap toggles the description, and the debouncing filter keeps a quick double tap from
    // expanding and collapsing it again at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toggleCityDescription();
      }
    });
  }

  /**
   * Fields are nulled in the same order they were bound; the listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.collapsingToolbarLayout = null;
    target.mScrollContent = null;
    target.toolbar = null;
    target.cityImage = null;
    target.cityDescription = null;
    target.toggleCollapseIcon = null;
    target.backgroundGradient = null;
    target.mSelectButton = null;
    target.mSelectButtonContainer = null;
    target.mSpotsPager = null;
    target.mFactsPager = null;
    target.mAreaList = null;
    target.headerExplore = null;
    target.headerFacts = null;
    target.mIndicator = null;
    target.mScrollView = null;
  }
}
