package io.github.quadevan.astronomy

import kotlin.math.sqrt

/**
 * Represents a vector in Cartesian coordinates, in AU units.
 *
 * @property x x-coordinate in AU units.
 *
 * @property y y-coordinate in AU units.
 *
 * @property z z-coordinate in AU units.
 *
 * @property t The time at which the vector is defined.
 */
data class Vector(
    val x: Double,
    val y: Double,
    val z: Double,
    val t: Time
) {
    operator fun plus(other: Vector): Vector {
        return Vector(x + other.x, y + other.y, z + other.z, verifyIdenticalTimes(t, other.t))
    }

    operator fun minus(other: Vector): Vector {
        return Vector(x - other.x, y - other.y, z - other.z, verifyIdenticalTimes(t, other.t))
    }

    operator fun unaryMinus(): Vector {
        return Vector(-x, -y, -z, t)
    }

    operator fun div(denom: Double): Vector {
        // Dividing by zero throws nothing here; the components become infinite or NaN.
        return Vector(x / denom, y / denom, z / denom, t)
    }

    fun dot(other: Vector): Double {
        verifyIdenticalTimes(t, other.t)
        return x*other.x + y*other.y + z*other.z
    }

    fun length(): Double {
        return sqrt(x*x + y*y + z*z)
    }

    /**
     * Returns a copy of this vector that is linked to a different time value.
     *
     * @param time The specified time to coordinate with the new vector.
     *
     * @return A vector with the same components as the original vector,
     * but linked to the given time value.
     */
    fun withTime(time: Time): Vector {
        return Vector(x, y, z, time)
    }

    /**
     * Calculates the angle between this vector and another vector.
     *
     * Given two vectors, calculates the angle in degrees between them.
     * Both vectors must have the same time value `t`.
     *
     * @param other The other vector to which to measure the angle from this vector.
     *
     * @return The angle in degrees between the two vectors.
     */
    fun angleWith(other: Vector): Double {
        val dot = this.dot(other)
        val mag1 = this.length()
        val mag2 = other.length()
        // Rounding can push cosang slightly past -1 or +1; the first two branches return the limit
        // angles so acos never sees an out-of-range value. A zero-length vector makes cosang NaN,
        // which fails both tests and yields NaN.
        val cosang = dot / (mag1 * mag2)
        return when {
            cosang <= -1.0 -> 180.0
            cosang >= +1.0 -> 0.0
            else -> radiansToDegrees(kotlin.math.acos(cosang))
        }
    }

    /**
     * Converts this vector to equatorial coordinates.
     *
     * The right ascension is expressed in sidereal hours, the declination in degrees,
     * and the distance in the same units as the vector. The returned value also
     * keeps this vector.
     *
     * @return Equatorial coordinates corresponding to this vector.
     */
    fun toEquatorial(): Equatorial {
        val sphere = toSpherical()
        // One sidereal hour spans 15 degrees of right ascension (360 / 24), so a longitude of 90
        // degrees becomes 6 hours.
        return Equatorial(sphere.lon / 15.0, sphere.lat, sphere.dist, this)
    }

    /**
     * Calculates horizontal coordinates: altitude and azimuth,
     * from this vector, using a specified refraction model.
     * The altitude is corrected by the refraction angle and the
     * azimuth direction is toggled.
     *
     * @param refraction
     *      Selects the method used to correct altitude angle for atmospheric
     *      refraction. See [Refraction] for more details.
     *
     * @return Horizontal azimuth and altitude.
     */
    fun toHorizontal(refraction: Refraction): Spherical {
        val horz = toSpherical()
        return Spherical(
            horz.lat + refractionAngle(refraction, horz.lat),
            toggleAzimuthDirection(horz.lon),
            horz.dist
        )
    }

    /**
     * Converts a vector to observer-based coordinates.
     *
     * A J2000 vector is first rotated to the equator of date; a vector
     * already based on the equator of date is used as it is.
     *
     * @param equator
     *      The epoch of the coordinate system to be used by the input vector (J2000 or date-based).
     *
     * @return An observer-based position.
     */
    fun toObserver(equator: EquatorEpoch): Observer {
        return inverseTerra(
            when (equator) {
                EquatorEpoch.J2000 -> gyration(this, PrecessDirection.From2000)
                EquatorEpoch.OfDate -> this
            }
        )
    }

    /**
     * Converts Cartesian coordinates to spherical coordinates.
     */
    fun toSpherical(): Spherical {
        val xyproj = this.x*this.x + this.y*this.y
        val dist = sqrt(xyproj + this.z*this.z)
        val lat: Double
        val lon: Double
        // With no projection on the xy plane the vector lies on the z axis, so longitude is fixed
        // at 0 and latitude is a pole.
        if (xyproj == 0.0) {
            lon = 0.0
            if (this.z == 0.0)
                // Only the zero vector reaches here; it has no direction to convert.
                throw IllegalArgumentException("Cannot convert zero-length vector to spherical coordinates.")
            lat = if (this.z < 0.0) -90.0 else +90.0
        } else {
            lon = withMinDegreeValue(datan2(this.y, this.x), 0.0)
            lat = datan2(this.z, sqrt(xyproj))
        }
        return Spherical(lat, lon, dist)
    }
}
