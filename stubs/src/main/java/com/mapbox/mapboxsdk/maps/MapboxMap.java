// Stand-in for Mapbox's MapboxMap: the markers, the camera and the click listeners of one MapView.
// Camera moves take effect at once (no animation); clicks come from the view's taps or from
// performMarkerClick / performMapClick.
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapboxMap {
    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(), 0);
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions markerOptions) {
        Marker marker = new Marker(markerOptions);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        // Markers are the only annotations held here, while Mapbox's clear also removes polylines
        // and polygons.
        markers.clear();
        mapView.invalidate();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** Does nothing: this stand-in draws no location layer. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void easeCamera(CameraUpdate update) {
        easeCamera(update, 0);
    }

    /** Moves the camera at once; the duration is not animated here. */
    public void easeCamera(CameraUpdate update, int durationMs) {
        setCameraPosition(update.getCameraPosition(cameraPosition, mapView.viewWidth(), mapView.viewHeight()));
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    void setCameraPosition(CameraPosition position) {
        cameraPosition = position;
        mapView.invalidate();
    }

    /** Tells the marker click listener, if any, of a tap on the marker; true when it handled it. */
    public boolean performMarkerClick(Marker marker) {
        // No marker is selected and no info window opens here: the answer only decides whether
        // MapView passes the tap on as a map click. Mapbox's MapboxMap selects the marker and
        // shows its info window when the listener returns false.
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    /** Tells the map click listener, if any, of a tap on the map away from the markers. */
    public void performMapClick(LatLng point) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }
}
