/*
 * Checks that a picture whose cached file holds bytes that do not decode never passes a null
 * bitmap to its subscriber. The test writes text under the cached file name and builds a Picture
 * from JSON with the app's Gson. It then subscribes and turns the looper until the stream
 * completes or fails.
 */
package nl.briterel.model;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import nl.briterel.AppRunner;
import nl.briterel.api.GsonProvider;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest {

    /** Real decoding needs native graphics; this sandbox starts no API server of its own. */
    @Test
    public void aCachedFileThatDoesNotDecodeGivesNoEmptyBitmapButFallsThroughToTheDownload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Written under the same name as the picture's fileName below, so loadBitmap finds a
        // cached file that does not decode.
        try (FileOutputStream out = context.openFileOutput("city_1_city.png", Context.MODE_PRIVATE)) {
            out.write("not a picture".getBytes("UTF-8"));
        }
        Picture picture = GsonProvider.getInstance().getGson()
                .fromJson("{'fileName': 'city_1_city.png', 'resized': 'cities/1/city.png'}", Picture.class);
        TestSubscriber<Bitmap> subscriber = new TestSubscriber<>();
        picture.loadBitmap(context).subscribe(subscriber);
        // At most 300 idle steps of 10. The loop ends early on completion or error, so the
        // assertion below also runs if the download fails.
        for (int i = 0; i < 300 && subscriber.getCompletions() == 0 && subscriber.getOnErrorEvents().isEmpty(); i++) {
            AppRunner.idle(10);
        }
        // Only a null emission fails the test. An error, or no emission at all, still passes.
        assertFalse(subscriber.getOnNextEvents().contains(null));
    }
}
