/*
 * Shows a camera's live image on a surface. The camera comes from the constructor or from
 * restartPreview, and the surface comes from the holder callbacks; the preview runs only while
 * both exist. Every surface event and every camera swap first stops the running preview and then
 * starts it again on the current holder. Releasing the camera is left to its owner.
 */
package nl.briterel.ui.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the live picture of a Camera. The camera may still be null when the view is made; the
 * preview starts once both a camera and the surface are there.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
    }

    /**
     * Stops the preview of the camera shown so far and shows the given one instead.
     */
    public void restartPreview(Camera camera) {
        // The old camera must be stopped before the field is overwritten, because stopPreview acts
        // on the field.
        stopPreview();
        this.camera = camera;
        startPreview(getHolder());
    }

    private void startPreview(SurfaceHolder holder) {
        // Also called before the surface exists, and these checks turn such calls into no-ops;
        // surfaceCreated starts the preview later.
        if (camera == null || holder.getSurface() == null) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // A camera released by the activity can no longer preview.
            e.printStackTrace();
        }
    }

    private void stopPreview() {
        if (camera == null) return;
        try {
            camera.stopPreview();
        } catch (Exception e) {
            // Stopping a preview that never ran, or of a released camera, changes nothing.
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    /**
     * A new surface size needs the preview restarted on it.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        stopPreview();
        startPreview(holder);
    }

    /**
     * The activity releases the camera itself.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
