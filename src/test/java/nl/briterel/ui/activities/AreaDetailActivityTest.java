/*
 * Walks from the city list into the first city, taps its second area, and checks that the area
 * screen's texts are exactly that area's name and description in that order.
 */
package nl.briterel.ui.activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import nl.briterel.AppRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AreaDetailActivityTest {

    @Test
    public void showsTheTappedAreasNameAndDescription() {
        CityListActivity list = (CityListActivity) AppRunner.launch();
        CityListActivityTest.rows(list).getChildAt(0).performClick();
        CityDetailActivity city = (CityDetailActivity) AppRunner.follow(list);
        // Index 1 is the second row of the area list, De Pijp in the stub data.
        city.mAreaList.getChildAt(1).performClick();
        AreaDetailActivity area = (AreaDetailActivity) AppRunner.follow(city);
        assertEquals(Arrays.asList("De Pijp", "Lively district around a big street market, full of small restaurants."),
                AppRunner.texts(area.getWindow().getDecorView()));
    }
}
