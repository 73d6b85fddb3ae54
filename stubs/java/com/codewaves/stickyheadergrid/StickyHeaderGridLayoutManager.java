/*
 * Working replacement (stubs/) for the sticky-header-grid library's layout manager: a vertical
 * grid of spanCount columns in which each header of a StickyHeaderGridAdapter spans the full
 * width. Pinning the current header while its section scrolls is left out.
 */
package com.codewaves.stickyheadergrid;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * This is a GridLayoutManager here, while the library's class is its own LayoutManager.
 */
public class StickyHeaderGridLayoutManager extends GridLayoutManager {

    private RecyclerView.Adapter adapter;

    public StickyHeaderGridLayoutManager(int spanCount) {
        // GridLayoutManager does not use the context.
        super(null, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == StickyHeaderGridAdapter.TYPE_HEADER ? getSpanCount() : 1;
            }
        });
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        adapter = newAdapter;
    }
}
