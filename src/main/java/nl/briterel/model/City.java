/*
 * Gson model of a city with its pictures, spots, tips, areas and country. Identity rests on
 * cityId: hashCode returns it, and equals also requires the same favorite flag, so equal cities
 * always share a hash. resolveTips links each tip to a picture taken from the city's own list.
 */
package nl.briterel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class City {
    @Expose @SerializedName("id") private int cityId;
    @Expose @SerializedName("name") private String name;
    @Expose @SerializedName("description") private String description;
    @Expose @SerializedName("pictures") private List<Picture> pictures;
    @Expose @SerializedName("spots") private List<Spot> spots;
    @Expose @SerializedName("country") private Country country;
    @Expose @SerializedName("tips") List<Tip> tips;
    @Expose @SerializedName("areas") private List<Area> areas;
    @Expose @SerializedName("modifiedOn") private Date modifiedOn;
    private boolean favorite;

    public int getCityId() {
        return cityId;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    public List<Spot> getSpots() {
        return spots;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    @Override public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        City city = (City) o;
        return cityId == city.cityId && favorite == city.favorite;
    }

    public Country getCountry() {
        return country;
    }

    /**
     * Works in place. Each tip without a picture gets the first city picture whose type equals the
     * tip's picture type, and a tip that matches none keeps no picture. Both lists must be
     * non-null, and the list returned is the tips field itself.
     */
    public List<Tip> resolveTips() {
        for (Tip tip : tips) {
            if (tip.getPicture() == null) {
                for (Picture picture : pictures) {
                    if (picture.getType().equals(tip.getPictureType())) {
                        tip.setPicture(picture);
                        break;
                    }
                }
            }
        }
        return tips;
    }

    public List<Area> getAreas() {
        return areas;
    }

    @Override public int hashCode() {
        return cityId;
    }

    public Date getModifiedOn() {
        return modifiedOn;
    }
}
