/*
 * Perspective camera for the sky view, built from a camera-to-world rotation, a vertical field of
 * view in degrees and a pixel size. The constructor precomputes the focal scales, the inverse
 * rotation and the view axes in world coordinates. project maps a world direction through the
 * inverse rotation and a perspective divide to pixels, and unprojectPixel runs that mapping
 * backwards to a unit world direction. All fields are fixed once built, so a changed view or
 * screen size needs a new instance.
 */
package app.sky;

import kotlin.jvm.internal.Intrinsics;

public final class Projection {
    public final double fovDegrees;
    public final double halfWidthRad;
    public final int height;
    public final double focalX;
    public final double focalY;
    public final Matrix3 viewInverse;
    public final Matrix3 viewRotation;
    public final int width;
    public final Vector3 xAxis; // view's right axis in world coordinates
    public final Vector3 yAxis; // view's up axis in world coordinates
    public final Vector3 zAxis; // view direction (-Z) in world coordinates

    public Projection(Matrix3 viewRotation, double fovDegrees, int width, int height) {
        this.viewRotation  = viewRotation;
        this.fovDegrees    = fovDegrees;
        this.width         = width;
        this.height        = height;
        // The transpose serves as the inverse, which holds only while viewRotation is a pure
        // rotation.
        this.viewInverse   = viewRotation.transpose();

        double k = 1.0 / Math.tan((fovDegrees / 2) * 0.017453292519943295d);
        // k is the vertical scale, and x is further divided by width/height so the field of view
        // stays vertical. Example: fov 60° gives k ≈ 1.732, and 1000×500 pixels gives focalX ≈
        // 0.866. A width below 1 counts as 1.
        this.focalX = k * height / (width < 1 ? 1 : width);
        this.focalY = k;

        this.zAxis = viewRotation.transform(new Vector3(0.0, 0.0, -1.0));
        this.yAxis = viewRotation.transform(new Vector3(0.0, 1.0, 0.0));
        this.xAxis = viewRotation.transform(new Vector3(1.0, 0.0, 0.0));

        this.halfWidthRad = ((double) height / 2.0) * focalY * 0.017453292519943295d;
    }

    public boolean isOnScreen(float px, float py, float margin) {
        return px >= -margin && py >= -margin && px <= ((float) width) + margin && py <= ((float) height) + margin;
    }

    public static boolean project(Projection projection, Vector3 world, float[] out) {
        Intrinsics.checkNotNullParameter(world, "world");
        Intrinsics.checkNotNullParameter(out, "out");
        Vector3 camera = projection.viewInverse.transform(world);
        // A point at or behind the camera plane (z not below −1e-6) cannot be projected, so false
        // is returned and out is left untouched.
        if (camera.z >= -1.0E-6d) {
            return false;
        }
        // Dividing by −z gives normalized coordinates in [−1, 1] for visible points. x then maps
        // onto [0, width], and y is flipped so that up means a smaller pixel row.
        double scale = -1.0 / camera.z;
        out[0] = (float) ((((camera.x * scale) * projection.focalX) + 1) * 0.5d * ((double) projection.width));
        out[1] = (float) ((1.0d - camera.y * scale * projection.focalY) * 0.5d * ((double) projection.height));
        return true;
    }

    public Vector3 unprojectPixel(float px, float py) {
        double viewX = (((px / width) * 2) - 1) / focalX;
        double viewY = (1 - ((py / height) * 2)) / focalY;
        return viewRotation.transform(new Vector3(viewX, viewY, -1.0)).normalized();
    }

    // The view model's names for the same members.
    public Vector3 getCenter() { return zAxis; }
    public Vector3 getUp() { return yAxis; }
    public double getFovDeg() { return fovDegrees; }
    public Matrix3 getRotation() { return viewRotation; }
    public Matrix3 getViewMatrix() { return viewInverse; }
    public double getScaleX() { return focalX; }
    public double getScaleY() { return focalY; }
    /** Pixels per degree at the centre; the field name halfWidthRad belies it. */
    public double getPixelsPerDegree() { return halfWidthRad; }
    public Vector3 unproject(float px, float py) { return unprojectPixel(px, py); }
    public static boolean projectPoint(Projection projection, Vector3 world, float[] out) { return project(projection, world, out); }
}
