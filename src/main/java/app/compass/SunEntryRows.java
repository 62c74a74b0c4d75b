/*
 * Renders one row of a lazy list per index, in one of two forms chosen by id. Id 0 reads a
 * (SkyTarget, String) pair and shows the target name, the text and, when a position can be
 * computed, one more line; any other id reads an InfoEntry and shows title, subtitle with optional
 * magnitude, a time line and the constellation text. Both forms make the row clickable through a
 * SelectEntryAction that selects the target and resets the alignment step, then call e1_2.c with
 * ColorValues.colorScrim. The list, view model and alignment state are shared by every row built
 * from one instance.
 */
package app.compass;

import A.L0_2;
import app.sky.InfoEntry;
import io.github.quadevan.astronomy.Observer;
import app.sky.SkyMathKt;
import app.sky.SkyTarget;
import app.sky.SkyViewModel;
import app.sky.Vector3;
import java.util.Arrays;
import java.util.List;
import app.state.M2_2;
import app.state.e1_2;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class SunEntryRows extends kotlin.jvm.internal.Lambda implements F2.Function4 {
    public final int id;
    /**
     * Items read by row index; elements must be pairs for id 0 and InfoEntry for any other id, or
     * the cast throws.
     */
    public final List position;
    public final SkyViewModel sunCalc;
    public final AlignmentState navigator;

    public SunEntryRows(List list, SkyViewModel skyViewModel, AlignmentState alignmentState,
                        int id
    ) {
        super(4);
        this.id = id;
        this.position = list;
        this.sunCalc = skyViewModel;
        this.navigator = alignmentState;
    }

    /**
     * p1 is the list scope, p2 the row index, p3 the composer and p4 the changed flags; both
     * branches derive the same dirty bits before any drawing code.
     */
    @Override public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        switch (this.id) {
            case 0: {
                // Row for a (target, description) pair with the target's current altitude
                androidx.compose.foundation.lazy.a_2 scope = (androidx.compose.foundation.lazy.a_2) p1;
                int index = ((Number) p2).intValue();
                u0.o_2 $composer = (u0.o_2) p3;
                int $changed = ((Number) p4).intValue();
                SkyViewModel sunCalc = this.sunCalc;
                int dirty;
                // When bits 2 and 4 of $changed are both clear, bit 4 or bit 2 is added according
                // to g(scope); otherwise $changed is kept as is.
                if (($changed & 6) == 0) {
                    dirty = ($composer.g(scope) ? 4 : 2) | $changed;
                } else {
                    dirty = $changed;
                }
                // Bit 32 or 16 is added from e(index) only when bits 16 and 32 of $changed are
                // clear. The mask 0x93 then needs bits 2, 16 and 128 set and bit 1 clear: $changed
                // 128 with both checks false gives 2|128|16 = 146, which matches and leaves the
                // choice to C(), while $changed 0 gives 18 and always draws.
                if (((($changed & 0x30) == 0 ? dirty | ($composer.e(index) ? 32 : 16) : dirty) & 0x93) == 146
                        && $composer.C()) {
                    $composer.Q();
                } else {
                    // List.get throws for an index outside the list; the element is cast to
                    // kotlin.Pair and its halves to SkyTarget and String.
                    kotlin.Pair item = (kotlin.Pair) this.position.get(index);
                    // Every V(...) in this branch is matched by a later q(false) and every Y() by
                    // a later q(true), nested in reverse order; keep them paired when adding or
                    // removing content.
                    $composer.V(2039844511);
                    SkyTarget target = (SkyTarget) item.getFirst();
                    String description = (String) item.getSecond();
                    Object result;
                    // The observer is checked inside the try, so a null observer throws there and
                    // is caught like any failure of positionOf; both end as a failure result
                    // instead of stopping the row.
                    try {
                        Observer observer = sunCalc.getObserver();
                        Intrinsics.checkNotNull(observer);
                        result = sunCalc.positionOf(target, observer);
                    } catch (Throwable e) {
                        result = ResultKt.createFailure(e);
                    }
                    // A failure result counts as no position. In that case the altitude
                    // line further down is left out.
                    Vector3 vector = result instanceof Vector3 ? (Vector3) result : null;
                    G0.o_2 clipped = W0.c_2.l(androidx.compose.foundation.layout.c_2.a, h0.e_2.a(12));
                    $composer.V(342899765);
                    boolean invalid = $composer.i(sunCalc) | $composer.g(target);
                    AlignmentState navigator = this.navigator;
                    invalid = invalid | $composer.g(navigator);
                    Object remembered = $composer.L();
                    // The action gets id 0 and the target itself; a new one is built and passed to
                    // e0 only when a check on sunCalc, target or navigator is true or L() returns
                    // u0.l_2.a, otherwise the object from L() is reused.
                    if (invalid || remembered == u0.l_2.a) {
                        remembered = new SelectEntryAction(sunCalc, target, navigator, 0);
                        $composer.e0(remembered);
                    }
                    F2.Function0 onClick = (F2.Function0) remembered;
                    $composer.q(false);
                    G0.o_2 rowModifier = androidx.compose.foundation.layout.b_2.i(androidx.compose.foundation.a_2.e(clipped,
                            false, null, onClick, 7), 0.0F, 10, 1);
                    b0.f0_2 rowPolicy = b0.e0_2.b(b0.j_2.a, G0.b_2.R, $composer, 0);
                    int rowKey = $composer.getCompoundKeyHash();
                    u0.f0_2 rowLocals = $composer.n();
                    G0.o_2 rowMaterialized = G0.a_2.d(rowModifier, $composer);
                    e1.i_2 nodeFactory = e1.j_2.b;
                    $composer.Y();
                    // Every node here follows the same steps: inserting picks m(nodeFactory) or h0(). Then
                    // policy, locals, key and modifier are set in that order. The key setter runs
                    // only when inserting or the stored value differs from the key.
                    if ($composer.getInserting()) {
                        $composer.m(nodeFactory);
                    } else {
                        $composer.h0();
                    }
                    e1.h_2 setPolicy = e1.j_2.f;
                    u0.d_2.Q(setPolicy, rowPolicy, $composer);
                    e1.h_2 setLocals = e1.j_2.e;
                    u0.d_2.Q(setLocals, rowLocals, $composer);
                    e1.h_2 setKey = e1.j_2.g;
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.L(), rowKey)) {
                        L0_2.q(rowKey, $composer, rowKey, setKey);
                    }
                    e1.h_2 setModifier = e1.j_2.d;
                    u0.d_2.Q(setModifier, rowMaterialized, $composer);
                    // The inner column gets b0.g0_2.a(1.0F) with b0.j_2.c and G0.b_2.U for its
                    // policy, and reuses the node factory and the four setters fetched for the
                    // row.
                    G0.o_2 columnModifier = b0.g0_2.a(1.0F);
                    b0.u_2 columnPolicy = b0.s_2.a(b0.j_2.c, G0.b_2.U, $composer, 0);
                    int columnKey = $composer.getCompoundKeyHash();
                    u0.f0_2 columnLocals = $composer.n();
                    G0.o_2 columnMaterialized = G0.a_2.d(columnModifier, $composer);
                    $composer.Y();
                    if ($composer.getInserting()) {
                        $composer.m(nodeFactory);
                    } else {
                        $composer.h0();
                    }
                    u0.d_2.Q(setPolicy, columnPolicy, $composer);
                    u0.d_2.Q(setLocals, columnLocals, $composer);
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.L(), columnKey)) {
                        L0_2.q(columnKey, $composer, columnKey, setKey);
                    }
                    u0.d_2.Q(setModifier, columnMaterialized, $composer);
                    // The name uses captionStyle copied with s1.y_2.N as the only changed
                    // argument; the description below uses valueStyle unchanged.
                    M2_2.b(sunCalc.nameOf(target), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            app.model.columns.H_2.a(TextStyles.captionStyle, 0L, 0L, s1.y_2.N, null, null, 0L, 0, 0L, null, null, 16777211),
                            $composer, 0, 0, 65534);
                    app.model.columns.H_2 valueStyle = TextStyles.valueStyle;
                    M2_2.b(description, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            valueStyle, $composer, 0, 0, 65534);
                    $composer.q(true);
                    // The position line comes after the column's q(true) and before the outer one;
                    // when vector is null nothing is emitted between this V and its q(false).
                    $composer.V(-1941168719);
                    if (vector != null) {
                        // Only a value strictly above 0.0 shows rounded degrees in colorSuccess,
                        // so 23.6 gives alto 24°; 0.0 or below shows the fixed text in colorMuted.
                        // latitudeOf is called once for each of its three uses, and String.format
                        // uses the default locale.
                        M2_2.b(SkyMathKt.latitudeOf(vector) > 0.0
                                        ? String.format("alto %.0f\u00b0",
                                        Arrays.copyOf(new Object[]{Double.valueOf(SkyMathKt.latitudeOf(vector))}, 1))
                                        : "sotto l'orizzonte",
                                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                app.model.columns.H_2.a(valueStyle,
                                        SkyMathKt.latitudeOf(vector) > 0.0 ? ColorValues.colorSuccess : ColorValues.colorMuted,
                                        0L, null, null, null, 0L, 0, 0L, null, null, 16777214),
                                $composer, 0, 0, 65534);
                    }
                    $composer.q(false);
                    $composer.q(true);
                    // e1_2.c with colorScrim is called after the row for every index, the last one
                    // included.
                    e1_2.c(null, 0.0F, ColorValues.colorScrim, $composer, 0);
                    $composer.q(false);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Row for an InfoEntry: title, subtitle with magnitude, time and extra text
                androidx.compose.foundation.lazy.a_2 scope = (androidx.compose.foundation.lazy.a_2) p1;
                int index = ((Number) p2).intValue();
                u0.o_2 $composer = (u0.o_2) p3;
                int $changed = ((Number) p4).intValue();
                int dirty;
                if (($changed & 6) == 0) {
                    dirty = ($composer.g(scope) ? 4 : 2) | $changed;
                } else {
                    dirty = $changed;
                }
                // Same dirty computation as branch 0: bits 2, 16 and 128 set with bit 1 clear, as
                // with $changed 128, leave the choice to C().
                if (((($changed & 0x30) == 0 ? dirty | ($composer.e(index) ? 32 : 16) : dirty) & 0x93) == 146
                        && $composer.C()) {
                    $composer.Q();
                } else {
                    // The element must be an InfoEntry; SelectEntryAction gets the whole entry
                    // with id 1 and reads its target only when the click runs.
                    InfoEntry entry = (InfoEntry) this.position.get(index);
                    $composer.V(1942467888);
                    G0.l_2 modifierCompanion = G0.l_2.a;
                    G0.o_2 clipped = W0.c_2.l(androidx.compose.foundation.layout.c_2.a, h0.e_2.a(12));
                    $composer.V(755398425);
                    SkyViewModel sunCalc = this.sunCalc;
                    boolean invalid = $composer.i(sunCalc) | $composer.g(entry);
                    AlignmentState navigator = this.navigator;
                    invalid = invalid | $composer.g(navigator);
                    Object remembered = $composer.L();
                    // Rebuilt and passed to e0 only when a check on sunCalc, entry or navigator is
                    // true or L() returns u0.l_2.a; otherwise the object from L() is reused.
                    if (invalid || remembered == u0.l_2.a) {
                        remembered = new SelectEntryAction(sunCalc, entry, navigator, 1);
                        $composer.e0(remembered);
                    }
                    F2.Function0 onClick = (F2.Function0) remembered;
                    $composer.q(false);
                    G0.o_2 rowModifier = androidx.compose.foundation.layout.b_2.i(androidx.compose.foundation.a_2.e(clipped,
                            false, null, onClick, 7), 0.0F, 10, 1);
                    G0.f_2 rowAlignment = G0.b_2.S;
                    // Unlike branch 0, the row uses G0.b_2.S and passes 48 as the flags argument.
                    b0.f0_2 rowPolicy = b0.e0_2.b(b0.j_2.a, rowAlignment, $composer, 48);
                    int rowKey = $composer.getCompoundKeyHash();
                    u0.f0_2 rowLocals = $composer.n();
                    G0.o_2 rowMaterialized = G0.a_2.d(rowModifier, $composer);
                    e1.i_2 nodeFactory = e1.j_2.b;
                    $composer.Y();
                    if ($composer.getInserting()) {
                        $composer.m(nodeFactory);
                    } else {
                        $composer.h0();
                    }
                    e1.h_2 setPolicy = e1.j_2.f;
                    u0.d_2.Q(setPolicy, rowPolicy, $composer);
                    e1.h_2 setLocals = e1.j_2.e;
                    u0.d_2.Q(setLocals, rowLocals, $composer);
                    e1.h_2 setKey = e1.j_2.g;
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.L(), rowKey)) {
                        L0_2.q(rowKey, $composer, rowKey, setKey);
                    }
                    e1.h_2 setModifier = e1.j_2.d;
                    u0.d_2.Q(setModifier, rowMaterialized, $composer);
                    G0.o_2 columnModifier = b0.g0_2.a(1.0F);
                    // columnArrangement is kept in a local because the side column below reuses it
                    // with a different alignment.
                    b0.d_2 columnArrangement = b0.j_2.c;
                    b0.u_2 columnPolicy = b0.s_2.a(columnArrangement, G0.b_2.U, $composer, 0);
                    int columnKey = $composer.getCompoundKeyHash();
                    u0.f0_2 columnLocals = $composer.n();
                    G0.o_2 columnMaterialized = G0.a_2.d(columnModifier, $composer);
                    $composer.Y();
                    if ($composer.getInserting()) {
                        $composer.m(nodeFactory);
                    } else {
                        $composer.h0();
                    }
                    u0.d_2.Q(setPolicy, columnPolicy, $composer);
                    u0.d_2.Q(setLocals, columnLocals, $composer);
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.L(), columnKey)) {
                        L0_2.q(columnKey, $composer, columnKey, setKey);
                    }
                    u0.d_2.Q(setModifier, columnMaterialized, $composer);
                    M2_2.b(entry.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            app.model.columns.H_2.a(TextStyles.captionStyle, 0L, 0L, s1.y_2.N, null, null, 0L, 0, 0L, null, null, 16777211),
                            $composer, 0, 0, 65534);
                    Number magnitude = entry.magnitude;
                    // A null magnitude adds nothing to the subtitle; otherwise one decimal is
                    // added in the default locale, so 3.27 gives subtitle · mag 3.3.
                    String magnitudeText = magnitude != null
                            ? String.format(" \u00b7 mag %.1f",
                            Arrays.copyOf(new Object[]{Double.valueOf(magnitude.doubleValue())}, 1)) : "";
                    String subtitleText = entry.subtitle.concat(magnitudeText);
                    app.model.columns.H_2 valueStyle = TextStyles.valueStyle;
                    M2_2.b(subtitleText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            valueStyle, $composer, 0, 0, 65534);
                    $composer.q(true);
                    // A third node, built with G0.b_2.W and the bare modifier G0.l_2.a, comes
                    // after the text column's q(true) and holds the time line and the
                    // constellation text.
                    b0.u_2 sidePolicy = b0.s_2.a(columnArrangement, G0.b_2.W, $composer, 48);
                    int sideKey = $composer.getCompoundKeyHash();
                    u0.f0_2 sideLocals = $composer.n();
                    G0.o_2 sideMaterialized = G0.a_2.d(modifierCompanion, $composer);
                    $composer.Y();
                    if ($composer.getInserting()) {
                        $composer.m(nodeFactory);
                    } else {
                        $composer.h0();
                    }
                    u0.d_2.Q(setPolicy, sidePolicy, $composer);
                    u0.d_2.Q(setLocals, sideLocals, $composer);
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.L(), sideKey)) {
                        L0_2.q(sideKey, $composer, sideKey, setKey);
                    }
                    u0.d_2.Q(setModifier, sideMaterialized, $composer);
                    // The text from formatTime is joined with the pattern before formatting, so
                    // rightAscension 187.4 ends the line with · 187°.
                    M2_2.b(String.format(SkyScreens.formatTime(Long.valueOf(entry.epochMillis)).concat(" \u00b7 %.0f\u00b0"),
                                    Arrays.copyOf(new Object[]{Double.valueOf(entry.rightAscension)}, 1)),
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            TextStyles.smallStyle, $composer, 0, 0, 65534);
                    // The constellation text copies valueStyle with only the colour argument
                    // changed to colorHighlight.
                    app.model.columns.H_2 highlightStyle = app.model.columns.H_2.a(valueStyle, ColorValues.colorHighlight, 0L, null, null, null, 0L, 0,
                            0L, null, null, 16777214);
                    M2_2.b(entry.constellation, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            highlightStyle, $composer, 0, 0, 65534);
                    // The first q(true) pairs with the side node's Y() and the second with the
                    // row's, in reverse order of their Y() calls.
                    $composer.q(true);
                    $composer.q(true);
                    // As in branch 0, e1_2.c follows every row.
                    e1_2.c(null, 0.0F, ColorValues.colorScrim, $composer, 0);
                    $composer.q(false);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
