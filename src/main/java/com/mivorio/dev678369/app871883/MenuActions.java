/*
 * Static menu helpers for the screens. They send the settings item to SettingsActivity through
 * Navigator, so an interstitial may come first, and they find where the current screen sits in
 * activity_000_classes.
 */
package com.mivorio.dev678369.app871883;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

/**
 * Menu actions shared by the screens.
 */
public final class MenuActions {

    private MenuActions() {
    }

    /**
     * Opens the settings screen for its item; any other item is left to the caller.
     */
    public static boolean handleItemSelected(Activity activity, MenuItem item) {
        // Returning false lets the caller handle every other item itself, for example share.
        if ( item.getItemId() != R.id.settings ) {
            return false;
        }
        Navigator.open(activity, new Intent(activity, SettingsActivity.class));
        return true;
    }

    /**
     * The activity's index in activity_000_classes, or -1 when it is not listed.
     */
    public static int getSelectedIndex(Activity activity) {
        String[] classNames = activity.getResources().getStringArray(R.array.activity_000_classes);
        String pkg = activity.getPackageName() + ".";
        // The first entry whose package-qualified name equals the running class's full name wins.
        // For example, entry "Gallery187593" matches when the package name plus ".Gallery187593"
        // is that name.
        for (int x = 0; x < classNames.length; x++) {
            if (activity.getClass().getName().equals(pkg + classNames[x])) {
                return x;
            }
        }
        return -1;
    }
}
