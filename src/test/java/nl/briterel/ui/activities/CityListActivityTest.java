/*
 * Exercises the city list: its rows, the tutorial shown on a first start, back behaviour, and the
 * current city header that appears when the list is reached from a dashboard with a chosen city.
 * rows is shared with CityDetailActivityTest. It forces an exact measure and layout, so that the
 * RecyclerView has a child for every city before a test reads or clicks children. The last test
 * borrows CityDetailActivityTest.serveAmsterdam to alter a picture, and it must serve the original
 * data again afterwards.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;

import nl.briterel.AppRunner;
import nl.briterel.api.GsonProvider;
import nl.briterel.briterel.R;
import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.model.City;
import nl.briterel.model.Tutorial;
import nl.briterel.repository.CityRepository;
import nl.briterel.ui.adapters.CityListAdapter;
import nl.briterel.ui.dialogs.tutorials.TutorialDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

    /** The list laid out tall enough for every row. */
    public static RecyclerView rows(CityListActivity list) {
        RecyclerView rows = list.cityListRecyclerView;
        // An exact 480 by 4000 pixel size is tall enough that every row gets bound; without this
        // layout pass, getChildAt could miss rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        return rows;
    }

    @Test
    public void listsCitiesByNameWithTutorialOpensTheTappedCityAndBackDependsOnWhereItOpened() {
        Context context = RuntimeEnvironment.getApplication();
        CityListActivity list = (CityListActivity) AppRunner.launch();
        RecyclerView rows = rows(list);
        // AppRunner.texts yields the name and then the country of each row, so three cities give
        // six strings in list order.
        assertEquals(Arrays.asList("Amsterdam", "Netherlands", "Berlin", "Germany", "Lisbon", "Portugal"),
                AppRunner.texts(rows));
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertNotNull(((ImageView) rows.getChildAt(i).findViewById(R.id.city_image)).getDrawable());
        }
        // No city has been chosen on this launch, so the current city header stays hidden.
        assertEquals(View.GONE, list.currentCityContainer.getVisibility());

        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial instanceof TutorialDialog && tutorial.isShowing());
        tutorial.findViewById(R.id.tutorial_continue).performClick();
        AppRunner.idle(50);
        assertFalse(tutorial.isShowing());

        // Opened as the start screen, the list moves the task to the back on back instead of
        // finishing.
        list.onBackPressed();
        assertTrue(shadowOf(list).isTaskMovedToBack());
        assertFalse(list.isFinishing());

        // Child 1 is the second row, Berlin.
        rows.getChildAt(1).performClick();
        CityDetailActivity detail = (CityDetailActivity) AppRunner.follow(list);
        assertEquals("Berlin", detail.collapsingToolbarLayout.getTitle());

        // With a chosen city the list opens from the dashboard: header, no tutorial, back finishes.
        SharedPrefsCacheStore.getInstance().setFlag(context, Tutorial.DASHBOARD, true);
        // The tutorial flag keeps a dashboard dialog away. removeVenue with 2 leaves a chosen
        // city, which the header below shows as Lisbon.
        CityRepository.getInstance().removeVenue(context, 2);
        DashboardActivity dashboard = (DashboardActivity) AppRunner.launch();
        dashboard.findViewById(R.id.dashboard_appbar).performClick();
        list = (CityListActivity) AppRunner.follow(dashboard);
        assertEquals("Lisbon", list.currentCityName.getText().toString());
        assertNotNull(list.currentCityImage.getDrawable());
        assertEquals(View.VISIBLE, list.headerAllCities.getVisibility());
        // All three cities are still listed under the header.
        assertEquals(3, rows(list).getChildCount());
        // The latest dialog is still the first tutorial, so this opening showed no new one.
        assertSame(tutorial, ShadowDialog.getLatestDialog());
        list.onBackPressed();
        // Reached from the dashboard, the list finishes on back.
        assertTrue(list.isFinishing());
    }

    @Test
    public void aRowBoundAgainToACityWithoutPicturesShowsNoPicture() {
        RecyclerView rows = rows((CityListActivity) AppRunner.launch());
        // The same view holder is bound to Berlin at position 1 and, right after, to the added
        // picture-less city at position 3.
        RecyclerView.ViewHolder row = rows.getChildViewHolder(rows.getChildAt(0));
        ((CityListAdapter) rows.getAdapter()).addCity(GsonProvider.getInstance().getGson().fromJson(
                "{\"name\": \"Utrecht\", \"country\": {\"name\": \"Netherlands\"}, \"pictures\": []}", City.class));
        // Berlin's picture is still on its way when the row is bound to the new city.
        rows.getAdapter().onBindViewHolder(row, 1);
        // After 500 ms of idling the image is still empty, so Berlin's picture, which finishes
        // loading late, does not land on the rebound row.
        rows.getAdapter().onBindViewHolder(row, 3);
        AppRunner.idle(500);
        assertNull(((ImageView) row.itemView.findViewById(R.id.city_image)).getDrawable());
    }

    @Test
    public void aChosenCityWhosePictureFailsStillListsAllCities() throws IOException {
        // Amsterdam's first picture gets its resized field overwritten, which is the failing
        // picture the test name refers to.
        CityDetailActivityTest.serveAmsterdam(city ->
                city.getAsJsonArray("pictures").get(0).getAsJsonObject().addProperty("resized", ""));
        try {
            Context context = RuntimeEnvironment.getApplication();
            SharedPrefsCacheStore.getInstance().setFlag(context, Tutorial.DASHBOARD, true);
            // removeVenue with 1 leaves Amsterdam as the chosen city, as the header check below
            // confirms.
            CityRepository.getInstance().removeVenue(context, 1);
            Activity dashboard = AppRunner.launch();
            dashboard.findViewById(R.id.dashboard_appbar).performClick();
            CityListActivity list = (CityListActivity) AppRunner.follow(dashboard);
            assertEquals("Amsterdam", list.currentCityName.getText().toString());
            // Even with that picture, all three rows are laid out.
            assertEquals(3, rows(list).getChildCount());
        } finally {
            AppRunner.serve(AppRunner.DATA);
        }
    }
}
