/*
 * Mirrors wallpaper preference changes into the SceneRenderer held in the engine's renderer field,
 * which the branches cast to. Each key updates one renderer setting. The time and plane keys also
 * raise needsReload, and the plane key restarts the camera path. The double-tap flag is read once
 * at construction and again whenever its key changes.
 */
package app.scene;

import android.content.SharedPreferences;

import daytime.PlaneConfig;

import org.nortavo.livewallpaper.airport.Prefs;
import org.nortavo.livewallpaper.airport.Wallpaper2;

import wallpaper.WallpaperEngine;

import config.PlaneSettings;

public final class PrefsChangeListener extends WallpaperEngine {
    public final Wallpaper2 wallpaper2;

    public PrefsChangeListener(Wallpaper2 wallpaper) {
        super(wallpaper);
        this.wallpaper2 = wallpaper;
        SharedPreferences prefs = this.prefs;
        this.doubleTapEnabled = prefs.getBoolean("doubletap", true);
    }

    @Override // wallpaper.WallpaperEngine, android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        SceneRenderer sceneRenderer;
        switch (str) {
            case "random":
                sceneRenderer = (SceneRenderer) this.renderer;
                sceneRenderer.randomPlane = sharedPreferences.getBoolean("random", true);
                break;
            case "doubletap":
                this.doubleTapEnabled = prefs.getBoolean("doubletap", true);
                break;
            case "time":
                SceneRenderer sceneRenderer2 = (SceneRenderer) this.renderer;
                // The clock is updated right after its mode changes, instead of waiting for the
                // next frame's update.
                int iReadTimeMode = Prefs.readTimeMode(sharedPreferences);
                PlaneConfig clock = sceneRenderer2.clock;
                clock.mode = iReadTimeMode;
                clock.update();
                sceneRenderer2.needsReload = true;
                break;
            case "plane":
                sceneRenderer = (SceneRenderer) this.renderer;
                // The plane is stored as a string, so a non-numeric value throws
                // NumberFormatException here.
                int airline = Integer.parseInt(sharedPreferences.getString("plane", "0"));
                sceneRenderer.getClass();
                // airline is static, so the choice applies to every reader of PlaneSettings.
                PlaneSettings.airline = airline;
                sceneRenderer.needsReload = true;
                // planeIndex must be set before resetAnimation, which reads it. The chosen
                // airline's path set must therefore hold at least two entries.
                sceneRenderer.planeIndex = 1;
                sceneRenderer.resetAnimation();
                break;
            case "speed":
                sceneRenderer = (SceneRenderer) this.renderer;
                // Takes effect on the next frame, where it rescales the first two clock periods.
                sceneRenderer.speed = Float.parseFloat(sharedPreferences.getString("speed", "1"));
                break;
            case "limitfps":
                sceneRenderer = (SceneRenderer) this.renderer;
                // limitfps is stored in limitFps, which selects the shading rate and enables frame
                // pacing.
                sceneRenderer.limitFps = sharedPreferences.getBoolean("limitfps", false);
                break;
            case "color_mode":
                sceneRenderer = (SceneRenderer) this.renderer;
                Prefs.checkColorMode(sharedPreferences);
                sceneRenderer.getClass();
                break;
            default:
                break;
        }
    }
}
