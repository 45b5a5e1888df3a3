/*
 * Drives the app's check for newer cities on the server. With the served data unchanged, no update
 * dialog appears. After Lisbon's entry is renamed with a later modifiedOn, one appears on the
 * dashboard and again on the city list. There, Update shows a progress dialog and then the new
 * names, and a broken file yields an error dialog while the cache keeps its cities and spots.
 * AppRunner serves a JSON file to the app; writeLisbon writes altered copies of AppRunner.DATA
 * into a temporary file, and serveData points AppRunner back at the original after each test.
 */
package nl.briterel.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import nl.briterel.AppRunner;
import nl.briterel.briterel.R;
import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.model.Tutorial;
import nl.briterel.repository.CityRepository;
import nl.briterel.ui.activities.CityListActivity;
import nl.briterel.ui.activities.CityListActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    /**
     * JUnit runs this after each test, failed ones too, so the next test is served the unmodified
     * data again.
     */
    @After
    public void serveData() {
        AppRunner.serve(AppRunner.DATA);
    }

    /** Writes the stub data with Lisbon (the second of three cities) renamed and modified. */
    private static void writeLisbon(Path data, String name, String modifiedOn) throws IOException {
        // Reads AppRunner.DATA, never the target file, so every call starts from the original;
        // writing twice into the same path changes only Lisbon's two fields.
        JsonArray cities = new JsonParser().parse(new String(Files.readAllBytes(AppRunner.DATA),
                StandardCharsets.UTF_8)).getAsJsonArray();
        JsonObject lisbon = cities.get(1).getAsJsonObject();
        lisbon.addProperty("name", name);
        lisbon.addProperty("modifiedOn", modifiedOn);
        Files.write(data, cities.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Passing the previous dialog proves a new one opened, since getLatestDialog would otherwise
     * still return the old, closed UpdateDialog.
     */
    private static Dialog shownUpdateDialog(Dialog before) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
        return dialog;
    }

    private static List<String> cityRows(Activity list) {
        return AppRunner.texts(CityListActivityTest.rows((CityListActivity) list));
    }

    @Test
    public void newerServerCitiesOfferAnUpdateThatRefreshesTheCitiesOrShowsTheError() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // A true flag keeps a tutorial from showing, as TutorialDialogTest shows, so no tutorial
        // dialog becomes the latest dialog in place of the update dialog.
        for (Tutorial tutorial : Tutorial.values()) {
            SharedPrefsCacheStore.getInstance().setFlag(context, tutorial, true);
        }
        // The same id 3 is the one whose cached spots are counted at the end of the test.
        CityRepository.getInstance().removeVenue(context, 3);
        AppRunner.launch();
        // Kept so that the next shownUpdateDialog call can check the update dialog is a different,
        // new dialog.
        Dialog none = ShadowDialog.getLatestDialog();
        assertFalse(none instanceof UpdateDialog);

        Path data = Files.createTempFile("cities", ".json");
        writeLisbon(data, "Lisboa", "02-03-2026 12:00:00");
        AppRunner.serve(data);
        Activity dashboard = AppRunner.launch();
        Dialog update = shownUpdateDialog(none);
        update.findViewById(R.id.dismiss).performClick();
        AppRunner.idle(50);
        assertFalse(update.isShowing());

        // On the city list, dismiss closes it for good and the list keeps one row per city.
        dashboard.findViewById(R.id.dashboard_appbar).performClick();
        // follow gives the city list the dashboard started; a new update dialog shows there,
        // because dismissing on the dashboard did not apply the update.
        Activity list = AppRunner.follow(dashboard);
        update = shownUpdateDialog(update);
        update.findViewById(R.id.dismiss).performClick();
        AppRunner.idle(1500);
        assertSame(update, ShadowDialog.getLatestDialog());
        // Six texts for the three cities: each row gives a name and a country, as the list after
        // the update shows.
        assertEquals(6, cityRows(list).size());

        // The reopened list shows a new update dialog, so the dismissal on the earlier list does
        // not stop it.
        list.onBackPressed();
        dashboard.findViewById(R.id.dashboard_appbar).performClick();
        list = AppRunner.follow(dashboard);
        update = shownUpdateDialog(update);
        update.findViewById(R.id.update).performClick();
        // The progress dialog is the latest one straight after the click, before any idle time.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        AppRunner.idle(1500);
        assertFalse(progress.isShowing() || update.isShowing());
        // Only Lisbon changed, to Lisboa; Amsterdam and Berlin come from the untouched entries.
        assertEquals(Arrays.asList("Amsterdam", "Netherlands", "Berlin", "Germany", "Lisboa", "Portugal"),
                cityRows(list));

        // A still later modifiedOn makes the next launch offer an update again, although the name
        // is already Lisboa.
        writeLisbon(data, "Lisboa", "03-03-2026 12:00:00");
        AppRunner.launch();
        update = shownUpdateDialog(update);
        // Breaking the file after the dialog is shown makes only the update request fail; the
        // assertion below shows it reaches the app as HTTP 500.
        Files.write(data, "{".getBytes(StandardCharsets.UTF_8));
        update.findViewById(R.id.update).performClick();
        AppRunner.idle(1500);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error instanceof ErrorDialog && error.isShowing());
        // texts lists the dialog's texts in order: title, message, then the button.
        assertEquals(Arrays.asList("Error", "HTTP 500 Internal Server Error", "OK"),
                AppRunner.texts(error.getWindow().getDecorView()));
        assertFalse(update.isShowing());
        // The failed update keeps the cached cities and the chosen city's spots.
        SharedPrefsCacheStore store = SharedPrefsCacheStore.getInstance();
        // single() also fails if the Observable emits more than one list; 3 is the number of
        // cities in the data.
        assertEquals(3, store.getCities(context).toBlocking().single().size());
        assertEquals(6, store.getSpots(context, 3).toBlocking().single().size());
    }
}
