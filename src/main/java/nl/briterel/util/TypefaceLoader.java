/*
 * Caches Typefaces by asset file name in a static map, so each font file is read from the assets
 * only once per process.
 */
package nl.briterel.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads fonts from the assets once and hands out the same Typeface afterwards.
 */
public class TypefaceLoader {

    private static final Map<String, Typeface> cache = new HashMap<>();

    /**
     * fileName is the font's path in the assets, e.g. "fontawesome-webfont.ttf".
     */
    public static synchronized Typeface createTypeface(Context context, String fileName) {
        // Because the method is synchronized, two threads cannot both create the same font. The
        // context is used only on the first load of each name, and the map is never cleared.
        Typeface typeface = cache.get(fileName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fileName);
            cache.put(fileName, typeface);
        }
        return typeface;
    }
}
