/*
 * Recomposes PrefsAndDialogs.gaugeContent with the stored mode and bearing, passing changed with
 * bit 0 forced on through u0.d_2.U. The second argument is only unboxed as a Number, so a
 * non-Number throws ClassCastException.
 */
package app.compass;

import app.ui.PrefsAndDialogs;

public final class GaugeContent implements F2.e_2 {
    public final Mode mode;
    public final double bearing;
    public final int changed;

    public GaugeContent(Mode mode, double d, int i) {
        this.mode = mode;
        this.bearing = d;
        this.changed = i;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        u0.o_2 composer = (u0.o_2) obj;
        ((Number) obj2).intValue();
        PrefsAndDialogs.gaugeContent(this.mode, this.bearing, composer, u0.d_2.U(this.changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
