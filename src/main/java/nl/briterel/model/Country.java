/*
 * Gson model holding only a country name, read from the "name" key.
 */
package nl.briterel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Country {

    @Expose @SerializedName("name") private String name;

    public String getName() {
        return name;
    }
}
