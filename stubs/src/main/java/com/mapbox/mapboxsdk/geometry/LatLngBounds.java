// Stand-in for Mapbox's LatLngBounds: the box around the points given to its Builder.
package com.mapbox.mapboxsdk.geometry;

import java.util.ArrayList;
import java.util.List;

public class LatLngBounds {
    private final double latNorth, lonEast, latSouth, lonWest;

    private LatLngBounds(double latNorth, double lonEast, double latSouth, double lonWest) {
        this.latNorth = latNorth;
        this.lonEast = lonEast;
        this.latSouth = latSouth;
        this.lonWest = lonWest;
    }

    public double getLatNorth() {
        return latNorth;
    }

    public double getLatSouth() {
        return latSouth;
    }

    public double getLonEast() {
        return lonEast;
    }

    public double getLonWest() {
        return lonWest;
    }

    public static class Builder {
        private final List<LatLng> points = new ArrayList<>();

        public Builder include(LatLng point) {
            points.add(point);
            return this;
        }

        /**
         * Needs at least two points, as the map screen's caller expects.
         */
        public LatLngBounds build() {
            // Throws IllegalStateException here, where Mapbox throws its own
            // InvalidLatLngBoundsException.
            if (points.size() < 2) {
                throw new IllegalStateException("Cannot create bounds from less than two points");
            }
            double north = -90, south = 90, east = -180, west = 180;
            for (LatLng point : points) {
                north = Math.max(north, point.getLatitude());
                south = Math.min(south, point.getLatitude());
                east = Math.max(east, point.getLongitude());
                west = Math.min(west, point.getLongitude());
            }
            return new LatLngBounds(north, east, south, west);
        }
    }
}
