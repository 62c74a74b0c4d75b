package app.camera;

import androidx.lifecycle.Observer;

import s2.c_2;

public final class ObserverDelegate implements Observer, G2.g_2 {

    public final PermissionCallback callback;

    public ObserverDelegate(PermissionCallback permissionCallback) {
        this.callback = permissionCallback;
    }

    @Override
    public final void onChanged(Object obj) {
        // The callback's return value is discarded.
        this.callback.i(obj);
    }

    public final boolean equals(Object obj) {
        if ((obj instanceof Observer) && (obj instanceof G2.g_2)) {
            // Two delegates are equal when they wrap equal callbacks, matching any observer that
            // exposes a callback through b.
            return this.callback.equals(((G2.g_2) obj).b());
        }
        return false;
    }

    @Override
    public final c_2 b() {
        return this.callback;
    }

    public final int hashCode() {
        // Hashes the callback so that the hash agrees with equals.
        return this.callback.hashCode();
    }
}
