/*
 * Gson model used in both directions: the client sets name, email and password for the request and
 * reads userId or error from the reply. @SerializedName fixes the JSON keys, so the Java fields
 * can be renamed without changing the wire format.
 */
package nl.briterel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the log-in and register calls and the user the server sends back. A refused request
 * comes back with an error holding the server's message.
 */
public class AuthPayload {

    @Expose @SerializedName("userId") private String userId;
    @Expose @SerializedName("name") private String name;
    @Expose @SerializedName("email") private String email;
    @Expose @SerializedName("password") private String password;
    /**
     * Left null when the reply has no error key.
     */
    @Expose @SerializedName("error") private Error error;

    public String getUserId() {
        return userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Error getError() {
        return error;
    }

    /**
     * Error the server puts in the body, e.g. for a wrong password.
     */
    public static class Error {
        @Expose @SerializedName("message") private String message;

        public String getMessage() {
            return message;
        }
    }
}
