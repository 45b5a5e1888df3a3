/*
 * Connects the logout dialog's buttons: no calls dismiss directly and yes calls logout. Nothing is
 * stored in fields, so unbind does nothing.
 */
package nl.briterel.ui.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

public class LogoutDialog$$ViewBinder<T extends LogoutDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_no, "method 'dismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
    // logout itself ends with dismiss, so the yes button closes the dialog too.
    view = finder.findRequiredView(source, R.id.button_yes, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
