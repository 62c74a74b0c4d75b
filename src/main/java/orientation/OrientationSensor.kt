/*
 * Fuses Android rotation-vector, game-rotation-vector, gyroscope and magnetometer events into
 * orientation quaternions and a compass heading. onSensorChanged derives the heading from the yaw
 * difference between the two rotation-vector outputs: first as a median over a sampling window,
 * then by rate-limited smoothing. recordQuaternion writes each source quaternion into a
 * timestamped ring buffer guarded by lock. estimateOrientation reads that buffer from other
 * threads and averages a time window into a rotation matrix with the current yaw applied.
 * runOnLooper switches between COMPASS and GYRO on the worker thread, and recent GYRO state is
 * saved to SharedPreferences and restored on construction.
 */
package orientation

import android.content.Context
import android.content.SharedPreferences
import android.hardware.GeomagneticField
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import common.ComposeSlots
import app.sky.Quat
import geometry.Vector3
import geometry.axisRotation
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import rotation.Rotations
import sensors.SensorSource

/**
 * Orientamento basato su quaternioni.
 * Il vettore di rotazione viene allineato al vettore di rotazione di gioco
 * tramite un offset di yaw stimato dalla bussola. In GYRO_MODE la bussola resta
 * attiva e l'offset gyro/bussola viene salvato; se il campo magnetico e disturbato
 * la correzione della bussola rallenta.
 *
 * Buffer di quaternioni con timestamp elapsedRealtimeNanos.
 */
