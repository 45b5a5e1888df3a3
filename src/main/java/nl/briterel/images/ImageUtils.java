/*
 * Static helpers that write photos to two places: JPEG files in an album folder under the app's
 * private files directory, and the system MediaStore gallery. getAlbumDir is the single path that
 * both saveBitmap and the album listing use.
 */
package nl.briterel.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves photos into the app's album folder and into the device's gallery.
 */
public class ImageUtils {

    /**
     * The folder holding the album's photos, the one the album screen lists.
     */
    public static File getAlbumDir(Context context) {
        File dir = new File(context.getFilesDir(), "album");
        // Runs on every call, so callers can list or write files without a separate setup step.
        dir.mkdirs();
        return dir;
    }

    /**
     * Writes the bitmap as a JPEG named after name and the current time into the album folder.
     * Returns the file, or null when writing failed.
     */
    public static File saveBitmap(Context context, Bitmap bitmap, String name) {
        // The millisecond timestamp keeps repeated saves under one name apart, e.g.
        // spot_123456.jpg and spot_123999.jpg.
        File file = new File(getAlbumDir(context), name + "_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // JPEG quality 90 on the 0–100 scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                // Closed in finally so the stream is released even if compress throws. An
                // IOException from opening or closing the stream is caught below and yields null.
                out.close();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds the bitmap to the device's gallery under the given title. Returns the new image's URI
     * as text, or null when the gallery refused it.
     */
    public static String insertImage(Context context, Bitmap bitmap, String title) {
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title);
    }
}
