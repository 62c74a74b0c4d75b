/*
 * Action that passes the rate fixed at construction to TimeState.setRate each time it is invoked,
 * and returns Unit.
 */
package app.compass;

import app.time.TimeState;

public final class SetValueAction implements F2.Function0 {
    public final TimeState mh;
    public final double origin;

    public SetValueAction(TimeState timeState, double d) {
        this.mh = timeState;
        this.origin = d;
    }

    @Override public final Object invoke() {
        this.mh.setRate(this.origin);
        return kotlin.Unit.INSTANCE;
    }
}
