package nl.briterel.model;

import com.mapbox.mapboxsdk.offline.OfflineRegion;

/**
 * Holds a Mapbox offline region together with its display name, its city id and a progress value.
 */
public class OfflineRegionInfo {
    private String regionName;
    private int progress;
    private int cityId;
    private OfflineRegion region;

    public String getRegionName() {
        return regionName;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setRegion(OfflineRegion region) {
        this.region = region;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public OfflineRegion getRegion() {
        return region;
    }
}
