package com.mivorio.dev678369.app871883;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void launcherShowsTheGallerySection() {
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);

        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("Gallery", ((TextView) recycler.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
    }
}
