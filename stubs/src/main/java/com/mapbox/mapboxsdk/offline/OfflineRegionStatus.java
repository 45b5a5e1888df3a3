// Stand-in for Mapbox's OfflineRegionStatus: how far a region's download has come.
package com.mapbox.mapboxsdk.offline;

/**
 * Only two counts here; Mapbox's status also gives sizes, state and isComplete().
 */
public class OfflineRegionStatus {
    private final long completedResourceCount;
    private final long requiredResourceCount;

    OfflineRegionStatus(long completedResourceCount, long requiredResourceCount) {
        this.completedResourceCount = completedResourceCount;
        this.requiredResourceCount = requiredResourceCount;
    }

    public long getCompletedResourceCount() {
        return completedResourceCount;
    }

    public long getRequiredResourceCount() {
        return requiredResourceCount;
    }
}
