/*
 * Tests the map screen of the chosen city. It covers the markers for the city's spots, the spot
 * card a marker tap shows, opening the map for one spot, the filter toggles and the saved tab,
 * drag handling of the card and the filter panel, the download prompt and the map tutorial.
 * openMap reaches the map the way a user does: from the dashboard's map button after removeVenue
 * with 1. map waits for getMapAsync to deliver the map. Markers are told apart by their titles,
 * which hold spot ids. showing scans every dialog shown so far and returns the first one of the
 * requested type that is still showing, so a prompt dismissed earlier is skipped.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.briterel.AppRunner;
import nl.briterel.briterel.R;
import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.model.Tutorial;
import nl.briterel.repository.CityRepository;
import nl.briterel.ui.dialogs.DownloadMapPromptDialog;
import nl.briterel.ui.dialogs.tutorials.TutorialDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    /** The map as a user opens it: the chosen city's dashboard, then its map button. */
    static Activity openMap() {
        CityRepository.getInstance().removeVenue(RuntimeEnvironment.getApplication(), 1);
        Activity dashboard = AppRunner.launch();
        dashboard.findViewById(R.id.dashboard_button_map).performClick();
        return AppRunner.follow(dashboard);
    }

    static MapboxMap map(Activity activity) {
        // A one-element array lets the lambda store the map. The 10 ms idle gives the async
        // callback its chance to run before the slot is read; if it has not run, null is returned.
        final MapboxMap[] map = new MapboxMap[1];
        ((MapView) activity.findViewById(R.id.map)).getMapAsync(m -> map[0] = m);
        AppRunner.idle(10);
        return map[0];
    }

    /** The spot ids the markers stand for. */
    private static List<String> shown(Activity activity) {
        List<String> ids = new ArrayList<>();
        // Marker titles carry spot ids as strings, so this list is compared with strings such as
        // 101.
        for (Marker marker : map(activity).getMarkers()) ids.add(marker.getTitle());
        return ids;
    }

    private static Marker marker(MapboxMap map, int spotId) {
        // Linear search by title; returns null when no marker carries the id.
        for (Marker marker : map.getMarkers()) if (marker.getTitle().equals(String.valueOf(spotId))) return marker;
        return null;
    }

    static <T extends Dialog> T showing(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shown list, so isShowing is what picks the live one;
            // null when there is none.
            if (type.isInstance(dialog) && dialog.isShowing()) return type.cast(dialog);
        }
        return null;
    }

    @Test
    public void markersOfTheChosenCityAndTheCardOfATappedMarker() {
        Activity activity = openMap();
        MapboxMap map = map(activity);
        assertEquals(Arrays.asList("101", "102", "103", "104", "105", "106", "107"), shown(activity));
        assertNotNull(marker(map, 101).getIcon());
        // Markers reuse icon objects: 101 and 102 get the very same one, and 103 a different one.
        assertSame(marker(map, 101).getIcon(), marker(map, 102).getIcon());
        assertNotSame(marker(map, 101).getIcon(), marker(map, 103).getIcon());
        View mapView = activity.findViewById(R.id.map);
        // A zoom above 11, together with every marker projecting inside the view's bounds, shows
        // that the camera frames all the spots at once.
        assertTrue(map.getCameraPosition().zoom > 11);
        for (Marker marker : map.getMarkers()) {
            android.graphics.PointF point = map.getCameraPosition().toScreen(marker.getPosition(), mapView.getWidth(), mapView.getHeight());
            assertTrue(point.x >= 0 && point.x <= mapView.getWidth() && point.y >= 0 && point.y <= mapView.getHeight());
        }

        Marker museum = marker(map, 103);
        // The museum's normal icon is kept so the test can check that the icon changes while
        // selected and that this same object returns on deselect.
        Icon normal = museum.getIcon();
        assertTrue(map.performMarkerClick(museum));
        AppRunner.idle(300);
        View card = activity.findViewById(R.id.spot_card);
        // The card lists the title, subtitle, category line, address and a distance of 0 m.
        assertEquals(Arrays.asList("Grachtenmuseum", "The story of the canals", "Categories: See", "Herengracht, Amsterdam", "0 m"),
                AppRunner.texts(card));
        ImageView image = activity.findViewById(R.id.spot_image);
        Bitmap picture = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Another spot drops the image; its picture, arriving after the museum is chosen again, is not shown.
        map.performMarkerClick(marker(map, 105));
        // Choosing 105 clears the image at once, before any picture of its own arrives.
        assertNull(image.getDrawable());
        map.performMarkerClick(museum);
        AppRunner.idle(500);
        assertSame(picture, ((BitmapDrawable) image.getDrawable()).getBitmap());
        // While selected, the marker shows another icon, and the camera centres on the spot's
        // latitude at zoom 18.
        assertNotSame(normal, museum.getIcon());
        assertEquals(52.3705, map.getCameraPosition().target.getLatitude(), 1e-9);
        assertEquals(18, map.getCameraPosition().zoom, 0);

        // A map tap that misses every marker hides the card and gives the museum back its normal
        // icon object.
        map.performMapClick(new LatLng(52.37, 4.9));
        assertEquals(View.GONE, card.getVisibility());
        assertSame(normal, museum.getIcon());

        map.performMarkerClick(museum);
        // card_bottom opens the spot detail screen with the selected spot's id, 103.
        activity.findViewById(R.id.card_bottom).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpotDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(103, detail.getIntExtra("EXTRA_SPOT_ID", 0));

        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        assertEquals(MapSettingsActivity.class, AppRunner.follow(activity).getClass());
    }

    @Test
    public void mapOpenedForASpotSelectsIt() {
        CityRepository.getInstance().removeVenue(RuntimeEnvironment.getApplication(), 1);
        Activity dashboard = AppRunner.launch();
        // launchForSpot starts the map from the dashboard with spot 104 preselected, so the card
        // title and the camera longitude come from that spot.
        MapActivity.launchForSpot(dashboard, 104);
        Activity activity = AppRunner.follow(dashboard);
        assertEquals("Vondeltuin", ((TextView) activity.findViewById(R.id.spot_title)).getText().toString());
        MapboxMap map = map(activity);
        assertEquals(4.8686, map.getCameraPosition().target.getLongitude(), 1e-9);
        Icon selected = marker(map, 104).getIcon();
        map.performMapClick(new LatLng(52.37, 4.9));
        // Deselecting moves 104's icon away from the selected one.
        assertNotSame(selected, marker(map, 104).getIcon());
    }

    @Test
    public void filterTogglesAndTheSavedTabChooseWhichSpotsShow() {
        Activity activity = openMap();
        ViewGroup filters = activity.findViewById(R.id.filters_table_view);
        assertEquals(Arrays.asList("Eat", "Drink", "See", "Dance", "Chill", "Shop"), AppRunner.texts(filters));
        // Tapping the first toggle, Eat, switches it off, which drops 102 from the markers.
        filters.getChildAt(0).performClick();
        AppRunner.idle(300);
        assertEquals(Arrays.asList("101", "103", "104", "105", "106", "107"), shown(activity));

        // Spots are marked as saved directly in the store before the saved tab is chosen, so the
        // tab reads them when it is selected.
        SharedPrefsCacheStore.getInstance().setSpotSaved(activity, 102, true);
        SharedPrefsCacheStore.getInstance().setSpotSaved(activity, 105, true);
        ((TabLayout) activity.findViewById(R.id.map_tabbar)).getTabAt(1).select();
        AppRunner.idle(300);
        // With Eat still off, the saved tab shows only 105; switching Eat back on brings saved 102
        // in as well.
        assertEquals(Arrays.asList("105"), shown(activity));
        filters.getChildAt(0).performClick();
        AppRunner.idle(300);
        assertEquals(Arrays.asList("102", "105"), shown(activity));
    }

    @Test
    public void spotCardAndFilterPanelOpenByTapAndFollowADragBetweenTheirOffsetAndZero() throws Exception {
        Activity activity = openMap();
        map(activity).performMarkerClick(marker(map(activity), 101));
        AppRunner.idle(100);
        View card = activity.findViewById(R.id.spot_card);
        View filter = activity.findViewById(R.id.filters_view);
        // The hidden offsets are the resting margins: the card rests at its bottom offset and the
        // filter panel at its right offset.
        int cardHidden = activity.getResources().getDimensionPixelOffset(R.dimen.map_spot_card_offset);
        int filterHidden = activity.getResources().getDimensionPixelOffset(R.dimen.map_filter_view_offset);
        assertEquals(cardHidden, margins(card).bottomMargin);
        assertEquals(filterHidden, margins(filter).rightMargin);

        // a tap opens, the next closes
        touch(card, MotionEvent.ACTION_DOWN, 0, 200);
        touch(card, MotionEvent.ACTION_UP, 0, 200);
        assertEquals(0, margins(card).bottomMargin);
        touch(card, MotionEvent.ACTION_DOWN, 0, 200);
        touch(card, MotionEvent.ACTION_UP, 0, 200);
        assertEquals(cardHidden, margins(card).bottomMargin);

        // the card follows an upward drag; released short of half way it closes, past it it opens
        int third = -cardHidden / 3;
        // third is a third of the offset with its sign flipped. For an offset of -300 pixels,
        // third is 100, and moving up 100 pixels sets the margin to -200.
        touch(card, MotionEvent.ACTION_DOWN, 0, 200);
        hold();
        touch(card, MotionEvent.ACTION_MOVE, 0, 200 - third);
        // During the drag the margin follows the finger exactly: the offset plus the distance
        // moved.
        assertEquals(cardHidden + third, margins(card).bottomMargin);
        touch(card, MotionEvent.ACTION_UP, 0, 200 - third);
        // One third is short of half, so on release the card snaps back to its hidden offset. The
        // next drag covers two thirds, passes half, and opens the card to 0.
        assertEquals(cardHidden, margins(card).bottomMargin);
        touch(card, MotionEvent.ACTION_DOWN, 0, 200);
        hold();
        touch(card, MotionEvent.ACTION_MOVE, 0, 200 - 2 * third);
        touch(card, MotionEvent.ACTION_UP, 0, 200 - 2 * third);
        assertEquals(0, margins(card).bottomMargin);

        // the filter panel the same way to the left, its toggle glyph telling the state
        TextView toggle = activity.findViewById(R.id.filter_open_toggle);
        // The filter panel uses x and its right margin, with the same one-third and two-thirds
        // drags.
        third = -filterHidden / 3;
        touch(filter, MotionEvent.ACTION_DOWN, 200, 0);
        hold();
        touch(filter, MotionEvent.ACTION_MOVE, 200 - third, 0);
        assertEquals(filterHidden + third, margins(filter).rightMargin);
        touch(filter, MotionEvent.ACTION_UP, 200 - third, 0);
        assertEquals(filterHidden, margins(filter).rightMargin);
        touch(filter, MotionEvent.ACTION_DOWN, 200, 0);
        hold();
        touch(filter, MotionEvent.ACTION_MOVE, 200 - 2 * third, 0);
        touch(filter, MotionEvent.ACTION_UP, 200 - 2 * third, 0);
        assertEquals(0, margins(filter).rightMargin);
        // Open, the toggle shows the right chevron; closed again by a tap, it shows the left one.
        assertEquals(activity.getString(R.string.fa_chevron_right), toggle.getText().toString());
        touch(filter, MotionEvent.ACTION_DOWN, 200, 0);
        touch(filter, MotionEvent.ACTION_UP, 200, 0);
        assertEquals(filterHidden, margins(filter).rightMargin);
        assertEquals(activity.getString(R.string.fa_chevron_left), toggle.getText().toString());
    }

    private static RelativeLayout.LayoutParams margins(View view) {
        return (RelativeLayout.LayoutParams) view.getLayoutParams();
    }

    private static void touch(View view, int action, int x, int y) {
        // Each event is a new single-pointer MotionEvent with down time 0 and meta state 0,
        // dispatched straight to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Keeps the finger down long enough for a drag rather than a tap. */
    private static void hold() throws InterruptedException {
        // Thread.sleep blocks the test thread for 200 ms of real time; the looper is not advanced
        // by it.
        Thread.sleep(200);
    }

    @Test
    public void downloadPromptOpensMapSettingsClosesOrStopsReminding() {
        Activity activity = openMap();
        // openMap's launch shows the download prompt. Not now only closes it, and the prompt comes
        // back on the next start.
        DownloadMapPromptDialog prompt = showing(DownloadMapPromptDialog.class);
        prompt.findViewById(R.id.not_now).performClick();
        assertFalse(prompt.isShowing());
        AppRunner.idle(50);

        activity = AppRunner.start(new Intent(activity, MapActivity.class));
        prompt = showing(DownloadMapPromptDialog.class);
        // The download button leads to MapSettingsActivity.
        prompt.findViewById(R.id.download).performClick();
        assertEquals(MapSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppRunner.idle(50);

        activity = AppRunner.start(new Intent(activity, MapActivity.class));
        // After dont_remind, the next start shows no prompt at all.
        showing(DownloadMapPromptDialog.class).findViewById(R.id.dont_remind).performClick();
        AppRunner.idle(50);
        AppRunner.start(new Intent(activity, MapActivity.class));
        assertNull(showing(DownloadMapPromptDialog.class));
    }

    @Test
    public void mapTutorialShowsUntilContinuedAndNeverAgain() {
        // The dashboard tutorial flag is set so that the only tutorial found is the map's own.
        SharedPrefsCacheStore.getInstance().setFlag(RuntimeEnvironment.getApplication(), Tutorial.DASHBOARD, true);
        Activity activity = openMap();
        TutorialDialog tutorial = showing(TutorialDialog.class);
        // The tutorial shows just the map text and the continue label.
        assertEquals(Arrays.asList(activity.getString(R.string.tutorial_map), activity.getString(R.string.tutorial_continue)),
                AppRunner.texts(tutorial.getWindow().getDecorView()));
        tutorial.findViewById(R.id.tutorial_continue).performClick();
        assertNull(showing(TutorialDialog.class));
        // Opening the map again after continuing shows no tutorial, so continuing is remembered.
        openMap();
        assertNull(showing(TutorialDialog.class));
    }
}
