/*
 * Lets the user pick a distance unit and a time format, shows the app version, and toggles between
 * login and logout. It also links to rating, FAQ, about and two prefilled email intents. onCreate
 * binds views, then initSpinners copies stored display settings into the spinners before attaching
 * listeners that write each new choice back through DisplaySettings. updateLoginButton labels the
 * button from AccountManager's login state, and the same state decides in onLogoutButtonClicked
 * whether a logout dialog or the login dialog is shown.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import nl.briterel.repository.AccountManager;
import nl.briterel.util.DisplaySettings;
import nl.briterel.briterel.R;
import nl.briterel.ui.dialogs.LogoutDialog;
import nl.briterel.ui.fragments.LoginContainerDialogFragment;

public class MainSettingsActivity extends BaseActivity {
    @Bind(R.id.main_settings_toolbar)
    Toolbar toolbar;

    @Bind(R.id.settings_unit_spinner)
    Spinner unitSpinner;

    @Bind(R.id.settings_time_format_spinner)
    Spinner timeSpinner;

    @Bind(R.id.app_version_view)
    TextView mVersionTextView;

    @Bind(R.id.button_logout)
    Button mLogoutButton;

    /**
     * Unlike FAQDetailActivity, this screen takes no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity.getApplicationContext(), MainSettingsActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * The spinner position is stored directly as the unit value, so the order of the spinner
     * entries must match what DisplaySettings reads back.
     */
    AdapterView.OnItemSelectedListener unitListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            DisplaySettings.setUnitSettings(MainSettingsActivity.this, position);
        }

        // Leaves the stored setting unchanged when nothing is selected.
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    };

    AdapterView.OnItemSelectedListener timeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            DisplaySettings.setTimeSettings(MainSettingsActivity.this, position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    };

    /**
     * Stored values go back in as positions, mirroring how the listeners write positions out; a
     * stored unit of 1 selects the second entry.
     */
    private void initSpinners() {
        unitSpinner.setSelection(DisplaySettings.getDistanceUnit(this));
        timeSpinner.setSelection(DisplaySettings.getTimeFormat(this));

        // Listeners are attached only after the stored selections are restored.
        unitSpinner.setOnItemSelectedListener(unitListener);
        timeSpinner.setOnItemSelectedListener(timeListener);
    }

    /**
     * The button text reflects the current session and must be refreshed after anything that
     * changes login state.
     */
    private void updateLoginButton() {
        if (AccountManager.getInstance().isLoggedIn()) {
            mLogoutButton.setText(R.string.log_me_out);
        } else {
            mLogoutButton.setText(R.string.login);
        }
    }

    @OnClick(R.id.settings_button_suggest_spot)
    public void onSuggestSpotButtonClicked() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Spot suggestion");
        intent.putExtra(Intent.EXTRA_TEXT, "Hi SpotGuide!\n\n" + "You should totally check this spot out!\n\n" + "...");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "recommendations@spotguide.example" });

        startActivity(Intent.createChooser(intent, null));
    }

    @OnClick(R.id.settings_menu_rate)
    public void onRatingOptionClicked() {
        // The market: URI opens the store app's page for this package; without an app to handle
        // it, startActivity throws ActivityNotFoundException, which is caught and reported with a
        // toast instead of crashing.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Unable to find app in Play Store", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.settings_menu_faq)
    public void onFaqOptionClicked() {
        FAQOverviewActivity.start(this);
    }

    @OnClick(R.id.settings_menu_feedback)
    public void onFeedbackOptionClicked() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        intent.putExtra(Intent.EXTRA_TEXT, "Hi SpotGuide!\n\n" + "I have some feedback I would like to share...\n\n");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "info@spotguide.example" });

        startActivity(Intent.createChooser(intent, null));
    }

    @OnClick(R.id.settings_menu_about)
    public void onAboutOptionClicked() {
        AboutActivity.start(this);
    }

    @OnClick(R.id.button_logout)
    public void onLogoutButtonClicked() {
        // When logged in, shows the logout confirmation. Otherwise opens the login dialog and
        // refreshes the button label whenever it reports a result, successful or not.
        if (AccountManager.getInstance().isLoggedIn()) {
            LogoutDialog.create(this);
        } else {
            LoginContainerDialogFragment.showIn(getSupportFragmentManager())
                    .setResultListener(new LoginContainerDialogFragment.LoginResultCallback() {
                        @Override
                        public void onResult(boolean wasSuccess) {
                            updateLoginButton();
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_settings);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.settings);
        }

        initSpinners();
        // The version text is a fixed string formatted into the settings_version_number resource,
        // not read from the package.
        mVersionTextView.setText(getString(R.string.settings_version_number, "1.1.11"));
        // Sets the initial label after binding, because mLogoutButton is null before
        // ButterKnife.bind.
        updateLoginButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen; every item is reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }
}
