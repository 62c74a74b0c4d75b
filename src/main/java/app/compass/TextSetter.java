package app.compass;

/**
 * Every mode runs the same steps: pass the String to G2.k_2.e with "it", then store it in state.
 * The mode only tells instances apart.
 */
public final class TextSetter implements F2.c_2 {
    public final int mode;
    public final u0.V_2 state;

    public TextSetter(u0.V_2 stateHolder, int i) {
        this.mode = i;
        this.state = stateHolder;
    }

    @Override
    public final Object i(Object obj) {
        int i = this.mode;
        // A non-String argument throws ClassCastException here, before the switch runs.
        String str = (String) obj;
        switch (i) {
            case 0:
                G2.k_2.e(str, "it");
                this.state.setValue(str);
                return s2.m_2.a;
            case 1:
                G2.k_2.e(str, "it");
                this.state.setValue(str);
                return s2.m_2.a;
            case 2:
                G2.k_2.e(str, "it");
                this.state.setValue(str);
                return s2.m_2.a;
            case 3:
                G2.k_2.e(str, "it");
                this.state.setValue(str);
                return s2.m_2.a;
            case 4:
                G2.k_2.e(str, "it");
                this.state.setValue(str);
                return s2.m_2.a;
            default:
                G2.k_2.e(str, "it");
                this.state.setValue(str);
                return s2.m_2.a;
        }
    }
}
