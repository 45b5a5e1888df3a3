/*
 * Robolectric tests of the map settings screen, which is reached from the map screen's download
 * prompt. The first test starts a download of the chosen city's map. It steps the main looper in
 * 250 ms slices while checking that the settings bar grows and that the map screen's bar shows the
 * same fraction. It then lists the finished download, reopens the screen and deletes the download.
 * The second test serves a city with no spots and expects an error dialog and a button that is
 * enabled again; a finally block restores the default served data.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import nl.briterel.AppRunner;
import nl.briterel.briterel.R;
import nl.briterel.repository.CityRepository;
import nl.briterel.ui.dialogs.DownloadMapPromptDialog;
import nl.briterel.ui.dialogs.ErrorDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapSettingsActivityTest {

    @Test
    public void downloadsTheChosenCitysMapWithProgressListsItAndDeletesIt() {
        // The map has to be opened first: its download prompt starts the settings screen that
        // AppRunner.follow picks up, and map stays alive so its own progress bar can be compared
        // later.
        Activity map = MapActivityTest.openMap();
        MapActivityTest.showing(DownloadMapPromptDialog.class).findViewById(R.id.download).performClick();
        Activity settings = AppRunner.follow(map);
        View button = settings.findViewById(R.id.map_settings_download_button);
        ViewGroup downloads = settings.findViewById(R.id.map_settings_downloads_list);
        assertTrue(button.isEnabled());
        assertEquals(0, downloads.getChildCount());

        button.performClick();
        // Idles briefly so that the tap's disabling of the button and the start of the download
        // have run before the loop reads the bar.
        AppRunner.idle(300);
        assertFalse(button.isEnabled());
        View bar = settings.findViewById(R.id.map_settings_progress_bar);
        View mapBar = map.findViewById(R.id.map_progress_bar);
        // full is the width of the bar's parent, the 100% mark; width holds the last seen bar
        // width, starting at 0 so that the first visible step must already be positive.
        int full = ((View) bar.getParent()).getWidth(), width = 0;
        // The loop ends once the bar leaves VISIBLE; each pass advances the clock 250 ms and
        // requires any bar still shown to have strictly grown without reaching full width.
        while (bar.getVisibility() == View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (bar.getVisibility() == View.VISIBLE) {
                assertTrue(bar.getLayoutParams().width > width && bar.getLayoutParams().width < full);
                width = bar.getLayoutParams().width;
                assertEquals(View.VISIBLE, mapBar.getVisibility());
                // Compares fractions rather than pixels, because the two bars sit in parents of
                // different widths; for example, 120 of 400 on settings (0.30) must match, within
                // 0.01, a map bar of 90 of 300.
                assertEquals((double) width / full, (double) mapBar.getLayoutParams().width / ((View) mapBar.getParent()).getWidth(), 0.01);
            }
        }
        // Fails if the download ended before any visible step was seen, since the loop's checks
        // would then never have run.
        assertTrue(width > 0);
        assertEquals(View.GONE, mapBar.getVisibility());
        assertEquals(Arrays.asList("Amsterdam", settings.getString(R.string.fa_delete)), AppRunner.texts(downloads));
        assertFalse(button.isEnabled());

        // a new visit finds the region of the city's name and keeps the button off
        Activity again = AppRunner.start(new Intent(settings, MapSettingsActivity.class));
        AppRunner.idle(100);
        assertFalse(again.findViewById(R.id.map_settings_download_button).isEnabled());

        TextView delete = downloads.findViewById(R.id.download_progress_delete);
        delete.performClick();
        // The delete label turns into the progress glyph on the tap itself, before the looper runs
        // the deletion.
        assertEquals(settings.getString(R.string.fa_progress), delete.getText().toString());
        AppRunner.idle(100);
        assertEquals(0, downloads.getChildCount());
        // button belongs to the first settings screen, which still reacts to the deletion after
        // the second screen opened.
        assertTrue(button.isEnabled());
        again = AppRunner.start(new Intent(settings, MapSettingsActivity.class));
        AppRunner.idle(100);
        assertTrue(again.findViewById(R.id.map_settings_download_button).isEnabled());
    }

    @Test
    public void aCityWithoutSpotsStartsNoDownloadShowsWhyAndTurnsTheButtonBackOn() throws IOException {
        // The served Amsterdam data gets an empty spots array, so the screen has nothing to
        // download.
        CityDetailActivityTest.serveAmsterdam(city -> city.add("spots", new JsonArray()));
        try {
            CityRepository.getInstance().removeVenue(RuntimeEnvironment.getApplication(), 1);
            Intent intent = new Intent(AppRunner.launch(), MapSettingsActivity.class);
            // a tap before the city has loaded does nothing
            Robolectric.buildActivity(MapSettingsActivity.class, intent).create().get().downloadCurrentCityMap();
            Activity settings = AppRunner.start(intent);
            AppRunner.idle(100);
            View button = settings.findViewById(R.id.map_settings_download_button);
            button.performClick();
            AppRunner.idle(300);
            // The button is enabled again after the error so the download can be retried.
            assertTrue(button.isEnabled());
            assertTrue(ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        } finally {
            // Restores the default data even when an assertion fails, because the served files
            // outlive this test.
            AppRunner.serve(AppRunner.DATA);
        }
    }
}
