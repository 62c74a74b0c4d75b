/*
 * Runs one PrefsAndDialogs.saveState call when invoked, always with the same preferences and
 * state. The value passed is state.h() minus one, state.h() plus one, or a constant 0, depending
 * on kind.
 */
package app.compass;

import android.content.SharedPreferences;
import app.ui.PrefsAndDialogs;

public final class PreferenceReset implements F2.a_2 {
    // 0 steps back, 1 steps forward, anything else resets to 0
    public final int kind;
    public final u0.Z_2 state;
    public final SharedPreferences preferences;

    public PreferenceReset(int i, SharedPreferences sharedPreferences, u0.Z_2 stateRef) {
        this.kind = i;
        this.state = stateRef;
        this.preferences = sharedPreferences;
    }

    /**
     * This constructor fixes kind at 2, so a() always takes the reset-to-0 branch.
     */
    public PreferenceReset(SharedPreferences sharedPreferences, u0.Z_2 stateRef) {
        this.kind = 2;
        this.preferences = sharedPreferences;
        this.state = stateRef;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                u0.Z_2 stateRef = this.state;
                // No bounds are applied here, so with h() at 0, kind 0 passes −1 to saveState.
                PrefsAndDialogs.saveState(stateRef.h() - 1, this.preferences, stateRef);
                return kotlin.Unit.INSTANCE;
            case 1:
                u0.Z_2 stateRef2 = this.state;
                PrefsAndDialogs.saveState(stateRef2.h() + 1, this.preferences, stateRef2);
                return kotlin.Unit.INSTANCE;
            default:
                PrefsAndDialogs.saveState(0, this.preferences, this.state);
                return kotlin.Unit.INSTANCE;
        }
    }
}
