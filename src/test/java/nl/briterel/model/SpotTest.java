/*
 * Tests a spot's opening status and its distance text. A week of opening hours is written as JSON,
 * one entry per weekday starting at a chosen day, and parsed into a Spot. Then getOpeningStatus's
 * pair or exception is turned into a short string, so one assertEquals checks both the open flag
 * and the text. The default time zone is captured when the test is built and put back after each
 * test, so clock changes made through setLocalTime do not leak.
 */
package nl.briterel.model;

import android.content.Context;
import android.location.Location;
import android.util.Pair;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import nl.briterel.api.GsonProvider;
import nl.briterel.util.DisplaySettings;
import nl.briterel.util.exception.AlwaysOpenException;
import nl.briterel.util.exception.InvalidHoursException;

import static nl.briterel.ui.activities.SpotDetailActivityTest.setLocalTime;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SpotTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Public and static because SpotRepositoryTest builds its own spots with it.
     */
    public static Spot spot(String json) {
        return GsonProvider.getInstance().getGson().fromJson(json, Spot.class);
    }

    /** At hour:00, a spot with these hours but on the day that many days from today. */
    String status(int hour, String hours, int day, String dayHours) {
        setLocalTime(hour, 0);
        Calendar date = Calendar.getInstance();
        // Moves the first entry by day days. With day 1 the special dayHours fall on tomorrow and
        // today gets hours. With day -1 they fall on yesterday.
        date.add(Calendar.DAY_OF_MONTH, day);
        String json = "";
        // Seven entries, with date moving one day per pass. Entry 0 takes dayHours and the other
        // six take hours.
        for (int i = 0; i < 7; i++, date.add(Calendar.DAY_OF_MONTH, 1)) {
            // A range like "09:00-17:00" splits into from and until. "closed-closed" gives two
            // unreadable times.
            String[] times = (i == 0 ? dayHours : hours).split("-");
            // English weekday names are used whatever the default locale is. Every entry except
            // the first is preceded by a comma.
            json += String.format("%s{'dateIntervalType': '%s', 'fromTime24': '%s', 'untilTime24': '%s'}", i > 0 ? "," : "",
                    date.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH), times[0], times[1]);
        }
        return status(spot("{'openingHours': [" + json + "]}"));
    }

    /**
     * The two exceptions become fixed words, so tests compare a single string in every case.
     */
    String status(Spot spot) {
        try {
            Pair<Boolean, String> status = spot.getOpeningStatus(context);
            return (status.first ? "open, " : "closed, ") + status.second;
        } catch (AlwaysOpenException e) {
            return "always open";
        } catch (InvalidHoursException e) {
            return "unknown";
        }
    }

    @Test
    public void openingStatusFollowsTheClockAndTheHoursOfTheDay() {
        assertEquals("open, Closes at 17:00", status(12, "09:00-17:00", 1, "10:00-17:00"));
        assertEquals("closed, Opens today at 09:00", status(8, "09:00-17:00", 1, "10:00-17:00"));
        // At 18:00 today's 17:00 closing has passed, so the next opening is tomorrow's 10:00 taken
        // from dayHours.
        assertEquals("closed, Opens tomorrow at 10:00", status(18, "09:00-17:00", 1, "10:00-17:00"));
        // Unreadable hours: closed that day.
        assertEquals("closed, Opens tomorrow at 09:00", status(12, "09:00-17:00", 0, "closed-closed"));
        // Every day is unreadable except the one three days ahead, and the result is unknown
        // rather than that far-off opening.
        assertEquals("unknown", status(12, "closed-closed", 3, "09:00-17:00"));
        // Until 5 AM the hours of the day before apply.
        assertEquals("open, Closes at 02:00", status(22, "20:00-02:00", 1, "20:00-04:00"));
        // At 03:00 with dayHours on yesterday (day -1), yesterday's 20:00-04:00 still runs, so the
        // spot closes at 04:00.
        assertEquals("open, Closes at 04:00", status(3, "20:00-02:00", -1, "20:00-04:00"));
        // At 03:00 yesterday's hours are 20:00-02:00, which ended at 02:00, so the next opening is
        // today's 20:00.
        assertEquals("closed, Opens today at 20:00", status(3, "20:00-02:00", 1, "20:00-04:00"));
        // Closed before 5 AM: the opening time is today's own.
        assertEquals("closed, Opens today at 10:00", status(2, "09:00-17:00", 0, "10:00-17:00"));
        assertEquals("closed, Opens today at 21:00", status(3, "20:00-02:00", 0, "21:00-02:00"));
        assertEquals("always open", status(spot("{'alwaysOpen': true}")));
        assertEquals("unknown", status(spot("{'openingHours': []}")));
    }

    @Test
    public void distanceTextFollowsTheUnit() {
        Spot spot = spot("{'title': 'A', 'address': {'latitude': 52.0, 'longitude': 4.0}}");
        Location user = new Location("test");
        user.setLatitude(52.005);
        user.setLongitude(4.0);
        spot.updateDistance(user);
        // 0.005 degrees of latitude is about 556 m and is shown in whole metres. 0.02 degrees is
        // about 2224 m and is shown as 2.2 km.
        assertEquals("556 m", spot.getDistanceText(context));
        user.setLatitude(52.02);
        spot.updateDistance(user);
        assertEquals("2.2 km", spot.getDistanceText(context));
        // Unit setting 1 gives miles: about 2224 m is about 1.38 mi, shown rounded to 1.4.
        DisplaySettings.setUnitSettings(context, 1);
        assertEquals("1.4 mi", spot.getDistanceText(context));
    }
}
