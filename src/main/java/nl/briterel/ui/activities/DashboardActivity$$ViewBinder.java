/*
 * Connects DashboardActivity's layout to its fields and buttons. bind looks up each required view
 * by id in source, casts it and stores it on the target. It attaches debouncing click listeners
 * that forward to goMap, goToSpotList, goToCamera and goToCityList. bind must follow
 * setContentView, as DashboardActivity.onCreate does, and unbind clears the seven stored view
 * references.
 */
package nl.briterel.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

public class DashboardActivity$$ViewBinder<T extends DashboardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dashboard_recycler_view, "field 'dashboardRecyclerView'");
    target.dashboardRecyclerView = finder.castView(view, R.id.dashboard_recycler_view, "field 'dashboardRecyclerView'");
    view = finder.findRequiredView(source, R.id.dashboard_collapsing_toolbar, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.castView(view, R.id.dashboard_collapsing_toolbar, "field 'collapsingToolbar'");
    view = finder.findRequiredView(source, R.id.dashboard_cover, "field 'cityImage'");
    target.cityImage = finder.castView(view, R.id.dashboard_cover, "field 'cityImage'");
    view = finder.findRequiredView(source, R.id.dashboard_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.dashboard_toolbar, "field 'toolbar'");
    // The map button is both stored and clickable, so one lookup serves the field and the
    // listener; the list and camera buttons below work the same way.
    view = finder.findRequiredView(source, R.id.dashboard_button_map, "field 'mMapButton' and method 'goMap'");
    target.mMapButton = finder.castView(view, R.id.dashboard_button_map, "field 'mMapButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goMap();
      }
    });
    view = finder.findRequiredView(source, R.id.dashboard_button_spot_list, "field 'mListButton' and method 'goToSpotList'");
    target.mListButton = finder.castView(view, R.id.dashboard_button_spot_list, "field 'mListButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goToSpotList();
      }
    });
    view = finder.findRequiredView(source, R.id.dashboard_button_camera, "field 'mCameraButton' and method 'goToCamera'");
    target.mCameraButton = finder.castView(view, R.id.dashboard_button_camera, "field 'mCameraButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goToCamera();
      }
    });
    // The app bar has a click binding but no field, so it is looked up only to attach the
    // listener, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.dashboard_appbar, "method 'goToCityList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goToCityList();
      }
    });
  }

  /**
   * Listeners attached in bind remain on their views; only the fields become null, after which
   * reading them yields null.
   */
  @Override public void unbind(T target) {
    target.dashboardRecyclerView = null;
    target.collapsingToolbar = null;
    target.cityImage = null;
    target.toolbar = null;
    target.mMapButton = null;
    target.mListButton = null;
    target.mCameraButton = null;
  }
}
