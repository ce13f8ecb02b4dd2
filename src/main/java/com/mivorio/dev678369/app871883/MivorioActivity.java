/*
 * A template base for the screens. Subclasses supply the section class names and the title, and
 * override boolean hooks for the up arrow, a pinned theme and ads. A subclass calls initActivity
 * from its onCreate: setLayout runs first, by default through the empty inflateContentView hook,
 * and then the title and up arrow are set. When the screen restarts, reloadAds, an empty hook,
 * runs only if isAdEnabled and shouldShowAd both hold.
 */
package com.mivorio.dev678369.app871883;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: builds the content view and title, and refreshes the ads when the
 * screen comes back.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    public abstract String[] getActivityClassNames();

    protected abstract String getActivityTitle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The pinned theme has to be in place before the views are created.
        if ( isPinned() ) {
            setTheme(getThemeResId());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Ads pass two gates: isAdEnabled here, then shouldShowAd inside refreshAdLayout.
        if ( isAdEnabled() ) {
            refreshAdLayout();
        }
    }

    protected void initActivity() {
        // The layout has to be in place before the title and action bar are touched, and
        // subclasses then look up their views.
        setLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        // The up arrow shows only on detail screens and only when the theme gives an action bar;
        // tapping it finishes the screen.
        if ( actionBar != null && isDetailActivity() ) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void setLayout() {
        inflateContentView();
    }

    protected void inflateContentView() {
    }

    /**
     * The up arrow returns to the screen below.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isPinned() {
        return false;
    }

    protected boolean isAdEnabled() {
        return true;
    }

    protected boolean shouldShowAd() {
        return true;
    }

    protected String getContentType() {
        return "";
    }

    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    public void refreshAdLayout() {
        if ( shouldShowAd() ) {
            reloadAds();
        }
    }

    public void reloadAds() {
    }

    static class PinHelper {
        /**
         * Screens are pinned while ads of the network are on.
         */
        boolean isPinned(Context context, String adNetwork) {
            // Delegates to AppHelper, so a null network or "none" leaves the screen unpinned.
            return new AppHelper().isEnabled(context, adNetwork);
        }
    }
}
