/*
 * Runs the whole app once under Robolectric and prints what each part did instead of asserting. It
 * covers the launcher's preview intent, and five 400 ms frames of the wallpaper first in preview
 * and then set normally. It then prints the titles the settings screen lists, the about text, and
 * one frame of the dream.
 */
package org.nortavo.livewallpaper.airport;

import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceScreen;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.scene.PrefsChangeListener;
import app.scene.PrefsEngine;
import app.scene.SceneRenderer;
import config.PlaneSettings;

/**
 * Starts the app as Android would, under Robolectric, and prints what each part did:
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // setup takes Main through create, start and resume; the intent it sent is then read from
        // the application's started activities.
        Robolectric.buildActivity(Main.class).setup();
        android.content.Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("Main sent: " + sent.getAction() + " for " + sent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        // Preview first, then normal; each pass attaches a new engine and gives it a new surface.
        for (boolean preview : new boolean[]{true, false}) {
            PrefsChangeListener engine = WallpaperHost.attach(preview);
            SceneRenderer renderer = WallpaperHost.surface((SceneRenderer) engine.renderer);
            for (int i = 0; i < 5; i++) {
                // Five frames of 400 ms move the animation about 2 s, far more than real frame
                // gaps would.
                WallpaperHost.frame(renderer, 400);
            }
            System.out.println("Wallpaper" + (engine.isPreview() ? " (preview)" : "") + ": mode " + renderer.mode + ", plane set "
                    + PlaneSettings.airline + " path " + renderer.planeIndex + ", progress " + renderer.animator.progress
                    + ", camera " + renderer.cameraPos + " looking at " + renderer.animator.target + ", time of day " + renderer.clock.period);
        }
        PreferenceScreen screen = Robolectric.buildActivity(Prefs.class).setup().get().getPreferenceScreen();
        StringBuilder listed = new StringBuilder();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            // Titles are joined with commas, the first one without a leading separator.
            listed.append(i == 0 ? "" : ", ").append(screen.getPreference(i).getTitle());
        }
        System.out.println("Prefs lists: " + listed);
        // The newline becomes a space so that the about text prints on one line.
        System.out.println("About shows: " + Robolectric.buildActivity(About.class).setup().get().text.getText().toString().replace('\n', ' '));
        // The dream's view is the first child of the window's content frame.
        PrefsEngine view = (PrefsEngine) ((ViewGroup) WallpaperHost.dream().getWindow().findViewById(android.R.id.content)).getChildAt(0);
        SceneRenderer renderer = WallpaperHost.surface(view.renderer);
        WallpaperHost.frame(renderer, 400);
        System.out.println("Dream shows: " + view.getClass().getSimpleName() + " drawing mode " + renderer.mode + ", camera " + renderer.cameraPos);
    }
}
