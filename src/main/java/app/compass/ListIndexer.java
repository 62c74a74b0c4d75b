/*
 * Converts the Number argument to an int index, reads that element of the wrapped list and returns
 * null; both id branches do the same, and an index outside 0..size-1 throws from List.get.
 */
package app.compass;

import java.util.List;

public final class ListIndexer extends kotlin.jvm.internal.Lambda implements F2.Function1 {
    public final int id;
    public final List mh;

    public ListIndexer(List list, int id
    ) {
        super(1);
        this.id = id;
        this.mh = list;
    }

    @Override
    public final Object invoke(Object p1) {
        Object item;
        switch (this.id) {

            case 0:
                item = this.mh.get(((Number) p1).intValue());
                return (Object) null;
            default:
                item = this.mh.get(((Number) p1).intValue());
                return (Object) null;
        }
    }
}
