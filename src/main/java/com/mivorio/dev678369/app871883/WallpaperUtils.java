/*
 * Queries the application's package manager and wallpaper service to see which route can set a
 * wallpaper: an ATTACH_DATA chooser, the system picker as a fallback, or none. It calls
 * MivorioApplication.getInstance, so it works only after the application's onCreate.
 */
package com.mivorio.dev678369.app871883;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class WallpaperUtils {

    private WallpaperUtils() {
    }

    /**
     * Whether the device refuses wallpapers altogether.
     */
    public static boolean isUnsupported() {
        // Below Android M this reports wallpapers as supported without asking.
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) return false;
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // isWallpaperSupported needs API 23 and isSetWallpaperAllowed needs API 24, hence the two
        // version checks.
        return !manager.isWallpaperSupported()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !manager.isSetWallpaperAllowed());
    }

    /**
     * Whether some app takes a photo through ATTACH_DATA.
     */
    public static boolean useChooser() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * Whether the system wallpaper picker is there to fall back on.
     */
    public static boolean hasFallback() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void runFallback(Context context) {
        // NEW_TASK because the context may not be an activity.
        context.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static boolean isHandled(Intent intent) {
        // Flag 0 means any matching activity counts.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
