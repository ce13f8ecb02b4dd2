/*
 * Builds the app's share action: a plain-text send wrapped in a chooser, with share_app_text
 * filled with the app's name and package name.
 */
package com.mivorio.dev678369.app871883;

import android.content.Context;
import android.content.Intent;

public final class AppFeatures {

    private AppFeatures() {
    }

    /**
     * A chooser for sharing the app's name and its store link.
     */
    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The two format arguments are the app name and the package name, and DashboardTest
        // expects the text to end with "?id=" plus the package name.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text,
                context.getString(R.string.app_name), context.getPackageName()));
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
