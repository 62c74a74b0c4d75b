/*
 * Builds the alignment dialog for one sky target: a() clears the alignment step, then shows a
 * PageItem whose title and body both embed the info card's title and whose action is a
 * SetIntAction carrying the view model, the target, onConfirmed and the int 1.
 */
package app.compass;

import app.sky.InfoCard;
import app.sky.SkyTarget;
import app.sky.SkyViewModel;

public final class AlignAction implements F2.a_2 {
    public final SkyTarget target;
    public final F2.a_2 onConfirmed;
    public final AlignmentState alignmentState;
    public final InfoCard infoCard;
    public final SkyViewModel viewModel;

    public AlignAction(AlignmentState alignmentState, InfoCard infoCard, SkyViewModel skyViewModel, SkyTarget skyTarget, F2.a_2 actionLambda) {
        this.alignmentState = alignmentState;
        this.infoCard = infoCard;
        this.viewModel = skyViewModel;
        this.target = skyTarget;
        this.onConfirmed = actionLambda;
    }

    @Override
    public final Object a() {
        // The step is reset to Step.NONE on the same AlignmentState before showDialog is called.
        Step step = Step.NONE;
        AlignmentState alignmentState = this.alignmentState;
        alignmentState.setStep(step);
        InfoCard infoCard = this.infoCard;
        String str = infoCard.title;
        alignmentState.showDialog(
                new PageItem(
                        "Allinea su " + str,
                        "Metti " + str + " al centro del mirino e premi Conferma.",
                        new SetIntAction(this.viewModel, this.target, this.onConfirmed, 1)));
        return kotlin.Unit.INSTANCE;
    }
}
