/*
 * A RecyclerView that shows an optional empty view in its place whenever the adapter has no items.
 * setAdapter moves a single data observer from the old adapter to the new one. Each change event
 * the observer gets calls updateEmptyState, which swaps the visibility of the list and the empty
 * view. setEmptyView does not recompute that state itself, so the visibility is applied on the
 * next adapter event or setAdapter call.
 */
package com.evvatix.mihaibao.customViews;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MhbRecyclerView extends RecyclerView {

    /**
     * The view to show when there is no data
     */
    private View emptyView;

    /**
     * A single shared instance is kept so the same object can be unregistered from the old
     * adapter. Moves are not handled because they leave the item count unchanged.
     */
    private AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    private void updateEmptyState() {
        // Does nothing until both an empty view and an adapter exist. With a count of 0 the empty
        // view shows and the list is GONE; with a count of 3 it is the reverse.
        if (emptyView != null && getAdapter() != null) {

            // the adapter has no data
            boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);
            this.setVisibility(emptyViewVisible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * If positionRelative is not a ViewGroup, the empty view is only stored and must already be in
     * the view hierarchy to appear.
     */
    public void setEmptyView(View positionRelative, View emptyView) {
        this.emptyView = emptyView;

        // add the empty view to the given container
        if (positionRelative instanceof ViewGroup) {
            ((ViewGroup) positionRelative).addView(emptyView);
        }
    }

    public MhbRecyclerView(Context context) {
        super(context);
    }

    public MhbRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // Unregistering first stops the replaced adapter from driving this view's empty state.
        if (oldAdapter != null)
            oldAdapter.unregisterAdapterDataObserver(observer);
        super.setAdapter(adapter);
        if (adapter != null)
            adapter.registerAdapterDataObserver(observer);
        // The observer is registered only after super.setAdapter, so the new adapter's current
        // count has to be applied here.
        updateEmptyState();
    }
}
