/*
 * Draws one settings or compass panel for a shared SkyViewModel when invoked with a composer. The
 * panel is picked from the variant fixed at construction. Each case passes the same view model,
 * the composer and the stored flags with the lowest bit set through updateChangedFlags, then
 * returns Unit. Variants 0 to 4 go to PrefsAndDialogs sections. Variants 5 and 6 go to the
 * CompassPanels heading and sensor panels, and 7, 8 or any other value go to the accuracy panel.
 */
package app.compass;

import app.sky.SkyViewModel;
import runtime.ComposerUtils;
import settings.PrefsAndDialogs;

// Composable lambda that renders one of several panels, chosen by variant
public final class CalibrationRenderer implements kotlin.jvm.functions.Function2 {

    public final int variant;

    public final SkyViewModel location;

    /**
     * Changed-flags value captured from the caller. It is never modified here; every branch ORs in
     * 1 before passing it through updateChangedFlags.
     */
    public final int flags;

    public CalibrationRenderer(SkyViewModel skyViewModel, int i, int variant) {
        this.variant = variant;
        this.location = skyViewModel;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        runtime.Composer composer = (runtime.Composer) obj;
        ((Number) obj2).intValue();
        // Values outside 0 to 8 fall to the default branch, which renders the same panel as 7 and
        // 8. An out-of-range variant therefore still draws the accuracy panel rather than failing.
        switch (variant) {
            case 0:
                PrefsAndDialogs.locationSection(this.location, composer, ComposerUtils.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                PrefsAndDialogs.locationInfo(this.location, composer, ComposerUtils.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            case 2:
                PrefsAndDialogs.mapSection(this.location, composer, ComposerUtils.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            case 3:
                PrefsAndDialogs.displaySection(this.location, composer, ComposerUtils.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            case 4:
                PrefsAndDialogs.sensorSection(this.location, composer, ComposerUtils.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            case 5:
                CompassPanels.headingPanel(this.location, composer, ComposerUtils.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            case 6:
                CompassPanels.sensorPanel(this.location, composer, ComposerUtils.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            case 7:
                CompassPanels.accuracyPanel(this.location, composer, ComposerUtils.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            case 8:
                CompassPanels.accuracyPanel(this.location, composer, ComposerUtils.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            default:
                CompassPanels.accuracyPanel(this.location, composer, ComposerUtils.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
