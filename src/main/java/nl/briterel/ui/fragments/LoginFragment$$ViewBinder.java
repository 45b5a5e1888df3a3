/*
 * Binds the login and password inputs into LoginFragment and wires two buttons through debounced
 * listeners: button_login calls doLogin and button_forgot calls onPasswordForgottenClicked. All
 * four ids are required, so a layout lacking any of them, or holding a different view type for an
 * input, fails at bind time. unbind nulls the two input fields, since the buttons keep no fields.
 */
package nl.briterel.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_login, "field 'inputLogin'");
    target.inputLogin = finder.castView(view, R.id.input_login, "field 'inputLogin'");
    view = finder.findRequiredView(source, R.id.input_password, "field 'inputPassword'");
    target.inputPassword = finder.castView(view, R.id.input_password, "field 'inputPassword'");
    view = finder.findRequiredView(source, R.id.button_login, "method 'doLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.doLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.button_forgot, "method 'onPasswordForgottenClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onPasswordForgottenClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.inputLogin = null;
    target.inputPassword = null;
  }
}
