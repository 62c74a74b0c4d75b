/*
 * Drives MainActivity's main screen as a user would, at 411×891 dp, with a server started before
 * and stopped after each test. start registers only the sensor types a test names, grants every
 * permission and builds the activity. phone and send feed orientation, gyroscope and magnetometer
 * readings; touch, drag and pinch build raw MotionEvents for the sky overlay. The tests cover the
 * compass chip and following, panning with coasting, zoom and tap selection, the card and details
 * sheet, the time machine and night red, the info dialog and search.
 */
package it.zenit.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.AnnotatedString;

import app.sky.BodySource;
import app.sky.CelestialBody;
import app.sky.ConstSource;
import app.sky.DeepSkyObject;
import app.sky.DeepSkySource;
import app.sky.IndexedTarget;
import app.sky.SkyMathKt;
import app.sky.SkyTarget;
import app.sky.SkyViewModel;
import app.sky.Vector3;
import app.time.TimeState;

import java.util.Calendar;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import server.StandInServer;

/** Jobs 6, 7, 8, 9 and 25: the main screen as a user drives it, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MainScreenTest {
    private final Context app = ApplicationProvider.getApplicationContext();
    private StandInServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SkyViewModel vm;

    @Before
    public void startServer() throws Exception { server = StandInServer.start(); }

    @After
    public void tearDown() throws Exception {
        Screen.finish(controller);
        server.stop();
    }

    private ShadowSensorManager sensors() {
        return shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
    }

    private void start(int... sensorTypes) {
        // Sensors are added before the activity is built, so each test decides which ones it sees;
        // with no types at all the sky can only be moved by hand.
        for (int type : sensorTypes) sensors().addSensor(ShadowSensor.newInstance(type));
        Screen.grant(Screen.PERMISSIONS);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Thirty frames let the first composition settle before activity and vm are read.
        Screen.frames(30);
        activity = controller.get();
        vm = activity.getViewModel();
    }

    private List<String> texts() { return Screen.texts(activity); }

    private void assertShows(String text) { assertTrue(text + " in " + texts(), texts().contains(text)); }

    private boolean showsStart(String prefix) {
        for (String text : texts()) if (text.startsWith(prefix)) return true;
        return false;
    }

    /**
     * Builds one event from flattened (x, y) pairs, two values per pointer. Pointer ids run 0, 1,
     * … in order, each a finger on a touchscreen at full pressure. The event is recycled right
     * after dispatch, so the view must not keep it.
     */
    private static void touch(View view, long down, long at, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        MotionEvent event = MotionEvent.obtain(down, at, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** One finger from (x, y) moved by (dx, dy) in 5 steps of 10 ms. */
    private static void drag(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, x, y);
        // Move i lies at i/5 of the way, so the last move lands exactly on (x+dx, y+dy), where the
        // finger lifts.
        for (int i = 1; i <= 5; i++) touch(view, t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5);
        touch(view, t, t + 50, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** Two fingers around (x, y), span from `from` to `to` px. */
    private static void pinch(View view, float x, float y, float from, float to) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, x - from / 2, y);
        // The second finger enters as pointer index 1, encoded in the action's index bits, at the
        // starting span.
        touch(view, t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - from / 2, y, x + from / 2, y);
        for (int i = 1; i <= 20; i++) {
            // The span grows linearly over 20 moves; for 200 to 400, move i has a span of 200 +
            // 10·i px, with both fingers symmetric about (x, y).
            float span = from + (to - from) * i / 20;
            touch(view, t, t + 10 + 10 * i, MotionEvent.ACTION_MOVE, x - span / 2, y, x + span / 2, y);
        }
        touch(view, t, t + 70, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - to / 2, y, x + to / 2, y);
        touch(view, t, t + 80, MotionEvent.ACTION_UP, x - to / 2, y);
    }

    /** The phone upright (camera to the horizon) turned by yaw; rotation vectors, gyroscope at rest, magnetometer. */
    private void phone(double yawDeg, int compassAccuracy, float field) {
        // q = (c·h, s·h, s·h, c·h) is a quarter turn about X, standing the phone upright with its
        // back on the horizon, followed by a turn of yawDeg about the vertical; for yaw 0 it is
        // (0.707, 0, 0, 0.707). The fifth value, 5° in radians, is the rotation vector's heading
        // accuracy, matching the ±5° the chip is asserted to show.
        double c = Math.cos(Math.toRadians(yawDeg) / 2), s = Math.sin(Math.toRadians(yawDeg) / 2), h = Math.sqrt(0.5);
        float[] q = {(float) (c * h), (float) (s * h), (float) (s * h), (float) (c * h), (float) Math.toRadians(5)};
        for (int i = 0; i < 20; i++) {
            send(Sensor.TYPE_ROTATION_VECTOR, 3, q);
            send(Sensor.TYPE_GAME_ROTATION_VECTOR, 3, q[0], q[1], q[2], q[3]);
            send(Sensor.TYPE_GYROSCOPE, 3, 0f, 0f, 0f);
            // The magnetometer carries the accuracy under test and a field of the given strength
            // along Z.
            send(Sensor.TYPE_MAGNETIC_FIELD, compassAccuracy, 0f, 0f, field);
            Screen.frames(1);
        }
        // After 20 frames of readings, 120 more let the shown heading and chip settle.
        Screen.frames(120);
    }

    private void send(int type, int accuracy, float... values) {
        // getDefaultSensor returns the shadow sensor added in start, and the event is addressed to
        // that sensor, stamped with the current elapsed-realtime clock.
        Sensor sensor = ((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(type);
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values)
            .setAccuracy(accuracy).setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), sensor);
    }

    @Test
    public void job6FollowsThePhoneAndTheChipShowsTheCompass() {
        start(Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_GAME_ROTATION_VECTOR, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD);
        assertTrue(vm.isFollowing());
        // The field fed in matches the strength the view model reports, so only the doubled value
        // later stands out as a disturbance.
        float field = (float) vm.getSensors().getFieldStrength();
        // Accuracies 3, 2 and 0 are SensorManager's high, medium and unreliable statuses, each
        // with its own chip.
        phone(0, 3, field);
        double first = vm.getAzimuth();
        assertEquals(0, vm.getAltitudeDeg(), 2);
        assertShows("Bussola buona ±5°");
        phone(90, 2, field);
        // The yaw-90 pose must move the azimuth by 90° within 2°, measured by the wrap-safe
        // difference also used in CalibrationTest.angle.
        assertEquals(90, Math.abs(((vm.getAzimuth() - first) % 360 + 540) % 360 - 180), 2);
        assertShows("Bussola media ±5°");
        phone(90, 0, field);
        assertShows("Bussola da calibrare");
        phone(90, 3, 2 * field);
        assertShows("Disturbo magnetico");
        vm.refreshCompassMode(); // what an alignment does first: the gyroscope holds the heading
        Screen.frames(3);
        assertShows("Giroscopio");

        Screen.click(activity, "Segui il telefono");
        assertFalse(vm.isFollowing());
        assertShows("Cielo spostato a mano");
        Screen.click(activity, "Torna alla bussola");
        assertTrue(vm.isFollowing());
    }

    @Test
    public void job7TouchPansCoastsZoomsAndSelects() {
        // a magnetometer but no orientation sensor: the view follows nothing
        start(Sensor.TYPE_MAGNETIC_FIELD);
        // A magnetometer alone gives no orientation, so the screen reports the sensor missing.
        assertShows("Sensore assente");
        View overlay = activity.overlay;
        float x = overlay.getWidth() / 2f, y = overlay.getHeight() / 2f;
        // with the camera on, a pinch is camera zoom, and the zoom chip resets it
        vm.settings.cameraOverlay.setValue(true);
        pinch(overlay, x, y, 200, 400);
        Screen.frames(15);
        // Doubling the finger span must raise the camera zoom above 1.5.
        assertTrue(vm.getZoom() + " " + vm.getFieldOfView(), vm.getZoom() > 1.5);
        // The chip is found by its full text, rebuilt from the current zoom with %.1f.
        Screen.click(activity, String.format("Zoom %.1f× · tocca per tornare a 1×", vm.getZoom()));
        assertEquals(1.0, vm.getZoom(), 0.0);
        vm.settings.cameraOverlay.setValue(false);

        double azimuth = vm.getManualAzimuth();
        // A 120 px drag over 50 ms stops following and must leave a fling velocity above 1000.
        drag(overlay, x, y, 120, 0);
        assertFalse(vm.isFollowing());
        double dragged = vm.getManualAzimuth();
        assertNotEquals(azimuth, dragged, 1);
        double speed = Math.abs(vm.velocityX);
        assertTrue(speed > 1000);
        Screen.frames(20);
        // Twenty frames without touch must both move the azimuth further and bring the velocity
        // below half its value.
        assertNotEquals(dragged, vm.getManualAzimuth(), 0.5); // coasting
        assertTrue(Math.abs(vm.velocityX) < speed / 2);

        double fov = vm.getFieldOfView();
        pinch(overlay, x, y, 200, 400);
        // With the camera off, the same pinch narrows the field of view by more than a factor of
        // 1.5 instead.
        assertTrue(vm.getFieldOfView() < fov / 1.5);

        // a tap on Vega, turned to the centre of the view
        int vega = 0;
        while (!vm.catalog.stars.get(vega).properName.equals("Vega")) vega++;
        Vector3 direction = vm.currentDirectionOf(new IndexedTarget(vega));
        // Turning the manual view onto Vega puts it under a tap at the overlay's centre.
        vm.setManualAzimuth(SkyMathKt.azimuthOf(direction));
        vm.setManualAltitude(SkyMathKt.latitudeOf(direction));
        Screen.frames(3);
        long t = SystemClock.uptimeMillis();
        touch(overlay, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(overlay, t, t + 50, MotionEvent.ACTION_UP, x, y);
        Screen.frames(3);
        assertEquals(new IndexedTarget(vega), vm.selected());
        assertShows("Vega");
    }

    /**
     * Sets the selection directly and checks that a shown text, the card's type line, begins with
     * typeLine.
     */
    private void select(SkyTarget target, String typeLine) {
        vm.setSelection(target);
        Screen.frames(3);
        assertTrue(typeLine + " in " + texts(), showsStart(typeLine));
    }

    @Test
    public void job8TheCardAndTheDetails() {
        start();
        assertShows("Cielo spostato a mano"); // no sensor at all: the sky is moved by hand
        DeepSkyObject m31 = null;
        for (DeepSkyObject object : vm.catalog.deepSkyObjects) if (object.messier != null && object.messier == 31) m31 = object;
        // Each target kind writes its own line: the first catalogue star at magnitude -1.x, M31 at
        // magnitude 3.x under the catalogue's name for its type, Jupiter as a planet of negative
        // magnitude.
        select(new IndexedTarget(0), "Stella · magnitudine -1.");
        select(new BodySource(CelestialBody.MOON), "Luna · ");
        select(new DeepSkySource(m31), vm.catalog.typeNames.get(m31.type) + " · mag 3.");
        select(new ConstSource("Ori"), "Costellazione");
        select(new BodySource(CelestialBody.JUPITER), "Pianeta · mag -");

        Screen.click(activity, "Dettagli");
        Screen.frames(20);
        // The sheet for Jupiter, the last selection, lists position, constellation and
        // rise-culmination-set rows and Jupiter's own description.
        for (String row : new String[] {"AR · Dec (della data)", "Costellazione", "Sorge · Culmina · Tramonta"}) assertShows(row);
        assertTrue(texts().toString(), showsStart("Bande nuvolose e le 4 lune galileiane"));
        Screen.click(activity, "Chiudi"); // the sheet's
        Screen.frames(20);
        Screen.click(activity, "Chiudi"); // the card's
        // Closing the card clears the selection.
        assertNull(vm.selected());
    }

    private long at(TimeState clock) { return clock.timeMillis(); }

    /**
     * Native graphics let decor.draw in opaque render real pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job9TimeMachine() {
        start();
        TimeState clock = vm.getClock();
        Screen.click(activity, "Tempo");
        assertShows("In tempo reale");
        // The 5 s tolerances below absorb real time passing between clicks.
        long now = at(clock);
        Screen.click(activity, "+1 giorno");
        assertFalse(clock.isRealTime());
        assertEquals(now + 86_400_000L, at(clock), 5_000);
        Screen.click(activity, "−1 ora");
        // One day forward, then one hour back: 86 400 000 − 3 600 000 = 82 800 000 ms after now.
        assertEquals(now + 82_800_000L, at(clock), 5_000);
        Screen.click(activity, "❚❚");
        assertShows("In pausa");
        long paused = at(clock);
        Screen.frames(20);
        // While paused, twenty frames leave the time unchanged to the millisecond.
        assertEquals(paused, at(clock));
        // the ruler, 10 dp under the card's title row and 46 dp high: a drag of 200 px to the right scrubs the clock
        // forward 200 minutes, less the touch slop
        androidx.compose.ui.geometry.Rect title = null;
        // The card's title node is found by its label; its bottom edge places the ruler.
        for (SemanticsNode node : Screen.nodes(activity)) if (Screen.labels(node).contains("MACCHINA DEL TEMPO")) title = node.getBoundsInWindow();
        View compose = Screen.root(activity.getWindow().getDecorView()).getView();
        long t = SystemClock.uptimeMillis();
        // 23 is half the ruler's height of 46, so the touch runs along its middle.
        float y = title.getBottom() + 10 + 23;
        compose.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            Screen.frames(1);
            // A frame before each move lets the ruler follow the drag in steps of 20 px, 200 px in
            // all.
            compose.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, 100 + 20 * i, y, 0));
        }
        compose.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, 300, y, 0));
        Screen.frames(3);
        int slop = android.view.ViewConfiguration.get(activity).getScaledTouchSlop();
        // With a touch slop of 8, for example, 192 minutes (11 520 000 ms) are added, give or take
        // one minute.
        assertEquals(paused + (200 - slop) * 60_000L, at(clock), 60_000L);
        paused = at(clock);
        // the header and the frame follow the clock
        assertEquals(paused, vm.getSnapshot().timestamp, 1_000);
        String date = vm.getDateFormat().format(new java.util.Date(paused));
        // The header shows the formatted date with its first letter upper-cased.
        assertShows(date.substring(0, 1).toUpperCase() + date.substring(1));
        Screen.click(activity, "▶");
        assertEquals(1.0, clock.rate(), 0);
        Screen.click(activity, "+1 g");
        // A day has 86 400 s, so a rate of 86 400 is one day per second.
        assertEquals(86400.0, clock.rate(), 0);
        assertShows("1 giorni/s");

        // the picker, paused: the 20th of the month shown, then the time
        Screen.click(activity, "❚❚");
        Screen.click(activity, "Scegli data e ora");
        Screen.frames(20);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(at(clock));
        day.set(Calendar.DAY_OF_MONTH, 20);
        // The 20th of the shown month is picked by its label in the US format given to
        // SimpleDateFormat.
        Screen.click(activity, new java.text.SimpleDateFormat("EEEE, MMMM d, yyyy", java.util.Locale.US).format(day.getTime()));
        Screen.click(activity, "Avanti");
        Screen.frames(20);
        Screen.click(activity, "OK");
        Screen.frames(20);
        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(at(clock));
        assertEquals(20, picked.get(Calendar.DAY_OF_MONTH));
        // The picked time has its seconds at zero.
        assertEquals(0, picked.get(Calendar.SECOND));

        Screen.click(activity, "Adesso");
        assertTrue(clock.isRealTime());
        Screen.click(activity, "+1 ora");
        Screen.click(activity, "Torna ad adesso");
        assertTrue(clock.isRealTime());
        // Back in real time, the clock matches System.currentTimeMillis within one second.
        assertEquals(System.currentTimeMillis(), at(clock), 1_000);

        // Notte rossa on the rail: the sky's frame, the overlay and the controls go red
        assertTrue(opaque().stream().anyMatch(c -> Color.blue(c) > Color.red(c) / 2));
        Screen.click(activity, "Notte rossa");
        Screen.frames(3);
        assertTrue(vm.settings.getNightRed());
        assertTrue(activity.renderer.frame.redMode);
        List<Integer> pixels = opaque();
        // Requiring over 1000 opaque pixels keeps allMatch from passing on an empty list. Each
        // pixel must have green and blue at most a tenth of red plus 2; red 200 allows up to 22.
        assertTrue(pixels.size() > 1000);
        assertTrue(pixels.stream().allMatch(c -> Color.green(c) <= Color.red(c) / 10 + 2 && Color.blue(c) <= Color.red(c) / 10 + 2));
    }

    /** The screen's opaque pixels (the GL sky and the camera draw nothing here). */
    private List<Integer> opaque() {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        List<Integer> out = new java.util.ArrayList<>();
        // Only pixels with alpha above 128 are kept, so transparent areas do not count.
        for (int y = 0; y < bitmap.getHeight(); y++) for (int x = 0; x < bitmap.getWidth(); x++)
            if (Color.alpha(bitmap.getPixel(x, y)) > 128) out.add(bitmap.getPixel(x, y));
        return out;
    }

    @Test
    public void job25InfoDialog() {
        start();
        // A cached dialog with a link action shows its title and message.
        vm.setInfoCache(new SkyViewModel.InfoDialog("Titolo", "Messaggio", "Apri", "https://example.org/"));
        Screen.frames(10);
        assertShows("Titolo");
        assertShows("Messaggio");
        Screen.click(activity, "Apri");
        // Apri starts an activity for the link and dismisses the dialog.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.org/", opened.getDataString());
        assertNull(vm.getInfoDialog());
        vm.setInfoCache(new SkyViewModel.InfoDialog("Titolo", "Messaggio", "Apri", "https://example.org/"));
        Screen.frames(10);
        Screen.click(activity, "Chiudi");
        assertNull(vm.getInfoDialog());
        assertFalse(texts().contains("Titolo"));
    }

    /** Types text into the screen's (only) text field. */
    @SuppressWarnings("unchecked")
    private void type(String text) {
        // Every node with a SetText action receives the text, so the helper relies on a single
        // text field being shown.
        for (SemanticsNode node : Screen.nodes(activity)) {
            Object setText = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getSetText());
            if (setText != null) ((androidx.compose.ui.semantics.AccessibilityAction<Function1<AnnotatedString, Boolean>>) setText)
                .getAction().invoke(new AnnotatedString(text, List.of(), List.of()));
        }
        Screen.frames(5);
    }

    @Test
    public void job16SearchFindsAndSelects() throws Exception {
        start();
        // Rome at the ISS's next culmination after 15 December 2026, when a comet or asteroid is bright enough
        vm.setManualLocation(41.9, 12.5);
        // Satellite elements come from the server started in startServer, so the test waits until
        // some are loaded.
        Screen.await("satellites from the server", () -> !vm.planetStore.satellites.isEmpty());
        long epoch = java.time.Instant.parse("2026-12-15T15:00:00Z").toEpochMilli();
        String iss = vm.planetStore.satellites.get(0).getName();
        // The clock jumps to the peak time of the first pass returned for the first satellite
        // after epoch, at the manual location.
        vm.getClock().jumpTo(vm.planetStore.passes(vm.planetStore.satellites.get(0), epoch, 41.9, 12.5, vm.getAltitude(), 1).get(0).getPeakTime());
        // the ISS itself among the satellites in view, and a comet or asteroid bright enough
        Screen.await("the ISS and a comet or asteroid in view",
            () -> vm.getSatellites().stream().anyMatch(s -> s.getElements().getName().equals(iss)) && !vm.getSmallBodies().isEmpty());
        int vega = 0;
        while (!vm.catalog.stars.get(vega).properName.equals("Vega")) vega++;
        DeepSkyObject m31 = null;
        for (DeepSkyObject object : vm.catalog.deepSkyObjects) if (object.messier != null && object.messier == 31) m31 = object;
        // The first small body in view supplies both the query and the expected NamedTarget.
        String comet = vm.getSmallBodies().get(0).getElements().getName();
        // Each case pairs a query with the target its result must select. The result is clicked by
        // vm.nameOf(target), so the query and the shown name can differ, as "Giove" for Jupiter.
        Object[][] cases = {{"Vega", new IndexedTarget(vega)}, {"Giove", new BodySource(CelestialBody.JUPITER)},
            {"Luna", new BodySource(CelestialBody.MOON)}, {"M31", new DeepSkySource(m31)}, {"Orione", new ConstSource("Ori")},
            {"Orsa Maggiore", new ConstSource("UMa")}, {"Cassiopeia", new ConstSource("Cas")},
            {"ISS", new app.sky.SatelliteSource(iss)}, {comet, new app.sky.NamedTarget(comet)}};
        for (Object[] c : cases) {
            Screen.click(activity, "Cerca");
            type((String) c[0]);
            SkyTarget target = (SkyTarget) c[1];
            Screen.click(activity, vm.nameOf(target));
            assertEquals(target, vm.selected());
        }
        Screen.click(activity, "Cerca");
        type("xqzzyv");
        // A query matching nothing shows the no-results text.
        assertShows("Nessun risultato");
    }
}
