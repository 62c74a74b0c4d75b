/*
 * Draws one alignment-related panel for a SkyViewModel and a shared AlignmentState when invoked
 * with a composer. The panel is chosen from the variant fixed at construction. Every case passes
 * the view model, the alignment state, the composer and the stored flags with bit 1 set through
 * updateChangedFlags, then returns Unit. Variants 0 and 1 go to the PrefsAndDialogs alignment
 * section and dialog. Variants 2 to 5 go to the CompassPanels calibration, direction and target
 * panels, with 4 and 5 both drawing the target panel.
 */
package app.compass;

import app.sky.SkyViewModel;
import runtime.ComposerUtils;
import settings.PrefsAndDialogs;

// Composable lambda that renders one of several panels, chosen by variant
public final class LocationCalibrationRenderer implements kotlin.jvm.functions.Function2 {

    public final int variant;

    public final SkyViewModel location;

    /**
     * The same alignment state instance is handed to every panel this renderer can draw.
     */
    public final AlignmentState alignmentState;

    public final int flags;

    public LocationCalibrationRenderer(SkyViewModel skyViewModel, AlignmentState alignmentState, int i, int variant) {
        this.variant = variant;
        this.location = skyViewModel;
        this.alignmentState = alignmentState;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        runtime.Composer composer = (runtime.Composer) obj;
        ((Number) obj2).intValue();
        // Any variant below 0 or above 5 falls to the default branch and draws the point panel.
        switch (variant) {
            case 0:
                PrefsAndDialogs.alignmentSection(this.location, this.alignmentState, composer, ComposerUtils.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                PrefsAndDialogs.alignmentDialog(this.location, this.alignmentState, composer, ComposerUtils.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            case 2:
                CompassPanels.calibrationPanel(this.location, this.alignmentState, composer, ComposerUtils.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            case 3:
                CompassPanels.directionPanel(this.location, this.alignmentState, composer, ComposerUtils.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            case 4:
                CompassPanels.targetPanel(this.location, this.alignmentState, composer, ComposerUtils.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            case 5:
                CompassPanels.targetPanel(this.location, this.alignmentState, composer, ComposerUtils.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            default:
                CompassPanels.pointPanel(this.location, this.alignmentState, composer, ComposerUtils.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
