/*
 * Holds one opening-hours entry sent by the server: display times in 12- and 24-hour form, plus a
 * date interval type that Spot.getOpeningStatus matches against lower-cased English weekday names.
 * The display getters pick a form through DisplaySettings, while the parse methods always read the
 * 24-hour strings.
 */
package nl.briterel.model;

import android.content.Context;
import android.util.Pair;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.briterel.util.DisplaySettings;
import nl.briterel.util.exception.InvalidHoursException;

public class OpeningHours {
    @Expose @SerializedName("fromTime12") private String fromTime12;
    @Expose @SerializedName("untilTime12") private String untilTime12;
    @Expose @SerializedName("fromTime24") private String fromTime24;
    @Expose @SerializedName("untilTime24") private String untilTime24;
    @Expose @SerializedName("dateIntervalType") private String dateIntervalType;
    @Expose @SerializedName("dateInterval") private String dateInterval;

    public String getDateIntervalType() {
        return dateIntervalType;
    }

    // Time format 0 selects the 24-hour values
    public String getFromTime(Context context) {
        return DisplaySettings.getTimeFormat(context) == 0 ? fromTime24 : fromTime12;
    }

    public String getDateInterval() {
        return dateInterval;
    }

    public String getUntilTime(Context context) {
        return DisplaySettings.getTimeFormat(context) == 0 ? untilTime24 : untilTime12;
    }

    /**
     * Splits on ":" and returns the hour and minute text, so "09:30" gives ("09", "30") and
     * "09:30:00" drops the seconds. A value with no colon has only one part and raises
     * InvalidHoursException.
     */
    public Pair<String, String> parseFromTime() throws InvalidHoursException {
        String[] splitTimeStr = fromTime24.split(":");
        String hour, min;
        try {
            hour = splitTimeStr[0];
            min = splitTimeStr[1];
        } catch (IndexOutOfBoundsException e) {
            throw new InvalidHoursException();
        }
        return new Pair<>(hour, min);
    }

    /**
     * Same rule for the closing time; Spot treats a failure here as the spot being closed that
     * day.
     */
    public Pair<String, String> parseUntilTime() throws InvalidHoursException {
        String[] splitTimeStr = untilTime24.split(":");
        String hour, min;
        try {
            hour = splitTimeStr[0];
            min = splitTimeStr[1];
        } catch (IndexOutOfBoundsException e) {
            throw new InvalidHoursException();
        }
        return new Pair<>(hour, min);
    }
}
