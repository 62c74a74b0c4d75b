/*
 * Holds three objects and an int and, on invoke, passes them with the composer to one of two
 * SkyScreens functions chosen by id: 0 calls ConfirmButtons with a PageItem and two Function0
 * callbacks, any other id calls sheetLayout with two b0.g_2 values and a C0.c_2. The second invoke
 * parameter is not read, and stored objects that do not fit the id throw ClassCastException.
 */
package app.compass;

public final class SwitchComposable implements F2.Function2 {
    public final int id;
    public final Object valueBox;
    public final Object precomputedValues;
    public final kotlin.Function tree;
    public final int weight;

    public SwitchComposable(Object valueBox, Object precomputedValues,
                            kotlin.Function tree, int weight, int id) {
        this.id = id;
        this.valueBox = valueBox;
        this.precomputedValues = precomputedValues;
        this.tree = tree;
        this.weight = weight;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        u0.o_2 composer = (u0.o_2) p1;
        // Both branches pass weight | 1 through u0.d_2.U, so weight 4 becomes 5 and an odd weight
        // stays the same.
        switch (this.id) {
            case 0:
                SkyScreens.ConfirmButtons((PageItem) this.valueBox,
                        (F2.Function0) this.precomputedValues,
                        (F2.Function0) this.tree, composer,
                        u0.d_2.U(this.weight | 1)
                );

                return kotlin.Unit.INSTANCE;
            default:
                SkyScreens.sheetLayout(
                        (b0.g_2) this.valueBox,
                        (b0.g_2) this.precomputedValues,
                        (C0.c_2) this.tree, composer,
                        u0.d_2.U(this.weight | 1)
                );

                return kotlin.Unit.INSTANCE;
        }

    }
}
