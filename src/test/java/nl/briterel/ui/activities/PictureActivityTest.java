/*
 * Robolectric tests of the picture screen that shows a captured photo. Both tests drive time
 * through run, which pauses Robolectric's Choreographer and steps the main looper in 50 ms slices,
 * because the screen's animated hint would keep an ordinary idle from finishing. The first test
 * goes from a camera capture to the watermarked display and the album copy, then drags the option
 * bar and saves, shares and deletes the photo (first declining, then accepting the delete). The
 * second builds the screen around an empty temp file to check that save and share wait for a
 * loaded picture and that the hint stops while the screen is paused.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import nl.briterel.AppRunner;
import nl.briterel.briterel.R;
import nl.briterel.images.ImageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {

    /**
     * Runs the app for steps x 50 ms of its clock, following the screens it starts. The picture
     * screen's hint animates as long as it shows and Robolectric's Choreographer advances the
     * clock at each frame, so idling till nothing is due never ends: it is paused, and frames
     * run as this advances the clock (which Picasso's dispatcher also waits on).
     */
    static Activity run(Activity current, int steps) {
        // Pausing stays in effect for the rest of the test, so from here on frames run only when
        // the clock is advanced explicitly.
        ShadowChoreographer.setPaused(true);
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Lets the app's other due work run after each frame step.
            AppRunner.idle(10);
            Intent next = shadowOf(current).getNextStartedActivity();
            // getNextStartedActivity consumes the intent, so a start without a component, such as
            // a chooser, is dropped, while an explicit start becomes the new current screen; that
            // is how a capture ends on the picture screen.
            if (next != null && next.getComponent() != null) current = AppRunner.start(next);
        }
        return current;
    }

    /** Runs frames until the condition holds (Picasso decodes on its own thread), five seconds at most. */
    static void runUntil(Activity current, BooleanSupplier done) {
        // Bounded by wall time, not the shadow clock, because decoding runs on a real thread;
        // after five seconds it just returns and the caller's assertion reports the failure.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) run(current, 1);
    }

    /** A tap, then a frame (a pending layout holds back the bound click's re-enabling). */
    static void click(View view) {
        view.performClick();
        // A single 50 ms step rather than a full idle, which would never end while the hint
        // animates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void cameraPhotoIsWatermarkedSavedSharedAndDeletedAndTheBarFollowsADrag() {
        CameraActivityTest.setUpCamera();
        Activity camera = CameraActivityTest.openCamera(true);
        MainSettingsActivityTest.click(camera, R.id.camera_button_capture);
        // 40 steps of 50 ms give two seconds of app time for the capture to be written and the
        // picture screen to start.
        Activity picture = run(camera, 40);
        assertEquals(PictureActivity.class, picture.getClass());
        File photo = (File) picture.getIntent().getSerializableExtra("EXTRA_PICTURE_FILE");

        // Shown with the watermark, and saved to the album under the chosen city's name.
        final ImageView shown = picture.findViewById(R.id.picture_content);
        // Polls until the decode on Picasso's thread has set a drawable.
        runUntil(picture, () -> shown.getDrawable() != null);
        // Robolectric bitmaps record how they were drawn in their description, so the watermark
        // resource appearing there shows it was painted onto the photo.
        assertTrue(shadowOf(((BitmapDrawable) shown.getDrawable()).getBitmap()).getDescription()
                .contains("mipmap/camera_watermark"));
        File[] album = ImageUtils.getAlbumDir(picture).listFiles();
        assertEquals(1, album.length);
        // The single album file's name begins with the chosen city's name.
        assertTrue(album[0].getName().startsWith("Lisbon_"));

        View bar = picture.findViewById(R.id.picture_options_bar);
        // A move to y = 200 on the handle centres the bar on that point, hence 200 minus half the
        // bar's height, within half a pixel.
        CameraActivityTest.touch(picture.findViewById(R.id.container_move_bar), MotionEvent.ACTION_MOVE, 10, 200);
        assertEquals(200 - bar.getHeight() / 2, bar.getY(), 0.5);

        click(picture.findViewById(R.id.text_option_save));
        // The first insert recorded by the shadow content resolver is the media store entry, whose
        // display name is the bare city name.
        assertEquals("Lisbon", shadowOf(picture.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));

        click(picture.findViewById(R.id.icon_option_share));
        // The share goes out through a chooser whose wrapped intent sits in EXTRA_INTENT.
        Intent share = shadowOf(picture).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://nl.briterel.briterel.fileprovider/images/image.png"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        click(picture.findViewById(R.id.icon_option_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Declining closes the dialog and leaves the file in place.
        click(confirm.findViewById(R.id.button_no));
        assertFalse(confirm.isShowing());
        assertTrue(photo.exists());
        click(picture.findViewById(R.id.text_option_delete));
        // The text label also leads to delete, and it must open a fresh dialog rather than reuse
        // the closed one.
        assertNotSame(confirm, ShadowDialog.getLatestDialog());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_yes));
        assertFalse(photo.exists());
        assertTrue(picture.isFinishing());
    }

    @Test
    public void saveAndShareWaitForThePictureAndTheHintStopsWhilePaused() throws IOException {
        AppRunner.launch();
        // Paused before the screen exists so that the hint never runs frames by itself.
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureActivity.class)
                .putExtra("EXTRA_PICTURE_FILE", File.createTempFile("picture", ".jpg"));
        ActivityController<PictureActivity> controller = Robolectric.buildActivity(PictureActivity.class, intent).setup();
        Activity picture = controller.get();
        click(picture.findViewById(R.id.icon_option_share));
        click(picture.findViewById(R.id.text_option_save));
        // No share chooser was started while the picture is missing.
        assertNull(shadowOf(picture).getNextStartedActivity());

        View caret = picture.findViewById(R.id.caret_up);
        controller.pause();
        // Read after pause; 20 steps (one second) must leave the caret where it was, while the
        // same 20 steps after resume must move it.
        float y = caret.getTranslationY();
        run(picture, 20);
        assertEquals(y, caret.getTranslationY(), 0);
        controller.resume();
        run(picture, 20);
        assertTrue(y != caret.getTranslationY());
    }
}
