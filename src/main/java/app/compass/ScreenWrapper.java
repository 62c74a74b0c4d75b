/*
 * Captures the label, value, modifier, value-change callback and flags for one settings field, so
 * that h() can repeat the same SkyScreens.settingField call with the composer it is given.
 */
package app.compass;

/**
 * Re-invokes SkyScreens.settingField with the captured arguments. The lowest bit of changedFlags
 * is forced on, so 6 becomes 7.
 */
public final class ScreenWrapper implements F2.e_2 {
    public final String label;
    public final String value;
    public final G0.o_2 modifier;
    public final F2.c_2 onValueChange;
    public final int changedFlags;

    public ScreenWrapper(String str, String str2, G0.o_2 modifier, F2.c_2 valueLambda, int i) {
        this.label = str;
        this.value = str2;
        this.modifier = modifier;
        this.onValueChange = valueLambda;
        this.changedFlags = i;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        u0.o_2 composer = (u0.o_2) obj;
        ((Integer) obj2).intValue();
        int flags = u0.d_2.U(this.changedFlags | 1);
        SkyScreens.settingField(this.label, this.value, this.modifier, this.onValueChange, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
