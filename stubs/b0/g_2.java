// Bridge: minified foundation.layout type b0.g_2, the PaddingValues handed to SkyScreens.sheetLayout.
package b0;

public interface g_2 extends androidx.compose.foundation.layout.PaddingValues {
}
