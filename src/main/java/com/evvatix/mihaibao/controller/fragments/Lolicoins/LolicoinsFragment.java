/*
 * Lists coin records in a vertical recycler view. newInstance stores a list of JSON strings in the
 * arguments. onCreate parses each string with Gson into a LoliCoins.Coin and appends it to coins.
 * onCreateView then hands that same list to LolicoinsAdapter and registers an EmptyView with the
 * recycler view. Parsing has to finish in onCreate because the adapter is built from coins in
 * onCreateView.
 */
package com.evvatix.mihaibao.controller.fragments.Lolicoins;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.Lolicoins.LolicoinsAdapter;
import com.evvatix.mihaibao.customViews.EmptyView;
import com.evvatix.mihaibao.customViews.MhbRecyclerView;
import com.evvatix.mihaibao.model.LoliCoins;

import java.util.ArrayList;

public class LolicoinsFragment extends Fragment {

    private RelativeLayout rootLayout;
    private MhbRecyclerView recyclerView;
    private LolicoinsAdapter adapter;

    private EmptyView emptyView;

    /**
     * Raw JSON, one string per coin, exactly as passed to newInstance.
     */
    private ArrayList<String> coinJsons = new ArrayList<>();

    /**
     * Parsed coins in the same order as coinJsons; the adapter is given this list.
     */
    private ArrayList<LoliCoins.Coin> coins = new ArrayList<>();

    public LolicoinsFragment() {}

    public static LolicoinsFragment newInstance(ArrayList<String> coinsJson) {
        Bundle args = new Bundle();

        args.putStringArrayList("lolicoins", coinsJson);

        LolicoinsFragment fragment = new LolicoinsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created through newInstance with a non-null list, because size() is
        // called on the result below.
        coinJsons = getArguments().getStringArrayList("lolicoins");

        Gson gson = new Gson();

        // For example, two JSON strings yield two Coin objects, appended in the same order.
        for (int i = 0; i < coinJsons.size(); i++)
            coins.add(gson.fromJson(coinJsons.get(i), LoliCoins.Coin.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lolicoins_fragment_view, container, false);

        rootLayout = (RelativeLayout) view.findViewById(R.id.lolicoinsFragmentRoowLayout);

        // The empty view is created before setupRecyclerView, which passes it to setEmptyView.
        emptyView = new EmptyView(getContext(), "暂无记录");

        recyclerView = (MhbRecyclerView) view.findViewById(R.id.lolicoinsFragmentRecyclerView);
        // rootLayout and emptyView must already be set here, since setupRecyclerView passes both
        // to the recycler view.
        setupRecyclerView();

        return view;
    }

    /**
     * Sets the layout manager and empty view before attaching the adapter built on the coins list.
     */
    private void setupRecyclerView() {
        adapter = new LolicoinsAdapter(getContext(), coins);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyView(rootLayout, emptyView);
        recyclerView.setAdapter(adapter);
    }
}
