/*
 * Pairs a user id with a spot id, serialized as "userId" and "spotId"; both are fixed at
 * construction.
 */
package nl.briterel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSpot {

    @Expose @SerializedName("userId") private String userId;
    @Expose @SerializedName("spotId") private int spotId;

    public UserSpot(String userId, int spotId) {
        this.userId = userId;
        this.spotId = spotId;
    }
}
