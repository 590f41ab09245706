/*
 * GLSurfaceView that draws into a live wallpaper engine's surface rather than a window: getHolder
 * returns the engine's SurfaceHolder once the wallpaper is known. It creates an OpenGL ES 2
 * context with the type-1 factory and config chooser, and takes its renderer from the subclass. It
 * renders continuously but starts paused, leaving the engine to resume it when visible.
 */
package wallpaper;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import org.nortavo.livewallpaper.airport.Wallpaper2;

public abstract class WallpaperRenderView extends GLSurfaceView implements Runnable {
    public final BaseRenderer renderer;
    public final RedrawQueue runnableWrapper = new RedrawQueue(1);
    public final Wallpaper2 wallpaper;
    /**
     * Cached engine holder, filled by the first getHolder call made after the wallpaper field is
     * set.
     */
    public SurfaceHolder surfaceHolder;

    public WallpaperRenderView(Wallpaper2 wallpaper) {
        super(wallpaper);
        this.wallpaper = wallpaper;
        // The superclass constructor called getHolder() before the wallpaper was set, and so added
        // this view to its own holder; the engine's holder needs it too.
        getHolder().addCallback(this);

        setEGLContextClientVersion(2);
        setEGLContextFactory(new ContextFactory(1));
        EglConfigChooser eglConfigChooser = new EglConfigChooser(1);
        eglConfigChooser.attribValue = new int[1];
        eglConfigChooser.redSize = 8;
        eglConfigChooser.greenSize = 8;
        eglConfigChooser.blueSize = 8;
        eglConfigChooser.alphaSize = 0;
        eglConfigChooser.depthSize = 16;
        eglConfigChooser.stencilSize = 0;
        eglConfigChooser.multisampleEnabled = Boolean.TRUE;
        setEGLConfigChooser(eglConfigChooser);

        // getRendererInstance runs inside this constructor, before subclass field initialisers, so
        // implementations must not depend on their own instance fields.
        this.renderer = getRendererInstance();
        BaseRenderer sceneRenderer = this.renderer;
        setRenderer(sceneRenderer);

        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        // Starts paused, so no frames run until onVisibilityChanged(true) calls onResume.
        onPause();
    }

    public final void detachView() {
        // Runs GLSurfaceView's detach handling, which shuts down its render thread; the engine
        // calls this from onDestroy.
        super.onDetachedFromWindow();
    }

    @Override
    public final void run() {
    }

    @Override
    public final SurfaceHolder getHolder() {
        SurfaceHolder surfaceHolder = this.surfaceHolder;
        if (surfaceHolder == null) {
            // During the superclass constructor, wallpaper is still null, so the view's own holder
            // is returned and nothing is cached.
            if (this.wallpaper == null) {
                return super.getHolder();
            }
            surfaceHolder = this.wallpaper.engine.getSurfaceHolder();
            this.surfaceHolder = surfaceHolder;
        }
        return surfaceHolder;
    }

    @Override
    public final void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable runnable) {
        super.surfaceRedrawNeededAsync(holder, this.runnableWrapper.enqueue(runnable));
    }

    public abstract BaseRenderer getRendererInstance();
}
