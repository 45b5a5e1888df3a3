// Stand-in for Mapbox's CameraUpdateFactory: builds the camera moves the map screen asks for.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        return new CameraUpdate(latLng, zoom, null, 0);
    }

    /** Centres on the bounds at the largest zoom that shows them all, padding pixels inside the view. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, Double.NaN, bounds, padding);
    }
}
