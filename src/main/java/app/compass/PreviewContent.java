/*
 * Provides two shared instances told apart by mode. SWATCH (0) calls r0.r_2.a.a with the tertiary
 * colour, and LABELS (1) emits a line of sample object names through M2_2.b, styled with the
 * caption style in the tertiary colour.
 */
package app.compass;

import app.state.M2_2;

public final class PreviewContent implements F2.e_2 {
    public static final PreviewContent SWATCH = new PreviewContent(0);
    public static final PreviewContent LABELS = new PreviewContent(1);
    public final int mode;

    public PreviewContent(int i) {
        this.mode = i;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                u0.o_2 composer = (u0.o_2) obj;
                // When the low two bits of the int argument equal 2 and composer.C() returns true,
                // only composer.Q() runs. For example, 6 & 3 = 2 reaches that check, while 7 & 3 =
                // 3 always emits the content.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.C()) {
                    composer.Q();
                } else {
                    r0.r_2.a.a(null, 0.0f, 0.0f, null, ColorValues.colorTertiary, composer, 196608, 15);
                }
                return kotlin.Unit.INSTANCE;
            // Every mode other than 0 takes this branch, not only 1.
            default:
                u0.o_2 composer2 = (u0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.C()) {
                    composer2.Q();
                } else {
                    M2_2.b(
                            "Giove, M31, Orione, Vega, ISS…",
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            app.model.columns.H_2.a(TextStyles.captionStyle, ColorValues.colorTertiary, 0L, null, null, null, 0L, 0, 0L, null, null, 16777214),
                            composer2,
                            6,
                            0,
                            65534);
                }
                return kotlin.Unit.INSTANCE;
        }
    }

}
