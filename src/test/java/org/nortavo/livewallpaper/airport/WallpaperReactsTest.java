/*
 * Drives a wallpaper engine and its scene renderer under Robolectric the way a launcher would.
 * Preferences are written to the app's shared preferences, and touches are built as MotionEvents
 * and fed to onTouchEvent. Robolectric's shadows then report which activities were started and
 * which receivers are registered. Each test attaches a new engine through WallpaperHost, as either
 * the preview or the home-screen wallpaper, and surfaces its renderer before acting on it. The
 * renderer is expected to follow every preference change without being attached again.
 */
package org.nortavo.livewallpaper.airport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.scene.PrefsChangeListener;
import app.scene.SceneRenderer;
import config.PlaneSets;
import config.PlaneSettings;
import wallpaper.ScreenReceiver;

@RunWith(RobolectricTestRunner.class)
public class WallpaperReactsTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE; the engine reads the file named after the package, which is why the
     * first test can set speed here before attaching.
     */
    final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);

    /**
     * Down time and event time are equal, so each event is a gesture of its own as far as
     * MotionEvent timing goes.
     */
    static void touch(PrefsChangeListener engine, int action, float x, float y, long time) {
        engine.onTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    /** A down then an up, the up dx and dy away; the start is moved back by heldMs. */
    static void swipe(PrefsChangeListener engine, float dx, float dy, long heldMs) {
        long now = SystemClock.uptimeMillis();
        touch(engine, MotionEvent.ACTION_DOWN, 540, 1500, now);
        // touchStartTime is set by the down, so moving it back makes the gesture look held for
        // heldMs without waiting; 700 ms is slow enough to be ignored below.
        engine.touchStartTime -= heldMs;
        touch(engine, MotionEvent.ACTION_UP, 540 + dx, 1500 + dy, now + 50);
    }

    /**
     * Pops the oldest activity start not yet read, or null, so each check sees only the starts
     * since the previous call.
     */
    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void preferenceChangesReachTheRunningScene() throws Exception {
        prefs.edit().putString("speed", "2").commit();
        PrefsChangeListener engine = WallpaperHost.attach(false);
        SceneRenderer renderer = WallpaperHost.surface((SceneRenderer) engine.renderer);
        // Speed "2" gives a pace of 0.5 and, further down, speed "0.5" gives 2.0, so the pace is
        // expected to be 1 divided by the speed preference.
        assertEquals(0.5, WallpaperHost.orbitPace(renderer), 1e-9);
        // A single commit carries seven keys, and each one must reach the running engine or
        // renderer.
        prefs.edit().putBoolean("random", false).putBoolean("doubletap", false).putString("time", "night")
                .putString("plane", "2").putString("speed", "0.5").putBoolean("limitfps", true).putString("color_mode", "normal").commit();
        assertFalse(renderer.randomPlane);
        assertFalse(engine.doubleTapEnabled);
        // With time "night" and color_mode "normal" the renderer must use scheme 1.
        assertSame(PlaneSettings.colorSchemes[1], renderer.currentColorScheme());
        assertEquals(2, PlaneSettings.airline);
        // Plane "2" is expected to set PlaneSettings.airline to 2 and make the animator follow
        // entry 1 of airline 2's paths.
        assertSame(PlaneSets.byAirline[2][1], renderer.animator.path);
        assertEquals(2.0, WallpaperHost.orbitPace(renderer), 1e-9);
        assertTrue(renderer.limitFps);
    }

    @Test
    public void doubleTapOpensPrefsOnTheHomeScreenOnly() throws Exception {
        // The same double tap is sent to a home engine and then to a preview engine, and only the
        // home one may open the settings.
        for (boolean preview : new boolean[]{false, true}) {
            PrefsChangeListener engine = WallpaperHost.attach(preview);
            WallpaperHost.surface((SceneRenderer) engine.renderer);
            long t = SystemClock.uptimeMillis();
            touch(engine, MotionEvent.ACTION_DOWN, 540, 1500, t);
            touch(engine, MotionEvent.ACTION_UP, 540, 1500, t + 50);
            // A down, an up and a second down at the same spot within 150 ms; the settings start
            // on the second down, before any further up.
            touch(engine, MotionEvent.ACTION_DOWN, 540, 1500, t + 150);
            Intent started = nextStarted();
            if (preview) {
                assertNull(started);
            } else {
                // Both the component class and the action are the package name plus ".Prefs".
                assertEquals(app.getPackageName() + ".Prefs", started.getComponent().getClassName());
                assertEquals(app.getPackageName() + ".Prefs", started.getAction());
            }
        }
    }

    @Test
    public void previewTapOnTheOverlayOpensPrefs() throws Exception {
        PrefsChangeListener preview = WallpaperHost.attach(true);
        WallpaperHost.surface((SceneRenderer) preview.renderer);
        // The zone is centred at (540, 480) with a half size of 0.045 * 1920 * 1.05 = 90.7.
        touch(preview, MotionEvent.ACTION_DOWN, 630, 570, SystemClock.uptimeMillis());
        // (630, 570) is 90 px from the centre on each axis, just inside the 90.7 half size.
        assertNotNull(nextStarted());
        // x = 632 is 92 px from the centre, just past 90.7, so no activity starts.
        touch(preview, MotionEvent.ACTION_DOWN, 632, 480, SystemClock.uptimeMillis() + 1000);
        assertNull(nextStarted());
        PrefsChangeListener home = WallpaperHost.attach(false);
        WallpaperHost.surface((SceneRenderer) home.renderer);
        // The same zone on a home-screen engine opens nothing, because the overlay is expected in
        // the preview only.
        touch(home, MotionEvent.ACTION_DOWN, 540, 480, SystemClock.uptimeMillis() + 2000);
        assertNull(nextStarted());
    }

    @Test
    public void quickHorizontalSwipeTurnsTheCameraPathOutsideASwitchFlight() throws Exception {
        PrefsChangeListener engine = WallpaperHost.attach(false);
        SceneRenderer renderer = WallpaperHost.surface((SceneRenderer) engine.renderer);
        // Mode 1 is the state in which swipes act; mode 2, set below, stands for a switch flight.
        renderer.setMode(1);
        renderer.animator.progress = 0.3f;
        // Moving 120 px left and 40 px down counts as a swipe, and it flips reverse and mirrors
        // progress: 1 − 0.3 = 0.7.
        swipe(engine, -120, 40, 0);
        assertTrue(renderer.animator.reverse);
        assertEquals(0.7f, renderer.animator.progress, 1e-6f);
        // Too short, too steep, too slow, the same direction again, or during a switch flight.
        swipe(engine, 30, 0, 0);
        swipe(engine, 120, 240, 0);
        swipe(engine, 120, 0, 700);
        // A second left swipe keeps reverse set; the direction must change for the path to turn.
        swipe(engine, -120, 0, 0);
        assertTrue(renderer.animator.reverse);
        renderer.mode = 2;
        // While mode is 2, even a valid right swipe is ignored.
        swipe(engine, 120, 0, 0);
        assertTrue(renderer.animator.reverse);
        renderer.mode = 1;
        // Back in mode 1, a right swipe clears reverse and mirrors progress again: 1 − 0.7 = 0.3.
        swipe(engine, 120, 0, 0);
        assertFalse(renderer.animator.reverse);
        assertEquals(0.3f, renderer.animator.progress, 1e-6f);
    }

    @Test
    public void zoomWidensTheViewAndDestroyLetsGo() throws Exception {
        PrefsChangeListener engine = WallpaperHost.attach(false);
        SceneRenderer renderer = WallpaperHost.surface((SceneRenderer) engine.renderer);
        renderer.setMode(1);
        WallpaperHost.frame(renderer, 16);
        // Element 5 of a perspective matrix is 1/tan(fovy/2), so a smaller value means a wider
        // view.
        float narrow = renderer.projectionMatrix[5];
        engine.onZoomChanged(1.0f);
        WallpaperHost.frame(renderer, 16);
        // Zoom 1.0 is expected to give a 65° vertical field: 1/tan(32.5°) ≈ 1.570.
        assertEquals(1.0 / Math.tan(Math.toRadians(65 / 2.0)), renderer.projectionMatrix[5], 1e-4);
        assertTrue(renderer.projectionMatrix[5] < narrow);

        // A live engine holds two ScreenReceiver registrations, and onDestroy must unregister both
        // and drop glEngine.
        assertEquals(2, screenReceivers());
        engine.onDestroy();
        assertNull(engine.glEngine);
        assertEquals(0, screenReceivers());
    }

    long screenReceivers() {
        // Counts only ScreenReceiver registrations, so receivers of other types do not affect the
        // numbers.
        return shadowOf(app).getRegisteredReceivers().stream().filter(w -> w.broadcastReceiver instanceof ScreenReceiver).count();
    }

    @Test
    public void powerSaveOnTheHomeScreenPacesTheRenderer() throws Exception {
        // Power save is switched on before the engines attach, so each one reads it during attach.
        shadowOf(app.getSystemService(PowerManager.class)).setIsPowerSaveMode(true);
        SceneRenderer preview = (SceneRenderer) WallpaperHost.attach(true).renderer;
        SceneRenderer home = (SceneRenderer) WallpaperHost.attach(false).renderer;
        assertTrue(home.powerSave);
        // The preview ignores power save; only the home-screen renderer is slowed.
        assertFalse(preview.powerSave);
        assertFalse(home.debugLog);
        shadowOf(app.getSystemService(PowerManager.class)).setIsPowerSaveMode(false);
        app.sendBroadcast(new Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
        // The broadcast is delivered only once the main looper runs its queue, after which the
        // home renderer must turn power save off.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.powerSave);
    }

    @Test
    public void aNewDayPicksAnotherPlane() throws Exception {
        PrefsChangeListener engine = WallpaperHost.attach(false);
        SceneRenderer renderer = WallpaperHost.surface((SceneRenderer) engine.renderer);
        // Only the day of the month counts: a month ago today changes nothing.
        Calendar monthAgo = Calendar.getInstance();
        // Steps back a month at a time from day 1 until a month is long enough for today's day; on
        // 31 March, February is skipped and 31 January is used.
        int day = monthAgo.get(Calendar.DAY_OF_MONTH);
        do {
            monthAgo.set(Calendar.DAY_OF_MONTH, 1);
            monthAgo.add(Calendar.MONTH, -1);
        } while (monthAgo.getActualMaximum(Calendar.DAY_OF_MONTH) < day);
        monthAgo.set(Calendar.DAY_OF_MONTH, day);
        renderer.calendar = monthAgo;
        renderer.onSurfaceCreated(null, null);
        // A date with the same day of the month leaves plane at its default "0".
        assertEquals("0", prefs.getString("plane", "0"));
        // Each pass presents yesterday as the last date, so every reload must pick a plane
        // different from the one before and store it both as the pref and as
        // PlaneSettings.airline.
        for (int i = 0; i < 12; i++) {
            String before = prefs.getString("plane", "0");
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DAY_OF_MONTH, -1);
            renderer.calendar = yesterday;
            renderer.onSurfaceCreated(null, null);
            String after = prefs.getString("plane", "0");
            assertNotEquals(before, after);
            assertEquals(Integer.parseInt(after), PlaneSettings.airline);
        }
    }
}
