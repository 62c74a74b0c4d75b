// Bridge: minified androidx.compose.ui.viewinterop.AndroidView_androidKt (viewinterop.a_2): b = AndroidView(factory,
// modifier, update); a null update is the library's default.
package androidx.compose.ui.viewinterop;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class a_2 {
    private a_2() {}

    public static void b(kotlin.jvm.functions.Function1 factory, G0.o_2 modifier, kotlin.jvm.functions.Function1 update,
            u0.o_2 composer, int changed) {
        AndroidView_androidKt.AndroidView(factory, modifier.modifier, update,
                composer.c, changed, update == null ? 4 : 0);
    }
}
