/*
 * Connects an AlertDialog's layout to its fields and clicks: bind finds the message view and
 * stores it in messageView, then makes the OK button call dismiss; unbind clears that field again.
 */
package nl.briterel.ui.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

public class AlertDialog$$ViewBinder<T extends AlertDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_message, "field 'messageView'");
    target.messageView = finder.castView(view, R.id.dialog_message, "field 'messageView'");
    view = finder.findRequiredView(source, R.id.dialog_ok, "method 'dismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is reset here; the click listener set in bind stays on the button.
    target.messageView = null;
  }
}
