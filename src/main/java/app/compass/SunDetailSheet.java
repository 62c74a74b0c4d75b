/*
 * Sheet content that first requires a non-null scope argument, then either calls Q() or renders
 * SkyScreens.viewModeContent with the four captured values and 0 as its last argument.
 */
package app.compass;

import app.sky.SkyViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class SunDetailSheet implements F2.Function3 {
    public final SkyViewModel sunCalc;
    public final AlignmentState navigator;
    public final F2.Function0 onDismiss;
    public final boolean showDetails;

    public SunDetailSheet(SkyViewModel skyViewModel, AlignmentState alignmentState,
                          F2.Function0 actionLambda, boolean showDetails
    ) {
        this.sunCalc = skyViewModel;
        this.navigator = alignmentState;
        this.onDismiss = actionLambda;
        this.showDetails = showDetails;
    }

    @Override public final Object invoke(Object sheet, Object composer, Object changed) {
        b0.v_2 scope = (b0.v_2) sheet;
        u0.o_2 $composer = (u0.o_2) composer;
        int flags = ((Number) changed).intValue();
        Intrinsics.checkNotNullParameter(
                scope, "$this$ModalBottomSheet"
        );

        // Only bits 1 and 16 of flags are tested: flags 16 matches and then C() decides, while 17
        // or 0 fails the test and always renders the content.
        if ((flags & 17) == 16 && $composer.C()) {
            $composer.Q();
        } else {
            SkyScreens.viewModeContent(
                    this.sunCalc, this.navigator, this.onDismiss, this.showDetails, $composer, 0
            );
        }

        return kotlin.Unit.INSTANCE;
    }
}
