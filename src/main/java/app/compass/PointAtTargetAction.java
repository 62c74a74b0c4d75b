/*
 * Opens a dialog asking to frame a point at a named direction: a() clears the step, then shows a
 * PageItem whose action is a ConfirmHandler built from the view model, the azimuth, the direction
 * name and onConfirmed.
 */
package app.compass;

import app.sky.SkyViewModel;

public final class PointAtTargetAction implements F2.a_2 {
    public final String directionName;
    public final double azimuth;
    public final F2.a_2 onConfirmed;
    public final AlignmentState alignmentState;
    public final SkyViewModel viewModel;

    public PointAtTargetAction(AlignmentState alignmentState, String str, double d, SkyViewModel skyViewModel, F2.a_2 actionLambda) {
        this.alignmentState = alignmentState;
        this.directionName = str;
        this.azimuth = d;
        this.viewModel = skyViewModel;
        this.onConfirmed = actionLambda;
    }

    @Override
    public final Object a() {
        Step step = Step.NONE;
        AlignmentState alignmentState = this.alignmentState;
        alignmentState.setStep(step);
        String str = this.directionName;
        double d = this.azimuth;
        // The (int) cast truncates toward zero in the shown text only, so 359.7 prints as 359
        // while ConfirmHandler still receives 359.7.
        alignmentState.showDialog(new PageItem("Punta verso " + str, "Inquadra al centro del mirino un punto esattamente a " + str + " (azimut " + ((int) d) + "°) e premi Conferma.", new ConfirmHandler(this.viewModel, d, str, this.onConfirmed)));
        return kotlin.Unit.INSTANCE;
    }
}
