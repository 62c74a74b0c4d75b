/*
 * Holds the shared visual building blocks for a Jetpack Compose screen. A color scheme and a
 * four-weight font list are built once at class load, and AppTheme hands that scheme to its
 * content; the rest are small composables: a key-value row, a chip, an icon button, a section
 * header, a setting switch and a bordered button. Every composable follows the same steps. It
 * calls composer.W with its own constant and folds each argument's 3-bit change slot into a dirty
 * mask. When the masked value matches the all-reported-unchanged pattern and composer.C() is true,
 * it calls only composer.Q(); otherwise it emits layout nodes. Before returning it gives
 * composer.u()'s scope an object holding the original arguments and changed flags, and the restart
 * classes at the end call the same function again with them. bordered supplies the card look that
 * Chip and ClickableIconItem share.
 */
package app.compass;

import A.L0_2;

import java.util.Locale;

import app.state.H2_2;
import app.state.M2_2;
import app.state.Z0_2;
import app.state.c1_2;
import app.state.e1_2;
import app.state.k2_2;
import app.state.q2_2;

import u0.I0_2;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Declared abstract and has only static members, so callers use it through its static fields and
 * functions alone.
 */
public abstract class ThemeComponentsKt {
    /**
     * A list of the four variableFont results, kept in ascending weight order.
     */
    public static final s1.q_2 fontWeights;
    /**
     * Read by AppTheme on every call. Its colors come from Colors and t0.a_2 as they stood when
     * the class was initialized.
     */
    public static final app.state.K_2 colorScheme;

    static {
        // All four weights lie inside the 1-1000 range that variableFont enforces, so class
        // initialization does not throw.
        s1.F_2[] fonts = {variableFont(400), variableFont(500), variableFont(600), variableFont(700)};
        // ArraysKt.asList keeps the array order, so entries stay at 400, 500, 600 and 700.
        fontWeights = new s1.q_2(ArraysKt.asList(fonts));
        // These four roles and outline come from Colors, so they match the colors the composables
        // below read straight from Colors.
        long primary = Colors.accent;
        long background = Colors.background;
        long secondary = Colors.secondary;
        long surface = Colors.surface;
        long onSurface = Colors.onSurface;
        // The three surface-container values and surfaceVariant are literal color values built
        // with N0.K_2.d rather than taken from Colors.
        long surfaceVariant = N0.K_2.d(4279638823L);
        long outline = Colors.outline;
        long surfaceContainerHigh = N0.K_2.d(4279112220L);
        long surfaceContainerHighest = N0.K_2.d(4279441446L);
        long surfaceContainerLowest = N0.K_2.d(4278914582L);
        I0_2 localColorScheme = app.state.M_2.a;
        // Every role from here down comes from t0.a_2's static fields and is not changed by
        // anything in this file.
        long primaryContainer = t0.a_2.o;
        long onPrimaryContainer = t0.a_2.h;
        long inversePrimary = t0.a_2.d;
        long onSecondary = t0.a_2.i;
        long secondaryContainer = t0.a_2.q;
        long onSecondaryContainer = t0.a_2.j;
        long tertiary = t0.a_2.v;
        long onTertiary = t0.a_2.l;
        long tertiaryContainer = t0.a_2.w;
        long onTertiaryContainer = t0.a_2.m;
        long onSurfaceVariant = t0.a_2.k;
        long inverseSurface = t0.a_2.e;
        long inverseOnSurface = t0.a_2.c;
        long error = t0.a_2.a;
        long onError = t0.a_2.f;
        long errorContainer = t0.a_2.b;
        long onErrorContainer = t0.a_2.g;
        long outlineVariant = t0.a_2.n;
        long scrim = t0.a_2.p;
        long surfaceBright = t0.a_2.r;
        long surfaceContainerLow = t0.a_2.s;
        long surfaceDim = t0.a_2.t;
        long surfaceContainer = t0.a_2.u;
        // Arguments are positional: background, onSurface and primary each appear twice, so
        // reordering the list silently moves colors into other roles.
        colorScheme = new app.state.K_2(primary, background, primaryContainer, onPrimaryContainer, inversePrimary, secondary,
                onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer,
                onTertiaryContainer, background, onSurface, surface, onSurface, surfaceVariant, onSurfaceVariant, primary,
                inverseSurface, inverseOnSurface, error, onError, errorContainer, onErrorContainer, outline, outlineVariant,
                scrim, surfaceBright, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow,
                surfaceContainerLowest, surfaceDim);
    }

