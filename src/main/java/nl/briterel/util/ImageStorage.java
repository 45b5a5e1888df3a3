/*
 * Saves the given bytes to a new, uniquely named file in the cache folder and returns that file,
 * which is never deleted here.
 */
package nl.briterel.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a photo taken by the camera into a new temporary file in the app's cache folder.
 */
public class ImageStorage {

    public static File writeTempFile(Context context, byte[] data) throws IOException {
        File file = File.createTempFile("photo_", ".jpg", context.getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        return file;
    }
}
