/*
 * Gson model of a spot, plus logic built on its data. It produces the distance text for the user's
 * location, the open or closed status from weekly opening hours, and the primary category and the
 * category list text. getDistance and getDistanceText give 0 until updateDistance has run.
 * getOpeningStatus compares the opening-hours list with the device clock using English day names.
 * Equality and hashing use only the id.
 */
package nl.briterel.model;

import android.content.Context;
import android.location.Location;
import android.util.Pair;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import nl.briterel.briterel.R;
import nl.briterel.util.DisplaySettings;
import nl.briterel.util.exception.AlwaysOpenException;
import nl.briterel.util.exception.InvalidHoursException;

public class Spot {

    @Expose @SerializedName("id") private int id;
    @Expose @SerializedName("title") private String title;
    @Expose @SerializedName("subtitle") private String subtitle;
    @Expose @SerializedName("description") private String description;
    @Expose @SerializedName("telephone1") private String telephone;
    @Expose @SerializedName("email") private String email;
    @Expose @SerializedName("website") private String website;
    @Expose @SerializedName("wifi") private boolean wifi;
    @Expose @SerializedName("priceLevel") private int priceLevel;
    @Expose @SerializedName("address") private Address address;
    @Expose @SerializedName("spotTypes") private List<SpotType> spotTypes;
    @Expose @SerializedName("pictures") private List<Picture> pictures;
    @Expose @SerializedName("alwaysOpen") private boolean alwaysOpen;
    @Expose @SerializedName("openingHours") private List<OpeningHours> openingHours;
    @Expose @SerializedName("tags") private List<Tag> tags;
    @Expose @SerializedName("modifiedOn") private Date modifiedOn;
    @Expose @SerializedName("sortNr") private int sortOrder;
    /**
     * Meters to the user's last given location; only updateDistance sets it.
     */
    private double distance;

    private void setDistance(double distance) {
        this.distance = distance;
    }

    public int getId() {
        return id;
    }

    // Distance unit 1 selects miles
    public String getDistanceText(Context context) {
        String distanceText;

        if (DisplaySettings.getDistanceUnit(context) == 1) {
            // One mile is 1609.344 meters, so 3218.688 m is shown as 2 miles.
            distanceText = context.getString(R.string.format_spot_distance_miles, getDistance() / 1609.344);
        } else if (getDistance() < 1000) {
            distanceText = context.getString(R.string.format_spot_distance_meters, (int) getDistance());
        } else {
            distanceText = context.getString(R.string.format_spot_distance_kilometers, getDistance() / 1000);
        }

        return distanceText;
    }

    /**
     * Builds a temporary Location from the address coordinates and stores the straight-line
     * distance in meters from Location.distanceTo. The address must be non-null.
     */
    public void updateDistance(Location userLocation) {
        Location spotLocation = new Location(getTitle());
        spotLocation.setLongitude(getAddress().getLongitude());
        spotLocation.setLatitude(getAddress().getLatitude());
        setDistance(spotLocation.distanceTo(userLocation));
    }

