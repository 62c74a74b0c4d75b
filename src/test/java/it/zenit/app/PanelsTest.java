package it.zenit.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.AnnotatedString;

import app.sky.InfoEntry;
import app.sky.ObservingEventsSearch;
import app.sky.Settings;
import app.sky.SkyViewModel;
import app.sky.SkyWindow;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import server.StandInServer;

/** Jobs 10, 13, 15, 17, 18 and 23: the panels of the mode bar and the rail, used through MainActivity's screen. */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {
    /**
     * Started before the activity launches and stopped after it finishes, so the view model's
     * network loads always have a server to reach.
     */
    private StandInServer server;
    /**
     * Replaced on every restart(); activity and vm must be re-read from the new controller
     * afterwards.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SkyViewModel vm;

    @Before
    public void start() throws Exception {
        // The server and permissions come before launch() so the first frames already see a
        // reachable server and granted permissions.
        server = StandInServer.start();
        Screen.grant(Screen.PERMISSIONS);
        launch();
    }

    private void launch() {
        // setup() drives create, start and resume; the frames that follow give the first
        // compositions and loads a chance to run before anything is read.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screen.frames(20);
        activity = controller.get();
        vm = activity.getViewModel();
    }

    private void restart() {
        // Destroying the old activity before building a new one leaves only what was persisted,
        // which is what the restart checks rely on.
        controller.pause().stop().destroy();
        Screen.frames(5);
        launch();
    }

    @After
    public void stop() throws Exception {
        Screen.finish(controller);
        server.stop();
    }

    private List<String> texts() {
        return Screen.texts(activity);
    }

    /**
     * True when any visible text begins with prefix, for texts whose tail is formatted at run
     * time.
     */
    private boolean shows(String prefix) {
        for (String text : texts()) if (text.startsWith(prefix)) return true;
        return false;
    }

    /** The n-th node (tree order) whose semantics offer the action and that shows label (null: any). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private AccessibilityAction<?> action(androidx.compose.ui.semantics.SemanticsPropertyKey key, String label, int n) {
        // Walks nodes in tree order; thanks to short-circuiting, n is decremented only for nodes
        // that both offer the action and show the label, so n counts matches, not nodes.
        for (SemanticsNode node : Screen.nodes(activity)) {
            AccessibilityAction<?> action = (AccessibilityAction<?>) SemanticsConfigurationKt.getOrNull(node.getConfig(), key);
            if (action != null && (label == null || shows(node, label)) && n-- == 0) return action;
        }
        // Failing with the whole screen's texts makes a missing or renamed label easy to spot.
        throw new AssertionError("no " + key.getName() + " on " + label + ": " + texts());
    }

    /**
     * Also matches when the label sits on any descendant, so a text field is found through the
     * caption shown inside it.
     */
    private static boolean shows(SemanticsNode node, String label) {
        if (Screen.labels(node).contains(label)) return true;
        for (SemanticsNode child : node.getChildren()) if (shows(child, label)) return true;
        return false;
    }

    /**
     * Sets a field's text as the accessibility service would; n picks among fields with the same
     * caption, e.g. the telescope focal (0) versus the eyepiece focal (1).
     */
    @SuppressWarnings("unchecked")
    private void type(String field, int n, String text) {
        ((Function1<AnnotatedString, Boolean>) action(SemanticsActions.INSTANCE.getSetText(), field, n).getAction())
            .invoke(new AnnotatedString(text, List.of(), List.of()));
        Screen.frames(3);
    }

    /**
     * Sliders carry no label filter, so n is their position among all set-progress nodes on
     * screen.
     */
    @SuppressWarnings("unchecked")
    private void slide(int n, float value) {
        ((Function1<Float, Boolean>) action(SemanticsActions.INSTANCE.getSetProgress(), null, n).getAction()).invoke(value);
        Screen.frames(3);
    }

    /**
     * Builds a fix stamped with the current wall-clock time, so the accuracy given here is what
     * the app compares between providers.
     */
    private static Location fix(String provider, double lat, double lon, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tonightShowsTheDarkWindowAndTheBestObjectsByScore() throws Exception {
        // A fixed place and time make the dark window and the ranked list reproducible.
        vm.setManualLocation(41.9, 12.5);
        vm.getClock().jumpTo(Instant.parse("2026-12-15T15:00:00Z").toEpochMilli());
        // The search needs satellites and comets from the server; starting it earlier would leave
        // passes and comets out of the ranked list.
        Screen.await("satellites and comets from the server", () -> !vm.planetStore.satellites.isEmpty() && !vm.getCometRecords().isEmpty());
        // Calls the suspending search from Java by handing runBlocking a lambda that passes its
        // continuation through, and blocks the test until it returns.
        kotlin.Pair<SkyWindow, List<InfoEntry>> night = (kotlin.Pair<SkyWindow, List<InfoEntry>>) BuildersKt.runBlocking(
            Dispatchers.getDefault(), (scope, continuation) -> ObservingEventsSearch.ObservingEventsSearch(vm, continuation));
        SkyWindow window = night.getFirst();
        List<InfoEntry> best = night.getSecond();
        // The night must run in order: sunset, start of darkness, end of darkness, sunrise.
        assertTrue(window.toString(), window.getSetMs() < window.getStartMs() && window.getStartMs() < window.getEndMs()
            && window.getEndMs() < window.getSunriseMs());
        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < best.size(); i++) {
            InfoEntry entry = best.get(i);
            // Each entry scores no higher than the one before it, so the list is sorted by
            // descending score.
            if (i > 0) assertTrue(entry.title, best.get(i - 1).getScore() >= entry.getScore());
            kinds.add(entry.subtitle);
            if (entry.subtitle.equals("Pianeta")) assertTrue(entry.title, entry.rightAscension > 5);
            if (entry.target instanceof app.sky.DeepSkySource) assertTrue(entry.title, entry.rightAscension > 20);
        }
        // The list must mix kinds; either a comet or an asteroid satisfies the small-body slot.
        assertTrue(kinds.toString(), kinds.contains("Pianeta") && kinds.contains("Luna") && kinds.contains("Passaggio")
            && (kinds.contains("Cometa") || kinds.contains("Asteroide")) && kinds.contains("Ammasso aperto"));

        Screen.click(activity, "Stasera");
        // Waits until the panel shows both the window line and the first two entries, since the
        // texts come from a computation that may still be running.
        Screen.await("the night's list", () -> shows("Tramonto ") && texts().containsAll(List.of(best.get(0).title, best.get(1).title)));
        List<String> texts = texts();
        // The window line is built from the same formatTime the screen uses, so the four times
        // must match exactly.
        assertTrue(texts.toString(), texts.contains("Tramonto " + app.compass.SkyScreens.formatTime(window.getSetMs()) + " · buio dalle "
            + app.compass.SkyScreens.formatTime(window.getStartMs()) + " alle " + app.compass.SkyScreens.formatTime(window.getEndMs())
            + " · alba " + app.compass.SkyScreens.formatTime(window.getSunriseMs())));
        assertTrue(best + " " + texts, texts.indexOf(best.get(0).title) < texts.indexOf(best.get(1).title));
        // Picking an entry selects its target and closes the panel, so the window line disappears.
        Screen.click(activity, best.get(1).title);
        assertEquals(best.get(1).target, vm.getSelected());
        assertFalse(shows("Tramonto "));
    }

    @Test
    public void telescopeEyepiecesOpticsAndCircles() {
        Screen.click(activity, "Telescopio");
        List<String> texts = texts();
        // The texts fit magnification = telescope focal / eyepiece focal and true field = apparent
        // field / magnification: 50× with a 20 mm eyepiece gives 1.00°, and a 3x Barlow triples it
        // to 150× with 1.00/3 = 0.33°.
        assertTrue(texts.toString(), texts.containsAll(List.of("20 mm", "50× · campo reale 1.00°", "20 mm + Barlow 3x", "150× · campo reale 0.33°")));
        Settings settings = vm.settings;
        int eyepieces = settings.getEyepieces().size();
        type("Nome", 0, "Plössl 10");
        type("Focale mm", 1, "10");
        // With a 52° apparent field the new 10 mm eyepiece gives twice 50×, i.e. 100×, and 52/100
        // = 0.52°.
        type("Campo °", 0, "52");
        Screen.click(activity, "Aggiungi oculare");
        assertTrue(texts().toString(), texts().containsAll(List.of("Plössl 10", "100× · campo reale 0.52°")));
        assertEquals(eyepieces + 1, settings.getEyepieces().size());
        // Removing the eyepiece returns the list to its earlier size, so the circle count below
        // uses the original eyepieces.
        Screen.click(activity, "Rimuovi");
        assertFalse(texts().contains("Plössl 10"));
        assertEquals(eyepieces, settings.getEyepieces().size());

        // A 1200 mm telescope with the 20 mm eyepiece gives 1200/20 = 60× and, from the 1.00°
        // field at 50×, an apparent field of 50°, so 50/60 = 0.83°.
        type("Focale mm", 0, "1200");
        assertTrue(texts().toString(), texts().contains("60× · campo reale 0.83°"));
        double limit = settings.limitingMagnitude();
        type("Apertura mm", 0, "200");
        // A larger aperture must raise the limiting magnitude, and the panel shows it with one
        // decimal.
        assertTrue(settings.limitingMagnitude() > limit);
        assertTrue(texts().contains(String.format("%.1f", settings.limitingMagnitude())));
        type("Cercatore ×", 0, "8");
        assertEquals(8f, (Float) settings.finderMagnification.getValue(), 0f);

        vm.setFieldOfView(5.0); // zoomed in, as the circles of a few tenths of a degree need
        Screen.frames(3);
        // Counts circles before the switch, so only the circles added by the eyepiece view are
        // compared.
        int off = circles();
        Screen.click(activity, "Cerchi degli oculari");
        assertTrue((Boolean) settings.eyepieceView.getValue());
        // With the view on, one circle per eyepiece plus one more is centred on the overlay.
        assertEquals(off + 1 + eyepieces, circles());
        // The new focal length reaches the app's shared preferences.
        assertTrue(activity.getSharedPreferences("zenit", Context.MODE_PRIVATE).getAll().toString().contains("1200"));
    }

    /**
     * Draws the overlay into a canvas whose drawCircle only counts, so nothing is painted; a
     * circle counts only when its centre equals the overlay's centre exactly.
     */
    private int circles() {
        int[] count = {0};
        View overlay = activity.overlay;
        overlay.draw(new Canvas(Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                if (cx == overlay.getWidth() / 2f && cy == overlay.getHeight() / 2f) count[0]++;
            }
        });
        return count[0];
    }

    /** The layer settings in the order of the Livelli panel's switches. */
    private static List<androidx.compose.runtime.MutableState<Boolean>> layers(Settings s) {
        // Each state's index must match its title's index in the layers test, which pairs them by
        // position.
        return List.of(s.constellationLines, s.constellationLabels, s.boundaries, s.starLabels, s.milkyWay, s.deepSkyObjects, s.planets,
            s.satellites, s.comets, s.transitLines, s.transitStars, s.horizonGrid, s.galacticAxes, s.equatorialGrid, s.eclipticLine,
            s.atmosphere, s.ground);
    }

    @Test
    public void layersSwitchesAndSlidersAreSavedAndKeptAfterARestart() {
        Settings settings = vm.settings;
        List<androidx.compose.runtime.MutableState<Boolean>> layers = layers(settings);
        String[] titles = {"Linee delle costellazioni", "Nomi delle costellazioni", "Confini delle costellazioni", "Nomi delle stelle",
            "Via Lattea", "Oggetti del profondo cielo", "Pianeti", "Satelliti", "Comete e asteroidi", "Percorsi dei pianeti",
            "Percorso dell'oggetto scelto", "Orizzonte e punti cardinali", "Griglia altazimutale", "Griglia equatoriale", "Eclittica",
            "Atmosfera", "Terreno"};
        List<Boolean> before = new ArrayList<>();
        for (androidx.compose.runtime.MutableState<Boolean> layer : layers) before.add(layer.getValue());
        Screen.click(activity, "Livelli");
        // Each switch flips its own setting and no other, checked against the value taken before
        // the panel opened.
        for (int i = 0; i < titles.length; i++) {
            Screen.click(activity, titles[i]);
            assertEquals(titles[i], !before.get(i), layers.get(i).getValue());
        }
        // The three sliders follow screen order: star magnitude 5, star size 1.5 and camera
        // opacity 0.5, which the panel shows as 50%.
        slide(0, 5f);
        slide(1, 1.5f);
        slide(2, 0.5f);
        assertTrue(texts().toString(), texts().containsAll(List.of("Stelle fino alla magnitudine 5.0", "Dimensione delle stelle ×1.5",
            "Cielo sopra la fotocamera 50%")));
        restart();
        // The restart replaces the view model, so settings must be fetched again.
        settings = vm.settings;
        List<androidx.compose.runtime.MutableState<Boolean>> after = layers(settings);
        // Every layer keeps its flipped value after the relaunch.
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], !before.get(i), after.get(i).getValue());
        assertEquals(5f, (Float) settings.magnitudeLimit.getValue(), 0f);
        assertEquals(1.5f, (Float) settings.starScale.getValue(), 0f);
        assertEquals(0.5f, (Float) settings.cameraOpacity.getValue(), 0f);
    }

    @Test
    public void settingsLocateMeManualCoordinatesAndOptions() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Screen.click(activity, "Impostazioni");
        Screen.click(activity, "Trovami");
        // A GPS fix with 8 m accuracy becomes the location; the panel shows both the coordinates
        // and the source with its accuracy.
        shadowOf(manager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 45.07, 7.69, 8f));
        Screen.frames(3);
        assertEquals(45.07, vm.getLatitude(), 1e-9);
        assertTrue(texts().toString(), texts().containsAll(List.of("45.0700°, 7.6900° · 50 m", "GPS · ±8 m")));

        // Decimal commas are accepted in manual coordinates.
        type("Latitudine", 0, "41,9");
        type("Longitudine", 0, "12,5");
        Screen.click(activity, "Usa le coordinate");
        assertEquals(41.9, vm.getLatitude(), 1e-9);
        assertEquals("Manuale", vm.getLocationSource());
        // A latitude of 95 lies outside ±90, so the form reports an error and the location stays
        // at 41.9.
        type("Latitudine", 0, "95");
        Screen.click(activity, "Usa le coordinate");
        assertTrue(texts().toString(), texts().contains("Coordinate non valide"));
        assertEquals(41.9, vm.getLatitude(), 1e-9);
        // Clearing the manual place drops it from settings and brings back the earlier GPS
        // position.
        Screen.click(activity, "Cancella");
        assertNull(vm.settings.getManualLatitude());
        assertEquals(45.07, vm.getLatitude(), 1e-9);

        Screen.click(activity, "Fotocamera notturna");
        Screen.click(activity, "Giroscopio automatico");
        slide(0, 0.3f);
        // Reads the toggled values instead of assuming their defaults, so the check holds whatever
        // each option started at.
        boolean night = (Boolean) vm.settings.nightCamera.getValue(), gyro = (Boolean) vm.settings.autoGyro.getValue();
        restart();
        assertEquals(night, vm.settings.nightCamera.getValue());
        assertEquals(gyro, vm.settings.autoGyro.getValue());
        assertEquals(0.3f, (Float) vm.settings.smoothing.getValue(), 1e-6f);

        // No fix comes: the search gives up after 30 s.
        Screen.click(activity, "Impostazioni");
        Screen.click(activity, "Trovami");
        // Idling the main looper past the 30 s limit with no fix makes the search give up and show
        // its message.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        Screen.frames(3);
        assertTrue(texts().toString(), texts().contains("GPS non disponibile: esci all'aperto e riprova"));
    }

    /** The phone's location service as it answers with location turned off for the app: it refuses the request. */
    @Implements(LocationManager.class)
    public static class RefusingLocationManager extends ShadowLocationManager {
        @Implementation
        @Override
        protected void getCurrentLocation(String provider, android.os.CancellationSignal signal, java.util.concurrent.Executor executor,
                java.util.function.Consumer<Location> consumer) {
            // Every current-location request fails as it would with location turned off.
            throw new SecurityException("location is off");
        }
    }

    @Test
    @Config(shadows = RefusingLocationManager.class)
    public void locateMeAsksToTurnOnLocationWhenTheRequestIsRefused() {
        Screen.click(activity, "Impostazioni");
        Screen.click(activity, "Trovami");
        assertTrue(texts().toString(), texts().contains("Attiva la localizzazione del telefono"));
        // After the refusal the loading flag is off, so the UI is not left waiting.
        assertFalse(vm.locationLoading.getValue());
    }

    @Test
    public void locationFixesKeepTheBetterGpsAndTheManualPlaceWins() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // A 6 m GPS fix followed by a 900 m network fix: the less accurate one does not replace
        // the GPS position.
        shadowOf(manager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 45.07, 7.69, 6f));
        shadowOf(manager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 45.2, 7.5, 900f));
        Screen.frames(3);
        assertEquals(45.07, vm.getLatitude(), 1e-9);
        assertEquals("GPS", vm.getLocationSource());
        vm.setManualLocation(41.9, 12.5);
        // Once a manual place is set, even a more accurate GPS fix leaves it in place.
        shadowOf(manager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 45.07, 7.69, 3f));
        Screen.frames(3);
        assertEquals(41.9, vm.getLatitude(), 1e-9);
        assertEquals("Manuale", vm.getLocationSource());
    }

    /** The bounds in its window of the node that shows label (empty where it lies outside the window). */
    private androidx.compose.ui.geometry.Rect bounds(String label) {
        // The first node in tree order showing the label; its bounds are in window coordinates.
        for (SemanticsNode node : Screen.nodes(activity)) if (Screen.labels(node).contains(label)) return node.getBoundsInWindow();
        throw new AssertionError(label + " not in " + texts());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the gauges are drawn
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen, tall enough for the whole sheet
    public void setupWizardPagesGoForwardAndBackAndStartOver() throws Exception {
        Screen.click(activity, "Impostazioni");
        Screen.click(activity, "Messa in stazione guidata");
        assertTrue(texts().toString(), texts().contains("PRIMA DI INIZIARE"));
        // the sheet opens fully: its buttons show inside the window once it has slid up
        int height = activity.getWindow().getDecorView().getHeight();
        // The sheet slides in over several frames, so this waits until the button has a height and
        // lies fully within the window before clicking it.
        Screen.await("Avanti inside the window", () -> bounds("Avanti").getHeight() > 0 && bounds("Avanti").getBottom() <= height);
        Screen.click(activity, "Avanti");
        assertTrue(texts().toString(), texts().contains("Livella il treppiede"));
        Screen.click(activity, "Avanti");
        // Indietro returns from the third page to the second.
        Screen.click(activity, "Indietro");
        assertTrue(texts().contains("Livella il treppiede"));
        // Annulla closes the wizard; reopening it resumes at the page reached, not the first.
        Screen.click(activity, "Annulla");
        assertFalse(texts().contains("Livella il treppiede"));
        Screen.click(activity, "Impostazioni");
        Screen.click(activity, "Messa in stazione guidata");
        assertTrue(texts().toString(), texts().contains("Livella il treppiede"));
        // pages 2 to 6 draw the Mode gauge (GaugeCanvas) for LEVEL, NORTH, LATITUDE, BALANCE and FINDER
        for (String page : new String[] {"2", "3", "4", "5", "6"}) {
            // Page numbers are clickable labels; each root view is then drawn into a bitmap so the
            // gauges run their drawing code under native graphics.
            Screen.click(activity, page);
            for (androidx.compose.ui.platform.ViewRootForTest root : Screen.ROOTS) {
                View view = root.getView();
                if (view.isAttachedToWindow() && view.getWidth() > 0)
                    view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
        assertTrue(texts().toString(), texts().contains("Allinea il cercatore"));
        // Page 8 is the last, showing the ready message.
        Screen.click(activity, "8");
        assertTrue(texts().toString(), texts().contains("Pronto!"));
        Screen.click(activity, "Vai");
        assertFalse(texts().contains("Pronto!"));
        // Vai closes the wizard and stores step 0; the default of -1 makes a missing key fail the
        // check.
        assertEquals(0, vm.settings.prefs.getInt("setup_step", -1));
    }
}
