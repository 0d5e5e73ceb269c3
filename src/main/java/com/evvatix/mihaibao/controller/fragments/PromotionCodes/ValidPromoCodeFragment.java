/*
 * Shows promotion codes for the status set through setStatus, with a spinner while loading and an
 * empty-state bubble for an empty list or a failed first fetch. onCreate and onCreateView may both
 * fetch; a success stores its list in promoCodes and is drawn only once onCreateView has created
 * the views. showPromoCodes does all drawing and drops the adapter when the list is empty, while
 * loadValidPromoCodes refreshes with a fixed filter through the existing adapter.
 */
package com.evvatix.mihaibao.controller.fragments.PromotionCodes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.PromotionCodes.PromotionCodesAdapter;
import com.evvatix.mihaibao.customViews.EmptyView;
import com.evvatix.mihaibao.customViews.MHBProgressDialog;
import com.evvatix.mihaibao.model.PromotionCode.PromotionCode;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.UserRequest;

import java.util.List;

public class ValidPromoCodeFragment extends Fragment {
    private MHBProgressDialog loadingSpinner;
    private EmptyView emptyBubble;
    private RecyclerView recyclerView;
    /**
     * Must be set before onCreate, which fetches with it immediately.
     */
    private String status;
    private PromotionCodesAdapter adapter;
    /**
     * Null until a fetch succeeds; lets a rebuilt view redraw with no new request.
     */
    private List<PromotionCode> promoCodes;

    private void loadPromoCodes (String status) {
        UserRequest userRequest = new UserRequest(getContext(), null);
        userRequest.loadPromotionCodes(status, new CustomRequest.ResultHandler<List<PromotionCode>>() {
            @Override
            public void onSuccess(List<PromotionCode> result) {
                promoCodes = result;
                // emptyBubble comes from onCreateView, so null means no views yet and the list
                // waits for onCreateView.
                if (null != emptyBubble) {
                    showPromoCodes(result, false);
                }
            }

            @Override
            public void onError(String message) {
                // The twin request from onCreate or onCreateView may already have shown codes.
                if (null != emptyBubble && null == promoCodes) {
                    loadingSpinner.setVisibility(View.INVISIBLE);
                    emptyBubble.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Must run after onCreateView and with a non-null list. With fetched true the existing adapter
     * is reused; with no adapter yet (the list was empty), or with fetched false, a new adapter is
     * built.
     */
    public void showPromoCodes(List<PromotionCode> codes, boolean fetched) {
        loadingSpinner.setVisibility(View.INVISIBLE);
        if (codes.size() == 0) {
            emptyBubble.setVisibility(View.VISIBLE);
            // The old rows leave the screen with their adapter, so the next non-empty list gets a
            // fresh adapter rather than an update.
            adapter = null;
            recyclerView.setAdapter(null);
        } else {
            emptyBubble.setVisibility(View.GONE);
            if (fetched && null != adapter) {
                // fetched is true only from loadValidPromoCodes, which has just set promoCodes to
                // this same list.
                adapter.updateCodes(promoCodes);
            } else {
                adapter = new PromotionCodesAdapter(codes, getContext());
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Always asks for "valid" codes, whatever status is set, and refreshes the list.
     */
    public void loadValidPromoCodes() {
        // Draws without checking for views, so onCreateView must have run first; an error changes
        // nothing.
        UserRequest request = new UserRequest(getContext(), null);
        request.loadPromotionCodes("valid", new CustomRequest.ResultHandler<List<PromotionCode>>() {
            @Override
            public void onSuccess(List<PromotionCode> result) {
                promoCodes = result;
                showPromoCodes(result, true);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No view exists yet, so an early success is only stored for onCreateView.
        loadPromoCodes(getStatus());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promo_codes, container, false);

        // Empty EmptyView text
        emptyBubble = new EmptyView(getContext(), getString(R.string.promo_code_empty_speech_bubble_text), getString(R.string.empty_promotion_code_text_line1_valid), getString(R.string.empty_promotion_code_text_line2), 2, "", "");
        // Stays hidden until a fetch returns nothing or fails.
        emptyBubble.setVisibility(View.GONE);
        ((RelativeLayout) view.findViewById(R.id.fragment_promo_codes)).addView(emptyBubble);

        loadingSpinner = (MHBProgressDialog) view.findViewById(R.id.loadingSpinnerView);
        loadingSpinner.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) view.findViewById(R.id.promoCodesRecycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Reattaches an adapter kept from an earlier view; null the first time.
        recyclerView.setAdapter(adapter);

        // Codes already fetched are drawn at once; otherwise another fetch starts, possibly while
        // the one from onCreate is pending.
        if (null != promoCodes) {
            showPromoCodes(promoCodes, false);
        } else {
            loadPromoCodes(status);
        }

        return view;
    }
}