    /**
     * Emits a row with key and value side by side in labelStyle and valueStyle, then, after the
     * row ends, calls e1_2.c with Colors.outline. Neither text is shortened or changed before it
     * is drawn.
     */
    public static final void KeyValueRow(String key, String value, u0.o_2 composer, int changed) {
        // A null key or value throws here before anything is emitted, with k or v in the message.
        Intrinsics.checkNotNullParameter(key, "k");
        Intrinsics.checkNotNullParameter(value, "v");
        // Each composable in this file passes W a different constant; a copied function needs a
        // new one.
        composer.W(1262419853);
        int dirty;
        // A slot the caller already filled is kept. Only when bits 1-2 are clear is g asked,
        // giving 4 when it returns true and 2 when it returns false; e.g. changed 0 and g false
        // give dirty 2.
        if ((changed & 6) == 0) {
            dirty = (composer.g(key) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // value uses the same rule one slot higher, 32 or 16, so a caller's flags for one argument
        // never overwrite the other's.
        int dirtyWithValue = (changed & 0x30) == 0 ? dirty | (composer.g(value) ? 32 : 16) : dirty;
        // Each parameter owns a 3-bit slot of changed: key in bits 1-3 (mask 6), value in bits 4-6
        // (mask 0x30). 18 = 0x12 means key reported 2, value reported 16 and bit 0 is clear.
        if ((dirtyWithValue & 0x13) == 18 && composer.C()) {
            // Nothing is emitted on this path, but the restart object below is still registered.
            composer.Q();
        } else {
            G0.o_2 rowModifier = androidx.compose.foundation.layout.b_2.i(androidx.compose.foundation.layout.c_2.a, 0.0F, 6, 1);
            G0.f_2 alignment = G0.b_2.R;
            b0.f0_2 measurePolicy = b0.e0_2.b(b0.j_2.a, alignment, composer, 48);
            // The key hash and local map are read before the node is emitted and then written into
            // it, so they reflect the position where the node is created.
            int compositeKey = composer.getCompoundKeyHash();
            u0.f0_2 localMap = composer.n();
            G0.o_2 materialized = G0.a_2.d(rowModifier, composer);
            e1.k_2.I.getClass();
            e1.i_2 nodeFactory = e1.j_2.b;
            // Emit the row layout node
            composer.Y();
            // A new node comes from nodeFactory only while the composer is inserting; otherwise h0
            // is called and nothing is created.
            if (composer.getInserting()) {
                composer.m(nodeFactory);
            } else {
                composer.h0();
            }
            // The node's values are written in a fixed order: measure policy, local map, composite
            // key, then the materialized modifier. Every node in this file repeats that order.
            u0.d_2.Q(e1.j_2.f, measurePolicy, composer);
            u0.d_2.Q(e1.j_2.e, localMap, composer);
            e1.h_2 setCompositeKey = e1.j_2.g;
            // The composite key is written while inserting or when the value stored by the composer
            // differs from compositeKey.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.L(), compositeKey)) {
                // compositeKey is passed twice, once as the value to store and once as the value
                // given to setCompositeKey.
                L0_2.q(compositeKey, composer, compositeKey, setCompositeKey);
            }
            u0.d_2.Q(e1.j_2.d, materialized, composer);
            // dirtyWithValue & 0xe hands key's own slot to the first text call without shifting.
            app.model.columns.H_2 keyStyle = TextStyles.labelStyle;
            // Weights 0.42 and 0.58 add up to 1, so key and value share the full row width.
            M2_2.b(key, b0.g0_2.a(0.42F), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, keyStyle,
                    composer, dirtyWithValue & 0xe, 1572864, 65532);
            app.model.columns.H_2 valueStyle = TextStyles.valueStyle;
            // value's slot sits in bits 4-6. Shifting right by 3 and masking 0xe moves it to the
            // first-argument slot, e.g. 32 >> 3 = 4 and 16 >> 3 = 2.
            M2_2.b(value, b0.g0_2.a(0.58F), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    valueStyle, composer, dirtyWithValue >> 3 & 0xe, 1572864, 65532);
            // The e1_2.c call comes after q(true), outside the block that holds the two texts, so
            // it follows the row instead of sitting inside it.
            composer.q(true);
            e1_2.c(null, 0.0F, Colors.outline, composer, 384);
        }
        u0.j0_2 scope = composer.u();
        if (scope != null) {
            // Receives changed rather than dirty, so the next run recomputes the flags from the
            // same input bits.
            scope.updateScope(new ComposeDispatch(changed, 1, key, value));
        }
    }

    /**
     * Emits a chip: a card from bordered with shape h0.e_2.a, an optional tint fill and click
     * handler, then an optional dot and text in chipStyle recolored to the tint or to
     * Colors.onSurface.
     */
    public static final void Chip(String text, N0.v_2 dotColor, N0.v_2 tint, F2.a_2 onClick, u0.o_2 composer, int changed,
            int defaults) {
        // Only text is null-checked. A null dotColor leaves out the dot, a null tint leaves out
        // the fill and recolors the text to Colors.onSurface, and a null onClick leaves the chip
        // without a click handler.
        Intrinsics.checkNotNullParameter(text, "text");
        composer.W(96110437);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.g(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Bit 2 of defaults marks dot as defaulted and bit 4 marks tint; both then become null.
        int dotDefault = defaults & 2;
        N0.v_2 dot;
        // All three branches assign dotColor unchanged. They differ only in the flag bits:
        // defaulted sets 0x30, an empty caller slot asks g for 32 or 16, and a filled caller slot
        // is left alone.
        if (dotDefault != 0) {
            dirty |= 0x30;
            dot = dotColor;
        } else if ((changed & 0x30) == 0) {
            dot = dotColor;
            dirty |= composer.g(dotColor) ? 32 : 16;
        } else {
            dot = dotColor;
        }
        int tintDefault = defaults & 4;
        N0.v_2 tintColor;
        // tint follows the dot's pattern one slot up, with 0x180 for a defaulted value and 256 or
        // 128 otherwise.
        if (tintDefault != 0) {
            dirty |= 0x180;
            tintColor = tint;
        } else if ((changed & 0x180) == 0) {
            tintColor = tint;
            dirty |= composer.g(tint) ? 256 : 128;
        } else {
            tintColor = tint;
        }
        // onClick goes through i rather than g, giving 2048 or 1024 in the fourth slot.
        if ((changed & 0xc00) == 0) {
            dirty |= composer.i(onClick) ? 2048 : 1024;
        }
        // 1170 = 0x492, i.e. text 2, dot 16, tint 128 and onClick 1024 with bit 0 clear. A
        // defaulted dot or tint sets its whole slot (0x30 or 0x180), which still matches here.
        if ((dirty & 0x493) == 1170 && composer.C()) {
            composer.Q();
        } else {
            // Defaults are applied only after the flag check, so a defaulted dot or tint is null
            // from here on, whatever was passed in.
            if (dotDefault != 0) {
                dot = null;
            }
            if (tintDefault != 0) {
                tintColor = null;
            }
            // bordered starts the chain, and the tint and click modifiers are joined after it with
            // i in that order.
            G0.l_2 companion = G0.l_2.a;
            h0.d_2 circle = h0.e_2.a;
            G0.o_2 base = bordered(companion, circle, false);
            A.n_2 rectangleShape = N0.K_2.a;
            // With a tint the chip gets a 16% alpha fill of it, and it is clickable only when
            // onClick is non-null.
            G0.o_2 chipModifier = base.i(tintColor != null
                    ? androidx.compose.foundation.a_2.a(companion, N0.v_2.c(0.16F, tintColor.a_3), rectangleShape)
                    : companion)
                    .i(onClick != null ? androidx.compose.foundation.a_2.e(companion, false, null, onClick, 7) : companion);
            // The same 7 serves as the second padding value, the dot size and the gap after the
            // dot; 12 is the first padding value passed to b_2.h.
            float inset = 7;
            G0.o_2 padded = androidx.compose.foundation.layout.b_2.h(chipModifier, 12, inset);
            G0.f_2 alignment = G0.b_2.S;
            b0.f0_2 measurePolicy = b0.e0_2.b(b0.j_2.a, alignment, composer, 48);
            int compositeKey = composer.getCompoundKeyHash();
            u0.f0_2 localMap = composer.n();
            G0.o_2 materialized = G0.a_2.d(padded, composer);
            e1.k_2.I.getClass();
            e1.i_2 nodeFactory = e1.j_2.b;
            composer.Y();
            if (composer.getInserting()) {
                composer.m(nodeFactory);
            } else {
                composer.h0();
            }
            u0.d_2.Q(e1.j_2.f, measurePolicy, composer);
            u0.d_2.Q(e1.j_2.e, localMap, composer);
            e1.h_2 setCompositeKey = e1.j_2.g;
            if (composer.getInserting() || !Intrinsics.areEqual(composer.L(), compositeKey)) {
                L0_2.q(compositeKey, composer, compositeKey, setCompositeKey);
            }
            // The materialized modifier is written last, matching the other nodes in this file.
            u0.d_2.Q(e1.j_2.d, materialized, composer);
            // This group wraps the optional dot and is closed by q(false) whether or not the dot
            // was drawn.
            composer.V(1262588879);
            if (dot != null) {
                // The dot and the gap after it both use inset (7), the same as the vertical
                // padding.
                b0.o_2.a(androidx.compose.foundation.a_2.a(W0.c_2.l(androidx.compose.foundation.layout.c_2.l(companion, inset),
                        circle), dot.a_3, rectangleShape), composer, 0);
                // The gap lies inside the dot != null check too, so a chip without a dot starts
                // directly with its text.
                b0.c_2.a(androidx.compose.foundation.layout.c_2.p(companion, inset), composer);
            }
            composer.q(false);
            // The style is chipStyle with only the color changed: tint's a_3 when tint is set,
            // otherwise Colors.onSurface. dirty & 0xe passes text's own slot.
            M2_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                    app.model.columns.H_2.a(TextStyles.chipStyle, tintColor != null ? tintColor.a_3 : Colors.onSurface, 0L, null, null,
                    null, 0L, 0, 0L, null, null, 16777214), composer, dirty & 0xe, 3120, 55294);
            composer.q(true);
        }
        u0.j0_2 scope = composer.u();
        if (scope != null) {
            // The restart object gets the original changed and defaults, not dirty, and dot and
            // tintColor after any null defaulting.
            scope.updateScope(new TextFieldContent(text, dot, tintColor, onClick, changed, defaults));
        }
    }

    /**
     * Emits a 48-unit card from bordered with a click handler. When selected it adds an 18% fill
     * of color and draws the 22-unit icon in color.
     */
    public static final void ClickableIconItem(T0.e_2 icon, String contentDescription, boolean selected, long color,
            F2.a_2 onClick, u0.o_2 composer, int changed, int defaults) {
        // Only onClick is null-checked; icon and contentDescription go to Z0_2.a as given.
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        composer.W(-1055861244);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.g(icon) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.g(contentDescription) ? 32 : 16;
        }
        // In defaults, bit 4 marks selected as defaulted and bit 8 marks color; these bits line up
        // with the slots 0x180 and 0xc00 those parameters use in dirty.
        int selectedDefault = defaults & 4;
        if (selectedDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.h(selected) ? 256 : 128;
        }
        int colorDefault = defaults & 8;
        if (colorDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            // color is a long, so it goes through f, and selected, a boolean, goes through h. Each
            // fills its own slot in the same 2-or-1 pattern.
            dirty |= composer.f(color) ? 2048 : 1024;
        }
        // onClick takes the fifth slot, with 16384 or 8192 from i.
        if ((changed & 0x6000) == 0) {
            dirty |= composer.i(onClick) ? 16384 : 8192;
        }
        // 9362 = 0x2492: icon 2, description 16, selected 128, color 1024, onClick 8192, bit 0
        // clear. Defaulted selected or color fill their slots and still match.
        if ((dirty & 0x2493) == 9362 && composer.C()) {
            composer.Q();
        } else {
            // selected defaults to false and color to Colors.accent.
            if (selectedDefault != 0) {
                selected = false;
            }
            if (colorDefault != 0) {
                color = Colors.accent;
            }
            // The chain is: 48-unit size, bordered with selected false, the optional fill, then
            // the click handler around all of it.
            G0.l_2 companion = G0.l_2.a;
            // The fill at 18% of color appears only when selected; the 48-unit box is the click
            // target.
            G0.o_2 itemModifier = androidx.compose.foundation.a_2.e(bordered(androidx.compose.foundation.layout.c_2.l(companion,
                    48), h0.e_2.a, false).i(selected
                    ? androidx.compose.foundation.a_2.a(companion, N0.v_2.c(0.18F, color), N0.K_2.a)
                    : companion), false, null, onClick, 7);
            c1.G_2 measurePolicy = b0.o_2.e(G0.b_2.M, false);
            int compositeKey = composer.getCompoundKeyHash();
            u0.f0_2 localMap = composer.n();
            G0.o_2 materialized = G0.a_2.d(itemModifier, composer);
            e1.k_2.I.getClass();
            e1.i_2 nodeFactory = e1.j_2.b;
            composer.Y();
            if (composer.getInserting()) {
                composer.m(nodeFactory);
            } else {
                composer.h0();
            }
            u0.d_2.Q(e1.j_2.f, measurePolicy, composer);
            u0.d_2.Q(e1.j_2.e, localMap, composer);
            e1.h_2 setCompositeKey = e1.j_2.g;
            if (composer.getInserting() || !Intrinsics.areEqual(composer.L(), compositeKey)) {
                L0_2.q(compositeKey, composer, compositeKey, setCompositeKey);
            }
            u0.d_2.Q(e1.j_2.d, materialized, composer);
            // The icon takes color only when selected; otherwise it uses Colors.onSurface.
            long iconColor = selected ? color : Colors.onSurface;
            // The flags keep icon's slot (0xe) and contentDescription's slot (0x70) and add 0x180
            // for the third argument; e.g. dirty with 4 and 32 gives 0x1a4.
            Z0_2.a(icon, contentDescription, androidx.compose.foundation.layout.c_2.l(companion, 22), iconColor, composer,
                    dirty & 0x70 | (dirty & 0xe | 0x180), 0);
            composer.q(true);
        }
        u0.j0_2 scope = composer.u();
        if (scope != null) {
            // Uses SkyObjectContent's icon constructor, which stores null for modifier.
            scope.updateScope(new SkyObjectContent(icon, contentDescription, selected, color, onClick, changed, defaults));
        }
    }

