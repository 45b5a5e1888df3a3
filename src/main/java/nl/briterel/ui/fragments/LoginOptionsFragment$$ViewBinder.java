/*
 * Binds the Facebook LoginButton into LoginOptionsFragment.mFacebookLoginButton and wires
 * debounced clicks: button_login calls onLoginClicked and button_register calls onRegisterClicked.
 * Each id must be present in the layout, or binding fails. unbind clears only the Facebook button
 * field.
 */
package nl.briterel.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

public class LoginOptionsFragment$$ViewBinder<T extends LoginOptionsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.facebook_login_button, "field 'mFacebookLoginButton'");
    // The cast requires the view at facebook_login_button to be a Facebook LoginButton.
    target.mFacebookLoginButton = finder.castView(view, R.id.facebook_login_button, "field 'mFacebookLoginButton'");
    view = finder.findRequiredView(source, R.id.button_login, "method 'onLoginClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onLoginClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.button_register, "method 'onRegisterClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onRegisterClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mFacebookLoginButton = null;
  }
}
