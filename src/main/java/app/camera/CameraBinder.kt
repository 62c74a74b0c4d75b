package app.camera

import A.M_2
import A.b0_2
import A.p0
import A.q0_2
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Trace
import android.util.Range
import app.sky.CelestialBody
import app.sky.latitudeOf
import g3.l_2
import it.zenit.app.MainActivity
import y.L_2
import y.c_2
import y.o_2
import y.x_2

class CameraBinder(
    val provider: D.b_2,
    val activity: MainActivity,
    val bindCamera: Boolean,
) : Runnable {

    override fun run() {
        val cp = provider.get() as N.d_2
        // Unbind every use case before (re)binding
        Trace.beginSection(c_2.d0("CX:unbindAll"))
        // The finally keeps the trace section balanced even when unbinding throws.
        try {
            l_2.e()
            N.d_2.b(cp, 0)
            cp.c.v()
        } finally {
            Trace.endSection()
        }
        if (!bindCamera) {
            // Without binding, drop the camera reference and reset zoom to 1.0.
            activity.camera = null
            activity.viewModel.zoom.value = 1.0
        } else {
            // With no snapshot the sun counts as 0 degrees, so low-light setup stays off.
            val now = activity.viewModel.snapshot
            // Low-light setup only when the sun is more than 4 degrees down and the setting is on
            val sundown = (now?.let { latitudeOf(it.rotate(it.findBody(CelestialBody.SUN).position)) } ?: 0.0) < -4.0 &&
                activity.viewModel.settings.lowLightMode.value
            val builder = x_2(1)
            val dcp = L.a_2.a
            builder.b.q(b0_2.p, L.b_2(dcp, null, 0))
            val rot = activity.display?.rotation ?: 0
            builder.b.q(b0_2.i, rot)
            builder.b.q(b0_2.j, rot)
            if (sundown) {
                // AE frame rate range of the first back camera, capped at 30 fps
                val fps = runCatching {
                    val mgr = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    // first throws when no camera faces back; runCatching then yields null and no
                    // rate is set.
                    val backId = mgr.cameraIdList.first {
                        mgr.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
                    }
                    // From [15,15], [7,30] and [30,60], the cap drops [30,60] and the smallest
                    // upper bound picks [15,15]; ties go to the smaller lower bound.
                    mgr.getCameraCharacteristics(backId).get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
                        ?.filter { r -> r.upper <= 30 }
                        ?.minWithOrNull(compareBy<Range<Int>>({ r -> r.upper }, { r -> r.lower }))
                }.getOrNull()
                if (fps != null) builder.b.n(
                    q.a_2.G(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE),
                    M_2.ALWAYS_OVERRIDE,
                    fps,
                )
            }
            val config = q0_2(p0.a(builder.b))
            b0_2.p(config)
            val preview = L_2(config)
            preview.p = L_2.w
            preview.C(activity.previewView.surfaceProvider)
            activity.preview = preview
            // A failure here is caught, and the lines after it in this block are skipped.
            runCatching {
                val bc = cp.c(activity, o_2.c, preview)
                activity.camera = bc
                bc.K.Y.b.h().e(activity) { state -> activity.viewModel.hdrAvailable.value = state.g() }
                activity.viewModel.renderer = { activity.viewModel.appliedFps.value = 0 }
                val es = bc.K.Y.b.k()
                // In low light, exposure compensation goes to the top of the camera's range.
                if (sundown && es.g()) {
                    bc.K.X.g((es.L as s.b_2).a(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE).upper)
                }
            }
        }
    }
}
