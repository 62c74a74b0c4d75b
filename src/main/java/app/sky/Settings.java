/*
 * Persists the sky view's options. The constructor reads each layer switch, slider value, manual
 * and last-known location, and the eyepiece list from the private "zenit" SharedPreferences,
 * falling back to built-in defaults. It wraps each value with u0.d_2.J into a field that callers
 * read and change through getValue and setValue. Within this class, values are written only by
 * saveSettings, which copies every one back under the same keys through a single editor. Eyepieces
 * are stored as a JSON array of objects keyed n, f, a and b. The telescope formulas and the
 * Kotlin-facing accessors work from the current field values.
 */
package app.sky;

import android.content.SharedPreferences;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import u0.c0_2;

import androidx.compose.runtime.MutableState;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class Settings {
    public final c0_2<Boolean> constellationLabels;
    public final c0_2<Boolean> constellationLines;
    public final SharedPreferences prefs;
    public final c0_2<Boolean> boundaries;
    public final c0_2<Boolean> starLabels;
    public final c0_2<Boolean> galacticAxes;
    public final c0_2<Boolean> equatorialGrid;
    public final c0_2<Boolean> eclipticLine;
    public final c0_2<Boolean> horizonGrid;
    public final c0_2 milkyWay;
    public final c0_2<Boolean> deepSkyObjects;
    public final c0_2<Boolean> planets;
    public final c0_2 transitLines;
    public final c0_2 transitStars;
    public final c0_2<Boolean> satellites;
    public final c0_2<Boolean> comets;
    public final c0_2 atmosphere;
    public final c0_2 ground;
    public final c0_2<Boolean> eyepieceView;
    public final c0_2 redMode;
    public final c0_2 cameraOverlay;
    public final c0_2 autoGyro;
    public final c0_2 nightCamera;
    public final c0_2 magnitudeLimit;
    public final c0_2 starScale;
    public final c0_2 smoothing;
    public final c0_2 cameraOpacity;
    public final c0_2 telescopeFocal;
    public final c0_2 telescopeDiameter;
    public final c0_2<Float> finderMagnification;
    /**
     * latitude and longitude hold null when no manual location is stored or when the stored text
     * is not a number.
     */
    public final c0_2 latitude;
    public final c0_2 longitude;
    /**
     * The last-known position is stored as floats and widened to Double on load.
     */
    public final c0_2 lastLatitude;
    public final c0_2 lastLongitude;
    public final c0_2 lastAltitude;
    /**
     * Holds a List of Eyepiece; getEyepieces casts the value back.
     */
    public final c0_2 eyepieces;

    /**
     * Reads the stored boolean, or def when the key is absent, and wraps it. The key must match
     * the one saveSettings writes for that field.
     */
    public final c0_2 boolState(String key, boolean def) {
        return u0.d_2.J(this.prefs.getBoolean(key, def), u0.P_2.N);
    }

    /**
     * Works like boolState for floats; a key stored with another type makes getFloat throw
     * ClassCastException.
     */
    public final c0_2 floatState(String key, float def) {
        return u0.d_2.J(this.prefs.getFloat(key, def), u0.P_2.N);
    }

    public final List<Eyepiece> getEyepieces() {
        return (List) this.eyepieces.getValue();
    }

    /**
     * Computes 5·log10(tel_d) + 2. With the default 127, log10 gives 2.104, so the result is about
     * 12.5. A diameter of 0 gives negative infinity.
     */
    public final double limitingMagnitude() {
        return Math.log10(((Number) this.telescopeDiameter.getValue()).floatValue()) * 5 + 2;
    }

    public Settings(Context activity) {
        // Mode 0 is MODE_PRIVATE, so the file is readable only by this app.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("zenit", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
        this.constellationLines = boolState("l_const", true);
        this.constellationLabels = boolState("l_constn", true);
        this.boundaries = boolState("l_bounds", false);
        this.starLabels = boolState("l_starn", true);
        this.galacticAxes = boolState("l_gaa", false);
        this.equatorialGrid = boolState("l_geq", false);
        this.eclipticLine = boolState("l_ecl", true);
        this.horizonGrid = boolState("l_hor", true);
        this.milkyWay = boolState("l_mw", true);
        this.deepSkyObjects = boolState("l_dso", true);
        this.planets = boolState("l_pl", true);
        this.transitLines = boolState("l_trn", true);
        this.transitStars = boolState("l_trs", false);
        this.satellites = boolState("l_sat", true);
        this.comets = boolState("l_com", true);
        this.atmosphere = boolState("l_atm", true);
        this.ground = boolState("l_gnd", true);
        this.eyepieceView = boolState("l_eye", false);
        this.redMode = boolState("red", false);
        this.cameraOverlay = boolState("cam", false);
        this.autoGyro = boolState("autogyro", true);
        this.nightCamera = boolState("nightcam", true);
        this.magnitudeLimit = floatState("maglim", 6.5f);
        this.starScale = floatState("starscale", 1.0f);
        this.smoothing = floatState("smooth", 0.6f);
        this.cameraOpacity = floatState("camop", 0.85f);
        this.telescopeFocal = floatState("tel_f", 1000.0f);
        this.telescopeDiameter = floatState("tel_d", 127.0f);
        this.finderMagnification = floatState("finder", 7.0f);
        // Manual coordinates are stored as strings so that a missing key can mean no manual
        // location; text that does not parse also becomes null.
        String latText = this.prefs.getString("lat", null);
        this.latitude = u0.d_2.J(latText != null ? StringsKt.toDoubleOrNull(latText) : null, u0.P_2.N);
        String lonText = this.prefs.getString("lon", null);
        this.longitude = u0.d_2.J(lonText != null ? StringsKt.toDoubleOrNull(lonText) : null, u0.P_2.N);
        this.lastLatitude = u0.d_2.J(Double.valueOf(this.prefs.getFloat("last_lat", 41.9f)), u0.P_2.N);
        this.lastLongitude = u0.d_2.J(Double.valueOf(this.prefs.getFloat("last_lon", 12.5f)), u0.P_2.N);
        this.lastAltitude = u0.d_2.J(Double.valueOf(this.prefs.getFloat("last_alt", 50.0f)), u0.P_2.N);
        String eyepiecesJson = this.prefs.getString("eyepieces", null);
        // Defaults are used when nothing is stored or the stored JSON cannot be parsed
        List eyepieces = CollectionsKt.listOf(new Eyepiece[]{new Eyepiece(20.0d, 50.0d, 1.0d, "20 mm"), new Eyepiece(4.0d, 50.0d, 1.0d, "4 mm"), new Eyepiece(20.0d, 50.0d, 3.0d, "20 mm + Barlow 3x")});
        if (eyepiecesJson != null) {
            try {
                JSONArray jsonEyepieces = new JSONArray(eyepiecesJson);
                int length = jsonEyepieces.length();
                ArrayList destination = new ArrayList(length);
                for (int index = 0; index < length; index++) {
                    JSONObject item = jsonEyepieces.getJSONObject(index);
                    String name = item.getString("n");
                    Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                    // The barlow factor b is optional and defaults to 1.0, while n, f and a are
                    // required; a missing one throws into the catch.
                    destination.add(new Eyepiece(item.getDouble("f"), item.getDouble("a"), item.optDouble("b", 1.0d), name));
                }
                // The list is assigned only after the whole loop, so one bad entry leaves all
                // three defaults in place rather than a partial list.
                eyepieces = destination;
            } catch (Throwable th) {
                // The caught failure is discarded.
                ResultKt.createFailure(th);
            }
        }
        this.eyepieces = u0.d_2.J(eyepieces, u0.P_2.N);
    }

    /**
     * Multiplies the telescope focal length by the barlow factor and divides by the eyepiece focal
     * length. Example: 1000 with a 20 eyepiece gives 50× with barlow 1 and 150× with barlow 3. A
     * zero focalLength gives infinity.
     */
    public final double magnificationOf(Eyepiece eyepiece) {
        Intrinsics.checkNotNullParameter(eyepiece, "e");
        return (((Number) this.telescopeFocal.getValue()).doubleValue() * eyepiece.barlow) / eyepiece.focalLength;
    }

    /**
     * The true field is in the units of apparentField. Example: 50 / 50× = 1, or about 0.33 at
     * 150×.
     */
    public final double eyepieceFov(Eyepiece eyepiece) {
        Intrinsics.checkNotNullParameter(eyepiece, "e");
        return eyepiece.apparentField / magnificationOf(eyepiece);
    }

    public final Double getLatitude() { return (Double) this.latitude.getValue(); }

    /**
     * Stages every value in one editor and applies it once at the end. If anything throws first,
     * apply is never reached and nothing is stored.
     */
    public final void saveSettings() {
        try {
            final SharedPreferences.Editor edit = this.prefs.edit();
            // These keys must match the ones the constructor reads, or saved switches will load as
            // defaults.
            for (Pair pair : (List<Pair>) CollectionsKt.listOf(new Pair[]{new Pair("l_const", this.constellationLines), new Pair("l_constn", this.constellationLabels), new Pair("l_bounds", this.boundaries), new Pair("l_starn", this.starLabels), new Pair("l_gaa", this.galacticAxes), new Pair("l_geq", this.equatorialGrid), new Pair("l_ecl", this.eclipticLine), new Pair("l_hor", this.horizonGrid), new Pair("l_mw", this.milkyWay), new Pair("l_dso", this.deepSkyObjects), new Pair("l_pl", this.planets), new Pair("l_trn", this.transitLines), new Pair("l_trs", this.transitStars), new Pair("l_sat", this.satellites), new Pair("l_com", this.comets), new Pair("l_atm", this.atmosphere), new Pair("l_gnd", this.ground), new Pair("l_eye", this.eyepieceView), new Pair("red", this.redMode), new Pair("cam", this.cameraOverlay), new Pair("autogyro", this.autoGyro), new Pair("nightcam", this.nightCamera)})) {
                edit.putBoolean((String) pair.getFirst(), (Boolean) ((u0.V_2) pair.getSecond()).getValue());
            }
            for (Pair pair2 : (List<Pair>) CollectionsKt.listOf(new Pair[]{new Pair("maglim", this.magnitudeLimit), new Pair("starscale", this.starScale), new Pair("smooth", this.smoothing), new Pair("camop", this.cameraOpacity), new Pair("tel_f", this.telescopeFocal), new Pair("tel_d", this.telescopeDiameter), new Pair("finder", this.finderMagnification)})) {
                edit.putFloat((String) pair2.getFirst(), ((Number) ((u0.V_2) pair2.getSecond()).getValue()).floatValue());
            }

            final Double lat = (Double) this.latitude.getValue();
            // A null coordinate passed to putString removes the key, so the next load sees no
            // manual location.
            SharedPreferences.Editor latEditor = edit.putString("lat", lat != null ? lat.toString() : null);
            final Double lon = (Double) this.longitude.getValue();

            // The last position is written as floats, so it reloads with float precision only.
            latEditor.putString("lon", lon != null ? lon.toString() : null).putFloat("last_lat", (float) ((Number) this.lastLatitude.getValue()).doubleValue()).putFloat("last_lon", (float) ((Number) this.lastLongitude.getValue()).doubleValue()).putFloat("last_alt", (float) ((Number) this.lastAltitude.getValue()).doubleValue());

            JSONArray array = new JSONArray();
            Iterator<Eyepiece> it = getEyepieces().iterator();
            while (it.hasNext()) {
                Eyepiece e = it.next();
                // Keys n, f, a and b match the parser in the constructor. JSONObject.put throws
                // for a NaN or infinite double, and the catch below rethrows that.
                array.put(new JSONObject().put("n", e.name).put("f", e.focalLength).put("a", e.apparentField).put("b", e.barlow));
            }
            // apply() updates the in-memory preferences at once and writes the file in the
            // background.
            edit.putString("eyepieces", array.toString()).apply();
        } catch (Throwable thrown) {
            // Rethrows the original throwable without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is unchecked after
        // erasure, so any Throwable, checked or not, leaves here as itself. The return type only
        // lets callers write throw.
        throw (T) thrown;
    }

    // Kotlin callers' names. Where a name would be one of the state fields above, the value is
    // named after its preference key (maglim, smooth, camop, lastLat...).
    private boolean bool(c0_2 state) { return (Boolean) state.getValue(); }
    /**
     * Accepts any Number, so the float sliders and the Double positions both read as double.
     */
    private double number(c0_2 state) { return ((Number) state.getValue()).doubleValue(); }
    public final List<Eyepiece> eyepieces() { return getEyepieces(); }
    public final double getLimitingMagnitude() { return limitingMagnitude(); }
    public final double magnification(Eyepiece eyepiece) { return magnificationOf(eyepiece); }
    public final double trueField(Eyepiece eyepiece) { return eyepieceFov(eyepiece); }
    public final void save() { saveSettings(); }
    /**
     * Saves every setting, not only the location.
     */
    public final void saveManualLocation() { saveSettings(); }
    /** The manual position (latitude, longitude), or null when the fixes are used. */
    public final kotlin.Pair<Double, Double> manualLocation() {
        // Both manual coordinates must be non-null; if either is missing, the result is null.
        return getManualLatitude() == null || getManualLongitude() == null ? null : new kotlin.Pair<>(getManualLatitude(), getManualLongitude());
    }
    /** Writes the current values, the sliders' too (ValueUpdater doesn't save those). */
    public final void refresh() { saveSettings(); }
    /**
     * Setting null clears a manual coordinate from storage at the next save.
     */
    public final Double getManualLatitude() { return (Double) latitude.getValue(); }
    public final void setManualLatitude(Double value) { latitude.setValue(value); }
    public final Double getManualLongitude() { return (Double) longitude.getValue(); }
    public final void setManualLongitude(Double value) { longitude.setValue(value); }
    /**
     * The setters change the state, which is persisted only at the next saveSettings.
     */
    public final double getLastLat() { return number(lastLatitude); }
    public final void setLastLat(double value) { lastLatitude.setValue(value); }
    public final double getLastLon() { return number(lastLongitude); }
    public final void setLastLon(double value) { lastLongitude.setValue(value); }
    public final double getLastAlt() { return number(lastAltitude); }
    public final void setLastAlt(double value) { lastAltitude.setValue(value); }
    public final double getMaglim() { return number(magnitudeLimit); }
    public final double getSmooth() { return number(smoothing); }
    public final float getCamop() { return (float) number(cameraOpacity); }
    public final float getStarSize() { return (float) number(starScale); }
    public final boolean getCameraOn() { return bool(cameraOverlay); }
    public final boolean getNightRed() { return bool(redMode); }
    /**
     * Reads the same state as getNightRed.
     */
    public final boolean getNightMode() { return bool(redMode); }
    /**
     * Flips red mode and saves all settings at once.
     */
    public final void toggleNightRed() { redMode.setValue(!bool(redMode)); saveSettings(); }
    public final boolean getPreferGyroscope() { return bool(autoGyro); }
    public final boolean getShowPlanets() { return bool(planets); }
    public final boolean getShowDeepSky() { return bool(deepSkyObjects); }
    public final boolean getShowSatellites() { return bool(satellites); }
    public final boolean getShowSmallBodies() { return bool(comets); }
    public final boolean getShowMilkyWay() { return bool(milkyWay); }
    public final boolean getShowAtmosphere() { return bool(atmosphere); }
    public final boolean getShowGround() { return bool(ground); }
    /** Tonight's hourly tracks of the Sun, Moon and planets (layer "transitLines"). */
    public final boolean getPlanIncludeDeepSky() { return bool(transitLines); }
    /** Tonight's daily paths of the planets (layer "transitStars"). */
    public final boolean getPlanIncludePlanets() { return bool(transitStars); }
    /**
     * Returns the cameraOverlay object itself, cast, so writes through it change the value that
     * saveSettings stores under "cam".
     */
    @SuppressWarnings("unchecked")
    public final MutableState<Boolean> getCameraEnabled() { return (MutableState<Boolean>) (Object) cameraOverlay; }
    /**
     * Returns the nightCamera object itself, which is stored under "nightcam".
     */
    @SuppressWarnings("unchecked")
    public final MutableState<Boolean> getLowLightMode() { return (MutableState<Boolean>) (Object) nightCamera; }
    /** The calibration's method name as last saved ("" or "Nessuna" when uncalibrated). */
    public final String getCalibrationName() { return prefs.getString("cal_method", ""); }
}
