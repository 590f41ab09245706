package app.scene;

import org.nortavo.livewallpaper.airport.Wallpaper2;

import wallpaper.WallpaperRenderView;

public final class SceneEngine extends WallpaperRenderView {
    public final Wallpaper2 wallpaper3;

    @Override // wallpaper.WallpaperRenderView
    public SceneRenderer getRendererInstance() {
        Wallpaper2 wallpaper = this.wallpaper3;
        return new SceneRenderer(wallpaper.context, wallpaper);
    }

    public SceneEngine(Wallpaper2 wallpaper) {
        // Set before the superclass constructor, which already calls getRendererInstance().
        this.wallpaper3 = wallpaper;
        super(wallpaper);
    }
}
