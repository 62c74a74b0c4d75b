// Bridge: minified class a.a_2, an R8 merge of foundation helpers: v = rememberScrollState(), H = verticalScroll(state).
package a

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll

object a_2 {
    @JvmStatic
    fun v(composer: u0.o_2): ScrollState = bridges.Calls.rememberScrollState(composer.c)

    @JvmStatic
    fun H(modifier: G0.o_2, state: ScrollState): ui.Modifier = G0.o_2.of(modifier.modifier.verticalScroll(state))
}
