package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 type in its method
 * signatures; SDK 35 lacks it, so setting a wallpaper fails to load the shadow without it.
 */
public final class WallpaperDescription {
}
