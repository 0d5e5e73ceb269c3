/*
 * Shows the products of one category in a two-column grid with endless scrolling. The first
 * onCreateView fetches page 1, builds a ProductListAdapter2 around the returned list and calls
 * setupGrid. Later scrolls call loadProducts, which appends to that same list and gives it back to
 * the adapter with noMoreItems. The fields loaded, products, noMoreItems and page outlive the
 * view, so a recreated view rebuilds the adapter from them without a new request. The host must be
 * a ProductListActivity, since both requests cast getActivity() to it. setCategoryCode must be
 * called before the first request.
 */
package com.evvatix.mihaibao.controller.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evvatix.mihaibao.EndlessScrollListener;
import com.evvatix.mihaibao.GridLayoutManagerWithSmoothScroller;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.ProductListAdapter2;
import com.evvatix.mihaibao.controller.activity.ProductListActivity;
import com.evvatix.mihaibao.customViews.MHBProgressDialog;
import com.evvatix.mihaibao.model.CommonViewHolders.RecyclerViewBottomButton;
import com.evvatix.mihaibao.model.CommonViewHolders.RecyclerViewBottomLoading;
import com.evvatix.mihaibao.model.ProductList.ProductListResult;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import java.util.List;

public class ProductListFragment extends Fragment {
    private RecyclerView recyclerView;
    private String categoryCode;
    /**
     * Set before the first request and cleared only when it fails, so a failed first load is tried
     * again on the next onCreateView.
     */
    private boolean loaded = false;
    private ProductListAdapter2 adapter;
    private MHBProgressDialog progressDialog;
    /**
     * The list object returned for page 1. Later pages are added to this same object, and every
     * adapter is built from it.
     */
    private List<ProductListResult.Product> products;
    private boolean noMoreItems = false;
    /**
     * Last page requested. The first request passes 1 directly, and each scroll-triggered load
     * moves this counter up by one.
     */
    private int page = 1;

    private void loadProducts(int page) {
        ProductListActivity activity = (ProductListActivity) getActivity();
        ContentRequest contentRequest = new ContentRequest(getContext(), null);

        contentRequest.searchProductResults(activity.getModelType().getName(), page, getCategoryCode(), new CustomRequest.ResultHandler<ProductListResult>() {
            @Override
            public void onSuccess(ProductListResult success) {
                if (success instanceof ProductListResult) {
                    products.addAll(success.getProducts());
                    // An empty page marks the end of results. noMoreItems is passed to the shown
                    // adapter and to each adapter built afterwards.
                    if (success.getProducts().size() == 0) {
                        noMoreItems = true;
                    } else {
                        noMoreItems = false;
                    }
                    adapter.setData(products, noMoreItems);
                }
            }

            @Override
            public void onError(String error) {
                // Rolling back makes the next scroll ask for the same page again: a failed page 3
                // leaves page at 2, so the next load requests 3.
                ProductListFragment.this.page--;
                // The response can arrive after the fragment has left its activity, when
                // getContext returns null.
                if (getContext() != null) {
                    Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setupGrid() {
        GridLayoutManager gridLayoutManager = new GridLayoutManagerWithSmoothScroller(getContext(), 2);

        // View types 666 and 777 span both columns
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads adapter during layout, so adapter must be assigned before setupGrid; both
                // callers in onCreateView do this.
                switch (adapter.getItemViewType(position)) {
                    case RecyclerViewBottomButton.BOTTOM_BUTTON:
                    case RecyclerViewBottomLoading.BOTTOM_LOADING_VIEW:
                        return 2;
                    default:
                        return 1;
                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager, 4, getContext()) {
            @Override
            public void onLoadMore(int page) {
                // The listener's page argument is ignored; the fragment's counter is raised and
                // used instead.
                loadProducts(++ProductListFragment.this.page);
            }
        });

        adapter.setRecyclerView(recyclerView);
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_product_list, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.fragmentProductListRecycleView);
        progressDialog = (MHBProgressDialog) root.findViewById(R.id.loadingSpinnerView);

        // Only the first view sends a request. Later views reuse the retained list and state.
        if (!loaded) {
            loaded = true;
            progressDialog.setVisibility(View.VISIBLE);
            ProductListActivity activity = (ProductListActivity) getActivity();
            ContentRequest contentRequest = new ContentRequest(getContext(), null);

            contentRequest.searchProductResults(activity.getModelType().getName(), 1, getCategoryCode(), new CustomRequest.ResultHandler<ProductListResult>() {

                @Override
                public void onSuccess(ProductListResult success) {
                    if (success instanceof ProductListResult) {
                        progressDialog.setVisibility(View.INVISIBLE);
                        // This list becomes the shared products list that loadProducts appends to.
                        products = success.getProducts();
                        if (success.getProducts().size() == 0) {
                            noMoreItems = true;
                            adapter = new ProductListAdapter2(getContext(), products, noMoreItems);
                        } else {
                            noMoreItems = false;
                            adapter = new ProductListAdapter2(getContext(), products, noMoreItems);
                        }
                        setupGrid();
                        recyclerView.setAdapter(adapter);
                    }
                }

                @Override
                public void onError(String error) {
                    progressDialog.setVisibility(View.INVISIBLE);
                    loaded = false;
                }
            });
        } else {
            // A new RecyclerView needs its own adapter and grid setup. Both are rebuilt from the
            // retained products and noMoreItems, with no request.
            if (noMoreItems == true) {
                adapter = new ProductListAdapter2(getContext(), products, noMoreItems);
            } else {
                adapter = new ProductListAdapter2(getContext(), products, noMoreItems);
            }
            setupGrid();
            recyclerView.setAdapter(adapter);
        }

        return root;
    }
}
