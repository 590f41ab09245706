/*
 * Live wallpaper engine that builds the GL scene view when created and copies stored preferences
 * into its renderer. Outside the preview it also listens for power-save and screen broadcasts.
 * Touches drive three behaviours: a tap on a small square near the top centre of the preview opens
 * the preferences, a double tap does the same outside the preview, and a quick horizontal swipe
 * reverses the scene transition. Visibility changes pause and resume the GL view. onDestroy
 * releases the listener, view and receivers set up by the constructor and onCreate. The concrete
 * class must be a PrefsChangeListener, since onCreate and onTouchEvent cast this to it.
 */
package wallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.nortavo.livewallpaper.airport.Prefs;
import org.nortavo.livewallpaper.airport.Wallpaper2;

import app.scene.PrefsChangeListener;
import app.scene.SceneEngine;
import app.scene.SceneRenderer;
import daytime.PlaneConfig;
import config.PlaneSettings;
import animation.SwipeTransition;

public abstract class WallpaperEngine extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Fed each touch in onTouchEvent once a renderer exists, and calls DoubleTapListener on double
     * taps.
     */
    public final GestureDetector gestureDetector;
    public final Wallpaper2 wallpaper;
    public final SharedPreferences prefs;
    /**
     * Created in onCreate and cleared in onDestroy. It is null outside that window, which
     * onVisibilityChanged and onDestroy check.
     */
    public SceneEngine glEngine;
    /**
     * Set in onCreate. Until then, touch, zoom and power-save updates are ignored.
     */
    public BaseRenderer renderer;
    public ScreenReceiver powerSaveReceiver = null;
    public ScreenReceiver screenReceiver = null;
    public Boolean doubleTapEnabled;
    /**
     * Position and wall-clock time of the last ACTION_DOWN, read at ACTION_UP to measure a swipe.
     */
    public float touchStartX;
    public float touchStartY;
    public long touchStartTime;

    public WallpaperEngine(Wallpaper2 wallpaper2) {
        wallpaper2.super();
        this.wallpaper = wallpaper2;
        this.prefs = wallpaper2.context.getSharedPreferences(wallpaper2.getPackageName(), Context.MODE_PRIVATE);
        // Registered here and unregistered in onDestroy.
        this.prefs.registerOnSharedPreferenceChangeListener(this);
        this.gestureDetector = new GestureDetector(wallpaper2.context, new DoubleTapListener(this));
    }

    /**
     * Copies the system power-save flag into the renderer's powerSave field. Does nothing before
     * onCreate sets the renderer, and lookup failures are ignored.
     */
    public final void updatePowerSave() {
        if (this.renderer == null) {
            return;
        }
        try {
            PowerManager powerManager = (PowerManager) this.wallpaper.getSystemService("power");
            if (powerManager != null) {
                this.renderer.powerSave = powerManager.isPowerSaveMode();
            }
        } catch (Exception e) {
        }
    }

    public final void openPrefsActivity() {
        Wallpaper2 wallpaper2 = this.wallpaper;
        // Explicit intent naming the package's Prefs activity. FLAG_ACTIVITY_NEW_TASK lets it
        // start without an existing activity task.
        Intent intent = new Intent(wallpaper2.getPackageName() + ".Prefs");
        intent.setClassName(wallpaper2.getPackageName(), wallpaper2.getPackageName() + ".Prefs");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        wallpaper2.context.startActivity(intent);
    }

    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        // The cast requires the concrete engine to be a PrefsChangeListener; otherwise onCreate
        // throws ClassCastException.
        PrefsChangeListener prefsChangeListener = (PrefsChangeListener) this;
        prefsChangeListener.glEngine = new SceneEngine(prefsChangeListener.wallpaper2);
        // The renderer gets the preferences, resources and a back-reference to this engine before
        // any stored setting is applied.
        this.renderer = prefsChangeListener.glEngine.renderer;
        this.renderer.preferences = this.prefs;
        this.renderer.resources = this.wallpaper.getResources();
        this.renderer.engine = this;
        setTouchEventsEnabled(true);
        SharedPreferences sharedPreferences = prefsChangeListener.prefs;
        SceneRenderer sceneRenderer = (SceneRenderer) prefsChangeListener.renderer;
        // Stored values are strings, so a non-numeric speed or plane throws NumberFormatException
        // here.
        sceneRenderer.speed = Float.parseFloat(sharedPreferences.getString("speed", "1"));
        sceneRenderer.limitFps = sharedPreferences.getBoolean("limitfps", false);
        Prefs.checkColorMode(sharedPreferences);
        int plane = Integer.parseInt(sharedPreferences.getString("plane", "0"));
        // The airline index is kept in a static field, so every engine in the process shares it.
        PlaneSettings.airline = plane;
        sceneRenderer.needsReload = true;
        sceneRenderer.planeIndex = 1;
        sceneRenderer.resetAnimation();
        PlaneConfig planeConfig = sceneRenderer.clock;
        planeConfig.mode = Prefs.readTimeMode(sharedPreferences);
        planeConfig.update();
        sceneRenderer.needsReload = true;
        sceneRenderer.randomPlane = sharedPreferences.getBoolean("random", true);
        // Receivers are registered only for the real wallpaper, not the preview, and only once,
        // guarded by the null fields.
        if (!isPreview()) {
            if (this.powerSaveReceiver == null) {
                this.powerSaveReceiver = new ScreenReceiver(this, 0);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
                this.wallpaper.registerReceiver(this.powerSaveReceiver, intentFilter);
            }
            // Reads the current power-save state now, because the broadcast only arrives when the
            // mode changes.
            updatePowerSave();
            if (this.screenReceiver == null) {
                this.screenReceiver = new ScreenReceiver(this, 1);
                IntentFilter intentFilter2 = new IntentFilter();
                intentFilter2.addAction("android.intent.action.USER_PRESENT");
                intentFilter2.addAction("android.intent.action.SCREEN_OFF");
                intentFilter2.addAction("android.intent.action.SCREEN_ON");
                this.wallpaper.registerReceiver(this.screenReceiver, intentFilter2);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Undoes the constructor's listener registration. detachView then stops the GL view before
        // the field is cleared.
        this.prefs.unregisterOnSharedPreferenceChangeListener(this);
        WallpaperRenderView wallpaperRenderView = this.glEngine;
        if (wallpaperRenderView != null) {
            wallpaperRenderView.detachView();
            this.glEngine = null;
        }
        // The finally blocks clear each receiver field even when unregisterReceiver throws.
        if (this.powerSaveReceiver != null) {
            try {
                this.wallpaper.unregisterReceiver(this.powerSaveReceiver);
            } finally {
                this.powerSaveReceiver = null;
            }
        }
        if (this.screenReceiver != null) {
            try {
                this.wallpaper.unregisterReceiver(this.screenReceiver);
            } finally {
                this.screenReceiver = null;
            }
        }
    }

    @Override
    public final void onOffsetsChanged(float f, float f2, float f3, float f4, int i, int i2) {
        super.onOffsetsChanged(f, f2, f3, f4, i, i2);
    }

    @Override
    public final void onSurfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        super.onSurfaceChanged(surfaceHolder, i, i2, i3);
    }

    @Override
    public final void onTouchEvent(MotionEvent motionEvent) {
        boolean z = false;
        super.onTouchEvent(motionEvent);
        if (this.renderer != null) {
            // In the preview, a tap near the top centre opens the preferences.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && isPreview()) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                BaseRenderer sceneRenderer = this.renderer;
                float f = sceneRenderer.surfaceWidth;
                float height = sceneRenderer.surfaceHeight;
                // The hit box half-size is 4.725% of the surface height. Example: a 1080x1920
                // surface gives f3 ≈ 90.7, so x must lie in about 449..631 and y, centred at a
                // quarter of the height (480), in about 389..571.
                float f3 = 0.045f * height * 1.05f;
                float f4 = f / 2.0f;
                if (x > f4 - f3 && x < f4 + f3) {
                    double d = (double) y;
                    double d2 = height * 0.25d;
                    double d3 = (double) f3;
                    if (d > d2 - d3 && d < d2 + d3) {
                        z = true;
                    }
                }
                if (z) {
                    openPrefsActivity();
                }
            }
            // The double-tap detector sees every event, including one that has just opened the
            // preferences.
            if (this.renderer != null) {
                this.gestureDetector.onTouchEvent(motionEvent);
            }
            if (this.renderer != null) {
                float f5;
                // ACTION_DOWN starts a swipe measurement, which ACTION_UP below compares against.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    this.touchStartX = motionEvent.getX();
                    this.touchStartY = motionEvent.getY();
                    this.touchStartTime = System.currentTimeMillis();
                }
                // A quick, mostly horizontal swipe switches the transition direction.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    f5 = motionEvent.getX() - this.touchStartX;
                    float y2 = motionEvent.getY() - this.touchStartY;
                    float currentTimeMillis = (float) (System.currentTimeMillis() - this.touchStartTime);
                    PrefsChangeListener prefsChangeListener = (PrefsChangeListener) this;
                    // Example: dx = -120 and dy = 40 over 300 ms gives |dx/dy| = 3, so it counts
                    // as a left swipe. When dy is zero, the division gives infinity, which still
                    // passes.
                    if (Math.abs(f5) > 30.0f && Math.abs(f5 / y2) > 0.5f && currentTimeMillis < 700.0f) {
                        SceneRenderer sceneRenderer3 = (SceneRenderer) prefsChangeListener.renderer;
                        // Swipes are ignored while the scene is in mode 2.
                        if (sceneRenderer3.mode != 2) {
                            SwipeTransition swipeTransition = sceneRenderer3.animator;
                            boolean forward = !swipeTransition.reverse;
                            // A left swipe sets reverse and a right swipe clears it; nothing
                            // changes if the direction already matches. Progress is mirrored as 1
                            // - progress (0.3 becomes 0.7) and stored in both progress and
                            // rawProgress before update().
                            if (f5 < 0.0f) {
                                if (forward) {
                                    swipeTransition.reverse = true;
                                    swipeTransition.progress = (float) (swipeTransition.rawProgress = 1.0f - swipeTransition.progress);
                                    swipeTransition.update();
                                }
                            } else if (!forward) {
                                swipeTransition.reverse = false;
                                swipeTransition.progress = (float) (swipeTransition.rawProgress = 1.0f - swipeTransition.progress);
                                swipeTransition.update();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
        super.onVisibilityChanged(z);
        WallpaperRenderView wallpaperRenderView = this.glEngine;
        if (wallpaperRenderView != null) {
            // When visible, the GL thread is resumed and a frame is requested at once; when
            // hidden, it is paused.
            if (z) {
                wallpaperRenderView.onResume();
                this.glEngine.requestRender();
                return;
            }
            wallpaperRenderView.onPause();
        }
    }

    @Override
    public final void onZoomChanged(float f) {
        BaseRenderer sceneRenderer = this.renderer;
        // Zoom changes before onCreate are dropped, and super is called only when the renderer
        // takes the value.
        if (sceneRenderer != null) {
            sceneRenderer.zoom = f;
            super.onZoomChanged(f);
        }
    }
}
