/*
 * Shows a two-column grid of one brand's products, filtered by an optional category and sale
 * value, and loads further pages as the user scrolls toward the end. The first response creates
 * the adapter and is kept in brands. Later pages are appended to that same list and passed to the
 * adapter with setData, together with endReached, which turns true when a page comes back empty.
 * loaded and brands stay on the fragment instance, so a rebuilt view reuses the cached list
 * instead of fetching again. page holds the last page asked for and goes back one when a request
 * fails.
 */
package com.evvatix.mihaibao.controller.fragments.Brand;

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
import com.evvatix.mihaibao.model.Brand.BrandCategoryResponse;
import com.evvatix.mihaibao.model.CommonViewHolders.RecyclerViewBottomButton;
import com.evvatix.mihaibao.model.CommonViewHolders.RecyclerViewBottomLoading;
import com.evvatix.mihaibao.request.BrandRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import java.util.List;

public class BrandInnerSummaryFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Filter values read from the arguments in onCreate and sent with every product request.
     */
    private Integer categoryId;
    private Integer sale;
    private ProductListAdapter2 adapter;

    /**
     * Set before the first request starts, so a view rebuilt while it is in flight does not start
     * another one. It is cleared on error so the next view creation tries again.
     */
    private boolean loaded = false;
    private List<BrandCategoryResponse> brands;
    private MHBProgressDialog progressDialog;
    /**
     * Last page requested. It starts at 1 because the first fetch asks for page 1, and onLoadMore
     * increments it before each further fetch.
     */
    private int page = 1;
    private boolean endReached = false;

    /**
     * Only non-null filters go into the bundle. onCreate reads them with getInt, so a missing key
     * comes back as 0, not null.
     */
    public static BrandInnerSummaryFragment newInstance(Integer categoryId, Integer sale) {

        Bundle args = new Bundle();
        BrandInnerSummaryFragment fragment = new BrandInnerSummaryFragment();
        if (categoryId != null) {
            args.putInt("categoryValue", categoryId.intValue());
        }
        if (sale != null) {
            args.putInt("sale", sale.intValue());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        categoryId = getArguments().getInt("categoryValue");
        sale = getArguments().getInt("sale");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_brand, container, false);
        recyclerView = (RecyclerView) layout.findViewById(R.id.fragmentBrandRecycleView);
        progressDialog = (MHBProgressDialog) layout.findViewById(R.id.loadingSpinnerView);

        // The first view creation fetches page 1. Later ones rebuild the adapter from the cached
        // brands and endReached.
        if(!loaded) {

            loaded = true;
            progressDialog.setVisibility(View.VISIBLE);
            BrandRequest request = new BrandRequest(getContext(), null);
            request.fetchBrandProducts(UserHelper.getIntExtra(getActivity(), "brandId"), 1, categoryId, sale, new CustomRequest.ResultHandler<List<BrandCategoryResponse>>() {
                @Override
                public void onSuccess(List<BrandCategoryResponse> response) {

                    progressDialog.setVisibility(View.INVISIBLE);

                    brands = response;

                    // An empty first page marks the end at once. Both branches build the same
                    // adapter and differ only in the flag.
                    if(response.size() == 0) {
                        endReached = true;
                        adapter = new ProductListAdapter2(getContext(), response, endReached);
                    } else {

                        endReached = false;
                        adapter = new ProductListAdapter2(getContext(), response, endReached);
                    }
                    setupRecyclerView();
                    recyclerView.setAdapter(adapter);
                }

                @Override
                public void onError(String errorMessage) {
                    progressDialog.setVisibility(View.INVISIBLE);
                    loaded = false;
                }
            });
        } else {

            if(endReached) {
                adapter = new ProductListAdapter2(getContext(), brands, endReached);
            } else {
                adapter = new ProductListAdapter2(getContext(), brands, endReached);
            }
            setupRecyclerView();
            recyclerView.setAdapter(adapter);
        }


        return layout;
    }

    private void setupRecyclerView() {

        // Two columns: normal product cells take one span each, and the full-row view types take
        // both.
        GridLayoutManager gllm = new GridLayoutManagerWithSmoothScroller(getContext(), 2);
        gllm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // View types 666 and 777 take the full row
                switch (adapter.getItemViewType(position)){

                    case RecyclerViewBottomButton.BOTTOM_BUTTON:
                    case RecyclerViewBottomLoading.BOTTOM_LOADING_VIEW:
                        return 2;
                }

                return 1;
            }
        });
        recyclerView.setLayoutManager(gllm);

        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new EndlessScrollListener(gllm, 4, getContext()) {
            @Override
            public void onLoadMore(int current_page) {
                // The listener's current_page is ignored in favour of the fragment's own counter.
                // For example, after page 1 the first call requests page 2.
                page++;
                loadBrands(page);
            }
        });

        adapter.setRecyclerView(recyclerView);
    }

    private void loadBrands(int page) {

        BrandRequest request = new BrandRequest(getContext(), null);
        request.fetchBrandProducts(UserHelper.getIntExtra(getActivity(), "brandId"), page, categoryId, sale, new CustomRequest.ResultHandler<List<BrandCategoryResponse>>() {
            @Override
            public void onSuccess(List<BrandCategoryResponse> response) {

                // Appends to the same list the adapter was built with, and setData then gets the
                // whole accumulated list, not just the new page.
                brands.addAll(response);

                if(response.size() == 0) {
                    endReached = true;
                    adapter.setData(brands, endReached);
                } else {
                    endReached = false;
                    adapter.setData(brands, endReached);
                }

            }

            @Override
            public void onError(String errorMessage) {
                // Undoes the increment from onLoadMore so the next scroll retries the same page.
                // For example, if page 3 fails, page returns to 2, and the next load asks for 3
                // again.
                BrandInnerSummaryFragment.this.page--;
            }
        });
    }
}
