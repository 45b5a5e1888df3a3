/*
 * Gson model of a postal address with map coordinates. Spot.updateDistance reads latitude and
 * longitude to measure the distance to the user. A JSON object without coordinates leaves them at
 * 0.0, because Gson keeps missing primitive fields at their defaults.
 */
package nl.briterel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address {

    @Expose @SerializedName("street") private String street;
    @Expose @SerializedName("city") private String city;
    @Expose @SerializedName("country") private String country;
    /**
     * The JSON key is all lower case, "housenumber", unlike the field name.
     */
    @Expose @SerializedName("housenumber") private String houseNumber;
    @Expose @SerializedName("postalCode") private String postalCode;
    @Expose @SerializedName("latitude") private double latitude;
    @Expose @SerializedName("longitude") private double longitude;

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getStreet() {
        return street;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }
}
