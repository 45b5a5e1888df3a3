/*
 * Binds the email input into ForgotPasswordFragment.mEmailField and routes debounced clicks on
 * button_done to onDoneClicked. Both views are required, so a layout lacking either makes binding
 * fail. unbind clears only the email field because the button keeps no field.
 */
package nl.briterel.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

public class ForgotPasswordFragment$$ViewBinder<T extends ForgotPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email_field, "field 'mEmailField'");
    target.mEmailField = finder.castView(view, R.id.email_field, "field 'mEmailField'");
    view = finder.findRequiredView(source, R.id.button_done, "method 'onDoneClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onDoneClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEmailField = null;
  }
}
