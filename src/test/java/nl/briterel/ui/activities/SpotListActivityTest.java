/*
 * Robolectric test of the spot list screen. It runs on a 2000dp tall screen so that all seven rows
 * of the test city are laid out at once and names can read them straight from the RecyclerView's
 * children. The list is opened from the dashboard and checked for its order, a title search, the
 * second tab showing only saved spots, a tap opening the detail screen, and the rebinding of the
 * last row's holder.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.briterel.AppRunner;
import nl.briterel.api.GsonProvider;
import nl.briterel.briterel.R;
import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.model.Spot;
import nl.briterel.model.Tutorial;
import nl.briterel.repository.CityRepository;
import nl.briterel.ui.adapters.SpotListAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SpotListActivityTest {

    @Test
    public void listsTheChosenCitysSpotsByTabAndSearchAndOpensATappedSpot() {
        Application app = RuntimeEnvironment.getApplication();
        // Marks the dashboard tutorial as seen so that its dialog does not sit over the dashboard
        // button.
        SharedPrefsCacheStore.getInstance().setFlag(app, Tutorial.DASHBOARD, true);
        CityRepository.getInstance().removeVenue(app, 1);
        Activity dashboard = AppRunner.launch();
        dashboard.findViewById(R.id.dashboard_button_spot_list).performClick();
        Activity list = AppRunner.follow(dashboard);
        assertEquals(Arrays.asList("Cafe Lindegracht", "Stoofpot", "Grachtenmuseum", "Vondeltuin", "Bar Sluis",
                "Kelder 8", "Markthal Noord"), names(list));

        EditText search = list.findViewById(R.id.spot_list_search);
        search.setText("BAR");
        // "BAR" matches only "Bar Sluis", so the search ignores case.
        assertEquals(Arrays.asList("Bar Sluis"), names(list));
        // Clears the search before the tab checks so that they start from all seven spots.
        search.setText("");

        // Saves spot 104 straight in the cache store, after which the second tab lists only
        // Vondeltuin.
        SharedPrefsCacheStore.getInstance().setSpotSaved(app, 104, true);
        TabLayout tabs = list.findViewById(R.id.spot_list_tabbar);
        tabs.getTabAt(1).select();
        assertEquals(Arrays.asList("Vondeltuin"), names(list));
        tabs.getTabAt(0).select();
        assertEquals(7, names(list).size());

        ((RecyclerView) list.findViewById(R.id.spot_list_recycler_view)).getChildAt(2).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(SpotDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(103, detail.getIntExtra("EXTRA_SPOT_ID", 0));

        // The last row's holder bound to another row, then to a spot without pictures.
        RecyclerView rows = list.findViewById(R.id.spot_list_recycler_view);
        RecyclerView.ViewHolder last = rows.findViewHolderForAdapterPosition(6);
        // The holder from the last position, rebound to a non-last position, must end with a zero
        // bottom margin.
        rows.getAdapter().onBindViewHolder(last, 5);
        assertEquals(0, ((RecyclerView.LayoutParams) last.itemView.getLayoutParams()).bottomMargin);
        ((SpotListAdapter) rows.getAdapter()).setSpots(Arrays.asList(GsonProvider.getInstance().getGson()
                .fromJson("{\"title\": \"Hofje\", \"spotTypes\": [], \"pictures\": []}", Spot.class)));
        rows.getAdapter().onBindViewHolder(last, 0);
        AppRunner.idle(500);
        // After the idle, no image has been loaded into the row for a spot without pictures.
        assertNull(((ImageView) last.itemView.findViewById(R.id.spot_image)).getDrawable());
    }

    /** The titles of the listed spots, in list order. */
    static List<String> names(Activity list) {
        // Idling first lets filtering and layout finish before the rows are read.
        AppRunner.idle(500);
        RecyclerView rows = list.findViewById(R.id.spot_list_recycler_view);
        List<String> names = new ArrayList<>();
        // Only the laid-out children are read, which is why the class uses the tall-screen
        // qualifier.
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.spot_name)).getText().toString());
        }
        return names;
    }
}
