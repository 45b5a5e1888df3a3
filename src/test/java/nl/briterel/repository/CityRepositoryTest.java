/*
 * Tests how CityRepository finds cities: memory cache first, then the persistent cache, then the
 * stub server. It also tests the check for newer cities on the server. Every test starts with both
 * caches empty and the default stub data served. The serve helper rewrites that data with chosen
 * modifiedOn values into a temporary file and points AppRunner at it. Streams run while the main
 * looper turns until they complete or fail, and cache contents are read back blocking.
 */
package nl.briterel.repository;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.briterel.AppRunner;
import nl.briterel.cache.CacheStore;
import nl.briterel.cache.InMemoryCacheStore;
import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.model.City;
import retrofit2.HttpException;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CityRepositoryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final CacheStore memory = InMemoryCacheStore.getInstance();
    private final CacheStore persistent = SharedPrefsCacheStore.getInstance();
    private final CityRepository repository = CityRepository.getInstance();

    @Before
    public void emptyCaches() {
        AppRunner.serve(AppRunner.DATA);
        memory.clearCities(context);
        persistent.clearCities(context);
    }

    @After
    public void serveData() {
        // Also reset after each test, because some tests leave the server on a missing file or a
        // temporary copy.
        AppRunner.serve(AppRunner.DATA);
    }

    /** Runs the stream while the main looper turns, until it ends. */
    private static <T> TestSubscriber<T> run(Observable<T> stream) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        stream.subscribe(subscriber);
        // At most 300 idle steps of 10. The loop stops once the stream completes or errors, and
        // the caller checks whichever happened.
        for (int i = 0; i < 300 && subscriber.getCompletions() == 0 && subscriber.getOnErrorEvents().isEmpty(); i++) {
            AppRunner.idle(10);
        }
        return subscriber;
    }

    private List<String> names(Observable<City> cities) {
        List<String> names = new ArrayList<>();
        for (City city : run(cities).getOnNextEvents()) {
            names.add(city.getName());
        }
        return names;
    }

    private static List<City> held(CacheStore store, Context context) {
        // singleOrDefault(null) turns an empty stream into null, which the tests read as nothing
        // held.
        return store.getCities(context).toBlocking().singleOrDefault(null);
    }

    /** Serves the stub data with the cities' modifiedOn set in file order, plus a copy of the first as city 4 when asked. */
    private static void serve(boolean extraCity, String... modifiedOn) throws IOException {
        JsonArray cities = new JsonParser().parse(new String(Files.readAllBytes(AppRunner.DATA),
                StandardCharsets.UTF_8)).getAsJsonArray();
        for (int i = 0; i < modifiedOn.length; i++) {
            // modifiedOn[i] overrides city i in file order. Cities beyond the given values keep
            // their own.
            cities.get(i).getAsJsonObject().addProperty("modifiedOn", modifiedOn[i]);
        }
        if (extraCity) {
            // The copy gets id 4, which no cache has seen, so it exercises the missing-copy case.
            JsonObject city = cities.get(0).getAsJsonObject().deepCopy();
            city.addProperty("id", 4);
            cities.add(city);
        }
        // A new temp file per call leaves the default stub file untouched.
        Path data = Files.createTempFile("cities", ".json");
        Files.write(data, cities.toString().getBytes(StandardCharsets.UTF_8));
        AppRunner.serve(data);
    }

    @Test
    public void citiesComeFromMemoryThenThePersistentCacheThenTheServerWhichFillsBoth() {
        List<String> served = Arrays.asList("Amsterdam", "Lisbon", "Berlin");
        // With empty caches the three cities come from the server in file order, and afterwards
        // each store holds three.
        assertEquals(served, names(repository.getCities(context)));
        assertEquals(3, held(memory, context).size());
        assertEquals(3, held(persistent, context).size());
        // Tips arrive with the city data. After the fetch, tip 11 can be read through the
        // repository and from the persistent store.
        assertEquals("FOOD", repository.getTip(context, 11).getPicture().getType());
        assertNotNull(persistent.getTip(context, 11));

        // With the server failing, memory answers and nothing is written back.
        AppRunner.serve(Paths.get("no-such-cities.json"));
        // With the server failing and the persistent store emptied, memory is the only source
        // left.
        persistent.clearCities(context);
        assertEquals(served, names(repository.getCities(context)));
        // Still null: an answer from memory is not copied into the persistent store.
        assertNull(held(persistent, context));

        // Then the persistent cache answers and its cities are copied into memory.
        persistent.setCities(context, held(memory, context));
        memory.clearCities(context);
        assertEquals(served, names(repository.getCities(context)));
        assertEquals(3, held(memory, context).size());

        memory.clearCities(context);
        persistent.clearCities(context);
        // With both caches empty and the server failing, the first error is the HttpException from
        // the fetch.
        assertTrue(run(repository.getCities(context)).getOnErrorEvents().get(0) instanceof HttpException);
    }

    @Test
    public void updateCheckComparesEachServerCityWithItsCachedCopyAndAMissingCopyMeansNewer() throws IOException {
        serve(false, "01-01-2026 12:00:00", "01-02-2026 12:00:00", "01-03-2026 12:00:00");
        run(repository.getCities(context));
        // Repeating the check three times shows that it does not alter what it compares against.
        for (int i = 0; i < 3; i++) {
            // One flag per server city, in file order.
            assertEquals(Arrays.asList(false, false, false), run(repository.hasNewerCities(context)).getOnNextEvents());
        }

        serve(false, "01-01-2026 12:00:00", "02-02-2026 12:00:00", "01-03-2026 12:00:00");
        // Only the second city's modifiedOn moved forward, so only its flag is true.
        assertEquals(Arrays.asList(false, true, false), run(repository.hasNewerCities(context)).getOnNextEvents());

        serve(true, "01-01-2026 12:00:00", "01-02-2026 12:00:00", "01-03-2026 12:00:00");
        // City 4 has no cached copy. The check still emits without error, and its last flag, city
        // 4's, is true.
        TestSubscriber<Boolean> missing = run(repository.hasNewerCities(context));
        assertTrue(missing.getOnErrorEvents().isEmpty());
        assertEquals(true, missing.getOnNextEvents().get(missing.getOnNextEvents().size() - 1));

        AppRunner.serve(Paths.get("no-such-cities.json"));
        // With the server failing, the check errors rather than reporting nothing newer.
        assertTrue(run(repository.hasNewerCities(context)).getOnErrorEvents().get(0) instanceof HttpException);
    }
}
