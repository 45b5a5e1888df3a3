/*
 * Binds the update dialog's title, message and update button to mTitle, mMessage and
 * mButtonUpdate, and wires two clicks: update calls updateClicked and dismiss calls
 * dismissClicked. unbind clears the three fields.
 */
package nl.briterel.ui.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

public class UpdateDialog$$ViewBinder<T extends UpdateDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.message, "field 'mMessage'");
    // One lookup serves both the mButtonUpdate field and the updateClicked handler, so the same
    // view is cast into the field and given the listener; the description names both uses.
    view = finder.findRequiredView(source, R.id.update, "field 'mButtonUpdate' and method 'updateClicked'");
    target.mButtonUpdate = finder.castView(view, R.id.update, "field 'mButtonUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.dismiss, "method 'dismissClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mMessage = null;
    target.mButtonUpdate = null;
  }
}
