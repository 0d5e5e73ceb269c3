package com.evvatix.mihaibao;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number once the list scrolls within visibleThreshold items
 * of its end, and not again until the item count grows.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = EndlessScrollListener.class.getSimpleName();
    // The minimum amount of items to have below your current scroll position before loading more.
    private int visibleThreshold;
    private int totalItemCount;

    private int lastVisibleItemPosition;
    private int visibleItemCount;
    // The current offset index of data you have loaded
    private int currentPage = 1;
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;

    public abstract void onLoadMore(int page);

    private LinearLayoutManager layoutManager;

    private boolean endReached;

    private Context context;

    public EndlessScrollListener(LinearLayoutManager layoutManager, int visibleThreshold, Context context) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
        this.context = context;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        this.visibleItemCount = recyclerView.getChildCount();
        this.totalItemCount = layoutManager.getItemCount();
        this.lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // If it's still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            // loading starts true, so the first call only records the initial count. Page 1 is
            // taken as already loaded, and the first onLoadMore asks for page 2.
            loading = false;
            if (endReached) {
                endReached = false;
            }
            previousTotalItemCount = totalItemCount;
        }

        // If it isn't currently loading, we check to see if we have breached
        // the visibleTheshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && totalItemCount <= (lastVisibleItemPosition + visibleThreshold)) {
            // E.g. 20 items, threshold 3: this fires once lastVisibleItemPosition
            // reaches 17, since 20 <= 17 + 3.
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }

        // endReached is set once last position plus visible count covers the total, and cleared
        // when new items arrive.
        if (!endReached) {
            if ((lastVisibleItemPosition + visibleItemCount) >= totalItemCount) {
                endReached = true;
            }
        }
    }
}
