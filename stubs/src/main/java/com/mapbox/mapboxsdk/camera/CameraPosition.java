// Stand-in for Mapbox's CameraPosition: where the map looks (target and zoom), with the Web
// Mercator projection that turns points into view pixels for it.
package com.mapbox.mapboxsdk.camera;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class CameraPosition {
    /** Width in pixels of the whole world at zoom 0. */
    static final double TILE_SIZE = 256;
    static final double MAX_ZOOM = 20;

    public final LatLng target;
    /**
     * Mapbox's CameraPosition also has tilt and bearing; without them, toScreen assumes a flat,
     * north-up view.
     */
    public final double zoom;

    public CameraPosition(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** Longitude as a fraction of the world's width, 0 at -180. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height, 0 at the top. */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromWorld(double x, double y) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360 - 180);
    }

    private double worldSize() {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    /** The pixel in a view of the given size where the point shows. */
    public PointF toScreen(LatLng point, int width, int height) {
        double scale = worldSize();
        return new PointF(
                (float) ((worldX(point.getLongitude()) - worldX(target.getLongitude())) * scale + width / 2.0),
                (float) ((worldY(point.getLatitude()) - worldY(target.getLatitude())) * scale + height / 2.0));
    }

    /** The point shown at a pixel of a view of the given size. */
    public LatLng fromScreen(float x, float y, int width, int height) {
        double scale = worldSize();
        return fromWorld(worldX(target.getLongitude()) + (x - width / 2.0) / scale,
                worldY(target.getLatitude()) + (y - height / 2.0) / scale);
    }
}
