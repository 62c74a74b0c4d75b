// Bridge: R8's outlined Compose helpers (class A.L0_2), called by the decompiled files.
package A;

public final class L0_2 {
    private L0_2() {}

    /** Outlined Updater.set of the composite key hash: updateRememberedValue(hash), then apply(key, setter). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void q(int hash, u0.o_2 composer, int key, e1.h_2 setter) {
        composer.c.updateRememberedValue(hash);
        composer.c.apply(key, (kotlin.jvm.functions.Function2) setter.block);
    }

    /** Outlined restore of a draw context: canvas.restore(), then the saved size back. */
    public static void s(C.e_2 drawContext, long size) {
        drawContext.i().b();
        drawContext.N(size);
    }
}
