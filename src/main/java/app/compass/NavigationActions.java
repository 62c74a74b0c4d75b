/*
 * Runs one change on an AlignmentState, picked by the mode given at construction. Modes 0, 3, 8
 * and 14 touch only busyState, and every other mode moves AlignmentState to a Step through
 * setStep.
 */
package app.compass;

public final class NavigationActions implements F2.a_2 {
    public final int mode;
    public final AlignmentState alignmentState;

    /**
     * The AlignmentState comes first and the mode second; because mode is final, an instance
     * always runs the same branch.
     */
    public NavigationActions(AlignmentState alignmentState, int i) {
        this.mode = i;
        this.alignmentState = alignmentState;
    }

    @Override
    public final Object a() {
        Step step;
        switch (this.mode) {
            case 0:
                AlignmentState alignmentState = this.alignmentState;
                // Modes 0 and 8 flip busyState by reading it and writing back the negation, so the
                // cell must already hold a non-null Boolean. Mode 3 forces it to true and mode 14
                // forces it to false, whatever its current value.
                u0.c0_2 stateCell = alignmentState.busyState;
                stateCell.setValue(!((Boolean) stateCell.getValue()).booleanValue());
                return kotlin.Unit.INSTANCE;
            // Some steps are shared by two modes: CALIB for 1 and 9, SETTINGS for 2 and 13,
            // DETAILS for 5 and 6, and TONIGHT for 7 and 18.
            case 1:
                step = Step.CALIB;
                this.alignmentState.setStep(step);
                return kotlin.Unit.INSTANCE;
            case 2:
                step = Step.SETTINGS;
                this.alignmentState.setStep(step);
                return kotlin.Unit.INSTANCE;
            case 3:
                this.alignmentState.busyState.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 4:
                step = Step.LAYERS;
                this.alignmentState.setStep(step);
                return kotlin.Unit.INSTANCE;
            case 5:
                step = Step.DETAILS;
                this.alignmentState.setStep(step);
                return kotlin.Unit.INSTANCE;
            case 6:
                step = Step.DETAILS;
                this.alignmentState.setStep(step);
                return kotlin.Unit.INSTANCE;
            case 7:
                step = Step.TONIGHT;
                this.alignmentState.setStep(step);
                return kotlin.Unit.INSTANCE;
            case 8:
                u0.c0_2 stateCell2 = this.alignmentState.busyState;
                stateCell2.setValue(!((Boolean) stateCell2.getValue()).booleanValue());
                return kotlin.Unit.INSTANCE;
            case 9:
                step = Step.CALIB;
                this.alignmentState.setStep(step);
                return kotlin.Unit.INSTANCE;
            case 10:
                // Modes 4, 10, 11, 12, 19 and 21 are the only routes to LAYERS, TELESCOPE,
                // WEATHER, SEARCH, MAP and SETUP respectively.
                step = Step.TELESCOPE;
                this.alignmentState.setStep(step);
                return kotlin.Unit.INSTANCE;
            case 11:
                step = Step.WEATHER;
                this.alignmentState.setStep(step);
                return kotlin.Unit.INSTANCE;
            case 12:
                step = Step.SEARCH;
                this.alignmentState.setStep(step);
                return kotlin.Unit.INSTANCE;
            case 13:
                step = Step.SETTINGS;
                this.alignmentState.setStep(step);
                return kotlin.Unit.INSTANCE;
            case 14:
                this.alignmentState.busyState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 15:
                step = Step.NONE;
                this.alignmentState.setStep(step);
                return kotlin.Unit.INSTANCE;
            case 16:
                step = Step.NONE;
                this.alignmentState.setStep(step);
                return kotlin.Unit.INSTANCE;
            case 17:
                step = Step.NONE;
                this.alignmentState.setStep(step);
                return kotlin.Unit.INSTANCE;
            case 18:
                step = Step.TONIGHT;
                this.alignmentState.setStep(step);
                return kotlin.Unit.INSTANCE;
            case 19:
                step = Step.MAP;
                this.alignmentState.setStep(step);
                return kotlin.Unit.INSTANCE;
            case 20:
                step = Step.NONE;
                this.alignmentState.setStep(step);
                return kotlin.Unit.INSTANCE;
            case 21:
                step = Step.SETUP;
                this.alignmentState.setStep(step);
                return kotlin.Unit.INSTANCE;
            // Any mode outside 0 to 21, such as -1 or 22, lands here and resets to Step.NONE, the
            // same result as modes 15, 16, 17 and 20.
            default:
                step = Step.NONE;
                this.alignmentState.setStep(step);
                return kotlin.Unit.INSTANCE;
        }
    }
}
