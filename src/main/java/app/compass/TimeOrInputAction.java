/*
 * Callback that, by id, either moves a TimeState to a given time or forwards typed text; holder
 * receives false in the first case and the text in the second.
 */
package app.compass;

import android.os.SystemClock;
import app.time.TimeState;

import kotlin.jvm.internal.Intrinsics;

public final class TimeOrInputAction implements F2.Function1 {
    public final int id;
    public final Object left;
    public final u0.V_2 holder;

    public TimeOrInputAction(Object state, u0.V_2 stateHolder,
                             int id
    ) {
        this.id = id;
        this.left = state;
        this.holder = stateHolder;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.id) {
            case 0:
                // Id 0 unboxes p1 as Long, so null throws; baseTime and baseElapsed are set
                // together from the new time and SystemClock.elapsedRealtime, and live mode is set
                // to false in both liveState and holder.
                long time = (Long) p1;
                TimeState timeState = (TimeState) this.left;
                timeState.baseTime = time;
                timeState.baseElapsed = SystemClock.elapsedRealtime();
                Boolean off = Boolean.FALSE;
                ((u0.c0_2) timeState.liveState).setValue(off);
                this.holder.setValue(off);
                return kotlin.Unit.INSTANCE;
            default:
                // Other ids require non-null text; holder is updated before the callback stored in
                // left is invoked with the same string.
                String it = (String) p1;
                Intrinsics.checkNotNullParameter(it, "it");
                this.holder.setValue(it);
                ((F2.Function1) this.left).invoke(it);
                return kotlin.Unit.INSTANCE;
        }
    }
}
