// Stand-in for Mapbox's MapView: a plain view that draws its map's markers on a blank ground at
// the camera's position (no tiles), turns taps into marker and map clicks, and hands its MapboxMap
// to getMapAsync callbacks on the main thread.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

public class MapView extends FrameLayout {
    private static final String STYLE_URL = "stubs://styles/plain";
    private static final int GROUND_COLOR = 0xFFE8E6DF;
    private static final int MARKER_COLOR = 0xFF3F51B5;

    private final MapboxMap map = new MapboxMap(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean destroyed;
    private float downX, downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Always this fixed address, whereas Mapbox's MapView gives the style URL that was set on it.
     */
    public String getStyleUrl() {
        return STYLE_URL;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    callback.onMapReady(map);
                }
            }
        });
    }

    /** Restores the camera kept by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("map_zoom")) {
            map.setCameraPosition(new CameraPosition(new LatLng(savedInstanceState.getDouble("map_latitude"),
                    savedInstanceState.getDouble("map_longitude")), savedInstanceState.getDouble("map_zoom")));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition position = map.getCameraPosition();
        outState.putDouble("map_latitude", position.target.getLatitude());
        outState.putDouble("map_longitude", position.target.getLongitude());
        outState.putDouble("map_zoom", position.zoom);
    }

    /** Nothing to resume: no tiles are loaded. */
    public void onResume() {
    }

    public void onPause() {
    }

    /** No tile cache to trim. */
    public void onLowMemory() {
    }

    /** Callbacks still waiting for the map are dropped. */
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    /** Before layout the screen's size stands in for the view's. */
    int viewWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int viewHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(GROUND_COLOR);
        float dotRadius = 8 * getResources().getDisplayMetrics().density;
        paint.setColor(MARKER_COLOR);
        for (Marker marker : map.getMarkers()) {
            PointF point = map.getCameraPosition().toScreen(marker.getPosition(), getWidth(), getHeight());
            if (marker.getIcon() != null) {
                Bitmap bitmap = marker.getIcon().getBitmap();
                canvas.drawBitmap(bitmap, point.x - bitmap.getWidth() / 2f, point.y - bitmap.getHeight(), paint);
            }
            else {
                // A plain dot stands for a marker without an icon, where Mapbox draws its default
                // marker image.
                canvas.drawCircle(point.x, point.y, dotRadius, paint);
            }
        }
    }

    /** A tap on a marker's icon clicks the topmost such marker; elsewhere it clicks the map. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are acted on here, whereas Mapbox's MapView also pans and zooms the camera
        // with drags and pinches.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    Marker marker = markerAt(event.getX(), event.getY());
                    if (marker == null || !map.performMarkerClick(marker)) {
                        map.performMapClick(map.getCameraPosition().fromScreen(event.getX(), event.getY(), getWidth(), getHeight()));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private Marker markerAt(float x, float y) {
        float dotRadius = 8 * getResources().getDisplayMetrics().density;
        List<Marker> markers = map.getMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            PointF point = map.getCameraPosition().toScreen(marker.getPosition(), getWidth(), getHeight());
            float halfWidth = dotRadius, top = point.y - dotRadius, bottom = point.y + dotRadius;
            if (marker.getIcon() != null) {
                halfWidth = marker.getIcon().getBitmap().getWidth() / 2f;
                top = point.y - marker.getIcon().getBitmap().getHeight();
                bottom = point.y;
            }
            if (Math.abs(x - point.x) <= halfWidth && y >= top && y <= bottom) {
                return marker;
            }
        }
        return null;
    }
}
