package io.github.quadevan.astronomy;

import kotlin.jvm.internal.Intrinsics;

/**
 * Information about a transit of Mercury or Venus, as seen from the Earth.
 *
 * @property start       The date and time at the beginning of the event.
 * @property peak        The date and time when the body is most aligned with the Sun.
 * @property finish      The date and time at the end of the event.
 * @property separation  The minimum angular separation, in arcminutes, between the centers of the Sun and the body.
 *                       This angle pertains to what would be observed if it were possible to view the Sun and the
 *                       body from the Sun's center.
 */
public final class TransitInfo {
    public static final int $stable = 8;

    private final Time start;

    private final Time peak;

    private final Time finish;

    private final double separation;

    /**
     * Fields are set once and never change. The three times are stored as given; their order is
     * not checked here.
     */
    public TransitInfo(Time start, Time peak, Time finish, double separation) {
        Intrinsics.checkNotNullParameter(start, "start");
        Intrinsics.checkNotNullParameter(peak, "peak");
        Intrinsics.checkNotNullParameter(finish, "finish");
        this.start = start;
        this.peak = peak;
        this.finish = finish;
        this.separation = separation;
    }

    public final Time getFinish() {
        return finish;
    }

    public final Time getPeak() {
        return peak;
    }

    /**
     * In arcminutes, measured between centers as seen from the Sun's center, not from Earth.
     */
    public final double getSeparation() {
        return separation;
    }

    public final Time getStart() {
        return start;
    }
}
