/*
 * Builds one Chip per entry of the source, each labelled with the target name and the value from
 * SkyMathKt.latitudeOf in whole degrees. Each chip's click runs an AlignmentAction built from the
 * view model, target, alignment state and dismiss callback. Entries must be kotlin.Pair values of
 * SkyTarget and Vector3, or the casts throw ClassCastException.
 */
package app.compass;

import app.sky.SkyMathKt;
import app.sky.SkyTarget;
import app.sky.SkyViewModel;
import app.sky.Vector3;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class SunEntryList implements F2.Function2 {
    public final Iterable source;
    public final SkyViewModel sunCalc;
    public final AlignmentState navigator;
    public final F2.Function0 onDismiss;

    public SunEntryList(Iterable source, SkyViewModel skyViewModel, AlignmentState alignmentState, F2.Function0 actionLambda) {
        this.source = source;
        this.sunCalc = skyViewModel;
        this.navigator = alignmentState;
        this.onDismiss = actionLambda;
    }

    @Override public final Object invoke(Object composer, Object changed) {
        u0.o_2 $composer = (u0.o_2) composer;

        // Bits 1 and 2 of changed are tested: 2 matches and leaves the choice to C(), while 0, 1
        // or 3 always lists the chips.
        if ((((Number) changed).intValue() & 3) == 2 && $composer.C()) {
            $composer.Q();
        } else {
            // One chip per target, at most 14
            Iterator iterator = CollectionsKt.take(this.source, 14).iterator();
            while (iterator.hasNext()) {
                Object[] args = new Object[1];
                kotlin.Pair entry = (kotlin.Pair) iterator.next();
                SkyTarget sun = (SkyTarget) entry.getFirst();
                Vector3 r = (Vector3) entry.getSecond();
                // The name becomes part of the format pattern, and String.format uses the default
                // locale; a value of 41.7 gives a label ending in · 42°.
                String format = this.sunCalc.nameOf(sun) + " \u00b7 %.0f\u00b0";
                args[0] = SkyMathKt.latitudeOf(r);
                String label = String.format(format, Arrays.copyOf(args, 1));

                $composer.V(-123949194);
                boolean invalidations1 = $composer.i(this.sunCalc) | $composer.g(sun)
                        | $composer.g(this.navigator) | $composer.g(this.onDismiss);
                Object remembered = $composer.L();
                // A new AlignmentAction is built and passed to e0 only when one of the four checks
                // is true or L() returns u0.l_2.a; otherwise the object from L() is reused as
                // onClick.
                if (invalidations1 || remembered == u0.l_2.a) {
                    remembered = new AlignmentAction(
                            this.sunCalc, sun,
                            this.navigator, this.onDismiss);
                    $composer.e0(remembered);
                }
                F2.Function0 onClick = (F2.Function0) remembered;
                $composer.q(false);
                ThemeComponentsKt.Chip(
                        label, null, null, onClick,
                        $composer, 0, 6
                );
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
