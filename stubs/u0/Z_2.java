// Bridge: minified androidx.compose.runtime.MutableIntState (u0.Z_2), as the library's snapshot int state itself;
// h = intValue. mutableIntStateOf(v) is new Z_2(v).
package u0;

import androidx.compose.runtime.SnapshotMutableIntStateImpl;

public class Z_2 extends SnapshotMutableIntStateImpl {
    public Z_2(int value) {
        super(value);
    }

    @Override
    public void setValue(Integer value) {
        setIntValue(value);
    }

    public int h() {
        return getIntValue();
    }
}
