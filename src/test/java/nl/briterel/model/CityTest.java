/*
 * Checks City.resolveTips on a city parsed from inline JSON. The pictures are CITY, FOOD and FOOD;
 * the tips ask for FOOD, for CITY with a picture of their own, and for NIGHTLIFE.
 */
package nl.briterel.model;

import org.junit.Test;

import java.util.List;

import nl.briterel.api.GsonProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class CityTest {

    @Test
    public void resolveTipsGivesATipWithoutPictureTheFirstCityPictureOfItsType() {
        City city = GsonProvider.getInstance().getGson().fromJson("{\"pictures\": ["
                + "{\"type\": \"CITY\"}, {\"type\": \"FOOD\"}, {\"type\": \"FOOD\"}], \"tips\": ["
                + "{\"pictureType\": \"FOOD\"}, {\"pictureType\": \"CITY\", \"picture\": {\"type\": \"OWN\"}},"
                + "{\"pictureType\": \"NIGHTLIFE\"}]}", City.class);
        List<Picture> pictures = city.getPictures();
        List<Tip> tips = city.resolveTips();
        // resolveTips fills the city's own tips list in place and returns that same list.
        assertSame(city.tips, tips);
        // The FOOD tip gets pictures[1], the first FOOD picture rather than the second. The CITY
        // tip keeps its own OWN picture, and NIGHTLIFE, with no matching picture, stays null.
        assertSame(pictures.get(1), tips.get(0).getPicture());
        assertEquals("OWN", tips.get(1).getPicture().getType());
        assertNull(tips.get(2).getPicture());
    }
}
