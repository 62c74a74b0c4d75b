// Bridge: minified androidx.compose.ui.graphics.drawscope.DrawTransform (A.t0_2, an R8-merged class): A = rotate(degrees,
// pivot), the pivot a packed Offset.
package A;

public final class t0_2 {
    public androidx.compose.ui.graphics.drawscope.DrawTransform transform;

    public t0_2(androidx.compose.ui.graphics.drawscope.DrawTransform transform) {
        this.transform = transform;
    }

    public void A(float degrees, long pivot) {
        P0.d_2.rotate(transform, degrees, pivot);
    }
}
