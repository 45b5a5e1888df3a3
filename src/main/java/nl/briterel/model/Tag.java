/*
 * Gson model of a spot tag, holding only its type string.
 */
package nl.briterel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tag {

    @Expose @SerializedName("type") private String type;

    public String getType() {
        return type;
    }
}
