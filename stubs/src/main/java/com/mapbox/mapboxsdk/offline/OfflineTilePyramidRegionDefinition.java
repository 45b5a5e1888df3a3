// Stand-in for Mapbox's OfflineTilePyramidRegionDefinition: the map tiles of a style that cover
// a box at each whole zoom level of a range.
package com.mapbox.mapboxsdk.offline;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class OfflineTilePyramidRegionDefinition {
    private final long tileCount;

    /**
     * styleURL and pixelRatio are ignored and only a tile count is kept, while Mapbox's definition
     * keeps all five values and has getters for them.
     */
    public OfflineTilePyramidRegionDefinition(String styleURL, LatLngBounds bounds, double minZoom, double maxZoom, float pixelRatio) {
        long count = 0;
        for (int zoom = (int) Math.ceil(minZoom); zoom <= maxZoom; zoom++) {
            int tiles = 1 << zoom;
            count += (long) (tile(lonFraction(bounds.getLonEast()), tiles) - tile(lonFraction(bounds.getLonWest()), tiles) + 1)
                    * (tile(latFraction(bounds.getLatSouth()), tiles) - tile(latFraction(bounds.getLatNorth()), tiles) + 1);
        }
        tileCount = count;
    }

    private static double lonFraction(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Web Mercator: 0 at the top of the world, 1 at the bottom. */
    private static double latFraction(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static int tile(double fraction, int tiles) {
        return Math.max(0, Math.min(tiles - 1, (int) Math.floor(fraction * tiles)));
    }

    /** How many tiles the region holds: the resources a download of it fetches. */
    long getTileCount() {
        return tileCount;
    }
}
