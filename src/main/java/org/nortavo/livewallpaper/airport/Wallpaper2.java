/*
 * Live wallpaper service that gives each engine request a new PrefsChangeListener and keeps the
 * latest one in engine. It also exposes itself as the context through ContextHolder.
 */
package org.nortavo.livewallpaper.airport;

import android.content.Context;
import android.service.wallpaper.WallpaperService;

import app.scene.PrefsChangeListener;

import wallpaper.ContextHolder;

public class Wallpaper2 extends WallpaperService implements ContextHolder {

    public final Wallpaper2 context = this;

    public PrefsChangeListener engine;

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final WallpaperService.Engine onCreateEngine() {
        return engine = new PrefsChangeListener(this);
    }
}
