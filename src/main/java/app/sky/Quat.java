/*
 * Quaternion value type for orientations, with w and x, y, z components, value equality,
 * normalization, spherical interpolation and conversion to a rotation matrix. slerp and toMatrix
 * expect unit quaternions, which normalized() produces.
 */
package app.sky;

import kotlin.ranges.RangesKt;

public final class Quat {
    public final double scalar;
    public final double imagX;
    public final double imagY;
    public final double imagZ;

    public Quat(double w, double x, double y, double z) {
        this.scalar = w;
        this.imagX = x;
        this.imagY = y;
        this.imagZ = z;
    }

    public final double dot(Quat other) {
        return this.scalar * other.scalar + this.imagX * other.imagX + this.imagY * other.imagY + this.imagZ * other.imagZ;
    }

    public final Quat normalized() {
        double sumOfSquares = this.scalar * this.scalar + this.imagX * this.imagX + this.imagY * this.imagY + this.imagZ * this.imagZ;
        double n = Math.sqrt(sumOfSquares);
        // A zero quaternion gives n = 0, so every component becomes NaN.
        return new Quat(this.scalar / n, this.imagX / n, this.imagY / n, this.imagZ / n);
    }

    public final Quat slerp(Quat other, double t) {
        Quat q1 = this;
        Quat q2 = other;
        double cosTheta = q1.dot(q2);
        // q and −q describe the same rotation, so negating the second input when the dot product
        // is negative makes the interpolation follow the shorter arc.
        if (cosTheta < 0.0d) {
            q2 = new Quat(-q2.scalar, -q2.imagX, -q2.imagY, -q2.imagZ);
            cosTheta = -cosTheta;
        }
        // For nearly equal inputs sinTheta is close to zero, so a normalized linear blend replaces
        // the sine weights.
        if (cosTheta > 0.9995d) {
            return new Quat(
                    q1.scalar + t * (q2.scalar - q1.scalar),
                    q1.imagX + t * (q2.imagX - q1.imagX),
                    q1.imagY + t * (q2.imagY - q1.imagY),
                    q1.imagZ + t * (q2.imagZ - q1.imagZ)
            ).normalized();
        }
        // The clamp keeps acos defined if rounding pushes cosTheta past 1. For unit inputs the
        // weighted sum is already of unit length: t = 0 returns this, and t = 1 returns the
        // possibly negated other.
        double theta = Math.acos(RangesKt.coerceIn(cosTheta, -1.0, 1.0));
        double sinTheta = Math.sin(theta);
        double w1 = Math.sin((1 - t) * theta) / sinTheta;
        double w2 = Math.sin(theta * t) / sinTheta;
        return new Quat(
                q1.scalar * w1 + q2.scalar * w2,
                q1.imagX * w1 + q2.imagX * w2,
                q1.imagY * w1 + q2.imagY * w2,
                q1.imagZ * w1 + q2.imagZ * w2
        );
    }

    public String toString() {
        return "Quat(w=" + this.scalar + ", x=" + this.imagX + ", y=" + this.imagY + ", z=" + this.imagZ + ")";
    }

    public int hashCode() {
        // Combines Double.hashCode values in the same order that equals compares them, so values
        // equal under Double.compare, including NaN with NaN, hash alike.
        int result = Double.hashCode(this.scalar) * 31;
        int withX = (Double.hashCode(this.imagX) + result) * 31;
        int withY = (Double.hashCode(this.imagY) + withX) * 31;
        return Double.hashCode(this.imagZ) + withY;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Quat)) {
                return false;
            }
            Quat other = (Quat) obj;
            if (Double.compare(this.scalar, other.scalar) != 0 || Double.compare(this.imagX, other.imagX) != 0 || Double.compare(this.imagY, other.imagY) != 0 || Double.compare(this.imagZ, other.imagZ) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the rotation matrix of a unit quaternion; a non-unit input does not give a pure
     * rotation. Example: w = 1 with x = y = z = 0 gives the identity entries.
     */
    public final Matrix3 toMatrix() {
        double xx = imagX * imagX;
        double yy = imagY * imagY;
        double zz = imagZ * imagZ;
        double xy = imagX * imagY;
        double xz = imagX * imagZ;
        double yz = imagY * imagZ;
        double wx = scalar * imagX;
        double wy = scalar * imagY;
        double wz = scalar * imagZ;
        double[] elements = new double[]{
                1 - ((yy + zz) * 2), (xy - wz) * 2,       (xz + wy) * 2,
                (xy + wz) * 2,       1 - ((xx + zz) * 2), (yz - wx) * 2,
                (xz - wy) * 2,       (yz + wx) * 2,       1 - ((xx + yy) * 2)
        };
        return new Matrix3(elements);
    }

    // The Kotlin callers' names for the components.
    public final double getW() { return scalar; }
    public final double getX() { return imagX; }
    public final double getY() { return imagY; }
    public final double getZ() { return imagZ; }
}
