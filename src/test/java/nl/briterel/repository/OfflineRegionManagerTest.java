/*
 * Tests OfflineRegionManager with the map SDK as the test setup provides it. Regions created for
 * cities are listed back with their names and JSON metadata, and download progress reaches the
 * listeners registered at the time. Each test clears the manager's static instance by reflection,
 * so progress and listeners start fresh. Results are read only after the main looper is idled,
 * because creation and listing finish there.
 */
package nl.briterel.repository;

import android.content.Context;
import android.os.Looper;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.briterel.api.GsonProvider;
import nl.briterel.model.City;
import nl.briterel.model.OfflineRegionInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineRegionManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A small box around one area, shared by every region created here.
     */
    private final LatLngBounds bounds = new LatLngBounds.Builder()
            .include(new LatLng(52.35, 4.85)).include(new LatLng(52.40, 4.95)).build();

    /** A new process: no progress and no listeners left by other tests. */
    @Before
    public void freshManager() throws ReflectiveOperationException {
        Field instance = OfflineRegionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the static field means the next getInstance builds a new manager without earlier
        // listeners or progress.
        instance.set(null, null);
    }

    private static City city(int id, String name) {
        // Built by string concatenation, so a name must not contain quotes or backslashes.
        return GsonProvider.getInstance().getGson().fromJson("{\"id\":" + id + ",\"name\":\"" + name + "\"}", City.class);
    }

    private List<OfflineRegionInfo> list() {
        final List<OfflineRegionInfo> infos = new ArrayList<>();
        // The callback adds into the list, which fills only once the main looper is idled below.
        OfflineRegionManager.getInstance().listOfflineRegions(context, infos::addAll);
        shadowOf(Looper.getMainLooper()).idle();
        return infos;
    }

    @Test
    public void regionMetadataHoldsTheCitysNameAndIdAndTheListingReadsTheNamesBack() throws Exception {
        OfflineRegionManager.getInstance().createRegion(context, "stubs://styles/plain", bounds, city(3, "Berlin"));
        OfflineRegionManager.getInstance().createRegion(context, "stubs://styles/plain", bounds, city(2, "Lisbon"));
        shadowOf(Looper.getMainLooper()).idle();
        List<OfflineRegionInfo> infos = list();
        assertEquals(2, infos.size());
        // Berlin (id 3) is listed before Lisbon (id 2), which matches creation order rather than
        // id order.
        assertEquals(Arrays.asList("Berlin", "Lisbon"), Arrays.asList(infos.get(0).getRegionName(), infos.get(1).getRegionName()));
        // The metadata is UTF-8 JSON that holds the region name and the city id under these keys.
        JSONObject metadata = new JSONObject(new String(infos.get(1).getRegion().getMetadata(), "UTF-8"));
        assertEquals("Lisbon", metadata.getString("FIELD_REGION_NAME"));
        assertEquals(2, metadata.getInt("FIELD_REGION_CITY_ID"));
    }

    @Test
    public void progressIsTheDoneFractionUpToOneAndReachesOnlyCurrentListeners() {
        final List<Double> seen = new ArrayList<>(), late = new ArrayList<>();
        // Kept in a variable so the same listener object can be removed later.
        OfflineRegionManager.ProgressListener listener = seen::add;
        OfflineRegionManager.getInstance().addProgressListener(listener);
        // Adding a listener reports the current progress at once, 0.0 before any download.
        assertEquals(Arrays.asList(0.0), seen);
        OfflineRegionManager.getInstance().createRegion(context, "stubs://styles/plain", bounds, city(1, "Amsterdam"));
        // Ten steps of 250 ms, 2.5 seconds of looper time, for the download to finish.
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(seen.size() > 2);
        // Between the first and last values, progress rises strictly and stays below 1. The last
        // value is exactly 1.0.
        for (int i = 1; i < seen.size() - 1; i++) {
            assertTrue(seen.get(i) > seen.get(i - 1) && seen.get(i) < 1);
        }
        assertEquals(1.0, seen.get(seen.size() - 1), 0);

        // a listener added later hears the current progress at once; a removed one hears no more
        OfflineRegionManager.getInstance().addProgressListener(late::add);
        // The late listener hears 1.0 at once, the progress left by the finished download.
        assertEquals(Arrays.asList(1.0), late);
        OfflineRegionManager.getInstance().removeProgressListener(listener);
        int heard = seen.size();
        OfflineRegionManager.getInstance().createRegion(context, "stubs://styles/plain", bounds, city(2, "Lisbon"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // The removed listener heard nothing from the second download. The late one heard a
        // fraction between 0 and 1 after its initial 1.0.
        assertEquals(heard, seen.size());
        assertTrue(late.get(1) > 0 && late.get(1) < 1);
    }
}
