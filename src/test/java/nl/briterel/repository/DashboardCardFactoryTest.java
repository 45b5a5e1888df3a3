/*
 * Checks that the dashboard's time card depends on the hour. For each hour of the day the Joda
 * clock is fixed at half past. The factory then builds cards for city 1, and the first card's
 * query and the ids of its spots are compared with a table. SpotRepositoryTest's helpers wait for
 * the city and the card's spots.
 */
package nl.briterel.repository;

import android.app.Application;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nl.briterel.AppRunner;
import nl.briterel.model.City;
import nl.briterel.model.SearchRequest;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DashboardCardFactoryTest {

    @After
    public void resetClock() {
        // The Joda clock is fixed during the test, and this puts it back on system time for later
        // tests.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void timeCardTakesItsTitleAndTagsFromTheHour() {
        Application app = RuntimeEnvironment.getApplication();
        AppRunner.launch();
        City amsterdam = SpotRepositoryTest.await(CityRepository.getInstance().getCity(app, 1));
        String breakfast = "Breakfast [101]", lunch = "Lunch [101, 102, 107]", sights = "Sights [103, 104]",
                dinner = "Dinner [102]", drinks = "Drinks [105]", party = "Party [106]";
        // Indexed by hour: 0-5 party, 6-10 breakfast, 11-13 lunch, 14-16 sights, 17-20 dinner,
        // 21-23 drinks.
        String[] byHour = {party, party, party, party, party, party, breakfast, breakfast, breakfast, breakfast, breakfast,
                lunch, lunch, lunch, sights, sights, sights, dinner, dinner, dinner, dinner, drinks, drinks, drinks};
        for (int hour = 0; hour < 24; hour++) {
            // Half past keeps each check away from the hour boundaries. The first emitted card is
            // the time card.
            DateTimeUtils.setCurrentMillisFixed(new LocalTime(hour, 30).toDateTimeToday().getMillis());
            SearchRequest time = DashboardCardFactory.getInstance().buildCards(app, amsterdam, null).toBlocking().first();
            assertEquals("hour " + hour, byHour[hour],
                    time.getQuery() + " " + SpotRepositoryTest.ids(SpotRepositoryTest.await(time.getSpotsObservable())));
        }
    }
}
