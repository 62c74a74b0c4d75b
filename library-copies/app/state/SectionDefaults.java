/*
 * Composes a section card from a click action, header, content and footer, and fills in any
 * omitted arguments from theme and layout defaults. Flags for changed arguments are packed into
 * $dirty, so the composer can skip the whole body when nothing relevant changed. Otherwise the
 * resolved modifier, alignment and an inner content lambda are handed to SectionSurface.section. A
 * restart lambda keeps the same resolved values so the composer can run the card again later.
 */
package app.state;

import androidx.compose.foundation.layout.b_2;
import androidx.compose.foundation.layout.c_2;
import insets.Insets;
import composable.ComposableLambda;
import composable.ComposableLambdas;
import functions.ActionLambda;
import functions.ContentLambda;
import modifier.Modifier;
import modifier.ModifierCompanion;
import graphics.Style;
import alignment.Alignment;
import theme.LocalStyle;
import runtime.Composer;
import runtime.ScopeUpdateScope;

public abstract class SectionDefaults {

    public static final float SmallSpacing = 8;

    public static final float LargeSpacing = 12;

    public static final Insets DefaultPadding;

    static {
        // Built once when the class loads, with SmallSpacing (8) as one of its arguments.
        DefaultPadding = b_2.b(0, 0, 6, SmallSpacing, 3);
    }

    public static final void SectionCard(
            ActionLambda onClick,
            ComposableLambda header,
            Modifier modifier,
            ContentLambda content,
            Style style,
            float spacing,
            SectionArrangement arrangement,
            Alignment alignment,
            ComposableLambda footer,
            Composer $composer,
            int $changed,
            int $default) {
        // The group opened here is closed by endRestartGroup on both the skipping path and the
        // composing path, so every path must reach that call.
        $composer.startRestartGroup(-36517340);

        // Record which arguments changed since the last composition.
        int $dirty = $changed;
        // Each argument owns a three-bit slot in $changed and $dirty. When the caller left a
        // slot's low bits zero, its state is unknown, so the composer compares the instance
        // itself. onClick uses mask 6.
        if (($changed & 6) == 0) {
            $dirty |= ($composer).changedInstance(onClick) ? 4 : 2;
        }
        if (($changed & 48) == 0) {
            $dirty |= ($composer).changedInstance(header) ? 32 : 16;
        }
        // The modifier, spacing and alignment slots (384, 196608, 12582912) are filled without
        // comparing their values.
        $dirty |= 384;
        if (($changed & 3072) == 0) {
            $dirty |= ($composer).changedInstance(content) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            // The style and arrangement slots are also filled without a comparison.
            $dirty |= 8192;
        }
        $dirty |= 196608;
        if (($changed & 1572864) == 0) {
            $dirty |= 524288;
        }
        $dirty |= 12582912;
        if (($changed & 100663296) == 0) {
            $dirty |= ($composer).changedInstance(footer) ? 67108864 : 33554432;
        }

        Modifier $composable;
        Style $composable_1;
        SectionArrangement $composable_2;
        Alignment $composable_3;
        // Skipping needs bit 0 clear and every masked slot to match 38347922. The arguments are
        // then kept as passed.
        if ((38347923 & $dirty) == 38347922 && ($composer).isSkipping()) {
            ($composer).skipToGroupEnd();
            $composable = modifier;
            $composable_1 = style;
            $composable_2 = arrangement;
            $composable_3 = alignment;
        } else {
            ($composer).startDefaults();
            // Apply the default values of the arguments that $default marks as omitted (modifier 4,
            // style 16, spacing 32, arrangement 64, alignment 128) unless they were already resolved.
            if ((($changed & 1) == 0) || ($composer).isDefaultsInvalid()) {
                $composable = ($default & 4) != 0 ? ModifierCompanion.INSTANCE : modifier;
                $composable_1 = ($default & 16) != 0 ? ThemeValues.current(LocalStyle.key, $composer) : style;
                if (($default & 32) != 0) {
                    spacing = SectionLayout.defaultSpacing;
                }
                $composable_2 = ($default & 64) != 0 ? SectionLayout.defaultArrangement($composer) : arrangement;
                // Clears the style (bits 13-15) and arrangement (bits 19-21) slots, because their
                // new values may come from the composer.
                $dirty &= ~3727360;
                // When the caller omitted alignment, Alignment(3) is used.
                $composable_3 = ($default & 128) != 0 ? new Alignment(3) : alignment;
            } else {
                ($composer).skipToGroupEnd();
                $dirty &= ~3727360;
                // Defaults were resolved in an earlier composition and are still valid, so the
                // arguments are used exactly as passed.
                $composable = modifier;
                $composable_1 = style;
                $composable_2 = arrangement;
                $composable_3 = alignment;
            }
            ($composer).endDefaults();

            // onClick's slot is forwarded with mask 14. Alignment's slot moves from bits 22-24
            // down to bits 7-9 by shifting right 15 and masking 896. 3072 fills the content
            // lambda's slot. Key -10625622 keeps that lambda's identity stable between
            // compositions.
            SectionSurface.section(onClick, c_2.r($composable), $composable_3, ComposableLambdas.composableLambda(-10625622, new SectionContentLambda($composable_1, $composable_2, spacing, footer, content, header), $composer), $composer, $dirty & 14 | 3072 | $dirty >> 15 & 896);
        }

        ScopeUpdateScope composerTrailing = ($composer).endRestartGroup();
        // Null means no restart scope was recorded for this group, so no lambda is stored.
        if (composerTrailing != null) {
            // The lambda receives $changed rather than $dirty, so a rerun works out its flags
            // again. It captures the resolved values instead of the raw arguments.
            composerTrailing.block = new SectionUpdateLambda(onClick, header, $composable, content, $composable_1, spacing, $composable_2, $composable_3, footer, $changed);
        }
    }
}
