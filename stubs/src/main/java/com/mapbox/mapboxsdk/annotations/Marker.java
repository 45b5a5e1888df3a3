// Stand-in for Mapbox's Marker: a point with a title and an icon on the map.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Marker {
    private final LatLng position;
    private final String title;
    private Icon icon;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Icon getIcon() {
        return icon;
    }

    /** A null icon draws the map's plain marker. */
    public void setIcon(Icon icon) {
        // Only the field changes; Mapbox's Marker also asks its map to redraw.
        this.icon = icon;
    }
}
