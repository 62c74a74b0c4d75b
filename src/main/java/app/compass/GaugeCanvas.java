package app.compass;

import android.graphics.DashPathEffect;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/** Draws the gauge illustration and highlights the parts that belong to the current mode. */
public final class GaugeCanvas implements F2.c_2 {
    public final Mode $mode;
    public final double $brng;

    public GaugeCanvas(Mode mode, double d) {
        this.$mode = mode;
        this.$brng = d;
    }

    @Override
    public final Object i(Object obj) {
        P0.d_2 drawScope = (P0.d_2) obj;
        Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
        float widthOf = M0.f_2.d(drawScope.g());
        float heightOf = M0.f_2.b(drawScope.g());
        long colorOf = N0.K_2.d(4285232005L);
        long colorAccent = ColorValues.colorAccent;
        float px = drawScope.U(3);
        // This is the pivot at 40% of the width and 40% of the height. On a 1000×500 canvas it
        // sits at (400, 200).
        long offset = B.e_2.e(widthOf * 0.4f, 0.4f * heightOf);
        // The stand top shares the pivot's x and sits at 60% of the height. The legs run down from
        // it to the baseline at 95% height (f).
        long offset2 = B.e_2.e(M0.c_2.d(offset), heightOf * 0.6f);
        float f = 0.95f * heightOf;
        long colorScrim = ColorValues.colorScrim;
        long offset3 = B.e_2.e(0.0f, f);
        long offset4 = B.e_2.e(widthOf, f);
        float f2 = px / 2;
        P0.d_2.r(drawScope, colorScrim, offset3, offset4, f2, 0, null, 0, 496);
        // The tripod legs and crossbar are accented only in LEVEL mode.
        long colorAccent2 = this.$mode == Mode.LEVEL ? colorAccent : colorOf;
        float f3 = 0.15f * widthOf;
        P0.d_2.r(drawScope, colorAccent2, offset2, B.e_2.e(M0.c_2.d(offset2) - f3, f), px, 1, null, 0, 480);
        P0.d_2.r(drawScope, colorAccent2, offset2, B.e_2.e(M0.c_2.d(offset2) + f3, f), px, 1, null, 0, 480);
        P0.d_2.r(drawScope, colorAccent2, offset2, B.e_2.e(M0.c_2.d(offset2), f), px, 1, null, 0, 480);
        float f4 = 26;
        P0.d_2.r(drawScope, colorAccent2, B.e_2.e(M0.c_2.d(offset2) - drawScope.U(f4), M0.c_2.e(offset2)), B.e_2.e(M0.c_2.d(offset2) + drawScope.U(f4), M0.c_2.e(offset2)), 1.6f * px, 1, null, 0, 480);
        P0.d_2.r(drawScope, colorOf, offset2, offset, 1.4f * px, 0, null, 0, 496);
        if (this.$mode == Mode.LEVEL) {
            P0.d_2.r(drawScope, colorAccent, B.e_2.e(M0.c_2.d(offset2) - drawScope.U(40), M0.c_2.e(offset2) - drawScope.U(10)), B.e_2.e(M0.c_2.d(offset2) + drawScope.U(40), M0.c_2.e(offset2) - drawScope.U(10)), drawScope.U(2), 0, new N0.k_2(new DashPathEffect(new float[]{8.0f, 8.0f}, 0.0f)), 0, 464);
        }
        double d = this.$brng;
        float f5 = 0.24f * heightOf;
        float xOf = M0.c_2.d(offset);
        // bearing in radians, kept at float precision
        double radians = (float) (0.017453292519943295 * d);
        // Screen y grows downward, so the sine term is subtracted. With a bearing of 90 the end
        // lands straight above the pivot, 0.24·height away, which is 120 px for height 500.
        long offset5 = B.e_2.e(((float) Math.cos(radians)) * f5 + xOf, M0.c_2.e(offset) - ((float) Math.sin(radians)) * f5);
        P0.d_2.r(drawScope, this.$mode == Mode.NORTH ? colorAccent : colorOf, offset, offset5, 1.6f * px, 1, null, 0, 480);
        float xOf2 = M0.c_2.d(offset);
        // The dashed extension continues one full width along the same ray, so it always runs past
        // the canvas edge.
        long offset6 = B.e_2.e(((float) Math.cos(radians)) * widthOf + xOf2, M0.c_2.e(offset) - ((float) Math.sin(radians)) * widthOf);
        long withAlpha = N0.v_2.c(0.5f, this.$mode == Mode.NORTH ? colorAccent : colorOf);
        float[] fArr = {10.0f, 10.0f};
        P0.d_2.r(drawScope, withAlpha, offset5, offset6, f2, 0, new N0.k_2(new DashPathEffect(fArr, 0.0f)), 0, 464);
        // The star distance is the smaller of two reaches. The ray stops at whichever comes first:
        // 93% of the width, or 12 dp below the top.
        float min = Math.min(((0.93f * widthOf) - M0.c_2.d(offset)) / RangesKt.coerceAtLeast((float) Math.cos(radians), 0.05f), (M0.c_2.e(offset) - drawScope.U(12)) / RangesKt.coerceAtLeast((float) Math.sin(radians), 0.05f));
        float xOf3 = M0.c_2.d(offset);
        long offset7 = B.e_2.e(((float) Math.cos(radians)) * min + xOf3, M0.c_2.e(offset) - ((float) Math.sin(radians)) * min);
        long colorAccent3 = this.$mode == Mode.NORTH ? colorAccent : ColorValues.colorSecondary;
        float px2 = drawScope.U(7);
        // four strokes rotated around the tip form a small star
        for (int i = 0; i < 4; i++) {
            // The rotations are 0, 45, 90 and 135 degrees, and each stroke spans 14 dp. Together
            // they give an eight-pointed star centred on offset7.
            float f7 = i * 45.0f;
            C.e_2 drawContext = drawScope.e0();
            long save = drawContext.t();
            drawContext.i().e();
            try {
                ((A.t0_2) drawContext.y).A(f7, offset7);
                P0.d_2.r(drawScope, colorAccent3, B.e_2.e(M0.c_2.d(offset7) - px2, M0.c_2.e(offset7)), B.e_2.e(M0.c_2.d(offset7) + px2, M0.c_2.e(offset7)), drawScope.U(2), 1, null, 0, 480);
            } catch (Throwable th) {
                // If a draw throws, the saved canvas state is restored before rethrowing, so the
                // rotation does not leak into later drawing.
                A.L0_2.s(drawContext, save);
                throw th;
            }
            // The canvas is restored after every stroke. Without this the rotations would add up
            // to 0, 45, 135 and 270 degrees.
            drawContext.i().b();
            drawContext.N(save);
        }
        long colorAccent4 = this.$mode == Mode.LATITUDE ? colorAccent : colorOf;
        float f8 = heightOf * 0.2f;
        // The bearing in degrees is reused as-is for both angles of the arc.
        float f9 = (float) d;
        // This is the top-left corner of a square of side 0.4·height centred on the pivot.
        long offset8 = B.e_2.e(M0.c_2.d(offset) - f8, M0.c_2.e(offset) - f8);
        float f10 = 2 * f8;
        drawScope.z(colorAccent4, -f9, f9, offset8, W0.c_2.d(f10, f10), 1.0f, new P0.h_2(px, 0.0f, 0, 0, 30), null, 3);
        P0.d_2.r(drawScope, N0.v_2.c(0.6f, colorAccent4), offset, B.e_2.e(M0.c_2.d(offset) + (1.3f * f8), M0.c_2.e(offset)), px / 2, 0, null, 0, 496);
        float px3 = drawScope.U(7);
        float xOf4 = M0.c_2.d(offset) - drawScope.U(10);
        float yOf4 = M0.c_2.e(offset);
        P0.d_2.Z(drawScope, colorAccent4, px3, B.e_2.e(xOf4, yOf4 + drawScope.U(8)), null, 0, 120);
        long colorAccent5 = this.$mode == Mode.BALANCE ? colorAccent : colorOf;
        // (sin, cos) is perpendicular to the bearing ray (cos, −sin). At bearing 0 it points
        // straight down.
        long offset9 = B.e_2.e((float) Math.sin(radians), (float) Math.cos(radians));
        P0.d_2.r(drawScope, colorAccent5, offset, B.e_2.e(M0.c_2.d(offset) + (M0.c_2.d(offset9) * heightOf * 0.26f), M0.c_2.e(offset) + (M0.c_2.e(offset9) * heightOf * 0.26f)), px, 1, null, 0, 480);
        P0.d_2.Z(drawScope, colorAccent5, drawScope.U(10), B.e_2.e(M0.c_2.d(offset) + (M0.c_2.d(offset9) * heightOf * 0.21f), M0.c_2.e(offset) + (M0.c_2.e(offset9) * heightOf * 0.21f)), null, 0, 120);
        // This points opposite to offset9. offset11 sits 16 dp from the pivot that way, and
        // offset12 sits another 16 dp beyond it.
        long offset10 = B.e_2.e(-((float) Math.sin(radians)), -((float) Math.cos(radians)));
        long offset11 = B.e_2.e(M0.c_2.d(offset) + (M0.c_2.d(offset10) * drawScope.U(16)), M0.c_2.e(offset) + (M0.c_2.e(offset10) * drawScope.U(16)));
        float f11 = 0.2f * widthOf;
        P0.d_2.r(drawScope, colorOf, offset, offset11, px, 0, null, 0, 496);
        // The bar is centred on offset11 and runs along the bearing direction, reaching 0.2·width
        // either side.
        P0.d_2.r(drawScope, this.$mode == Mode.BALANCE ? colorAccent : N0.K_2.d(4290298064L), B.e_2.e(M0.c_2.d(offset11) - (((float) Math.cos(radians)) * f11), M0.c_2.e(offset11) + (f11 * ((float) Math.sin(radians)))), B.e_2.e(M0.c_2.d(offset11) + (((float) Math.cos(radians)) * f11), M0.c_2.e(offset11) - (f11 * ((float) Math.sin(radians)))), drawScope.U(18), 0, null, 0, 480);
        long offset12 = B.e_2.e(M0.c_2.d(offset11) + (M0.c_2.d(offset10) * drawScope.U(16)), M0.c_2.e(offset11) + (M0.c_2.e(offset10) * drawScope.U(16)));
        float f12 = widthOf * 0.06f;
        long colorAccent6 = this.$mode == Mode.FINDER ? colorAccent : colorOf;
        P0.d_2.r(drawScope, colorAccent6, B.e_2.e(M0.c_2.d(offset12) - (((float) Math.cos(radians)) * f12), M0.c_2.e(offset12) + (f12 * ((float) Math.sin(radians)))), B.e_2.e(M0.c_2.d(offset12) + (((float) Math.cos(radians)) * f12), M0.c_2.e(offset12) - (f12 * ((float) Math.sin(radians)))), drawScope.U(6), 1, null, 0, 480);
        long colorTertiary = ColorValues.colorTertiary;
        // These offsets of 14, 22 and 6 are raw pixels, not U(...) values, so the arrow's size
        // does not scale with density.
        float f13 = f - 14.0f;
        // This draws an arrow at the right end of the baseline: a shaft from 86% to 97% of the
        // width, then two head strokes back to 95%.
        P0.d_2.r(drawScope, colorTertiary, B.e_2.e(widthOf * 0.86f, f13), B.e_2.e(widthOf * 0.97f, f13), f2, 0, null, 0, 496);
        P0.d_2.r(drawScope, colorTertiary, B.e_2.e(widthOf * 0.97f, f13), B.e_2.e(widthOf * 0.95f, f - 22.0f), f2, 0, null, 0, 496);
        P0.d_2.r(drawScope, colorTertiary, B.e_2.e(widthOf * 0.97f, f13), B.e_2.e(widthOf * 0.95f, f - 6.0f), f2, 0, null, 0, 496);
        return kotlin.Unit.INSTANCE;
    }
}
