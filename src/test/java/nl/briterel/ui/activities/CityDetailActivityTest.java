/*
 * Drives the city detail screen through Robolectric. The first test reaches the screen by tapping
 * the first row of the city list and checks the header, the expandable description, the spot
 * cards, tips and areas. It then follows a spot card and the select button into the activities
 * they open. serveAmsterdam rewrites the first city of the served data and hands a temp copy to
 * AppRunner.serve, so every later launch reads the changed city. Each test that calls it serves
 * AppRunner.DATA again in a finally block, because the served data is shared with every test that
 * runs afterwards.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import nl.briterel.AppRunner;
import nl.briterel.api.GsonProvider;
import nl.briterel.briterel.R;
import nl.briterel.cache.InMemoryCacheStore;
import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.model.Spot;
import nl.briterel.ui.adapters.SpotCardPagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CityDetailActivityTest {

    @Test
    public void showsTheCityWithSpotsTipsAndAreasAndChoosingItOpensItsDashboard() {
        // CityListActivityTest.rows measures and lays out the list first, so row 0 exists as a
        // child view before it is clicked.
        CityListActivity list = (CityListActivity) AppRunner.launch();
        CityListActivityTest.rows(list).getChildAt(0).performClick();
        CityDetailActivity detail = (CityDetailActivity) AppRunner.follow(list);

        assertEquals("Amsterdam", detail.collapsingToolbarLayout.getTitle());
        assertNotNull(detail.cityImage.getDrawable());
        assertTrue(detail.cityDescription.getText().toString().startsWith("Canals, narrow houses"));
        detail.findViewById(R.id.city_description_view).performClick();
        // The 800 ms idle lets the expand animation run to its end before isExpanded is read; the
        // second tap then collapses it the same way.
        AppRunner.idle(800);
        assertTrue(detail.cityDescription.isExpanded());
        detail.findViewById(R.id.city_description_view).performClick();
        AppRunner.idle(800);
        assertFalse(detail.cityDescription.isExpanded());

        // The served Amsterdam has five spots; the second test trims it to three and expects the
        // pager count to follow.
        assertEquals(5, detail.mSpotsPager.getAdapter().getCount());
        List<String> tips = AppRunner.texts(detail.mFactsPager);
        assertTrue(tips.containsAll(Arrays.asList("Eat like a local", "Late nights", "Rent a bike")));
        assertEquals(Arrays.asList("Jordaan", "De Pijp"), AppRunner.texts(detail.mAreaList));

        // The subtitle is read before the tap so that the opened spot screen can be searched for
        // the same text.
        View card = detail.mSpotsPager.getChildAt(0);
        String subtitle = ((TextView) card.findViewById(R.id.card_spot_subtitle)).getText().toString();
        card.findViewById(R.id.spot_card_root).performClick();
        Activity spot = AppRunner.follow(detail);
        assertEquals(SpotDetailActivity.class, spot.getClass());
        assertTrue(AppRunner.texts(spot.getWindow().getDecorView()).contains(subtitle));
        // A spot screen opened from a city card keeps its add, map and camera buttons gone.
        for (int button : new int[]{R.id.spot_detail_button_add_spot, R.id.spot_detail_button_map,
                R.id.spot_detail_button_camera}) {
            assertEquals(View.GONE, spot.findViewById(button).getVisibility());
        }

        detail.mSelectButton.performClick();
        DashboardActivity dashboard = (DashboardActivity) AppRunner.follow(detail);
        assertEquals("Amsterdam", dashboard.collapsingToolbar.getTitle());

        // New spots replace the cards already shown.
        ((SpotCardPagerAdapter) detail.mSpotsPager.getAdapter()).setSpots(Arrays.asList(GsonProvider.getInstance().getGson()
                .fromJson("{\"title\": \"Hofje\", \"spotTypes\": [], \"pictures\": []}", Spot.class)));
        // The 50 ms idle lets the pager rebuild its pages, after which the single Hofje spot fills
        // the title of the only card.
        AppRunner.idle(50);
        assertEquals("Hofje", ((TextView) detail.mSpotsPager.findViewById(R.id.card_spot_title)).getText().toString());
    }

    /** From now on the server's Amsterdam is changed as given; the next launch reads it. */
    static void serveAmsterdam(Consumer<JsonObject> change) throws IOException {
        // Index 0 of the parsed array is the city the change edits, which the tests treat as
        // Amsterdam, so that city must stay first in the data file.
        JsonArray cities = new JsonParser().parse(new String(Files.readAllBytes(AppRunner.DATA),
                StandardCharsets.UTF_8)).getAsJsonArray();
        change.accept(cities.get(0).getAsJsonObject());
        // The change goes into a fresh temp file and AppRunner.DATA stays untouched, so the
        // finally blocks can serve it again.
        Path data = Files.createTempFile("cities", ".json");
        Files.write(data, cities.toString().getBytes(StandardCharsets.UTF_8));
        AppRunner.serve(data);
    }

    @Test
    public void aCityWithThreeSpotsShowsThemAndItsSelectButtonWaitsForTheCity() throws IOException {
        // Index 3 is removed until three spots remain, which keeps the first three; with five
        // spots that is two removals.
        serveAmsterdam(city -> {
            JsonArray spots = city.getAsJsonArray("spots");
            while (spots.size() > 3) spots.remove(3);
        });
        try {
            Context context = RuntimeEnvironment.getApplication();
            // Both caches are emptied so that the activity has to load the city from the changed
            // server data instead of a copy kept by an earlier launch.
            InMemoryCacheStore.getInstance().clearCities(context); // the city comes from the server
            SharedPrefsCacheStore.getInstance().clearCities(context);
            // The activity is only created, not started, so that the select button can be tapped
            // while the city has not loaded yet.
            ActivityController<CityDetailActivity> controller = Robolectric.buildActivity(CityDetailActivity.class,
                    new Intent(context, CityDetailActivity.class).putExtra("EXTRA_CITY_ID", 1)).create();
            CityDetailActivity detail = controller.get();
            // This tap comes before the city exists. The test then checks that start and resume
            // still fill the screen from the trimmed city.
            detail.mSelectButton.performClick();
            controller.start().resume();
            AppRunner.idle(500);
            assertEquals(3, detail.mSpotsPager.getAdapter().getCount());
            // The page indicator gets one child per spot, which is three here.
            assertEquals(3, detail.mIndicator.getChildCount());
        } finally {
            AppRunner.serve(AppRunner.DATA);
        }
    }
}
