/*
 * Shows a paged list of notifications of one type in a RecyclerView. onCreateView sets page to 1
 * and loading to true, then calls loadPage. The first successful response builds the adapter and
 * adds an EndlessScrollListener, whose onLoadMore raises page and calls loadPage again. Every
 * request shares one callback, and the loading flag tells it whether it is handling the first page
 * or a later one.
 */
package com.evvatix.mihaibao.controller.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvatix.mihaibao.EndlessScrollListener;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.Notification.NotificationAdapter;
import com.evvatix.mihaibao.customViews.MHBProgressDialog;
import com.evvatix.mihaibao.model.Notification.Notification;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.NotificationRequest;

import java.util.List;

public class NotificationFragment extends Fragment {
    /**
     * Read from the arguments in onCreate and sent with every fetch.
     */
    private String typeCode;
    /**
     * Last page requested. It starts at 1, goes up by one for each scroll-triggered load, and goes
     * back by one when that load fails.
     */
    private int page;
    /**
     * Stays true until a first page succeeds. If that first request fails, no adapter or scroll
     * listener is ever created.
     */
    private boolean loading;
    private MHBProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private NotificationAdapter adapter;

    public static NotificationFragment newInstance(String typeCode) {
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        args.putString("typeCode", typeCode);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeCode = getArguments().getString("typeCode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_notification, container, false);
        recyclerView = (RecyclerView) layout.findViewById(R.id.notificationFragmentRecyclerView);
        progressDialog = (MHBProgressDialog) layout.findViewById(R.id.loadingSpinnerView);
        // Resetting here means a recreated view starts again from page 1.
        loading = true;
        page = 1;

        loadPage(page);

        return layout;
    }

    private void loadPage(int page) {
        NotificationRequest notificationRequest = new NotificationRequest(getContext(), null);

        notificationRequest.fetchNotifications(typeCode, page, new CustomRequest.ResultHandler<List<Notification>>() {
            @Override
            public void onSuccess(List<Notification> notifications) {
                // The first page sets up the list, later pages are appended
                if (loading) {
                    progressDialog.setVisibility(View.GONE);
                    showNotifications(notifications);
                    loading = false;
                } else {
                    adapter.appendNotifications(notifications);
                }
            }

            @Override
            public void onError(String error) {
                // A failed first page hides the spinner; a failed later page rolls the counter back
                // so that page is requested again instead of being skipped.
                if (loading) {
                    progressDialog.setVisibility(View.GONE);
                } else {
                    NotificationFragment.this.page--;
                }
            }
        });
    }

    private void showNotifications(List<Notification> notifications) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new NotificationAdapter(getContext(), notifications);
        adapter.attachActivity(getContext());

        recyclerView.setAdapter(adapter);
        // onLoadMore ignores its page argument and advances the fragment's own counter, for
        // example from 1 to 2 on the first call. The rollback in onError therefore decides which
        // page is requested next.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager, 10, getContext()) {
            @Override
            public void onLoadMore(int page) {
                loadPage(++NotificationFragment.this.page);
            }
        });
    }
}
