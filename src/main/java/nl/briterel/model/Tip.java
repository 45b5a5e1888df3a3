/*
 * Gson model of one tip, with getters for its JSON fields. The picture is the only field with a
 * setter, so it can be filled in after decoding.
 */
package nl.briterel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Tip about a city. Without its own picture it gets the city picture of the same type, see
 * City.resolveTips.
 */
public class Tip {

    /**
     * Serves as the cache key in both stores; in SharedPreferences it becomes the suffix of
     * tip_<id>.
     */
    @Expose @SerializedName("id") private int id;
    @Expose @SerializedName("title") private String title;
    @Expose @SerializedName("description") private String description;
    @Expose @SerializedName("pictureType") private String pictureType;
    @Expose @SerializedName("picture") private Picture picture;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPictureType() {
        return pictureType;
    }

    public Picture getPicture() {
        return picture;
    }

    /**
     * Replaces the decoded picture. The caches keep whatever picture the tip had when setTip was
     * called.
     */
    public void setPicture(Picture picture) {
        this.picture = picture;
    }
}
