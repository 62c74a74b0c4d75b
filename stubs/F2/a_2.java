// Bridge: minified kotlin.jvm.functions.Function0 (F2.a_2): invoke() hands on to the minified a().
package F2;

@SuppressWarnings("rawtypes")
public interface a_2 extends kotlin.jvm.functions.Function0 {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
