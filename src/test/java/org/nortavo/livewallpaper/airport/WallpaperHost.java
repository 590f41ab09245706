package org.nortavo.livewallpaper.airport;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperColors;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Binder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;

import org.robolectric.Robolectric;

import app.scene.PrefsChangeListener;
import app.scene.SceneRenderer;

/** Plays the system's part: binds and attaches Wallpaper2, and drives its renderer's frames. */
public final class WallpaperHost {
    public static PrefsChangeListener attach(boolean preview) throws Exception {
        Wallpaper2 service = Robolectric.setupService(Wallpaper2.class);
        IWallpaperService binder = IWallpaperService.Stub.asInterface(service.onBind(new Intent("android.service.wallpaper.WallpaperService")));
        binder.attach(new IWallpaperConnection.Stub() {
            public void attachEngine(IWallpaperEngine engine, int displayId) {}
            public void engineShown(IWallpaperEngine engine) {}
            public ParcelFileDescriptor setWallpaper(String name) { return null; }
            public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) {}
            public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors, int displayId) {}
        }, new Binder(), 2013, preview, 1080, 1920, new Rect(), 0, 1, null);
        shadowOf(Looper.getMainLooper()).idle();
        return service.engine;
    }

    /** What GLSurfaceView's thread does on a new 1080 x 1920 surface. */
    public static SceneRenderer surface(SceneRenderer renderer) {
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        return renderer;
    }

    /** Draws one frame as if elapsedMs had passed since the last one. */
    public static void frame(SceneRenderer renderer, long elapsedMs) {
        renderer.frameTime -= elapsedMs;
        if (renderer.animator.lastUpdateTime != 0) {
            renderer.animator.lastUpdateTime -= elapsedMs;
        }
        renderer.onDrawFrame(null);
    }
}
