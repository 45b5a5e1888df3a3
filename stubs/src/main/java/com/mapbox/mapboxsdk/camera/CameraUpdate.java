// Stand-in for Mapbox's CameraUpdate: a camera move, resolved against the current position and
// the size of the view it is shown in.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class CameraUpdate {
    private final LatLng target;
    /** NaN keeps the current zoom. */
    private final double zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, double zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * Mapbox's CameraUpdate gets the map itself instead of a position and view size.
     */
    public CameraPosition getCameraPosition(CameraPosition current, int width, int height) {
        if (bounds == null) {
            return new CameraPosition(target, Double.isNaN(zoom) ? current.zoom : zoom);
        }
        // The largest zoom at which the bounds fit inside the view less its padding.
        double west = CameraPosition.worldX(bounds.getLonWest());
        double east = CameraPosition.worldX(bounds.getLonEast());
        double north = CameraPosition.worldY(bounds.getLatNorth());
        double south = CameraPosition.worldY(bounds.getLatSouth());
        double scale = Math.min(Math.max(1, width - 2 * padding) / Math.max(east - west, 1e-12),
                Math.max(1, height - 2 * padding) / Math.max(south - north, 1e-12));
        double fitZoom = Math.log(scale / CameraPosition.TILE_SIZE) / Math.log(2);
        return new CameraPosition(CameraPosition.fromWorld((west + east) / 2, (north + south) / 2),
                Math.max(0, Math.min(CameraPosition.MAX_ZOOM, fitZoom)));
    }
}
