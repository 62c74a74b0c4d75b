/*
 * Composes a full-size box with a map view and a centered card over it, used to pick a visible
 * point from which a direction is derived. The map comes from a MapTaskFunction remembered against
 * the context and view model, and that function also receives the pickedPoint state. The card
 * reads pickedPoint. While it is null, the card shows instructions and a close button. Once a
 * point is set, it computes bearing and great-circle distance from the view model's position,
 * shows them with the angular error caused by GPS accuracy, and offers cancel and confirm buttons.
 * Confirmation goes through a ConfirmHandler that captures the bearing, the alignment state, the
 * view model and onUsePoint.
 */
package app.compass;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.Arrays;

import org.osmdroid.util.GeoPoint;

import app.sky.MapTaskFunction;
import app.sky.SkyMathKt;
import app.sky.SkyViewModel;
import app.state.InfoText;
import layouts.BoxMeasure;
import layouts.WeightModifiers;
import measure.BoxMeasurePolicy;
import node.NodeAppliers;
import node.NodeFactory;
import node.NodeKeys;
import runtime.ComposerUtils;
import support.ComposeSlots;
import ui.Alignment;
import ui.Modifier;
import ui.ModifierCompanion;
import ui.ModifierUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DirectionMapContent implements kotlin.jvm.functions.Function2 {
    /**
     * Holds the picked GeoPoint or null. Reading it in the card decides which branch is shown, and
     * the same state object is handed to the map factory.
     */
    public final MutableState pickedPoint;
    public final Context context;
    public final AlignmentState alignmentState;
    public final SkyViewModel viewModel;
    /**
     * Callback captured by the ConfirmHandler. It is also one of that handler's remember keys, so
     * a new lambda instance rebuilds the handler.
     */
    public final kotlin.jvm.functions.Function0 onUsePoint;

    public DirectionMapContent(Context context, SkyViewModel skyViewModel, MutableState stateHolder, AlignmentState alignmentState, kotlin.jvm.functions.Function0 actionLambda) {
        this.context = context;
        this.viewModel = skyViewModel;
        this.pickedPoint = stateHolder;
        this.alignmentState = alignmentState;
        this.onUsePoint = actionLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        runtime.Composer composer = (runtime.Composer) obj;
        // Work is done unless the low two bits of the incoming flags equal 2 and the composer
        // reports it may skip. For example, flags 2 with skipping allowed jumps to skipToGroupEnd,
        // while flags 0 or 3 always recompose.
        if ((((java.lang.Number) obj2).intValue() & 3) != 2 || !composer.isSkipping()) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            G0.o_2 fillElement = androidx.compose.foundation.layout.c_2.b;
            // The outer box policy uses top-start alignment. The map fills the box, and the card
            // sets its own center alignment below.
            BoxMeasurePolicy boxMeasurePolicyRememberBoxMeasurePolicy = BoxMeasure.rememberBoxMeasurePolicy(Alignment.topStart, false);
            int iCurrentCompoundKeyHash = composer.getCompoundKeyHash();
            runtime.CompositionLocal compositionLocalScopeCurrentCompositionLocalScope = composer.currentCompositionLocalScope();
            Modifier modifierMaterialize = ModifierUtils.materialize(fillElement, composer);
            // Node emission follows a fixed order: start the reusable node, create it when
            // inserting or reuse the existing one otherwise, then set measure policy, composition
            // locals, key hash and modifier. The same sequence repeats for the column and the row
            // below, and each node is closed later by endGroup(true).
            composer.startReusableNode();
            NodeFactory nodeFactory = NodeAppliers.CONSTRUCTOR;
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposerUtils.set(NodeAppliers.SET_MEASURE_POLICY, boxMeasurePolicyRememberBoxMeasurePolicy, composer);
            ComposerUtils.set(NodeAppliers.SET_RESOLVED_COMPOSITION_LOCALS, compositionLocalScopeCurrentCompositionLocalScope, composer);
            NodeKeys nodeKeys = NodeAppliers.SET_COMPOSITE_KEY_HASH;
            // The key hash is written only on first insertion or when the remembered value
            // differs, which avoids a redundant node update on every recomposition.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(iCurrentCompoundKeyHash))) {
                ComposeSlots.setCompositeKeyHash(iCurrentCompoundKeyHash, composer, iCurrentCompoundKeyHash, nodeKeys);
            }
            ComposerUtils.set(NodeAppliers.SET_MODIFIER, modifierMaterialize, composer);
            androidx.compose.foundation.layout.a_2 boxScope = androidx.compose.foundation.layout.a_2.a;
            // The map factory is remembered so it keeps its identity across recompositions. It is
            // rebuilt only when the context or view model instance changes, or when nothing is
            // stored yet. pickedPoint is not a key, so swapping the state object alone keeps the
            // old factory.
            composer.startReplaceableGroup(178580473);
            Context context = this.context;
            boolean zChanged = composer.changedInstance(context) | composer.changedInstance(this.viewModel);
            State stateHolder = this.pickedPoint;
            Object objRememberedValue = composer.rememberedValue();
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            if (zChanged || objRememberedValue == empty) {
                objRememberedValue = new MapTaskFunction(this.context, this.viewModel, stateHolder, 3);
                composer.updateRememberedValue(objRememberedValue);
            }
            composer.endGroup(false);
            // The remembered function and the fill modifier go to the view-interop call, so the
            // map fills the whole box behind the card.
            androidx.compose.ui.viewinterop.a_2.b((kotlin.jvm.functions.Function1) objRememberedValue, fillElement, null, composer, 48);
            Modifier modifierA = boxScope.a(companion, Alignment.center);
            G0.o_2 fillElement2 = androidx.compose.foundation.layout.c_2.a;
            float f = 12;
            Modifier modifierI = modifierA.then(fillElement2);
            layouts.PaddingValues paddingValues = new layouts.PaddingValues(3, 4);
            // Card modifier chain: centered in the box and filled by fillElement2. It is then
            // padded with the 3 and 4 padding values, wrapped with 12, given a rounded 22 card
            // background, and wrapped again with 16.
            Modifier modifierG = androidx.compose.foundation.layout.b_2.g(ThemeComponentsKt.cardBackground(androidx.compose.foundation.layout.b_2.g(ModifierUtils.padding(modifierI, paddingValues), f), shapes.CornerShapes.rounded(22), true), 16);
            layouts.ColumnBuilder columnBuilderRememberColumnMeasure = layouts.RowMeasure.rememberColumnMeasure(layouts.ColumnArrangement.top, Alignment.centerVertically, composer, 0);
            int iCurrentCompoundKeyHash2 = composer.getCompoundKeyHash();
            runtime.CompositionLocal compositionLocalScope2 = composer.currentCompositionLocalScope();
            Modifier modifierMaterialize2 = ModifierUtils.materialize(modifierG, composer);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposerUtils.set(NodeAppliers.SET_MEASURE_POLICY, columnBuilderRememberColumnMeasure, composer);
            ComposerUtils.set(NodeAppliers.SET_RESOLVED_COMPOSITION_LOCALS, compositionLocalScope2, composer);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(iCurrentCompoundKeyHash2))) {
                ComposeSlots.setCompositeKeyHash(iCurrentCompoundKeyHash2, composer, iCurrentCompoundKeyHash2, nodeKeys);
            }
            ComposerUtils.set(NodeAppliers.SET_MODIFIER, modifierMaterialize2, composer);
            // Reading the state value during composition subscribes this card to pickedPoint.
            // Setting or clearing the point recomposes it into the other branch.
            GeoPoint geoPoint = (GeoPoint) stateHolder.getValue();
            AlignmentState alignmentState = this.alignmentState;
            if (geoPoint == null) {
                composer.startReplaceableGroup(1815896311);
                InfoText.Text("Tocca sulla mappa un punto che vedi bene da qui", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.smallStyle, composer, 6, 0, 65534);
                InfoText.Text("Più è lontano (almeno qualche centinaio di metri), più la calibrazione è precisa.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.valueStyle, composer, 6, 0, 65534);
                layouts.SpacerBox.Spacer(androidx.compose.foundation.layout.c_2.e(companion, 10), composer);
                composer.startReplaceableGroup(-1326885034);
                // The close handler is remembered against alignmentState only. NavigationActions
                // with argument 16 is created again just when alignmentState changes.
                boolean zChanged2 = composer.changed(alignmentState);
                Object objRememberedValue2 = composer.rememberedValue();
                if (zChanged2 || objRememberedValue2 == empty) {
                    objRememberedValue2 = new NavigationActions(alignmentState, 16);
                    composer.updateRememberedValue(objRememberedValue2);
                }
                composer.endGroup(false);
                ThemeComponentsKt.BorderedButton("Chiudi", fillElement2, 0L, false, (F2.a_2) objRememberedValue2, composer, 3126, 4);
                composer.endGroup(false);
            } else {
                composer.startReplaceableGroup(1816322995);
                // Bearing uses the forward-azimuth formula from the view model's position to the
                // picked point. Example: from 0°,0° to 0°,1°, the atan2 numerator is sin(1°) and
                // the denominator is 0, giving 90°, due east.
                double latitude = this.viewModel.getLatitude();
                double longitude = this.viewModel.getLongitude();
                double pickedLatitude = geoPoint.getLatitude();
                double pickedLongitude = geoPoint.getLongitude();
                // Initial bearing from the current position to the picked point
                double lat1 = Math.toRadians(latitude);
                double lat2 = Math.toRadians(pickedLatitude);
                double deltaLon = Math.toRadians(pickedLongitude - longitude);
                double sinDeltaLon = Math.sin(deltaLon);
                double cosLat2 = Math.cos(lat2);
                double cosLat1 = Math.cos(lat1);
                double sinLat2CosLat1 = Math.sin(lat2) * cosLat1;
                double sinLat1 = Math.sin(lat1);
                double cosLat2SinLat1 = Math.cos(lat2) * sinLat1;
                double degrees = Math.toDegrees(Math.atan2(cosLat2 * sinDeltaLon, sinLat2CosLat1 - (Math.cos(deltaLon) * cosLat2SinLat1)));
                // atan2 yields −180 to 180 degrees. Adding 360 and taking the remainder maps this
                // to 0 up to 360, so −90 becomes 270 and 90 stays 90.
                double bearing = (degrees + 360) % 360;
                // Haversine distance in km (12742 km is the Earth's diameter)
                // a = sin²(Δφ/2) + cos φ1·cos φ2·sin²(Δλ/2). It is 0 when the two points coincide.
                double haversine = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + (Math.cos(lat2) * cosLat1 * Math.pow(Math.sin(deltaLon / 2), 2));
                // Continuing the example: a = sin²(0.5°) ≈ 7.6e-5, atan2(√a, √(1−a)) ≈ 0.008727
                // rad, and multiplying by 12742 gives about 111.2 km.
                double distanceKm = 12742.0d * Math.atan2(Math.sqrt(haversine), Math.sqrt(1 - haversine));
                // Distances under 1 km are shown in whole metres, so 0.4567 km becomes 457 m.
                // Longer distances are shown in km with two decimals, such as 111.19 km.
                // String.format uses the default locale, so the decimal separator follows the
                // device settings.
                String summary = "Direzione " + String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(bearing)}, 1)) + "° " + SkyMathKt.compassPoint(bearing) + " · distanza " + (distanceKm < 1.0d ? String.format("%.0f m", Arrays.copyOf(new Object[]{Double.valueOf(1000 * distanceKm)}, 1)) : String.format("%.2f km", Arrays.copyOf(new Object[]{Double.valueOf(distanceKm)}, 1)));
                ModifierCompanion companion3 = companion;
                InfoText.Text(summary, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.smallStyle, composer, 0, 0, 65534);
                // Angular error caused by the GPS accuracy (metres, 10 m if unknown) at this distance
                double errorDegrees;
                // A zero distance, as when the picked point equals the current position, would
                // divide by zero, so it takes the fixed value 99 instead. Otherwise the accuracy
                // in metres is turned into km and divided by the distance: 10 m at 0.5 km gives
                // atan(0.02) ≈ 1.146°, shown as ±1.1°.
                if (distanceKm > 0.0d) {
                    Float accuracy = this.viewModel.getAccuracy();
                    errorDegrees = Math.toDegrees(Math.atan((accuracy != null ? accuracy.floatValue() : 10.0f) / 1000.0d / distanceKm));
                } else {
                    errorDegrees = 99.0d;
                }
                InfoText.Text("Errore dovuto alla posizione GPS: circa ±" + String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(errorDegrees)}, 1)) + "°", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.valueStyle, composer, 0, 0, 65534);
                layouts.SpacerBox.Spacer(androidx.compose.foundation.layout.c_2.e(companion3, 10), composer);
                // The button row spaces its children 8 apart.
                layouts.RowArrangement rowArrangementRememberRowArrangement = layouts.RowBuilder.rememberRowArrangement(new layouts.ArrangementSpacing(8), Alignment.start, composer, 6);
                int iCurrentCompoundKeyHash3 = composer.getCompoundKeyHash();
                runtime.CompositionLocal compositionLocalScope3 = composer.currentCompositionLocalScope();
                Modifier modifierMaterialize3 = ModifierUtils.materialize(companion3, composer);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposerUtils.set(NodeAppliers.SET_MEASURE_POLICY, rowArrangementRememberRowArrangement, composer);
                ComposerUtils.set(NodeAppliers.SET_RESOLVED_COMPOSITION_LOCALS, compositionLocalScope3, composer);
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(iCurrentCompoundKeyHash3))) {
                    ComposeSlots.setCompositeKeyHash(iCurrentCompoundKeyHash3, composer, iCurrentCompoundKeyHash3, nodeKeys);
                }
                ComposerUtils.set(NodeAppliers.SET_MODIFIER, modifierMaterialize3, composer);
                // Weights 1 and 1.5 split the row's free width 40% to 60% between the cancel and
                // confirm buttons.
                Modifier modifierWeight = WeightModifiers.weight(1.0f);
                composer.startReplaceableGroup(-1655536747);
                // The cancel handler is NavigationActions with argument 17, remembered against
                // alignmentState like the close handler.
                boolean zChanged3 = composer.changed(alignmentState);
                Object objRememberedValue3 = composer.rememberedValue();
                if (zChanged3 || objRememberedValue3 == empty) {
                    objRememberedValue3 = new NavigationActions(alignmentState, 17);
                    composer.updateRememberedValue(objRememberedValue3);
                }
                composer.endGroup(false);
                ThemeComponentsKt.BorderedButton("Annulla", modifierWeight, 0L, false, (F2.a_2) objRememberedValue3, composer, 3078, 4);
                Modifier modifierWeight2 = WeightModifiers.weight(1.5f);
                long j = Colors.colorAccent;
                composer.startReplaceableGroup(-1655532621);
                // The confirm handler captures the bearing by value, so bearing is a remember key
                // through changedDouble; without it, a newly picked point would confirm the
                // previous bearing. The handler is also rebuilt when alignmentState, the view
                // model instance or onUsePoint changes.
                boolean zChanged4 = composer.changed(alignmentState) | composer.changedDouble(bearing) | composer.changedInstance(this.viewModel);
                kotlin.jvm.functions.Function0 actionLambda = this.onUsePoint;
                zChanged4 = zChanged4 | composer.changed(actionLambda);
                Object objRememberedValue4 = composer.rememberedValue();
                if (zChanged4 || objRememberedValue4 == empty) {
                    objRememberedValue4 = new ConfirmHandler(alignmentState, bearing, this.viewModel, actionLambda);
                    composer.updateRememberedValue(objRememberedValue4);
                }
                composer.endGroup(false);
                ThemeComponentsKt.BorderedButton("Usa questo punto", modifierWeight2, j, false, (F2.a_2) objRememberedValue4, composer, 6, 8);
                // Closes the row node, then the picked-point replaceable group.
                composer.endGroup(true);
                composer.endGroup(false);
            }
            // Closes the card's column node, then the outer box node, matching the two
            // startReusableNode calls made before the branch.
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            // Skipping leaves all previously emitted nodes and remembered values as they were.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
