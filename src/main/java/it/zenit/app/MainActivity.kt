package it.zenit.app

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.view.Choreographer
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.P_2
import androidx.lifecycle.o_2
import androidx.lifecycle.p_2
import b.m_2
import app.camera.CameraBinder
import app.camera.ContentComposer
import app.camera.PreviewStartCoroutine
import app.camera.TouchHandler
import f1.l0_2
import app.render.SkyOverlayView
import app.render.SkyRenderer
import app.sky.SkyCatalog
import app.sky.SkyViewModel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class MainActivity : m_2(), Choreographer.FrameCallback {

    lateinit var viewModel: SkyViewModel
    lateinit var glView: GLSurfaceView
    lateinit var renderer: SkyRenderer
    lateinit var overlay: SkyOverlayView
    lateinit var previewView: O.k_2
    var previewUseCase: y.L_2? = null
    var boundCamera: N.b_2? = null
    var running = false

    val displayListener = O.g_2(this, 1)

    val permissionLauncher: C.e_2

    init {
        // Registrazione del launcher per la richiesta dei permessi.
        val contract = A.n_2(16)
        val callback = E0.i_2(7, this)
        val registry = Q
        // The counter makes each key unique, so two registrations never share an entry.
        val key = "activity_rq#" + P.getAndIncrement()
        val lifecycleRegistry = x
        // Registration must happen while the lifecycle is still before STARTED, which is why it
        // runs in the constructor.
        if (lifecycleRegistry.d >= androidx.lifecycle.n_2.STARTED) {
            throw IllegalStateException(
                "LifecycleOwner $this is attempting to register while current state is ${lifecycleRegistry.d}. " +
                    "LifecycleOwners must call register before they are STARTED."
            )
        }
        val requestCodes = registry.b
        // A key that already has a request code keeps it; otherwise the first candidate not yet
        // used is taken.
        if (requestCodes[key] == null) {
            // Sceglie un request code non ancora usato.
            val candidates = N2.a_2(N2.g_2(e.e_2.y, N2.m_2(1, 1))).iterator()
            var code: Int
            // Throws if every candidate code is already taken.
            do {
                if (!candidates.hasNext()) {
                    throw NoSuchElementException("Sequence contains no element matching the predicate.")
                }
                code = (candidates.next() as Number).toInt()
            } while (registry.a_3.containsKey(code))
            // The code is stored in both directions, code to key and key to code.
            registry.a_3[code] = key
            requestCodes[key] = code
        }
        val entries = registry.c
        // An existing entry for this key is reused so earlier observers stay attached.
        val entry = entries[key] as e.d_2? ?: e.d_2(lifecycleRegistry)
        val observer = e.b_2(registry, key, callback, contract)
        entry.a.a(observer)
        entry.b.add(observer)
        entries[key] = entry
        permissionLauncher = C.e_2(registry, key, contract, 9, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Full-screen: nascondi status e navigation bar.
        W0.c_2.Q(window, false)
        // Keeps the display on while the activity is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.let { decor ->
            val controller: g3.d_2 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Q1.f0_2(window, A.t0_2(decor))
            } else {
                Q1.d0_2(window, A.t0_2(decor))
            }
            controller.y()
            controller.M()
        }

        SkyCatalog.initialize(this)

        viewModel = SkyViewModel(this)
        renderer = SkyRenderer(viewModel.catalog)

        // PreviewView (sotto il GLSurfaceView trasparente)
        previewView = O.k_2(this).apply {
            setImplementationMode(O.h_2.PERFORMANCE)
            setScaleType(O.i_2.FILL_CENTER)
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
        val content = C0.c_2(-2082485788, ContentComposer(this, 1), true)
        // Reuses a content view already in place instead of adding a second one.
        val existing = window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as? l0_2
        if (existing != null) {
            existing.setParentCompositionContext(null)
            existing.setContent(content)
        } else {
            val composeView = l0_2(this)
            composeView.setParentCompositionContext(null)
            composeView.setContent(content)
            val decor = window.decorView
            // Each owner tag is set to this activity only when none is present, so one set earlier
            // is kept.
            if (P_2.b(decor) == null) {
                P_2.d(decor, this)
            }
            if (P_2.c(decor) == null) {
                decor.setTag(2131230915, this)
            }
            if (g3.l_2.q(decor) == null) {
                decor.setTag(2131230914, this)
            }
            setContentView(composeView, c.a_2.a)
        }

        // Scope delle coroutine legato al lifecycle, creato una sola volta.
        val lifecycleRegistry = x
        lateinit var scope: p_2
        // compareAndSet ensures a single scope; if another thread stores one first, the loop
        // rereads and uses that one.
        outer@ while (true) {
            val scopeRef = lifecycleRegistry.a
            val current = scopeRef.get() as p_2?
            if (current != null) {
                scope = current
                break
            }
            val created = p_2(lifecycleRegistry, C.j_2.f0(P2.p0(null), U2.n_2.a.N))
            do {
                if (scopeRef.compareAndSet(null, created)) {
                    // Only the instance that won the compareAndSet launches this job.
                    P2.z_2.q(created, U2.n_2.a.N, null, o_2(created, null), 2)
                    scope = created
                    break@outer
                }
            } while (scopeRef.get() == null)
        }
        P2.z_2.q(scope, null, null, PreviewStartCoroutine(this, null), 3)

        // Permessi runtime mancanti.
        val perms = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
        )
        val missing = perms.filter {
            a.a_2.e(this, it) != PackageManager.PERMISSION_GRANTED
        }
        // Location and camera permissions are requested together; when all are already granted the
        // model is told directly.
        if (missing.isNotEmpty()) permissionLauncher.A(missing.toTypedArray())
        else viewModel.onPermissionsGranted()

        // Camera solo se l'utente l'ha attivata in passato.
        if (viewModel.settings.cameraEnabled.value) {
            bindCamera(allowFacingSwitch = true)
        }

        viewModel.checkForUpdates(manual = false)
    }

    fun bindCamera(allowFacingSwitch: Boolean) {
        val provider = N.d_2.g
        // The init future is created once under the lock and shared by later calls.
        val initFuture = synchronized(provider.a) {
            var future = provider.b
            if (future == null) {
                future = I2.b_2.D(I.c_2(provider, 1, y.r_2(this)))
                provider.b = future
            }
            future
        }
        val transform = E0.i_2(4, C1.c_2(6, this))
        val executor = I2.b_2.A()
        val providerFuture = D.i_2.f(initFuture, A.t0_2(2, transform), executor)
        providerFuture.a(CameraBinder(providerFuture, this, allowFacingSwitch), H1.c_2.a(this))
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
            handler.post(A.E_2(25, sensors))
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
        display?.let { previewUseCase?.D(it.rotation) }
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
            Handler(thread.looper).post(A.P_2(sensors, 14, latch))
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
        P2.z_2.b(viewModel.scope, null)
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        display?.let { previewUseCase?.D(it.rotation) }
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
