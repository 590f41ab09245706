/*
 * Gesture callback that opens the preferences screen through the engine on a double tap, when the
 * engine's doubleTapEnabled flag is set and it is not a preview.
 */
package wallpaper;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final WallpaperEngine engine;

    public DoubleTapListener(WallpaperEngine wallpaperEngine) {
        this.engine = wallpaperEngine;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        WallpaperEngine wallpaperEngine = this.engine;
        // doubleTapEnabled is a Boolean, so it must be set before a double tap arrives, because
        // unboxing null throws. The tap is reported as handled either way.
        if (wallpaperEngine.doubleTapEnabled && !wallpaperEngine.isPreview()) {
            wallpaperEngine.openPrefsActivity();
            return true;
        }
        return true;
    }
}