class OrientationSensor(activity: Context, val prefs: SharedPreferences) : SensorEventListener {
    val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * TYPE_ROTATION_VECTOR events fill gameQuat, and TYPE_GAME_ROTATION_VECTOR events fill
     * geomagQuat; hasGyroscope needs both the gyroscope and the game rotation vector sensor.
     */
    val gameRotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    val geomagRotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)
    val magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    val gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
    val hasGyroscope = gyroscope != null && geomagRotationSensor != null
    val hasGameRotation = gameRotationSensor != null

    /**
     * Volatile fields are written by sensor callbacks and read from other threads; the plain
     * fields are touched on the sensor thread or inside runOnLooper's runnable.
     */
    @Volatile var mode: OrientationMode = OrientationMode.COMPASS
    @Volatile var heading: Double = 0.0
    /**
     * false while samples for the anchor heading are collected; true once heading is smoothed
     * event by event.
     */
    var hasHeading = false
    var lastHeadingTime = 0L
    /**
     * elapsedRealtimeNanos when a large compass error was first seen; 0 means no large error is
     * pending.
     */
    var disturbanceStart = 0L
    @Volatile var accuracy = 0

    // Finestra di campionamento del gradino magnetico di ancoraggio.
    var sampleWindowStart = 0L
    var sampleCount = 0
    /**
     * At most 400 yaw samples per window; further samples in the same window are dropped.
     */
    val yawSamples = DoubleArray(400)

    /**
     * fieldStrength is the model field in microtesla and stays 0 until updateGeomagneticField
     * runs, which keeps isFieldDisturbed false; accelNorm holds the magnitude of the latest
     * TYPE_MAGNETIC_FIELD reading.
     */
    @Volatile var fieldStrength = 0.0
    @Volatile var declination = 0.0
    @Volatile var accelNorm = 0.0
    /**
     * Low-pass filtered gyroscope speed in degrees per second, used to gate sampling and
     * correction.
     */
    @Volatile var angularSpeed = 0.0
    var lastGyroTime = 0L

    var hasQuat = false
    /**
     * geomagQuat holds the latest game rotation vector as w, x, y, z.
     */
    val geomagQuat = DoubleArray(4)
    var hasGyroQuat = false
    var hasRotationVector = false
    var lastRotationTime = 0L
    /**
     * gameQuat holds the rotation vector turned about Z by the declination.
     */
    val gameQuat = DoubleArray(4)
    val quatScratch = DoubleArray(4)
    var worker: HandlerThread? = null

    @Volatile var headingAccuracy = Double.NaN

    /**
     * Heading captured when GYRO was locked; NaN until then, which marks the first anchoring as a
     * calibration rather than a re-anchor.
     */
    var compassOffset = Double.NaN
    var lockedYaw = 0.0
    @Volatile var fusedYaw = 0.0
    @Volatile var lastJumpDelta = 0.0
    @Volatile var jumpCount = 0
    var initialPhase = false
    var settling = false
    var settleUntil = 0L
    @Volatile var gyroCompassDiff = Double.NaN
    @Volatile var statusText = "In avvio"

    val lock = Any()
    /**
     * Latest output quaternion, written and read only under lock.
     */
    val lastOutputQuat = DoubleArray(4)

    /**
     * Ring buffer of 2048 entries; entry i occupies history[4*i .. 4*i+3] with its time in
     * timestamps[i].
     */
    val bufferSize = 2048
    val history = DoubleArray(bufferSize * 4)
    val timestamps = LongArray(bufferSize)
    /**
     * Which source filled the buffer last (game rotation vector when true), so estimateOrientation
     * knows whether to apply a yaw.
     */
    var lastUsedGyro = true
    var writeIndex = 0
    var filledCount = 0
    var cachedQuat: Quat? = null

    val floatScratch = FloatArray(4)
    val outputQuat = DoubleArray(4)

    /**
     * Restores GYRO mode only if a gyroscope pair exists, the lock flag was saved and the save is
     * under 3 hours (10,800,000 ms) old; otherwise the defaults keep COMPASS.
     */
    init {
        val saved = prefs.getLong(KEY_SAVED, 0)
        if (hasGyroscope && prefs.getBoolean(KEY_LOCKED, false) &&
            System.currentTimeMillis() - saved < 3 * 60 * 60 * 1000L) {
            mode = OrientationMode.GYRO
            lockedYaw = prefs.getFloat(KEY_YAW, 0f).toDouble()
            compassOffset = prefs.getFloat(KEY_COMPASS_OFF, Float.NaN).toDouble()
            fusedYaw = lockedYaw
        }
    }

    /**
     * Compares the measured field magnitude with the model: 61 µT against a model of 50 µT gives
     * 0.22, above 0.20, so disturbed. A zero value on either side returns false.
     */
    fun isFieldDisturbed(): Boolean {
        return fieldStrength > 0 && accelNorm > 0 &&
            Math.abs(accelNorm - fieldStrength) / fieldStrength > 0.20
    }

    /**
     * Persists lock state, yaw and offset with a wall-clock time that the constructor checks
     * against its 3-hour limit; a NaN offset is stored as a float NaN.
     */
    fun saveState() {
        prefs.edit()
            .putBoolean(KEY_LOCKED, mode == OrientationMode.GYRO)
            .putFloat(KEY_YAW, lockedYaw.toFloat())
            .putFloat(KEY_COMPASS_OFF, compassOffset.toFloat())
            .putLong(KEY_SAVED, System.currentTimeMillis())
            .apply()
    }

    /**
     * unlock = true clears all heading, buffer and jump state back to COMPASS and restarts the
     * sampling window; false locks the current heading as both fusedYaw and compassOffset and
     * saves it.
     */
    fun runOnLooper(unlock: Boolean) {
        val thread = worker
        val apply = Runnable {
            if (unlock) {
                mode = OrientationMode.COMPASS
                hasHeading = false
                hasQuat = false
                cachedQuat = null
                // filledCount is shared with estimateOrientation, so it is cleared under lock.
                synchronized(lock) { filledCount = 0 }
                compassOffset = Double.NaN
                gyroCompassDiff = Double.NaN
                jumpCount = 0
                settling = false
                lastHeadingTime = 0L
                angularSpeed = 0.0
                lastGyroTime = 0L
                lastJumpDelta = 0.0
                initialPhase = false
                disturbanceStart = 0L
                sampleCount = 0
                sampleWindowStart = SystemClock.elapsedRealtimeNanos()
                statusText = "Libera"
            } else {
                // Locking empties the buffer because the stored samples were taken against the
                // earlier yaw source.
                mode = OrientationMode.GYRO
                fusedYaw = heading
                lockedYaw = fusedYaw
                compassOffset = heading
                settling = false
                settleUntil = 0L
                synchronized(lock) { filledCount = 0 }
                saveState()
                statusText = "Bloccata"
            }
        }
        // Without a worker the change runs on the caller's thread.
        if (thread == null) {
            apply.run()
        } else {
            // Esegue sul thread dei sensori e attende al massimo 200 ms.
            val latch = CountDownLatch(1)
            Handler(thread.looper).post {
                try {
                    apply.run()
                } finally {
                    latch.countDown()
                }
            }
            // If 200 ms pass, the caller continues and the posted runnable still runs later on the
            // sensor thread.
            latch.await(200L, TimeUnit.MILLISECONDS)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (sensor.type == Sensor.TYPE_MAGNETIC_FIELD) this.accuracy = accuracy
    }

    override fun onSensorChanged(event: SensorEvent) {
        val now = SystemClock.elapsedRealtimeNanos()
        when (event.sensor.type) {
            Sensor.TYPE_ROTATION_VECTOR -> {
                // getQuaternionFromVector writes w, x, y, z into floatScratch.
                SensorManager.getQuaternionFromVector(floatScratch, event.values)
                // Ruota attorno all'asse Z della declinazione magnetica.
                val declinationHalf = -declination * DEG_TO_RAD / 2
                // Multiplies by (cos h, 0, 0, sin h), a Z rotation by -declination: with 4°
                // declination, h is -2° in radians.
                Rotations.multiplyInto(
                    cos(declinationHalf),
                    0.0,
                    0.0,
                    sin(declinationHalf),
                    floatScratch[0].toDouble(),
                    floatScratch[1].toDouble(),
                    floatScratch[2].toDouble(),
                    floatScratch[3].toDouble(),
                    gameQuat
                )
                hasGyroQuat = true
                // values[4] is the estimated heading accuracy in radians when the sensor provides
                // it; -1 marks it missing.
                val acc = if (event.values.size > 4) event.values[4] else -1f
                if (acc >= 0f) headingAccuracy = acc * RAD_TO_DEG
                // The game rotation vector counts only if it arrived within the last 40 ms.
                val rotationFresh = hasRotationVector && geomagRotationSensor != null &&
                    (now - lastRotationTime) <= 40_000_000L
                if (rotationFresh) {
                    // Composes gameQuat with the conjugate of geomagQuat (x, y, z negated), so
                    // quatScratch is the rotation between the two sensors' frames.
                    Rotations.multiplyInto(
                        gameQuat[0], gameQuat[1], gameQuat[2], gameQuat[3],
                        geomagQuat[0], -geomagQuat[1], -geomagQuat[2], -geomagQuat[3],
                        quatScratch
                    )
                    // rawYaw is the yaw of that difference rotation in degrees, the raw compass
                    // reading that heading tracks.
                    val w4 = 4 * quatScratch[3]
                    val rawYaw = atan2(
                        w4 * quatScratch[0],
                        ComposeSlots.mulAdd(
                            2.0, quatScratch[2], quatScratch[2],
                            ComposeSlots.mulAdd(2.0, quatScratch[1], quatScratch[1], 2.0)
                        ) - w4 * quatScratch[3]
                    ) * RAD_TO_DEG
                    if (!hasHeading) {
                        // Samples are taken only below 20 deg/s to keep fast turns out of the
                        // anchor.
                        if (angularSpeed < GYRO_FORMULA_MAX_SPEED_DEG_S && sampleCount < yawSamples.size) {
                            yawSamples[sampleCount++] = rawYaw
                        }
                        // The first window after re-anchoring may last 1.5 s, later ones 1 s.
                        val window = if (initialPhase) INITIAL_MAX_SAMPLE_WINDOW_NS else MAX_SAMPLE_WINDOW_NS
                        if (now - sampleWindowStart > window) {
                            val count = sampleCount
                            // At least 15 samples are needed to set the heading from this window.
                            if (count >= 15) {
                                // Media circolare dei campioni, poi mediana degli scarti attorno alla media.
                                var sumCos = 0.0
                                var sumSin = 0.0
                                for (k in 0 until count) {
                                    sumCos += cos(yawSamples[k] * DEG_TO_RAD)
                                    sumSin += sin(yawSamples[k] * DEG_TO_RAD)
                                }
                                val mean = atan2(sumSin, sumCos) * RAD_TO_DEG
                                // Offsets are wrapped into [-180, 180) around the mean: a sample
                                // at 179° with mean -179° gives (358 + 180) % 360 - 180 = -2.
                                val offsets = DoubleArray(count) { k ->
                                    var wrapped = (yawSamples[k] - mean + 180.0) % 360.0
                                    if (wrapped < 0.0) wrapped += 360.0
                                    wrapped - 180.0
                                }
                                // The median offset is at index count / 2 (index 7 for 15 samples)
                                // and is added back to the mean, which resists outliers better
                                // than the mean alone.
                                heading = Rotations.normalizeAngle(offsets.sorted()[count / 2] + mean)
                                hasHeading = true
                                lastHeadingTime = now
                                statusText = "Attiva"
                                // initialPhase marks the first anchor after locking; it decides
                                // how fusedYaw is set.
                                if (initialPhase) {
                                    initialPhase = false
                                    if (compassOffset.isNaN()) {
                                        // Prima calibrazione: il primo gradino diventa il riferimento bussola.
                                        fusedYaw = heading
                                    } else {
                                        // Riaggancio: bussola gia calibrata.
                                        val diff = Rotations.normalizeAngle(heading - compassOffset)
                                        // Within 3° the saved lockedYaw is kept; beyond it
                                        // fusedYaw jumps by the difference and the jump is
                                        // counted.
                                        if (abs(diff) <= REANCHOR_TOLERANCE_DEG) {
                                            fusedYaw = lockedYaw
                                        } else {
                                            // Errore oltre la tolleranza: applica il salto e avvia l'assestamento.
                                            fusedYaw = Rotations.normalizeAngle(lockedYaw + diff)
                                            lastJumpDelta = diff
                                            jumpCount++
                                            settling = true
                                            // For the next 8 s fusedYaw follows the smoothed
                                            // heading from the saved offset.
                                            settleUntil = SystemClock.elapsedRealtimeNanos() + JUMP_SETTLE_NS
                                        }
                                    }
                                }
                            } else {
                                // Too few samples: the next window starts now, empty.
                                sampleCount = 0
                                sampleWindowStart = now
                            }
                        }
                    } else {
                        // dt is clamped to 0..0.1 s, so a 2 s gap corrects like a 0.1 s step.
                        val rawDt = (now - lastHeadingTime) / 1e9
                        val dt = rawDt.coerceIn(0.0, CORRECTION_DT_MAX_S)
                        lastHeadingTime = now
                        // Above 25 deg/s heading is left unchanged for this event.
                        if (angularSpeed > MOVE_FAST_DEG_S) {
                            statusText = "In movimento: correzione sospesa"
                        } else {
                            val error = Rotations.normalizeAngle(rawYaw - heading)
                            // Accuracy LOW or UNRELIABLE counts as disturbed, as does a field
                            // magnitude off the model.
                            val disturbed = isFieldDisturbed() || accuracy <= SensorManager.SENSOR_STATUS_ACCURACY_LOW
                            val maxStep = if (disturbed) MAX_STEP_DISTURBED_DEG_S else MAX_STEP_DEG_S
                            // An error above 8° must persist for 4 s before it is applied, and
                            // then with the slower approved limit; errors under 8° clear the
                            // pending time.
                            val limit = if (Math.abs(error) > DISTURBANCE_APPROVAL_DEG) {
                                if (disturbanceStart == 0L) disturbanceStart = now
                                if (now - disturbanceStart < DISTURBANCE_APPROVAL_NS) {
                                    statusText = "Salto della bussola ignorato"
                                    // This event cannot be recorded below anyway, since
                                    // rotationFresh already excludes the condition that triggers
                                    // recordQuaternion.
                                    return
                                }
                                if (disturbed) MAX_STEP_DISTURBED_APPROVED_DEG_S
                                else MAX_STEP_APPROVED_DEG_S
                            } else {
                                disturbanceStart = 0L
                                maxStep
                            }
                            statusText = if (disturbed) "Campo disturbato: correzione quasi ferma" else "Attiva"
                            // limit acts as a time constant: dt 0.02 s with limit 3 gives 0.02 /
                            // 3.02 ≈ 0.0066, so a 10° error moves heading about 0.066°; with limit
                            // 90 the fraction drops to about 0.00022.
                            val step = (dt / (limit + dt)) * error
                            heading = Rotations.normalizeAngle(heading + step)
                            // After settleUntil passes, settling ends and fusedYaw stops following
                            // the compass.
                            if (settling) {
                                if (now < settleUntil) {
                                    // Durante l'assestamento lo yaw segue la bussola a partire dall'offset salvato.
                                    fusedYaw = Rotations.normalizeAngle(
                                        Rotations.normalizeAngle(heading - compassOffset) + lockedYaw
                                    )
                                } else settling = false
                            }
                            // gyroCompassDiff reports the drift between held yaw and compass once
                            // locked and anchored.
                            if (mode == OrientationMode.GYRO && !initialPhase) {
                                // Scarto tra yaw giroscopico e bussola.
                                gyroCompassDiff = Rotations.normalizeAngle(fusedYaw - heading)
                            }
                        }
                    }
                }
                // This event feeds the buffer only when no fresh game rotation vector does.
                if (!hasRotationVector || geomagRotationSensor == null) recordQuaternion(now)
            }
            Sensor.TYPE_GAME_ROTATION_VECTOR -> {
                SensorManager.getQuaternionFromVector(floatScratch, event.values)
                geomagQuat[0] = floatScratch[0].toDouble()
                geomagQuat[1] = floatScratch[1].toDouble()
                geomagQuat[2] = floatScratch[2].toDouble()
                geomagQuat[3] = floatScratch[3].toDouble()
                hasRotationVector = true
                lastRotationTime = now
                // Without a gyroscope angularSpeed stays 0, so the speed gates never block
                // sampling or correction.
                if (gyroscope == null) angularSpeed = 0.0
                recordQuaternion(now)
            }
            Sensor.TYPE_GYROSCOPE -> {
                val speed = sqrt((event.values[0] * event.values[0] + event.values[1] * event.values[1] +
                    event.values[2] * event.values[2]).toDouble()) * RAD_TO_DEG
                // The first event assumes 0.02 s; later gaps are clamped to 1 ms..200 ms.
                val dt = if (lastGyroTime == 0L) 0.02 else ((now - lastGyroTime) / 1e9).coerceIn(0.001, 0.2)
                lastGyroTime = now
                // Low-pass filter with a 0.08 s time constant: dt 0.02 gives weight 0.2, so speed
                // 0 rising to 100 deg/s reads 20.
                angularSpeed += (speed - angularSpeed) * (dt / (0.08 + dt))
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                accelNorm = Math.sqrt((event.values[0] * event.values[0] + event.values[1] * event.values[1] +
                    event.values[2] * event.values[2]).toDouble())
                accuracy = event.accuracy
            }
        }
    }

    /**
     * Picks the source quaternion, publishes it as lastOutputQuat and appends it to the ring
     * buffer.
     */
    fun recordQuaternion(now: Long) {
        // Yaw assoluto da comporre con il quaternione relativo; null se non disponibile.
        val absoluteYaw = when {
            geomagRotationSensor == null || !hasRotationVector -> null
            mode == OrientationMode.GYRO && !initialPhase -> fusedYaw
            hasHeading -> heading
            else -> null
        }
        val useGyro = absoluteYaw != null
        // With a yaw the output is a Z rotation by that yaw composed with geomagQuat; otherwise
        // the declination-corrected rotation vector is used unchanged.
        if (absoluteYaw != null) {
            val padHalf = absoluteYaw * DEG_TO_RAD / 2
            val padCos = cos(padHalf)
            val padSin = sin(padHalf)
            Rotations.multiplyInto(
                padCos,
                0.0,
                0.0,
                padSin,
                geomagQuat[0],
                geomagQuat[1],
                geomagQuat[2],
                geomagQuat[3],
                outputQuat
            )
        } else if (hasGyroQuat) {
            outputQuat[0] = gameQuat[0]
            outputQuat[1] = gameQuat[1]
            outputQuat[2] = gameQuat[2]
            outputQuat[3] = gameQuat[3]
        } else return
        synchronized(lock) {
            lastOutputQuat[0] = outputQuat[0]
            lastOutputQuat[1] = outputQuat[1]
            lastOutputQuat[2] = outputQuat[2]
            lastOutputQuat[3] = outputQuat[3]
            hasQuat = true
            // Cambiando sorgente il buffer riparte da zero.
            if (lastUsedGyro != useGyro) {
                filledCount = 0
                lastUsedGyro = useGyro
            }
            // The buffer stores geomagQuat without the yaw; estimateOrientation applies the yaw
            // when reading.
            val base = writeIndex * 4
            if (useGyro) {
                history[base] = geomagQuat[0]
                history[base + 1] = geomagQuat[1]
                history[base + 2] = geomagQuat[2]
                history[base + 3] = geomagQuat[3]
            } else {
                history[base] = gameQuat[0]
                history[base + 1] = gameQuat[1]
                history[base + 2] = gameQuat[2]
                history[base + 3] = gameQuat[3]
            }
            timestamps[writeIndex] = now
            // Overwrites the oldest entry after 2048 writes; filledCount stays capped at
            // bufferSize.
            writeIndex = (writeIndex + 1) % bufferSize
            if (filledCount < bufferSize) filledCount++
        }
    }

    /**
     * Updates the declination used by TYPE_ROTATION_VECTOR events and the expected field strength.
     */
    fun updateGeomagneticField(latitude: Double, longitude: Double, altitude: Double) {
        val field = GeomagneticField(
            latitude.toFloat(),
            longitude.toFloat(),
            altitude.toFloat(),
            System.currentTimeMillis()
        )
        declination = field.declination.toDouble()
        // GeomagneticField reports nanotesla; dividing by 1000 gives microtesla, the
        // magnetometer's unit.
        fieldStrength = field.fieldStrength / 1000.0
    }

    /**
     * Averages buffered quaternions from a window ending delayMs ago and lasting windowMs; returns
     * null if the buffer is empty.
     */
    fun estimateOrientation(
        delayMs: Long,
        windowMs: Long
    ): OrientationResult? {
        val long = 1_000_000L
        // delayMs 100 and windowMs 500 select samples from 600 ms to 100 ms ago.
        val endNs = SystemClock.elapsedRealtimeNanos() - delayMs * long
        val startNs = endNs - windowMs * long
        val selected = ArrayList<Quat>()
        var useGyro = false
        synchronized(lock) {
            useGyro = lastUsedGyro
            for (i in 0 until filledCount) {
                // Walks from newest to oldest: with writeIndex 0, i = 0 reads index 2047.
                val idx = (writeIndex - 1 - i + bufferSize) % bufferSize
                val ts = timestamps[idx]
                // Timestamps only grow backwards in this walk, so the first sample older than
                // startNs ends the search.
                if (ts < startNs) break
                if (ts > endNs) continue
                val base = idx * 4
                selected.add(Quat(
                    history[base], history[base + 1], history[base + 2], history[base + 3]))
            }
            // Con meno di 5 campioni nella finestra si usano gli ultimi 30.
            if (selected.size < 5) {
                selected.clear()
                // The fallback takes the latest samples regardless of time, up to 30.
                for (i in 0 until minOf(filledCount, 30)) {
                    val idx = (writeIndex - 1 - i + bufferSize) % bufferSize
                    val base = idx * 4
                    selected.add(Quat(
                        history[base], history[base + 1], history[base + 2],
                        history[base + 3]))
                }
            }
        }
        if (selected.isEmpty()) return null
        val first = selected[0]
        var avg = DoubleArray(4)
        for (sample in selected) {
            // q and -q are the same rotation, so samples are flipped into the first sample's
            // hemisphere before summing.
            val sign = if (sample.dot(first) < 0.0) -1.0 else 1.0
            avg[0] += sign * sample.w
            avg[1] += sign * sample.x
            avg[2] += sign * sample.y
            avg[3] += sign * sample.z
        }
        val norm = sqrt(avg[0] * avg[0] + avg[1] * avg[1] +
            avg[2] * avg[2] + avg[3] * avg[3])
        // The normalised sum is the mean quaternion.
        val mean = Quat(avg[0] / norm, avg[1] / norm, avg[2] / norm, avg[3] / norm)
        var maxAngle = 0.0
        for (sample in selected) {
            // maxAngle is the largest rotation between any sample and the mean, a spread measure
            // in radians until converted.
            maxAngle = maxOf(maxAngle, 2.0 * acos(abs(sample.dot(mean)).coerceAtMost(1.0)))
        }
        val meanMatrix = mean.toMatrix()
        // The yaw is applied only to game-rotation-vector samples; rotation-vector samples already
        // carry their heading.
        val absoluteYaw = when {
            !useGyro -> 0.0
            mode == OrientationMode.GYRO -> fusedYaw
            else -> heading
        }
        // The Z rotation is multiplied on the left of the mean matrix.
        val yawRot = axisRotation(Vector3(0.0, 0.0, 1.0), absoluteYaw * DEG_TO_RAD)
        return OrientationResult(yawRot.multiply(meanMatrix), maxAngle * RAD_TO_DEG, selected.size)
    }

    // The names MainActivity, SkyViewModel and the sky screen use for the same members.
    var thread: HandlerThread? by this::worker
    var startCount = 0
    /**
     * rotationSensor returns the TYPE_ROTATION_VECTOR sensor, fallbackRotationSensor the game
     * rotation vector, accelerometer the gyroscope.
     */
    val rotationSensor: Sensor? get() = gameRotationSensor
    val fallbackRotationSensor: Sensor? get() = geomagRotationSensor
    val accelerometer: Sensor? get() = gyroscope
    /** The view's smoothed orientation (SkyViewModel's filter); null restarts the filter. */
    var smoothed: Quat? by this::cachedQuat
    var lastSample: Quat? by this::cachedQuat
    /** When the view model's filter last took a sample (elapsedRealtimeNanos). */
    var lastNanos = 0L
    /** A heading to follow: the rotation vector, or at least a magnetometer ("Sensore assente" while following without an orientation sensor). */
    val hasCompass: Boolean get() = hasGameRotation || magnetometer != null
    val available: Boolean get() = hasGameRotation
    val hasFreshSample: Boolean get() = hasQuat
    /**
     * Returns the live array, not a copy; readers race with writes under lock.
     */
    val rawQuaternion: DoubleArray get() = lastOutputQuat
    val motion: Double get() = angularSpeed
    val resetCount: Int get() = jumpCount
    val resetDelta: Double get() = lastJumpDelta
    val accuracyLevel: Int get() = accuracy
    val accuracyDeg: Double get() = headingAccuracy
    /**
     * GYRO maps to SensorSource.GYRO, any other mode to SensorSource.COMPASS.
     */
    val source: Int get() = if (mode == OrientationMode.GYRO) SensorSource.GYRO else SensorSource.COMPASS
    fun isDisturbed(): Boolean = isFieldDisturbed()
    fun setLocation(latitude: Double, longitude: Double, altitude: Double) = updateGeomagneticField(latitude, longitude, altitude)
    fun stableReading(delayMs: Long, windowMs: Long): OrientationResult? = estimateOrientation(delayMs, windowMs)
    /** true locks the current heading and follows the gyroscope (GYRO); false frees the compass. */
    fun enableFusion(on: Boolean) = runOnLooper(!on)
    /**
     * setCalibrated(true) locks in the same way as enableFusion(true).
     */
    fun setCalibrated(calibrated: Boolean) = runOnLooper(!calibrated)

    /**
     * Limits named _DEG_S are used as time constants in the smoothing step; larger values correct
     * more slowly.
     */
    companion object {
        private const val GYRO_FORMULA_MAX_SPEED_DEG_S = 20.0
        private const val REANCHOR_TOLERANCE_DEG = 3.0
        private const val MAX_STEP_DEG_S = 3.0
        private const val MAX_STEP_APPROVED_DEG_S = 1.0
        private const val MAX_STEP_DISTURBED_DEG_S = 90.0
        private const val MAX_STEP_DISTURBED_APPROVED_DEG_S = 30.0
        private const val DISTURBANCE_APPROVAL_DEG = 8.0
        private const val DISTURBANCE_APPROVAL_NS = 4_000_000_000L
        private const val CORRECTION_DT_MAX_S = 0.1
        private const val JUMP_SETTLE_NS = 8_000_000_000L
        private const val MOVE_FAST_DEG_S = 25.0
        private const val INITIAL_MAX_SAMPLE_WINDOW_NS = 1_500_000_000L
        private const val MAX_SAMPLE_WINDOW_NS = 1_000_000_000L
        private const val DEG_TO_RAD = 0.017453292519943295
        private const val RAD_TO_DEG = 57.29577951308232
        private const val KEY_LOCKED = "or_locked"
        private const val KEY_YAW = "or_locked_yaw"
        private const val KEY_COMPASS_OFF = "or_compass_off"
        private const val KEY_SAVED = "or_saved"
    }
}
