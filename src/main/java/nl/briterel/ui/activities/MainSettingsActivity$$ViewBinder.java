/*
 * Binds MainSettingsActivity's toolbar, two spinners, version text and logout button. It also
 * attaches click handlers for logout, rating, spot suggestion, FAQ, feedback and about. Every view
 * must be present in the layout, and each click goes through a DebouncingOnClickListener so quick
 * repeated taps are dropped. unbind clears the five view fields.
 */
package nl.briterel.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

public class MainSettingsActivity$$ViewBinder<T extends MainSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_settings_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.main_settings_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.settings_unit_spinner, "field 'unitSpinner'");
    target.unitSpinner = finder.castView(view, R.id.settings_unit_spinner, "field 'unitSpinner'");
    view = finder.findRequiredView(source, R.id.settings_time_format_spinner, "field 'timeSpinner'");
    target.timeSpinner = finder.castView(view, R.id.settings_time_format_spinner, "field 'timeSpinner'");
    view = finder.findRequiredView(source, R.id.app_version_view, "field 'mVersionTextView'");
    target.mVersionTextView = finder.castView(view, R.id.app_version_view, "field 'mVersionTextView'");
    // The logout button is both a field and a click target, so one lookup serves both, and the
    // description string names both uses for any error message.
    view = finder.findRequiredView(source, R.id.button_logout, "field 'mLogoutButton' and method 'onLogoutButtonClicked'");
    // castView checks the view against the field's type, Button here, and fails with the field
    // name if it does not match.
    target.mLogoutButton = finder.castView(view, R.id.button_logout, "field 'mLogoutButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogoutButtonClicked();
      }
    });
    // Views bound only for clicks are not stored on the target.
    view = finder.findRequiredView(source, R.id.settings_menu_rate, "method 'onRatingOptionClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRatingOptionClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_button_suggest_spot, "method 'onSuggestSpotButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSuggestSpotButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_menu_faq, "method 'onFaqOptionClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFaqOptionClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_menu_feedback, "method 'onFeedbackOptionClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFeedbackOptionClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_menu_about, "method 'onAboutOptionClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAboutOptionClicked();
      }
    });
  }

  /**
   * Nulls the same five fields that bind assigned; listeners are left in place.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.unitSpinner = null;
    target.timeSpinner = null;
    target.mVersionTextView = null;
    target.mLogoutButton = null;
  }
}
