/*
 * Builds the section grid when the screen is created. initActivity inflates dashboard_main, and
 * the recycler gets a ColumnGridLayoutManager that starts from two columns, plus an adapter over
 * the class names. Each item takes its label from the package manager and opens its component
 * through Navigator, so an interstitial may come first. When the screen restarts, the column count
 * is computed again.
 */
package com.mivorio.dev678369.app871883;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A grid of the app's sections, one item per getActivityClassNames entry, labelled with the
 * section's manifest label. A tap opens the section.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    static final int DEFAULT_SPAN_COUNT = 2;

    protected ColumnGridLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before findViewById, because it is what sets the content view.
        initActivity();

        RecyclerView recyclerView = findViewById(R.id.recycler);
        layoutManager = new ColumnGridLayoutManager(this, DEFAULT_SPAN_COUNT);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new SectionAdapter());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The adaptive-columns setting may have changed meanwhile.
        layoutManager.setSpanCount(layoutManager.computeSpanCount(DEFAULT_SPAN_COUNT));
    }

    @Override
    protected void inflateContentView() {
        setContentView(R.layout.dashboard_main);
    }

    final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The array is read once; the item count and every bound position index into it.
         */
        private final String[] classNames = getActivityClassNames();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // A bare holder is enough because each bind looks up the text view again.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Entries are relative to the package name; for example, "Gallery187593" becomes the
            // package name plus ".Gallery187593".
            final ComponentName component = new ComponentName(MivorioRecyclerActivity.this,
                    getPackageName() + "." + classNames[position]);
            CharSequence label = classNames[position];
            try {
                // The activity's manifest label, such as the "Gallery" that DashboardTest expects.
                label = getPackageManager().getActivityInfo(component, 0).loadLabel(getPackageManager());
            } catch (PackageManager.NameNotFoundException e) {
                // the class name stands in for the label
            }
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(label);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The component is captured on each bind, so a recycled view opens the section
                    // of its latest position.
                    Navigator.open(MivorioRecyclerActivity.this, new Intent().setComponent(component));
                }
            });
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }
    }
}
