/*
 * Abstract wallpaper service base that is also a ContextHolder, with zero default flags.
 */
package wallpaper;

import android.service.wallpaper.WallpaperService;

public abstract class BaseWallpaperService extends WallpaperService implements ContextHolder {
    public static final int DEFAULT_FLAGS = 0;
}
