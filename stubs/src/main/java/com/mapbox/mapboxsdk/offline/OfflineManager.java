// Stand-in for Mapbox's OfflineManager: keeps the offline regions created through it, with their
// metadata, in memory for the life of the application. Answers come on the main thread.
package com.mapbox.mapboxsdk.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class OfflineManager {
    private static OfflineManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Mapbox's manager keeps regions in a database on disk, so they outlive the process; these do
     * not.
     */
    private final List<OfflineRegion> regions = new ArrayList<>();

    private OfflineManager(Context context) {
        this.context = context;
    }

    /** One manager per application, so a new application starts without regions. */
    public static synchronized OfflineManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new OfflineManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Creation always succeeds here and onError is never called, while Mapbox reports database
     * failures through it.
     */
    public void createOfflineRegion(OfflineTilePyramidRegionDefinition definition, byte[] metadata,
                                    final CreateOfflineRegionCallback callback) {
        final OfflineRegion region = new OfflineRegion(this, handler, definition, metadata);
        regions.add(region);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCreate(region);
            }
        });
    }

    public void listOfflineRegions(final ListOfflineRegionsCallback callback) {
        final OfflineRegion[] list = regions.toArray(new OfflineRegion[0]);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onList(list);
            }
        });
    }

    void remove(OfflineRegion region) {
        regions.remove(region);
    }

    public interface CreateOfflineRegionCallback {
        void onCreate(OfflineRegion offlineRegion);

        void onError(String error);
    }

    public interface ListOfflineRegionsCallback {
        void onList(OfflineRegion[] offlineRegions);

        void onError(String error);
    }
}
