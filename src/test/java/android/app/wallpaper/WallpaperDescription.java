package android.app.wallpaper;

/** Host class that Robolectric 4.18.1 names on SDK 35, which lacks it; not part of the app. */
public final class WallpaperDescription {}
