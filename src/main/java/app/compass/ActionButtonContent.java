/*
 * Supplies the label content for six text buttons. Each shared instance carries a kind, and g
 * switches on it to pick a fixed Italian string. Kind 0 also passes ColorValues.colorError and
 * kind 1 passes colorSecondary; the other kinds pass 0L in that position. g unpacks its arguments
 * as the TextButton receiver, a composer and a changed-bits int. It then either takes the
 * composer.Q() branch or passes the label to app.state.M2_2.b.
 */
package app.compass;

import kotlin.jvm.internal.Intrinsics;

public final class ActionButtonContent implements F2.f_2 {
    /**
     * The six constants are shared instances that differ only by kind. CANCEL (3) and DISMISS (5)
     * end up with the same label "Annulla", because 5 goes through the default branch.
     */
    public static final ActionButtonContent CANCEL = new ActionButtonContent(3);
    public static final ActionButtonContent DISMISS = new ActionButtonContent(5);
    public static final ActionButtonContent DOWNLOAD = new ActionButtonContent(0);
    public static final ActionButtonContent GO = new ActionButtonContent(4);
    public static final ActionButtonContent LATER = new ActionButtonContent(1);
    public static final ActionButtonContent NEXT = new ActionButtonContent(2);
    // selects which button label is shown
    public final int kind;

    /**
     * Any int is accepted. Kinds 0 to 4 each have their own case, and every other value, 5
     * included, takes the default branch.
     */
    public ActionButtonContent(int i) {
        this.kind = i;
    }

    @Override
    public final Object g(Object obj, Object obj2, Object obj3) {
        // All six branches follow one pattern: cast obj to the receiver type and obj2 to the
        // composer, unbox obj3, check the receiver, then test the bits. A wrong type throws
        // ClassCastException, and a null receiver makes checkNotNullParameter throw.
        switch (this.kind) {
            case 0:
                b0.g0_2 weightModifiers = (b0.g0_2) obj;
                u0.o_2 composer = (u0.o_2) obj2;
                int intValue = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(weightModifiers, "$this$TextButton");
                // The composer.Q() path is taken only when bit 0 (value 1) is clear, bit 4 (value
                // 16) is set and composer.C() returns true. For example, 16 gives 16 & 17 = 16 and
                // consults C(), while 17 gives 17 and always reaches b.
                if ((intValue & 17) == 16 && composer.C()) {
                    composer.Q();
                } else {
                    // Kinds 0 and 1 differ from the other kinds in the third argument and in the
                    // last one. Their last argument is 131066 rather than 131070, which clears
                    // only bit 2 (value 4).
                    app.state.M2_2.b("Scarica", null, ColorValues.colorError, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                b0.g0_2 weightModifiers2 = (b0.g0_2) obj;
                u0.o_2 composer2 = (u0.o_2) obj2;
                int intValue2 = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(weightModifiers2, "$this$TextButton");
                if ((intValue2 & 17) == 16 && composer2.C()) {
                    composer2.Q();
                } else {
                    app.state.M2_2.b("Più tardi", null, ColorValues.colorSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 131066);
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                b0.g0_2 weightModifiers3 = (b0.g0_2) obj;
                u0.o_2 composer3 = (u0.o_2) obj2;
                int intValue3 = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(weightModifiers3, "$this$TextButton");
                if ((intValue3 & 17) == 16 && composer3.C()) {
                    composer3.Q();
                } else {
                    app.state.M2_2.b("Avanti", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 6, 0, 131070);
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                b0.g0_2 weightModifiers4 = (b0.g0_2) obj;
                u0.o_2 composer4 = (u0.o_2) obj2;
                int intValue4 = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(weightModifiers4, "$this$TextButton");
                if ((intValue4 & 17) == 16 && composer4.C()) {
                    composer4.Q();
                } else {
                    app.state.M2_2.b("Annulla", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 6, 0, 131070);
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                b0.g0_2 weightModifiers5 = (b0.g0_2) obj;
                u0.o_2 composer5 = (u0.o_2) obj2;
                int intValue5 = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(weightModifiers5, "$this$TextButton");
                if ((intValue5 & 17) == 16 && composer5.C()) {
                    composer5.Q();
                } else {
                    app.state.M2_2.b("Vai", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 6, 0, 131070);
                }
                return kotlin.Unit.INSTANCE;
            default:
                b0.g0_2 weightModifiers6 = (b0.g0_2) obj;
                u0.o_2 composer6 = (u0.o_2) obj2;
                int intValue6 = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(weightModifiers6, "$this$TextButton");
                if ((intValue6 & 17) == 16 && composer6.C()) {
                    composer6.Q();
                } else {
                    app.state.M2_2.b("Annulla", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 6, 0, 131070);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
