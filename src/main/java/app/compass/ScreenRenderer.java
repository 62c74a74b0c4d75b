/*
 * Draws either a section divider or a section footer from PrefsAndDialogs when invoked with a
 * composer, choosing by the variant fixed at construction. Variant 0 draws the divider, and any
 * other value draws the footer. Both calls take the stored flags with bit 1 set through
 * updateChangedFlags and receive no view model.
 */
package app.compass;

import runtime.ComposerUtils;
import settings.PrefsAndDialogs;

public final class ScreenRenderer implements kotlin.jvm.functions.Function2 {

    public final int variant;

    public final int flags;

    public ScreenRenderer(int i, int variant) {
        this.variant = variant;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        runtime.Composer composer = (runtime.Composer) obj;
        ((Number) obj2).intValue();
        switch (variant) {
            case 0:
                PrefsAndDialogs.sectionDivider(ComposerUtils.updateChangedFlags(this.flags | 1), composer);
                return kotlin.Unit.INSTANCE;
            default:
                PrefsAndDialogs.sectionFooter(ComposerUtils.updateChangedFlags(this.flags | 1), composer);
                return kotlin.Unit.INSTANCE;
        }
    }
}
