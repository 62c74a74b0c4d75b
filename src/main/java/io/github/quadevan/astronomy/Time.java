package io.github.quadevan.astronomy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A date and time used for performing astronomy calculations.
 *
 * To convert to/from `java.time.Instant`,
 * use {@link #fromMillisecondsSince1970(long)} and {@link #toMillisecondsSince1970()}.
 */
public final class Time implements Comparable<Time> {
    /**
     * Single shared instance behind the static fromMillisecondsSince1970 and fromTerrestrialTime
     * methods.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final int $stable = 8;

    /**
     * Both ut and tt count days since J2000.0; ut is UTC and tt is terrestrial time.
     */
    private final double ut;

    private final double tt;

    private double psi;

    private double eps;

    private double st;

    private Time(double ut, double tt) {
        this.ut = ut;
        this.tt = tt;
        // psi, eps and st start as NaN and keep that value until their setters store one.
        this.psi = Double.NaN;
        this.eps = Double.NaN;
        this.st = Double.NaN;
    }

    /**
     * The marker argument is ignored, so Companion can pass ut and tt together without recomputing
     * tt.
     */
    public Time(double ut, double tt, DefaultConstructorMarker marker) {
        this(ut, tt);
    }

    public int compareTo(Time other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Ordering uses tt only; two times with equal tt compare as equal even if ut differs.
        return Double.compare(tt, other.tt);
    }

    /**
     * Constructs a date and time value from an equivalent UTC value.
     * @param ut The number of days since J2000.0 (UTC)
     * @constructor
     */
    public Time(double ut) {
        this(ut, Astronomy.terrestrialTime(ut));
    }

    /**
     * Constructs a date and time value from a year, month, day, and UTC hour, minute, and second.
     * @param year The integral year value.
     * @param month The integral month in the range 1..12.
     * @param day The day of the month in the range 1..31 appropriate to the month and year.
     * @param hour The integral hour of the UTC time in the range 0..23.
     * @param minute The integral minute of the UTC time in the range 0..59.
     * @param second The fractional seconds value of the UTC time in the range 0.0 inclusive to 60.0 exclusive.
     * @constructor
     */
    public Time(int year, int month, int day, int hour, int minute, double second) {
        this(Astronomy.universalTimeDays(year, month, day, hour, minute, second));
    }

    public static final Time fromMillisecondsSince1970(long milli) {
        return Companion.fromMillisecondsSince1970(milli);
    }

    public static final Time fromTerrestrialTime(double tt) {
        return Companion.fromTerrestrialTime(tt);
    }

    /**
     * Calculates a new time value offset from the current time.
     * Uses UTC time, not terrestrial time.
     *
     * @param deltaDays The fractional number of days to add to this time.
     * @return A new `Time` object representing the sum of this plus `deltaDays`.
     */
    public final Time addDays(double deltaDays) {
        // The offset is applied to ut, and tt is then recomputed from the new ut rather than
        // shifted by deltaDays.
        return new Time(ut + deltaDays);
    }

    public final double getEps$app_release() {
        return eps;
    }

    public final double getPsi$app_release() {
        return psi;
    }

    public final double getSt$app_release() {
        return st;
    }

    public final double getTt() {
        return tt;
    }

    public final double getUt() {
        return ut;
    }

    public final double julianCenturies$app_release() {
        // Example: tt = 36525 gives 1.0, and tt = 0 gives 0.0.
        return tt / (double) 36525;
    }

    public final double julianMillennia$app_release() {
        return tt / (double) 365250;
    }

    public final double nutationEps() {
        return eps;
    }

    public final double nutationPsi() {
        return psi;
    }

    public final void setEps$app_release(double p) {
        this.eps = p;
    }

    public final void setPsi$app_release(double p) {
        this.psi = p;
    }

    public final void setSt$app_release(double p) {
        this.st = p;
    }

    public final DateTime toDateTime() {
        return Astronomy.dayValueToDateTime(ut);
    }

    public final long toMillisecondsSince1970() {
        // 10957.5 is the offset in days from the 1970 epoch to ut's zero, and 8.64E07 is
        // milliseconds per day. ut = 0 gives 946728000000. Math.rint rounds halves to even.
        return (long) Math.rint((ut + 10957.5) * 8.64E07);
    }

    @Override
    public String toString() {
        return toDateTime().toString();
    }

    public static final class Companion {
        private Companion() {
        }

        public final Time fromMillisecondsSince1970(long milli) {
            // Inverse of toMillisecondsSince1970: 946728000000 gives ut = 0.0. The subtraction is
            // done in long before the division.
            return new Time((double) (milli - 946728000000L) / 8.64E07);
        }

        public final Time fromTerrestrialTime(double tt) {
            // tt is kept exactly as given and ut is derived from it, the reverse of the public
            // constructors.
            return new Time(Astronomy.universalTime(tt), tt, null);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
