/*
 * Shows a live camera preview, lets the user tap to focus, and saves a captured photo to a temp
 * file that is handed to PictureActivity. onResume checks the CAMERA permission and either calls
 * setupCamera at once or leaves that to onRequestPermissionsResult. setupCamera places a fresh
 * CameraPreview and, when no camera is open, looks up the camera ids and calls openCamera.
 * openCamera picks a picture size, restarts the preview and then sets the orientation, all through
 * the shared camera field. onPause releases that camera and nulls the field, which is what lets
 * the next resume open it again.
 */
package nl.briterel.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nl.briterel.briterel.R;
import nl.briterel.ui.camera.CameraPreview;
import nl.briterel.util.ImageStorage;

public class CameraActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Side of the square tap-to-focus area in the camera's focus coordinates, where each axis
     * spans -1000..1000; 300 is 15% of the 2000-unit width.
     */
    private static final int FOCUS_AREA_SIZE = 300;

    @Bind(R.id.camera_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.camera_preview)
    FrameLayout mCameraPreviewFrame;

    /**
     * The open camera, or null before the first open and after releaseCamera; onTouch checks for
     * null before using it.
     */
    private Camera camera;
    /**
     * Filled by findCameraIds, -1 when no camera faces that way; useFrontCamera decides which of
     * the two ids openCamera and setCameraOrientation use.
     */
    private int frontCameraId;
    private int backCameraId;
    private CameraPreview cameraPreview;
    private boolean useFrontCamera;

    /**
     * Slides this screen up from the bottom while the caller's screen stays put; onCreate
     * registers the reverse pair with setTransitionAnimations.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CameraActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay_still);
    }

    private boolean hasCameraFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    private void setupCamera() {
        // Keeps the display awake while the camera screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The preview must exist before openCamera, because openCamera calls restartPreview on it.
        // The one from an earlier resume is removed first, so only one preview shows.
        mCameraPreviewFrame.removeAllViews();
        cameraPreview = new CameraPreview(this, camera);
        mCameraPreviewFrame.addView(cameraPreview);
        cameraPreview.setOnTouchListener(this);

        // Without a camera the screen closes before any camera id lookup or open is tried.
        if (!hasCameraFeature(this)) {
            Toast.makeText(this, "Sorry, your phone does not have a camera!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // After onPause the field is null, so each resume reopens the camera; if a camera is still
        // open, it is kept as it is.
        if (camera == null) {
            findCameraIds();
            openCamera();
        }
    }

    /**
     * Scans every camera, and when several face the same way the highest index wins. Example:
     * cameras 0 back, 1 front, 2 back give backCameraId 2 and frontCameraId 1.
     */
    private void findCameraIds() {
        frontCameraId = -1;
        backCameraId = -1;
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i;
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Turns the display rotation into degrees and combines it with the sensor's mounting angle, so
     * the saved JPEG rotation and the on-screen preview both line up with how the device is held.
     */
    private void setCameraOrientation() {
        int cameraId = useFrontCamera ? frontCameraId : backCameraId;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int orientation;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: the sum is subtracted from 360 to undo the mirroring. Example: display
            // 90° and sensor 270° give (360 - 0) % 360 = 0.
            orientation = (360 - (degrees + info.orientation) % 360) % 360;
        } else {
            // Back camera: the display rotation is subtracted from the sensor angle, and the +360
            // keeps the result non-negative. Example: sensor 90° with display 0° gives 90; with
            // display 270° it gives 180.
            orientation = (info.orientation - degrees + 360) % 360;
        }

        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(orientation);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(orientation);
    }

    @OnClick(R.id.camera_button_capture)
    public void capturePhoto() {
        // Only the JPEG callback is passed; the shutter and raw callbacks are null. The JPEG bytes
        // arrive in the callback, are written to a temp file, and PictureActivity receives that
        // file.
        camera.takePicture(null, null, new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                try {
                    File file = ImageStorage.writeTempFile(CameraActivity.this, data);
                    PictureActivity.start(CameraActivity.this, file);
                } catch (IOException e) {
                    // If the write fails, the user is told and stays on the camera screen.
                    e.printStackTrace();
                    Toast.makeText(CameraActivity.this, "Sorry, the photo could not be saved!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void openCamera() {
        // Any camera this activity still holds is released first, so it never holds two at once
        // when switching between front and back.
        releaseCamera();

        if (useFrontCamera) {
            camera = Camera.open(frontCameraId);
        } else {
            camera = Camera.open(backCameraId);
        }

        Camera.Parameters params = camera.getParameters();
        List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
        // The fifth size, or the last one when the camera has fewer.
        Camera.Size size = pictureSizes.get(Math.min(4, pictureSizes.size() - 1));
        params.setPictureSize(size.width, size.height);
        camera.setParameters(params);
        // The preview restarts on the newly opened camera before the orientation is set;
        // setCameraOrientation reads this.camera, so it has to follow the open above.
        cameraPreview.restartPreview(camera);
        setCameraOrientation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // Binding has to follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        setTransitionAnimations(R.anim.stay_still, R.anim.slide_out_to_bottom);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // An empty title leaves only the up arrow and the menu in the toolbar.
            getSupportActionBar().setTitle("");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.camera_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, including ids not handled here, so no item falls through to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.menu_album:
                AlbumActivity.start(this);
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the camera while the screen is paused and nulls the field, so setupCamera opens it
        // again on the next resume.
        releaseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Must equal the request code sent with the CAMERA permission request in onResume. A
            // denial, or an interrupted request with empty arrays, closes the screen.
            case 1411: {
                if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupCamera();
                } else {
                    finish();
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without the permission, setup waits for onRequestPermissionsResult; with it, setup runs
        // on every resume.
        if (
                android.support.v4.app.ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CAMERA},
                    1411);
        } else {
            setupCamera();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Builds a focus square around the touch point, switches to one-shot auto focus and starts
        // it; without an open camera the touch is consumed and nothing else happens.
        if (camera != null) {
            camera.cancelAutoFocus();
            Rect focusRect = calculateFocusRect(event.getX(), event.getY());
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getFocusMode() != Camera.Parameters.FOCUS_MODE_AUTO) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            // Devices that report zero focus areas still get an auto focus run, just without a
            // chosen area.
            if (parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList<>();
                // The weight 300 lies inside the Camera.Area range of 1..1000.
                focusAreas.add(new Camera.Area(focusRect, 300));
                parameters.setFocusAreas(focusAreas);
            }

            try {
                camera.cancelAutoFocus();
                camera.setParameters(parameters);
                camera.startPreview();
                // When the one-shot focus finishes, continuous focus is restored where the camera
                // supports it and the areas are cleared, so later framing is not pinned to the old
                // tap point.
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (!camera.getParameters().getFocusMode().equals(
                                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            Camera.Parameters parameters = camera.getParameters();
                            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                            }
                            if (parameters.getMaxNumFocusAreas() > 0) {
                                parameters.setFocusAreas(null);
                            }
                            camera.setParameters(parameters);
                            camera.startPreview();
                        }
                    }
                });
            } catch (Exception e) {
                // A camera error during the focus setup is only logged, and the touch is still
                // consumed.
                e.printStackTrace();
            }
        }

        // Returning true consumes the touch, so the preview keeps receiving the rest of the
        // gesture.
        return true;
    }

    // Maps a touch point on the preview to the camera's -1000..1000 focus coordinate space.
    private Rect calculateFocusRect(float x, float y) {
        // Example: a tap at x 540 on a 1080-wide preview maps to 0, which clamps to a left edge of
        // -150, giving a square from -150 to 150.
        int left = clampFocusCoordinate(
                (int) ((x / cameraPreview.getWidth()) * 2000 - 1000), FOCUS_AREA_SIZE);
        int top = clampFocusCoordinate(
                (int) ((y / cameraPreview.getHeight()) * 2000 - 1000), FOCUS_AREA_SIZE);

        return new Rect(left, top, left + FOCUS_AREA_SIZE, top + FOCUS_AREA_SIZE);
    }

    /**
     * Shifts a coordinate by half the area size to get the left or top edge. If the half size
     * would carry the square past ±1000, it is put against that edge instead. Example: -950
     * becomes -1000, 950 becomes 700.
     */
    private int clampFocusCoordinate(int coordinate, int focusAreaSize) {
        if (Math.abs(coordinate) + focusAreaSize / 2 > 1000) {
            if (coordinate > 0) {
                coordinate = 1000 - focusAreaSize;
            } else {
                coordinate = -1000;
            }
        } else {
            coordinate -= focusAreaSize / 2;
        }

        return coordinate;
    }
}
