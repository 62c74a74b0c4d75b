/*
 * Moves a TimeState through the time controls chosen by id: 0 and 4 jump a day back or forward, 1
 * and 3 an hour, 2 switches the rate between 0.0 and 1.0, and any other id returns to live time at
 * rate 1.0. Each jump sets baseTime and baseElapsed together and sets liveState to false.
 */
package app.compass;

import android.os.SystemClock;
import app.time.TimeState;

public final class TimeShiftAction implements F2.Function0 {
    public final int id;
    public final TimeState tree;

    public TimeShiftAction(TimeState timeState, int id
    ) {
        this.id = id;
        this.tree = timeState;
    }

    @Override public final Object invoke() {
        switch (this.id) {
            case 0: {
                // One day back
                TimeState tree = this.tree;
                // 86,400,000 ms is 24 × 60 × 60 × 1000; the offset is added to currentTime(), not
                // to the previous baseTime.
                tree.baseTime = tree.currentTime() + -86400000L;
                tree.baseElapsed = SystemClock.elapsedRealtime();
                ((u0.c0_2) tree.liveState).setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                // One hour back
                TimeState tree = this.tree;
                // 3,600,000 ms is 60 × 60 × 1000, one hour.
                tree.baseTime = tree.currentTime() + -3600000L;
                tree.baseElapsed = SystemClock.elapsedRealtime();
                ((u0.c0_2) tree.liveState).setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            case 2:
                // Rate goes to 1.0 only when it is exactly 0.0 and isPaused() is false; any other
                // state, such as rate 2.0 or a paused clock, sets it to 0.0.
                if (this.tree.rate() == 0.0D && !this.tree.isPaused()) {
                    this.tree.setRate(1.0D);
                } else {
                    this.tree.setRate(0.0D);
                }

                return kotlin.Unit.INSTANCE;
            case 3: {
                // One hour forward
                TimeState tree = this.tree;
                // Same anchoring as the backward jumps, with the offset positive.
                tree.baseTime = tree.currentTime() + 3600000L;
                tree.baseElapsed = SystemClock.elapsedRealtime();
                ((u0.c0_2) tree.liveState).setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                // One day forward
                TimeState tree = this.tree;
                tree.baseTime = tree.currentTime() + 86400000L;
                tree.baseElapsed = SystemClock.elapsedRealtime();
                ((u0.c0_2) tree.liveState).setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Back to live time at normal speed
                TimeState tree = this.tree;
                ((u0.c0_2) tree.liveState).setValue(Boolean.TRUE);
                // Unlike the jumps, this writes rateState directly instead of calling setRate, and
                // leaves baseTime and baseElapsed untouched.
                Double rate = 1.0;
                ((u0.c0_2) tree.rateState).setValue(rate);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
