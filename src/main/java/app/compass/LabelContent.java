/*
 * Recomposes PrefsAndDialogs.labelContent with the stored index and hint, passing changed with bit
 * 0 forced on through u0.d_2.U.
 */
package app.compass;

import app.ui.PrefsAndDialogs;

public final class LabelContent implements F2.e_2 {
    public final int index;
    public final String hint;
    public final int changed;

    /**
     * The constructor takes the second int as changed and the String last, which is not the field
     * order.
     */
    public LabelContent(int i, int i2, String str) {
        this.index = i;
        this.hint = str;
        this.changed = i2;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        u0.o_2 composer = (u0.o_2) obj;
        ((Number) obj2).intValue();
        PrefsAndDialogs.labelContent(this.index, this.hint, composer, u0.d_2.U(this.changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
