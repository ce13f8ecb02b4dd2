/*
 * Reads the two inputs for column sizing: the adaptive-columns preference, which is on when unset,
 * and the display's shorter side in pixels, which is the same in either orientation.
 */
package com.mivorio.dev678369.app871883;

import android.content.Context;
import android.support.v7.preference.PreferenceManager;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    /** Written by the settings screen's checkbox. */
    static final String ADAPTIVE_COLUMNS = "adaptive_columns";

    private ScreenUtils() {
    }

    public static boolean useAdaptiveColumns(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ADAPTIVE_COLUMNS, true);
    }

    /**
     * The shorter side of the display, in pixels.
     */
    public static int getBaseWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, an 800x480 display gives 480, as in DashboardTest.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
