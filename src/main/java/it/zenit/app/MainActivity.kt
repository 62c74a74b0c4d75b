package it.zenit.app

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.view.Choreographer
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.camera.core.Camera
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.activity.ComponentActivity
import app.camera.CameraBinder
import app.camera.ContentComposer
import app.camera.start
import app.camera.TouchHandler
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.render.SkyOverlayView
import app.render.SkyRenderer
import app.sky.SkyCatalog
import app.sky.SkyViewModel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity(), Choreographer.FrameCallback {

    lateinit var viewModel: SkyViewModel
    lateinit var glView: GLSurfaceView
    lateinit var renderer: SkyRenderer
    lateinit var overlay: SkyOverlayView
    lateinit var previewView: PreviewView
    var preview: Preview? = null
    @JvmField var camera: Camera? = null
    var running = false

    val displayListener = DisplayRotationListener(this, 1)

    @JvmField val permissionLauncher: ActivityResultLauncher<Array<String>>

    init {
        // Registrazione del launcher per la richiesta dei permessi.
        permissionLauncher = registerForActivityResult(RequestMultiplePermissions(), PermissionResultCallback(7, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Full-screen: nascondi status e navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Keeps the display on while the activity is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.let { decor ->
            val controller = WindowInsetsControllerCompat(window, decor)
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }

        SkyCatalog.initialize(this)

        viewModel = SkyViewModel(this)
        renderer = SkyRenderer(viewModel.catalog)

        // PreviewView (sotto il GLSurfaceView trasparente)
        previewView = PreviewView(this).apply {
            setImplementationMode(PreviewView.ImplementationMode.PERFORMANCE)
            setScaleType(PreviewView.ScaleType.FILL_CENTER)
        }

        // GLSurfaceView trasparente sopra la preview.
        glView = GLSurfaceView(this).apply {
            setEGLContextClientVersion(3)
            // 8-bit RGBA with an alpha channel and no depth or stencil buffer; the alpha lets the
            // camera preview show through.
            setEGLConfigChooser(8, 8, 8, 8, 0, 0)
            holder.setFormat(PixelFormat.TRANSLUCENT)
            // Places the GL surface above the preview surface but still below the window's own
            // views.
            setZOrderMediaOverlay(true)
            // Keeps the context across pause so GL resources need not be rebuilt on resume.
            preserveEGLContextOnPause = true
            setRenderer(renderer)
            // Frames are drawn only on requestRender, which doFrame issues once per vsync.
            renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        }

        overlay = SkyOverlayView(this, viewModel)
        overlay.setOnTouchListener(TouchHandler(this))

        // Contenuto Compose: riusa la ComposeView esistente o ne crea una nuova.
        @Suppress("UNCHECKED_CAST") val content = C0.c_2(-2082485788, ContentComposer(this, 1), true).lambda as @androidx.compose.runtime.Composable () -> Unit
        // Reuses a content view already in place instead of adding a second one.
        val existing = window.decorView.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? ComposeView
        if (existing != null) {
            existing.setParentCompositionContext(null)
            existing.setContent(content)
        } else {
            val composeView = ComposeView(this)
            composeView.setParentCompositionContext(null)
            composeView.setContent(content)
            val decor = window.decorView
            // Each owner tag is set to this activity only when none is present, so one set earlier
            // is kept.
            if (decor.findViewTreeLifecycleOwner() == null) {
                decor.setViewTreeLifecycleOwner(this)
            }
            if (decor.findViewTreeViewModelStoreOwner() == null) {
                decor.setTag(R.id.view_tree_view_model_store_owner, this)
            }
            if (decor.findViewTreeSavedStateRegistryOwner() == null) {
                decor.setTag(R.id.view_tree_saved_state_registry_owner, this)
            }
            setContentView(composeView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        // Scope delle coroutine legato al lifecycle, creato una sola volta.
        lifecycleScope.launch { start() }

        // Permessi runtime mancanti.
        val perms = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
        )
        val missing = perms.filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        // Location and camera permissions are requested together; when all are already granted the
        // model is told directly.
        if (missing.isNotEmpty()) permissionLauncher.launch(missing.toTypedArray())
        else viewModel.onPermissionsGranted()

        // Camera solo se l'utente l'ha attivata in passato.
        if (viewModel.settings.cameraEnabled.value) {
            bindCamera(allowFacingSwitch = true)
        }

        viewModel.checkForUpdates(manual = false)
    }

    fun bindCamera(allowFacingSwitch: Boolean) {
        val providerFuture = ProcessCameraProvider.getInstance(this)
        providerFuture.addListener(CameraBinder(providerFuture, this, allowFacingSwitch), ContextCompat.getMainExecutor(this))
    }

    /**
     * The camera switch was set to [enabled]: the setting is saved. The showCamera collector ([start]) binds or
     * unbinds the camera as the switch changes.
     */
    fun setCameraEnabled(enabled: Boolean) {
        viewModel.settings.save()
    }

    override fun onResume() {
        super.onResume()
        glView.onResume()
        val model = viewModel
        val sensors = model.sensors
        // The sensor thread and listeners are set up only when no thread exists, so a repeated
        // onResume never registers twice.
        if (sensors.thread == null) {
            sensors.startCount++
            val thread = HandlerThread("zenit-sensori")
            thread.start()
            sensors.thread = thread
            val handler = Handler(thread.looper)
            handler.post(SensorStartTask(25, sensors))
            // Rotation sensors use delay 0 (fastest); accelerometer and magnetometer use 1 (game
            // rate). All events arrive on the sensor thread.
            sensors.rotationSensor?.let { sensors.sensorManager.registerListener(sensors, it, 0, handler) }
            sensors.fallbackRotationSensor?.let { sensors.sensorManager.registerListener(sensors, it, 0, handler) }
            sensors.accelerometer?.let { sensors.sensorManager.registerListener(sensors, it, 1, handler) }
            sensors.magnetometer?.let { sensors.sensorManager.registerListener(sensors, it, 1, handler) }
            sensors.lastSample = null
        }
        // Zero means unset; an existing start time is kept.
        if (model.noFixSince == 0L) model.noFixSince = SystemClock.elapsedRealtime()
        running = true
        (getSystemService(DISPLAY_SERVICE) as android.hardware.display.DisplayManager)
            .registerDisplayListener(displayListener, null)
        display?.let { preview?.targetRotation = it.rotation }
        // Starts the vsync loop; doFrame reposts itself while running is true.
        Choreographer.getInstance().postFrameCallback(this)
    }

    override fun onPause() {
        super.onPause()
        // Cleared first so a frame callback already queued returns without reposting.
        running = false
        glView.onPause()
        val model = viewModel
        val sensors = model.sensors
        // Listeners are removed before the thread is quit so no event targets a dead looper.
        sensors.sensorManager.unregisterListener(sensors)
        val thread = sensors.thread
        if (thread != null) {
            sensors.thread = null
            val latch = CountDownLatch(1)
            Handler(thread.looper).post(SensorStopTask(sensors, 14, latch))
            // Waits at most 300 ms for the posted task, then quits regardless of whether the latch
            // was released.
            latch.await(300L, TimeUnit.MILLISECONDS)
            thread.quitSafely()
        }
        model.settings.save()
        (getSystemService(DISPLAY_SERVICE) as android.hardware.display.DisplayManager)
            .unregisterDisplayListener(displayListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        val model = viewModel
        // Any exception from removing location updates is discarded so the rest of onDestroy still
        // runs.
        runCatching {
            model.locationManager?.removeUpdates(model.locationListener)
        }
        viewModel.scope.cancel(null)
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        display?.let { preview?.targetRotation = it.rotation }
    }

    // ---- Render loop sincronizzato al vsync ----
    override fun doFrame(frameTimeNanos: Long) {
        // Returning without reposting ends the loop until onResume posts it again.
        if (!running) return
        val vw = overlay.width
        val vh = overlay.height
        // Se updateFrame fallisce il frame viene saltato e il loop prosegue.
        runCatching {
            viewModel.updateFrame(
                viewportW = vw,
                viewportH = vh,
                displayRotation = run {
                    val d = display
                    // A missing display is treated as rotation 0.
                    d?.rotation ?: 0
                },
                pxPerDp = resources.displayMetrics.density,
            )
        }.getOrNull()?.let { frame ->
            renderer.frame = frame
            glView.requestRender()
            overlay.invalidate()
        }
        // Reposted on every frame, including frames where the update failed.
        Choreographer.getInstance().postFrameCallback(this)
    }
}
