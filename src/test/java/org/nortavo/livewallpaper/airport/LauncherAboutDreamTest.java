/*
 * Checks the app's entry points under Robolectric. The launcher asks the system to preview the
 * live wallpaper and finishes. On a television it opens the settings instead, and with no activity
 * able to preview it shows a toast and stays open. The about screen shows name and version. The
 * dream runs the scene full screen and non-interactive, applies the speed preference and has no
 * wallpaper engine.
 */
package org.nortavo.livewallpaper.airport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.scene.PrefsEngine;
import app.scene.SceneRenderer;

@RunWith(RobolectricTestRunner.class)
public class LauncherAboutDreamTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherAsksToPreviewTheWallpaper() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Intent sent = shadowOf(app).getNextStartedActivity();
        // The extra names Wallpaper2 in this package as the component to preview.
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", sent.getAction());
        assertEquals(new ComponentName(app.getPackageName(), Wallpaper2.class.getName()),
                sent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void launcherOnTelevisionOpensTheSettings() {
        // A television UI mode makes Main open the settings activity instead of the preview.
        shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals(new ComponentName(app, Prefs.class), shadowOf(app).getNextStartedActivity().getComponent());
        assertTrue(main.isFinishing());
    }

    @Test
    public void launcherWithNoPreviewScreenToastsAndStays() {
        // With checkActivities on, starting an intent that no activity resolves fails, as the
        // preview intent does here.
        shadowOf(app).checkActivities(true);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals("Choose Airport from the list of live wallpapers", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        // Exact text: the name, a newline, then the formatted version line.
        assertEquals("Airport\nVersion 1.0", about.text.getText().toString());
    }

    @Test
    public void dreamShowsTheSceneFullScreen() throws Exception {
        // commit writes synchronously, so the value is stored before the dream reads it; with
        // speed 0.5 the orbit pace asserted below is 2.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("speed", "0.5").commit();
        WallpaperDreamService dream = WallpaperHost.dream();
        PrefsEngine view = (PrefsEngine) ((ViewGroup) dream.getWindow().findViewById(android.R.id.content)).getChildAt(0);
        assertFalse(dream.isInteractive());
        assertTrue(dream.isFullscreen());
        // The low-profile flag dims the system bars while the dream shows.
        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, view.getSystemUiVisibility());
        SceneRenderer renderer = WallpaperHost.surface(view.renderer);
        assertEquals(2.0, WallpaperHost.orbitPace(renderer), 1e-9);
        // A dream has no wallpaper engine, so the renderer's engine stays null.
        assertNull(renderer.engine);
    }
}
