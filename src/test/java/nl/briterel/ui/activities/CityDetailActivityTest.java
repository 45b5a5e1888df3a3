package nl.briterel.ui.activities;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import nl.briterel.AppRunner;
import nl.briterel.api.GsonProvider;
import nl.briterel.briterel.R;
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
        CityListActivity list = (CityListActivity) AppRunner.launch();
        CityListActivityTest.rows(list).getChildAt(0).performClick();
        CityDetailActivity detail = (CityDetailActivity) AppRunner.follow(list);

        assertEquals("Amsterdam", detail.collapsingToolbarLayout.getTitle());
        assertNotNull(detail.cityImage.getDrawable());
        assertTrue(detail.cityDescription.getText().toString().startsWith("Canals, narrow houses"));
        detail.findViewById(R.id.city_description_view).performClick();
        AppRunner.idle(800);
        assertTrue(detail.cityDescription.isExpanded());
        detail.findViewById(R.id.city_description_view).performClick();
        AppRunner.idle(800);
        assertFalse(detail.cityDescription.isExpanded());

        assertEquals(5, detail.mSpotsPager.getAdapter().getCount());
        List<String> tips = AppRunner.texts(detail.mFactsPager);
        assertTrue(tips.containsAll(Arrays.asList("Eat like a local", "Late nights", "Rent a bike")));
        assertEquals(Arrays.asList("Jordaan", "De Pijp"), AppRunner.texts(detail.mAreaList));

        View card = detail.mSpotsPager.getChildAt(0);
        String subtitle = ((TextView) card.findViewById(R.id.card_spot_subtitle)).getText().toString();
        card.findViewById(R.id.spot_card_root).performClick();
        Activity spot = AppRunner.follow(detail);
        assertEquals(SpotDetailActivity.class, spot.getClass());
        assertTrue(AppRunner.texts(spot.getWindow().getDecorView()).contains(subtitle));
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
        AppRunner.idle(50);
        assertEquals("Hofje", ((TextView) detail.mSpotsPager.findViewById(R.id.card_spot_title)).getText().toString());
    }
}
