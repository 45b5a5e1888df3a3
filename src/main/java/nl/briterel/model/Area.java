/*
 * Gson model of a named area with a description; it implements Serializable, so it can also go
 * through Java serialization.
 */
package nl.briterel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Area implements Serializable {
    @Expose @SerializedName("name") private String name;
    @Expose @SerializedName("description") private String description;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
