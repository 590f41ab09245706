/*
 * Attaching binds Wallpaper2 through the binder its onBind returns and attaches a connection whose
 * callbacks do nothing. For the dream, a proxy dreams service is registered first, then the dream
 * is bound and the activity intent it hands the proxy is launched. surface replays the two calls a
 * GL thread makes on a new surface, and frame makes time pass by moving the renderer's time stamps
 * back. Every step idles the main looper so posted work runs before the call returns. surface must
 * run before frame, because frames need the shaders and meshes the surface loads.
 */
package org.nortavo.livewallpaper.airport;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperColors;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Binder;
import android.os.Looper;
import android.os.Bundle;
import android.os.IRemoteCallback;
import android.os.ParcelFileDescriptor;
import android.service.dreams.DreamActivity;
import android.service.dreams.IDreamManager;
import android.service.dreams.IDreamService;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;

import java.lang.reflect.Proxy;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowServiceManager;

import app.scene.PrefsChangeListener;
import app.scene.SceneRenderer;

/** Plays the system's part: binds and attaches Wallpaper2 and the dream, and drives a renderer's frames. */
public final class WallpaperHost {
    public static PrefsChangeListener attach(boolean preview) throws Exception {
        Wallpaper2 service = Robolectric.setupService(Wallpaper2.class);
        // The Intent carries the wallpaper service action, as a system bind would.
        IWallpaperService binder = IWallpaperService.Stub.asInterface(service.onBind(new Intent("android.service.wallpaper.WallpaperService")));
        binder.attach(new IWallpaperConnection.Stub() {
            public void attachEngine(IWallpaperEngine engine, int displayId) {}
            public void engineShown(IWallpaperEngine engine) {}
            public ParcelFileDescriptor setWallpaper(String name) { return null; }
            public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) {}
            public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors, int displayId) {}
        }, new Binder(), 2013, preview, 1080, 1920, new Rect(), 0, 1, null);
        // Runs whatever the attach posted to the main looper before service.engine is read.
        shadowOf(Looper.getMainLooper()).idle();
        return service.engine;
    }

    /**
     * Set when the dream asks the proxy to start its activity; dream then launches this intent.
     */
    static Intent dreamActivity;

    /** Attaches the dream as the system does, with a stand-in for its dreams service. */
    public static WallpaperDreamService dream() throws Exception {
        // asBinder returns a fresh Binder, and startDreamActivity keeps its intent. Every other
        // call returns null, which a proxy allows only for methods returning an object or void.
        IDreamManager manager = (IDreamManager) Proxy.newProxyInstance(IDreamManager.class.getClassLoader(), new Class[]{IDreamManager.class}, (p, m, a) -> {
            if (m.getName().equals("asBinder")) return new Binder();
            if (m.getName().equals("startDreamActivity")) dreamActivity = (Intent) a[0];
            return null;
        });
        // Registered before setupService so that it is in place when the dream service starts.
        ShadowServiceManager.addBinderService("dreams", IDreamManager.class, manager);
        WallpaperDreamService dream = Robolectric.setupService(WallpaperDreamService.class);
        IDreamService binder = IDreamService.Stub.asInterface(dream.onBind(new Intent("android.service.dreams.DreamService")));
        // The result callback ignores the bundle it is sent.
        binder.attach(new Binder(), false, false, new IRemoteCallback.Stub() {
            public void sendResult(Bundle b) {}
        });
        // The first idle lets the attach reach startDreamActivity. The activity is then built from
        // that intent, and the second idle runs the dream's window setup.
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(DreamActivity.class, dreamActivity).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return dream;
    }

    /** What GLSurfaceView's thread does on a new 1080 x 1920 surface. */
    public static SceneRenderer surface(SceneRenderer renderer) {
        // Null GL and config arguments work only as long as the renderer never reads them, which
        // BaseRenderer's two callbacks never do.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        return renderer;
    }

    /** Draws one frame as if elapsedMs had passed since the last one. */
    public static void frame(SceneRenderer renderer, long elapsedMs) {
        // Moving the stamp back by elapsedMs makes the renderer measure that much time at the next
        // draw, without any waiting.
        renderer.frameTime -= elapsedMs;
        // A zero lastUpdateTime is left alone, so the animator's first update still takes its own
        // start time.
        if (renderer.animator.lastUpdateTime != 0) {
            renderer.animator.lastUpdateTime -= elapsedMs;
        }
        renderer.onDrawFrame(null);
    }

    /** Draws a 1000 ms frame; returns the orbit's pace, 1 at normal speed, timed by the unscaled pulse clock. */
    public static double orbitPace(SceneRenderer renderer) {
        // Both phases are fractions of a turn, read before and after one 1000 ms frame.
        double orbit = renderer.orbitTimer.phase, pulse = renderer.pulseTimer.phase;
        frame(renderer, 1000);
        // Adding 1 before % 1 keeps each difference in [0, 1) when a phase wraps: 0.95 to 0.05
        // gives 0.1. The pulse difference times its period gives the elapsed time.
        double turned = (renderer.orbitTimer.phase - orbit + 1) % 1, elapsed = (renderer.pulseTimer.phase - pulse + 1) % 1 * renderer.pulseTimer.period;
        // For example, an orbit turn of 0.01 over an elapsed 822 gives 0.01 × 82200 / 822 = 1.
        return turned * 82200 / elapsed;
    }
}
