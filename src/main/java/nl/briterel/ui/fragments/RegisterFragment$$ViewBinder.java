/*
 * Assigns the register form's three text fields onto RegisterFragment by view id and sends clicks
 * on the register button to its register method; unbind clears the three fields again.
 */
package nl.briterel.ui.fragments;

import android.view.View;

import nl.briterel.briterel.R;

public class RegisterFragment$$ViewBinder<T extends nl.briterel.ui.fragments.RegisterFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_full_name, "field 'nameField'");
    target.nameField = finder.castView(view, R.id.input_full_name, "field 'nameField'");
    view = finder.findRequiredView(source, R.id.input_email, "field 'emailField'");
    target.emailField = finder.castView(view, R.id.input_email, "field 'emailField'");
    view = finder.findRequiredView(source, R.id.input_password, "field 'passwordField'");
    target.passwordField = finder.castView(view, R.id.input_password, "field 'passwordField'");
    // The button is looked up only for its click handler and no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.button_register, "method 'register'");
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap does not send
    // two registrations.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.register();
      }
    });
  }

  @Override public void unbind(T target) {
    target.nameField = null;
    target.emailField = null;
    target.passwordField = null;
  }
}
