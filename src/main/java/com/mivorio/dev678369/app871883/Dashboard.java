/*
 * Fills in DashboardActivity's hooks for the launcher: the action bar stays, a content ad is on,
 * and the title is the app name.
 */
package com.mivorio.dev678369.app871883;

/**
 * The launcher screen: the app's sections with the action bar and a content ad.
 */
public class Dashboard extends DashboardActivity {

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean showContentAd() {
        return true;
    }

    @Override
    public String[] getActivityClassNames() {
        // Entries are class names relative to the package, and MenuActions.getSelectedIndex adds
        // the package name and a dot to each one.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }
}
