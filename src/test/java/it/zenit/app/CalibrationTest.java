/*
 * Drives MainActivity's calibration flow under Robolectric. hold feeds the same orientation to
 * both rotation sensors while advancing the screen one frame at a time, and the tests click
 * through the Calibra sheet. The first test stacks several steps and checks the view's azimuth and
 * pose after each: a compass calibration, two star alignments, undo, clearing, and a manual
 * drag-and-twist alignment. The second test picks a landmark on the osmdroid map and aligns on its
 * bearing. start must run first, because every helper reads the activity, view model and sensors
 * it creates.
 */
package it.zenit.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.sky.SkyMathKt;
import app.sky.SkyViewModel;
import app.sky.IndexedTarget;
import app.sky.Vector3;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import server.StandInServer;

/** Jobs 11 and 12: calibration and alignment from steady simulated sensor readings, and the map picker. */
@RunWith(RobolectricTestRunner.class)
public class CalibrationTest {
    private StandInServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SkyViewModel vm;
    private Sensor rotation, game;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        Screen.grant(Screen.PERMISSIONS);
        SensorManager manager = (SensorManager) androidx.test.core.app.ApplicationProvider.<Context>getApplicationContext()
            .getSystemService(Context.SENSOR_SERVICE);
        // Both sensors are registered before the activity is built, so they exist when it is set
        // up.
        rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        game = ShadowSensor.newInstance(Sensor.TYPE_GAME_ROTATION_VECTOR);
        shadowOf(manager).addSensor(rotation);
        shadowOf(manager).addSensor(game);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        vm = activity.getViewModel();
        // A manual location and a stopped clock keep the direction currentDirectionOf returns for
        // a star valid through all the frames the phone is then held on it.
        vm.setManualLocation(41.9, 12.5);
        vm.getClock().jumpTo(java.time.Instant.parse("2026-12-15T23:00:00Z").toEpochMilli()); // Sirius and Capella up
        vm.getClock().setRate(0.0);
    }

    /** Clicks the chip whose text starts with prefix (an alignment star with its altitude). */
    private void clickStarting(String prefix) {
        // Falls back to the bare prefix when no shown text starts with it, so a missing chip is
        // reported by Screen.click and not by a NoSuchElementException from the Optional.
        Screen.click(activity, Screen.texts(activity).stream().filter(t -> t.startsWith(prefix)).findFirst().orElse(prefix));
    }

    @After
    public void stop() throws Exception {
        Screen.finish(controller);
        server.stop();
    }

    /** The phone held still for n frames, its back (−Z) towards azimuth and altitude (degrees), as both rotation vectors report it. */
    private void hold(double azimuth, double altitude, int n) {
        // The quaternion [x, y, z, w] is a turn of 90° plus altitude about X, which swings the
        // back from straight down to the horizon and up by the altitude, followed by a turn of
        // minus azimuth about the vertical, which carries it clockwise from north. For azimuth 0
        // and altitude 0: a = 0, b = 45°, so q = (0.707, 0, 0, 0.707), a quarter turn that takes
        // −Z onto north.
        double a = Math.toRadians(-azimuth) / 2, b = Math.toRadians(90 + altitude) / 2;
        float[] q = {(float) (Math.cos(a) * Math.sin(b)), (float) (Math.sin(a) * Math.sin(b)), (float) (Math.sin(a) * Math.cos(b)),
            (float) (Math.cos(a) * Math.cos(b))};
        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        for (int i = 0; i < n; i++) {
            // Each frame carries one reading of each sensor. The game vector gets its own copy of
            // q, and the rotation vector gets a fifth value, its heading accuracy in radians.
            shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(game).setValues(q.clone()).build());
            shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                .setValues(new float[] {q[0], q[1], q[2], q[3], 0.05f}).build());
            Screen.frames(1);
        }
    }

    private int star(String name) {
        // Scans with no upper bound, so a name no star carries ends in an exception from get
        // instead of a quiet result.
        for (int i = 0; ; i++) if (vm.catalog.stars.get(i).properName.equals(name)) return i;
    }

    private static double degrees(Vector3 a, Vector3 b) {
        // The dot product of two unit vectors can round to just beyond ±1, where acos gives NaN;
        // clamping keeps the result at 0° or 180°.
        return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, a.dot(b)))));
    }

    private static double angle(double a, double b) {
        // Smallest unsigned difference of two bearings. Java's % keeps the sign of its left side,
        // so (a−b)%360 lies in (−360, 360), and adding 540 makes it positive before the second %.
        // For a = 350, b = 10: 340 + 540 = 880, 880 % 360 = 160, 160 − 180 = −20, giving 20.
        return Math.abs(((a - b) % 360 + 540) % 360 - 180);
    }

    @Test
    public void compassCalibrationStarAlignmentUndoResetAndManualAlignment() {
        // Eighty frames at azimuth 10°, altitude 20° give the followed view a steady heading
        // before the sheet opens.
        hold(10, 20, 80);
        assertTrue(vm.isFollowing());
        // The compass reads 10° while the phone points north: "Punta verso Nord", Conferma.
        Screen.click(activity, "Calibra");
        Screen.frames(20);
        Screen.click(activity, "Nord");
        Screen.click(activity, "Conferma");
        // Once the calibration applies, this same pose, reported at 10°, must show within 0.5° of
        // north.
        hold(10, 20, 120);
        List<String> texts = Screen.texts(activity);
        assertTrue(texts.toString(), texts.contains("Calibrato: Nord"));
        assertTrue(angle(vm.getAzimuth(), 0) < 0.5);

        // One star, pointed at 2° off: the view moves onto it.
        IndexedTarget star = new IndexedTarget(star("Sirio"));
        Vector3 sky = vm.currentDirectionOf(star);
        // The phone is held 2° east of the star at its altitude, so before the alignment the view
        // must still miss it by more than 1.5°.
        hold(SkyMathKt.azimuthOf(sky) + 2, SkyMathKt.latitudeOf(sky), 60);
        assertTrue(angle(vm.getAzimuth(), SkyMathKt.azimuthOf(sky)) > 1.5);
        Screen.click(activity, "Calibra");
        Screen.frames(20);
        clickStarting("Sirio · ");
        Screen.click(activity, "Conferma");
        hold(SkyMathKt.azimuthOf(sky) + 2, SkyMathKt.latitudeOf(sky), 120);
        assertTrue(angle(vm.getAzimuth(), SkyMathKt.azimuthOf(sky)) < 0.3);
        assertEquals(1, vm.alignmentPoints.getValue().size());
        // The copy is taken before later alignments replace the matrix; without clone, the
        // comparison after undo could be against the very same array.
        double[] oneStar = vm.calibration.getCurrent().m.clone();

        // A second star, pointed at with the same offset: two points, each with its residual, and the mean error.
        sky = vm.currentDirectionOf(new IndexedTarget(star("Capella")));
        hold(SkyMathKt.azimuthOf(sky) + 2, SkyMathKt.latitudeOf(sky), 60);
        Screen.click(activity, "Calibra");
        Screen.frames(20);
        clickStarting("Capella · ");
        Screen.click(activity, "Conferma");
        hold(SkyMathKt.azimuthOf(sky) + 2, SkyMathKt.latitudeOf(sky), 120);
        assertEquals(2, vm.alignmentPoints.getValue().size());
        Screen.click(activity, "Calibra");
        Screen.frames(20);
        texts = Screen.texts(activity);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Errore medio ±")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Capella · ±")));

        // Undo goes back to the one-star alignment; clearing the points keeps the calibration.
        Screen.click(activity, "Annulla l'ultima");
        // Five frames let the undo take effect before the matrix is compared element by element
        // with the one-star copy.
        hold(SkyMathKt.azimuthOf(sky) + 2, SkyMathKt.latitudeOf(sky), 5);
        assertTrue(java.util.Arrays.equals(oneStar, vm.calibration.getCurrent().m));
        Screen.click(activity, "Cancella i punti");
        assertTrue(vm.alignmentPoints.getValue().isEmpty());

        // By hand: "Allinea a mano", drag the sky, "Salva"; then reset drops the calibration.
        Screen.click(activity, "Allinea a mano");
        assertTrue(vm.isCalibrating());
        View overlay = activity.overlay;
        // The forward axis before the drag, against which the turn is measured.
        Vector3 ahead = vm.pose.zAxis;
        long t = android.os.SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // Ten moves of 10 px each, 16 ms apart, carry the finger 100 px to the right along y = 200
        // before it lifts at x = 200.
        for (int i = 1; i <= 10; i++) overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, 100 + 10 * i, 200, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, 200, 200, 0));
        hold(SkyMathKt.azimuthOf(sky) + 2, SkyMathKt.latitudeOf(sky), 20);
        assertEquals("A mano", vm.calibration.currentMethod()); // the drag is committed as a manual alignment
        // The phone held still, the view moved with the finger: 100 px at the view's pixels per degree.
        assertEquals(100 / vm.pose.getPixelsPerDegree(), degrees(ahead, vm.pose.zAxis), 1.5);
        // A two-finger twist of 30° turns the view about its centre by 30°.
        ahead = vm.pose.zAxis;
        Vector3 up = vm.pose.yAxis;
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // Two pointers stay opposite each other on a circle of radius 50 px around (150, 200) and
        // turn 5° per step for six steps, 30° in all. Their midpoint never moves, so the view
        // should rotate without panning.
        for (int i = 0; i <= 6; i++) {
            double a = Math.toRadians(5 * i);
            at[0].x = (float) (150 - 50 * Math.cos(a));
            at[0].y = (float) (200 - 50 * Math.sin(a));
            at[1].x = (float) (150 + 50 * Math.cos(a));
            at[1].y = (float) (200 + 50 * Math.sin(a));
            if (i == 0) {
                overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
                // The second finger goes down as pointer index 1, encoded in the action's index
                // bits.
                overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                    2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
            } else {
                overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
            }
        }
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 112, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
            2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // The last finger lifts with ACTION_UP, ending the gesture after pointer 1 left.
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 128, MotionEvent.ACTION_UP, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        hold(SkyMathKt.azimuthOf(sky) + 2, SkyMathKt.latitudeOf(sky), 20);
        // A forward axis unchanged to 0.1° while the up axis turned 30° tells a twist about the
        // centre apart from a pan.
        assertEquals(0, degrees(ahead, vm.pose.zAxis), 0.1);
        assertEquals(30, degrees(up, vm.pose.yAxis), 0.5);
        Screen.click(activity, "Salva");
        assertFalse(vm.isCalibrating());
        assertTrue(Screen.texts(activity).contains("Calibrazione a mano salvata"));
        Screen.click(activity, "Calibra");
        Screen.frames(20);
        assertTrue(Screen.texts(activity).contains("In uso: A mano"));
        // Azimuth drops the calibration entirely, so the sheet then reports none in use.
        Screen.click(activity, "Azzera");
        assertTrue(Screen.texts(activity).contains("In uso: Nessuna"));
    }

    @Test
    public void mapPickerGivesBearingDistanceAndAlignsOnTheLandmark() {
        // A starting pose at azimuth 30°, altitude 5°, which the landmark alignment later
        // corrects.
        hold(30, 5, 80);
        Screen.click(activity, "Calibra");
        Screen.frames(20);
        Screen.click(activity, "Scegli un punto sulla mappa");
        Screen.frames(10);
        assertTrue(Screen.texts(activity).contains("Tocca sulla mappa un punto che vedi bene da qui"));
        tapMap();
        List<String> texts = Screen.texts(activity);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Direzione ") && t.contains(" · distanza ")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Errore dovuto alla posizione GPS: circa ±")));
        // The method in use before the pick, which Annulla must leave untouched.
        String method = vm.calibration.currentMethod();
        Screen.click(activity, "Annulla");
        assertFalse(Screen.texts(activity).stream().anyMatch(t -> t.startsWith("Direzione ")));
        assertEquals(method, vm.calibration.currentMethod());

        Screen.click(activity, "Calibra");
        Screen.frames(20);
        Screen.click(activity, "Scegli un punto sulla mappa");
        Screen.frames(10);
        tapMap();
        String line = Screen.texts(activity).stream().filter(t -> t.startsWith("Direzione ")).findFirst().get();
        // "Direzione " is ten characters, so the bearing runs from index 10 to the degree sign,
        // with the decimal comma swapped for a point: "Direzione 47,3° · …" would give 47.3.
        double bearing = Double.parseDouble(line.substring(10, line.indexOf('°')).replace(',', '.'));
        Screen.click(activity, "Usa questo punto");
        Screen.click(activity, "Conferma");
        hold(30, 5, 120);
        // After the landmark is used and confirmed, the same held pose must read as the map
        // bearing to within 0.5°.
        assertTrue(vm.getAzimuth() + " vs " + bearing, angle(vm.getAzimuth(), bearing) < 0.5);

        Screen.click(activity, "Calibra");
        Screen.frames(20);
        Screen.click(activity, "Scegli un punto sulla mappa");
        Screen.frames(10);
        Screen.click(activity, "Chiudi");
        assertFalse(Screen.texts(activity).contains("Tocca sulla mappa un punto che vedi bene da qui"));
    }

    /** A tap on the map, up and to the right of its centre. */
    private void tapMap() {
        MapView map = null;
        for (androidx.compose.ui.platform.ViewRootForTest root : Screen.ROOTS)
            if (map == null && root.getView().isAttachedToWindow()) map = find(root.getView());
        assertTrue(map != null && map.getWidth() > 0);
        // 120 px right of and 160 px above the centre, since y grows downwards.
        float x = map.getWidth() / 2f + 120, y = map.getHeight() / 2f - 160;
        long t = android.os.SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Forty frames let the tap be handled and the bearing and distance lines appear before
        // they are read.
        Screen.frames(40);
    }

    private static MapView find(View view) {
        // Depth-first search in child order, returning the first MapView found or null.
        if (view instanceof MapView) return (MapView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MapView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
