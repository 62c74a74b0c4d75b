/*
 * Holds the sky view's state and turns sensor, location and clock input into one FrameData per
 * rendered frame. buildFrame is the hub: it reuses or recomputes a SkyFrame snapshot of the
 * planets and Jupiter's moons, and it picks the view orientation from smoothed sensor quaternions
 * or from the manual azimuth, altitude and roll. It then derives the field of view, throttles the
 * satellite, small-body and tonight's-plan jobs, and packs the matrices for the renderer. Compose
 * state carries values to the UI, while the @Volatile fields (pose, snapshot, satellites,
 * smallBodies, caches) are written on one thread and read by pickAt, objectInfo and the background
 * updaters. Alignment runs from measureStable through alignmentSample to applyAlignment, which
 * stores the correction matrix that buildFrame applies ahead of the sensor rotation.
 */
package app.sky

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.compass.CompassActions
import calibration.Calibration
import camera.CameraController
import clock.SkyClock
import display.screenRotationMatrix
import io.github.quadevan.astronomy.Astronomy
import io.github.quadevan.astronomy.Direction
import io.github.quadevan.astronomy.Observer
import io.github.quadevan.astronomy.Time
import io.github.quadevan.astronomy.Vector
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ephemeris.EphemerisLoader
import orbits.SatellitePosition
import orbits.SmallBodyPosition
import app.ephemeris.TleRepository
import app.ephemeris.WeatherLoader
import app.render.FrameData
import orientation.OrientationMode
import orientation.OrientationSensor
import sensors.StableReading
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * Stato e logica della vista del cielo, separata dalla UI. Lo stato osservabile
 * è stato Compose; il rendering usa snapshot del cielo.
 */
class SkyViewModel(val activity: Context) {

    // ---------------- stato interno del frame ----------------
    @JvmField
    @Volatile var pose: Projection? = null
    /**
     * Last SkyFrame built by buildFrame, next to pose, the last Projection. pickAt, objectInfo and
     * currentDirectionOf read it, so they always see the time and site of the most recent frame.
     */
    @Volatile var snapshot: SkyFrame? = null
    @JvmField
    @Volatile var candidates: ArrayList<TimedPosition>? = null
    var camera: CameraController? = null
    /**
     * elapsedRealtime of the last refresh of the time, date, azimuth and hover texts; buildFrame
     * refreshes them once more than 200 ms have passed.
     */
    var lastClockUpdate: Long = 0L
    /**
     * elapsedRealtime of the last satellite check; buildFrame checks again only after 100 ms.
     */
    var lastSatelliteCheck: Long = 0L
    /**
     * Set to true by buildFrame just before it launches updateSatellites; while it stays true, no
     * further satellite update is launched.
     */
    @Volatile var satelliteJobRunning: Boolean = false
    /**
     * elapsedRealtime of the last small-body update; another is launched after 60 s even if the
     * sky clock has not moved.
     */
    var lastSmallBodyElapsed: Long = 0L
    /**
     * elapsedRealtime at which planets and moons were last computed from scratch, rather than
     * copied from the cached frame.
     */
    var lastFullElapsed: Long = 0L
    /**
     * elapsedRealtime at which a new SkyFrame was last built; a cached frame is reused for up to
     * 250 ms after it.
     */
    var lastFrameElapsed: Long = 0L
    /**
     * Copy of sensors.resetCount, so the "orientation restored" message appears once per reset and
     * not on every frame.
     */
    var lastSensorReset: Int = 0
    /**
     * Start of the wait for a first location fix; while it is 0 the hint after 25 s is never
     * shown. noFixSince writes to the same field.
     */
    var startedAt: Long = 0L
    /**
     * Keeps the missing-location hint to a single showing per session.
     */
    var locationHintShown: Boolean = false
    var locationManager: LocationManager? = null
    /**
     * Manual roll in degrees, used with manualAzimuth and manualAltitude whenever the sensors do
     * not drive the view.
     */
    var manualRoll: Double = 0.0
    /**
     * Orientation the view starts from when tracking resumes; buildFrame blends from it to the
     * sensor orientation over 450 ms, then clears it.
     */
    var pendingOrientation: Quat? = null
    var pendingSince: Long = 0L
    @JvmField
    var velocityX: Double = 0.0
    @JvmField
    var velocityY: Double = 0.0
    /**
     * elapsedRealtime of the last inertia step, used to work out that step's time slice.
     */
    var lastInertiaElapsed: Long = 0L
    /**
     * Selection that tonight's plan was last computed for; a change of selection triggers a new
     * plan.
     */
    var lastPlanSelection: SkyTarget? = null

    // ---------------- dipendenze ----------------
    @JvmField
    val catalog = CatalogHolder.instance(activity)
    @JvmField
    val settings = Settings(activity)
    @JvmField
    val calibration: Calibration = Calibration().also { cal ->
        val prefs = settings.prefs
        cal.prefs = prefs
        // "cal_c" holds nine comma-separated numbers; entries that do not parse are dropped, so a
        // damaged entry ends with fewer than nine values and falls back below.
        val saved = prefs.getString("cal_c", null)
        val stored: Matrix3? = if (saved != null) {
            val values = saved.split(",").mapNotNull { it.toDoubleOrNull() }
            if (values.size == 9) Matrix3(values.toDoubleArray()) else null
        } else {
            null
        }
        // Without a valid stored matrix, the calibration starts from the default Matrix3().
        cal.matrix = stored ?: Matrix3()
        cal.points = ArrayDeque()
        // The FOV scale multiplies the camera-derived field of view in buildFrame; 1.0 leaves it
        // unchanged.
        cal.fovScale = mutableStateOf(prefs.getFloat("cal_fovscale", 1.0f).toDouble())
        cal.methodState = mutableStateOf(prefs.getString("cal_method", "") ?: "")
        cal.timeState = mutableStateOf(prefs.getLong("cal_time", 0L))
    }
    val clock = SkyClock(1)
    val sensors = OrientationSensor(activity, settings.prefs)
    @JvmField
    val planetStore = TleRepository()
    @JvmField
    val moonStore = EphemerisLoader()
    val cometStore = WeatherLoader()
    /**
     * The SupervisorJob keeps one failed background job from cancelling the others. The Main
     * dispatcher lets jobs write Compose state directly, and heavy work is sent to
     * Dispatchers.Default at launch.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // ---------------- stato osservabile UI ----------------
    var latitude: Double by mutableStateOf(settings.manualLatitude ?: settings.lastLat)
    var longitude: Double by mutableStateOf(settings.manualLongitude ?: settings.lastLon)
    var altitude: Double by mutableStateOf(settings.lastAlt)
    /**
     * locationSource takes "Manuale", "Ultima nota", "GPS" or "Rete" in the shown code;
     * onLocationFix compares it with "GPS" to decide whether to reject worse fixes.
     */
    var locationSource: String by mutableStateOf(if (settings.manualLatitude != null) "Manuale" else "Ultima nota")
    var accuracy: Float? by mutableStateOf<Float?>(null)

    /**
     * Tracking starts on only when the device has a compass; otherwise the view opens in manual
     * mode.
     */
    var tracking: Boolean by mutableStateOf(sensors.hasCompass)
    /**
     * The manual view's start direction in degrees (azimuth 180, 30° above the horizon). pan,
     * stopTracking and buildFrame's inertia step all change these values.
     */
    var manualAzimuth: Double = 180.0
    var manualAltitude: Double = 30.0
    /**
     * Field of view in degrees, used only when sensor fusion is off; with fusion on, buildFrame
     * derives it from the camera and zoom.
     */
    var fieldOfView: Double by mutableStateOf(70.0)
    /** Tangenti dei semi-campi orizzontale e verticale della fotocamera. */
    var tanHalfWidth: Double = tan(Math.toRadians(35.0))
    var tanHalfHeight: Double = tan(Math.toRadians(27.0))
    var sensorInfo: String by mutableStateOf("")
    var busy: Boolean by mutableStateOf(false)

    /**
     * Replaced by the background satellite updater and read by directionOf, objectInfo and pickAt;
     * names are matched with the first entry of equal name.
     */
    @Volatile var satellites: List<SatellitePosition> = emptyList()
    @Volatile var smallBodies: List<SmallBodyPosition> = emptyList()
    @Volatile var cachedNames: Any = emptyMap<Any, Any>()
    @Volatile var cachedLabels: Any = cachedNames

    /**
     * Selected target; buildFrame starts a new plan when it changes.
     */
    var selected: SkyTarget? by mutableStateOf<SkyTarget?>(null)
    var hoveredItem: SkyTarget? by mutableStateOf<SkyTarget?>(null)

    /**
     * Azimuth and altitude of the screen centre, refreshed with the time text every 200 ms.
     */
    var azimuthDeg: Double by mutableStateOf(0.0)
    var altitudeDeg: Double by mutableStateOf(0.0)

    /** Aggiornati al massimo ogni 200 ms, non a ogni frame di rendering. */
    var timeText: String by mutableStateOf("")
    var dateText: String by mutableStateOf("")

    /** Si incrementa a ogni aggiornamento dei testi di stato (al massimo ogni 200 ms). */
    var refreshCounter: Int by mutableIntStateOf(0)

    /** The alignment stars and their residuals as states, under the names other callers use. */
    val calibrationPairs = mutableStateOf<List<AlignmentSample>>(emptyList())
    val calibrationMatches = mutableStateOf<List<Double>>(emptyList())
    @JvmField val alignmentPoints = calibrationPairs
    var alignmentStars: List<AlignmentSample> by calibrationPairs
    var alignmentErrors: List<Double> by calibrationMatches

    /**
     * True only while measureStable waits for a steady reading.
     */
    var stabilizing: Boolean by mutableStateOf(false)

