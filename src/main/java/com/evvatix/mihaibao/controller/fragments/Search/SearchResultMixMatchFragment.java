/*
 * Shows mix-match search results in a two-column grid that loads more pages as the user scrolls.
 * onCreateView requests page 1 only once per fragment instance, guarded by loadRequested. It then
 * builds the adapter and calls setupRecyclerView, whose scroll listener asks loadPage for later
 * pages. Results collect in the items list along with the endReached flag, and both outlive the
 * view, so a recreated view is rebound to them without a new request. getSearchQuery is read each
 * time a request is sent, so a query set after onCreateView only reaches later pages.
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
import com.evvatix.mihaibao.model.Search.SearchBarMixMatchResult;
import com.evvatix.mihaibao.model.Search.SearchBarProductResult;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import java.util.ArrayList;

public class SearchResultMixMatchFragment extends Fragment {

    private RecyclerView recyclerView;
    private ProductListAdapter2 adapter;
    /**
     * Holds every page's results in arrival order, plus one EmptyResults placeholder when page 1
     * comes back empty. This list is what the adapter receives when it is created and on each
     * setData.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private String searchText;
    /**
     * Set as soon as the page-1 request starts and cleared only if that request fails, so a view
     * recreated afterwards rebinds the stored items instead of requesting again.
     */
    private boolean loadRequested = false;
    /**
     * Becomes true when a page returns no results and false when one returns some. It is passed to
     * the adapter with every data update.
     */
    private boolean endReached = false;
    /**
     * Last page number requested. It starts at 1 because onCreateView fetches page 1, and the
     * scroll listener pre-increments it, so the first load-more asks for page 2.
     */
    private int page = 1;
    private MHBProgressDialog progressDialog;
    /**
     * Requests one more page and appends its results to items, then pushes them to the adapter.
     * The search text is read from UserHelper at call time rather than taken from the searchText
     * field. adapter is used without a null check; its only caller is the scroll listener, which
     * setupRecyclerView installs after the adapter is assigned.
     */
    private void loadPage(int pageNum){


        ContentRequest contentRequest = new ContentRequest(this.getContext(), null);
        contentRequest.searchMixMatchResults(UserHelper.getStringExtra(getActivity(), "searchText"), pageNum, getSearchQuery(), new CustomRequest.ResultHandler<SearchBarMixMatchResult>() {
            @Override
            public void onSuccess(SearchBarMixMatchResult searchBarMixMatchResult) {
                items.addAll(searchBarMixMatchResult.getMixmatch());
                // An empty page ends paging. Unlike an empty first page, no EmptyResults
                // placeholder is added here, so the items already shown stay as they are.
                if(searchBarMixMatchResult.getMixmatch().size() == 0){
                    endReached = true;
                    adapter.setData(items, endReached);
                }else{
                    endReached = false;
                    adapter.setData(items, endReached);
                }
            }

            @Override
            public void onError(String s) {
                // Steps the counter back so the next load-more requests the failed page again. For
                // example, page 3 fails, page drops to 2, and the next ++page sends 3.
                page--;
            }
        });
    }

    /**
     * adapter must be set before this runs, because the span lookup asks it for view types and the
     * last two calls hand this RecyclerView to it.
     */
    private void setupRecyclerView(){
        final GridLayoutManager layoutManager = new GridLayoutManagerWithSmoothScroller(this.getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Ordinary items fill one of the two columns; the view types listed below return 2
                // and fill the whole row.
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
        // The page number the listener passes in is ignored. The fragment's own page counter,
        // advanced before the call, decides which page loadPage fetches.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager, 4, getContext()) {
            @Override
            public void onLoadMore(int current_page) {
                loadPage(++page);
            }
        });
        adapter.setRecyclerView(recyclerView);
        adapter.attachListener(getContext());
    }

    /**
     * Sent as the third argument of every request; it stays null unless setSearchQuery was called.
     */
    private String searchQuery;

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }


    /**
     * Inflates the product-list layout, then takes one of two paths. If no request has been made
     * yet, or the last page-1 request failed, it shows the spinner and fetches page 1. Otherwise
     * it builds a new adapter over the stored items and endReached and binds it at once, with no
     * request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragmentProductListRecycleView);
        progressDialog = (MHBProgressDialog) view.findViewById(R.id.loadingSpinnerView);
        // Read through UserHelper under the key searchText; it is used for the page-1 request and
        // for the placeholder shown when nothing is found.
        searchText = UserHelper.getStringExtra(getActivity(), "searchText");

        if(!loadRequested){
            loadRequested = true;
            // Only the page-1 request shows the spinner; loadPage never touches it.
            progressDialog.setVisibility(View.VISIBLE);
            ContentRequest cr = new ContentRequest(this.getContext(), null);
            cr.searchMixMatchResults(searchText, 1, getSearchQuery(), new CustomRequest.ResultHandler<SearchBarMixMatchResult>() {
                @Override
                public void onSuccess(SearchBarMixMatchResult result) {
                    progressDialog.setVisibility(View.INVISIBLE);
                    items.addAll(result.getMixmatch());
                    // With an empty page 1, endReached becomes true and the list holds only the
                    // EmptyResults placeholder built from the search text.
                    if(result.getMixmatch().size() == 0){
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
                    // First binding: the adapter is created before setupRecyclerView, which
                    // depends on it, and is set on the view after the layout manager is in place.
                    adapter = new ProductListAdapter2(SearchResultMixMatchFragment.this.getContext(), items, endReached);
                    setupRecyclerView();
                    recyclerView.setAdapter(adapter);
                }

                @Override
                public void onError(String s) {
                    progressDialog.setVisibility(View.INVISIBLE);
                    // Clearing the flag makes the next onCreateView retry page 1 instead of
                    // binding an empty list.
                    loadRequested = false;
                }
            });
        }else{

            // Rebinding path for a recreated view. Each new view gets its own new adapter and,
            // through setupRecyclerView, its own scroll listener, both working over the same items
            // list.
            if(endReached){
                adapter = new ProductListAdapter2(SearchResultMixMatchFragment.this.getContext(), items, endReached);
            }else{
                adapter = new ProductListAdapter2(SearchResultMixMatchFragment.this.getContext(), items, endReached);
            }
            setupRecyclerView();
            recyclerView.setAdapter(adapter);
        }

        return view;
    }
}
