/*
 * Robolectric tests of the launcher: the section grid and tap navigation, the share and settings
 * menu items, and how the column count follows the display width and the adaptive-columns
 * preference.
 */
package com.mivorio.dev678369.app871883;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void launcherShowsTheGallerySectionAndATapOpensIt() {
        // setupActivity runs create through resume, so the grid is laid out and child 0 exists.
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);

        assertEquals(1, recycler.getAdapter().getItemCount());
        View item = recycler.getChildAt(0);
        assertEquals("Gallery", ((TextView) item.findViewById(android.R.id.text1)).getText().toString());

        item.performClick();
        // The shadow records startActivity calls instead of launching anything.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery187593.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void menuSharesTheAppAndOpensTheSettings() {
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        assertTrue(shadowOf(dashboard).getOptionsMenu().findItem(R.id.settings).isVisible());

        shadowOf(dashboard).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The share text must end with this package's store id query.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + dashboard.getPackageName()));

        shadowOf(dashboard).clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // Share is not the settings item, so handleItemSelected leaves it to the caller.
        assertFalse(MenuActions.handleItemSelected(dashboard, new RoboMenuItem(R.id.share)));
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp")
    public void adaptiveColumnsSettingChangesTheDashboardColumns() {
        // With no density qualifier the display is 800x480 pixels, so the base width is 480.
        ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class).setup();
        // Idling the main looper runs posted layout work, including the global-layout pass that
        // resizes the grid.
        shadowOf(Looper.getMainLooper()).idle();
        GridLayoutManager grid = (GridLayoutManager) ((RecyclerView) controller.get()
                .findViewById(R.id.recycler)).getLayoutManager();
        // base width 480 / 2 = 240 per column; 800 wide is closest with 3 columns of 266
        assertEquals(3, grid.getSpanCount());
        // shown again, the grid starts from the same two columns
        View recycler = controller.get().findViewById(R.id.recycler);
        ViewGroup parent = (ViewGroup) recycler.getParent();
        parent.removeView(recycler);
        parent.addView(recycler, 0);
        assertEquals(3, grid.getSpanCount());

        // Stopping the dashboard means resuming it later goes through onRestart.
        controller.pause().stop();
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).getListView();
        // Row 0 is the adaptive-columns checkbox, and a click turns it off, since it starts on.
        View row = list.getChildAt(0);
        TextView title = (TextView) row.findViewById(android.R.id.title);
        // The title may wrap over several lines.
        assertTrue(title.getMaxLines() > 1);
        row.performClick();
        assertFalse(ScreenUtils.useAdaptiveColumns(settings));

        // onRestart recomputes the span, and with adaptive columns off it is the default of 2.
        controller.restart().start().resume();
        assertEquals(2, grid.getSpanCount());
    }

    @Test
    public void spanCountFollowsTheBaseWidthOnceLaidOut() {
        // display 320x470: base item width 320 / 2 = 160
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        // The span starts at 2 before any layout.
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(view.getContext(), 2);
        view.setLayoutManager(manager);
        // Attaching alone, with no width yet, leaves the span at its default.
        manager.onAttachedToWindow(view);
        assertEquals(2, manager.getSpanCount());

        // A 1000 px wide layout; the global-layout dispatch is what triggers the recompute.
        view.layout(0, 0, 1000, 10);
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        // 166 px columns (6) beat 142 (7); the search stops once the error grows
        assertEquals(6, manager.getSpanCount());
        view.layout(0, 0, 5000, 10);
        // computeSpanCount is called directly here, so the span is not set; for the 5000 px width
        // it yields 10.
        assertEquals(10, manager.computeSpanCount(2));
    }
}
