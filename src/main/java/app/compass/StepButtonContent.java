/*
 * Forwards one recomposition to one of six PrefsAndDialogs step composables, chosen by kind. Each
 * call receives the label and changed with bit 0 forced on through u0.d_2.U.
 */
package app.compass;

import app.ui.PrefsAndDialogs;

public final class StepButtonContent implements F2.e_2 {
    // selects which composable is recomposed
    public final int kind;
    public final String label;
    public final int changed;

    /**
     * The argument order is label, changed, kind, which differs from the field order.
     */
    public StepButtonContent(String str, int i, int i2) {
        this.kind = i2;
        this.label = str;
        this.changed = i;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        int i = this.kind;
        u0.o_2 composer = (u0.o_2) obj;
        // Kinds 0 to 4 each map to their own call, and every other value, 5 included, goes to
        // stepFooter. In each branch obj2 is only unboxed, so a non-Number throws before the call.
        switch (i) {
            case 0:
                ((Number) obj2).intValue();
                PrefsAndDialogs.stepButton(this.label, composer, u0.d_2.U(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                ((Number) obj2).intValue();
                PrefsAndDialogs.stepLabel(this.label, composer, u0.d_2.U(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 2:
                ((Number) obj2).intValue();
                PrefsAndDialogs.stepAction(this.label, composer, u0.d_2.U(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 3:
                ((Number) obj2).intValue();
                PrefsAndDialogs.stepTimer(this.label, composer, u0.d_2.U(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 4:
                ((Number) obj2).intValue();
                PrefsAndDialogs.stepNote(this.label, composer, u0.d_2.U(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            default:
                ((Number) obj2).intValue();
                PrefsAndDialogs.stepFooter(this.label, composer, u0.d_2.U(this.changed | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