    /**
     * Emits text in upper case in TextStyles.headerStyle, with 18 and 8 among the padding values
     * given to b_2.j.
     */
    public static final void SectionHeader(String text, G0.o_2 modifier, u0.o_2 composer, int changed) {
        Intrinsics.checkNotNullParameter(text, "text");
        composer.W(-365195158);
        G0.o_2 usedModifier;
        // The modifier slot is forced to 0x30, and 0x30 & 0x13 = 0x10 matches 18, so only text's
        // flags decide whether this branch runs.
        if (((((changed & 6) == 0 ? (composer.g(text) ? 4 : 2) | changed : changed) | 0x30) & 0x13) == 18 && composer.C()) {
            composer.Q();
            usedModifier = modifier;
        } else {
            G0.l_2 companion = G0.l_2.a;
            // Locale.ROOT keeps the result independent of the device locale, e.g. the Turkish
            // dotted i.
            String upperCase = text.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            app.model.columns.H_2 headerStyle = TextStyles.headerStyle;
            // The flags passed are 0 because upperCase is a new string and not the caller's text,
            // so text's change slot does not describe it.
            M2_2.b(upperCase, androidx.compose.foundation.layout.b_2.j(companion, 0.0F, 18, 0.0F, 8, 5), 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, headerStyle, composer, 0, 1572864, 65532);
            usedModifier = companion;
        }
        u0.j0_2 scope = composer.u();
        if (scope != null) {
            // The same ComposeDispatch type as in KeyValueRow; the second argument is 2 here and 1
            // there.
            scope.updateScope(new ComposeDispatch(changed, 2, text, usedModifier));
        }
    }

