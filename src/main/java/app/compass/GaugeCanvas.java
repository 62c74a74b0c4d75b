/*
 * Every position is derived from the draw area's width and height and from bearing, so the figure
 * scales with the canvas. The figure is a baseline, a three-legged stand, a ray with a dashed
 * extension and a star, an arc, a weighted arm, a bar, a finder segment and a corner arrow. mode
 * changes only colours: the parts tied to LEVEL, NORTH, LATITUDE, BALANCE or FINDER get
 * colorAccent when mode matches, and colorMuted or colorSecondary otherwise. LEVEL alone adds one
 * extra dashed segment.
 */
package app.compass;

import android.graphics.DashPathEffect;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/** Draws the gauge illustration and highlights the parts that belong to the current mode. */
public final class GaugeCanvas implements F2.c_2 {
    public final Mode mode;
    public final double bearing;

    public GaugeCanvas(Mode mode, double bearing) {
        this.mode = mode;
        this.bearing = bearing;
    }

    @Override
    public final Object i(Object obj) {
        P0.d_2 drawScope = (P0.d_2) obj;
        Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
        float width = M0.f_2.d(drawScope.g());
        float height = M0.f_2.b(drawScope.g());
        long lineColor = ColorValues.colorMuted;
        long colorAccent = ColorValues.colorAccent;
        float stroke = drawScope.U(3);
        // pivot is built from (0.4·width, 0.4·height); for a 500×300 area that is (200, 120). The
        // ray, arc, arm and bar chain below all start from it.
        long pivot = B.e_2.e(width * 0.4f, 0.4f * height);
        // The stand top shares the pivot's x and sits at 60% of the height. The legs run down from
        // it to the baseline at 95% height (baselineY).
        long standTop = B.e_2.e(M0.c_2.d(pivot), height * 0.6f);
        float baselineY = 0.95f * height;
        long colorScrim = ColorValues.colorScrim;
        long baselineStart = B.e_2.e(0.0f, baselineY);
        long baselineEnd = B.e_2.e(width, baselineY);
        float halfStroke = stroke / 2;
        P0.d_2.r(drawScope, colorScrim, baselineStart, baselineEnd, halfStroke, 0, null, 0, 496);
        long standColor = this.mode == Mode.LEVEL ? colorAccent : lineColor;
        float legSpread = 0.15f * width;
        // The three legs all start at standTop and end on baselineY. Their x offsets are
        // −0.15·width, +0.15·width and 0.
        P0.d_2.r(drawScope, standColor, standTop, B.e_2.e(M0.c_2.d(standTop) - legSpread, baselineY), stroke, 1, null, 0, 480);
        P0.d_2.r(drawScope, standColor, standTop, B.e_2.e(M0.c_2.d(standTop) + legSpread, baselineY), stroke, 1, null, 0, 480);
        P0.d_2.r(drawScope, standColor, standTop, B.e_2.e(M0.c_2.d(standTop), baselineY), stroke, 1, null, 0, 480);
        float crossbarHalfDp = 26;
        P0.d_2.r(drawScope, standColor, B.e_2.e(M0.c_2.d(standTop) - drawScope.U(crossbarHalfDp), M0.c_2.e(standTop)), B.e_2.e(M0.c_2.d(standTop) + drawScope.U(crossbarHalfDp), M0.c_2.e(standTop)), 1.6f * stroke, 1, null, 0, 480);
        P0.d_2.r(drawScope, lineColor, standTop, pivot, 1.4f * stroke, 0, null, 0, 496);
        if (this.mode == Mode.LEVEL) {
            // This segment exists only in LEVEL mode. It sits U(10) above standTop and reaches
            // U(40) either side, with 8-on, 8-off dash intervals.
            P0.d_2.r(drawScope, colorAccent, B.e_2.e(M0.c_2.d(standTop) - drawScope.U(40), M0.c_2.e(standTop) - drawScope.U(10)), B.e_2.e(M0.c_2.d(standTop) + drawScope.U(40), M0.c_2.e(standTop) - drawScope.U(10)), drawScope.U(2), 0, new N0.k_2(new DashPathEffect(new float[]{8.0f, 8.0f}, 0.0f)), 0, 464);
        }
        float rayLength = 0.24f * height;
        // bearing in radians, kept at float precision
        double radians = (float) (0.017453292519943295 * this.bearing);
        // The y term is subtracted, so a positive bearing puts the ray end above the pivot, since
        // canvas y grows downward. With bearing 30 and rayLength 72 (height 300), the end is about
        // 62 right of the pivot and 36 up.
        long rayEnd = B.e_2.e(((float) Math.cos(radians)) * rayLength + M0.c_2.d(pivot), M0.c_2.e(pivot) - ((float) Math.sin(radians)) * rayLength);
        P0.d_2.r(drawScope, this.mode == Mode.NORTH ? colorAccent : lineColor, pivot, rayEnd, 1.6f * stroke, 1, null, 0, 480);
        // The extension keeps the ray's direction but reaches width units from pivot. The segment
        // after it runs from rayEnd to extensionEnd at half alpha, with 10-on, 10-off dashes.
        long extensionEnd = B.e_2.e(((float) Math.cos(radians)) * width + M0.c_2.d(pivot), M0.c_2.e(pivot) - ((float) Math.sin(radians)) * width);
        long withAlpha = N0.v_2.c(0.5f, this.mode == Mode.NORTH ? colorAccent : lineColor);
        float[] dashes = {10.0f, 10.0f};
        P0.d_2.r(drawScope, withAlpha, rayEnd, extensionEnd, halfStroke, 0, new N0.k_2(new DashPathEffect(dashes, 0.0f)), 0, 464);
        // starDistance is the smaller of two runs: the run needed to reach x = 0.93·width and the
        // run needed to reach y = U(12). cos and sin are floored at 0.05, so neither divisor
        // reaches zero or goes negative. At bearing 90, cos is near 0, so the first term becomes
        // twenty times the horizontal room and the vertical limit wins.
        float starDistance = Math.min(((0.93f * width) - M0.c_2.d(pivot)) / RangesKt.coerceAtLeast((float) Math.cos(radians), 0.05f), (M0.c_2.e(pivot) - drawScope.U(12)) / RangesKt.coerceAtLeast((float) Math.sin(radians), 0.05f));
        long starCentre = B.e_2.e(((float) Math.cos(radians)) * starDistance + M0.c_2.d(pivot), M0.c_2.e(pivot) - ((float) Math.sin(radians)) * starDistance);
        long starColor = this.mode == Mode.NORTH ? colorAccent : ColorValues.colorSecondary;
        float starArm = drawScope.U(7);
        // four strokes rotated around the tip form a small star
        for (int i = 0; i < 4; i++) {
            // The rotations are 0, 45, 90 and 135 degrees, and each stroke spans 14 dp. Together
            // they give an eight-pointed star centred on starCentre.
            float degrees = i * 45.0f;
            C.e_2 drawContext = drawScope.e0();
            long save = drawContext.t();
            drawContext.i().e();
            // If the inner call throws, the catch hands the saved value to A.L0_2.s and rethrows.
            // On success, i().b() and N(save) run after the try instead.
            try {
                ((A.t0_2) drawContext.y).A(degrees, starCentre);
                P0.d_2.r(drawScope, starColor, B.e_2.e(M0.c_2.d(starCentre) - starArm, M0.c_2.e(starCentre)), B.e_2.e(M0.c_2.d(starCentre) + starArm, M0.c_2.e(starCentre)), drawScope.U(2), 1, null, 0, 480);
            } catch (Throwable th) {
                A.L0_2.s(drawContext, save);
                throw th;
            }
            drawContext.i().b();
            drawContext.N(save);
        }
        long arcColor = this.mode == Mode.LATITUDE ? colorAccent : lineColor;
        float arcRadius = height * 0.2f;
        float arcDegrees = (float) this.bearing;
        long arcTopLeft = B.e_2.e(M0.c_2.d(pivot) - arcRadius, M0.c_2.e(pivot) - arcRadius);
        float arcSize = 2 * arcRadius;
        // The arc box has its top-left at pivot minus arcRadius on both axes and a size of
        // 2·arcRadius, so it is centred on pivot. z receives −bearing and then bearing as its
        // first two angle values, so a negative bearing flips both signs.
        drawScope.z(arcColor, -arcDegrees, arcDegrees, arcTopLeft, W0.c_2.d(arcSize, arcSize), 1.0f, new P0.h_2(stroke, 0.0f, 0, 0, 30), null, 3);
        P0.d_2.r(drawScope, N0.v_2.c(0.6f, arcColor), pivot, B.e_2.e(M0.c_2.d(pivot) + (1.3f * arcRadius), M0.c_2.e(pivot)), stroke / 2, 0, null, 0, 496);
        float dotRadius = drawScope.U(7);
        float dotX = M0.c_2.d(pivot) - drawScope.U(10);
        float dotY = M0.c_2.e(pivot);
        P0.d_2.Z(drawScope, arcColor, dotRadius, B.e_2.e(dotX, dotY + drawScope.U(8)), null, 0, 120);
        long balanceColor = this.mode == Mode.BALANCE ? colorAccent : lineColor;
        // across is (sin, cos), which is perpendicular to the ray direction (cos, −sin) because
        // their dot product is zero. At bearing 0 it is (0, 1), which points straight down.
        long across = B.e_2.e((float) Math.sin(radians), (float) Math.cos(radians));
        // The arm ends 0.26·height along across, and the weight circle after it is centred at
        // 0.21·height, so the weight sits within the arm's length.
        P0.d_2.r(drawScope, balanceColor, pivot, B.e_2.e(M0.c_2.d(pivot) + (M0.c_2.d(across) * height * 0.26f), M0.c_2.e(pivot) + (M0.c_2.e(across) * height * 0.26f)), stroke, 1, null, 0, 480);
        P0.d_2.Z(drawScope, balanceColor, drawScope.U(10), B.e_2.e(M0.c_2.d(pivot) + (M0.c_2.d(across) * height * 0.21f), M0.c_2.e(pivot) + (M0.c_2.e(across) * height * 0.21f)), null, 0, 120);
        // This points opposite to across. barCentre sits 16 dp from the pivot that way, and
        // finderCentre sits another 16 dp beyond it.
        long back = B.e_2.e(-((float) Math.sin(radians)), -((float) Math.cos(radians)));
        long barCentre = B.e_2.e(M0.c_2.d(pivot) + (M0.c_2.d(back) * drawScope.U(16)), M0.c_2.e(pivot) + (M0.c_2.e(back) * drawScope.U(16)));
        float barHalfLength = 0.2f * width;
        P0.d_2.r(drawScope, lineColor, pivot, barCentre, stroke, 0, null, 0, 496);
        // The bar is centred on barCentre and runs along the bearing direction, reaching 0.2·width
        // either side.
        P0.d_2.r(drawScope, this.mode == Mode.BALANCE ? colorAccent : ColorValues.colorSecondary, B.e_2.e(M0.c_2.d(barCentre) - (((float) Math.cos(radians)) * barHalfLength), M0.c_2.e(barCentre) + (barHalfLength * ((float) Math.sin(radians)))), B.e_2.e(M0.c_2.d(barCentre) + (((float) Math.cos(radians)) * barHalfLength), M0.c_2.e(barCentre) - (barHalfLength * ((float) Math.sin(radians)))), drawScope.U(18), 0, null, 0, 480);
        long finderCentre = B.e_2.e(M0.c_2.d(barCentre) + (M0.c_2.d(back) * drawScope.U(16)), M0.c_2.e(barCentre) + (M0.c_2.e(back) * drawScope.U(16)));
        float finderHalfLength = width * 0.06f;
        long finderColor = this.mode == Mode.FINDER ? colorAccent : lineColor;
        // The finder segment is centred on finderCentre and reaches 0.06·width either side along
        // the bearing direction. It uses colorAccent only in FINDER mode.
        P0.d_2.r(drawScope, finderColor, B.e_2.e(M0.c_2.d(finderCentre) - (((float) Math.cos(radians)) * finderHalfLength), M0.c_2.e(finderCentre) + (finderHalfLength * ((float) Math.sin(radians)))), B.e_2.e(M0.c_2.d(finderCentre) + (((float) Math.cos(radians)) * finderHalfLength), M0.c_2.e(finderCentre) - (finderHalfLength * ((float) Math.sin(radians)))), drawScope.U(6), 1, null, 0, 480);
        long colorTertiary = ColorValues.colorTertiary;
        // These three segments use raw pixel offsets (14, 22 and 6) rather than U. They form a
        // shaft from 0.86·width to 0.97·width and two head strokes from that tip back to
        // 0.95·width, 8 above and 8 below the shaft.
        float arrowY = baselineY - 14.0f;
        P0.d_2.r(drawScope, colorTertiary, B.e_2.e(width * 0.86f, arrowY), B.e_2.e(width * 0.97f, arrowY), halfStroke, 0, null, 0, 496);
        P0.d_2.r(drawScope, colorTertiary, B.e_2.e(width * 0.97f, arrowY), B.e_2.e(width * 0.95f, baselineY - 22.0f), halfStroke, 0, null, 0, 496);
        P0.d_2.r(drawScope, colorTertiary, B.e_2.e(width * 0.97f, arrowY), B.e_2.e(width * 0.95f, baselineY - 6.0f), halfStroke, 0, null, 0, 496);
        return kotlin.Unit.INSTANCE;
    }
}
