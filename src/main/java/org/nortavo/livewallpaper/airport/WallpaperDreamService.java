/*
 * Screensaver that shows a PrefsEngine view fullscreen and non-interactive, with the system UI in
 * low-profile mode. The view is built each time the dream attaches to its window.
 */
package org.nortavo.livewallpaper.airport;

import android.service.dreams.DreamService;
import android.view.View;

import app.scene.PrefsEngine;

public class WallpaperDreamService extends DreamService {
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        setInteractive(false);
        setFullscreen(true);
        PrefsEngine v = new PrefsEngine(this);
        v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        setContentView(v);
    }
}
