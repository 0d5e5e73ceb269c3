/*
 * Builds a search screen with a horizontal row of earlier search words, filled by the post search
 * history request, and a two-column grid of recommended mix-and-match items. onCreateView wires
 * the views and sends both requests; the history response fills an adapter made up front, and a
 * non-empty recommendation list builds the grid adapter and makes its section visible. Either
 * outcome of the recommendation request hides the spinner, while a failed history request changes
 * nothing.
 */
package com.evvatix.mihaibao.controller.fragments.Search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.MixMatchAdapter;
import com.evvatix.mihaibao.adapters.PreviouslySearchedAdapter;
import com.evvatix.mihaibao.customViews.MHBProgressDialog;
import com.evvatix.mihaibao.model.Search.SearchHistoryWords;
import com.evvatix.mihaibao.model.Search.SearchRecommendedMixMatch;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import java.util.List;

public class RelatedMixMatchSearchFragment extends Fragment {
    private LinearLayout layout;
    private RecyclerView mixMatchRecycler;
    private MixMatchAdapter mixMatchAdapter;
    private MHBProgressDialog loadingSpinner;
    private RelativeLayout historyHolder;
    private RecyclerView wordsRecycler;
    private PreviouslySearchedAdapter wordsAdapter;

    private void showRecommendedMixMatch(List<SearchRecommendedMixMatch> recommendedMixMatch) {
        // Set visible only here, so the section shows only after a non-empty result.
        layout.setVisibility(View.VISIBLE);

        mixMatchAdapter = new MixMatchAdapter(getContext(), recommendedMixMatch, 3);
        // Two columns; the manager is set only on this call, so the grid has none before results.
        mixMatchRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Tells the RecyclerView that changes in its items won't change its own size, so it skips
        // re-measuring itself.
        mixMatchRecycler.setHasFixedSize(true);
        mixMatchRecycler.setAdapter(mixMatchAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_related_mix_match_search_fragment, container, false);

        layout = (LinearLayout) view.findViewById(R.id.fragmentRelatedMixMatchLayout);
        mixMatchRecycler = (RecyclerView) view.findViewById(R.id.fragmentRelatedMixMatchRecycleView);
        loadingSpinner = (MHBProgressDialog) view.findViewById(R.id.loadingSpinnerView);

        historyHolder = (RelativeLayout) view.findViewById(R.id.fragmentRelatedMixMatchSearchWordsHistoryHolder);
        wordsRecycler = (RecyclerView) view.findViewById(R.id.fragmentRelatedMixMatchWordRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        wordsRecycler.setLayoutManager(linearLayoutManager);
        // Created with null items; the history response supplies them through setItems.
        wordsAdapter = new PreviouslySearchedAdapter(getContext(), null, 0, historyHolder);
        wordsRecycler.setAdapter(wordsAdapter);

        ContentRequest request = new ContentRequest(getContext(), null);
        request.fetchPostSearchHistory(new CustomRequest.ResultHandler<SearchHistoryWords>() {
            @Override
            public void onSuccess(SearchHistoryWords result) {
                // result is used without a null check; an error leaves the row as created.
                wordsAdapter.setItems(result.getData());
            }

            @Override
            public void onError(String message) {

            }
        });

        ContentRequest searchRequest = new ContentRequest(getContext(), null);
        searchRequest.fetchMixMatchRecommendations(new CustomRequest.ResultHandler<List<SearchRecommendedMixMatch>>() {
            @Override
            public void onError(String message) {
                loadingSpinner.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<SearchRecommendedMixMatch> result) {
                // Hidden on any successful response, even an empty one; an error hides the spinner
                // as well.
                loadingSpinner.setVisibility(View.GONE);

                // A null or empty list leaves the section and the grid untouched.
                if (null != result && 0 != result.size()) {
                    showRecommendedMixMatch(result);
                }
            }
        });

        return view;
    }
}
