/*
 * Checks the settings screen reached from the dashboard menu: its labels, the two spinners whose
 * choices DisplaySettings keeps across launches, and the mail, rating, about and FAQ entries. Its
 * static helpers are shared with FAQOverviewActivityTest. dashboard chooses a city and launches,
 * openSettings goes through the menu, click taps and then idles, and mailFrom unwraps the mail
 * from the chooser a button starts.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import nl.briterel.AppRunner;
import nl.briterel.briterel.R;
import nl.briterel.repository.CityRepository;
import nl.briterel.util.DisplaySettings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainSettingsActivityTest {

    /** Starts the app with a chosen city: the dashboard. */
    static Activity dashboard() {
        // removeVenue with 2 leaves a chosen city, so the launch opens the dashboard instead of
        // the city list.
        CityRepository.getInstance().removeVenue(RuntimeEnvironment.getApplication(), 2);
        return AppRunner.launch();
    }

    static Activity openSettings() {
        Activity dashboard = dashboard();
        // clickMenuItem reports whether the item was handled, so asserting it fails fast when the
        // settings item is not in the menu.
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.menu_settings));
        Activity settings = AppRunner.follow(dashboard);
        assertEquals(MainSettingsActivity.class, settings.getClass());
        return settings;
    }

    /** A tap, then the looper runs (the bound clicks ignore further taps until it has). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling for 0 ms runs only what is already due on the looper, which is enough for the
        // next tap to be accepted.
        AppRunner.idle(0);
    }

    /** The mail in the chooser the button opens. */
    static Intent mailFrom(Activity activity, int button) {
        click(activity, button);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // message/rfc822 is the MIME type of a mail message.
        assertEquals("message/rfc822", mail.getType());
        return mail;
    }

    @Test
    public void settingsShowLabelsOpenMailsRatingFaqAndAboutAndKeepTheChoices() {
        Activity settings = openSettings();
        List<String> texts = AppRunner.texts(settings.getWindow().getDecorView());
        assertTrue(texts.contains("Version 1.1.11") && texts.contains(settings.getString(R.string.login)));

        ((Spinner) settings.findViewById(R.id.settings_unit_spinner)).setSelection(1);
        ((Spinner) settings.findViewById(R.id.settings_time_format_spinner)).setSelection(1);
        // The idle lets the spinner selection listeners run; position 1 of each spinner is then
        // read back through DisplaySettings.
        AppRunner.idle(100);
        assertEquals(1, DisplaySettings.getDistanceUnit(settings));
        assertEquals(1, DisplaySettings.getTimeFormat(settings));

        assertArrayEquals(new String[]{"recommendations@spotguide.example"},
                mailFrom(settings, R.id.settings_button_suggest_spot).getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", mailFrom(settings, R.id.settings_menu_feedback).getStringExtra(Intent.EXTRA_SUBJECT));

        click(settings, R.id.settings_menu_rate);
        // The first tap starts a market intent for this package.
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals("market://details?id=nl.briterel.briterel", market.getDataString());
        // With checkActivities on, Robolectric refuses to start an intent that nothing resolves,
        // so the second tap takes the path that shows a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(settings, R.id.settings_menu_rate);
        assertEquals("Unable to find app in Play Store", ShadowToast.getTextOfLatestToast());
        // Switched off again so that the later taps start their activities normally.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        click(settings, R.id.settings_menu_about);
        assertEquals(AboutActivity.class, AppRunner.follow(settings).getClass());
        click(settings, R.id.settings_menu_faq);
        assertEquals(FAQOverviewActivity.class, AppRunner.follow(settings).getClass());

        // A new start shows the kept choices.
        Activity again = openSettings();
        // openSettings launches the app again, so these spinners show their stored positions, not
        // positions set on the earlier activity.
        assertEquals(1, ((Spinner) again.findViewById(R.id.settings_unit_spinner)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) again.findViewById(R.id.settings_time_format_spinner)).getSelectedItemPosition());
    }
}
