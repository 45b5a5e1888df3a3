// Stand-in for Mapbox's OfflineRegionError: why a region's download failed. This stand-in fetches
// nothing, so no download fails; observers still take the type.
package com.mapbox.mapboxsdk.offline;

/**
 * Empty here; Mapbox's error gives a reason and a message.
 */
public class OfflineRegionError {
}
