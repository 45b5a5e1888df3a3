/*
 * Looks up the camera screen's toolbar and preview frame by id in the given source and stores them
 * in CameraActivity's fields. It also wires the capture button to capturePhoto; unbind clears only
 * the two fields.
 */
package nl.briterel.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

public class CameraActivity$$ViewBinder<T extends CameraActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.camera_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.camera_preview, "field 'mCameraPreviewFrame'");
    target.mCameraPreviewFrame = finder.castView(view, R.id.camera_preview, "field 'mCameraPreviewFrame'");
    view = finder.findRequiredView(source, R.id.camera_button_capture, "method 'capturePhoto'");
    // The debouncing listener filters rapid repeat taps, so one burst of taps starts one capture
    // rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.capturePhoto();
      }
    });
  }

  /**
   * The capture button's click listener stays attached here; only the field references are
   * dropped.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mCameraPreviewFrame = null;
  }
}
