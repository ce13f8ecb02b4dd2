package android.app.wallpaper;

/**
 * Placeholder for the API 36 class that Robolectric's WallpaperManager shadow names in its
 * signatures; the SDK 35 jar that the tests run on lacks it, and without it WallpaperManager
 * cannot load. Nothing creates or reads one.
 */
public final class WallpaperDescription {
}
