// Bridge: minified kotlin.jvm.functions.Function3 (F2.f_2): invoke hands on to the minified g(..), library objects handed
// in (a scope, a Composer) turned into their bridges.
package F2;

@SuppressWarnings("rawtypes")
public interface f_2 extends kotlin.jvm.functions.Function3 {
    Object g(Object p1, Object p2, Object p3);

    @Override
    default Object invoke(Object p1, Object p2, Object p3) {
        return g(bridges.Wrap.in(p1), bridges.Wrap.in(p2), bridges.Wrap.in(p3));
    }
}
