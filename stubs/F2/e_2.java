// Bridge: minified kotlin.jvm.functions.Function2 (F2.e_2): invoke hands on to the minified h(..), library objects handed
// in (a Composer...) turned into their bridges.
package F2;

@SuppressWarnings("rawtypes")
public interface e_2 extends kotlin.jvm.functions.Function2 {
    Object h(Object p1, Object p2);

    @Override
    default Object invoke(Object p1, Object p2) {
        return h(bridges.Wrap.in(p1), bridges.Wrap.in(p2));
    }
}
