/*
 * An abstract base for dashboard screens. onCreate either hides the action bar or records where
 * this class sits in the activity class list. It then optionally loads a content ad and tells
 * AdLoader a screen was shown. The options menu adds an always-visible share action. The share
 * item is handled here, and other items go first to MenuActions, then to the superclass.
 */
package com.mivorio.dev678369.app871883;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean showContentAd();

    /**
     * This activity's position in getActivityClassNames, or -1 when the action bar is hidden or no
     * name matches.
     */
    int selectedIndex = -1;

    private ImageView backgroundImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ( shouldHideActionBar() ) {
            ActionBar actionBar = getSupportActionBar();
            if ( actionBar != null ) actionBar.hide();
        }

        else if ( selectedIndex == -1 ) {
            // Names are relative to the package: an entry "Foo" matches a class named packageName
            // + ".Foo".
            String[] classNames = this.getActivityClassNames();
            String currentClass = this.getClass().getName();
            String pkg = this.getPackageName() + ".";
            for (int x = 0; x < classNames.length; x++) {
                if (currentClass.equals(pkg + classNames[x])) {
                    selectedIndex = x;
                    break;
                }
            }
        }

        if ( showContentAd() ) {
            LinearLayout layout = findViewById(R.id.contentAdLayout);
            AdLoader.loadContentAd(this, layout);
        }

        // Runs on every creation, whether or not a content ad was requested.
        AdLoader.onScreenShown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if ( this.backgroundImage != null ) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            this.backgroundImage = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if ( inflater != null ) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added in code after the menu resource is inflated, so it shows as an icon action next to
        // the inflated items.
        MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if ( menuItem != null ) {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if ( item.getItemId() == R.id.share ) {
            startActivity(AppFeatures.createShareIntent(this));
            return true;
        }

        // MenuActions gets the first chance; the superclass sees the item only when MenuActions
        // returns false.
        return MenuActions.handleItemSelected(this, item) || super.onOptionsItemSelected(item);
    }
}