    /** Zoom della camera: 1 = campo di vista normale, fino a [maxZoom]. */
    var zoom: Double by mutableStateOf(1.0)
    /**
     * Upper bound for zoomBy in sensor-fusion mode; the lower bound there is 1.
     */
    @JvmField
    var maxZoom: Double = 10.0
    /** Messaggio di stato transitorio; null lo cancella. */
    var statusMessage: String? by mutableStateOf<String?>(null)

    /**
     * Long.MIN_VALUE puts the first frame more than an hour away from it, so small bodies are
     * updated on the first eligible frame.
     */
    var lastCatalogTime: Long = Long.MIN_VALUE
    /**
     * An empty string forces buildFrame to recompute tonight's plan on the next frame; buildFrame
     * sets it to "ok" after launching the job. onLocationFix and setManualLocation clear it.
     */
    var statusKey: String = ""
    /**
     * Clock time of the last full body computation; Long.MIN_VALUE keeps the first frame from
     * reusing bodies.
     */
    var lastSnapshotTime: Long = Long.MIN_VALUE

    /** Bumped after each weather load; a single location fix in progress; an update found. */
    val forecastRevision = mutableIntStateOf(0)
    @JvmField val locationLoading = mutableStateOf(false)
    val pendingUpdate = mutableStateOf<UpdateInfo?>(null)
    /** Tonight's hourly body tracks and daily planet paths (MoonEventsCoroutine). */
    @Volatile @JvmField var planetsCache: Map<CelestialBody, List<TimedPosition>> = emptyMap()
    @Volatile @JvmField var deepSkyCache: Map<CelestialBody, List<TimedPosition>> = emptyMap()

