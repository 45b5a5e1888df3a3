/*
 * Robolectric tests of the spot detail screen, plus helpers that other tests import. The helpers
 * fake the local clock, tap views by their visible text, click and then idle, send raw requests to
 * the local test server, open a spot from the dashboard's list and read the last started intent.
 * The first test checks the shown details, the expanding sections, the contact and map intents,
 * the category list and spots with missing data. The second checks that saving asks for login
 * first, syncs with the server and keeps the local state when a send fails. The third checks a
 * screen destroyed before its spot arrives.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import at.blogc.android.views.ExpandableTextView;
import nl.briterel.AppRunner;
import nl.briterel.briterel.R;
import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.model.Tutorial;
import nl.briterel.repository.CityRepository;
import nl.briterel.repository.SpotRepository;
import nl.briterel.util.DisplaySettings;

import static nl.briterel.ui.fragments.LoginContainerDialogFragmentTest.signInWithFacebook;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpotDetailActivityTest {
    /**
     * Captured when the test instance is built, before any test changes the default; JUnit builds
     * a fresh instance per test, so restoreZone always puts back the original zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** It is now hour:minute in this time zone. */
    public static void setLocalTime(int hour, int minute) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // The offset in minutes is the wanted local time minus the current UTC time, folded into
        // -720..719. For example, at 21:30 UTC, wanting 13:00 gives 780 - 1290 = -510, then +720 =
        // 210, floorMod 1440 = 210, and -720 = -510, which is UTC-8:30.
        int offset = Math.floorMod(hour * 60 + minute - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE) + 720, 1440) - 720;
        // SimpleTimeZone takes milliseconds and, with no daylight rules, keeps the offset fixed;
        // seconds are ignored, so the local time lands within the wanted minute.
        TimeZone.setDefault(new SimpleTimeZone(offset * 60000, "local"));
    }

    /** Taps the first view showing the text (or its first parent that takes taps). */
    public static boolean tap(View view, String text) {
        // Matches the whole text exactly; the depth-first walk over children makes the first match
        // in layout order win.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            click(view);
            return true;
        }
        // The instanceof check runs on every pass, so a plain view skips the loop and returns
        // false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** A click; ButterKnife takes the next one once the main looper has run. */
    public static void click(View view) {
        view.performClick();
        // idle runs only work that is already due, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void animate() {
        // Advances the clock a full second so that running animations, such as the expansions
        // below, reach their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String server(String path, String post) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8077/" + path).openConnection();
        if (post != null) {
            // doOutput makes HttpURLConnection send the body as a POST; when post is null the
            // request is a GET.
            connection.setDoOutput(true);
            connection.getOutputStream().write(post.getBytes("UTF-8"));
        }
        // The \A delimiter makes the Scanner return the whole response body as one token; an empty
        // body makes next throw.
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    static Activity openSpot(String title) {
        // Called before launch so that the app starts on the dashboard rather than the city list,
        // as SplashActivityTest shows for id 2.
        CityRepository.getInstance().removeVenue(RuntimeEnvironment.getApplication(), 1);
        Activity dashboard = AppRunner.launch();
        click(dashboard.findViewById(R.id.dashboard_button_spot_list));
        Activity list = AppRunner.follow(dashboard);
        tap(list.getWindow().getDecorView(), title);
        return AppRunner.follow(list);
    }

    /** The last intent (in a chooser, the one chosen): action and data, or screen and spot. */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A chooser wraps the chosen intent in EXTRA_INTENT; unwrapping it lets one helper read
        // direct and chooser starts alike.
        intent = intent.hasExtra(Intent.EXTRA_INTENT) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        // Implicit intents yield action and data, such as a DIAL action with a tel: URI; explicit
        // ones yield the class name stripped to its last segment plus EXTRA_SPOT_ID (0 when
        // absent), as in "MapActivity 102". Each call consumes the intent it reads.
        return intent.getComponent() == null ? intent.getAction() + " " + intent.getData()
                : intent.getComponent().getClassName().replaceAll(".*\\.", "") + " " + intent.getIntExtra("EXTRA_SPOT_ID", 0);
    }

    static List<String> texts(Activity activity) {
        return AppRunner.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void showsTheSpotWithItsHoursContactsAndActions() {
        // Setting 1 for units and time, together with the fixed 13:00 clock, determines the
        // expected strings below: miles, 12-hour times and "Open now".
        DisplaySettings.setUnitSettings(RuntimeEnvironment.getApplication(), 1);
        DisplaySettings.setTimeSettings(RuntimeEnvironment.getApplication(), 1);
        setLocalTime(13, 0);
        Activity spot = openSpot("Stoofpot");
        View root = spot.getWindow().getDecorView();
        // The first visit shows the tutorial dialog, and Continue must set its flag.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Continue");
        assertTrue(SharedPrefsCacheStore.getInstance().getFlag(spot, Tutorial.SPOT_DETAIL));

        assertEquals("Stoofpot", ((CollapsingToolbarLayout) spot.findViewById(R.id.spot_detail_collapsing_toolbar)).getTitle());
        assertNotNull(((ImageView) spot.findViewById(R.id.spot_detail_image)).getDrawable());
        List<String> texts = texts(spot);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Dutch kitchen", "0.0 mi", "€ € €", "No WiFi", "Eat",
                "Open now", "Closes at 10:00 PM", "Ferdinand Bolstraat 12", "1072 LJ, Amsterdam")));

        click(spot.findViewById(R.id.spot_description_view));
        animate();
        assertTrue(((ExpandableTextView) spot.findViewById(R.id.spot_detail_description)).isExpanded());
        ViewGroup table = spot.findViewById(R.id.opening_hours_table);
        // The hours table stays hidden until its header is tapped.
        assertEquals(View.GONE, table.getVisibility());
        click(spot.findViewById(R.id.opening_hours_header_view));
        animate();
        assertEquals(Arrays.asList("Monday", "12:00 PM - 10:00 PM"), AppRunner.texts(table).subList(0, 2));

        tap(root, "+31 20 555 0102");
        assertEquals(Intent.ACTION_DIAL + " tel:+31 20 555 0102", next(spot));
        tap(root, "info@stoofpot.example");
        assertEquals(Intent.ACTION_SENDTO + " mailto:info@stoofpot.example", next(spot));
        tap(root, "1072 LJ, Amsterdam");
        // The address opens the map for spot 102, the same target as the map button below.
        assertEquals("MapActivity 102", next(spot));
        click(spot.findViewById(R.id.spot_detail_button_map));
        assertEquals("MapActivity 102", next(spot));
        click(spot.findViewById(R.id.spot_detail_button_camera));
        // The camera intent carries no spot id, so the helper reads 0.
        assertEquals("CameraActivity 0", next(spot));

        // The chosen city's spots of the category.
        tap(root, "Eat");
        texts = texts(AppRunner.follow(spot));
        // The category list holds the chosen city's spots of that category, and the assertion
        // below requires spots of other categories or cities to be absent.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Cafe Lindegracht", "Stoofpot", "Markthal Noord")));
        assertFalse(texts.toString(), texts.contains("Grachtenmuseum") || texts.contains("Pastelaria Sol"));

        // Always open, no hours or contacts; then empty hours.
        SpotDetailActivity.startForSpot(spot, 104);
        Activity always = AppRunner.follow(spot);
        texts = texts(always);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Free", "Open now", "Always open")));
        // Three fields without data each show "Unknown".
        assertEquals(3, Collections.frequency(texts, "Unknown"));
        // With no hours there is nothing to expand, so the arrow is hidden.
        assertEquals(View.GONE, always.findViewById(R.id.arrow_icon).getVisibility());
        SpotDetailActivity.startForSpot(spot, 107);
        assertTrue(texts(AppRunner.follow(spot)).containsAll(Arrays.asList("Unknown", "Opening hours are not available")));
    }

    @Test
    public void savingASpotLogsInFirstThenFlipsItAndSendsItToTheServer() throws Exception {
        AppRunner.serve();
        // Registers a user directly on the test server; stripping every non-digit from the reply
        // leaves the numeric user id.
        String userId = server("facebook/register", "{'accessToken': 't', 'id': 'fb-9'}").replaceAll("\\D", "");
        // Spot 101 is saved for that user on the server before the app has logged in.
        server("users/spots", "{'userId': '" + userId + "', 'spotId': 101}");
        Activity spot = openSpot("Stoofpot");
        View add = spot.findViewById(R.id.spot_detail_button_add_spot);
        click(add);
        animate();
        // The tap while logged out opened the login; signing in as the same account lets the
        // pending save go through.
        signInWithFacebook(spot, "fb-9");
        animate();
        assertTrue(SpotRepository.getInstance().isSpotSaved(spot, 102));
        // Saved on the server before the login: fetched and marked saved.
        assertTrue(SpotRepository.getInstance().isSpotSaved(spot, 101));
        String saved = server("users/" + userId + "/spots", null);
        assertTrue(saved, saved.contains("\"id\":101") && saved.contains("\"id\":102"));

        click(add);
        animate();
        // Extra idle so that the removal request reaches the server before it is queried.
        AppRunner.idle(500);
        assertFalse(SpotRepository.getInstance().isSpotSaved(spot, 102));
        assertFalse(server("users/" + userId + "/spots", null).contains("\"id\":102"));

        // A new server knows no users, so the next send fails; the local change stays.
        AppRunner.serve(AppRunner.DATA);
        click(add);
        animate();
        AppRunner.idle(500);
        // The toggle back to saved happened locally, and it stays even though the send failed.
        assertTrue(SpotRepository.getInstance().isSpotSaved(spot, 102));
        assertEquals("Your change could not be sent to the server", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSpotScreenClosedBeforeItsSpotArrivesGetsNoSpot() {
        Intent intent = new Intent(AppRunner.launch(), SpotDetailActivity.class)
                .putExtra("EXTRA_SPOT_ID", 201).putExtra("EXTRA_CITY_ID", 2);
        // The screen is created and destroyed at once, before the spot request can answer.
        SpotDetailActivity spot = Robolectric.buildActivity(SpotDetailActivity.class, intent).create().destroy().get();
        AppRunner.idle(500);
        // An empty subtitle shows that the late reply was not applied to the destroyed screen;
        // subtitle is read directly as a field.
        assertEquals("", spot.subtitle.getText().toString());
    }
}
