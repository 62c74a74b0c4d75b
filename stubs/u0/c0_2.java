// Bridge: minified androidx.compose.runtime.SnapshotMutableStateImpl (u0.c0_2): the library's snapshot state itself
// (structural equality), under the minified state names the files use. mutableStateOf(v) is new c0_2<>(v).
package u0;

import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.SnapshotStateKt;

public class c0_2<T> extends SnapshotMutableStateImpl<T> implements V_2<T> {
    public c0_2(T value) {
        super(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    /** mutableStateOf(value, policy) (u0.d_2.J). */
    public c0_2(T value, androidx.compose.runtime.SnapshotMutationPolicy<T> policy) {
        super(value, policy);
    }
}
