/*
 * Shows sale products in a two-column grid with paged loading on scroll. onCreateView configures
 * the grid and requests page 1, whose result creates the adapter over the products list. After
 * that, EndlessScrollListener calls loadPage for each following page, which appends the results
 * and refreshes the adapter with setData. The page field links the scroll trigger to loadPage and
 * is stepped back by one when a request fails.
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

public class CatalogueSaleFragment extends Fragment{

    private RecyclerView recyclerView;

    private ProductListAdapter2 adapter;

    private MHBProgressDialog progressDialog;


    private ArrayList<CatalogueNewProductsOrSale.Product> products = new ArrayList<>();

    // record last page
    private int page = 1;



    private void setupRecyclerView(){

        GridLayoutManager layoutManager = new GridLayoutManagerWithSmoothScroller(getContext(), 2);
        // The bottom button and bottom loading view get full-width rows, while each product fills
        // one of the two columns. With 4 products and a loading footer, the grid shows two product
        // rows and then the footer row.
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
                // ++page advances the shared counter before the call, so with page at 1 the first
                // trigger loads page 2.
                loadPage(++page);
            }
        });



    }


    private void loadPage(int page){
        ContentRequest request = new ContentRequest(getContext(),null);
        request.fetchSaleProducts(page, new CustomRequest.ResultHandler<CatalogueNewProductsOrSale>() {
                   @Override
                   public void onSuccess(CatalogueNewProductsOrSale result) {

                       // Results accumulate in products, and setData receives the whole list each
                       // time. Its second argument is true only when the page came back empty.
                       products.addAll(result.getProducts());

                       if(result.getProducts().size() == 0){
                           adapter.setData(products, true);
                       }else{
                           adapter.setData(products, false);
                       }

                   }

                   @Override
                   public void onError(String message) {
                       // Decrements the field instead of using the requested page. If page 2 fails
                       // while the field is 2, it returns to 1 and the next trigger asks for page
                       // 2 again.
                       CatalogueSaleFragment.this.page--;

                   }
               }

        );
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_catalogue_sale, container, false);

        progressDialog = (MHBProgressDialog)view.findViewById(R.id.loadingSpinnerView);

        recyclerView = (RecyclerView)view.findViewById(R.id.catalogueFragmentSaleRecycleView);

        setupRecyclerView();

        // load first page
        ContentRequest request = new ContentRequest(getContext(),null);
        // Page 1 is requested directly because its result creates the adapter, while loadPage
        // calls setData on an adapter that already exists.
        request.fetchSaleProducts(1, new CustomRequest.ResultHandler<CatalogueNewProductsOrSale>() {
                   @Override
                   public void onSuccess(CatalogueNewProductsOrSale result) {
                       progressDialog.setVisibility(View.INVISIBLE);
                       // Clearing first keeps a repeated first-page load from mixing in products
                       // from an earlier view.
                       products.clear();
                       // The counter is reset only when page 1 succeeds, not before the request is
                       // sent.
                       page = 1;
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
