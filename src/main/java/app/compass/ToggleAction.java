/*
 * Runs one of two actions picked by mode; primary and secondary change type with the mode.
 */
package app.compass;

import app.sky.Settings;

public final class ToggleAction implements F2.a_2 {
    public final int mode;
    public final Object primary;
    public final Object secondary;

    public ToggleAction(Object obj, int i, Object obj2) {
        this.mode = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final Object a() {
        switch (this.mode) {
            case 0:
                // Mode 0 only passes the negated cameraOverlay value to the callback held in
                // primary and writes nothing to Settings.
                Boolean bool = !((Boolean) ((Settings) this.secondary).cameraOverlay.getValue()).booleanValue();
                ((F2.c_2) this.primary).i(bool);
                return kotlin.Unit.INSTANCE;
            default:
                ((PageItem) this.primary).action.a();
                ((AlignmentState) this.secondary).showDialog(null);
                return kotlin.Unit.INSTANCE;
        }
    }
}
