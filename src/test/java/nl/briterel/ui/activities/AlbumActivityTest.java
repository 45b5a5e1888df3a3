/*
 * Checks the album screen end to end. Two photos are saved through ImageUtils, the camera is
 * opened from the dashboard with permission granted, and its album menu item leads to
 * AlbumActivity. The grid must show both photos side by side and load a thumbnail. Tapping a photo
 * must open PictureActivity with that file and a not-from-camera flag.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import nl.briterel.briterel.R;
import nl.briterel.images.ImageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    @Test
    public void theAlbumShowsTheSavedPhotosInAGridAndATapOpensThePhoto() {
        // A small blank bitmap is enough, because its pixels are never checked.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        File first = ImageUtils.saveBitmap(RuntimeEnvironment.getApplication(), photo, "Berlin");
        ImageUtils.saveBitmap(RuntimeEnvironment.getApplication(), photo, "Lisbon");

        CameraActivityTest.setUpCamera();
        Activity camera = CameraActivityTest.openCamera(true);
        shadowOf(camera).clickMenuItem(R.id.menu_album);
        Activity album = PictureActivityTest.run(camera, 20);
        assertEquals(AlbumActivity.class, album.getClass());
        RecyclerView grid = album.findViewById(R.id.album_recycler_view);
        assertEquals(2, grid.getChildCount());
        // Equal tops mean the two cells share a row, so the grid has more than one column.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        final ImageView thumbnail = grid.getChildAt(1).findViewById(R.id.picture);
        // The thumbnail is set later, so the looper runs until its drawable appears.
        PictureActivityTest.runUntil(album, () -> thumbnail.getDrawable() != null);
        assertNotNull(thumbnail.getDrawable());

        grid.getChildAt(0).performClick();
        Activity picture = PictureActivityTest.run(album, 10);
        assertEquals(PictureActivity.class, picture.getClass());
        // Cell 0 holds the photo saved first, Berlin's file.
        assertEquals(first, picture.getIntent().getSerializableExtra("EXTRA_PICTURE_FILE"));
        // The default true makes this fail if the extra is missing as well as if it is true.
        assertFalse(picture.getIntent().getBooleanExtra("EXTRA_FROM_CAMERA", true));
    }
}
