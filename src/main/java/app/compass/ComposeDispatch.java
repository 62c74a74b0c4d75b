/*
 * Holds an id, two objects and an int, and on invoke passes them with the composer from the first
 * parameter to one of three screen functions chosen by id; the second parameter is not read. How
 * mh and viewHolder are cast depends on id, so objects that do not fit their id throw
 * ClassCastException only when invoke runs.
 */
package app.compass;

import app.sky.SkyViewModel;

public final class ComposeDispatch implements F2.Function2 {
    public final int id;
    public final Object mh;
    public final Object viewHolder;
    public final int origin;

    public ComposeDispatch(int origin,
                           int id, Object mh,
                           Object viewHolder) {
        this.id = id;
        this.mh = mh;
        this.viewHolder = viewHolder;
        this.origin = origin;
    }

    /**
     * Ids 0 and 1 are matched exactly and every other id reaches SectionHeader; each branch passes
     * origin | 1 through u0.d_2.U, so origin 6 becomes 7 and an odd origin stays the same.
     */
    @Override public final Object invoke(Object p1, Object p2) {
        u0.o_2 composer = (u0.o_2) p1;
        switch (this.id) {
            case 0:
                SkyScreens.TimeMachine((SkyViewModel) this.mh,
                        (F2.Function0) this.viewHolder, composer,
                        u0.d_2.U(this.origin | 1)
                );
                return kotlin.Unit.INSTANCE;
            case 1:
                ThemeComponentsKt.KeyValueRow((String) this.mh,
                        (String) this.viewHolder, composer,
                        u0.d_2.U(this.origin | 1)
                );

                return kotlin.Unit.INSTANCE;
            default:
                ThemeComponentsKt.SectionHeader((String) this.mh,
                        (G0.o_2) this.viewHolder, composer,
                        u0.d_2.U(this.origin | 1)
                );

                return kotlin.Unit.INSTANCE;
        }
    }
}