    /**
     * Returns whether the spot is open now, plus a text for the next change. AlwaysOpenException
     * signals an always-open spot instead of a status. InvalidHoursException means the current
     * day's or the next day's entry is missing, or both have malformed times.
     */
    public Pair<Boolean, String> getOpeningStatus(Context context) throws AlwaysOpenException, InvalidHoursException {
        if (alwaysOpen) {
            throw new AlwaysOpenException();
        }

        Calendar now = Calendar.getInstance(Locale.ENGLISH);
        Calendar tomorrow = Calendar.getInstance(Locale.ENGLISH);
        // Before 5 AM the previous day's opening hours still apply
        if (now.get(Calendar.HOUR_OF_DAY) < 5) {
            // Moving now back a day leaves tomorrow on the real current day: at 03:00 Tuesday, now
            // names Monday and tomorrow names Tuesday. The hour and minute stay unchanged.
            now.add(Calendar.DAY_OF_WEEK, -1);
        } else {
            tomorrow.add(Calendar.DAY_OF_WEEK, 1);
        }

        HashMap<String, OpeningHours> openingHoursMap = new HashMap<>();
        for (OpeningHours openingHours : openingHours) {
            // Keys are lower-cased interval types, to match the lower-cased English day names
            // below, such as "tuesday". With duplicate types, the later entry wins.
            openingHoursMap.put(openingHours.getDateIntervalType().toLowerCase(Locale.ENGLISH), openingHours);
        }
        String weekDay = now.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH).toLowerCase(Locale.ENGLISH);
        String tomorrowWeekDay = tomorrow.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH).toLowerCase(Locale.ENGLISH);

        OpeningHours todayHours = openingHoursMap.get(weekDay);
        OpeningHours tomorrowHours = openingHoursMap.get(tomorrowWeekDay);
        // Both days need an entry, even when only the first is consulted.
        if (todayHours == null || tomorrowHours == null) {
            throw new InvalidHoursException();
        }

        Pair<String, String> fromTime, untilTime;
        try {
            fromTime = todayHours.parseFromTime();
            untilTime = todayHours.parseUntilTime();
        } catch (InvalidHoursException e) {
            tomorrowHours.parseFromTime();
            return new Pair<>(false, context.getString(R.string.opens_tomorrow_at, tomorrowHours.getFromTime(context)));
        }

        // Hour or minute text that is not numeric throws NumberFormatException here, which this
        // method does not declare.
        int fromHour = Integer.valueOf(fromTime.first);
        int fromMinute = Integer.valueOf(fromTime.second);
        int untilHour = Integer.valueOf(untilTime.first);
        int untilMinute = Integer.valueOf(untilTime.second);

        int currentHour = now.get(Calendar.HOUR_OF_DAY);
        int currentMinute = now.get(Calendar.MINUTE);
        // Before 5 AM todayHours are the day before's, and tomorrowHours are the real today's.
        OpeningHours realTodayHours = currentHour < 5 ? tomorrowHours : todayHours;

        boolean afterFromTime, beforeUntilTime;

        // The checks are strict: at exactly 09:00 with a 09:00 opening, afterFromTime is false,
        // and at exactly the closing minute, beforeUntilTime is false.
        if (currentHour == fromHour) {
            afterFromTime = currentMinute > fromMinute;
        } else {
            afterFromTime = currentHour > fromHour;
        }

        if (currentHour == untilHour) {
            beforeUntilTime = currentMinute < untilMinute;
        } else {
            beforeUntilTime = currentHour < untilHour;
        }

        // Same-day range, for example 09:00 to 17:00: at 08:30 it opens today, at 18:00 it opens
        // tomorrow, and at 12:00 it is open until 17:00.
        if (fromHour < untilHour) {
            if (!afterFromTime) {
                return new Pair<>(false, context.getString(R.string.opens_today_at, realTodayHours.getFromTime(context)));
            }

            if (!beforeUntilTime) {
                return new Pair<>(false, context.getString(R.string.opens_tomorrow_at, tomorrowHours.getFromTime(context)));
            }

            return new Pair<>(true, context.getString(R.string.closes_at, todayHours.getUntilTime(context)));

        } else {
            // Overnight range where fromHour >= untilHour, for example 20:00 to 02:00: at 22:00 it
            // is open, and at 15:00 it reports opening today.
            if (afterFromTime) {
                return new Pair<>(true, context.getString(R.string.closes_at, todayHours.getUntilTime(context)));
            }

            if (currentHour > 5) {
                return new Pair<>(false, context.getString(R.string.opens_today_at, todayHours.getFromTime(context)));
            }

            // Reached only at hours up to 5. Before 5, todayHours holds the previous day's entry,
            // so with 20:00 to 02:00 it is open at 01:00, and at 03:00 it reports the real day's
            // opening time.
            if (beforeUntilTime) {
                return new Pair<>(true, context.getString(R.string.closes_at, todayHours.getUntilTime(context)));
            }

            return new Pair<>(false, context.getString(R.string.opens_today_at, realTodayHours.getFromTime(context)));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * Spots with the same id are equal whatever their other fields hold; hashCode returns that id,
     * which keeps the two consistent.
     */
    @Override public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Spot spot = (Spot) o;
        return id == spot.id;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public boolean isWifi() {
        return wifi;
    }

    @Override public int hashCode() {
        return id;
    }

    public int getPriceLevel() {
        return priceLevel;
    }

    public Address getAddress() {
        return address;
    }

    public List<SpotType> getSpotTypes() {
        return spotTypes;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    public List<OpeningHours> getOpeningHours() {
        return openingHours;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public double getDistance() {
        return distance;
    }

    public SpotType getPrimarySpotType() {
        for (SpotType spotType : spotTypes) {
            if (spotType.isPrimary()) {
                return spotType;
            }
        }
        // With no primary entry, or an empty list, a new SpotType of type "UNKNOWN" is returned,
        // which getIcon maps to the unknown icon. spotTypes must be non-null.
        SpotType spotType = new SpotType();
        spotType.setType("UNKNOWN");
        return spotType;
    }

    public Date getModifiedOn() {
        return modifiedOn;
    }

    public String getSpotTypesText() {
        // Joins the texts with ", " in list order, so types with texts Eat and Drink give "Eat,
        // Drink"; no types give no text.
        String spotTypesString = "";
        for (int i = 0; i < spotTypes.size(); i++) {
            spotTypesString += spotTypes.get(i).getText();
            if (i != spotTypes.size() - 1) {
                spotTypesString += ", ";
            }
        }
        return spotTypesString;
    }

    public int getSortOrder() {
        return sortOrder;
    }
}