    /**
     * Emits a full-width row with title, an optional subtitle and a material3 control that
     * receives checked and onChange. checked is never changed here, so the caller must keep the
     * value onChange reports and pass it back.
     */
    public static final void SettingSwitch(String title, String subtitle, boolean checked, F2.c_2 onChange,
            u0.o_2 composer, int changed) {
        // Only onChange is null-checked; title goes to the text call unchecked.
        Intrinsics.checkNotNullParameter(onChange, "onChange");
        composer.W(565151084);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.g(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.g(subtitle) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(checked) ? 256 : 128;
        }
        // onChange takes the fourth slot, 2048 or 1024 from i.
        int dirtyAll = (changed & 0xc00) == 0 ? dirty | (composer.i(onChange) ? 2048 : 1024) : dirty;
        // 1170 = 0x492: title 2, subtitle 16, checked 128, onChange 1024, bit 0 clear.
        if ((dirtyAll & 0x493) == 1170 && composer.C()) {
            composer.Q();
        } else {
            G0.o_2 fillMaxWidth = androidx.compose.foundation.layout.c_2.a;
            // The group opened by V around the remembered action is closed by q(false) right
            // after, whether or not a new action was stored.
            composer.V(1180184306);
            // Recreate the toggle action when the callback or the checked state changed
            int invalid = ((dirtyAll & 0x1c00) == 2048 ? 1 : 0) | ((dirtyAll & 0x380) == 256 ? 1 : 0);
            Object remembered = composer.L();
            // When L() returns u0.l_2.a, a new action is created, so the first run always builds
            // one.
            if (invalid != 0 || remembered == u0.l_2.a) {
                // Captures checked at creation, which is why a change in checked must rebuild it.
                remembered = new ToggleFlagAction(onChange, checked);
                composer.e0(remembered);
            }
            // The same action object serves as the row's click handler below.
            F2.a_2 toggle = (F2.a_2) remembered;
            composer.q(false);
            // The whole row is clickable with the same toggle action, so tapping the text also
            // flips the setting.
            G0.o_2 rowModifier = androidx.compose.foundation.layout.b_2.i(androidx.compose.foundation.a_2.e(fillMaxWidth, false,
                    null, toggle, 7), 0.0F, 2, 1);
            G0.f_2 alignment = G0.b_2.S;
            b0.f0_2 rowPolicy = b0.e0_2.b(b0.j_2.a, alignment, composer, 48);
            int rowKey = composer.getCompoundKeyHash();
            u0.f0_2 rowLocalMap = composer.n();
            G0.o_2 rowMaterialized = G0.a_2.d(rowModifier, composer);
            e1.k_2.I.getClass();
            e1.i_2 nodeFactory = e1.j_2.b;
            composer.Y();
            if (composer.getInserting()) {
                composer.m(nodeFactory);
            } else {
                composer.h0();
            }
            e1.h_2 setMeasurePolicy = e1.j_2.f;
            u0.d_2.Q(setMeasurePolicy, rowPolicy, composer);
            e1.h_2 setLocalMap = e1.j_2.e;
            u0.d_2.Q(setLocalMap, rowLocalMap, composer);
            e1.h_2 setCompositeKey = e1.j_2.g;
            if (composer.getInserting() || !Intrinsics.areEqual(composer.L(), rowKey)) {
                L0_2.q(rowKey, composer, rowKey, setCompositeKey);
            }
            e1.h_2 setModifier = e1.j_2.d;
            u0.d_2.Q(setModifier, rowMaterialized, composer);
            // The column gets weight 1 through b0.g0_2.a, as KeyValueRow's texts get 0.42 and
            // 0.58, and 12 is among the values given to b_2.j.
            G0.o_2 columnModifier = androidx.compose.foundation.layout.b_2.j(b0.g0_2.a(1.0F), 0.0F, 0.0F, 12, 0.0F, 11);
            b0.u_2 columnPolicy = b0.s_2.a(b0.j_2.c, G0.b_2.U, composer, 0);
            int columnKey = composer.getCompoundKeyHash();
            u0.f0_2 columnLocalMap = composer.n();
            G0.o_2 columnMaterialized = G0.a_2.d(columnModifier, composer);
            // This second node nests in the row and reuses the nodeFactory and setter objects
            // captured for the row.
            composer.Y();
            if (composer.getInserting()) {
                composer.m(nodeFactory);
            } else {
                composer.h0();
            }
            u0.d_2.Q(setMeasurePolicy, columnPolicy, composer);
            u0.d_2.Q(setLocalMap, columnLocalMap, composer);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.L(), columnKey)) {
                L0_2.q(columnKey, composer, columnKey, setCompositeKey);
            }
            u0.d_2.Q(setModifier, columnMaterialized, composer);
            // dirtyAll & 0xe passes title's slot through unchanged.
            M2_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.bodyStyle,
                    composer, dirtyAll & 0xe, 1572864, 65534);
            composer.V(1849053893);
            // subtitle may be null; the text is then left out and the group is still closed by
            // q(false).
            if (subtitle != null) {
                // subtitle's slot moves down by 3 into the first-argument slot, e.g. 32 becomes 4.
                M2_2.b(subtitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyles.labelStyle, composer, dirtyAll >> 3 & 0xe, 1572864, 65534);
            }
            // The first call ends the subtitle group and the second ends the column node, so the
            // control that follows belongs to the row.
            composer.q(false);
            composer.q(true);
            long checkedTrack = Colors.accent;
            long checkedThumb = Colors.background;
            // Enabled colors come from Colors, from one literal and from N0.v_2.f; everything else
            // comes from the current scheme.
            long uncheckedTrack = N0.K_2.d(4279902256L);
            long uncheckedBorder = Colors.outline;
            long transparent = N0.v_2.f;
            // The integers passed to app.state.M_2.c pick colors from the current scheme, and the
            // calls run each time this body runs.
            long checkedIcon = app.state.M_2.c(11, composer);
            long uncheckedThumb = app.state.M_2.c(24, composer);
            long uncheckedIcon = app.state.M_2.c(39, composer);
            // disabledThumbBase is set to alpha 1.0, unlike the other disabled colors, which use
            // alpha 0.12 or 0.38 before they are combined with field p.
            long disabledThumbBase = N0.v_2.c(1.0F, app.state.M_2.c(35, composer));
            I0_2 localColorScheme = app.state.M_2.a;
            // Each disabled color is made opaque against field p of the current color scheme.
            long disabledCheckedThumb = N0.K_2.l(disabledThumbBase, ((app.state.K_2) composer.l(localColorScheme)).p);
            long disabledCheckedTrack = N0.K_2.l(N0.v_2.c(0.12F, app.state.M_2.c(18, composer)),
                    ((app.state.K_2) composer.l(localColorScheme)).p);
            long disabledCheckedIcon = N0.K_2.l(N0.v_2.c(0.38F, app.state.M_2.c(18, composer)),
                    ((app.state.K_2) composer.l(localColorScheme)).p);
            long disabledUncheckedThumb = N0.K_2.l(N0.v_2.c(0.38F, app.state.M_2.c(18, composer)),
                    ((app.state.K_2) composer.l(localColorScheme)).p);
            long disabledUncheckedTrack = N0.K_2.l(N0.v_2.c(0.12F, app.state.M_2.c(39, composer)),
                    ((app.state.K_2) composer.l(localColorScheme)).p);
            long disabledUncheckedBorder = N0.K_2.l(N0.v_2.c(0.12F, app.state.M_2.c(18, composer)),
                    ((app.state.K_2) composer.l(localColorScheme)).p);
            long disabledUncheckedIcon = N0.K_2.l(N0.v_2.c(0.38F, app.state.M_2.c(39, composer)),
                    ((app.state.K_2) composer.l(localColorScheme)).p);
            // dirtyAll >> 6 & 0x7e moves checked's slot (bits 7-9) to slot 0 and onChange's (bits
            // 10-12) to slot 1, e.g. 256 >> 6 = 4 and 2048 >> 6 = 32.
            androidx.compose.material3.a_2.a(checked, onChange, null, null, false,
                    new H2_2(checkedThumb, checkedTrack, transparent, checkedIcon, uncheckedThumb, uncheckedTrack,
                            uncheckedBorder, uncheckedIcon, disabledCheckedThumb, disabledCheckedTrack, transparent,
                            disabledCheckedIcon, disabledUncheckedThumb, disabledUncheckedTrack, disabledUncheckedBorder,
                            disabledUncheckedIcon),
                    null, composer, dirtyAll >> 6 & 0x7e);
            composer.q(true);
        }
        u0.j0_2 scope = composer.u();
        if (scope != null) {
            // DialogContent keeps subtitle as given, null included, so a restart again shows no
            // subtitle.
            scope.updateScope(new DialogContent(title, subtitle, checked, onChange, changed));
        }
    }

    /**
     * Emits a button of color that is either filled, with text in Colors.background, or outlined
     * with a half-alpha border and text in color. Sizing uses 46 and corners use radius 14.
     */
    public static final void BorderedButton(String text, G0.o_2 modifier, long color, boolean filled, F2.a_2 onClick,
            u0.o_2 composer, int changed, int defaults) {
        // text and onClick are null-checked; modifier is not.
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        composer.W(-1609106806);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.g(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.g(modifier) ? 32 : 16;
        }
        int colorDefault = defaults & 4;
        if (colorDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.f(color) ? 256 : 128;
        }
        int filledDefault = defaults & 8;
        if (filledDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.h(filled) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.i(onClick) ? 16384 : 8192;
        }
        // 9362 = 0x2492: text 2, modifier 16, color 128, filled 1024, onClick 8192, bit 0 clear.
        // Defaulted color or filled still match.
        if ((dirty & 0x2493) == 9362 && composer.C()) {
            composer.Q();
        } else {
            // filled defaults to true and color to Colors.accent.
            color = colorDefault != 0 ? Colors.accent : color;
            if (filledDefault != 0) {
                filled = true;
            }
            // The caller's modifier starts the chain, and everything below is appended to it.
            G0.o_2 sized = androidx.compose.foundation.layout.c_2.g(modifier, 46, 0.0F, 2);
            // Background clip and border use the same radius; change both together or the border
            // corners will not line up.
            float cornerRadius = 14;
            // An unfilled button gets N0.v_2.f as its background, the value SettingSwitch uses for
            // its transparent colors.
            G0.o_2 background = androidx.compose.foundation.a_2.a(W0.c_2.l(sized, h0.e_2.a(cornerRadius)),
                    filled ? color : N0.v_2.f, N0.K_2.a);
            float borderWidth = 1;
            // A filled button gets N0.v_2.f for its border, so color appears as either the fill or
            // the border, never both.
            long borderColor = filled ? N0.v_2.f : N0.v_2.c(0.5F, color);
            h0.d_2 borderShape = h0.e_2.a(cornerRadius);
            N0.Q_2 borderBrush = new N0.Q_2(borderColor);
            // Chain order: caller modifier, 46 sizing, clip and background, border, click handler,
            // then b_2.h with 16 and 12, the same call Chip makes with 12 and 7.
            G0.o_2 buttonModifier = androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.a_2.e(background.i(
                    androidx.compose.foundation.a_2.border(borderWidth, borderBrush, borderShape)), false, null, onClick, 7), 16, 12);
            c1.G_2 measurePolicy = b0.o_2.e(G0.b_2.M, false);
            int compositeKey = composer.getCompoundKeyHash();
            u0.f0_2 localMap = composer.n();
            G0.o_2 materialized = G0.a_2.d(buttonModifier, composer);
            e1.k_2.I.getClass();
            e1.i_2 nodeFactory = e1.j_2.b;
            composer.Y();
            if (composer.getInserting()) {
                composer.m(nodeFactory);
            } else {
                composer.h0();
            }
            u0.d_2.Q(e1.j_2.f, measurePolicy, composer);
            u0.d_2.Q(e1.j_2.e, localMap, composer);
            e1.h_2 setCompositeKey = e1.j_2.g;
            if (composer.getInserting() || !Intrinsics.areEqual(composer.L(), compositeKey)) {
                L0_2.q(compositeKey, composer, compositeKey, setCompositeKey);
            }
            u0.d_2.Q(e1.j_2.d, materialized, composer);
            app.model.columns.H_2 bodyStyle = TextStyles.bodyStyle;
            // Only color and weight differ from bodyStyle; 16777210 is the mask argument used with
            // that pair.
            s1.y_2 weight = s1.y_2.O;
            // Filled buttons draw text in Colors.background for contrast; outlined ones draw it in
            // color.
            app.model.columns.H_2 style = app.model.columns.H_2.a(bodyStyle, filled ? Colors.background : color, 0L, weight, null, null, 0L, 0, 0L, null,
                    null, 16777210);
            // Apart from the style, new y1.i_2(3) is the only non-default option, and dirty & 0xe
            // passes text's slot.
            M2_2.b(text, null, 0L, 0L, null, null, null, 0L, null, new y1.i_2(3), 0L, 0, false, 0, 0, null, style, composer,
                    dirty & 0xe, 0, 65022);
            composer.q(true);
        }
        u0.j0_2 scope = composer.u();
        if (scope != null) {
            // Uses the text constructor, which stores a null icon, so the restart runs
            // BorderedButton.
            scope.updateScope(new SkyObjectContent(text, modifier, color, filled, onClick, changed, defaults));
        }
    }

    /**
     * Hands content and the static colorScheme to c1_2.a; nothing about the theme varies between
     * calls.
     */
    public static final void AppTheme(C0.c_2 content, u0.o_2 composer, int changed) {
        composer.W(53815013);
        int dirty;
        if ((changed & 6) == 0) {
            // content is the only parameter, so its slot alone decides the skip test below.
            dirty = (composer.i(content) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // With one parameter the test masks 3 and expects 2: content reported unchanged and bit 0
        // clear.
        if ((dirty & 3) == 2 && composer.C()) {
            composer.Q();
        } else {
            // Moves content's 3-bit slot (bits 1-3) up to slot 3 (bits 10-12) and puts 6 in slot 0
            // for colorScheme, e.g. dirty 4 gives 4<<9 = 0x800, then 0x806.
            int themeFlags = dirty << 9 & 0x1c00 | 6;
            // The two middle arguments are null, so only colorScheme and content are supplied.
            c1_2.a(colorScheme, null, null, content, composer, themeFlags);
        }
        u0.j0_2 scope = composer.u();
        if (scope != null) {
            scope.updateScope(new ButtonContent(changed, 1, content));
        }
    }

    /**
     * Gives any modifier the shared card look: clip to shape, a solid fill, then a 1-unit
     * Colors.outline border. Within this file Chip and ClickableIconItem both pass selected false,
     * so they get Colors.cardBackground.
     */
    public static final G0.o_2 bordered(G0.o_2 modifier, N0.O_2 shape, boolean selected) {
        // The message <this> marks modifier as the receiver, and a null receiver throws here.
        Intrinsics.checkNotNullParameter(modifier, "<this>");
        Intrinsics.checkNotNullParameter(shape, "shape");
        // Clip comes before the background so the fill follows the shape; selected picks
        // Colors.surface over Colors.cardBackground.
        G0.o_2 background = androidx.compose.foundation.a_2.a(W0.c_2.l(modifier, shape),
                selected ? Colors.surface : Colors.cardBackground, N0.K_2.a);
        // The border is 1 unit of Colors.outline and reuses shape, so it follows the clipped
        // outline.
        W.v_2 stroke = C.j_2.d(1, Colors.outline);
        // The stroke's a and b parts feed the border call along with the same shape used for the
        // clip.
        N0.Q_2 brush = stroke.b;
        return background.i(androidx.compose.foundation.a_2.border(stroke.a, brush, shape));
    }

    /** The name the Java callers use for {@link #bordered}. */
    public static final G0.o_2 cardBackground(G0.o_2 modifier, N0.O_2 shape, boolean selected) {
        return bordered(modifier, shape, selected);
    }

    public static final s1.F_2 variableFont(int weight) {
        s1.y_2 fontWeight = new s1.y_2(weight);
        // Both ends are inclusive: 1 and 1000 pass, 0 and 1001 throw.
        if (1 > weight || weight >= 1001) {
            String message = "'wght' value must be in [1, 1000]. Actual: " + weight;
            throw new IllegalArgumentException(message);
        }
        // The same weight goes to both the font weight and the variation setting, so the two
        // cannot disagree.
        s1.x_2 variationSettings = new s1.x_2(new s1.w(weight));
        // The two 0 arguments fill the remaining positions of the s1.F_2 constructor.
        return new s1.F_2(fontWeight, 0, variationSettings, 0);
    }

    /**
     * Returns k2_2 colors in which each value set here replaces the matching field of q2_2.d's
     * defaults. A field comes from the defaults only when the value set here equals 16L.
     */
    public static final k2_2 textFieldColors(u0.o_2 composer) {
        // Paired with q(false) before the return; any early exit added here must keep that
        // pairing.
        composer.V(-146773453);
        long accent = Colors.accent;
        long inactiveTrack = N0.K_2.d(4280034099L);
        long transparent = N0.v_2.f;
        // unspecified fills all five disabled fields, and whether they keep it or fall back
        // depends only on how it compares with 16L.
        long unspecified = N0.v_2.g;
        // Colors not overridden below come from the color scheme currently read through
        // app.state.M_2.a.
        k2_2 base = q2_2.d(composer);
        // 16L is the unspecified color value; fall back to the defaults for it
        long thumbColor = accent != 16L ? accent : base.a;
        // The conditions are written both as != and as ==, but each picks the value set here
        // unless it equals 16L. For example, if accent were 16L, thumbColor and activeTrackColor
        // would come from base.a and base.b.
        long activeTrackColor = accent == 16L ? base.b : accent;
        long activeTickColor = transparent != 16L ? transparent : base.c;
        long inactiveTrackColor = inactiveTrack == 16L ? base.d : inactiveTrack;
        long inactiveTickColor = transparent == 16L ? base.e : transparent;
        long disabledThumbColor = unspecified != 16L ? unspecified : base.f;
        long disabledActiveTrackColor = unspecified != 16L ? unspecified : base.g;
        long disabledActiveTickColor = unspecified != 16L ? unspecified : base.h;
        long disabledInactiveTrackColor = unspecified != 16L ? unspecified : base.i;
        long disabledInactiveTickColor = unspecified == 16L ? base.j : unspecified;
        // The argument order follows the local names: thumb, the active pair, the inactive pair,
        // then the five disabled values.
        k2_2 colors = new k2_2(thumbColor, activeTrackColor, activeTickColor, inactiveTrackColor, inactiveTickColor,
                disabledThumbColor, disabledActiveTrackColor, disabledActiveTickColor, disabledInactiveTrackColor,
                disabledInactiveTickColor);
        composer.q(false);
        return colors;
    }
}

/** Restart of Chip with the captured arguments. */
final class TextFieldContent implements F2.Function2 {
    /**
     * The fields hold the arguments as Chip last saw them, with dot and tint possibly already set
     * to null by defaulting.
     */
    final String text;
    final N0.v_2 dot;
    final N0.v_2 tint;
    final F2.a_2 onClick;
    final int changed;
    final int defaults;

    TextFieldContent(String text, N0.v_2 dot, N0.v_2 tint, F2.a_2 onClick, int changed, int defaults) {
        this.text = text;
        this.dot = dot;
        this.tint = tint;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override public final Object invoke(Object p1, Object p2) {
        // The skip tests in this file require bit 0 clear; changed | 1 sets it before the value
        // passes through u0.d_2.U.
        ThemeComponentsKt.Chip(text, dot, tint, onClick, (u0.o_2) p1, u0.d_2.U(changed | 1), defaults);
        return kotlin.Unit.INSTANCE;
    }
}

/** Restart of ClickableIconItem or of BorderedButton (by constructor) with the captured arguments. */
final class SkyObjectContent implements F2.Function2 {
    final T0.e_2 icon;
    final String text;
    final G0.o_2 modifier;
    /**
     * flag holds selected in the icon form and filled in the button form.
     */
    final boolean flag;
    final long color;
    final F2.a_2 onClick;
    final int changed;
    final int defaults;

    SkyObjectContent(T0.e_2 icon, String contentDescription, boolean selected, long color, F2.a_2 onClick, int changed,
            int defaults) {
        this.icon = icon;
        this.text = contentDescription;
        // In the icon form modifier is always null; the button form below stores null for icon
        // instead.
        this.modifier = null;
        this.flag = selected;
        this.color = color;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    SkyObjectContent(String text, G0.o_2 modifier, long color, boolean filled, F2.a_2 onClick, int changed, int defaults) {
        this.icon = null;
        this.text = text;
        this.modifier = modifier;
        this.flag = filled;
        this.color = color;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override public final Object invoke(Object p1, Object p2) {
        // The null test on icon decides which function runs again.
        if (icon != null) {
            ThemeComponentsKt.ClickableIconItem(icon, text, flag, color, onClick, (u0.o_2) p1, u0.d_2.U(changed | 1),
                    defaults);
        } else {
            ThemeComponentsKt.BorderedButton(text, modifier, color, flag, onClick, (u0.o_2) p1, u0.d_2.U(changed | 1),
                    defaults);
        }
        return kotlin.Unit.INSTANCE;
    }
}

/** Restart of SettingSwitch with the captured arguments. */
final class DialogContent implements F2.Function2 {
    /**
     * Holds SettingSwitch's arguments as passed, a null subtitle included.
     */
    final String title;
    final String subtitle;
    final boolean checked;
    final F2.c_2 onChange;
    final int changed;

    DialogContent(String title, String subtitle, boolean checked, F2.c_2 onChange, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
        this.onChange = onChange;
        this.changed = changed;
    }

    @Override public final Object invoke(Object p1, Object p2) {
        // Passes changed | 1 through u0.d_2.U like the other restart classes, setting bit 0 before
        // the skip test runs.
        ThemeComponentsKt.SettingSwitch(title, subtitle, checked, onChange, (u0.o_2) p1, u0.d_2.U(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}

/** Restart of AppTheme (id 1) with the captured content. */
final class ButtonContent implements F2.Function2 {
    /**
     * changed is the value AppTheme's caller passed, not the computed dirty.
     */
    final int changed;
    final int id;
    final C0.c_2 content;

    ButtonContent(int changed, int id, C0.c_2 content) {
        this.changed = changed;
        this.id = id;
        this.content = content;
    }

    @Override public final Object invoke(Object p1, Object p2) {
        // Always runs AppTheme; id is stored but not read in invoke.
        ThemeComponentsKt.AppTheme(content, (u0.o_2) p1, u0.d_2.U(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}

/** SettingSwitch's click: hands the opposite of the captured checked value to onChange. */
final class ToggleFlagAction implements F2.a_2 {
    /**
     * checked is fixed at construction, and SettingSwitch builds a new action when checked is
     * reported changed.
     */
    final F2.c_2 onChange;
    final boolean checked;

    ToggleFlagAction(F2.c_2 onChange, boolean checked) {
        this.onChange = onChange;
        this.checked = checked;
    }

    @Override public final Object a() {
        // With checked true, a click sends false. The action never updates its own checked, so
        // several clicks before a rebuild all send the same value.
        onChange.invoke(!checked);
        return kotlin.Unit.INSTANCE;
    }
}
