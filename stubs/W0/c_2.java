// Bridge: minified W0.c_2 (an R8-merged class): Compose's Size(width, height) and Modifier.clip(shape).
package W0;

public final class c_2 {
    private c_2() {}

    /** Size(width, height), as its packed value. */
    public static long d(float width, float height) {
        return androidx.compose.ui.geometry.SizeKt.Size(width, height);
    }

    /** clip(shape). */
    public static ui.Modifier l(G0.o_2 modifier, N0.O_2 shape) {
        return G0.o_2.of(androidx.compose.ui.draw.ClipKt.clip(modifier.modifier, shape.shape));
    }
}
