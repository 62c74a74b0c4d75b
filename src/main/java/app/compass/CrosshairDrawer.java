/*
 * Paints onto the draw scope passed to i() through P0.d_2 calls that all share one centre: two
 * accent-coloured calls at the full and half radius, two calls spanning from radius before to
 * radius after the centre (one horizontal, one vertical), a small centre mark, and a marker placed
 * 0.82 × radius from the centre in the direction of (dx, dy).
 */
package app.compass;

import kotlin.jvm.internal.Intrinsics;

public final class CrosshairDrawer implements F2.c_2 {
    public final double dx;
    public final double dy;

    public CrosshairDrawer(double d, double d2) {
        this.dx = d;
        this.dy = d2;
    }

    @Override
    public final Object i(Object obj) {
        P0.d_2 drawScope = (P0.d_2) obj;
        Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
        float min = M0.f_2.c(drawScope.g()) / 2;
        long center = B.e_2.e(M0.f_2.d(drawScope.g()) / 2, M0.f_2.b(drawScope.g()) / 2);
        // radius keeps a margin of 6 below the half value held in min; for example, a value of 200
        // gives min 100 and radius 94.
        float radius = min - 6;
        long accent = ColorValues.colorAccent;
        P0.d_2
                .Z(drawScope, N0.v_2.c(0.6f, accent), radius, center, new P0.h_2(2.0f, 0.0f, 0, 0, 30), 0, 104);
        P0.d_2
                .Z(drawScope, N0.v_2.c(0.25f, accent), radius * 0.5f, center, new P0.h_2(1.5f, 0.0f, 0, 0, 30), 0, 104);
        long lineColor = ColorValues.colorTertiary;
        P0.d_2.r(
                drawScope,
                lineColor,
                B.e_2.e(M0.c_2.d(center) - radius, M0.c_2.e(center)),
                B.e_2.e(M0.c_2.d(center) + radius, M0.c_2.e(center)),
                0.0f,
                0,
                null,
                0,
                504);
        P0.d_2.r(
                drawScope,
                lineColor,
                B.e_2.e(M0.c_2.d(center), M0.c_2.e(center) - radius),
                B.e_2.e(M0.c_2.d(center), M0.c_2.e(center) + radius),
                0.0f,
                0,
                null,
                0,
                504);
        P0.d_2.Z(drawScope, ColorValues.colorPrimaryLight, 4.0f, center, null, 0, 120);
        // atan2 takes dx first, so the angle is measured from the y axis. With dx=1 and dy=0 the
        // angle is π/2 and the marker sits 0.82·radius to the right at the centre's y. With dx=0
        // and dy=1 it is 0 and the marker sits 0.82·radius toward smaller y. Only the direction
        // counts, not the length, and dx=dy=0 gives 0, the same spot as dy>0.
        double atan2 = Math.atan2(this.dx, this.dy);
        long markerColor = ColorValues.colorError;
        float markerX = M0.c_2.d(center)
                + (float) (Math.sin(atan2) * radius * 0.82);
        float markerY = M0.c_2.e(center) - (float) (Math.cos(atan2) * radius * 0.82);
        P0.d_2
                .Z(drawScope, markerColor, 9.0f, B.e_2.e(markerX, markerY), null, 0, 120);
        return kotlin.Unit.INSTANCE;
    }
}
