/*
 * Checks the dashboard of a chosen city: its list of cards, where each tapped view leads, the menu
 * and back behaviour, and the Nearby card that depends on location permissions. Every test starts
 * from the same state, set in the Before method. The Joda clock is fixed at noon today, the
 * dashboard tutorial is marked as seen, and removeVenue is called with 1, which leaves Amsterdam
 * as the city shown. The After method puts the system clock back. The helpers tap, card, titles
 * and rows all read the RecyclerView of cards, and titles idles the looper first so that pending
 * card changes land before any text is read. The h2000dp qualifier gives a 2000dp tall screen, so
 * every card is laid out as a child that card and titles can reach.
 */
package nl.briterel.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.briterel.AppRunner;
import nl.briterel.api.GsonProvider;
import nl.briterel.briterel.R;
import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.model.City;
import nl.briterel.model.Tutorial;
import nl.briterel.repository.CityRepository;
import nl.briterel.ui.adapters.CityCardPagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DashboardActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void chooseAmsterdamAtNoon() {
        // Fixing the clock at 12:00 makes the first card's title, Lunch, come out the same on
        // every run.
        DateTimeUtils.setCurrentMillisFixed(new LocalTime(12, 0).toDateTimeToday().getMillis());
        // With the tutorial flag set, no tutorial dialog covers the dashboard.
        SharedPrefsCacheStore.getInstance().setFlag(app, Tutorial.DASHBOARD, true);
        CityRepository.getInstance().removeVenue(app, 1);
    }

    @After
    public void resetClock() {
        // Joda's current time is static state, so leaving it fixed would carry over into the test
        // classes run afterwards.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void showsTheChosenCityWithItsCardsAndOpensWhatIsTapped() {
        Activity dashboard = AppRunner.launch();
        assertEquals("Amsterdam", ((CollapsingToolbarLayout) dashboard.findViewById(R.id.dashboard_collapsing_toolbar)).getTitle());
        assertNotNull(((ImageView) dashboard.findViewById(R.id.dashboard_cover)).getDrawable());
        // Without location permission there is no Nearby card, so three cards show.
        assertEquals(Arrays.asList("Lunch", "Tips", "Other cities"), titles(dashboard));
        assertEquals(Arrays.asList("Cafe Lindegracht", "Stoofpot", "Markthal Noord"), rows(card(dashboard, 0)));
        assertTrue(AppRunner.texts(card(dashboard, 1)).contains("Eat like a local"));
        List<String> cities = AppRunner.texts(card(dashboard, 2));
        assertTrue(cities.containsAll(Arrays.asList("Lisbon", "Berlin")) && !cities.contains("Amsterdam"));

        ViewGroup spots = card(dashboard, 0).findViewById(R.id.card_spots_container);
        // The second spot row opens SpotDetailActivity with that spot's id as an extra, 102 here.
        assertEquals(102, tap(dashboard, spots.getChildAt(1), SpotDetailActivity.class).getIntExtra("EXTRA_SPOT_ID", 0));
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // A pause followed by a resume must leave the cards as they were: the same three titles
        // come back.
        instrumentation.callActivityOnPause(dashboard);
        instrumentation.callActivityOnResume(dashboard);
        assertEquals(Arrays.asList("Lunch", "Tips", "Other cities"), titles(dashboard));
        Intent all = tap(dashboard, card(dashboard, 0).findViewById(R.id.card_footer_text), SpotListActivity.class);
        // The footer of the spots card passes the ids of its three listed spots in order.
        // SpotListActivity started with that intent then lists the same names.
        assertEquals(Arrays.asList(101, 102, 107), all.getIntegerArrayListExtra("EXTRA_SPOT_IDS"));
        Activity list = AppRunner.start(all);
        assertEquals(Arrays.asList("Cafe Lindegracht", "Stoofpot", "Markthal Noord"), SpotListActivityTest.names(list));
        // The image on the other-cities card opens that city's detail screen with its id; the
        // first page here carries id 2.
        Intent city = tap(dashboard, card(dashboard, 2).findViewById(R.id.card_city_image), CityDetailActivity.class);
        assertEquals(2, city.getIntExtra("EXTRA_CITY_ID", 0));

        tap(dashboard, dashboard.findViewById(R.id.dashboard_button_map), MapActivity.class);
        // The spot list button opens the full list, so no id list is attached.
        assertNull(tap(dashboard, dashboard.findViewById(R.id.dashboard_button_spot_list), SpotListActivity.class)
                .getIntegerArrayListExtra("EXTRA_SPOT_IDS"));
        tap(dashboard, dashboard.findViewById(R.id.dashboard_button_camera), CameraActivity.class);
        tap(dashboard, dashboard.findViewById(R.id.dashboard_appbar), CityListActivity.class);
        shadowOf(dashboard).clickMenuItem(R.id.menu_settings);
        assertEquals(MainSettingsActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // The home item leads to the city list, as tapping the app bar does.
        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        assertEquals(CityListActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        // Back from the dashboard moves the task to the back without finishing the activity.
        dashboard.onBackPressed();
        assertTrue(shadowOf(dashboard).isTaskMovedToBack());
        assertFalse(dashboard.isFinishing());

        // New cities replace the pages already shown.
        ViewPager pager = card(dashboard, 2).findViewById(R.id.card_cities_container);
        ((CityCardPagerAdapter) pager.getAdapter()).setCities(Arrays.asList(
                GsonProvider.getInstance().getGson().fromJson("{\"id\": 1}", City.class)));
        AppRunner.idle(500);
        // The given City holds only id 1, yet the page shows Amsterdam and Netherlands, so the
        // page takes its name and country from the city with that id.
        assertEquals(Arrays.asList("Amsterdam", "Netherlands"), AppRunner.texts(pager));
    }

    @Test
    public void nearbyCardNeedsTheLocationPermissionAskedOnlyOnceAndALastKnownLocation() {
        Activity dashboard = AppRunner.launch();
        // The first launch asks for the location permissions with request code 61219, the same
        // code the result call below passes back.
        assertEquals(61219, shadowOf(dashboard).getLastRequestedPermission().requestCode);
        // A second launch asks nothing, so the request is made only once.
        assertNull(shadowOf(AppRunner.launch()).getLastRequestedPermission());

        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Granting the permissions without any location still leaves just the three cards.
        shadowOf(app).grantPermissions(location);
        dashboard = AppRunner.launch();
        assertEquals(Arrays.asList("Lunch", "Tips", "Other cities"), titles(dashboard));

        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.399);
        here.setLongitude(4.89);
        here.setTime(System.currentTimeMillis());
        // With a last known GPS location in place, the permission result below can add the Nearby
        // card.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        int[] added = {0}; // both permissions granted: the cards are built once
        ((RecyclerView) dashboard.findViewById(R.id.dashboard_recycler_view)).getAdapter()
                .registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    // Counts every inserted card, so a second rebuild would push the total past
                    // four.
                    @Override public void onItemRangeInserted(int start, int count) { added[0] += count; }
                });
        // With both results granted, the activity builds its cards once more: four of them, with
        // Nearby at index 2.
        dashboard.onRequestPermissionsResult(61219, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppRunner.idle(500);
        assertEquals(4, added[0]);
        assertEquals(Arrays.asList("Lunch", "Tips", "Nearby", "Other cities"), titles(dashboard));
        // Nearby lists three spots, Bar Sluis first.
        assertEquals(Arrays.asList("Bar Sluis", "Cafe Lindegracht", "Markthal Noord"), rows(card(dashboard, 2)));

        // The dialog count is taken before a fresh launch; an equal count afterwards shows that
        // the launch opened no further dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        dashboard = AppRunner.launch();
        assertEquals(Arrays.asList("Lunch", "Tips", "Nearby", "Other cities"), titles(dashboard));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Clicks the view, runs the main looper so that posted click handling executes, checks the
     * component of the next started activity, and returns its intent so that callers can read its
     * extras.
     */
    private static Intent tap(Activity activity, View view, Class<?> opens) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(opens.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Returns the card child at the given index; indices follow the same order titles reports.
     */
    private static View card(Activity dashboard, int index) {
        return ((RecyclerView) dashboard.findViewById(R.id.dashboard_recycler_view)).getChildAt(index);
    }

    private static List<String> titles(Activity dashboard) {
        // The 500 ms idle lets pending card inserts and rebinds land before any text is read.
        AppRunner.idle(500);
        List<String> titles = new ArrayList<>();
        RecyclerView cards = dashboard.findViewById(R.id.dashboard_recycler_view);
        for (int i = 0; i < cards.getChildCount(); i++) {
            // The first text of each card serves as its title.
            titles.add(AppRunner.texts(cards.getChildAt(i)).get(0));
        }
        return titles;
    }

    private static List<String> rows(View card) {
        List<String> names = new ArrayList<>();
        ViewGroup rows = card.findViewById(R.id.card_spots_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The first text of each row in the spots container is the spot name the assertions
            // compare.
            names.add(AppRunner.texts(rows.getChildAt(i)).get(0));
        }
        return names;
    }
}
