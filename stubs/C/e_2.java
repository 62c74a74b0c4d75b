// Bridge: minified androidx.compose.ui.graphics.drawscope.DrawContext (C.e_2, an R8-merged class): t = size, N = set
// size, i = canvas (e = save, b = restore), y = transform (A.t0_2). Sizes as packed longs.
package C;

public final class e_2 {

    public androidx.compose.ui.graphics.drawscope.DrawContext context;
    public A.t0_2 y;

    public e_2(androidx.compose.ui.graphics.drawscope.DrawContext context) {
        this.context = context;
        this.y = new A.t0_2(context.getTransform());
    }

    public long t() {
        return P0.d_2.sizeOf(context);
    }

    public void N(long size) {
        P0.d_2.setSize(context, size);
    }

    public Canvas i() {
        return new Canvas(context.getCanvas());
    }

    /** The draw context's androidx.compose.ui.graphics.Canvas: e = save, b = restore. */
    public static final class Canvas {
        private final androidx.compose.ui.graphics.Canvas canvas;

        Canvas(androidx.compose.ui.graphics.Canvas canvas) {
            this.canvas = canvas;
        }

        public void e() {
            canvas.save();
        }

        public void b() {
            canvas.restore();
        }
    }
}