    init {
        // One-time migration: a store below version 2 that holds a real calibration method
        // (neither empty nor "Nessuna") is reset to the default matrix and its points are dropped.
        // The version is then raised to 2, so this runs once per install.
        if (settings.prefs.getInt("cal_ver", 1) < 2) {
            if (calibration.currentMethod().length > 0 && calibration.currentMethod() != "Nessuna") {
                calibration.store(Matrix3(), "Nessuna")
                calibration.points.clear()
                statusMessage = "App aggiornata: rifai l'allineamento su un astro (Calibra) per la massima precisione."
            }
            settings.prefs.edit().putInt("cal_ver", 2).apply()
        }
        // The sensors receive the starting site before any fix arrives; onLocationFix and
        // setManualLocation update it later.
        sensors.setLocation(latitude, longitude, altitude)
        // Any camera exception (no camera service, access denied, missing key) is swallowed here,
        // leaving the default 70°×54° tangents.
        runCatching {
            val manager = activity.getSystemService("camera") as CameraManager
            // Takes the first camera whose lens faces back, in cameraIdList order.
            val backId = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) ==
                    CameraCharacteristics.LENS_FACING_BACK
            }
            if (backId != null) {
                val chars = manager.getCameraCharacteristics(backId)
                val physical = chars.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
                if (physical != null) {
                    val focalLengths = chars.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
                    if (focalLengths != null) {
                        // Uses the first focal length listed, so a zoom lens is measured at that
                        // setting.
                        val focal = focalLengths.firstOrNull()
                        if (focal != null) {
                            val pixels = chars.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)
                            val active = chars.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
                            // Parte del sensore effettivamente attiva
                            val w = if (pixels != null && active != null && pixels.width > 0)
                                physical.width.toDouble() * active.width() / pixels.width
                            else physical.width.toDouble()
                            val h = if (pixels != null && active != null && pixels.height > 0)
                                physical.height.toDouble() * active.height() / pixels.height
                            else physical.height.toDouble()
                            var longSide = max(w, h)
                            var shortSide = min(w, h)
                            // Ritaglio 4:3 dell'anteprima
                            if (longSide / shortSide > 1.3333333333333333) {
                                longSide = 4.0 * shortSide / 3.0
                            } else {
                                shortSide = 0.75 * longSide
                            }
                            // The tangent of a half angle is half the side over the focal length.
                            // Example: 4.8 mm over 4.7 mm gives 2.4/4.7 ≈ 0.51, about 54° across.
                            tanHalfWidth = longSide / 2 / focal
                            tanHalfHeight = shortSide / 2 / focal
                            sensorInfo = String.format(
                                "Sensore %.1f×%.1f mm · focale %.2f mm · campo %.1f°×%.1f°",
                                physical.width, physical.height, focal,
                                atan(tanHalfWidth) * 2 * RAD_TO_DEG,
                                2 * atan(tanHalfHeight) * RAD_TO_DEG
                            )
                        }
                    }
                }
            }
        }
        // Kotlin runs initializers in textual order, so properties declared below this block, such
        // as locationListener and timeFormat, do not exist yet here. The jobs go through
        // Dispatchers.Main, which dispatches them rather than running them inline.
        startBackgroundJobs()
    }

    /**
     * The same instance is passed to requestLocationUpdates and to removeUpdates, which lets
     * setManualLocation unregister it.
     */
    val locationListener = LocationHandler(0, this)
    /**
     * Holds the current InfoDialog, read back through infoDialog by a safe cast.
     */
    var infoCache: Any? by mutableStateOf<Any?>(null)
    /** The update check's status line as a state (CheckForUpdate restores the toast from it). */
    val savedStatus = mutableStateOf("")
    var lookupStatus: String by savedStatus

    /** Fotocamera accesa. */
    var cameraActive: Boolean by mutableStateOf(false)

    /**
     * Bounds for the manual field of view used by zoomBy and stopTracking, in degrees.
     */
    val minFov: Double = 0.25
    val maxFov: Double = 130.0
    /**
     * The MIN_VALUE, NaN and -1 starting values all count as changed on the first frame, so the
     * plan is computed at once.
     */
    var lastPlanHour: Long = Long.MIN_VALUE
    var lastPlanLat: Double = Double.NaN
    var lastPlanLon: Double = Double.NaN
    var lastPlanFlags: Int = -1

    // ---------------- formati e cache ----------------
    /** Formati di ora e data in italiano. */
    val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.ITALY)
    val dateFormat = SimpleDateFormat("EEE d MMM yyyy", Locale.ITALY)

    /** Deep-sky visibili per gli ultimi limiti di magnitudine calcolati. */
    @Volatile var cachedVisible: List<DeepSkyObject> = emptyList()
    @Volatile var cachedFaintLimit: Double = -1.0
    @Volatile var cachedBrightLimit: Double = -1.0

    /** Attende una lettura stabile dei sensori (al massimo ~4 s). */
    suspend fun measureStable(): StableReading? {
        // A quick reading, called with 250 and 700, is accepted at once if its jitter is at most
        // 0.6 and it has at least 8 samples.
        val quick = sensors.stableReading(250L, 700L)
        if (quick != null && quick.jitter <= 0.6 && quick.samples >= 8) return quick
        stabilizing = true
        statusMessage = "Tieni fermo il telefono sul bersaglio…"
        try {
            // A short pause before polling, while the user steadies the phone after the message
            // appears.
            delay(350L)
            var best = quick
            // Polling stops 4 s after this point, one reading every 150 ms, so about 25 tries.
            val deadline = SystemClock.elapsedRealtime() + 4000
            while (SystemClock.elapsedRealtime() < deadline) {
                delay(150L)
                // A null reading is skipped without counting as a failure.
                val reading = sensors.stableReading(0L, 600L) ?: continue
                val jitter = reading.jitter
                // Keeps the steadiest reading seen, the quick one included, as a fallback.
                if (best == null || jitter < best.jitter) best = reading
                if (jitter <= 0.5 && reading.samples >= 8) {
                    statusMessage = null
                    return reading
                }
            }
            // After the deadline the best reading is still accepted if its jitter is at most 2.0;
            // otherwise the user is told to steady the phone and null is returned.
            if (best != null && !(best.jitter > 2.0)) {
                statusMessage = null
                return best
            }
            statusMessage = "Il telefono si muoveva troppo: appoggia i gomiti (o il telefono) e riprova."
            return null
        } finally {
            stabilizing = false
        }
    }

    /** Direzione misurata: prima corretta dalla calibrazione, poi grezza. */
    fun alignmentSample(reading: StableReading, rotation: Int): Pair<Vector3, Vector3> {
        // The screen's forward axis (0, 0, -1) goes through the sensor orientation and the display
        // rotation. It gives the direction the phone points at, returned both corrected by the
        // current calibration matrix and raw.
        val raw = reading.orientation.multiply(screenRotationMatrix(rotation)).transform(Vector3(0.0, 0.0, -1.0))
        val corrected = calibration.matrix.transform(raw)
        return Pair(corrected, raw)
    }

    /**
     * Requires a frame already built by buildFrame; before the first frame, snapshot!! throws.
     */
    fun currentDirectionOf(target: SkyTarget): Vector3? = directionOf(target, snapshot!!)

    fun refreshCompassMode() {
        // Turns fusion on only when the gyroscope preference is set, the device has a gyroscope
        // and the sensors are in COMPASS mode; otherwise nothing changes.
        if (settings.preferGyroscope) {
            val s = sensors
            if (s.hasGyroscope && s.mode == OrientationMode.COMPASS) sensors.enableFusion(true)
        }
    }

    fun startBackgroundJobs() {
        // Three independent loads; the SupervisorJob keeps a failure in one from cancelling the
        // others.
        scope.launch { loadSatelliteElements(this@SkyViewModel) }
        scope.launch { loadSmallBodyElements(this@SkyViewModel) }
        scope.launch { loadWeather(this@SkyViewModel) }
    }

    fun telescopeTip(target: SkyTarget, magnitude: Double?, sizeDeg: Double): String? {
        // No eyepieces configured means no tip at all, for every kind of target.
        val s = settings
        val eyepieces = s.eyepieces()
        if (eyepieces.isEmpty()) return null
        val limit = s.limitingMagnitude()
        if (target is PlanetTarget) {
            // The branch follows the enum's ordinal, so reordering Planet entries would pair the
            // wrong advice with a body. An ordinal above 9 throws.
            return when (target.planet.ordinal) {
                0 -> "⚠ Mai puntare il Sole senza un filtro solare certificato davanti all'obiettivo."
                1 -> "Spettacolare a 50x (20 mm) intera; dettagli dei crateri lungo il terminatore con 4 mm."
                2, 3 -> "Si vede la fase come una piccola Luna: meglio al crepuscolo, a 100\u2013150x."
                4 -> "Disco arancione; dettagli solo vicino all'opposizione e con aria molto stabile."
                5 -> "Bande nuvolose e le 4 lune galileiane a 50x; con il 4 mm (250x) solo con aria stabile."
                6 -> "Anelli ben visibili già a 50x; prova 20 mm + Barlow (150x) per la divisione di Cassini."
                7, 8 -> "Piccolo dischetto colorato a 150x: cercalo con la mappa stellare."
                // Ordinal 9 reports the configured limiting magnitude instead of fixed advice.
                9 -> String.format("Magnitudine ~14,5: oltre la portata del tuo telescopio (limite ~%.1f).", limit)
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // Non-planet targets get a tip only with a known magnitude; objects fainter than the limit
        // are reported as out of reach.
        if (magnitude != null) {
            val mag: Double = magnitude
            if (mag > limit) {
                return String.format(
                    "Probabilmente oltre la portata del telescopio (magnitudine limite teorica ~%.1f).", limit
                )
            }
            // Oculare il cui campo reale è più vicino a 2,5 volte la dimensione dell'oggetto
            val best = eyepieces.minByOrNull { abs(s.trueField(it) - max(2.5 * sizeDeg, 0.25)) } ?: eyepieces.first()
            // Difficulty buckets by magnitude: up to 6.5, up to 9, up to 11, then fainter.
            return String.format(
                "Con il tuo telescopio: " + (if (mag <= 6.5) "facile"
                else if (mag <= 9.0) "alla portata" else if (mag <= 11.0) "serve cielo buio" else "difficile") +
                    ". Oculare consigliato: " + best.name + " (%.0fx, campo %s).",
                s.magnification(best), SkyMath.formatAngle(s.trueField(best))
            )
        }
        // A non-planet target with no magnitude gets no tip.
        return null
    }

    fun onLocationFix(location: Location) {
        val s = settings
        // With a manual position set, every fix is dropped, including the last-known ones from
        // requestLastKnownLocations.
        if (s.manualLatitude != null) return // posizione manuale: ignora i fix
        val acc = location.accuracy
        // Con una posizione GPS già nota si scartano i peggioramenti oltre 2x che non vengono dal GPS.
        if (accuracy != null && locationSource == "GPS") {
            if (acc > (accuracy ?: 1E09f) * 2 && location.provider != LocationManager.GPS_PROVIDER) return
        }
        // "Moved" means more than 0.01° in latitude or longitude, roughly a kilometre in latitude;
        // only such a move reloads the weather.
        val moved = abs(location.latitude - latitude) > 0.01 ||
            abs(location.longitude - longitude) > 0.01
        latitude = location.latitude
        longitude = location.longitude
        if (location.hasAltitude()) altitude = location.altitude
        accuracy = acc
        // A fix counts as GPS if it comes from the GPS provider, or from the fused provider with
        // accuracy under 60 m; anything else is "Rete".
        locationSource = if (location.provider != LocationManager.GPS_PROVIDER &&
            (location.provider != LocationManager.FUSED_PROVIDER || !(acc < 60.0f))
        ) "Rete" else "GPS"
        s.lastLat = latitude
        s.lastLon = longitude
        s.lastAlt = altitude
        // Records that a real fix has arrived at least once, which suppresses buildFrame's hint
        // that the position is missing.
        s.prefs.edit().putBoolean("has_fix", true).apply()
        sensors.setLocation(latitude, longitude, altitude)
        // Clearing the key makes the next buildFrame recompute tonight's plan for the new site.
        statusKey = "" // forza il ricalcolo del piano
        // Riavvia l'aggiornamento solo se la posizione è cambiata di più di 0,01°.
        if (moved) scope.launch { loadWeather(this@SkyViewModel) }
    }

    fun setManualLocation(lat: Double?, lon: Double?) {
        val s = settings
        s.manualLatitude = lat
        s.manualLongitude = lon
        // Only a full pair switches to manual mode; a null in either coordinate reverts to the
        // last known position and restarts location requests.
        if (lat != null && lon != null) {
            latitude = lat
            longitude = lon
            locationSource = "Manuale"
            // Stops the location updates, since onLocationFix would ignore them anyway;
            // runCatching covers a manager that was never set or a failing call.
            runCatching { locationManager?.removeUpdates(locationListener) }
        } else {
            locationSource = "Ultima nota"
            // The last fix is not restored here; latitude and longitude keep their current values
            // until requestLastKnownLocations delivers a fix.
            requestLastKnownLocations()
        }
        sensors.setLocation(latitude, longitude, altitude)
        statusKey = ""
        // Persists both values, nulls included, so the choice survives a restart through the
        // initial latitude and longitude.
        s.saveManualLocation()
        scope.launch { loadWeather(this@SkyViewModel) }
    }

    fun applyAlignment(samples: ArrayList<AlignmentSample>, measured: Vector3?, target: Vector3?, name: String?) {
        val cal = calibration
        // Two or more samples may be solved together, but only if they are spread widely enough.
        if (samples.size >= 2) {
            var spread = 0.0
            // Spread is the largest angle between any two measured directions, in degrees.
            for (i in 0 until samples.size) {
                for (j in i + 1 until samples.size) {
                    spread = max(spread, samples[i].measured.angleTo(samples[j].measured) * RAD_TO_DEG)
                }
            }
            // Below 15°, the samples are too close to fix a rotation well; the single-star path
            // below handles them if a measurement is given.
            if (spread >= 15.0) {
                val measuredDirs = samples.map { it.measured }
                val targetDirs = samples.map { it.target }
                // Guards the pairing of measured and target directions by index.
                require(measuredDirs.size >= 2 && measuredDirs.size == targetDirs.size)
                // TRIAD sulla coppia di astri più distante
                var bestAngle = -1.0
                var first = 0
                var second = 1
                for (i in 0 until measuredDirs.size) {
                    for (j in i + 1 until measuredDirs.size) {
                        val angle = measuredDirs[i].angleTo(measuredDirs[j])
                        if (angle > bestAngle) {
                            second = j
                            bestAngle = angle
                            first = i
                        }
                    }
                }
                val m1 = measuredDirs[first]
                val m2 = measuredDirs[second]
                val t1 = targetDirs[first]
                val t2 = targetDirs[second]
                // Each side builds an orthonormal frame: the first star's direction, the normal to
                // the plane of both stars, and their cross product. Two stars a few degrees apart
                // would give a poorly defined normal, hence the 15° threshold.
                val a1 = m1.normalized()
                val a2 = m1.cross(m2).normalized()
                val a3 = a1.cross(a2)
                val b1 = t1.normalized()
                val b2 = t1.cross(t2).normalized()
                val b3 = b1.cross(b2)
                // The first matrix lists the target axes in the transposed element pattern of the
                // second matrix's measured axes, so the product maps the measured frame onto the
                // target frame.
                var rotation = Matrix3(doubleArrayOf(b1.x, b2.x, b3.x, b1.y, b2.y, b3.y, b1.z, b2.z, b3.z))
                    .multiply(Matrix3(doubleArrayOf(a1.x, a1.y, a1.z, a2.x, a2.y, a2.z, a3.x, a3.y, a3.z)))
                // Affinamento ai minimi quadrati su tutti gli astri (Gauss-Newton)
                for (iteration in 0 until 10) {
                    val h = DoubleArray(9)
                    var g = Vector3(0.0, 0.0, 0.0)
                    for (i in 0 until measuredDirs.size) {
                        // p is the current estimate of each measured direction after rotation.
                        val p = rotation.transform(measuredDirs[i]).normalized()
                        // g sums p × t, the small rotation that would turn each p towards its
                        // target.
                        g = g.plus(p.cross(targetDirs[i].normalized()))
                        // h adds up I − p·pᵀ per sample, the 3×3 normal matrix of the small-angle
                        // problem, stored row by row.
                        h[0] = 1.0 - p.x * p.x + h[0]
                        h[1] = h[1] - p.x * p.y
                        h[2] = h[2] - p.x * p.z
                        h[3] -= p.x * p.y
                        h[4] = 1.0 - p.y * p.y + h[4]
                        h[5] = h[5] - p.y * p.z
                        h[6] -= p.x * p.z
                        h[7] -= p.y * p.z
                        h[8] = 1.0 - p.z * p.z + h[8]
                    }
                    // Solves h·step = g by Cramer's rule: each component is the determinant with
                    // one column replaced by g, divided by det(h).
                    val det = SkyMath.determinant(h)
                    val step: Vector3? = if (abs(det) < 1e-12) {
                        null
                    } else {
                        val rhs = doubleArrayOf(g.x, g.y, g.z)
                        Vector3(
                            SkyMath.determinant(SkyMath.replaceColumn(rhs, h, 0)) / det,
                            SkyMath.determinant(SkyMath.replaceColumn(rhs, h, 1)) / det,
                            SkyMath.determinant(SkyMath.replaceColumn(rhs, h, 2)) / det
                        )
                    }
                    // A near-singular h, as with all stars nearly in one direction, stops the
                    // refinement and keeps the current rotation.
                    if (step == null) break
                    val angle = step.length()
                    if (angle < 1e-13) break
                    // The step's direction is the axis and its length the angle.
                    // Re-orthonormalizing after each product keeps rounding from slowly turning
                    // the matrix into a non-rotation.
                    rotation = SkyMath.orthonormalize(SkyMath.axisRotation(step, angle).multiply(rotation))
                }
                // The stored method label records the number of stars, for example "3 astri".
                val method = samples.size.toString() + " astri"
                cal.store(rotation, method)
                // The residual is the angle in degrees between each rotated measurement and its
                // target after the final rotation.
                val residuals = samples.map { rotation.transform(it.measured).angleTo(it.target) * RAD_TO_DEG }
                alignmentStars = samples
                alignmentErrors = residuals
                var sumSq = 0.0
                for (r in residuals) sumSq = r * r + sumSq
                val rms = sqrt(sumSq / residuals.size)
                val worst = residuals.indices.maxByOrNull { residuals[it] } ?: 0
                // Median by index size/2; for an even count this is the upper of the two middle
                // values.
                val median = residuals.sorted()[residuals.size / 2]
                // Example: residuals 0.2°, 0.3° and 1.5° give a median of 0.3 and a threshold of
                // max(0.8, 0.9) = 0.9, so 1.5° flags that star as probably misidentified.
                statusMessage = String.format("Allineati " + samples.size + " astri · precisione ±%.2f°", rms) +
                    (if (samples.size >= 3 && residuals[worst] > max(0.8, 3 * median))
                        ". " + samples[worst].name + " non torna: forse era un altro astro, toglilo in Calibra."
                    else if (samples.size == 2) ". Con un terzo astro la misura diventa ancora più sicura."
                    else "")
                return
            }
        }
        // Single-star path: it also runs when several samples are too close together, as long as a
        // measurement, a target and a name are given.
        if (measured != null && target != null && name != null) {
            val method = "Astro: " + name
            // The azimuth difference is wrapped into ±180°. Example: measured 350°, target 10°
            // gives 340°, which becomes −20°.
            var dAz = SkyMath.azimuthDeg(measured) - SkyMath.azimuthDeg(target)
            if (dAz > 180.0) dAz -= 360
            val angle = (if (dAz < -180.0) dAz + 360 else dAz) * DEG_TO_RAD
            // The yaw turns about the vertical axis first, so the heading error is removed before
            // the remaining tilt.
            val yaw = SkyMath.axisRotation(Vector3(0.0, 0.0, 1.0), angle)
            // rotationBetween covers what is left after the yaw. The result is multiplied onto the
            // current matrix, so this correction builds on any earlier calibration instead of
            // replacing it.
            cal.store(SkyMath.rotationBetween(yaw.transform(measured), target).multiply(yaw).multiply(cal.matrix), method)
            alignmentStars = samples
            alignmentErrors = emptyList()
            statusMessage = "Allineato su " + name +
                if (samples.size == 1) ". Ora allinea un secondo astro lontano almeno 15° per la massima precisione."
                else ". Per la precisione piena scegli un astro più lontano dagli altri (almeno 15°)."
        } else {
            // With no usable measurement, only the displayed samples change; the stored matrix
            // stays as it was.
            alignmentStars = samples
            alignmentErrors = emptyList()
        }
    }

    /** Esce dal tracciamento mantenendo la vista corrente come orientamento manuale. */
    fun stopTracking(projection: Projection?) {
        // Does nothing when already in manual mode, so the manual view is not overwritten.
        if (!tracking) return
        velocityX = 0.0
        velocityY = 0.0
        if (projection != null) {
            val center = projection.center
            manualAzimuth = SkyMath.azimuthDeg(center)
            // Altitude stays within ±89.5° so azimuth remains defined and pan can keep working.
            val alt = SkyMath.altitudeDeg(center).coerceIn(-89.5, 89.5)
            manualAltitude = alt
            // The second column of the roll-free orientation for this azimuth and altitude is the
            // reference "east" axis for measuring roll.
            val east = SkyMath.orientation(manualAzimuth, alt, 0.0).column(1)
            val up = projection.up
            // Roll is the signed angle from east to the projection's up vector, measured about the
            // view centre, so the manual view keeps the current tilt of the screen.
            manualRoll = -atan2(east.cross(up).dot(center), east.dot(up)) * RAD_TO_DEG
            if (settings.cameraOn) {
                // With the camera on, the field of view came from the lens, so it is copied over
                // and clamped to the manual limits.
                fieldOfView = projection.fovDeg.coerceIn(minFov, maxFov)
            }
        }
        tracking = false
    }

    fun requestLastKnownLocations() {
        // Manual positions never start location updates.
        if (settings.manualLatitude != null) return // posizione manuale: niente rete né GPS
        val lm = activity.getSystemService("location") as LocationManager
        locationManager = lm
        // Su Android 12+ si prova anche il provider fused.
        val available = buildList {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) add(LocationManager.FUSED_PROVIDER)
            add(LocationManager.GPS_PROVIDER)
            add(LocationManager.NETWORK_PROVIDER)
        }
        for (provider in available) {
            runCatching {
                // Each provider is tried on its own, and runCatching skips a provider that is
                // missing or not permitted without stopping the rest.
                lm.getLastKnownLocation(provider)?.let { loc -> onLocationFix(loc) }
                // Updates at most every 30 s or 20 m, delivered on the main looper so the listener
                // can write Compose state.
                lm.requestLocationUpdates(provider, 30_000L, 20f, locationListener, Looper.getMainLooper())
            }
        }
    }

    /**
     * Any SkyTarget subtype not listed throws.
     */
    fun displayName(target: SkyTarget): String = when (target) {
        is StarTarget -> catalog.starName(target.index)
        is PlanetTarget -> target.planet.displayName
        is DeepSkyTarget -> target.obj.displayName()
        is MoonTarget -> target.name
        is SatelliteTarget -> target.name
        is SmallBodyTarget -> target.name
        is ConstellationTarget -> catalog.constellation(target.abbr)?.italianName ?: target.abbr
        else -> throw NoWhenBranchMatchedException()
    }

    /** Deep-sky da mostrare per il campo di vista della proiezione. */
    fun visibleDeepSky(p: Projection): List<DeepSkyObject> {
        val fov = p.fovDeg
        // The thresholds tighten as the view widens. Example: fov 30° gives a limit of 10 and
        // admits every Messier object; fov 60° gives 8, and Messier objects up to 9.
        val faintLimit = if (fov > 80.0) 6.0 else if (fov > 40.0) 8.0 else if (fov > 15.0) 10.0
        else if (fov > 5.0) 12.0 else 13.5
        val messierLimit = if (fov > 80.0) 7.0 else if (fov > 40.0) 9.0 else 99.0
        // The filter reruns only when the limits change, which happens only when the FOV crosses a
        // threshold.
        if (faintLimit == cachedFaintLimit && messierLimit == cachedBrightLimit) return cachedVisible
        // A missing magnitude counts as 99 for the general limit but as 8 for Messier objects, so
        // unknown Messier objects appear only once the Messier limit is at least 8, above 40° in
        // this table.
        val list = catalog.deepSkyObjects.filter {
            (it.magnitude ?: 99.0) <= faintLimit || (it.messier != null && (it.magnitude ?: 8.0) <= messierLimit)
        }
        cachedFaintLimit = faintLimit
        cachedBrightLimit = messierLimit
        cachedVisible = list
        return list
    }

    fun zoomBy(factor: Double) {
        // With fusion on, zoom changes the camera zoom within 1 to maxZoom; otherwise it narrows
        // the manual field of view. Example: factor 2 on 70° gives 35°.
        if (isSensorFusionOn()) {
            val z = (zoom * factor).coerceIn(1.0, maxZoom)
            zoom = z
            camera?.setZoom(z.toFloat())
        } else {
            fieldOfView = (fieldOfView / factor).coerceIn(minFov, maxFov)
        }
    }

    fun startCompassMode() {
        // Without a compass the mode cannot start, and only a message is shown.
        if (!sensors.hasCompass) { statusMessage = "Questo telefono non ha la bussola"; return }
        velocityX = 0.0; velocityY = 0.0
        val p = pose
        // The last pose is kept as the start of the 450 ms blend, so switching does not make the
        // view jump.
        if (p != null) {
            pendingOrientation = SkyMath.quaternionFromMatrix(p.rotation)
            pendingSince = SystemClock.elapsedRealtime()
        }
        tracking = true
    }

    fun calibrate(value: Double, method: String, rotation: Int) {
        // A measurement is only possible while following the phone; the job runs asynchronously
        // with the current display rotation.
        if (tracking) {
            refreshCompassMode()
            scope.launch { calibrateFromReading(this@SkyViewModel, rotation, value, method) }
            return
        }
        // Outside tracking, the view first switches back to compass mode and asks the user to
        // point again.
        startCompassMode()
        statusMessage = "Sono tornato alla bussola: punta di nuovo e premi Conferma."
    }

    fun alignOn(target: SkyTarget, rotation: Int) {
        if (tracking) {
            refreshCompassMode()
            val name = displayName(target)
            scope.launch { alignOnTarget(this@SkyViewModel, rotation, target, name) }
            return
        }
        startCompassMode()
        statusMessage = "Sono tornato alla bussola: punta di nuovo e premi Conferma."
    }

    fun checkForUpdates(manual: Boolean) {
        val last = settings.prefs.getLong("upd_check", 0L)
        // Il controllo manuale parte subito, quello automatico al massimo ogni 20 ore
        if (!manual && System.currentTimeMillis() - last < 20 * 3600 * 1000) return
        lookupStatus = "Controllo in corso…"
        scope.launch { runUpdateCheck(this@SkyViewModel, manual) }
    }

    /**
     * Directions come back in horizontal coordinates for the given frame; moons, satellites, small
     * bodies and constellations give null when their entry is not found.
     */
    fun directionOf(target: SkyTarget, frame: SkyFrame): Vector3? = when (target) {
        is StarTarget -> frame.toHorizontal(catalog.positions[target.index])
        is PlanetTarget -> frame.toHorizontal(frame.planet(target.planet).direction)
        is DeepSkyTarget -> frame.toHorizontal(target.obj.position)
        is MoonTarget -> frame.moons.firstOrNull { it.name == target.name }?.let { frame.toHorizontal(it.direction) }
        is SatelliteTarget -> satellites.firstOrNull { it.elements.name == target.name }?.horizontal
        is SmallBodyTarget -> smallBodies.firstOrNull { it.elements.name == target.name }
            ?.let { frame.toHorizontal(it.direction) }
        is ConstellationTarget -> catalog.constellation(target.abbr)?.let { frame.toHorizontal(it.center) }
        else -> throw NoWhenBranchMatchedException()
    }

    fun buildFrame(width: Int, height: Int, rotation: Int, density: Float): FrameData? {
        // A zero or negative viewport yields no frame.
        if (width <= 0 || height <= 0) return null
        val now = clock.nowMillis()
        val elapsed = SystemClock.elapsedRealtime()
        val observer = Observer(latitude, longitude, altitude)
        val cached = snapshot
        // The site matches only by exact equality, so any fix that changes a coordinate forces a
        // new frame.
        val sameSite = cached != null && cached.observer.latitude == latitude &&
            cached.observer.longitude == longitude && cached.observer.height == altitude
        val frame: SkyFrame
        // The whole frame is reused when the site is the same, the sky clock is within 1 s of it
        // and less than 250 ms have passed since the last build.
        if (cached != null && sameSite && abs(now - cached.millis) < 1000L && elapsed - lastFrameElapsed < 250L) {
            frame = cached
        } else {
            // Pianeti e lune si ricalcolano al massimo ogni 400 ms, o quando cambiano ora o luogo.
            val reuseBodies = cached != null && sameSite && abs(now - lastSnapshotTime) <= 20000L &&
                (elapsed - lastFullElapsed <= 400L || now == lastSnapshotTime)
            val time = Time.fromMillisecondsSince1970(now)
            val horizonRotation = Ephemeris.horizonRotation(observer, time)
            val planets: List<PlanetState>
            val moons: List<JupiterMoon>
            if (reuseBodies && cached != null) {
                planets = cached.planets
                moons = cached.moons
            } else {
                // Every Planet entry is computed; the Jupiter state found below must be among
                // them, or first throws.
                val states = Planet.entries.map { Ephemeris.planetState(it, time, observer) }
                val jupiter = states.first { it.planet == Planet.JUPITER }
                val info = Astronomy.jupiterMoons(time)
                // Jupiter's direction times its distance in AU gives a position; each moon's
                // offset is added and the sum normalized, so the moons get their own apparent
                // directions.
                val jupiterPosition = jupiter.direction.times(jupiter.distanceAu)
                moons = listOf(
                    Pair("Io", info.io),
                    Pair("Europa", info.europa),
                    Pair("Ganimede", info.ganymede),
                    Pair("Callisto", info.callisto)
                ).map { (name, state) ->
                    JupiterMoon(
                        name,
                        Vector3(
                            jupiterPosition.x + state.x,
                            jupiterPosition.y + state.y,
                            jupiterPosition.z + state.z
                        ).normalized()
                    )
                }
                planets = states
            }
            // Local sidereal time in hours is longitude/15 plus sidereal time, wrapped to 0–24 via
            // degrees. Example: longitude 12° gives 0.8 h; with 23.5 h that is 24.3 h, which wraps
            // to 0.3 h.
            val lst = observer.longitude / 15.0 + Astronomy.siderealTime(time)
            frame = SkyFrame(now, time, observer, horizonRotation, planets, moons, (lst * 15 % 360.0 + 360.0) % 360.0 / 15)
            // The full-computation times move only when bodies were actually recomputed, so reuse
            // cannot be extended forever by partial rebuilds.
            if (!reuseBodies) {
                lastSnapshotTime = now
                lastFullElapsed = elapsed
            }
            lastFrameElapsed = elapsed
        }
        // Written on every call, including when the cached frame is returned, so readers always
        // see the frame in use.
        snapshot = frame

        // Shows the sensors' reset angle once per new reset count.
        if (sensors.resetCount != lastSensorReset) {
            lastSensorReset = sensors.resetCount
            statusMessage = String.format(
                "Orientamento ripristinato dopo la pausa (%+.0f°). Se un astro non combacia, riallinealo.",
                sensors.resetDelta
            )
        }
        val started = startedAt
        // After 25 s with no manual position and no fix ever recorded, the hint is shown once.
        if (started > 0L && elapsed - started > 25000L && !locationHintShown && settings.manualLatitude == null &&
            !settings.prefs.getBoolean("has_fix", false)
        ) {
            locationHintShown = true
            statusMessage = "Posizione non ancora rilevata: attiva la localizzazione o inseriscila a mano nelle Impostazioni."
        }

        // Inerzia del trascinamento in modalità manuale
        if (!tracking && (abs(velocityX) > 15.0 || abs(velocityY) > 15.0)) {
            // The time slice is capped at 50 ms, so a long pause between frames does not make one
            // big jump.
            val dt = ((elapsed - lastInertiaElapsed) / 1000.0).coerceIn(0.0, 0.05)
            lastInertiaElapsed = elapsed
            val p = pose
            if (p != null) {
                val dx = (velocityX * dt).toFloat()
                val dy = (velocityY * dt).toFloat()
                // The drag is replayed as if it ended at the screen centre, so pan turns the view
                // by the same screen offset.
                pan(p, dx, dy, p.width / 2.0f + dx, p.height / 2.0f + dy)
            }
            // Exponential decay with a 0.35 s time constant; after 0.35 s the velocity falls to
            // about 37%.
            val decay = exp(-dt / 0.35)
            velocityX *= decay
            velocityY *= decay
        }

        var orientation: Matrix3
        if (tracking) {
            val smoothing = settings.smooth.toDouble()
            val s = sensors
            // Orientamento dei sensori, filtrato con slerp in base al tempo trascorso e al movimento
            val sensorMatrix: Matrix3? = run {
                var sample: Quat
                // The raw quaternion is copied under the sensor lock so its four values come from
                // the same sample.
                synchronized(s.lock) {
                    // Without a fresh sample, the last smoothed orientation is reused; it is null
                    // before the first sample, which falls back to the manual orientation.
                    if (!s.hasFreshSample) return@run s.smoothed?.toMatrix()
                    val raw = s.rawQuaternion
                    sample = Quat(raw[0], raw[1], raw[2], raw[3])
                }
                val nanos = SystemClock.elapsedRealtimeNanos()
                val previous = s.smoothed
                val last = s.lastNanos
                // The first sample assumes 16 ms; later gaps are clamped to 1–200 ms so a stall
                // does not snap the view.
                val dt = if (last == 0L) 0.016 else ((nanos - last) / 1E09).coerceIn(0.001, 0.2)
                s.lastNanos = nanos
                if (previous != null && !(smoothing <= 0.0)) {
                    // Steadiness falls from 1 at motion 0 to 0 at motion 20 or more, and the
                    // smoothing is scaled by its square.
                    val steadiness = (1.0 - s.motion / 20.0).coerceIn(0.0, 1.0)
                    // The blend factor grows with fast motion. Example: smoothing 1, steady, dt 16
                    // ms gives 0.016/0.324 ≈ 0.05 per frame; at motion 20 it gives 0.016/0.024 ≈
                    // 0.67, so a fast turn follows almost at once.
                    sample = previous.slerp(
                        sample,
                        (dt / (smoothing * 0.3 * steadiness * steadiness + 0.008 + dt)).coerceIn(0.0, 1.0)
                    )
                }
                s.smoothed = sample
                sample.toMatrix()
            }
            orientation = if (sensorMatrix == null) {
                SkyMath.orientation(manualAzimuth, manualAltitude, manualRoll)
            } else {
                // The order matters: calibration works in the sky frame on the left, and the
                // display rotation in screen space on the right.
                calibration.matrix.multiply(sensorMatrix).multiply(screenRotationMatrix(rotation))
            }
            // Transizione morbida dalla vista manuale a quella dei sensori
            val pending = pendingOrientation
            if (pending != null) {
                // Ease-out over 450 ms by the weight 1 − (1 − t)³. Example: halfway through, t =
                // 0.5 gives 0.875 of the way to the sensor view.
                val t = (elapsed - pendingSince) / 450.0
                if (t >= 1.0) {
                    pendingOrientation = null
                } else {
                    val current = SkyMath.quaternionFromMatrix(orientation)
                    val k = 1.0 - t
                    orientation = pending.slerp(current, 1.0 - k * k * k).toMatrix()
                }
            }
        } else {
            orientation = SkyMath.orientation(manualAzimuth, manualAltitude, manualRoll)
        }

        val fusion = isSensorFusionOn()
        val fov: Double
        if (fusion) {
            // The field of view is matched to the 4:3 camera preview as it fills the screen.
            // Example: portrait 1080×2400 gives max(360, 600) = 600, so 2400/2400 = 1 and the
            // long-side tangent is used unchanged.
            val halfTan = if (height >= width) {
                val h = height.toDouble()
                h / (4 * max(width / 3.0, h / 4.0)) * tanHalfWidth
            } else {
                val h = height.toDouble()
                h / (3 * max(width / 4.0, h / 3.0)) * tanHalfHeight
            }
            // The calibration's FOV scale corrects the lens-derived tangent before zoom.
            val scaled = calibration.fovScale.value * halfTan
            val z = zoom
            // Zoom divides the tangent, not the angle; a zoom below 1 counts as 1.
            fov = atan(scaled / (if (z < 1.0) 1.0 else z)) * 2 * RAD_TO_DEG
        } else {
            fov = fieldOfView
        }
        val projection = Projection(orientation, fov, width, height)
        pose = projection

        // Satellites are checked every 100 ms, and only if no update job is still running; the
        // Sun's direction is passed along, taken from this frame.
        if (settings.showSatellites && elapsed - lastSatelliteCheck > 100L) {
            lastSatelliteCheck = elapsed
            val sun = frame.toHorizontalRaw(frame.planet(Planet.SUN).direction)
            val lat = latitude
            val lon = longitude
            val alt = altitude
            if (!satelliteJobRunning) {
                satelliteJobRunning = true
                scope.launch(Dispatchers.Default) {
                    updateSatellites(this@SkyViewModel, now, lat, lon, alt, sun)
                }
            }
        }
        // Small bodies update when the clock moves more than an hour from the last update or a
        // minute of real time passes, and only once moonStore has elements loaded.
        if (settings.showSmallBodies && ((abs(now - lastCatalogTime) > 3600000L ||
                elapsed - lastSmallBodyElapsed > 60000L) && moonStore.elements.isNotEmpty())
        ) {
            lastCatalogTime = now
            lastSmallBodyElapsed = elapsed
            scope.launch(Dispatchers.Default) { updateSmallBodies(this@SkyViewModel, now) }
        }

        // Il piano della notte si ricalcola ogni ora o quando cambiano opzioni, selezione o luogo
        val hour = now / 3600000
        val s = settings
        // Bit 1 marks deep sky and bit 2 planets in the plan; a change in either option starts a
        // new plan.
        val flags = (if (s.planIncludeDeepSky) 1 else 0) or (if (s.planIncludePlanets) 2 else 0)
        val current = selected
        // The negated comparisons also trigger on the NaN starting site, since any comparison with
        // NaN is false.
        if (statusKey.length <= 0 || hour != lastPlanHour || flags != lastPlanFlags || current != lastPlanSelection ||
            (!(abs(latitude - lastPlanLat) < 0.005) || !(abs(longitude - lastPlanLon) < 0.005))
        ) {
            lastPlanHour = hour
            lastPlanFlags = flags
            lastPlanSelection = current
            lastPlanLat = latitude
            lastPlanLon = longitude
            statusKey = "ok"
            val includeDeepSky = s.planIncludeDeepSky
            val includePlanets = s.planIncludePlanets
            val target = selected
            scope.launch(Dispatchers.Default) {
                // The plan's window starts two hours before the current clock time.
                updateTonightList(includeDeepSky, includePlanets, target, this@SkyViewModel, now - 7200000L, observer, now)
            }
        }

        // Texts update every 200 ms rather than every frame, which limits Compose recomposition.
        if (elapsed - lastClockUpdate > 200L) {
            lastClockUpdate = elapsed
            val date = Date(now)
            timeText = timeFormat.format(date)
            dateText = dateFormat.format(date)
            val center = projection.center
            azimuthDeg = SkyMath.azimuthDeg(center)
            altitudeDeg = SkyMath.altitudeDeg(center)
            val h = height.toFloat()
            // The hover pick at the screen centre uses a radius of 5% of the height, never below
            // 40.
            hoveredItem = pickAt(projection, width / 2.0f, h / 2.0f, max(40.0f, h * 0.05f))
            refreshCounter += 1
        }

        val sun = frame.toHorizontalRaw(frame.planet(Planet.SUN).direction)
        // The limiting magnitude rises as the field narrows. Example: fov 6° adds 2.2·log10(10) =
        // 2.2, so maglim 5.5 becomes 7.7; results above 8 are capped at 8.
        val boost = max(0.0, log10(60.0 / fov) * 2.2)
        var magnitudeLimit = settings.maglim + boost
        if (magnitudeLimit > 8.0) magnitudeLimit = 8.0
        val horizonMatrix = FloatArray(9)
        val inverseHorizon = FloatArray(9)
        val viewMatrix = FloatArray(9)
        val orientationMatrix = FloatArray(9)
        // Element (i, j) goes to index j·3 + i, column-major order; the inverse horizon matrix is
        // the transpose, which serves as the inverse of a rotation.
        for (i in 0 until 3) {
            for (j in 0 until 3) {
                val k = j * 3 + i
                horizonMatrix[k] = frame.rotation.get(i, j).toFloat()
                inverseHorizon[k] = frame.rotation.get(j, i).toFloat()
                orientationMatrix[k] = orientation.get(i, j).toFloat()
            }
        }
        for (i in 0 until 3) {
            for (j in 0 until 3) {
                viewMatrix[j * 3 + i] = projection.viewMatrix.get(i, j).toFloat()
            }
        }
        val sunVector = floatArrayOf(sun.x.toFloat(), sun.y.toFloat(), sun.z.toFloat())
        // The density passed to the renderer is divided by 2.4 here.
        return FrameData(
            horizonMatrix, inverseHorizon, viewMatrix, orientationMatrix,
            projection.scaleX.toFloat(), projection.scaleY.toFloat(), sunVector,
            magnitudeLimit.toFloat(), settings.starSize, density / 2.4f,
            settings.showMilkyWay, settings.showAtmosphere, settings.showGround, fusion,
            settings.camop, settings.nightMode
        )
    }

    fun computeRmsError(): Double? {
        val errors = alignmentErrors
        // Fewer than two residuals give no RMS, since a single star says nothing about
        // consistency.
        if (errors.size < 2) return null
        var sum = 0.0
        for (e in errors) sum += e * e
        return sqrt(sum / errors.size)
    }

    /**
     * Fusion means camera on while tracking; it selects camera zoom in zoomBy and the lens-derived
     * field of view in buildFrame.
     */
    fun isSensorFusionOn(): Boolean = settings.cameraOn && tracking

    fun objectInfo(target: SkyTarget): ObjectInfo? {
        // Without a built frame, there is no info.
        val frame = snapshot ?: return null
        val observer = Observer(latitude, longitude, altitude)
        val direction = directionOf(target, frame)
        val rows = ArrayList<InfoRow>()
        val millis = frame.millis
        // A new formatter on each call, so the shared timeFormat and dateFormat are not touched
        // here.
        val format = SimpleDateFormat("HH:mm", Locale.ITALY)
        return when (target) {
            is PlanetTarget -> {
                val state = frame.planet(target.planet)
                addAzAlt(direction, rows)
                addEquatorial(rows, frame, state.direction)
                if (target.planet != Planet.SUN) {
                    rows.add(InfoRow("Magnitudine", String.format("%.2f", state.magnitude)))
                }
                val au = state.distanceAu
                // Kilometres come from AU times 149,597,870.7, and light minutes from km /
                // 299,792.458 / 60. Example: 5.2 AU is about 778 million km, roughly 43.3 light
                // minutes.
                val km = 1.495978707E08 * au
                rows.add(
                    InfoRow(
                        "Distanza",
                        if (target.planet == Planet.MOON) String.format("%,.0f km", km)
                        else String.format("%.4f UA · %.1f min luce", au, km / 299792.458 / 60)
                    )
                )
                rows.add(InfoRow("Diametro apparente", SkyMath.formatAngle(state.diameter)))
                if (target.planet != Planet.SUN) {
                    rows.add(InfoRow("Fase illuminata", String.format("%.0f%%", state.phase * 100)))
                }
                if (target.planet == Planet.MOON) {
                    rows.add(InfoRow("Fase", Ephemeris.moonPhaseName(frame)))
                }
                if (target.planet == Planet.SATURN) {
                    rows.add(InfoRow("Inclinazione anelli", String.format("%.1f°", state.ringTilt)))
                }
                // Constellation lookup failures in the library fall back to an empty symbol, which
                // shows "—" when the catalog has no entry for it.
                val symbol = runCatching { Astronomy.constellation(state.ra, state.dec).symbol }.getOrDefault("")
                val constellation = catalog.constellation(symbol)
                rows.add(InfoRow("Costellazione", if (constellation != null) constellation.italianName else "—"))
                val planet = target.planet
                // The rise search starts 12 hours before the frame time and looks ahead 1.5 days,
                // so a body that rose earlier tonight is still found.
                val start = Time.fromMillisecondsSince1970(millis - 43200000L)
                val rise = runCatching {
                    Astronomy.searchRiseSet(planet.body, observer, Direction.Rise, start, 1.5)
                }.getOrNull()
                // The set is searched after the rise found; without a rise it is searched from the
                // same start.
                val set = rise?.let { r ->
                    runCatching { Astronomy.searchRiseSet(planet.body, observer, Direction.Set, r, 1.5) }.getOrNull()
                } ?: runCatching {
                    Astronomy.searchRiseSet(planet.body, observer, Direction.Set, start, 1.5)
                }.getOrNull()
                // Culmination is the next hour angle 0 after the rise, or after the search start
                // when there is no rise.
                val culmination = runCatching {
                    Astronomy.searchHourAngle(planet.body, observer, 0.0, rise ?: start, 1)
                }.getOrNull()
                val maxAltitude = culmination?.hor?.altitude
                addRiseSet(
                    rows, format,
                    RiseSet(
                        rise?.toMillisecondsSince1970(),
                        culmination?.time?.toMillisecondsSince1970(),
                        maxAltitude,
                        set?.toMillisecondsSince1970(),
                        rise == null && (maxAltitude ?: -1.0) > 0.0,
                        rise == null && (maxAltitude ?: 1.0) < 0.0
                    )
                )
                // The kind label separates the Sun and the Moon from the other bodies.
                val kind = if (planet == Planet.SUN) "Stella" else if (planet == Planet.MOON) "Satellite naturale" else "Pianeta"
                ObjectInfo(planet.displayName, kind, rows, telescopeTip(target, state.magnitude, state.diameter))
            }
            is StarTarget -> {
                val index = target.index
                // Star details are optional; a missing entry still gives position, magnitude and
                // colour rows.
                val info = catalog.stars.getOrNull(index)
                addAzAlt(direction, rows)
                addEquatorial(rows, frame, catalog.positions[index])
                rows.add(InfoRow("Magnitudine", String.format("%.2f", catalog.magnitudes[index])))
                if (info != null) {
                    if (info.spectralClass.length > 0) {
                        rows.add(InfoRow("Classe spettrale", info.spectralClass))
                    }
                    val distance = info.distanceLy
                    if (distance != null) {
                        rows.add(InfoRow("Distanza", String.format("%,.1f anni luce", distance.toDouble())))
                    }
                    if (info.designation.length > 0) {
                        val c = catalog.constellation(info.constellation)
                        rows.add(InfoRow("Designazione", info.designation + " " + (if (c != null) c.genitive else info.constellation)))
                    }
                    val c = catalog.constellation(info.constellation)
                    if (c != null) rows.add(InfoRow("Costellazione", c.italianName))
                }
                // Only a positive HIP number is shown.
                val hip = catalog.hipNumbers[index]
                if (hip > 0) rows.add(InfoRow("Catalogo", "HIP " + hip))
                rows.add(InfoRow("Indice di colore B\u2212V", String.format("%.2f", catalog.colorIndices[index])))
                val dir = catalog.positions[index]
                // Right ascension comes from the J2000 vector and is wrapped to 0–24 h below.
                // Example: −6 h becomes 18 h.
                val raHours = atan2(dir.y, dir.x) * RAD_TO_DEG / 15
                addRiseSet(rows, format, Ephemeris.riseSet((raHours + 24) % 24, asin(dir.z) * RAD_TO_DEG, millis, observer))
                ObjectInfo(
                    catalog.starName(index), "Stella", rows,
                    telescopeTip(target, catalog.magnitudes[index].toDouble(), 0.0)
                )
            }
            is DeepSkyTarget -> {
                val obj = target.obj
                addAzAlt(direction, rows)
                addEquatorial(rows, frame, obj.position)
                // Unknown type codes are shown as the raw code.
                rows.add(InfoRow("Tipo", catalog.typeNames[obj.type] ?: obj.type))
                val name = obj.name
                val messier = obj.messier
                rows.add(InfoRow("Catalogo", if (messier != null) "M" + messier + " · " + name else name))
                val mag = obj.magnitude
                if (mag != null) rows.add(InfoRow("Magnitudine", String.format("%.1f", mag)))
                val size = obj.majorAxis
                if (size != null) {
                    val minor = obj.minorAxis
                    rows.add(
                        InfoRow(
                            "Dimensioni",
                            if (minor != null) String.format("%.1f\u2032 × %.1f\u2032", size, minor)
                            else String.format("%.1f\u2032", size)
                        )
                    )
                }
                val c = catalog.constellation(obj.constellation)
                if (c != null) rows.add(InfoRow("Costellazione", c.italianName))
                // RA is stored in degrees here and divided by 15 to get hours.
                addRiseSet(rows, format, Ephemeris.riseSet(obj.rightAscension / 15, obj.declination, millis, observer))
                ObjectInfo(
                    obj.displayName(),
                    catalog.typeNames[obj.type] ?: "Oggetto del cielo profondo",
                    rows,
                    telescopeTip(target, obj.magnitude, (obj.majorAxis ?: 0.0) / 60)
                )
            }
            is MoonTarget -> {
                addAzAlt(direction, rows)
                ObjectInfo(
                    target.name, "Luna di Giove", rows,
                    "Visibile come puntino accanto a Giove già a 50x (oculare 20 mm)."
                )
            }
            is SatelliteTarget -> {
                val sat = satellites.firstOrNull { it.elements.name == target.name }
                addAzAlt(direction, rows)
                if (sat != null) {
                    rows.add(InfoRow("Distanza", String.format("%,.0f km", sat.rangeKm)))
                    rows.add(InfoRow("Quota", String.format("%,.0f km", sat.altitudeKm)))
                    rows.add(InfoRow("Illuminato dal Sole", if (sat.sunlit) "Sì" else "No (in ombra)"))
                    // Only the first pass returned is shown, computed from the frame time and the
                    // current site.
                    val pass = planetStore.passes(sat.elements, millis, latitude, longitude, altitude, 48).firstOrNull()
                    if (pass != null) {
                        rows.add(
                            InfoRow(
                                "Prossimo passaggio",
                                String.format(
                                    formatTime(format, pass.start) + "\u2013" + formatTime(format, pass.end) + " · max %.0f°",
                                    pass.maxElevation
                                )
                            )
                        )
                    }
                }
                ObjectInfo(
                    target.name, "Satellite artificiale", rows,
                    "Si segue a occhio nudo o col cercatore: troppo veloce per l'oculare."
                )
            }
            is SmallBodyTarget -> {
                val body = smallBodies.firstOrNull { it.elements.name == target.name }
                addAzAlt(direction, rows)
                if (body != null) {
                    addEquatorial(rows, frame, body.direction)
                    rows.add(InfoRow("Magnitudine stimata", String.format("%.1f", body.magnitude)))
                    rows.add(InfoRow("Distanza dalla Terra", String.format("%.3f UA", body.earthDistance)))
                    rows.add(InfoRow("Distanza dal Sole", String.format("%.3f UA", body.sunDistance)))
                }
                ObjectInfo(
                    target.name,
                    if (body != null && body.elements.isComet) "Cometa" else "Asteroide",
                    rows,
                    if (body != null) telescopeTip(target, body.magnitude, 0.0) else null
                )
            }
            is ConstellationTarget -> {
                // Returns null only for an abbreviation missing from the catalog.
                val c = catalog.constellation(target.abbr) ?: return null
                addAzAlt(direction, rows)
                rows.add(InfoRow("Nome latino", c.latinName + " (" + c.abbreviation + ")"))
                rows.add(InfoRow("Genitivo", c.genitive))
                // Counts stars listed under this constellation with magnitude below 4.5.
                val brightStars = catalog.stars.indices.count {
                    catalog.stars[it].constellation == c.abbreviation && catalog.magnitudes[it] < 4.5
                }
                rows.add(InfoRow("Stelle sotto mag 4,5", brightStars.toString()))
                val messier = catalog.deepSkyObjects
                    .filter { it.constellation == c.abbreviation && it.messier != null }
                    .joinToString(", ") { "M" + it.messier }
                if (messier.length > 0) rows.add(InfoRow("Oggetti Messier", messier))
                ObjectInfo(c.italianName, "Costellazione", rows, null)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun addAzAlt(direction: Vector3?, rows: ArrayList<InfoRow>) {
        if (direction != null) {
            rows.add(
                InfoRow(
                    "Azimut · Altezza",
                    String.format(
                        "%.1f° %s · %+.1f°",
                        SkyMath.azimuthDeg(direction),
                        SkyMath.compassPoint(SkyMath.azimuthDeg(direction)),
                        SkyMath.altitudeDeg(direction)
                    )
                )
            )
        }
    }

    private fun addRiseSet(rows: ArrayList<InfoRow>, format: SimpleDateFormat, info: RiseSet) {
        // Circumpolar is checked first, so a target marked both ways shows as circumpolar.
        if (info.circumpolar) {
            rows.add(InfoRow("Visibilità", "Sempre sopra l'orizzonte (circumpolare)"))
        } else if (info.neverRises) {
            rows.add(InfoRow("Visibilità", "Non sorge da questa latitudine"))
        } else {
            rows.add(
                InfoRow(
                    "Sorge · Culmina · Tramonta",
                    formatTime(format, info.rise) + " · " + formatTime(format, info.transit) + " · " +
                        formatTime(format, info.set)
                )
            )
        }
        val maxAltitude = info.maxAltitude
        if (maxAltitude != null) {
            rows.add(InfoRow("Altezza massima", String.format("%.1f°", maxAltitude.toDouble())))
        }
    }

    /** Coordinate equatoriali J2000 e della data, più l'angolo orario. */
    private fun addEquatorial(rows: ArrayList<InfoRow>, frame: SkyFrame, j2000: Vector3) {
        // J2000 right ascension and declination come straight from the unit vector; z is clamped
        // so rounding cannot push asin outside its domain.
        val raDeg = atan2(j2000.y, j2000.x) * RAD_TO_DEG
        val dec = asin(j2000.z.coerceIn(-1.0, 1.0)) * RAD_TO_DEG
        rows.add(InfoRow("AR · Dec (J2000)", SkyMath.formatRa((raDeg / 15 + 24) % 24) + " · " + SkyMath.formatDec(dec)))
        // The library's rotation from J2000 to the equator of date gives the coordinates of the
        // date.
        val ofDate = Astronomy.rotationEqjEqd(frame.time).rotate(Vector(j2000.x, j2000.y, j2000.z, frame.time))
        val ra = (atan2(ofDate.y, ofDate.x) * RAD_TO_DEG / 15 + 24) % 24
        val decOfDate = asin(ofDate.z.coerceIn(-1.0, 1.0)) * RAD_TO_DEG
        // The hour angle is local sidereal time minus RA, wrapped into ±12 h. Example: LST 2 h and
        // RA 22 h give −20 h, which becomes +4 h.
        var ha = frame.siderealHours - ra
        if (ha < -12.0) ha += 24
        val hourAngle = if (ha > 12.0) ha - 24 else ha
        rows.add(InfoRow("AR · Dec (della data)", SkyMath.formatRa(ra) + " · " + SkyMath.formatDec(decOfDate)))
        rows.add(InfoRow("Angolo orario", String.format("%+.2f h", hourAngle)))
    }

    private fun formatTime(format: SimpleDateFormat, millis: Long?): String =
        millis?.let { format.format(Date(it)) } ?: "—"

    /** Trascina la vista manuale: (x, y) è il punto attuale, (dx, dy) lo spostamento. */
    fun pan(p: Projection, dx: Float, dy: Float, x: Float, y: Float) {
        // Both screen points are unprojected, and the view turns by the sky angle between them, so
        // a drag moves the sky with the finger.
        val from = p.unproject(x - dx, y - dy)
        val to = p.unproject(x, y)
        var dAz = SkyMath.azimuthDeg(from) - SkyMath.azimuthDeg(to)
        if (dAz > 180.0) dAz -= 360
        val delta = if (dAz < -180.0) dAz + 360 else dAz
        // Azimuth change is wrapped to ±180° and clamped to ±25° per call to avoid large jumps
        // near the zenith, then the result is wrapped back into 0–360.
        manualAzimuth = ((manualAzimuth + delta.coerceIn(-25.0, 25.0)) % 360.0 + 360.0) % 360.0
        manualAltitude = (SkyMath.altitudeDeg(from) + manualAltitude - SkyMath.altitudeDeg(to)).coerceIn(-89.5, 89.5)
        // Each pan removes 15% of the roll and snaps it to 0 below 0.05°, so dragging gradually
        // levels the horizon.
        manualRoll *= 0.85
        if (abs(manualRoll) < 0.05) manualRoll = 0.0
    }

    /**
     * Oggetto più vicino al punto dello schermo entro [radius]: la distanza è divisa
     * per un peso, così gli oggetti più importanti vincono a parità di distanza.
     */
    fun pickAt(p: Projection, x: Float, y: Float, radius: Float): SkyTarget? {
        // Without a frame, nothing can be picked.
        val frame = snapshot ?: return null
        val screen = FloatArray(2)
        var best: SkyTarget? = null
        // The best distance starts at the squared radius, so only objects within the radius, after
        // weighting, can win.
        var bestDist = radius * radius

        fun pickNearest(target: SkyTarget, direction: Vector3, weight: Float) {
            if (!Projection.projectPoint(p, direction, screen)) return
            val dx = screen[0] - x
            val dy = screen[1] - y
            // The squared distance is divided by the squared weight. Example: weight 1.6 at 50 px
            // gives 2500/2.56 ≈ 977, as if it were about 31 px away.
            val adjusted = (dy * dy + dx * dx) / (weight * weight)
            if (adjusted < bestDist) {
                bestDist = adjusted
                best = target
            }
        }

        // The touched ray goes back through the transposed horizon rotation into catalog
        // coordinates, so it can be compared with catalog positions by dot product.
        val center = frame.rotation.transposed().transform(p.unproject(x, y))
        // Stars and deep-sky objects are pre-filtered to a cone of radius·1.7 in degrees plus 1°,
        // capped at 90°.
        val cosLimit = cos(min(90.0, radius * 1.7 / p.pixelsPerDegree + 1.0) * DEG_TO_RAD)
        if (settings.showPlanets) {
            for (planet in Planet.entries) {
                pickNearest(PlanetTarget(planet), frame.toHorizontal(frame.planet(planet).direction), 1.6f)
            }
            // Jupiter's moons can be picked only below a 3° field, where they are separable from
            // the planet.
            if (p.fovDeg < 3.0) {
                for (moon in frame.moons) {
                    pickNearest(MoonTarget(moon.name), frame.toHorizontal(moon.direction), 1.2f)
                }
            }
        }
        val current = pose
        val fov = current?.fovDeg ?: 60.0
        val offset = settings.maglim
        // Same magnitude boost as buildFrame but capped at 6.5. The field of view comes from the
        // last pose (60° if none), not from the projection passed in.
        val limit = max(0.0, log10(60.0 / fov) * 2.2) + offset
        val maxMagnitude = min(if (limit > 8.0) 8.0 else limit, 6.5)
        val count = catalog.stars.size
        for (i in 0 until count) {
            // The loop stops at the first star fainter than the limit, which requires catalog
            // stars ordered by increasing magnitude.
            if (catalog.magnitudes[i] > maxMagnitude) break
            if (catalog.positions[i].dot(center) >= cosLimit) {
                val weight = if (catalog.magnitudes[i] < 2.0f) 1.3f else 1.0f
                pickNearest(StarTarget(i), frame.toHorizontal(catalog.positions[i]), weight)
            }
        }
        if (settings.showDeepSky) {
            for (obj in visibleDeepSky(p)) {
                if (obj.position.dot(center) >= cosLimit) {
                    pickNearest(DeepSkyTarget(obj), frame.toHorizontal(obj.position), 1.1f)
                }
            }
        }
        if (settings.showSatellites) {
            for (sat in satellites) {
                pickNearest(SatelliteTarget(sat.elements.name), sat.horizontal, 1.2f)
            }
        }
        if (settings.showSmallBodies) {
            for (body in smallBodies) {
                pickNearest(SmallBodyTarget(body.elements.name), frame.toHorizontal(body.direction), 1.2f)
            }
        }
        return best
    }

    // ---------------- names other callers use ----------------
    fun updateFrame(viewportW: Int, viewportH: Int, displayRotation: Int, pxPerDp: Float): FrameData? =
        buildFrame(viewportW, viewportH, displayRotation, pxPerDp)
    fun onPermissionsGranted() = requestLastKnownLocations()
    fun launchJobs() = startBackgroundJobs()
    /**
     * Delegates to startedAt, so writing noFixSince starts the 25 s wait for the location hint.
     */
    var noFixSince: Long by this::startedAt
    val forecastStore: WeatherLoader get() = cometStore
    val comets: List<SmallBodyPosition> get() = smallBodies
    val cometRecords: List<SmallBodyPosition> get() = smallBodies
    val calibrationPoints get() = calibrationPairs
    val locationSearching get() = locationLoading
    /**
     * Builds a new Observer on each read from the current state.
     */
    val observer: Observer get() = Observer(latitude, longitude, altitude)
    val prefs: Settings get() = settings
    val ephemeris: SkyFrame? get() = snapshot
    val showCamera: Boolean get() = settings.cameraOn

    /** The toast; null hides it. */
    fun setStatus(text: String?) { statusMessage = text }
    val toast: String? get() = statusMessage
    /**
     * After 4.5 s, clears whatever message is shown at that moment.
     */
    suspend fun expireToast() { delay(4500L); setStatus(null) }
    /** The update check's result line. */
    fun showMessage(text: String) { lookupStatus = text }

    suspend fun waitForSteadyLock(): StableReading? = measureStable()
    fun pickRay(reading: StableReading, rotation: Int): Pair<Vector3, Vector3> = alignmentSample(reading, rotation)
    /**
     * Copies the list, since applyAlignment takes an ArrayList.
     */
    fun computeAlignment(samples: List<AlignmentSample>, measured: Vector3?, target: Vector3?, name: String?) =
        applyAlignment(ArrayList(samples), measured, target, name)
    fun calibrationError(): Double? = computeRmsError()
    /** Manual alignment (twist and drag) in progress. */
    fun isCalibrating(): Boolean = busy
    val isBusy: Boolean get() = busy

    fun selected(): SkyTarget? = selected
    val selection: SkyTarget? get() = selected
    fun setSelection(target: SkyTarget?) { selected = target }
    fun clearSelection() { selected = null }
    val target: SkyTarget? get() = hoveredItem
    fun nameOf(target: SkyTarget): String = displayName(target)
    fun targetName(target: SkyTarget): String = displayName(target)
    fun selectionPosition(target: SkyTarget): Vector3? = currentDirectionOf(target)
    fun targetDirection(target: SkyTarget): Vector3? = currentDirectionOf(target)
    fun horizontalOf(target: SkyTarget, frame: SkyFrame): Vector3? = directionOf(target, frame)
    /** The target's direction in the current frame, which is computed for [observer]'s site. */
    fun positionOf(target: SkyTarget, observer: Observer): Vector3? = currentDirectionOf(target)

    fun frameTick(): Int = refreshCounter
    val placeText: String get() = dateText
    val placeName: String get() = locationSource
    val azimuth: Double get() = azimuthDeg
    fun latitude(): Double = latitude
    fun longitude(): Double = longitude
    fun backToNow() = clock.resetNow()

    fun isFollowing(): Boolean = tracking
    fun isSensorActive(): Boolean = tracking
    val isTracking: Boolean get() = tracking
    fun followPhone() = startCompassMode()
    fun applyPose(projection: Projection?) = stopTracking(projection)
    fun panView(p: Projection, dx: Float, dy: Float, x: Float, y: Float) = pan(p, dx, dy, x, y)
    fun toggleFollow() { CompassActions(this, 3)() }

    fun hasZoom(): Boolean = isSensorFusionOn()
    fun resetZoom() { CompassActions(this, 2)() }

    /** A message with one action (open [InfoDialog.url]); [infoCache] holds it. */
    class InfoDialog(val title: String, val message: String, val action: String, val url: String)
    val infoDialog: InfoDialog? get() = infoCache as? InfoDialog
    fun dismissInfo() { CompassActions(this, 0)() }
    /**
     * Opens the dialog's URL with an ACTION_VIEW intent from the given context, then dismisses the
     * dialog.
     */
    fun openInfo(context: android.content.Context, info: InfoDialog) {
        context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(info.url)))
        dismissInfo()
    }

    companion object {
        /**
         * Conversion factors 180/π and π/180.
         */
        private const val RAD_TO_DEG = 57.29577951308232
        private const val DEG_TO_RAD = 0.017453292519943295
    }
}
