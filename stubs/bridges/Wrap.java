// Bridge helper: turns library objects handed into decompiled code into the bridge types it casts to, and back.
package bridges;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.drawscope.DrawScope;

public final class Wrap {
    private Wrap() {}

    /** A library object as the bridge type the decompiled code casts it to; anything else unchanged. */
    public static Object in(Object o) {
        if (o instanceof Bridged) return o;
        if (o instanceof Composer) return new runtime.Composer((Composer) o);
        if (o instanceof LazyItemScope) return new androidx.compose.foundation.lazy.a_2((LazyItemScope) o);
        if (o instanceof LazyListScope) return new c0.g_2((LazyListScope) o);
        if (o instanceof AnimatedContentScope) return new U.l_2((AnimatedContentScope) o);
        if (o instanceof RowScope) return new b0.g0_2((RowScope) o);
        if (o instanceof ColumnScope) return new b0.v_2((ColumnScope) o);
        if (o instanceof BoxScope) return new androidx.compose.foundation.layout.a_2((BoxScope) o);
        if (o instanceof DrawScope) return new P0.d_2((DrawScope) o);
        return o;
    }

    /** The library's own object behind a bridge; anything else unchanged. */
    public static Object out(Object o) {
        return o instanceof Bridged ? ((Bridged) o).real() : o;
    }
}
