/*
 * Wires CityListActivity's layout to its fields. bind finds each view by id in the inflated
 * source, casts it to the field's type and stores it on the target. It also gives the current-city
 * container a click listener that calls back(). bind has to run after setContentView, as
 * CityListActivity.onCreate does, because every lookup is required. unbind later clears the seven
 * fields.
 */
package nl.briterel.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

public class CityListActivity$$ViewBinder<T extends CityListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted text names the field or method that a missing id was meant for, for the error
   * raised when a required view is absent.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_list_recycler_view, "field 'cityListRecyclerView'");
    target.cityListRecyclerView = finder.castView(view, R.id.city_list_recycler_view, "field 'cityListRecyclerView'");
    view = finder.findRequiredView(source, R.id.city_list_current_city_container, "field 'currentCityContainer' and method 'back'");
    target.currentCityContainer = finder.castView(view, R.id.city_list_current_city_container, "field 'currentCityContainer'");
    // The debouncing listener drops repeated taps that arrive before the first one is handled, so
    // one burst of taps calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.city_list_current_city_name, "field 'currentCityName'");
    target.currentCityName = finder.castView(view, R.id.city_list_current_city_name, "field 'currentCityName'");
    view = finder.findRequiredView(source, R.id.city_list_current_city_image, "field 'currentCityImage'");
    target.currentCityImage = finder.castView(view, R.id.city_list_current_city_image, "field 'currentCityImage'");
    view = finder.findRequiredView(source, R.id.city_list_header_all_cities, "field 'headerAllCities'");
    target.headerAllCities = finder.castView(view, R.id.city_list_header_all_cities, "field 'headerAllCities'");
    view = finder.findRequiredView(source, R.id.city_list_toolbar, "field 'cityListToolbar'");
    target.cityListToolbar = finder.castView(view, R.id.city_list_toolbar, "field 'cityListToolbar'");
    view = finder.findRequiredView(source, R.id.city_list_loader, "field 'mLoader'");
    target.mLoader = finder.castView(view, R.id.city_list_loader, "field 'mLoader'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the container
   * view.
   */
  @Override public void unbind(T target) {
    target.cityListRecyclerView = null;
    target.currentCityContainer = null;
    target.currentCityName = null;
    target.currentCityImage = null;
    target.headerAllCities = null;
    target.cityListToolbar = null;
    target.mLoader = null;
  }
}
