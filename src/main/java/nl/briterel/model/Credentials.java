/*
 * Payload of an access token and a user id, set through setters and sent by
 * AccountManager.logInWithFacebook; the id uses the JSON key "id".
 */
package nl.briterel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Credentials {

    @Expose @SerializedName("accessToken") private String accessToken;
    @Expose @SerializedName("id") private String userId;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
