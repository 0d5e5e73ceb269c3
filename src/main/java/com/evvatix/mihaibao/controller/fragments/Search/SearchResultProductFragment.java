/*
 * Lists product search results in a two-column grid and fetches further pages while the user
 * scrolls. Page 1 is requested from onCreateView at most once per fragment instance unless that
 * request fails. Later pages come through loadPage, which the scroll listener from
 * setupRecyclerView triggers. The items list, the endReached flag and the page counter are fields
 * rather than view state, so a recreated view shows what was already loaded without asking the
 * server again. The query from setSearchQuery is read when each request is built.
 */
package com.evvatix.mihaibao.controller.fragments.Search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvatix.mihaibao.EndlessScrollListener;
import com.evvatix.mihaibao.GridLayoutManagerWithSmoothScroller;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.ProductListAdapter2;
import com.evvatix.mihaibao.customViews.MHBProgressDialog;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.model.CommonViewHolders.RecyclerViewBottomButton;
import com.evvatix.mihaibao.model.CommonViewHolders.RecyclerViewBottomLoading;
import com.evvatix.mihaibao.model.Search.SearchBarProductResult;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import java.util.ArrayList;

public class SearchResultProductFragment extends Fragment {

    private RecyclerView recyclerView;
    private ProductListAdapter2 adapter;
    /**
     * Accumulates the products of every page received, in order. After an empty first page it
     * holds a single EmptyResults placeholder. The adapter is given this list whenever it is built
     * or refreshed.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private String searchText;
    /**
     * True from the moment the page-1 request starts; only that request's failure resets it. While
     * it is true, onCreateView rebinds stored data instead of fetching.
     */
    private boolean loadRequested = false;
    /**
     * Tracks whether the most recent page was empty, and goes to the adapter with every update.
     */
    private boolean endReached =false;
    private MHBProgressDialog progressDialog;
    /**
     * Holds the last page number requested. It starts at 1 to match the page-1 fetch in
     * onCreateView, so the first scroll-triggered ++page requests page 2.
     */
    private int page = 1;

    /**
     * Fetches page pageNum for the search text read from UserHelper at call time and the current
     * query, then appends the products and refreshes the adapter. adapter is used unchecked; the
     * only caller is the scroll listener, which exists only after setupRecyclerView has run with
     * an adapter already assigned.
     */
    private void loadPage(int pageNum){


        ContentRequest contentRequest = new ContentRequest(this.getContext(), null);
        contentRequest.searchProductResultsPage(UserHelper.getStringExtra(getActivity(), "searchText"), pageNum, getSearchQuery(), new CustomRequest.ResultHandler<SearchBarProductResult>() {
            @Override
            public void onSuccess(SearchBarProductResult searchBarProductResult) {
                items.addAll(searchBarProductResult.getProducts());
                // An empty page marks the end. Unlike page 1, no placeholder is appended, so the
                // products already shown remain.
                if(searchBarProductResult.getProducts().size() == 0){
                    endReached = true;
                    adapter.setData(items, endReached);
                }else{
                    endReached = false;
                    adapter.setData(items, endReached);
                }
            }

            @Override
            public void onError(String s) {
                // Sets the counter from the failed page itself rather than decrementing it, so the
                // next ++page retries that page. For example, pageNum 4 fails, page becomes 3, and
                // the next load-more asks for 4 again.
                page = pageNum - 1;
            }
        });
    }

    /**
     * Requires adapter to be assigned, because getSpanSize queries its view types and the adapter
     * is handed this RecyclerView at the end.
     */
    private void setupRecyclerView(){
        final GridLayoutManager layoutManager = new GridLayoutManagerWithSmoothScroller(this.getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // A regular product takes one of the two columns; the view types matched below
                // take both.
                int numSpan = 1;
                int itemViewType = adapter.getItemViewType(position);
                // These view types take the full width of both columns
                switch (itemViewType){
                    case 8:
                    case RecyclerViewBottomButton.BOTTOM_BUTTON:
                    case RecyclerViewBottomLoading.BOTTOM_LOADING_VIEW:
                        numSpan = 2;
                        break;
                }

                return numSpan;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // current_page from the listener is not used; the fragment's own page field, incremented
        // first, picks the page number sent to loadPage.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager, 4, getContext()) {
            @Override
            public void onLoadMore(int current_page) {
                loadPage(++page);
            }
        });
        adapter.setRecyclerView(recyclerView);
    }

    /**
     * Passed as the third argument of each request; null unless setSearchQuery was called.
     */
    private String searchQuery;

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }


    /**
     * Inflates the product-list layout. On first creation, or after page 1 failed, it shows the
     * spinner and requests page 1. Otherwise it immediately binds a new adapter over the stored
     * items and endReached, with no network call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragmentProductListRecycleView);
        progressDialog = (MHBProgressDialog) view.findViewById(R.id.loadingSpinnerView);
        // Kept for the page-1 request and for the EmptyResults placeholder; it is read through
        // UserHelper under the key searchText.
        searchText = UserHelper.getStringExtra(getActivity(), "searchText");
        if(!loadRequested){
            loadRequested = true;
            // The spinner covers only the first page; later pages load without it.
            progressDialog.setVisibility(View.VISIBLE);
            ContentRequest cr = new ContentRequest(this.getContext(), null);
            cr.searchProductResultsPage(searchText, 1, getSearchQuery(), new CustomRequest.ResultHandler<SearchBarProductResult>() {
                @Override
                public void onSuccess(SearchBarProductResult result) {
                    progressDialog.setVisibility(View.INVISIBLE);
                    items.addAll(result.getProducts());
                    // When page 1 is empty, endReached is set and an EmptyResults placeholder
                    // carrying the search text becomes the list's only item.
                    if(result.getProducts().size() == 0){
                        endReached = true;
                        items.add(new SearchBarProductResult.EmptyResults(searchText));
                    }else{
                        endReached = false;
                    }
                    // A view recreated while this request was pending is already bound, and a
                    // detached fragment has no context, so only the data is refreshed then.
                    if(recyclerView.getAdapter() != null || getContext() == null){
                        if(adapter != null){
                            adapter.setData(items, endReached);
                        }
                        return;
                    }
                    // The adapter is created before setupRecyclerView because that method reads
                    // it, and it is attached to the view only after the layout manager is set.
                    adapter = new ProductListAdapter2(SearchResultProductFragment.this.getContext(), items, endReached);
                    setupRecyclerView();
                    recyclerView.setAdapter(adapter);
                }

                @Override
                public void onError(String s) {
                    progressDialog.setVisibility(View.INVISIBLE);
                    // Resetting the flag lets the next onCreateView try page 1 again instead of
                    // showing an empty list.
                    loadRequested = false;
                }
            });
        }else{

            // Rebind path: the recreated view gets a fresh adapter and, through setupRecyclerView,
            // a fresh scroll listener, both over the retained items.
            if(endReached){
                adapter = new ProductListAdapter2(SearchResultProductFragment.this.getContext(), items, endReached);
            }else{
                adapter = new ProductListAdapter2(SearchResultProductFragment.this.getContext(), items, endReached);
            }
            setupRecyclerView();
            recyclerView.setAdapter(adapter);
        }

        return view;
    }
}
