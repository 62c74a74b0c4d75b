/*
 * Writes each String it receives into the state holder captured at construction.
 */
package app.compass;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every mode runs the same steps: pass the String to Intrinsics.checkNotNullParameter with "it", then store it in state.
 * The mode only tells instances apart.
 */
public final class TextSetter implements F2.c_2 {
    public final int mode;
    public final u0.V_2 state;

    /**
     * State comes first and mode second; any int is accepted, and values outside 0 to 4, negatives
     * included, run the default branch with the same effect.
     */
    public TextSetter(u0.V_2 stateHolder, int i) {
        this.mode = i;
        this.state = stateHolder;
    }

    @Override
    public final Object i(Object obj) {
        int i = this.mode;
        // A non-String argument fails this cast with ClassCastException. A null passes the cast
        // but is then rejected by checkNotNullParameter, so state is left unchanged.
        String str = (String) obj;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(str, "it");
                this.state.setValue(str);
                return kotlin.Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(str, "it");
                this.state.setValue(str);
                return kotlin.Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter(str, "it");
                this.state.setValue(str);
                return kotlin.Unit.INSTANCE;
            case 3:
                Intrinsics.checkNotNullParameter(str, "it");
                this.state.setValue(str);
                return kotlin.Unit.INSTANCE;
            case 4:
                Intrinsics.checkNotNullParameter(str, "it");
                this.state.setValue(str);
                return kotlin.Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(str, "it");
                this.state.setValue(str);
                return kotlin.Unit.INSTANCE;
        }
    }
}
