package app.sky;

import kotlin.jvm.internal.Intrinsics;

public final class NamedPoint {
    public final String label;
    public final Vector3 position;

    /**
     * Label and position are kept as given; both fields are final.
     */
    public NamedPoint(String name, Vector3 position) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.label = name;
        this.position = position;
    }

    /** The view model's names for {@link #label} and {@link #position}. */
    public String getName() { return label; }
    public Vector3 getDirection() { return position; }
}
