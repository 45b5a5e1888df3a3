/*
 * Stores two int settings in a private SharedPreferences file and reads them back; 0 is returned
 * when nothing has been saved yet.
 */
package nl.briterel.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's display choices, kept in SharedPreferences as the settings spinners' positions.
 * Distance unit: 0 kilometres, 1 miles. Time format: 0 24-hour, 1 12-hour.
 */
public class DisplaySettings {

    private static final String PREFS_NAME = "display_settings";
    private static final String KEY_UNIT = "unit";
    private static final String KEY_TIME_FORMAT = "time_format";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setUnitSettings(Context context, int unit) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // get right after this call already sees the new value.
        prefs(context).edit().putInt(KEY_UNIT, unit).apply();
    }

    public static void setTimeSettings(Context context, int timeFormat) {
        prefs(context).edit().putInt(KEY_TIME_FORMAT, timeFormat).apply();
    }

    public static int getDistanceUnit(Context context) {
        // Returns whatever int was stored; without a stored value it returns 0, meaning
        // kilometres.
        return prefs(context).getInt(KEY_UNIT, 0);
    }

    public static int getTimeFormat(Context context) {
        return prefs(context).getInt(KEY_TIME_FORMAT, 0);
    }
}
