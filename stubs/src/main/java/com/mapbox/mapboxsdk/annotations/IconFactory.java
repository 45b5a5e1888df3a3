// Stand-in for Mapbox's IconFactory: makes marker icons from drawables.
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class IconFactory {
    private static IconFactory instance;

    private IconFactory() {
    }

    public static synchronized IconFactory getInstance(Context context) {
        if (instance == null) {
            // The context is not kept; Mapbox's IconFactory reads the screen density from it.
            instance = new IconFactory();
        }
        return instance;
    }

    /** Draws the drawable at its own size (one pixel where it has none) into the icon's bitmap. */
    public Icon fromDrawable(Drawable drawable) {
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return new Icon(bitmap);
    }
}
