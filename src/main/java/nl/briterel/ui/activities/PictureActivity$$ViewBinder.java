/*
 * Connects PictureActivity to its layout. bind finds each required view and stores the picture,
 * toolbar, options bar and both carets in the activity's fields. It routes save, share and delete
 * taps, plus touches on the move bar, to the activity. Each action has an icon view and a text
 * view that call the same method, so tapping either one does the same thing. unbind nulls the five
 * stored fields.
 */
package nl.briterel.ui.activities;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

public class PictureActivity$$ViewBinder<T extends PictureActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in a fixed order and each lookup fails on a missing id. A layout without
   * one of these ids stops binding there, and the later fields and listeners are never set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.picture_content, "field 'mPictureView'");
    target.mPictureView = finder.castView(view, R.id.picture_content, "field 'mPictureView'");
    view = finder.findRequiredView(source, R.id.picture_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.picture_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.picture_options_bar, "field 'mOptionsBar'");
    target.mOptionsBar = finder.castView(view, R.id.picture_options_bar, "field 'mOptionsBar'");
    view = finder.findRequiredView(source, R.id.caret_up, "field 'mCaretUp'");
    target.mCaretUp = finder.castView(view, R.id.caret_up, "field 'mCaretUp'");
    view = finder.findRequiredView(source, R.id.caret_down, "field 'mCaretDown'");
    target.mCaretDown = finder.castView(view, R.id.caret_down, "field 'mCaretDown'");
    // The icon and label ids for save share one handler. Share and delete below follow the same
    // pairing.
    view = finder.findRequiredView(source, R.id.icon_option_save, "method 'savePictureToGallery'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.savePictureToGallery();
        }
      });
    view = finder.findRequiredView(source, R.id.text_option_save, "method 'savePictureToGallery'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.savePictureToGallery();
        }
      });
    view = finder.findRequiredView(source, R.id.icon_option_share, "method 'sharePicture'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.sharePicture();
        }
      });
    view = finder.findRequiredView(source, R.id.text_option_share, "method 'sharePicture'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.sharePicture();
        }
      });
    view = finder.findRequiredView(source, R.id.icon_option_delete, "method 'deletePicture'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.deletePicture();
        }
      });
    view = finder.findRequiredView(source, R.id.text_option_delete, "method 'deletePicture'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.deletePicture();
        }
      });
    // Touches use a plain OnTouchListener, not a debounced one, because every move event has to
    // reach moveBar. Its boolean result tells the view whether the touch was consumed.
    view = finder.findRequiredView(source, R.id.container_move_bar, "method 'moveBar'");
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override public boolean onTouch(
          View v,
          MotionEvent event
        ) {
          return target.moveBar(event);
        }
      });
  }

  /**
   * Only the stored view references are cleared. The click and touch listeners stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.mPictureView = null;
    target.mToolbar = null;
    target.mOptionsBar = null;
    target.mCaretUp = null;
    target.mCaretDown = null;
  }
}
