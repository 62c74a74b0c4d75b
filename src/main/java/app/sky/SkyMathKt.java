/*
 * Static helpers for sky geometry on direction vectors. They convert directions to angles
 * (latitude, azimuth, compass point) and build rotation matrices from an axis and angle, between
 * two vectors, or for the observer's local frame. They also re-orthonormalize a rotation, convert
 * a matrix to a quaternion, apply atmospheric refraction to an altitude and format angles as text.
 * Angles are in degrees, except in axisRotation, which takes radians.
 */
package app.sky;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public abstract class SkyMathKt {
    public static final double latitudeOf(Vector3 v) {
        Intrinsics.checkNotNullParameter(v, "<this>");
        // The clamp keeps asin defined when z rounds past ±1; the result lies in [−90, 90].
        return Math.asin(RangesKt.coerceIn(v.z, -1.0, 1.0)) * 57.29577951308232d;
    }

    /**
     * Rotates about the normalized axis by angle in radians, using cos, sin and t = 1 − cos.
     */
    public static Matrix3 axisRotation(Vector3 axis, double angle) {
        Intrinsics.checkNotNullParameter(axis, "u0");
        Vector3 u = axis.normalized();
        double cos = Math.cos(angle);
        double s = Math.sin(angle);
        double t = 1 - cos;
        double x = u.x;
        double tx = t * x;
        double y = u.y;
        double txy = tx * y;
        double txyMinusSz = txy - (s * u.z);
        double sy = s * y;
        double txz = tx * u.z;
        double sx = s * x;
        double ty = t * y;
        double tyz = ty * u.z;
        double z = u.z;
        return new Matrix3(new double[]{(t * x * x) + cos, txyMinusSz, sy + txz, txy + (s * z), (t * y * y) + cos, tyz - sx, txz - sy, tyz + sx, (t * z * z) + cos});
    }

    public static Vector3 fromLatLon(double lat, double lon) {
        double latRadians = lat * 0.017453292519943295d;
        double lonRadians = lon * 0.017453292519943295d;
        // The result has unit length for any input, since its squared length reduces to cos²(lon)
        // + sin²(lon). Example: lat 0, lon 0 gives (0, 1, 0); lat 90, lon 0 gives (1, 0, 0).
        return new Vector3(Math.sin(latRadians) * Math.cos(lonRadians), Math.cos(latRadians) * Math.cos(lonRadians), Math.sin(lonRadians));
    }

    public static final String formatDms(double angle) {
        int degrees = (int) Math.abs(angle);
        double minutes = (Math.abs(angle) - degrees) * 60;
        int wholeMinutes = (int) minutes;
        double seconds = (minutes - wholeMinutes) * 60;
        StringBuilder sb = new StringBuilder();
        // The sign is printed apart from the absolute value, using U+2212 for negatives. Example:
        // −12.5 gives "−12° 30′ 00″".
        sb.append(angle < 0.0d ? "\u2212" : "+");
        sb.append(String.format("%02d° %02d′ %02.0f″", Arrays.copyOf(new Object[]{Integer.valueOf(degrees), Integer.valueOf(wholeMinutes), Double.valueOf(seconds)}, 3)));
        return sb.toString();
    }

    public static final String formatHms(double raDeg) {
        // The input is multiplied by 15, wrapped into [0, 360) and divided back, so it is treated
        // as hours and lands in [0, 24). Example: 25.5 gives 1.5, printed "01h 30m 00.0s", and −1
        // gives 23.
        double hourValue = (((raDeg * 15.0d) % 360.0d) + 360.0d) % 360.0d / 15.0d;
        int hours = (int) hourValue;
        double minutes = (hourValue - hours) * 60;
        int wholeMinutes = (int) minutes;
        double seconds = (minutes - wholeMinutes) * 60;
        return String.format("%02dh %02dm %04.1fs", Arrays.copyOf(new Object[]{Integer.valueOf(hours), Integer.valueOf(wholeMinutes), Double.valueOf(seconds)}, 3));
    }

    public static final String formatAngle(double degrees) {
        // Picks the largest unit that keeps the value at least 1. Example: 2.34 prints in degrees,
        // 0.25 as 15.0′ and 0.005 as 18.0″.
        if (degrees >= 1.0d) {
            return String.format("%.1f°", Arrays.copyOf(new Object[]{Double.valueOf(degrees)}, 1));
        }
        double arcmin = 60 * degrees;
        return arcmin >= 1.0d ? String.format("%.1f′", Arrays.copyOf(new Object[]{Double.valueOf(arcmin)}, 1)) : String.format("%.1f″", Arrays.copyOf(new Object[]{Double.valueOf(3600 * degrees)}, 1));
    }

    public static Matrix3 rotationBetween(Vector3 vec0, Vector3 b) {
        Intrinsics.checkNotNullParameter(b, "b");
        Vector3 cross = vec0.cross(b);
        double s = cross.length();
        // A near-zero cross product (parallel, opposite or zero-length vectors) leaves no axis, so
        // a default Matrix3 is returned.
        if (s < 1.0E-12d) {
            return new Matrix3();
        }
        // atan2 of |a×b| and a·b gives the angle in [0, π] without normalizing either vector.
        return axisRotation(cross, Math.atan2(s, vec0.dot(b)));
    }

    public static final String compassPoint(double azimuth) {
        // Adding half a sector (11.25°) centres each 22.5° bin on its point, and % 16 folds the
        // top bin back to N. Example: 350 gives 361.25 / 22.5 = 16, which is N; 100 gives 4, which
        // is E.
        return app.sky.SkyMathKt.COMPASS_POINTS[(int) ((((azimuth % 360.0d) + 360.0d) % 360.0d + 11.25d) / 22.5d) % 16];
    }

    public static final double azimuthOf(Vector3 v) {
        Intrinsics.checkNotNullParameter(v, "<this>");
        // The angle is measured from +y toward +x and lies in [0, 360); (1, 0, z) gives 90.
        return ((Math.atan2(v.x, v.y) * 57.29577951308232d) + 360.0d) % 360.0d;
    }

    public static Vector3 applyRefraction(Vector3 v) {
        double altitudeDegrees = Math.asin(RangesKt.coerceIn(v.z, -1.0, 1.0)) * 57.29577951308232d;
        // The value is already divided by 60, so it is in degrees. At altitude 0: 10.3 / 5.11 =
        // 2.016°, tan = 0.0352, 1.02 / 0.0352 ≈ 29′ ≈ 0.48°. Below −1.9° no refraction is applied.
        double refractionArcmin = altitudeDegrees < -1.9d ? 0.0d : (1.02d / Math.tan(((10.3d / (altitudeDegrees + 5.11d)) + Math.max(altitudeDegrees, -1.9d)) * 0.017453292519943295d)) / 60.0d;
        if (refractionArcmin == 0.0d) {
            return v;
        }
        double altitude = (altitudeDegrees + refractionArcmin) * 0.017453292519943295d;
        double horizontal = Math.sqrt((v.x * v.x) + (v.y * v.y));
        // At the zenith or nadir there is no azimuth to keep, so the vector is returned unchanged.
        if (horizontal < 1.0E-9d) {
            return v;
        }
        double azimuthX = v.x / horizontal;
        double azimuthY = v.y / horizontal;
        return new Vector3(Math.cos(altitude) * azimuthX, Math.cos(altitude) * azimuthY, Math.sin(altitude));
    }

    public static final double[] selectComponents(double[] values, double[] b, int col) {
        double[] result = new double[9];
        for (int index = 0; index < 9; index++) {
            // Entries whose index mod 3 equals col come from values[index / 3], and the rest come
            // from b. Example: col 1 replaces indices 1, 4 and 7 with values[0], values[1] and
            // values[2].
            result[index] = index % 3 == col ? values[index / 3] : b[index];
        }
        return result;
    }

    public static Quat matrixToQuat(Matrix3 m) {
        double m00 = m.element(0, 0);
        double partialTrace = m.element(1, 1) + m00;
        double trace = m.element(2, 2) + partialTrace;
        Quat q;
        // Chooses the branch with the largest divisor s: the trace when it is positive, otherwise
        // the largest diagonal element. This keeps the division away from small numbers. Only the
        // last two branches normalize their result.
        if (trace > 0.0d) {
            double s = Math.sqrt(trace + 1.0d) * 2;
            double x = (m.element(2, 1) - m.element(1, 2)) / s;
            double y = (m.element(0, 2) - m.element(2, 0)) / s;
            double z = (m.element(1, 0) - m.element(0, 1)) / s;
            q = new Quat(s * 0.25d, x, y, z);
        } else if (m.element(0, 0) > m.element(1, 1) && m.element(0, 0) > m.element(2, 2)) {
            double s = Math.sqrt(m.element(0, 0) + 1.0d - m.element(1, 1) - m.element(2, 2)) * 2;
            double w = (m.element(2, 1) - m.element(1, 2)) / s;
            double m01 = m.element(0, 1);
            double y = (m.element(1, 0) + m01) / s;
            double m02 = m.element(0, 2);
            double z = (m.element(2, 0) + m02) / s;
            q = new Quat(w, s * 0.25d, y, z);
        } else {
            Quat raw;
            if (m.element(1, 1) > m.element(2, 2)) {
                double s = Math.sqrt(m.element(1, 1) + 1.0d - m.element(0, 0) - m.element(2, 2)) * 2;
                double w = (m.element(0, 2) - m.element(2, 0)) / s;
                double m01 = m.element(0, 1);
                double x = (m.element(1, 0) + m01) / s;
                double m12 = m.element(1, 2);
                double z = (m.element(2, 1) + m12) / s;
                raw = new Quat(w, x, s * 0.25d, z);
            } else {
                double s = Math.sqrt(m.element(2, 2) + 1.0d - m.element(0, 0) - m.element(1, 1)) * 2;
                double w = (m.element(1, 0) - m.element(0, 1)) / s;
                double m02 = m.element(0, 2);
                double x = (m.element(2, 0) + m02) / s;
                double m12 = m.element(1, 2);
                double y = (m.element(2, 1) + m12) / s;
                raw = new Quat(w, x, y, s * 0.25d);
            }
            q = raw.normalized();
        }
        return q;
    }

    public static Matrix3 observerMatrix(double lat, double lon, double roll) {
        Vector3 zenith = fromLatLon(lat, lon);
        // east0 is perpendicular to the zenith for every lat and lon, since their dot product
        // cancels; north0 = east0 × zenith completes the frame.
        Vector3 east0 = new Vector3(Math.cos(lat * 0.017453292519943295d), -Math.sin(lat * 0.017453292519943295d), 0.0d);
        Vector3 north0 = east0.cross(zenith);
        Vector3 east = east0;
        Vector3 north = north0;
        if (roll != 0.0d) {
            // A nonzero roll turns east and north about the zenith by −roll degrees.
            Matrix3 r = axisRotation(zenith, (-roll) * 0.017453292519943295d);
            east = r.transform(east0);
            north = r.transform(north0);
        }
        return new Matrix3(new double[]{east.x, north.x, -zenith.x, east.y, north.y, -zenith.y, east.z, north.z, -zenith.z});
    }

    public static Matrix3 orthonormalize(Matrix3 r) {
        Intrinsics.checkNotNullParameter(r, "r");
        // Normalizes column 0, removes its component from column 1 and normalizes that, then
        // rebuilds the third column as their cross product, so the input's third column is
        // ignored.
        Vector3 vec0 = r.column(0).normalized();
        Vector3 vec1 = r.column(1);
        Vector3 orthoVec1 = vec1.minus(vec0.scale(vec0.dot(vec1))).normalized();
        Vector3 vec2 = vec0.cross(orthoVec1);
        return new Matrix3(new double[]{vec0.x, orthoVec1.x, vec2.x, vec0.y, orthoVec1.y, vec2.y, vec0.z, orthoVec1.z, vec2.z});
    }

    public static final double determinant(double[] matrix) {
        double a = matrix[0];
        double b = matrix[4];
        double c = matrix[8];
        double d = matrix[5];
        double e = matrix[7];
        double minorA = (b * c - d * e) * a;
        double f = matrix[3];
        double g = matrix[2];
        // Expands by cofactors along elements 0, 1 and 2 of the flat array; a transposed layout
        // gives the same value. Example: the identity gives 1.
        return (f * e - b * matrix[6]) * g + (minorA - (c * f - d * matrix[6]) * matrix[1]);
    }

    /**
     * Sixteen points clockwise from N, 22.5° apart, indexed by compassPoint.
     */
    public static final String[] COMPASS_POINTS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSO", "SO", "OSO", "O", "ONO", "NO", "NNO"};
}
