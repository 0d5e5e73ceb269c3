/*
 * Builds a search screen with a horizontal row of earlier search words and a vertical list of
 * recommended products. onCreateView wires both lists and sends one request for each; the words
 * fill an adapter made up front, while the product list gets its adapter and layout manager only
 * when a non-empty recommendation list arrives. A failed history request leaves the word row as
 * created, and either outcome of the recommendation request hides the spinner.
 */
package com.evvatix.mihaibao.controller.fragments.Search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.PreviouslySearchedAdapter;
import com.evvatix.mihaibao.adapters.SearchResultAdapter;
import com.evvatix.mihaibao.customViews.MHBProgressDialog;
import com.evvatix.mihaibao.model.Search.SearchHistoryWords;
import com.evvatix.mihaibao.model.Search.SearchRecommendedProducts;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import java.util.List;

public class ProductSearchFragment extends Fragment {
    private RelativeLayout historyHolder;
    private RecyclerView wordsRecycler;
    private PreviouslySearchedAdapter wordsAdapter;
    private LinearLayout layout;
    private RecyclerView productsRecycler;
    private SearchResultAdapter productsAdapter;
    private MHBProgressDialog loadingSpinner;

    /**
     * Builds a new adapter on each call and wires its listeners to the host context before
     * attaching it.
     */
    private void showRecommendedProducts(List<SearchRecommendedProducts> recommendedProducts) {
        productsAdapter = new SearchResultAdapter(getContext(), recommendedProducts, null, -1);
        productsAdapter.attachSearchListener(getContext());
        productsAdapter.attachProductListener(getContext());
        // The layout manager is set only here, so the products list has none until recommendations
        // arrive.
        productsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        productsRecycler.setAdapter(productsAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_search, container, false);

        /*
         * setup layout for previously searched words
         */
        historyHolder = (RelativeLayout) view.findViewById(R.id.fragmentProductSearchWordsHistoryHolder);
        wordsRecycler = (RecyclerView) view.findViewById(R.id.fragmentSearchWordRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        wordsRecycler.setLayoutManager(linearLayoutManager);
        // Created with null items; the history response supplies them through setItems.
        wordsAdapter = new PreviouslySearchedAdapter(getContext(), null, 0, historyHolder);
        wordsRecycler.setAdapter(wordsAdapter);

        ContentRequest request = new ContentRequest(getContext(), null);
        request.fetchProductSearchHistory(new CustomRequest.ResultHandler<SearchHistoryWords>() {
            @Override
            public void onSuccess(SearchHistoryWords result) {
                // result is used without a null check; an error leaves the row as created.
                wordsAdapter.setItems(result.getData());
            }

            @Override
            public void onError(String message) {

            }
        });

        layout = (LinearLayout) view.findViewById(R.id.fragmentProductSearchLayout);
        productsRecycler = (RecyclerView) view.findViewById(R.id.fragmentProductSearcRecycleView);
        // Hidden only by the recommendation callbacks; the history request does not touch it.
        loadingSpinner = (MHBProgressDialog) view.findViewById(R.id.loadingSpinnerView);

        ContentRequest searchRequest = new ContentRequest(getContext(), null);
        // A separate request from the history one; the two responses can arrive in either order.
        searchRequest.fetchProductRecommendations(new CustomRequest.ResultHandler<List<SearchRecommendedProducts>>() {
            @Override
            public void onSuccess(List<SearchRecommendedProducts> result) {
                // Hidden on any successful response, even an empty one; an error hides it as well.
                loadingSpinner.setVisibility(View.GONE);

                // A null or empty list leaves the products list with no adapter.
                if (null != result && 0 != result.size()) {
                    showRecommendedProducts(result);
                }
            }

            @Override
            public void onError(String message) {
                loadingSpinner.setVisibility(View.GONE);
            }
        });

        return view;
    }
}
