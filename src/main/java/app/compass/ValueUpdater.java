/*
 * Applies one edited value to a Settings field, with the field and the input type picked by mode.
 * Modes 0, 13 and 14 take a Float, modes 2, 3 and 4 take text that must parse as a float, and the
 * remaining modes take a Boolean. Each Boolean mode, and each text mode whose parse succeeds,
 * calls saveSettings right after writing.
 */
package app.compass;

import app.sky.Settings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ValueUpdater implements F2.c_2 {
    public final int mode;
    public final Settings settings;

    /**
     * Settings comes first and the mode second, the reverse of the field order.
     */
    public ValueUpdater(Settings settings, int i) {
        this.mode = i;
        this.settings = settings;
    }

    @Override
    public final Object i(Object obj) {
        switch (this.mode) {
            case 0:
                Float f = (Float) obj;
                // Calling getClass() on the cast value makes a null argument throw before the
                // setting is touched; the Boolean modes from 5 on get the same effect from
                // booleanValue().
                f.getClass();
                // Mode 0 sets cameraOpacity without calling saveSettings.
                this.settings.cameraOpacity.setValue(f);
                return kotlin.Unit.INSTANCE;
            case 1:
                Boolean bool = (Boolean) obj;
                bool.getClass();
                Settings settings = this.settings;
                // Mode 1 writes eyepieceView and saves at once, using getClass() for its null
                // check.
                settings.eyepieceView.setValue(bool);
                settings.saveSettings();
                return kotlin.Unit.INSTANCE;
            case 2:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "it");
                // toFloatOrNull rejects text it cannot parse, so "1200" stores 1200, while
                // "1200,5" or an empty string gives null and the edit is dropped without saving or
                // reporting anything.
                Number number = StringsKt.toFloatOrNull(str);
                if (number != null) {
                    float floatValue = number.floatValue();
                    Settings settings2 = this.settings;
                    // No range check is applied: "0" or "-5" parses and is stored and saved as it
                    // is.
                    settings2.telescopeFocal.setValue(floatValue);
                    settings2.saveSettings();
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(str2, "it");
                Number number2 = StringsKt.toFloatOrNull(str2);
                if (number2 != null) {
                    float floatValue2 = number2.floatValue();
                    Settings settings3 = this.settings;
                    // The same rules as mode 2 apply: the raw text is parsed, a decimal comma
                    // makes the parse fail, and a failed parse leaves telescopeDiameter and the
                    // saved settings untouched.
                    settings3.telescopeDiameter.setValue(floatValue2);
                    settings3.saveSettings();
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                String str3 = (String) obj;
                Intrinsics.checkNotNullParameter(str3, "it");
                // Only this text mode passes the input through StringsKt.replace with "," and "." before
                // parsing. Modes 2 and 3 parse the raw text.
                Number number3 = StringsKt.toFloatOrNull(StringsKt.replace(str3, ",", ".", false));
                // With the comma swapped first, "8,5" becomes "8.5" and stores 8.5, while
                // "1.000,5" becomes "1.000.5" and is dropped.
                if (number3 != null) {
                    float floatValue3 = number3.floatValue();
                    Settings settings4 = this.settings;
                    settings4.finderMagnification.setValue(floatValue3);
                    settings4.saveSettings();
                }
                return kotlin.Unit.INSTANCE;
            case 5:
                Boolean bool2 = (Boolean) obj;
                // Modes 5 to 12, modes 15 to 22 and the default all follow this pattern: unbox to
                // check for null, write the Boolean into one display flag, then save.
                bool2.booleanValue();
                Settings settings5 = this.settings;
                settings5.constellationLines.setValue(bool2);
                settings5.saveSettings();
                return kotlin.Unit.INSTANCE;
            case 6:
                Boolean bool3 = (Boolean) obj;
                bool3.booleanValue();
                Settings settings6 = this.settings;
                settings6.transitStars.setValue(bool3);
                settings6.saveSettings();
                return kotlin.Unit.INSTANCE;
            case 7:
                Boolean bool4 = (Boolean) obj;
                bool4.booleanValue();
                Settings settings7 = this.settings;
                settings7.horizonGrid.setValue(bool4);
                settings7.saveSettings();
                return kotlin.Unit.INSTANCE;
            case 8:
                Boolean bool5 = (Boolean) obj;
                bool5.booleanValue();
                Settings settings8 = this.settings;
                settings8.galacticAxes.setValue(bool5);
                settings8.saveSettings();
                return kotlin.Unit.INSTANCE;
            case 9:
                Boolean bool6 = (Boolean) obj;
                bool6.booleanValue();
                Settings settings9 = this.settings;
                settings9.equatorialGrid.setValue(bool6);
                settings9.saveSettings();
                return kotlin.Unit.INSTANCE;
            case 10:
                Boolean bool7 = (Boolean) obj;
                bool7.booleanValue();
                Settings settings10 = this.settings;
                settings10.eclipticLine.setValue(bool7);
                settings10.saveSettings();
                return kotlin.Unit.INSTANCE;
            case 11:
                Boolean bool8 = (Boolean) obj;
                bool8.booleanValue();
                Settings settings11 = this.settings;
                settings11.atmosphere.setValue(bool8);
                settings11.saveSettings();
                return kotlin.Unit.INSTANCE;
            case 12:
                Boolean bool9 = (Boolean) obj;
                bool9.booleanValue();
                Settings settings12 = this.settings;
                settings12.ground.setValue(bool9);
                settings12.saveSettings();
                return kotlin.Unit.INSTANCE;
            case 13:
                Float f2 = (Float) obj;
                f2.getClass();
                // Modes 13 and 14, like mode 0, skip saveSettings, so magnitudeLimit and starScale
                // change here only through setValue.
                this.settings.magnitudeLimit.setValue(f2);
                return kotlin.Unit.INSTANCE;
            case 14:
                Float f3 = (Float) obj;
                f3.getClass();
                this.settings.starScale.setValue(f3);
                return kotlin.Unit.INSTANCE;
            case 15:
                Boolean bool10 = (Boolean) obj;
                bool10.booleanValue();
                Settings settings13 = this.settings;
                settings13.constellationLabels.setValue(bool10);
                settings13.saveSettings();
                return kotlin.Unit.INSTANCE;
            case 16:
                Boolean bool11 = (Boolean) obj;
                bool11.booleanValue();
                Settings settings14 = this.settings;
                settings14.boundaries.setValue(bool11);
                settings14.saveSettings();
                return kotlin.Unit.INSTANCE;
            case 17:
                Boolean bool12 = (Boolean) obj;
                bool12.booleanValue();
                Settings settings15 = this.settings;
                settings15.starLabels.setValue(bool12);
                settings15.saveSettings();
                return kotlin.Unit.INSTANCE;
            case 18:
                Boolean bool13 = (Boolean) obj;
                bool13.booleanValue();
                Settings settings16 = this.settings;
                settings16.milkyWay.setValue(bool13);
                settings16.saveSettings();
                return kotlin.Unit.INSTANCE;
            case 19:
                Boolean bool14 = (Boolean) obj;
                bool14.booleanValue();
                Settings settings17 = this.settings;
                settings17.deepSkyObjects.setValue(bool14);
                settings17.saveSettings();
                return kotlin.Unit.INSTANCE;
            case 20:
                Boolean bool15 = (Boolean) obj;
                bool15.booleanValue();
                Settings settings18 = this.settings;
                settings18.planets.setValue(bool15);
                settings18.saveSettings();
                return kotlin.Unit.INSTANCE;
            case 21:
                Boolean bool16 = (Boolean) obj;
                bool16.booleanValue();
                Settings settings19 = this.settings;
                settings19.satellites.setValue(bool16);
                settings19.saveSettings();
                return kotlin.Unit.INSTANCE;
            case 22:
                Boolean bool17 = (Boolean) obj;
                bool17.booleanValue();
                Settings settings20 = this.settings;
                settings20.comets.setValue(bool17);
                settings20.saveSettings();
                return kotlin.Unit.INSTANCE;
            // Mode 23 and every value not matched above, negatives included, land here and write
            // transitLines.
            default:
                Boolean bool18 = (Boolean) obj;
                bool18.booleanValue();
                Settings settings21 = this.settings;
                settings21.transitLines.setValue(bool18);
                settings21.saveSettings();
                return kotlin.Unit.INSTANCE;
        }
    }
}
