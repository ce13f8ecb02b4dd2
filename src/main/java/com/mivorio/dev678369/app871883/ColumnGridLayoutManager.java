/*
 * A GridLayoutManager that recomputes its column count when attached to a RecyclerView. It keeps a
 * weak reference to that view only while attached. If the view has no width yet, a one-shot global
 * layout listener runs the computation again after layout. When adaptive columns are enabled, the
 * count is chosen so each column's width lands closest to a base item width.
 */
package com.mivorio.dev678369.app871883;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Weak, so the manager never keeps a detached RecyclerView alive; cleared on detach, which
     * makes computeSpanCount return its default.
     */
    protected WeakReference<RecyclerView> recyclerView = new WeakReference<>(null);
    /** The constructor's span count: the default that each recomputation starts from. */
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.spanCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerView = new WeakReference<>(view);
        this.setSpanCount(computeSpanCount(this.spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        this.recyclerView = new WeakReference<>(null);
    }

    /**
     * Returns the default when detached, before the first layout, or when adaptive columns are
     * off.
     */
    protected final int computeSpanCount(int defaultValue) {
        RecyclerView view = this.recyclerView.get();
        if ( view == null ) return defaultValue;
        if ( view.getWidth() == 0 ) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutListener(view));
            return defaultValue;
        }

        Context context = view.getContext();
        if ( ScreenUtils.useAdaptiveColumns(context) ) {
            // Pick the column count whose width is closest to the base item width
            int recyclerViewWidth = view.getWidth();
            // Example: base width 720 and default 2 give 360; a 1080-wide view tries 2 (error
            // 180), then 3 (error 0), then 4 (error 90), and returns 3.
            int baseItemWidth = ScreenUtils.getBaseWidth(context) / defaultValue;
            int adjusted = defaultValue;
            int error = Integer.MAX_VALUE;
            int prevError = Integer.MAX_VALUE;
            // Tries the default through default+8 columns and stops at the first rise in error;
            // equal errors neither update nor stop the search.
            for( int i=0; i<9; i++ ) {
                int spanCount = defaultValue + i;
                int spanWidth = recyclerViewWidth / spanCount;
                error = Math.abs(spanWidth - baseItemWidth);
                if ( error < prevError ) {
                    adjusted = spanCount;
                    prevError = error;
                } else if ( error > prevError ) {
                    return adjusted;
                }
            }

            return adjusted;
        }

        return defaultValue;
    }

    protected final class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public GridLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // The listener removes itself first so it runs only once; before Jelly Bean only the
            // older method name exists.
            if( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            else
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            GridLayoutManager manager = (GridLayoutManager)this.recyclerView.getLayoutManager();
            // Starts again from the constructor's count, not from the value set last time.
            int count = computeSpanCount(spanCount);
            manager.setSpanCount(count);
        }
    }
}
