/*
 * Shows new products in a two-column grid that loads further pages as the user scrolls.
 * onCreateView sets up the grid and fetches page 1, whose result creates the adapter over the
 * products list. EndlessScrollListener then calls loadPage with the next page number, and each
 * result is appended to products and passed back to the adapter through setData. page holds the
 * last requested page and is stepped back when a request fails.
 */
package com.evvatix.mihaibao.controller.fragments.Catalogue;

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
import com.evvatix.mihaibao.model.Catalogue.CatalogueNewProductsOrSale;
import com.evvatix.mihaibao.model.CommonViewHolders.RecyclerViewBottomButton;
import com.evvatix.mihaibao.model.CommonViewHolders.RecyclerViewBottomLoading;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import java.util.ArrayList;

public class CatalogueNewProductsFragment extends Fragment{

    private RecyclerView recyclerView;

    private ProductListAdapter2 adapter;

    private MHBProgressDialog progressDialog;


    private ArrayList<CatalogueNewProductsOrSale.Product> products = new ArrayList<>();

    // record last page
    private int page = 1;



    private void setupRecyclerView(){

        GridLayoutManager layoutManager = new GridLayoutManagerWithSmoothScroller(getContext(), 2);
        // The bottom button and bottom loading view span both columns, while each product takes
        // one. For example, 3 products and a footer lay out as a row of 2 products, a row with 1
        // product and a full-width footer row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case RecyclerViewBottomButton.BOTTOM_BUTTON:
                    case RecyclerViewBottomLoading.BOTTOM_LOADING_VIEW:
                        return 2;
                    default:
                        return 1; // one column
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);


        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager, 4, getContext()) {
            @Override
            public void onLoadMore(int param) {
                // The pre-increment means the first trigger asks for page 2, since page 1 came
                // from onCreateView.
                loadPage(++page);
            }
        });



    }


    private void loadPage(int page){
        ContentRequest request = new ContentRequest(getContext(),null);
        request.fetchNewProducts(page, new CustomRequest.ResultHandler<CatalogueNewProductsOrSale>() {
            @Override
            public void onSuccess(CatalogueNewProductsOrSale result) {

                // Appends rather than replaces, so the list grows page by page. The second setData
                // argument is true only when this page brought no products.
                products.addAll(result.getProducts());

                if(result.getProducts().size() == 0){
                    adapter.setData(products, true);
                }else{
                    adapter.setData(products, false);
                }

            }

            @Override
            public void onError(String message) {
                // Derived from the requested page rather than the field. If page 3 fails, the
                // counter becomes 2 and the next scroll trigger requests page 3 again.
                CatalogueNewProductsFragment.this.page = page - 1;
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_catalogue_new_products, container, false);

        progressDialog = (MHBProgressDialog)view.findViewById(R.id.loadingSpinnerView);

        recyclerView = (RecyclerView)view.findViewById(R.id.catalogueFragmentNewProducsRecycleView);

        setupRecyclerView();

        // load first page
        page = 1;
        ContentRequest request = new ContentRequest(getContext(),null);
        // The first page is fetched here rather than through loadPage because it creates the
        // adapter, while loadPage calls setData on an adapter that already exists.
        request.fetchNewProducts(1, new CustomRequest.ResultHandler<CatalogueNewProductsOrSale>() {
                   @Override
                   public void onSuccess(CatalogueNewProductsOrSale result) {
                       progressDialog.setVisibility(View.INVISIBLE);
                       // Cleared first so a repeated first-page load does not keep products from
                       // an earlier view.
                       products.clear();
                       products.addAll(result.getProducts());
                       adapter = new ProductListAdapter2(getContext(), products,false);
                       recyclerView.setAdapter(adapter);
                       adapter.setRecyclerView(recyclerView);


                   }

                   @Override
                   public void onError(String message) {
                       // Failure only hides the spinner. No adapter is created and the grid stays
                       // empty.
                       progressDialog.setVisibility(View.INVISIBLE);
                   }
               }

        );



        return view;
    }

}
