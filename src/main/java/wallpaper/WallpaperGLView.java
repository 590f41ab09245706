/*
 * GLSurfaceView that renders a SceneRenderer using the app's shared preferences. The constructor
 * sets the EGL context factory and config chooser before setRenderer, as GLSurfaceView requires.
 * It then builds the renderer and applies the stored speed, frame limit and colour mode. The view
 * records its surface size and routes asynchronous redraw callbacks through a RedrawQueue. The
 * concrete class must be a PrefsEngine, because the constructor and onResume cast this to it.
 */
package wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import org.nortavo.livewallpaper.airport.Prefs;

import app.scene.PrefsEngine;
import app.scene.SceneRenderer;

public abstract class WallpaperGLView extends GLSurfaceView implements ContextHolder {
    public final SceneRenderer renderer;
    public final SharedPreferences prefs;
    public boolean prefsChanged = false;
    public final RedrawQueue runnableWrapper = new RedrawQueue(1);
    public int surfaceHeight;
    public int surfaceWidth;

    public WallpaperGLView(Context context) {
        super(context);
        this.prefsChanged = false;

        this.setEGLContextFactory(new ContextFactory(0));
        EglConfigChooser config = new EglConfigChooser(0);
        // Requires 8-bit RGB and a 16-bit depth buffer, with no alpha or stencil, and tries
        // multisampling. attribValue needs one slot for attribute queries.
        config.attribValue = new int[1];
        config.redSize = 8;
        config.greenSize = 8;
        config.blueSize = 8;
        config.alphaSize = 0;
        config.depthSize = 16;
        config.stencilSize = 0;
        config.multisampleEnabled = Boolean.TRUE;
        this.setEGLConfigChooser(config);

        PrefsEngine prefsEngine = (PrefsEngine) this;
        prefsEngine.prefs2 = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        SceneRenderer sceneRenderer = new SceneRenderer(context, this);
        sceneRenderer.resources = prefsEngine.getResources();
        SharedPreferences prefs = prefsEngine.prefs2;
        sceneRenderer.preferences = prefs;
        Prefs.checkColorMode(prefs);
        sceneRenderer.limitFps = prefsEngine.prefs2.getBoolean("limitfps", false);
        // A non-numeric stored speed throws NumberFormatException while the view is being built.
        sceneRenderer.speed = Float.parseFloat(prefsEngine.prefs2.getString("speed", "1"));
        this.renderer = sceneRenderer;
        this.prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        this.renderer.wasPaused = false;
        prefsEngine.prefs2 = prefsEngine.getContext().getSharedPreferences(prefsEngine.getContext().getPackageName(), Context.MODE_PRIVATE);
        this.setRenderer(this.renderer);
    }

    public SharedPreferences getPreferences() {
        return this.prefs;
    }

    public BaseRenderer getRenderer() {
        return this.renderer;
    }

    public int getSurfaceHeight() {
        return this.surfaceHeight;
    }

    public int getSurfaceWidth() {
        return this.surfaceWidth;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        // prefs2 is fetched again only when prefsChanged has been set.
        if (this.prefsChanged) {
            PrefsEngine prefsEngine = (PrefsEngine) this;
            prefsEngine.prefs2 = prefsEngine.getContext().getSharedPreferences(prefsEngine.getContext().getPackageName(), Context.MODE_PRIVATE);
        }
        super.onResume();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);
        // The size is stored after the superclass handles the change, for getSurfaceWidth and
        // getSurfaceHeight.
        this.surfaceHeight = height;
        this.surfaceWidth = width;
    }

    @Override
    public final void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable runnable) {
        // The system's completion callback is wrapped by the queue before it is passed on.
        super.surfaceRedrawNeededAsync(holder, this.runnableWrapper.enqueue(runnable));
    }

}
