// Bridge: minified kotlin.jvm.functions.Function1 (F2.c_2): invoke(p) hands on to the minified i(p), a library object
// handed in (a Composer, DrawScope, scope...) turned into its bridge.
package F2;

@SuppressWarnings("rawtypes")
public interface c_2 extends kotlin.jvm.functions.Function1 {
    Object i(Object p1);

    @Override
    default Object invoke(Object p1) {
        return i(bridges.Wrap.in(p1));
    }
}
