// Stand-in for Mapbox's OnMapReadyCallback: receives the map once its view has it ready.
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
