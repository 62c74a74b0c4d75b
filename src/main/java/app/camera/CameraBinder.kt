/*
 * Once the provider future resolves, unbinds all camera use cases and then either clears the
 * activity's camera and resets zoom to 1.0, or binds a new 4:3 preview to the default back camera.
 * Low-light setup runs only when the snapshot's sun value is below -4.0 and the low-light setting
 * is on: it picks a slow auto-exposure frame-rate range and raises exposure compensation to its
 * maximum. Results are written back to the activity (camera, preview) and its view model (camera,
 * zoom).
 */
package app.camera

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.util.Range
import androidx.camera.camera2.interop.Camera2Interop
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import app.sky.CelestialBody
import app.sky.latitudeOf
import camera.CameraController
import com.google.common.util.concurrent.ListenableFuture
import it.zenit.app.MainActivity

class CameraBinder(
    val provider: ListenableFuture<ProcessCameraProvider>,
    val activity: MainActivity,
    val bindCamera: Boolean,
) : Runnable {

    override fun run() {
        // get() blocks until the future completes and throws if the provider could not be
        // obtained.
        val cp = provider.get()
        // Unbind every use case before (re)binding
        cp.unbindAll()
        if (!bindCamera) {
            activity.camera = null
            activity.viewModel.zoom = 1.0
        } else {
            val now = activity.viewModel.snapshot
            // Low-light setup only when the sun is more than 4 degrees down and the setting is on
            val sundown = (now?.let { latitudeOf(it.rotate(it.findBody(CelestialBody.SUN).position)) } ?: 0.0) < -4.0 &&
                activity.viewModel.settings.lowLightMode.value
            val builder = Preview.Builder().setResolutionSelector(ResolutionSelector.Builder()
                .setAspectRatioStrategy(AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY).build())
            // With no display attached, rotation 0 is used.
            val rot = activity.display?.rotation ?: 0
            builder.setTargetRotation(rot)
            if (sundown) {
                // AE frame rate range of the first back camera, capped at 30 fps
                val fps = runCatching {
                    val mgr = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    // first throws when no back-facing camera exists, and runCatching turns that
                    // into a null fps, skipping the option.
                    val backId = mgr.cameraIdList.first {
                        mgr.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
                    }
                    mgr.getCameraCharacteristics(backId).get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
                        ?.filter { r -> r.upper <= 30 }
                        ?.minWithOrNull(compareBy<Range<Int>>({ r -> r.upper }, { r -> r.lower }))
                }.getOrNull()
                // The option is set on the builder before build() so the built preview carries it.
                if (fps != null) Camera2Interop.Extender(builder).setCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fps)
            }
            val preview = builder.build()
            preview.setSurfaceProvider(activity.previewView.surfaceProvider)
            activity.preview = preview
            // A failure here is caught, and the lines after it in this block are skipped; the
            // reference to the camera unbound above is dropped.
            runCatching {
                val bc = cp.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview)
                activity.camera = bc
                bc.cameraInfo.zoomState.observe(activity, ObserverDelegate(PermissionCallback(activity, 0)))
                activity.viewModel.camera = CameraController(bc.cameraControl)
                val es = bc.cameraInfo.exposureState
                if (sundown && es.isExposureCompensationSupported) {
                    // The range's upper end is the highest compensation index the camera allows.
                    bc.cameraControl.setExposureCompensationIndex(es.exposureCompensationRange.upper)
                }
            }.onFailure { activity.camera = null }
        }
    }
}
