package nl.briterel.repository;

import android.content.Context;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineRegionError;
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus;
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import nl.briterel.model.City;
import nl.briterel.model.OfflineRegionInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class that manages downloaded offline regions according to the
 * Singleton pattern.
 */
public class OfflineRegionManager implements OfflineManager.CreateOfflineRegionCallback, OfflineRegion.OfflineRegionObserver {

    /**
     * One instance holds a single progress value and one listener list for all region downloads.
     */
    private static OfflineRegionManager instance;

    private double progress = 0.0;
    private List<ProgressListener> listeners = new ArrayList<>();

    private OfflineRegionManager() {
    }

    public static OfflineRegionManager getInstance() {
        if (instance == null) {
            instance = new OfflineRegionManager();
        }
        return instance;
    }

    /**
     * Create the downloading process that needs to take place for the selected
     * city.
     *
     * @param context The application context.
     * @param styleUrl The URL of the map style.
     * @param boundingBox The boundingBox of the city.
     * @param city The city for which the maps will get downloaded.
     */
    public void createRegion(Context context, String styleUrl, LatLngBounds boundingBox, City city){
        // Tiles are fetched only for zoom levels 14 to 16, at the screen density of the device.
        // Download size grows with both the bounding box and the density.
        OfflineTilePyramidRegionDefinition definition = new OfflineTilePyramidRegionDefinition(
          styleUrl, boundingBox, 14, 16, context.getResources().getDisplayMetrics().density);
        byte[] metadata = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // These keys must match the ones read in listOfflineRegions. Renaming one side only
            // leaves the regions out of the listing.
            jsonObject.put("FIELD_REGION_NAME", city.getName());
            jsonObject.put("FIELD_REGION_CITY_ID", city.getCityId());
            String json = jsonObject.toString();
            // If building the metadata throws, metadata stays null and the region is still
            // created.
            metadata = json.getBytes("UTF-8");
        } catch (Exception e) {
        }
        OfflineManager offlineManager = OfflineManager.getInstance(context);
        offlineManager.createOfflineRegion(definition, metadata, this);
    }

    /**
     * List the offline regions that have already been downloaded.
     *
     * @param context The application context.
     * @param callback the callback called when regions are loaded.
     */
    public void listOfflineRegions(Context context, final RegionsCallback callback){

        OfflineManager offlineManager = OfflineManager.getInstance(context);
        offlineManager.listOfflineRegions(new OfflineManager.ListOfflineRegionsCallback() {
            @Override
            public void onList(OfflineRegion[] offlineRegions) {
                // A region whose metadata cannot be decoded, or lacks either key, is left out of
                // the listing; the others are still passed to the callback.
                final List<OfflineRegionInfo> offlineRegionInfos = new ArrayList<>(offlineRegions.length);
                for (OfflineRegion region : offlineRegions) {
                    try {
                        OfflineRegionInfo info = new OfflineRegionInfo();
                        // The metadata is decoded as UTF-8 to match how createRegion encoded it.
                        String jsonStr = new String(region.getMetadata(),"UTF-8");
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        String name = jsonObject.getString("FIELD_REGION_NAME");
                        int cityId = jsonObject.getInt("FIELD_REGION_CITY_ID");
                        info.setCityId(cityId);
                        info.setRegionName(name);
                        info.setRegion(region);
                        offlineRegionInfos.add(info);
                    } catch (UnsupportedEncodingException | JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onRegionsLoaded(offlineRegionInfos);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * A new listener gets the current progress at once instead of waiting for the next status
     * change.
     */
    public void addProgressListener(ProgressListener listener) {
        listeners.add(listener);
        listener.onProgress(progress);
    }

    public void removeProgressListener(ProgressListener listener) {
        listeners.remove(listener);
    }

    /**
     * The download starts as soon as the region exists, with this manager observing its status.
     */
    @Override
    public void onCreate(OfflineRegion offlineRegion) {
        offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);
        offlineRegion.setObserver(this);
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void mapboxTileCountLimitExceeded(long limit) {
    }

    @Override
    public void onError(OfflineRegionError error) {
    }

    /**
     * For example, 150 completed of 600 required resources gives 0.25. progress is a single field,
     * so while several regions download, listeners see whichever region reported last.
     */
    @Override
    public void onStatusChanged(OfflineRegionStatus status) {
        //Calculate the download progress in [0.0, 1.0]
        // Until the required count is known (0), no progress is made.
        progress = status.getRequiredResourceCount() == 0 ? 0.0 : (double) status.getCompletedResourceCount() /
                status.getRequiredResourceCount();

        // Listeners must not add or remove listeners from inside onProgress. The ArrayList is
        // being iterated here and would throw ConcurrentModificationException.
        for (ProgressListener listener : listeners) {
            listener.onProgress(progress);
        }
    }

    /**
     * Callback that receives the offline regions that have been listed.
     */
    public interface RegionsCallback {
        void onRegionsLoaded(List<OfflineRegionInfo> infos);
    }

    /**
     * This interface is available in case callbacks need to be registered for
     * the progress of the map download.
     */
    public interface ProgressListener {
        void onProgress(double progress);
    }
}
