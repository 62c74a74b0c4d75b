// Bridge: minified androidx.compose.material3.SliderDefaults (app.state.q2_2, where R8 moved it): d = the default slider
// colours of the current theme (SliderDefaults.colors()).
package app.state;

import androidx.compose.material3.SliderDefaults;

public final class q2_2 {
    private q2_2() {}

    public static k2_2 d(u0.o_2 composer) {
        return new k2_2(SliderDefaults.INSTANCE.colors(composer.c, 0));
    }
}
