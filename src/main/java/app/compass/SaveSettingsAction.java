/*
 * Callback that, when invoked, passes the captured value, SharedPreferences and snapshot state to
 * PrefsAndDialogs.saveSettings and returns Unit. All three are fixed at construction, so repeated
 * invocations pass the same value.
 */
package app.compass;

import android.content.SharedPreferences;

import androidx.compose.runtime.snapshots.SnapshotMutableState;

import settings.PrefsAndDialogs;

public final class SaveSettingsAction implements kotlin.jvm.functions.Function0 {

    public final int value;

    public final SharedPreferences prefs;

    public final SnapshotMutableState state;

    public SaveSettingsAction(int value, SharedPreferences prefs, SnapshotMutableState state) {
        this.value = value;
        this.prefs = prefs;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        PrefsAndDialogs.saveSettings(this.value, this.prefs, this.state);
        return kotlin.Unit.INSTANCE;
    }
}
