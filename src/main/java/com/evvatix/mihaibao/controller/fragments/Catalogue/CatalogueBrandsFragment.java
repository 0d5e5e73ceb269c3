/*
 * Fetches the brand list once when the view is built and shows it in a vertical fast-scrolling
 * list. onCreateView inflates the layout, configures the list and starts the request. The callback
 * then hides the loading spinner and either attaches a new BrandsAdapter holding the result or
 * shows the error message as a short toast. The list has no adapter until a fetch succeeds.
 */
package com.evvatix.mihaibao.controller.fragments.Catalogue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.catalogue.BrandsAdapter;
import com.evvatix.mihaibao.customViews.MHBProgressDialog;
import com.evvatix.mihaibao.model.Catalogue.BrandsList;
import com.evvatix.mihaibao.request.BrandRequest;
import com.evvatix.mihaibao.request.CustomRequest;
import com.l4digital.fastscroll.FastScrollRecyclerView;

import java.util.List;

public class CatalogueBrandsFragment extends Fragment{

    private RecyclerView recyclerView;
    private BrandsAdapter adapter;

    private MHBProgressDialog progressDialog;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_catalogue_brands, container, false);

        progressDialog = (MHBProgressDialog)view.findViewById(R.id.loadingSpinnerView);

        // The view is cast to FastScrollRecyclerView but kept in a plain RecyclerView field, so
        // only RecyclerView methods are used on it here.
        recyclerView = (FastScrollRecyclerView)view.findViewById(R.id.catalogueFragmentFastScrollRecycleView);

        LinearLayoutManager layoutManager =  new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        // Lets the list skip re-measuring itself when adapter contents change, on the assumption
        // that item changes never alter the list's own size.
        recyclerView.setHasFixedSize(true);

        BrandRequest brandRequest = new BrandRequest(getContext(), null);
        brandRequest.fetchBrandList(new CustomRequest.ResultHandler<List<BrandsList>>() {
            @Override
            public void onSuccess(List<BrandsList> result) {
                progressDialog.setVisibility(View.INVISIBLE);
                adapter = new BrandsAdapter(getContext(), result);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onError(String message) {
                // The spinner is hidden on both outcomes. On failure nothing is retried and the
                // list stays empty.
                progressDialog.setVisibility(View.INVISIBLE);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }).setMessage("\u52aa\u529b\u52a0\u8f7d\u4e2d");



        return view;
    }

}
