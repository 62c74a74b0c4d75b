// Bridge: minified kotlin.jvm.functions.Function4 (F2.g_2): invoke hands on to the minified f(..), library objects handed
// in (a scope, a Composer) turned into their bridges.
package F2;

@SuppressWarnings("rawtypes")
public interface g_2 extends kotlin.jvm.functions.Function4 {
    Object f(Object p1, Object p2, Object p3, Object p4);

    @Override
    default Object invoke(Object p1, Object p2, Object p3, Object p4) {
        return f(bridges.Wrap.in(p1), bridges.Wrap.in(p2), bridges.Wrap.in(p3), bridges.Wrap.in(p4));
    }
}
