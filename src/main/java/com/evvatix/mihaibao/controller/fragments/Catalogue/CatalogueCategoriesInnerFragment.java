/*
 * Shows the items of one catalogue category in a vertical list. The category arrives as a JSON
 * string in the arguments, is parsed back into a CategoriesCatalogue.Item in onCreate and is given
 * to a CategoriesAdapter. Later selections go through updateCategory, which parses a new JSON
 * string and passes it to the same adapter.
 */
package com.evvatix.mihaibao.controller.fragments.Catalogue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.catalogue.CategoriesAdapter;
import com.evvatix.mihaibao.model.Catalogue.CategoriesCatalogue;

/**
 * Shows list of categories items in vertical scrolling
 */

public class CatalogueCategoriesInnerFragment extends Fragment {


    private RecyclerView recyclerView;
    private CategoriesCatalogue.Item category;
    private CategoriesAdapter adapter;


    /**
     * Stores the JSON under the key that onCreate reads back, so both must use the same key
     * string.
     */
    public static CatalogueCategoriesInnerFragment newInstance(String category) {

        Bundle args = new Bundle();
        args.putString("categoriesCatalogue", category);
        CatalogueCategoriesInnerFragment fragment = new CatalogueCategoriesInnerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires onCreate to have run first, because the adapter is created there. The category
     * field and the arguments keep holding the first category, since only the adapter receives the
     * new one.
     */
    public void updateCategory(String cat){
        adapter.setCategory(new Gson().fromJson(cat,
                CategoriesCatalogue.Item.class));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = new Gson().fromJson(getArguments().getString("categoriesCatalogue"),
                CategoriesCatalogue.Item.class);

        // Prepare adapter
        adapter = new CategoriesAdapter(Glide.with(this), getContext(), category);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_catalogue_categories_inner, container, false);


        recyclerView = (RecyclerView)view.findViewById(R.id.fragmentCatalogueCategoriesInnerRecycleView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);


        return view;
    }


}
