/*
 * Tests SpotRepository on city 1's stub spots, ids 101 to 107. It covers type, search and saved
 * limits, lookup by ids, and nearest-first ordering. Before each test the app is launched, the
 * city is fetched, and its spots are loaded once with false. The ids and await helpers are shared
 * with DashboardCardFactoryTest.
 */
package nl.briterel.repository;

import android.app.Application;
import android.location.Location;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.briterel.AppRunner;
import nl.briterel.cache.InMemoryCacheStore;
import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.model.City;
import nl.briterel.model.Spot;
import nl.briterel.model.SpotTest;
import nl.briterel.model.SpotType;

import rx.Observable;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SpotRepositoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SpotRepository repository;
    private City amsterdam;

    @Before
    public void loadAmsterdam() {
        AppRunner.launch();
        repository = SpotRepository.getInstance();
        amsterdam = await(CityRepository.getInstance().getCity(app, 1));
        // Passing false loads without the limits that the later calls apply with true.
        await(repository.loadSpots(app, amsterdam, false));
    }

    @Test
    public void limitsKeepSpotsOfASelectedTypeWhoseTitleHasTheSearchAndSavedAndIdsNarrowFurther() {
        // With the starting favourites the limits keep all seven spots.
        assertEquals(Arrays.asList(101, 102, 103, 104, 105, 106, 107), ids(await(repository.loadSpots(app, amsterdam, true))));
        SpotType drink = null;
        for (SpotType type : await(repository.getSpotTypes(app))) {
            if (type.getType().equals("DRINK")) drink = type;
        }
        repository.clearFavourites();
        // With no type selected, no spot passes.
        assertEquals(Arrays.asList(), ids(await(repository.loadSpots(app, amsterdam, true))));
        repository.setSpotFavourite(drink, true);
        // Selecting only DRINK keeps 101, 105 and 106.
        assertEquals(Arrays.asList(101, 105, 106), ids(await(repository.loadSpots(app, amsterdam, true))));
        repository.setSearchQuery("LINDE");
        // The search narrows the DRINK spots to the one whose title contains it, 101.
        assertEquals(Arrays.asList(101), ids(await(repository.loadSpots(app, amsterdam, true))));
        // Cleared so the saved-spot checks below see only the type limit.
        repository.setSearchQuery("");

        SharedPrefsCacheStore.getInstance().setSpotSaved(app, 103, true);
        SharedPrefsCacheStore.getInstance().setSpotSaved(app, 106, true);
        // 103 and 106 are saved. With limits only 106, a DRINK spot, passes; without limits both
        // do.
        assertEquals(Arrays.asList(106), ids(await(repository.getSavedSpots(app, amsterdam, true))));
        assertEquals(Arrays.asList(103, 106), ids(await(repository.getSavedSpots(app, amsterdam, false))));
        // Results follow the repository's order, 101 before 107, and the unknown id 999 is
        // dropped.
        assertEquals(Arrays.asList(101, 107), ids(await(repository.getSpotsByIds(app, amsterdam, Arrays.asList(107, 999, 101)))));
    }

    @Test
    public void nearbySpotsComeNearestFirstFromWhereTheUserIs() {
        // From the north point 105 is nearest, and from the south point 102 is, in roughly
        // reversed order.
        assertEquals(Arrays.asList(105, 101, 107, 103, 106, 104, 102),
                ids(await(repository.getNearbySpots(app, amsterdam, at(52.399, 4.89)))));
        assertEquals(Arrays.asList(102, 104, 106, 103, 101, 105, 107),
                ids(await(repository.getNearbySpots(app, amsterdam, at(52.35, 4.88)))));
        // Spots at the same distance keep their order.
        List<Spot> same = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            // Three spots at one point, all equally far from the user.
            same.add(SpotTest.spot("{'id': " + id + ", 'title': 'S', 'address': {'latitude': 52.0, 'longitude': 4.0}}"));
        }
        // Replacing city 1's spots in the memory cache makes getNearbySpots sort these three.
        InMemoryCacheStore.getInstance().setSpots(app, 1, same);
        // Ties keep their input order 1, 2, 3, so the sort is stable.
        assertEquals(Arrays.asList(1, 2, 3), ids(await(repository.getNearbySpots(app, amsterdam, at(52.35, 4.88)))));
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    static List<Integer> ids(List<Spot> spots) {
        List<Integer> ids = new ArrayList<>();
        for (Spot spot : spots) {
            ids.add(spot.getId());
        }
        return ids;
    }

    /** The first value the observable gives, while the main looper runs. */
    public static <T> T await(Observable<T> observable) {
        final List<T> values = new ArrayList<>();
        // first() takes one value and ends the subscription, so streams that keep emitting do not
        // add more.
        observable.first().subscribe(new Action1<T>() {
            @Override
            public void call(T value) {
                values.add(value);
            }
        });
        // At most 200 idle steps of 10. If nothing arrives, values.get(0) throws and fails the
        // test.
        for (int i = 0; i < 200 && values.isEmpty(); i++) {
            AppRunner.idle(10);
        }
        return values.get(0);
    }
}
