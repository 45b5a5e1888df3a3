/*
 * Connects MapSettingsActivity to its layout. bind looks up each required view by id and stores
 * the toolbar, downloads list, download button and progress bar in the activity's fields. It also
 * wires the download button click and the telemetry switch to the activity's methods. unbind
 * clears those four fields when the views go away.
 */
package nl.briterel.ui.activities;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

public class MapSettingsActivity$$ViewBinder<T extends MapSettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if the id is absent from the source and puts the quoted
   * description in its error. castView then converts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_settings_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.map_settings_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.map_settings_downloads_list, "field 'mDownloadsList'");
    target.mDownloadsList = finder.castView(view, R.id.map_settings_downloads_list, "field 'mDownloadsList'");
    view = finder.findRequiredView(source, R.id.map_settings_download_button, "field 'mDownloadButton' and method 'downloadCurrentCityMap'");
    target.mDownloadButton = finder.castView(view, R.id.map_settings_download_button, "field 'mDownloadButton'");
    // ButterKnife's DebouncingOnClickListener drops a click that follows another too closely, so a
    // burst of taps does not each reach downloadCurrentCityMap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.downloadCurrentCityMap();
        }
      });
    view = finder.findRequiredView(source, R.id.map_settings_progress_bar, "field 'mProgressBarView'");
    target.mProgressBarView = view;
    // The telemetry switch is not kept in a field. Only its listener is set, and it passes the new
    // checked state to toggleTelemetry.
    view = finder.findRequiredView(source, R.id.map_settings_switch_telemetry, "method 'toggleTelemetry'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton button,
          boolean checked
        ) {
          target.toggleTelemetry(checked);
        }
      });
  }

  /**
   * Only the four stored fields are nulled. The click and checked listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mDownloadsList = null;
    target.mDownloadButton = null;
    target.mProgressBarView = null;
  }
}
