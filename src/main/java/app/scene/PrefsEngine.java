/*
 * WallpaperGLView built from a Context, adding only a public prefs2 preferences field.
 */
package app.scene;

import android.content.Context;
import android.content.SharedPreferences;

import wallpaper.WallpaperGLView;

public final class PrefsEngine extends WallpaperGLView {
    public SharedPreferences prefs2;

    public PrefsEngine(Context context) {
        super(context);
    }
}
