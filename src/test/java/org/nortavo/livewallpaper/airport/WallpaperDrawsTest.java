/*
 * Checks that an attached wallpaper engine draws with the real scene. Its GL view hears of the
 * engine's surface. The first surface loads meshes and textures and starts a switch flight, which
 * lands half-way through the chosen path. At a path's end the loop turns round, and each
 * time-of-day code picks its own colour scheme and ramp texture.
 */
package org.nortavo.livewallpaper.airport;

import static org.junit.Assert.*;

import com.android.internal.view.BaseSurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.scene.PrefsChangeListener;
import app.scene.SceneRenderer;
import config.PlaneSets;
import config.PlaneSettings;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDrawsTest {
    @Test
    public void attachedWallpaperDrawsFramesAlongItsCameraPath() throws Exception {
        PrefsChangeListener engine = WallpaperHost.attach(false);
        assertNotNull(engine.glEngine);
        // The GL view hears of the engine's surface, which its render thread draws into.
        assertTrue(((BaseSurfaceHolder) engine.getSurfaceHolder()).mCallbacks.contains(engine.glEngine));
        SceneRenderer renderer = WallpaperHost.surface((SceneRenderer) engine.renderer);
        assertSame(renderer, engine.glEngine.renderer);
        assertNotNull(renderer.groundMesh);
        assertEquals(4, renderer.groundMesh.indexCount);
        assertNotEquals(-1, renderer.sunTexture);
        // WallpaperHost.surface reports 1080 x 1920, giving 1080 / 1920 = 0.5625.
        assertEquals(1080f / 1920f, renderer.aspectRatio, 1e-6);

        // The first surface starts a switch flight to the next path of the set.
        assertEquals(2, renderer.mode);
        assertEquals(2, renderer.planeIndex);
        double orbit = renderer.orbitTimer.phase;
        // The 0 ms frame sets the animator's last update time, which frame only shifts once it is
        // non-zero; the 750 ms frame then counts from it.
        WallpaperHost.frame(renderer, 0);
        WallpaperHost.frame(renderer, 750);
        assertTrue(renderer.orbitTimer.phase > orbit);
        // Progress must be within 0.05 of 0.5 after 750 ms.
        assertEquals(0.5f, renderer.animator.progress, 0.05f);

        // Once the flight arrives the loop resumes half-way through the chosen path.
        WallpaperHost.frame(renderer, 1000);
        assertEquals(1, renderer.mode);
        assertSame(PlaneSets.byAirline[PlaneSettings.airline][2], renderer.animator.path);
        // At the end of a pass the loop turns round: progress 0 backwards is the path's end.
        WallpaperHost.frame(renderer, 16);
        // A short frame, then 9000 ms, long enough for a pass to end and the loop to reverse.
        WallpaperHost.frame(renderer, 9000);
        assertTrue(renderer.animator.reverse);
        assertEquals(0.0f, renderer.animator.progress, 0.0f);
        // The camera must be within 1 unit of the path's end eye on x.
        assertEquals(PlaneSets.byAirline[PlaneSettings.airline][2].eyeEnd.x, renderer.cameraPos.x, 1f);
    }

    @Test
    public void timeOfDayPicksTheColours() throws Exception {
        SceneRenderer renderer = WallpaperHost.surface((SceneRenderer) WallpaperHost.attach(true).renderer);
        // Night, dawn, day and dusk (codes 2 to 5) pick schemes 1, 2, 0 and 3 and their ramps.
        int[] schemes = {1, 2, 0, 3};
        // Codes index schemes by code - 2: code 4 reads schemes[2], which is 0.
        for (int code = 2; code <= 5; code++) {
            renderer.clock.mode = code;
            WallpaperHost.frame(renderer, 16);
            assertSame(PlaneSettings.colorSchemes[schemes[code - 2]], renderer.currentColorScheme());
            assertEquals(renderer.rampTextures[schemes[code - 2]], renderer.currentRampTexture());
        }
    }
}
