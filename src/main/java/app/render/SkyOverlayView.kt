package app.render

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.view.View
import androidx.core.content.res.ResourcesCompat
import io.github.quadevan.astronomy.Astronomy
import io.github.quadevan.astronomy.Body
import it.zenit.app.R
import app.sky.BodySource
import sky.BodyState
import app.sky.CelestialBody
import app.sky.ComparatorByKey
import app.sky.ConstSource
import app.sky.Projection
import app.sky.SkyFrame
import app.sky.SkyCatalog
import app.sky.SkyTarget
import app.sky.SkyViewModel
import sky.Vector3
import sky.azimuthOf
import sky.fromLatLon
import sky.latitudeOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Disegno in 2D (Canvas) sopra la vista del cielo: griglie, costellazioni,
 * nomi degli astri, pianeti e Luna, tracce, satelliti, comete, oculari,
 * centro di mira e bersaglio.
 */
class SkyOverlayView(
    activity: Context,
    val viewModel: SkyViewModel,
) : View(activity) {

    /**
     * Pixels per dp; every stroke width, text size, radius and offset below is multiplied by it.
     */
    val density = resources.displayMetrics.density
    /**
     * If the font resource cannot be loaded, getFont returns null and the platform default
     * typeface is used instead.
     */
    val typeface: Typeface =
        ResourcesCompat.getFont(activity, R.font.jetbrains_mono) ?: Typeface.DEFAULT
    /**
     * Weights 500 and 600 are derived from the same family; this overload of Typeface.create
     * exists from API level 28.
     */
    val typefaceMedium: Typeface = Typeface.create(typeface, 500, false)
    val typefaceSemibold: Typeface = Typeface.create(typeface, 600, false)

    // Pennelli riutilizzati a ogni fotogramma.
    fun strokePaint(width: Float, color: Int, dash: FloatArray? = null) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        // Width is given in dp and converted to pixels here, so callers pass device-independent
        // values.
        strokeWidth = width * density
        strokeCap = Paint.Cap.ROUND
        // Dash intervals are also in dp and scaled element by element; the phase is 0, so every
        // dash starts at the line's first point.
        if (dash != null) pathEffect = DashPathEffect(dash.map { it * density }.toFloatArray(), 0f)
    }

    /**
     * Every call allocates a new Paint, so the call sites inside onDraw create fresh paints each
     * frame rather than reusing a field.
     */
    fun fillPaint(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.FILL
    }

    /**
     * Several of these shared paints (trailPaint, markerPaint, objectPaint, crosshairPaint,
     * reticlePaint, saturnRingPaint) are mutated during drawing, so every use sets the colour,
     * width, alpha or path effect it needs before it draws.
     */
    val constellationPaint = strokePaint(0.9f, 0x6688AEDD)
    val constellationHighlightPaint = strokePaint(1.3f, 0xCCA8C8F0.toInt())
    val boundsPaint = strokePaint(0.7f, 0x33B0A0FF, floatArrayOf(3f, 4f))
    val azimuthPaint = strokePaint(1.2f, 0x99E8ECF5.toInt())
    val almucantarPaint = strokePaint(0.7f, 0x2E7CE0B0)
    val equatorGridPaint = strokePaint(0.7f, 0x337CA4FF)
    val eclipticPaint = strokePaint(1.0f, 0x88FFC861.toInt(), floatArrayOf(6f, 5f))
    val trailPaint = strokePaint(1.2f, 0x99FFFFFF.toInt())
    val markerPaint = fillPaint(0xFFFFFFFF.toInt())
    val objectPaint = strokePaint(1.0f, 0xCCE39BFF.toInt())
    val crosshairPaint = strokePaint(1.0f, 0xB3E8ECF5.toInt())
    val reticlePaint = strokePaint(1.6f, 0xFF8FD3FF.toInt())
    val fieldOfViewPaint = strokePaint(1.2f, 0xCCFFB547.toInt(), floatArrayOf(5f, 4f))
    val finderPaint = strokePaint(1.0f, 0x99FFB547.toInt())
    val brightFillPaint = fillPaint(0xFF9CF0FF.toInt())
    val dimFillPaint = fillPaint(0x667F8A9C)
    val cometPaint = fillPaint(0xFFA8FFCF.toInt())
    val cometTailPaint = strokePaint(1.4f, 0x88A8FFCF.toInt())
    val darkFillPaint = fillPaint(0xFF1C1F26.toInt())
    val whiteFillPaint = fillPaint(0xFFFFFFFF.toInt())
    val saturnRingPaint = strokePaint(1.2f, 0xFFE8D7A0.toInt())
    val arrowPaint = fillPaint(0xFF8FD3FF.toInt())

    /**
     * Text size is in the same units as the stroke widths and is multiplied by density; the shadow
     * has a 3 dp radius and no offset, so it forms a dark halo around every glyph.
     */
    fun textPaint(color: Int, sizeSp: Float, typeface: Typeface, letterSpacing: Float) =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            textSize = sizeSp * density
            this.typeface = typeface
            this.letterSpacing = letterSpacing
            setShadowLayer(3f * density, 0f, 0f, 0xCC000000.toInt())
        }

    val constellationLabelPaint = textPaint(0x8CA8C4EE.toInt(), 10.5f, typefaceMedium, 0.18f)
    val starLabelPaint = textPaint(0xCCE8ECF5.toInt(), 11f, typeface, 0f)
    val planetLabelPaint = textPaint(0xFFF4F6FA.toInt(), 12.5f, typefaceSemibold, 0f)
    val objectLabelPaint = textPaint(0xBFE3B8FF.toInt(), 10.5f, typeface, 0f)
    val cardinalLabelPaint = textPaint(0xFFE8ECF5.toInt(), 15f, typefaceSemibold, 0f)
    val northLabelPaint = textPaint(0xFFFF6B5A.toInt(), 16f, typefaceSemibold, 0f)
    val timeLabelPaint = textPaint(0xB3E8ECF5.toInt(), 9.5f, typefaceMedium, 0f)
    val labelPaint = textPaint(0x99E8ECF5.toInt(), 9.5f, typeface, 0f)
    val finderLabelPaint = textPaint(0xE6FFB547.toInt(), 10f, typefaceMedium, 0f)
    val angleLabelPaint = textPaint(0xFF8FD3FF.toInt(), 12.5f, typefaceSemibold, 0f)

    /**
     * Scratch outputs for projections. Every projectPoint, projectUnchecked and drawSegment call
     * overwrites them, so a result must be copied out before the next projection; onDraw copies x
     * and y for the planets for this reason.
     */
    val screenPoint = FloatArray(2)
    val screenPoint2 = FloatArray(2)
    /**
     * Identity of the snapshot whose derived values currently sit in drawCache.
     */
    var lastTransform: SkyFrame? = null
    /**
     * Keys are layer names ("eqgrid", "ecl", "bounds", "const") or "sp_" plus a body name; values
     * keep whatever type the builder returned.
     */
    val drawCache = HashMap<String, Any>()

    /** Valori calcolati una volta per istantanea del cielo; la cache si svuota quando cambia l'istantanea. */
    fun <T : Any> getOrCompute(snap: SkyFrame, key: String, build: () -> T): T {
        // Identity comparison: any new SkyFrame object empties the cache, even if it holds equal
        // data, so at most one snapshot's values are kept at a time.
        if (snap !== lastTransform) {
            drawCache.clear()
            lastTransform = snap
        }
        // getOrPut runs build only when the key is absent. The cast is unchecked, so each key must
        // always be read back as the type it was built with.
        @Suppress("UNCHECKED_CAST")
        return drawCache.getOrPut(key, build) as T
    }

    /** ConstellationLinesTask's name for [viewModel]. */
    @JvmField val sky = viewModel

    // The frame's reference curves and figures, sampled by the program's tasks (kinds as they number them).
    @Suppress("UNCHECKED_CAST") fun SkyFrame.equatorialRows() = SamplePointsTask(this, 1).a() as List<List<Vector3>>
    /**
     * Kind 1 is cast to a list of polylines and kind 0 to a single polyline; onDraw draws them
     * with drawPolyline accordingly.
     */
    @Suppress("UNCHECKED_CAST") fun SkyFrame.eclipticRows() = SamplePointsTask(this, 0).a() as List<Vector3>
    /** [catalog] is the view model's; the task reads it through [sky]. */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun SkyFrame.boundaryRows(catalog: SkyCatalog) = ConstellationLinesTask(this@SkyOverlayView, this, 0).a() as List<List<Vector3>>
    /**
     * onDraw indexes the constellation result by each constellation's position in
     * catalog.constellations, so the task's output must be in that same order and have at least
     * that many entries.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun SkyFrame.constellationRows(catalog: SkyCatalog) =
        ConstellationLinesTask(this@SkyOverlayView, this, 1).a() as List<List<List<Vector3>>>

    /**
     * Cleared at the start of every onDraw and filled by drawLabel, so the layer order decides
     * which labels win a collision.
     */
    val occupiedLabelRects = ArrayList<RectF>()
    /**
     * Both formatters use the default time zone of SimpleDateFormat and Italian month names, and
     * are used only from the drawing thread.
     */
    val hourFormat = SimpleDateFormat("HH", Locale.ITALY)
    val dateFormat = SimpleDateFormat("d MMM", Locale.ITALY)

    /**
     * Starting values before the first draw; with horizonCosine at -1 no dot product is below it,
     * so nothing is culled until onDraw recomputes both.
     */
    var zenithVector = Vector3(1.0, 0.0, 0.0)
    var horizonCosine = -1.0

    /**
     * Draws nothing at all until the view model has both a pose and a snapshot.
     */
    override fun onDraw(canvas: Canvas) {
        val projection = viewModel.pose ?: return
        val snap = viewModel.snapshot ?: return
        val st = viewModel.settings
        occupiedLabelRects.clear()
        val selection = viewModel.selection

        // The view axis is carried through the transpose of the snapshot matrix, which inverts a
        // rotation, into the unrotated coordinates used by catalog positions. Stars, deep-sky
        // objects and constellation names compare their raw positions against it without rotating
        // them first.
        zenithVector = snap.matrix.transpose().transform(projection.zAxis)
        // Angle from the view axis to a screen corner, because 1/focal is the tangent of each half
        // field. Example: focalX = focalY = 1 gives atan(sqrt 2) ≈ 54.7°.
        val halfDiagonal = atan(sqrt(1.0 / (projection.focalY * projection.focalY) +
                1.0 / (projection.focalX * projection.focalX)))
        // That corner angle is converted to degrees, widened by 6°, capped at 180 and turned back
        // into a cosine. Example: 54.7 + 6 = 60.7°, cos ≈ 0.49, so catalog points more than 60.7°
        // from the view axis are skipped before projection.
        horizonCosine = cos((halfDiagonal * 57.29577951308232 + 6.0).coerceAtMost(180.0) *
                0.017453292519943295)

        // 1. Griglia altazimutale: cerchi di altezza e meridiani
        if (st.galacticAxes.value) {
            // The circle spacing follows the field: over 40° every 15°, over 10° every 5°,
            // otherwise every 1°. With 15° the loop draws circles at 15, 30, 45, 60 and 75.
            val fov = projection.fovDegrees
            val latStep = when { fov > 40.0 -> 15; fov > 10.0 -> 5; else -> 1 }
            run {
                var index = latStep
                while (index < 90) {
                    // There are 121 samples 3° apart, from 0 through 360 inclusive, so the last
                    // point repeats the first and closes the circle without closed = true. Azimuth
                    // 0 lies on +y and altitude is on +z.
                    val line = (0..120).map { step ->
                        val longitude = step * 3.0 * 0.017453292519943295
                        val latitude = index * 0.017453292519943295
                        Vector3(
                            sin(longitude) * cos(latitude),
                            cos(latitude) * cos(longitude),
                            sin(latitude)
                        )
                    }
                    drawPolyline(canvas, projection, line, almucantarPaint, false)
                    // Each altitude label sits at the azimuth of the current view axis, so the
                    // labels follow the column the user is facing.
                    val longitude = azimuthOf(projection.zAxis) * 0.017453292519943295
                    val latitude = index * 0.017453292519943295
                    val label = Vector3(
                        sin(longitude) * cos(latitude),
                        cos(longitude) * cos(latitude),
                        sin(latitude)
                    )
                    if (Projection.projectPoint(projection, label, screenPoint) &&
                        projection.isOnScreen(screenPoint[0], screenPoint[1], 0f)
                    ) {
                        drawLabel(canvas, "${index}°", screenPoint[0] + 3f * density, screenPoint[1] - 2f * density, labelPaint)
                    }
                    index += latStep
                }
            }
            // Meridian spacing is 30°, 10° or 2° by field. Each meridian is a single segment from
            // a horizon point to (0, 0, 1), and drawSegment joins the two projected ends with a
            // straight screen line.
            val meridianStep = when { fov > 40.0 -> 30; fov > 10.0 -> 10; else -> 2 }
            for (meridian in 0 until 360 step meridianStep) {
                val longitude = meridian * 0.017453292519943295
                drawSegment(canvas, projection,
                    Vector3(sin(longitude) * cos(0.0), cos(longitude) * cos(0.0), sin(0.0)),
                    Vector3(0.0, 0.0, 1.0), almucantarPaint)
            }
        }

        // 2. Griglia equatoriale + ascensione retta
        if (st.equatorialGrid.value) {
            // The equatorial rows are computed once per snapshot and then only projected on later
            // frames.
            val cached = getOrCompute(snap, "eqgrid") { snap.equatorialRows() }
            for (line in cached) drawPolyline(canvas, projection, line, equatorGridPaint, false)
            // The celestial poles are the catalog's ±z axes rotated into the frame.
            val celestialNorth = snap.rotateNormalized(Vector3(0.0, 0.0, 1.0))
            val celestialSouth = snap.rotateNormalized(Vector3(0.0, 0.0, -1.0))
            // The 24 hour lines are 15° apart in right ascension. Each one runs pole → equator →
            // opposite pole as two segments, and the hour label sits at its equator point.
            for (hour in 0 until 24) {
                val rightAscension = hour * 15 * 0.017453292519943295
                val direction = snap.rotateNormalized(Vector3(
                    cos(rightAscension) * cos(0.0),
                    sin(rightAscension) * cos(0.0),
                    sin(0.0)
                ))
                drawSegment(canvas, projection, celestialNorth, direction, equatorGridPaint)
                drawSegment(canvas, projection, direction, celestialSouth, equatorGridPaint)
                if (Projection.projectPoint(projection, direction, screenPoint) &&
                    projection.isOnScreen(screenPoint[0], screenPoint[1], 0f)) {
                    drawLabel(canvas, "${hour}h", screenPoint[0] + 3f * density, screenPoint[1] - 3f * density, labelPaint)
                }
            }
            if (Projection.projectPoint(projection, celestialNorth, screenPoint) &&
                projection.isOnScreen(screenPoint[0], screenPoint[1], 0f)) {
                drawLabel(canvas, "Polo Nord celeste", screenPoint[0] + 6f * density, screenPoint[1], labelPaint)
            }
        }

        // 3. Eclittica
        if (st.eclipticLine.value) {
            val cached = getOrCompute(snap, "ecl") { snap.eclipticRows() }
            drawPolyline(canvas, projection, cached, eclipticPaint, false)
        }

        // 4. Bordi costellazioni
        if (st.boundaries.value) {
            // closed = true, so each boundary's last point is joined back to its first when it has
            // more than two points.
            val allBounds = getOrCompute(snap, "bounds") { snap.boundaryRows(viewModel.catalog) }
            for (bounds in allBounds) drawPolyline(canvas, projection, bounds, boundsPaint, true)
        }

        // 5. Figure delle costellazioni
        if (st.constellationLines.value) {
            // This stays null unless the selection is a ConstSource; then the constellation with
            // the matching abbreviation is drawn with the brighter paint.
            val highlightAbbr = (selection as? ConstSource)?.constellation
            val cached = getOrCompute(snap, "const") { snap.constellationRows(viewModel.catalog) }
            viewModel.catalog.constellations.forEachIndexed { index, constellation ->
                val paint = if (constellation.abbreviation == highlightAbbr) {
                    constellationHighlightPaint
                } else {
                    constellationPaint
                }
                for (segment in cached[index]) drawPolyline(canvas, projection, segment, paint, false)
            }
        }

        // 6. Orizzonte, tacche di azimut e punti cardinali
        if (st.horizonGrid.value) {
            // There are 73 points 5° apart, 0 through 360 inclusive, so the horizon ring closes on
            // itself.
            val horizonPoints = (0..72).map { index ->
                val azimuth = index * 5.0 * 0.017453292519943295
                Vector3(
                    sin(azimuth) * cos(0.0),
                    cos(azimuth) * cos(0.0),
                    sin(0.0)
                )
            }
            drawPolyline(canvas, projection, horizonPoints, azimuthPaint, false)
            val labels = arrayOf("N", "NE", "E", "SE", "S", "SO", "O", "NO")
            // There is a tick every 5°. The second fromLatLon argument is 1.2 at multiples of 45,
            // 0.7 at other multiples of 15 and 0.35 otherwise, so the three tick lengths mark the
            // three ranks.
            for (azimuth in 0 until 360 step 5) {
                val major = azimuth % 45 == 0
                val latitude = azimuth.toDouble()
                drawSegment(canvas, projection,
                    fromLatLon(latitude, 0.0),
                    fromLatLon(latitude, if (major) 1.2 else if (azimuth % 15 == 0) 0.7 else 0.35),
                    azimuthPaint)
                // At multiples of 45 the name comes from labels[azimuth / 45]: 0 → "N", 90 → "E",
                // 315 → "NO". North has its own paint. skipOnCollision = true bypasses the overlap
                // test, so these always appear.
                if (major && Projection.projectPoint(projection, fromLatLon(latitude, 2.2), screenPoint) &&
                    projection.isOnScreen(screenPoint[0], screenPoint[1], 20f)) {
                    drawLabel(canvas, labels[azimuth / 45], screenPoint[0], screenPoint[1],
                        paint = if (azimuth == 0) northLabelPaint else cardinalLabelPaint,
                        skipOnCollision = true, centered = true)
                } else if (azimuth % 15 == 0 && projection.fovDegrees < 70.0) {
                    // Numeric azimuths at other multiples of 15 are placed on the opposite side of
                    // the horizon (argument -1.6) and only when the field is under 70°.
                    if (Projection.projectPoint(projection, fromLatLon(latitude, -1.6), screenPoint) &&
                        projection.isOnScreen(screenPoint[0], screenPoint[1], 0f)) {
                        drawLabel(canvas, "$azimuth°", screenPoint[0], screenPoint[1] + 8f * density,
                            timeLabelPaint, centered = true)
                    }
                }
            }
        }

        // 7. Pianeti e oggetti del sistema solare
        if (st.planets.value) {
            // The Sun direction in frame coordinates, used below to turn the lit side of each
            // phased disc toward it.
            val sunDirection = snap.rotate(snap.findBody(CelestialBody.SUN).position)
            // Bodies are drawn in the order given by ComparatorByKey(2), so a later body's disc
            // and glow cover an earlier one's.
            for (state in snap.bodies.sortedWith(ComparatorByKey(2))) {
                val direction = snap.rotateNormalized(state.position)
                // Discs get an allowance of 80 in isOnScreen instead of the 0 used for labels, so
                // bodies partly beyond the edge are still drawn.
                if (!Projection.projectPoint(projection, direction, screenPoint) ||
                    !projection.isOnScreen(screenPoint[0], screenPoint[1], 80f)) continue
                // x and y are copied here because drawSaturnRing and the phase step below
                // overwrite screenPoint.
                val x = screenPoint[0]
                val y = screenPoint[1]
                val angularRadius = (state.sizeArcmin / 2 * projection.pixelsPerDegree).toFloat()
                // The Sun and Moon get at least 7 dp. Other bodies get 4.2 − 0.55·magnitude dp,
                // clamped to 2.2..6.5: magnitude −4 → 6.4 dp, magnitude 2 → 3.1 dp, magnitude 5 →
                // 1.45, raised to 2.2 dp.
                val minimumRadius = when (state.body) {
                    CelestialBody.SUN, CelestialBody.MOON -> 7f * density
                    else -> ((4.2 - state.magnitude * 0.55).coerceIn(2.2, 6.5) * density).toFloat()
                }
                // The larger of the apparent size and the magnitude-based minimum is used, so
                // small or distant bodies stay visible.
                val radius = max(angularRadius, minimumRadius)
                // For the Sun, a radial glow out to 3.5 radii is painted first, then the solid
                // disc over it.
                if (state.body == CelestialBody.SUN) {
                    val glow = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        shader = RadialGradient(x, y, radius * 3.5f,
                            intArrayOf(0xFFFFF6D8.toInt(), 0x66FFD27A, 0x00FFD27A),
                            floatArrayOf(0f, .3f, 1f), Shader.TileMode.CLAMP)
                    }
                    canvas.drawCircle(x, y, radius * 3.5f, glow)
                    canvas.drawCircle(x, y, radius, fillPaint(0xFFFFF4D0.toInt()))
                } else {
                    // A halo out to 2.6 radii is added only for bodies other than the Moon whose
                    // apparent disc is under 3 dp. Its middle stop keeps the body's RGB, with the
                    // alpha byte masked by 0x33.
                    if (state.body != CelestialBody.MOON && angularRadius < 3f * density) {
                        val glow = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                            shader = RadialGradient(x, y, radius * 2.6f,
                                intArrayOf(state.body.color, state.body.color and 0x33FFFFFF, 0),
                                floatArrayOf(0f, .35f, 1f), Shader.TileMode.CLAMP)
                        }
                        canvas.drawCircle(x, y, radius * 2.6f, glow)
                    }
                    // The ring is drawn in two halves, the back half before the disc and the front
                    // half after it, so the disc hides the back half and the front half crosses
                    // over the disc.
                    if (state.body == CelestialBody.SATURN && radius > 3f * density) {
                        drawSaturnRing(canvas, projection, snap, state, x, y, radius, back = true)
                    }
                    val fillColor = state.body.color
                    // The cosine of tilt is the terminator's half-width as a fraction of the
                    // radius. Example: tilt 60° gives limb = 0.5·radius.
                    val terminatorFactor = cos(state.tilt * 0.017453292519943295).toFloat()
                    val phaseAngle: Double
                    // Above 0.985 the phase is treated as full, so the disc is drawn as a plain
                    // circle.
                    if (state.phase > 0.985) {
                        canvas.drawCircle(x, y, radius, fillPaint(fillColor))
                        drawGlow(canvas, x, y, radius)
                    } else {
                        // Direzione verso il Sole sul piano tangente, per orientare la parte illuminata.
                        val tangent = direction.plus(
                            sunDirection.minus(direction.scale(direction.dot(sunDirection)))
                                .normalized().scale(.01)
                        ).normalized()
                        // The tangent point lies 0.01 from the body toward the Sun within the
                        // tangent plane. Its screen angle from the disc centre gives the rotation
                        // that puts the lit side toward the Sun; if it does not project, the angle
                        // is 0.
                        phaseAngle = if (Projection.projectPoint(projection, tangent, screenPoint2))
                            atan2((screenPoint2[1] - y).toDouble(), (screenPoint2[0] - x).toDouble()) * 57.29577951308232
                        else 0.0
                        // A dark full disc is drawn first, then the lit shape, in a frame rotated
                        // so that +x points toward the Sun.
                        canvas.drawCircle(x, y, radius, darkFillPaint)
                        canvas.save()
                        canvas.translate(x, y)
                        canvas.rotate(phaseAngle.toFloat())
                        val disc = Path()
                        disc.moveTo(0f, -radius)
                        // The lit shape starts with the right semicircle, from the top through +x
                        // to the bottom. From phase 0.5 upward the terminator half-ellipse sweeps
                        // +180° through the left side, giving a gibbous shape. Below 0.5 it sweeps
                        // −180° back through the right side, giving a crescent.
                        disc.arcTo(RectF(-radius, -radius, radius, radius), -90f, 180f)
                        val limb = abs(terminatorFactor) * radius
                        if (state.phase >= .5) disc.arcTo(RectF(-limb, -radius, limb, radius), 90f, 180f)
                        else disc.arcTo(RectF(-limb, -radius, limb, radius), 90f, -180f)
                        disc.close()
                        canvas.drawPath(disc, fillPaint(fillColor))
                        canvas.restore()
                        drawGlow(canvas, x, y, radius)
                    }
                    if (state.body == CelestialBody.SATURN && radius > 3f * density) {
                        drawSaturnRing(canvas, projection, snap, state, x, y, radius, back = false)
                    }
                }
                // With skipOnCollision = true, body names are always drawn and also block later
                // labels at their place.
                drawLabel(canvas, state.body.label, x + radius + 5f * density, y + 4f * density,
                    planetLabelPaint, skipOnCollision = true)
            }
            // Satellite moons in snap.moons are drawn only when the field is narrower than 4°.
            if (projection.fovDegrees < 4.0) {
                for (moon in snap.moons) {
                    if (Projection.projectPoint(projection, snap.rotateNormalized(moon.position), screenPoint) &&
                        projection.isOnScreen(screenPoint[0], screenPoint[1], 0f)) {
                        canvas.drawCircle(screenPoint[0], screenPoint[1], 2.2f * density, fillPaint(0xFFF2E6D0.toInt()))
                        drawLabel(canvas, moon.label, screenPoint[0] + 4f * density, screenPoint[1] - 4f * density, labelPaint)
                    }
                }
            }
        }

        // 8. Tracce orarie dei corpi
        val planetTarget = (viewModel.selection as? BodySource)?.body
        // Trails in planetsCache are projected without snap.rotate, unlike the deep-sky paths
        // below. A trail with no point above z = 0 is skipped.
        for ((body, trail) in viewModel.planetsCache) {
            if (trail.isEmpty() || trail.none { it.position.z > 0.0 }) continue
            val highlighted = body == planetTarget
            // The colour keeps the body's RGB and sets alpha to 0xE6 when the body is selected and
            // 0x48 otherwise; the width is 1.8 dp or 1 dp to match.
            trailPaint.color = body.color and 0x00FFFFFF or if (highlighted) 0xE6000000.toInt() else 0x48000000
            trailPaint.strokeWidth = density * if (highlighted) 1.8f else 1f
            trailPaint.pathEffect = null
            for (pointIndex in 0 until trail.size - 1) {
                // A segment is drawn when either end has z above −0.05, so the line reaches
                // slightly below the horizon instead of stopping short.
                if (trail[pointIndex].position.z > -0.05 || trail[pointIndex + 1].position.z > -0.05)
                    drawSegment(canvas, projection, trail[pointIndex].position, trail[pointIndex + 1].position, trailPaint)
            }
            for (point in trail) {
                // Only whole hours get a marker. Example: a time 5 h 30 min after the epoch is 330
                // minutes, and 330 mod 60 = 30, so the point is skipped. Points with z below −0.02
                // are skipped as well.
                if ((point.time / 60_000L) % 60L != 0L) continue
                if (point.position.z < -0.02) continue
                // This hour of day comes from epoch milliseconds modulo 24 and is used only to
                // thin the labels; the label text comes from hourFormat.
                val hour = ((point.time / 3_600_000L) % 24L).toInt()
                if (!Projection.projectPoint(projection, point.position, screenPoint) ||
                    !projection.isOnScreen(screenPoint[0], screenPoint[1], 0f)) continue
                // The marker takes the trail colour with full alpha.
                markerPaint.color = trailPaint.color or 0xFF000000.toInt()
                canvas.drawCircle(screenPoint[0], screenPoint[1], (if (highlighted) 2.6f else 1.8f) * density, markerPaint)
                val fov = projection.fovDegrees
                // A label is shown when the body is selected, when the field is under 40°, or for
                // even hours when the field is under 80°.
                val showLabel = highlighted || fov < 40.0 || (fov < 80.0 && hour % 2 == 0)
                if (showLabel) {
                    drawLabel(canvas, hourFormat.format(Date(point.time)),
                        screenPoint[0] + 4f * density, screenPoint[1] - 3f * density, timeLabelPaint)
                }
            }
        }

        // Percorsi tratteggiati dei corpi, con etichette di data
        for ((body, rawTrail) in viewModel.deepSkyCache) {
            // Deep-sky paths are drawn dashed, 1 dp on and 3 dp off, with alpha 0xAA on the body's
            // RGB.
            trailPaint.color = body.color and 0x00FFFFFF or 0xAA000000.toInt()
            trailPaint.strokeWidth = density * 1.3f
            trailPaint.pathEffect = DashPathEffect(floatArrayOf(density * 1f, density * 3f), 0f)
            // The rotated points are cached per snapshot under "sp_" plus the body name and stay
            // index-aligned with rawTrail, so trail[sampleIndex] matches point below.
            val trail = getOrCompute(snap, "sp_" + body.name) {
                rawTrail.map { snap.rotateNormalized(it.position) }
            }
            drawPolyline(canvas, projection, trail, trailPaint, false)
            // The dash is removed before the markers, which use markerPaint, so that trailPaint
            // leaves this loop undashed.
            trailPaint.pathEffect = null
            rawTrail.forEachIndexed { sampleIndex, point ->
                if (sampleIndex % 15 != 0) return@forEachIndexed
                if (!Projection.projectPoint(projection, trail[sampleIndex], screenPoint)) return@forEachIndexed
                if (!projection.isOnScreen(screenPoint[0], screenPoint[1], 0f)) return@forEachIndexed
                markerPaint.color = body.color
                canvas.drawCircle(screenPoint[0], screenPoint[1], 1.8f * density, markerPaint)
                if (projection.fovDegrees < 60.0) {
                    drawLabel(canvas, dateFormat.format(Date(point.time)),
                        screenPoint[0] + 4f * density, screenPoint[1] + 10f * density, labelPaint)
                }
            }
        }

        // Traccia con etichette orarie
        viewModel.candidates?.let { trail ->
            trailPaint.color = 0xCC8FD3FF.toInt()
            // The candidates trail follows the planet-trail rules with one fixed colour. Every
            // visible whole-hour point gets both a marker and a label, with no thinning by field
            // of view.
            trailPaint.strokeWidth = density * 1.6f
            trailPaint.pathEffect = null
            for (pointIndex in 0 until trail.size - 1) {
                if (trail[pointIndex].position.z > -0.05 || trail[pointIndex + 1].position.z > -0.05)
                    drawSegment(canvas, projection, trail[pointIndex].position, trail[pointIndex + 1].position, trailPaint)
            }
            for (point in trail) {
                if ((point.time / 60_000L) % 60L != 0L) continue
                if (point.position.z < -0.02 || !Projection.projectPoint(projection, point.position, screenPoint)) continue
                if (!projection.isOnScreen(screenPoint[0], screenPoint[1], 0f)) continue
                markerPaint.color = 0xFF8FD3FF.toInt()
                canvas.drawCircle(screenPoint[0], screenPoint[1], 2.4f * density, markerPaint)
                drawLabel(canvas, hourFormat.format(Date(point.time)), screenPoint[0] + 4f * density,
                    screenPoint[1] - 3f * density, timeLabelPaint)
            }
        }
        trailPaint.pathEffect = null

        // 10. Satelliti
        if (st.satellites.value) {
            // The Sun's latitude is taken from its rotated position and is 0.0 when there is no
            // snapshot. night is true only below −6.
            val latitude = viewModel.snapshot?.let { latitudeOf(it.rotate(it.findBody(CelestialBody.SUN).position)) } ?: 0.0
            val night = latitude < -6.0
            for (satellite in viewModel.satellites) {
                // Satellite positions are projected without snap.rotate; those with z below −0.01
                // are skipped.
                if (satellite.position.z < -0.01) continue
                if (!Projection.projectPoint(projection, satellite.position, screenPoint)) continue
                if (!projection.isOnScreen(screenPoint[0], screenPoint[1], 0f)) continue
                val bright = satellite.isVisible
                val flagship = satellite.info.isFlagship
                canvas.drawCircle(screenPoint[0], screenPoint[1],
                    (if (flagship) 3.4f else 2.2f) * density,
                    if (bright) brightFillPaint else dimFillPaint)
                // Flagship satellites are always named, in angleLabelPaint. Others are named only
                // when the field is under 50°, the satellite is visible and night is true.
                if (flagship || (projection.fovDegrees < 50.0 && bright && night)) {
                    drawLabel(canvas, satellite.info.name, screenPoint[0] + 5f * density, screenPoint[1] - 4f * density,
                        if (flagship) angleLabelPaint else labelPaint)
                }
            }
        }

        // 11. Comete
        if (st.comets.value) {
            val sunDirection = snap.rotate(snap.findBody(CelestialBody.SUN).position)
            for (comet in viewModel.comets) {
                // The magnitude limit follows the field: over 60° → 9, over 20° → 11, otherwise
                // 12. Comets fainter than the limit are skipped.
                val limit = when {
                    projection.fovDegrees > 60.0 -> 9.0
                    projection.fovDegrees > 20.0 -> 11.0
                    else -> 12.0
                }
                if (comet.magnitude > limit) continue
                val position = snap.rotateNormalized(comet.position)
                if (!Projection.projectPoint(projection, position, screenPoint)) continue
                if (!projection.isOnScreen(screenPoint[0], screenPoint[1], 0f)) continue
                val x = screenPoint[0]
                val y = screenPoint[1]
                if (comet.info.isVisible) {
                    // La coda punta lontano dal Sole.
                    val anti = position.plus(
                        position.minus(sunDirection.scale(position.dot(sunDirection))).normalized().scale(.03)
                    ).normalized()
                    // The anti point is pushed 0.03 away from the Sun within the tangent plane.
                    // Its screen direction is normalised, with length at least 1 so there is no
                    // division by zero, and the tail is always drawn 16 dp long whatever the
                    // comet's distance.
                    if (Projection.projectPoint(projection, anti, screenPoint2)) {
                        val dx = screenPoint2[0] - x
                        val dy = screenPoint2[1] - y
                        val length = sqrt(dy * dy + dx * dx).coerceAtLeast(1f)
                        val tailLength = 16f * density
                        canvas.drawLine(x, y, x + dx / length * tailLength, y + dy / length * tailLength, cometTailPaint)
                    }
                    canvas.drawCircle(x, y, 2.6f * density, cometPaint)
                } else {
                    canvas.drawCircle(x, y, 2f * density, fillPaint(0xFFD8D0C0.toInt()))
                }
                // The name is cut before the first " (" and to at most 28 characters, so "Name
                // (X)" becomes "Name".
                drawLabel(canvas, comet.info.name.substringBefore(" (").take(28), x + 5f * density, y - 4f * density, labelPaint)
            }
        }

        // 12. Stelle principali
        if (st.starLabels.value) {
            // Star names come before deep-sky and constellation labels, so they win the collision
            // test against them.
            drawNamedStars(canvas, projection, snap)
        }

        // 13. Oggetti del cielo profondo
        if (st.deepSkyObjects.value) {
            drawDeepSkyObjects(canvas, projection, snap)
        }

        // 14. Nomi delle costellazioni
        if (st.constellationLabels.value) {
            for (constellation in viewModel.catalog.constellations) {
                // When the field exceeds 100°, only constellations with starCount of 1 or less are
                // named.
                if (projection.fovDegrees > 100.0 && constellation.starCount > 1) continue
                // The unrotated centre is compared with the unrotated view axis from the top of
                // onDraw.
                if (constellation.center.dot(zenithVector) < horizonCosine) continue
                val position = snap.rotateNormalized(constellation.center)
                if (!Projection.projectPoint(projection, position, screenPoint)) continue
                if (!projection.isOnScreen(screenPoint[0], screenPoint[1], 0f)) continue
                drawLabel(canvas, constellation.latinName.uppercase(Locale.ITALY),
                    screenPoint[0], screenPoint[1], constellationLabelPaint, centered = true)
            }
        }

        // 15. Modalità oculare
        if (st.eyepieceView.value) {
            val cx = projection.width / 2f
            val cy = projection.height / 2f
            // The finder circle's radius is half the finderMagnification setting times pixels per
            // degree. The circle is drawn only when smaller than the screen's larger side, and its
            // label sits on the 45° diagonal (0.71 ≈ cos 45°).
            val reticleRadius = ((st.finderMagnification.value / 2) * projection.pixelsPerDegree).toFloat()
            if (reticleRadius < max(projection.width, projection.height)) {
                canvas.drawCircle(cx, cy, reticleRadius, finderPaint)
                drawLabel(canvas, "Cercatore", cx + reticleRadius * .71f + 4f * density,
                    cy - reticleRadius * .71f, finderLabelPaint, skipOnCollision = true)
            }
            for (eyepiece in st.eyepieces()) {
                // The radius is half the eyepiece's field, in degrees, times pixels per degree; a
                // 1° field at 200 px per degree gives 100 px. Circles under 3 dp or larger than
                // the screen's larger side are skipped.
                val radius = (st.eyepieceFov(eyepiece) / 2 * projection.pixelsPerDegree).toFloat()
                if (radius < 3f * density || radius > max(projection.width, projection.height)) continue
                canvas.drawCircle(cx, cy, radius, fieldOfViewPaint)
                val magnification = st.magnificationOf(eyepiece)
                // The label reads name, a middle dot, then the magnification rounded to whole
                // units with an x, e.g. "name · 50x".
                val label = "${eyepiece.name} \u00b7 %.0fx".format(magnification)
                drawLabel(canvas, label, cx + radius * .71f + 3f * density, cy + radius * .71f + 10f * density, finderLabelPaint)
            }
        }

        // 16. Centro di mira
        run {
            val cx = projection.width / 2f
            val cy = projection.height / 2f
            val gap = 7f * density
            val arm = 16f * density
            val status = viewModel
            // The crosshair changes colour while the view model reports isBusy or stabilizing. Its
            // four arms run from 7 dp to 16 dp from the centre.
            val active = status.isBusy || status.stabilizing
            crosshairPaint.color = if (active) 0xFFFFB547.toInt() else 0xB3E8ECF5.toInt()
            canvas.drawLine(cx - arm, cy, cx - gap, cy, crosshairPaint)
            canvas.drawLine(cx + gap, cy, cx + arm, cy, crosshairPaint)
            canvas.drawLine(cx, cy - arm, cx, cy - gap, crosshairPaint)
            canvas.drawLine(cx, cy + gap, cx, cy + arm, crosshairPaint)
            // The Paint copy constructor takes the crosshair's current colour, and the copy is
            // switched to fill for the centre dot.
            val dotPaint = Paint(crosshairPaint).apply { style = Paint.Style.FILL }
            canvas.drawCircle(cx, cy, 1.2f * density, dotPaint)
        }

        // 17. Bersaglio selezionato
        if (selection != null) {
            // The selection marker is drawn last, so it lies above every other layer.
            drawSelectionArrow(canvas, projection, selection)
        }
    }

    /** Simboli e nomi degli oggetti del cielo profondo, con forma e colore secondo il tipo. */
    fun drawDeepSkyObjects(canvas: Canvas, projection: Projection, snap: SkyFrame) {
        // Objects farther from the view axis than the horizonCosine cone are dropped before
        // projection. The on-screen check allows a margin of 40.
        for (obj in viewModel.visibleDeepSky(projection)) {
            if (obj.position.dot(zenithVector) < horizonCosine) continue
            val direction = snap.rotateNormalized(obj.position)
            if (!Projection.projectPoint(projection, direction, screenPoint) ||
                !projection.isOnScreen(screenPoint[0], screenPoint[1], 40f)) continue
            val majorAxis = obj.majorAxis
            // majorAxis is in arcminutes; dividing by 60 gives degrees, and the result is halved
            // into a pixel radius with a minimum of 4.5 dp. Example: 30′ at 100 px per degree → 25
            // px. A missing axis counts as 2′.
            val radius = max(((majorAxis ?: 2.0) / 60 * projection.pixelsPerDegree / 2).toFloat(), 4.5f * density)
            val color = when (obj.type) {
                "G", "GPair", "GTrpl", "GGroup" -> 0xCCE39BFF.toInt()
                "PN" -> 0xCC7FD4FF.toInt()
                "GCl" -> 0xCCFFB38A.toInt()
                "OCl", "*Ass" -> 0xCCFFD27A.toInt()
                "DrkN" -> 0x99A0A8B8.toInt()
                else -> 0xCC6FE0C8.toInt()
            }
            // objectPaint is shared, so its colour is set for every object before drawing.
            objectPaint.color = color
            val x = screenPoint[0]
            val y = screenPoint[1]
            when (obj.type) {
                "PN" -> {
                    canvas.drawCircle(x, y, radius * 0.7f, objectPaint)
                    // Four rays at 0°, 90°, 180° and 270° run from 0.7 to 1.2 radii around the
                    // inner circle.
                    for (ray in 0 until 4) {
                        val angle = ray * PI / 2.0
                        val length = radius.toDouble()
                        canvas.drawLine((cos(angle) * length * 0.7).toFloat() + x,
                            (0.7 * (sin(angle) * length)).toFloat() + y,
                            (cos(angle) * length * 1.2).toFloat() + x,
                            y + (sin(angle) * length * 1.2).toFloat(), objectPaint)
                    }
                }
                "GCl" -> {
                    canvas.drawCircle(x, y, radius, objectPaint)
                    canvas.drawLine(x - radius, y, x + radius, y, objectPaint)
                    canvas.drawLine(x, y - radius, x, y + radius, objectPaint)
                }
                "OCl", "*Ass" -> {
                    val dash = 2.5f * density
                    // The dash is set only for this circle and cleared at once, because
                    // objectPaint is reused for the other shapes.
                    objectPaint.pathEffect = DashPathEffect(floatArrayOf(dash, dash), 0f)
                    canvas.drawCircle(x, y, radius, objectPaint)
                    objectPaint.pathEffect = null
                }
                "G", "GPair", "GTrpl", "GGroup" -> {
                    // The axis ratio is clamped to 0.25..1 and is 1 when minorAxis is missing.
                    // Example: 10′ × 2′ gives 0.2, raised to 0.25.
                    val ratio = ((obj.minorAxis ?: majorAxis ?: 1.0) / (majorAxis ?: 1.0)).coerceIn(0.25, 1.0).toFloat()
                    val positionAngle = (obj.positionAngle ?: 0.0) * 0.017453292519943295
                    val position = obj.position
                    val z = position.z
                    // Nord ed est locali sul piano tangente, per orientare l'ellisse secondo l'angolo di posizione.
                    val projected = position.scale(z)
                    // north is the unit vector of (0, 0, 1) minus its component along the
                    // position, i.e. the pole's direction within the tangent plane. east is (−y,
                    // x, 0) normalised, the z axis crossed with the position.
                    val north = Vector3(0.0 - projected.x, 0.0 - projected.y, 1.0 - projected.z).normalized()
                    val east = Vector3(z * 0.0 - 1.0 * position.y, 1.0 * position.x - z * 0.0,
                        position.y * 0.0 - position.x * 0.0).normalized()
                    // The position-angle axis mixes north and east. A point 0.002 along it is
                    // projected, and atan2(dx, −dy) gives its screen angle measured clockwise from
                    // screen up.
                    val axis = north.scale(cos(positionAngle)).plus(east.scale(sin(positionAngle)))
                    val center = snap.rotate(position)
                    val tip = snap.rotate(position.plus(axis.scale(0.002)).normalized())
                    val rotation = if (Projection.projectPoint(projection, center, screenPoint) &&
                        Projection.projectPoint(projection, tip, screenPoint2)) {
                        (atan2((screenPoint2[0] - screenPoint[0]).toDouble(),
                            -(screenPoint2[1] - screenPoint[1]).toDouble()) * 57.29577951308232).toFloat()
                    } else {
                        0f
                    }
                    // The oval is laid out with its long axis vertical, then the canvas is rotated
                    // about the object's centre by that angle.
                    canvas.save()
                    canvas.rotate(rotation, x, y)
                    val halfWidth = radius * ratio
                    canvas.drawOval(x - halfWidth, y - radius, x + halfWidth, y + radius, objectPaint)
                    canvas.restore()
                }
                else -> canvas.drawRect(x - radius, y - radius, x + radius, y + radius, objectPaint)
            }
            // The label is "M" plus the Messier number when there is one, otherwise the name.
            // Under a 25° field the catalog note is appended after two spaces.
            var label = obj.messier?.let { "M$it" } ?: obj.name
            if (projection.fovDegrees < 25.0) {
                obj.catalogNote?.let { label = "$label  $it" }
            }
            // The label keeps the symbol's RGB with alpha 0xD0.
            objectLabelPaint.color = color and 0xFFFFFF or 0xD0000000.toInt()
            drawLabel(canvas, label, x + radius + 3f * density, y + 4f * density, objectLabelPaint)
        }
    }

    /** Nomi delle stelle più luminose del limite scelto secondo il campo inquadrato. */
    fun drawNamedStars(canvas: Canvas, projection: Projection, snap: SkyFrame) {
        // stars, magnitudes and positions are parallel arrays read at the same index.
        val catalog = viewModel.catalog
        val fov = projection.fovDegrees
        // The magnitude limit follows the field: over 90° → 1.6, over 50° → 2.3, over 20° → 3.5,
        // over 8° → 5.0, otherwise 6.5.
        val limit = when {
            fov > 90.0 -> 1.6
            fov > 50.0 -> 2.3
            fov > 20.0 -> 3.5
            fov > 8.0 -> 5.0
            else -> 6.5
        }
        for (index in 0 until catalog.stars.size) {
            // The loop stops at the first star fainter than the limit, so it expects the catalog
            // ordered from brightest to faintest; a bright star after a faint one would not be
            // reached.
            if (catalog.magnitudes[index] > limit) break
            val star = catalog.stars[index]
            // Stars with neither name are skipped; stars with only a designation are named only
            // when the field is 30° or narrower.
            if (star.properName.isEmpty() && star.designation.isEmpty()) continue
            if (star.properName.isEmpty() && fov > 30.0) continue
            if (catalog.positions[index].dot(zenithVector) < horizonCosine) continue
            val position = snap.rotateNormalized(catalog.positions[index])
            if (!Projection.projectPoint(projection, position, screenPoint) ||
                !projection.isOnScreen(screenPoint[0], screenPoint[1], 0f)) continue
            val label = if (star.properName.isNotEmpty()) star.properName else star.designation
            drawLabel(canvas, label, screenPoint[0] + 6f * density, screenPoint[1] - 4f * density, starLabelPaint)
        }
    }

    /** Metà posteriore o anteriore degli anelli di Saturno, orientata sull'asse di rotazione del pianeta. */
    fun drawSaturnRing(canvas: Canvas, projection: Projection, snap: SkyFrame, state: BodyState,
                       x: Float, y: Float, radius: Float, back: Boolean) {
        // Any exception from the rotation-axis computation, or a null result, returns without
        // drawing a ring.
        val north = runCatching { Astronomy.rotationAxis(Body.Saturn, snap.time).north }.getOrNull() ?: return
        val center = snap.rotate(state.position)
        // A point 0.001 along Saturn's north axis is projected next to the planet's centre to find
        // the pole's direction on screen.
        val tip = snap.rotate(Vector3(
            state.position.x + north.x * 0.001,
            state.position.y + north.y * 0.001,
            state.position.z + north.z * 0.001
        ).normalized())
        if (Projection.projectPoint(projection, center, screenPoint) &&
            Projection.projectPoint(projection, tip, screenPoint2)) {
            // 90° is added so the ring's long axis lies across the projected pole.
            val angle = atan2((screenPoint2[1] - screenPoint[1]).toDouble(),
                (screenPoint2[0] - screenPoint[0]).toDouble()) * 57.29577951308232 + 90
            // The ring spans 2.25 radii each side. Its half-height is |sin ringTilt| times that,
            // at least 0.6 dp: tilt 20° gives about 0.34 × 2.25 ≈ 0.77 radius.
            val halfWidth = radius * 2.25f
            val halfHeight = (abs(sin(state.ringTilt * 0.017453292519943295)) * halfWidth).toFloat()
                .coerceAtLeast(0.6f * density)
            canvas.save()
            canvas.translate(x, y)
            canvas.rotate(angle.toFloat())
            val oval = RectF(-radius * 2.25f, -halfHeight, halfWidth, halfHeight)
            // The stroke is at least 1.2 dp and grows to 0.35 radius on large discs; the alpha is
            // set to 210 on every call because the paint is shared.
            saturnRingPaint.strokeWidth = max(density * 1.2f, 0.35f * radius)
            saturnRingPaint.alpha = 210
            // In the rotated frame the back pass draws the arc from 180° to 360° and the front
            // pass draws 0° to 180°, the two halves of the same oval.
            canvas.drawArc(oval, if (back) 180f else 0f, 180f, false, saturnRingPaint)
            canvas.restore()
        }
    }

    /**
     * Bersaglio selezionato: cerchio pulsante se è inquadrato, altrimenti una
     * freccia sul bordo dello schermo con il nome e la distanza angolare.
     */
    fun drawSelectionArrow(canvas: Canvas, projection: Projection, target: SkyTarget) {
        // If targetDirection throws or gives null, nothing is drawn.
        val direction = runCatching { viewModel.targetDirection(target) }.getOrNull() ?: return
        // pulse rises from 0 to 1 every 1.6 s. The ring grows from 13 to 16 dp while its alpha
        // falls from 255 to 102; at pulse 0.5, alpha is 178 and the radius is 14.5 dp.
        val pulse = System.currentTimeMillis() % 1600 / 1600f
        if (Projection.projectPoint(projection, direction, screenPoint) &&
            projection.isOnScreen(screenPoint[0], screenPoint[1], 0f)) {
            reticlePaint.alpha = ((1 - pulse * 0.6f) * 255).toInt()
            canvas.drawCircle(screenPoint[0], screenPoint[1], 3 * pulse * density + 13 * density, reticlePaint)
            // Alpha is restored because reticlePaint is a shared field.
            reticlePaint.alpha = 255
            return
        }
        // In the view frame the visible side has negative z, and atan2(−y, x) turns the offset
        // into a screen angle with y pointing down.
        val view = projection.viewInverse.transform(direction)
        var angle = atan2(-view.y, view.x)
        // A target on the +z axis gives no usable x and y, so the angle is forced to π/2 and the
        // arrow points straight down.
        if (view.z > 0.0 && abs(view.x) < 0.001 && abs(view.y) < 0.001) {
            angle = 1.5707963267948966
        }
        val width = projection.width.toFloat()
        val halfWidth = width / 2f
        val halfHeight = projection.height / 2f
        // The arrow sits on an ellipse inset 34 dp from the sides and 120 dp from the top and
        // bottom. Example: angle 0 puts it 34 dp from the right edge at mid-height.
        val arrowX = halfWidth + (cos(angle) * (halfWidth - 34 * density)).toFloat()
        val arrowY = halfHeight + (sin(angle) * (halfHeight - 120 * density)).toFloat()
        canvas.save()
        canvas.translate(arrowX, arrowY)
        canvas.rotate((angle * 57.29577951308232).toFloat())
        // The arrow's tip is 14 dp ahead along the angle, and its tail has a notch 2 dp behind the
        // centre.
        val arrow = Path()
        arrow.moveTo(14 * density, 0f)
        arrow.lineTo(-6 * density, -9 * density)
        arrow.lineTo(-2 * density, 0f)
        arrow.lineTo(-6 * density, 9 * density)
        arrow.close()
        canvas.drawPath(arrow, arrowPaint)
        canvas.restore()
        // The label shows the angle between the view axis and the target, in whole degrees.
        val separation = projection.zAxis.angleTo(direction) * 57.29577951308232
        val label = viewModel.targetName(target) + " \u00b7 %.0f\u00b0".format(separation)
        val textWidth = angleLabelPaint.measureText(label)
        val margin = 8 * density
        // The label is kept inside the screen with an 8 dp margin (a wider label starts at the left
        // margin); it goes above the arrow in the lower half and below it in the upper half.
        canvas.drawText(label, (arrowX - textWidth / 2).coerceIn(margin, max(margin, width - textWidth - margin)),
            (if (sin(angle) > 0.0) -16 else 26) * density + arrowY, angleLabelPaint)
    }

    /**
     * Disegna un'etichetta se non si sovrappone a quelle già disegnate (o sempre,
     * con [skipOnCollision]); restituisce false se l'etichetta è stata scartata.
     */
    fun drawLabel(canvas: Canvas, text: String, x: Float, y: Float, paint: Paint,
                  skipOnCollision: Boolean = false, centered: Boolean = false): Boolean {
        // The box runs from one text size above the baseline to 3 dp below it, with 2 dp added on
        // each side.
        val width = paint.measureText(text)
        val textHeight = paint.textSize
        val left = if (centered) x - width / 2 else x
        val rect = RectF(left - 2 * density, y - textHeight, left + width + 2 * density, y + 3 * density)
        // Each call scans every box drawn so far. When skipOnCollision is true, the test is
        // bypassed and the text is drawn even over earlier labels.
        if (!skipOnCollision && occupiedLabelRects.any { RectF.intersects(it, rect) }) {
            return false
        }
        // The box is recorded even for labels that bypassed the test, so they still block later
        // ones.
        occupiedLabelRects.add(rect)
        canvas.drawText(text, left, y, paint)
        return true
    }

    fun drawPolyline(canvas: Canvas, projection: Projection, points: List<Vector3>,
                     paint: Paint, closed: Boolean) {
        // Each consecutive pair becomes one segment, so lists of zero or one point draw nothing.
        for (index in 0 until points.size - 1) {
            drawSegment(canvas, projection, points[index], points[index + 1], paint)
        }
        // The closing segment from the last point to the first is added only when there are more
        // than two points.
        if (closed && points.size > 2) {
            drawSegment(canvas, projection, points.last(), points.first(), paint)
        }
    }

    /**
     * Disegna un segmento tagliandolo sul piano z = -0.02 della vista, così che
     * la parte dietro l'osservatore non venga proiettata; scarta i segmenti
     * che cadono interamente molto fuori dallo schermo.
     */
    fun drawSegment(canvas: Canvas, projection: Projection, a: Vector3, b: Vector3, paint: Paint) {
        // Points are first moved into the view frame, where the visible side has z at or below
        // −0.02.
        val inverse = projection.viewInverse
        var start = inverse.transform(a)
        var end = inverse.transform(b)
        val clipDepth = -0.02
        // A segment with both ends beyond the clip plane is dropped entirely.
        if (start.z > clipDepth && end.z > clipDepth) return
        if (start.z > clipDepth) {
            // t is the fraction of the way toward the other end where z reaches −0.02. Example:
            // start.z = 0.5, end.z = −0.5 gives t = 0.52, and the new start.z is −0.02. The
            // denominator is never zero because the two ends lie on opposite sides of the plane.
            val parameterT = (clipDepth - start.z) / (end.z - start.z)
            start = start.plus(end.minus(start).scale(parameterT))
        } else if (end.z > clipDepth) {
            val parameterT = (clipDepth - end.z) / (start.z - end.z)
            end = end.plus(start.minus(end).scale(parameterT))
        }
        projectUnchecked(projection, start, screenPoint)
        projectUnchecked(projection, end, screenPoint2)

        // A segment is rejected only when both ends lie beyond the same side of a box four times
        // the screen's larger size; one that crosses the screen is kept.
        val guard = max(projection.width, projection.height) * 4f
        if (screenPoint[0] < -guard && screenPoint2[0] < -guard) return
        if (screenPoint[0] > guard && screenPoint2[0] > guard) return
        if (screenPoint[1] < -guard && screenPoint2[1] < -guard) return
        if (screenPoint[1] > guard && screenPoint2[1] > guard) return

        // Ends close to the clip plane can project very far out (at z = −0.02 the scale is 50
        // times focal), so coordinates are clamped to ±100 000 before reaching Canvas.
        canvas.drawLine(screenPoint[0].coerceIn(-100_000f, 100_000f), screenPoint[1].coerceIn(-100_000f, 100_000f),
            screenPoint2[0].coerceIn(-100_000f, 100_000f), screenPoint2[1].coerceIn(-100_000f, 100_000f), paint)
    }

    /** Ombreggiatura radiale sul disco dei corpi abbastanza grandi. */
    fun drawGlow(canvas: Canvas, x: Float, y: Float, radius: Float) {
        // Discs under 6 dp get no shading. On larger discs the gradient's centre is offset up and
        // left by a quarter radius and runs from transparent to black with alpha 0x44.
        if (radius < 6f * density) return
        val shader = RadialGradient(x - radius * .25f, y - radius * .25f, radius * 1.3f,
            intArrayOf(0, 0x44000000), null, Shader.TileMode.CLAMP)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.shader = shader }
        canvas.drawCircle(x, y, radius, paint)
    }

    companion object {
        /**
         * Proietta un punto già espresso nel riferimento della vista sullo
         * schermo, scrivendo (x, y) in [values], senza verificare che cada
         * nell'inquadratura.
         */
        @JvmStatic
        fun projectUnchecked(
            projection: Projection,
            direction: Vector3,
            values: FloatArray,
        ) {
            // The view looks down −z, so dividing by −z gives the perspective scale. The result is
            // mapped from −1..1 to pixels, with y flipped. Example: (0, 0, −1) lands at the screen
            // centre; (0.1, 0, −1) with focalX 2 gives ndcX 0.2, so x = 0.6·width. z = 0 divides
            // by zero, which drawSegment avoids by clipping at −0.02.
            val perspectiveDenominator = -1.0 / direction.z
            val ndcX = direction.x * perspectiveDenominator * projection.focalX
            val ndcY = direction.y * perspectiveDenominator * projection.focalY
            values[0] = ((ndcX + 1.0) * .5 * projection.width).toFloat()
            values[1] = ((1.0 - ndcY) * .5 * projection.height).toFloat()
        }
    }
}
