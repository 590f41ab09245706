/*
 * Render view whose renderer is a new SceneRenderer, built from the wallpaper's context with the
 * wallpaper as host; the wallpaper is also kept in wallpaper3.
 */
package app.scene;

import org.nortavo.livewallpaper.airport.Wallpaper2;

import wallpaper.WallpaperRenderView;

public final class SceneEngine extends WallpaperRenderView {
    public final Wallpaper2 wallpaper3;

    @Override // wallpaper.WallpaperRenderView
    public SceneRenderer getRendererInstance() {
        Wallpaper2 wallpaper = this.wallpaper;
        return new SceneRenderer(wallpaper.context, wallpaper);
    }

    public SceneEngine(Wallpaper2 wallpaper) {
        super(wallpaper);
        this.wallpaper3 = wallpaper;
    }
}
