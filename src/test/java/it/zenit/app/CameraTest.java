/*
 * Checks the Fotocamera switch of MainActivity against a simulated back camera that Robolectric's
 * camera shadows expose to CameraX. addBackCamera registers the camera's characteristics. start
 * adds that camera and a rotation sensor, grants the given permissions and builds the activity.
 * CameraX works on its own threads, so untilBound waits for it to attach or release the camera.
 * The first test binds the preview and checks its frame-rate range, exposure, zoom and unbinding;
 * the second denies the camera permission and checks that the switch asks for it.
 */
package it.zenit.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import androidx.camera.camera2.impl.Camera2ImplConfig;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.test.core.app.ApplicationProvider;

import app.sky.SkyViewModel;

import java.time.Instant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Job 20 (issue 10): "Fotocamera" binds the CameraX preview under the sky, with camera zoom and the low-light settings. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private ActivityController<MainActivity> controller;

    /** A back camera that digital-zooms to 30× and offers AE ranges [30,60], [7,30] and [15,15]. */
    private void addBackCamera() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
            new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 30f);
        // Of the three ranges on offer, the low-light preview is expected to run at the fixed
        // [15,15] one asserted in the test.
        shadow.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES,
            new Range[] {new Range<>(30, 60), new Range<>(7, 30), new Range<>(15, 15)});
        shadow.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-12, 12));
        // Compensation runs from −12 to +12 steps of 1/6 EV, so the index 12 awaited in the test
        // is 12 × 1/6 = +2 EV, the top of the range.
        shadow.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, new Rational(1, 6));
        // HAL formats PRIVATE, YUV_420_888 and BLOB; 320×240 fits Robolectric's display for the preview
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
            .addOutputSize(0x22, new Size(320, 240)).addOutputSize(0x23, new Size(320, 240))
            .addOutputSize(0x21, new Size(1280, 960)).build());
        // The camera is registered under id "0" before any activity is built, so CameraX can find
        // it when the preview binds.
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
    }

    private MainActivity start(String... permissions) {
        addBackCamera();
        // a rotation sensor: the view follows the phone, so a pinch zooms the camera (SkyViewModel.zoomBy)
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
            .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        // Only the permissions passed in are granted: all of them for the binding test, location
        // alone for the permission test.
        Screen.grant(permissions);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screen.frames(5);
        return controller.get();
    }

    /** CameraX initialises and binds on its own threads: they get real time while the clock moves. */
    private static void untilBound(MainActivity activity, boolean bound) throws InterruptedException {
        // Polls until activity.camera is non-null when bound is true, or null when it is false.
        Screen.await(bound ? "the camera bound" : "the camera unbound", () -> (activity.camera != null) == bound);
    }

    @After
    public void tearDown() throws Exception {
        Screen.finish(controller);
    }

    @Test
    public void fotocameraBindsThePreviewZoomsAtNightSettingsAndUnbinds() throws Exception {
        MainActivity activity = start(Screen.PERMISSIONS);
        SkyViewModel viewModel = activity.getViewModel();
        // 22:00 in Rome in January: the Sun is far below the horizon; low-light mode is on by default
        viewModel.getClock().jumpTo(Instant.parse("2025-01-15T21:00:00Z").toEpochMilli());
        Screen.frames(5);

        Screen.click(activity, "Fotocamera");
        untilBound(activity, true);
        ProcessCameraProvider provider = ProcessCameraProvider.getInstance(activity).get();
        // The Preview use case is bound to this activity and feeds the activity's PreviewView,
        // whose surface provider it holds.
        assertTrue(provider.isBound(activity.getPreview()));
        assertSame(activity.previewView.getSurfaceProvider(), activity.getPreview().getSurfaceProvider());
        // The switch's state is persisted under "cam" in the "zenit" preferences.
        assertTrue(activity.getSharedPreferences("zenit", Context.MODE_PRIVATE).getBoolean("cam", false));
        // Camera2ImplConfig reads back the capture-request options the preview carries, here the
        // target fps range.
        assertEquals(new Range<>(15, 15), new Camera2ImplConfig(activity.getPreview().getCurrentConfig())
            .getCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, null));
        // the camera applies the exposure on its own thread, as it does the zoom below
        Screen.await("exposure 12", () -> activity.camera.getCameraInfo().getExposureState().getExposureCompensationIndex() == 12);

        viewModel.zoomBy(2.0); // what ScaleListener does on a pinch
        // the camera applies the ratio on its own thread, and its zoom state comes back through LiveData
        Screen.await("zoom ratio 2", () -> Math.abs(activity.camera.getCameraInfo().getZoomState().getValue().getZoomRatio() - 2.0f) < 1e-3f);
        assertEquals(2.0, viewModel.getZoom(), 1e-3);
        // The view model's zoom limit stays at 10 even though the camera offers 30× digital zoom.
        assertEquals(10.0, viewModel.maxZoom, 0.0);

        Screen.click(activity, "Fotocamera");
        untilBound(activity, false);
        assertNull(activity.camera);
        assertFalse(provider.isBound(activity.getPreview()));
        // Turning the camera off releases it and returns the view's zoom to 1.
        assertEquals(1.0, viewModel.getZoom(), 0.0);
    }

    @Test
    public void fotocameraWithoutThePermissionAsksForIt() {
        MainActivity activity = start(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the start asked for the camera too: refused
        ShadowActivity.PermissionsRequest atStart = shadowOf(activity).getLastRequestedPermission();
        // answered as the system answers (Activity.dispatchActivityResult), which also ends the pending request
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, atStart.requestedPermissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED});
        // dispatchActivityResult is not public, so it is reached by reflection, with the start-up
        // request's code and a single DENIED result.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
            ClassParameter.from(String.class, "@android:requestPermissions:"), ClassParameter.from(int.class, atStart.requestCode),
            ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, answer), ClassParameter.from(String.class, "test"));
        Screen.click(activity, "Fotocamera");
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // A request object other than the start-up one shows that the tap itself asked, and for
        // the camera alone.
        assertNotSame(atStart, asked);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
        // the switch shows on while the request is pending
        assertTrue(activity.getViewModel().settings.getCameraOn());
    }
}
