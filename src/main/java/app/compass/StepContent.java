/*
 * Acts as the per-target body of an AnimatedContent. f receives the animated scope, the target
 * step index, a composer and a changed int. It first sets up one layout node with the modifier,
 * measure policy, composition context and key hash, then picks one of eight PrefsAndDialogs step
 * composables by index. The final composer.q(true) runs after the switch, so every branch's call
 * sits between the node set-up and that call.
 */
package app.compass;

import app.sky.SkyViewModel;
import app.ui.PrefsAndDialogs;

import kotlin.jvm.internal.Intrinsics;

/** Lays out the content of one step inside a scrollable column. */
public final class StepContent implements F2.g_2 {
    public final SkyViewModel viewModel;
    public final AlignmentState alignmentState;

    public StepContent(SkyViewModel skyViewModel, AlignmentState alignmentState) {
        this.viewModel = skyViewModel;
        this.alignmentState = alignmentState;
    }

    @Override
    public final Object f(Object obj, Object obj2, Object obj3, Object obj4) {
        U.l_2 animatedScope = (U.l_2) obj;
        int intValue = ((Number) obj2).intValue();
        u0.o_2 composer = (u0.o_2) obj3;
        ((Number) obj4).intValue();
        Intrinsics.checkNotNullParameter(animatedScope, "$this$AnimatedContent");
        G0.o_2 modifierOf = a.a_2.H(androidx.compose.foundation.layout.c_2.b, a.a_2.v(composer));
        b0.u_2 measure = b0.s_2.a(b0.j_2.c, G0.b_2.U, composer, 0);
        int compoundKeyHash = composer.getCompoundKeyHash();
        u0.f0_2 compositionContext = composer.n();
        G0.o_2 materialize = G0.a_2.d(modifierOf, composer);
        e1.k_2.I.getClass();
        e1.i_2 factory = e1.j_2.b;
        composer.Y();
        // In both cases, the four u0.d_2.Q writes and the key-hash check below run afterwards.
        if (composer.getInserting()) {
            composer.m(factory);
        } else {
            composer.h0();
        }
        u0.d_2.Q(e1.j_2.f, measure, composer);
        u0.d_2.Q(e1.j_2.e, compositionContext, composer);
        e1.h_2 keyHashSetter = e1.j_2.g;
        // The key hash is written only when inserting or when composer.L() differs from
        // compoundKeyHash, so an unchanged hash is not written again.
        if (composer.getInserting() || !Intrinsics.areEqual(composer.L(), compoundKeyHash)) {
            A.L0_2.q(compoundKeyHash, composer, compoundKeyHash, keyHashSetter);
        }
        u0.d_2.Q(e1.j_2.d, materialize, composer);
        // intValue is the step index. Cases 0 to 6 have their own call, and 7 or any other value,
        // negatives included, falls to stepDefault, the only call that also receives
        // alignmentState. Each case opens with composer.V under its own key and closes with
        // composer.q(false).
        switch (intValue) {
            case 0:
                composer.V(538016343);
                PrefsAndDialogs.stepZero(this.viewModel, composer, 8);
                composer.q(false);
                break;
            case 1:
                composer.V(538017620);
                // stepOne and stepFive take no view model and receive 0 as their last argument,
                // where the other calls receive 8.
                PrefsAndDialogs.stepOne(composer, 0);
                composer.q(false);
                break;
            case 2:
                composer.V(538018810);
                PrefsAndDialogs.stepTwo(this.viewModel, composer, 8);
                composer.q(false);
                break;
            case 3:
                composer.V(538020183);
                PrefsAndDialogs.stepThree(this.viewModel, composer, 8);
                composer.q(false);
                break;
            case 4:
                composer.V(538021465);
                PrefsAndDialogs.stepFour(this.viewModel, composer, 8);
                composer.q(false);
                break;
            case 5:
                composer.V(538022806);
                PrefsAndDialogs.stepFive(composer, 0);
                composer.q(false);
                break;
            case 6:
                composer.V(538024056);
                PrefsAndDialogs.stepSix(this.viewModel, composer, 8);
                composer.q(false);
                break;
            default:
                composer.V(538025467);
                PrefsAndDialogs.stepDefault(this.viewModel, this.alignmentState, composer, 8);
                composer.q(false);
                break;
        }
        composer.q(true);
        return kotlin.Unit.INSTANCE;
    }
}
