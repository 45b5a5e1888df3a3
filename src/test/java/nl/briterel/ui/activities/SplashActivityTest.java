/*
 * Robolectric test of start-up routing: a first launch opens the city list, and after removeVenue
 * with id 2 the next launch opens the dashboard instead.
 */
package nl.briterel.ui.activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nl.briterel.AppRunner;
import nl.briterel.repository.CityRepository;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartOpensCityListAndAChosenCityOpensTheDashboardAfterARestart() {
        assertEquals(CityListActivity.class, AppRunner.launch().getClass());
        CityRepository.getInstance().removeVenue(RuntimeEnvironment.getApplication(), 2);
        assertEquals(DashboardActivity.class, AppRunner.launch().getClass());
    }
}
