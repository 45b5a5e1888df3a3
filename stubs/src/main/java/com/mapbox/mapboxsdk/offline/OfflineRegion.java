// Stand-in for Mapbox's OfflineRegion: a region kept by the OfflineManager with its metadata. An
// active download fetches nothing; it reports its tiles done in a few steps on the main thread to
// the observer until complete.
package com.mapbox.mapboxsdk.offline;

import android.os.Handler;

public class OfflineRegion {
    public static final int STATE_INACTIVE = 0;
    public static final int STATE_ACTIVE = 1;
    private static final int DOWNLOAD_STEPS = 4;
    private static final int STEP_MILLIS = 250;

    private final OfflineManager manager;
    private final Handler handler;
    private final byte[] metadata;
    private final long requiredCount;
    private long completedCount;
    private int downloadState = STATE_INACTIVE;
    private OfflineRegionObserver observer;

    private final Runnable downloadStep = new Runnable() {
        @Override
        public void run() {
            // Each step adds a quarter of the tiles, at least one, every STEP_MILLIS: 10 tiles go
            // 2, 4, 6, 8, 10 over five steps. Mapbox's counts follow real downloads.
            completedCount = Math.min(requiredCount, completedCount + Math.max(1, requiredCount / DOWNLOAD_STEPS));
            if (completedCount == requiredCount) {
                downloadState = STATE_INACTIVE;
            }
            else {
                handler.postDelayed(this, STEP_MILLIS);
            }
            if (observer != null) {
                observer.onStatusChanged(new OfflineRegionStatus(completedCount, requiredCount));
            }
        }
    };

    OfflineRegion(OfflineManager manager, Handler handler, OfflineTilePyramidRegionDefinition definition, byte[] metadata) {
        this.manager = manager;
        this.handler = handler;
        this.metadata = metadata;
        this.requiredCount = definition.getTileCount();
    }

    public byte[] getMetadata() {
        return metadata;
    }

    public void setObserver(OfflineRegionObserver observer) {
        this.observer = observer;
    }

    /** STATE_ACTIVE downloads what is left, STATE_INACTIVE pauses. */
    public void setDownloadState(int state) {
        handler.removeCallbacks(downloadStep);
        downloadState = completedCount < requiredCount ? state : STATE_INACTIVE;
        if (downloadState == STATE_ACTIVE) {
            handler.postDelayed(downloadStep, STEP_MILLIS);
        }
    }

    public void delete(final OfflineRegionDeleteCallback callback) {
        handler.removeCallbacks(downloadStep);
        downloadState = STATE_INACTIVE;
        manager.remove(this);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onDelete();
            }
        });
    }

    /**
     * Only onStatusChanged is ever called here, while Mapbox's region calls
     * mapboxTileCountLimitExceeded when a download passes the tile limit.
     */
    public interface OfflineRegionObserver {
        void onStatusChanged(OfflineRegionStatus status);

        void onError(OfflineRegionError error);

        void mapboxTileCountLimitExceeded(long limit);
    }

    public interface OfflineRegionDeleteCallback {
        void onDelete();

        void onError(String error);
    }
}
