/*
 * Checks WatermarkTransformation on a blue 300 x 200 photo with a red 40 x 20 mark. The mark is
 * drawn a quarter of the photo's width wide in the bottom-left corner, and a city name adds light
 * pixels to its right while an empty name adds none. Native graphics mode lets drawing on the
 * Bitmap change its real pixels.
 */
package nl.briterel.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkTransformationTest {

    private static Bitmap watermarked(String cityName) {
        // Scaled to 300 / 4 = 75 pixels wide, the 40 x 20 mark is 37.5 high: x 10..85 and y about
        // 153..190.
        Bitmap mark = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        mark.eraseColor(Color.RED);
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        return new WatermarkTransformation(mark, cityName).transform(photo);
    }

    /** Light pixels beside the mark (the mark spans x 10..85, y 153..190 on a 300 x 200 photo). */
    private static int lightPixelsBesideTheMark(Bitmap bitmap) {
        int light = 0;
        for (int x = 85; x < 300; x++) {
            for (int y = 153; y < 190; y++) {
                // Red above 128 counts light text, since the blue photo's pixels have red 0.
                if (Color.red(bitmap.getPixel(x, y)) > 128) light++;
            }
        }
        return light;
    }

    @Test
    public void theMarkTakesAQuarterOfTheWidthInTheBottomLeftCornerWithTheCityNameBesideIt() {
        Bitmap named = watermarked("Lisbon");
        // Points just inside the mark's top-left and bottom-right corners are red.
        assertEquals(Color.RED, named.getPixel(12, 155));
        assertEquals(Color.RED, named.getPixel(83, 188));
        // Just right of the mark (x 87) and just above it (y 150) the photo stays blue.
        assertEquals(Color.BLUE, named.getPixel(87, 188));
        assertEquals(Color.BLUE, named.getPixel(12, 150));
        assertTrue(lightPixelsBesideTheMark(named) > 50);
        // An empty city name draws no text, so no pixel beside the mark is light.
        assertEquals(0, lightPixelsBesideTheMark(watermarked("")));
    }
}
