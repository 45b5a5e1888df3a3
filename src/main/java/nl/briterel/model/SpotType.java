/*
 * Gson model of one category of a spot: a display text, a type code and a primary flag. The type
 * code picks the category icon and is the only basis of equality and hashing.
 * Spot.getPrimarySpotType builds one with type "UNKNOWN" when no entry is primary.
 */
package nl.briterel.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.briterel.briterel.R;

public class SpotType {
    @Expose @SerializedName("text") private String text;
    @Expose @SerializedName("type") private String type;
    @Expose @SerializedName("primary") private boolean primary;

    public Drawable getIcon(Context context) {
        Drawable iconDrawable;

        // Matching is exact and case-sensitive, so "eat" or "UNKNOWN" get the unknown icon. A null
        // type makes the String switch throw NullPointerException.
        switch (type) {
            case "EAT":
                iconDrawable = ContextCompat.getDrawable(context, R.mipmap.category_icon_eat);
                break;
            case "DRINK":
                iconDrawable = ContextCompat.getDrawable(context, R.mipmap.category_icon_drink);
                break;
            case "SEE":
                iconDrawable = ContextCompat.getDrawable(context, R.mipmap.category_icon_see);
                break;
            case "DANCE":
                iconDrawable = ContextCompat.getDrawable(context, R.mipmap.category_icon_dance);
                break;
            case "CHILL":
                iconDrawable = ContextCompat.getDrawable(context, R.mipmap.category_icon_chill);
                break;
            case "SHOP":
                iconDrawable = ContextCompat.getDrawable(context, R.mipmap.category_icon_shop);
                break;
            default:
                iconDrawable = ContextCompat.getDrawable(context, R.mipmap.category_icon_unknown);
                break;
        }

        return iconDrawable;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public boolean isPrimary() {
        return primary;
    }

    /**
     * Compares the type only, ignoring text and primary, so two entries with the same code are
     * equal. The type must be non-null here and in hashCode.
     */
    @Override public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        SpotType spotType = (SpotType) o;
        return type.equals(spotType.type);
    }

    @Override public int hashCode() {
        return type.hashCode();
    }
}
