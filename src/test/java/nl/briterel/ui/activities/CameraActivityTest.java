/*
 * Tests CameraActivity on Robolectric's shadow camera: permission handling, preview, tap to focus,
 * capture, the album menu, picture rotation per display rotation and picture size choice.
 * setUpCamera registers a back camera and returns the Parameters that ShadowCamera keeps, so tests
 * read back what the activity wrote into them. openCamera reaches the activity through the
 * dashboard's camera button. AlbumActivityTest reuses setUpCamera and openCamera.
 */
package nl.briterel.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplay;

import java.io.File;
import java.lang.reflect.Field;

import nl.briterel.AppRunner;
import nl.briterel.briterel.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /** A back camera (sensor at 90 degrees), five picture sizes, a focus area; kept by ShadowCamera. */
    static Camera.Parameters setUpCamera() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The rotation expectations in the second test follow from this 90.
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        // Five sizes from 2048x1536 down to 800x600, all 4:3.
        parameters.set("picture-size-values", "2048x1536,1600x1200,1280x960,1024x768,800x600");
        parameters.set("max-num-focus-areas", "1");
        // Released so the activity can open camera 0 itself. The parameters stay with
        // ShadowCamera.
        camera.release();
        return parameters;
    }

    /** The dashboard's camera button. */
    static Activity openCamera(boolean granted) {
        // Granted only on request, so the refusal path sees the permission request.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity dashboard = MainSettingsActivityTest.dashboard();
        MainSettingsActivityTest.click(dashboard, R.id.dashboard_button_camera);
        Activity camera = AppRunner.follow(dashboard);
        assertEquals(CameraActivity.class, camera.getClass());
        return camera;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal. Dispatching runs the preview's touch handling
        // directly, without a real input pipeline.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void cameraAsksPermissionClosesIfRefusedPreviewsFocusesCapturesAndOpensTheAlbum() {
        Camera.Parameters parameters = setUpCamera();
        Activity camera = openCamera(false);
        ShadowActivity.PermissionsRequest request = shadowOf(camera).getLastRequestedPermission();
        assertEquals(1411, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The denial is passed back with the same request code, after which the activity finishes.
        camera.onRequestPermissionsResult(1411, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(camera.isFinishing());

        camera = openCamera(true);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        View preview = ((ViewGroup) camera.findViewById(R.id.camera_preview)).getChildAt(0);
        // A tap at the preview's centre switches to auto focus with a single focus area.
        touch(preview, MotionEvent.ACTION_DOWN, preview.getWidth() / 2f, preview.getHeight() / 2f);
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, parameters.getFocusMode());
        assertEquals(1, parameters.getFocusAreas().size());

        MainSettingsActivityTest.click(camera, R.id.camera_button_capture);
        // Capture starts PictureActivity, marked as from the camera, with a file that exists on
        // disk.
        Intent picture = shadowOf(camera).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), picture.getComponent().getClassName());
        assertTrue(picture.getBooleanExtra("EXTRA_FROM_CAMERA", false));
        assertTrue(((File) picture.getSerializableExtra("EXTRA_PICTURE_FILE")).isFile());

        assertTrue(shadowOf(camera).clickMenuItem(R.id.menu_album));
        assertEquals(AlbumActivity.class, AppRunner.follow(camera).getClass());
    }

    @Test
    public void focusSquareCoversTheTapInsideTheCameraRangeAndPictureTurnsWithTheDisplay() {
        Camera.Parameters parameters = setUpCamera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        Display display = ShadowDisplay.getDefaultDisplay();
        // Display rotation paired with the expected picture rotation. Each pair fits (90 - display
        // degrees + 360) % 360; for example 270 gives 180.
        int[][] rotations = {{Surface.ROTATION_0, 90}, {Surface.ROTATION_90, 0}, {Surface.ROTATION_270, 180}};
        for (int[] rotation : rotations) {
            shadowOf(display).setRotation(rotation[0]);
            setUpCamera(); // ShadowCamera's setDisplayOrientation overwrites the sensor angle
            AppRunner.start(intent);
            assertEquals(rotation[1], parameters.getInt("rotation"));
        }

        View preview = ((ViewGroup) AppRunner.start(intent).findViewById(R.id.camera_preview)).getChildAt(0);
        int down = MotionEvent.ACTION_DOWN;
        touch(preview, down, 0, 0);
        // A tap maps to the camera's -1000..1000 range, and the 300-wide square is clamped to stay
        // inside it. A corner tap centred at -1000 would reach -1150, so the square becomes
        // -1000..-700.
        assertEquals(new Rect(-1000, -1000, -700, -700), parameters.getFocusAreas().get(0).rect);
        touch(preview, down, preview.getWidth(), preview.getHeight());
        assertEquals(new Rect(700, 700, 1000, 1000), parameters.getFocusAreas().get(0).rect);
        touch(preview, down, preview.getWidth() * 0.3f, preview.getHeight() * 0.6f);
        // 0.3 of the width maps to -400 and 0.6 of the height maps to 200. A 300-wide square
        // centred there spans -550..-250 by 50..350.
        assertEquals(new Rect(-550, 50, -250, 350), parameters.getFocusAreas().get(0).rect);
    }

    @Test
    public void cameraWithThreeSizesAndNoContinuousFocusOpensKeepsOnePreviewAndStaysOnAuto() throws Exception {
        Camera.Parameters parameters = setUpCamera();
        // Replaces the five sizes from setUpCamera with three, the smallest being 640x480.
        parameters.set("picture-size-values", "1024x768,800x600,640x480");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        // Of these three sizes the activity chose 640x480.
        assertEquals(640, parameters.getPictureSize().width);
        ViewGroup frame = controller.get().findViewById(R.id.camera_preview);
        controller.pause().resume();
        // Pausing and resuming must not add a second preview view to the frame.
        assertEquals(1, frame.getChildCount());

        touch(frame.getChildAt(0), MotionEvent.ACTION_DOWN, 10, 10);
        // The activity's private camera is read by reflection so its auto-focus callback can be
        // fired.
        Field field = CameraActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(controller.get());
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        // After the callback reports success, the focus mode is still auto.
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, parameters.getFocusMode());
    }
}
