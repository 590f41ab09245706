package org.nortavo.livewallpaper.airport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IRemoteCallback;
import android.os.Looper;
import android.service.dreams.DreamActivity;
import android.service.dreams.IDreamManager;
import android.service.dreams.IDreamService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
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
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", sent.getAction());
        assertEquals(new ComponentName(app.getPackageName(), Wallpaper2.class.getName()),
                sent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void launcherWithNoPreviewScreenToastsAndStays() {
        shadowOf(app).checkActivities(true);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals("Choose Airport from the list of live wallpapers", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("Airport\nVersion 1.0", about.text.getText().toString());
    }

    static Intent dreamActivity;

    @Test
    public void dreamShowsTheSceneFullScreen() throws Exception {
        IDreamManager manager = (IDreamManager) Proxy.newProxyInstance(IDreamManager.class.getClassLoader(), new Class[]{IDreamManager.class}, (p, m, a) -> {
            if (m.getName().equals("asBinder")) return new Binder();
            if (m.getName().equals("startDreamActivity")) dreamActivity = (Intent) a[0];
            return null;
        });
        ShadowServiceManager.addBinderService("dreams", IDreamManager.class, manager);
        WallpaperDreamService dream = Robolectric.setupService(WallpaperDreamService.class);
        IDreamService binder = IDreamService.Stub.asInterface(dream.onBind(new Intent("android.service.dreams.DreamService")));
        binder.attach(new Binder(), false, false, new IRemoteCallback.Stub() {
            public void sendResult(Bundle b) {}
        });
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(DreamActivity.class, dreamActivity).setup();
        shadowOf(Looper.getMainLooper()).idle();

        PrefsEngine view = (PrefsEngine) ((ViewGroup) dream.getWindow().findViewById(android.R.id.content)).getChildAt(0);
        assertFalse(dream.isInteractive());
        assertTrue(dream.isFullscreen());
        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, view.getSystemUiVisibility());
        SceneRenderer renderer = WallpaperHost.surface(view.renderer);
        WallpaperHost.frame(renderer, 0);
        WallpaperHost.frame(renderer, 500);
        assertTrue(renderer.orbitTimer.phase > 0);
        assertNull(renderer.engine);
    }
}
