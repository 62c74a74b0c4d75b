/*
 * Handles the manual location form: mode 0 parses the latitude and longitude text states and
 * either sets a manual location on the view model or sets an error status, while any other mode
 * clears both text fields and the manual location.
 */
package app.compass;

import app.sky.SkyViewModel;

import kotlin.text.StringsKt;

public final class CoordinateAction implements F2.a_2 {
    public final u0.V_2 latitudeText;
    public final SkyViewModel viewModel;
    public final u0.V_2 longitudeText;
    public final int mode;

    /**
     * The two text states come in latitude, longitude order, and the mode is the last argument.
     */
    public CoordinateAction(SkyViewModel skyViewModel, u0.V_2 stateHolder, u0.V_2 stateHolder2, int i) {
        this.mode = i;
        this.viewModel = skyViewModel;
        this.latitudeText = stateHolder;
        this.longitudeText = stateHolder2;
    }

    @Override
    public final Object a() {
        switch (this.mode) {
            case 0:
                // Both fields pass through StringsKt.replace with "," and "." before parsing.
                Double latitude = StringsKt.toDoubleOrNull(StringsKt.replace((String) this.latitudeText.getValue(), ",", ".", false));
                Double longitude = StringsKt.toDoubleOrNull(StringsKt.replace((String) this.longitudeText.getValue(), ",", ".", false));
                SkyViewModel skyViewModel = this.viewModel;
                // Bounds are inclusive, so "90" and "-180" pass, while "90,1" becomes 90.1 and is
                // rejected; empty or unparsable text gives null and also takes the error branch.
                if (latitude != null && longitude != null && Math.abs(latitude.doubleValue()) <= 90.0d && Math.abs(longitude.doubleValue()) <= 180.0d) {
                    skyViewModel.setManualLocation(latitude, longitude);
                } else {
                    skyViewModel.setStatus("Coordinate non valide");
                }
                return kotlin.Unit.INSTANCE;
            default:
                this.latitudeText.setValue("");
                this.longitudeText.setValue("");
                this.viewModel.setManualLocation(null, null);
                return kotlin.Unit.INSTANCE;
        }
    }
}
