/*
 * Lists the user's orders in a RecyclerView inside a pull-to-refresh layout. initPage runs only
 * when MihaibaoUiHelper.finishIfLoggedOut returns true, then adds the header, sets up refresh and
 * the list and loads the orders. The first load and each pull-to-refresh both call
 * UserRequest.loadOrders: an empty result shows an EmptyView over the root layout, and a non-empty
 * one replaces the list with a new OrdersAdapter. Refresh also removes a shown EmptyView when
 * orders come back. The adapter calls back here to open an order's details by hash or a product
 * page by id.
 */
package com.evvatix.mihaibao.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.OrdersAdapter;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.customViews.EmptyView;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.Orders.OrdersList;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.UserRequest;

import java.util.List;

import org.json.JSONObject;

public class OrdersActivity extends AbstractMihaibaoActivity  implements OrdersAdapter.OnHashClickListener, OrdersAdapter.OnProductClickListener{

    private RecyclerView ordersRecyclerView;
    private OrdersAdapter ordersAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout rootLayout;
    private CustomToolbar headerView;
    /**
     * Null whenever no empty view is on screen; showEmptyView and the refresh path use this to add
     * it once and to remove it.
     */
    private EmptyView emptyView;
    /**
     * Set false after the first non-empty result is shown.
     */
    private boolean isFirstLoad = true;

    private void initRecyclerView(){

        ordersRecyclerView = (RecyclerView)findViewById(R.id.ordersRecycleView);
        LinearLayoutManager ordersLayoutManager
                = new LinearLayoutManager(getApplicationContext());
        ordersRecyclerView.setLayoutManager(ordersLayoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        ordersRecyclerView.setItemAnimator(itemAnimator);
    }

    private void loadOrders() {

        UserRequest userRequest = new UserRequest(this, null);
        userRequest
                .loadOrders(new CustomRequest.ResultHandler<List<OrdersList>>() {
                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onSuccess(List<OrdersList> response) {
                        // Empty result shows the placeholder view instead of a list; a non-empty
                        // one swaps in a new adapter holding the full list.
                        if(response.size() ==0){
                            showEmptyView();
                        }else {
                            if (isFirstLoad) {
                                ordersAdapter = new OrdersAdapter(OrdersActivity.this, response);
                                ordersRecyclerView.setAdapter(ordersAdapter);
                            } else {
                                ordersAdapter = new OrdersAdapter(OrdersActivity.this, response);
                                ordersRecyclerView.setAdapter(ordersAdapter);
                            }

                            isFirstLoad = false;
                            stopRefreshing();
                        }
                    }
                })
                .setMessageResource(R.string.get_orders_list);
    }

    /** Adds the EmptyView over the root layout, unless one is already shown. */
    private void showEmptyView() {
        // The null check keeps repeated empty results from stacking several EmptyView instances.
        if (emptyView == null) {
            emptyView = new EmptyView(OrdersActivity.this, "空", "还没有相关订单", "有很多包裹想要漂洋过海来看你", 3, "去逛逛", "联系客服");
            rootLayout.addView(emptyView);
        }
    }

    private void initSwipeRefresh(){

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the refresh layout under the header, so initPage must add headerView before
        // calling this.
        layoutParams.addRule(RelativeLayout.BELOW, headerView.getId());
        swipeRefreshLayout.setLayoutParams(layoutParams);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                UserRequest userRequest = new UserRequest(OrdersActivity.this, null);
                userRequest
                        .loadOrders(new CustomRequest.ResultHandler<List<OrdersList>>() {
                            @Override
                            public void onError(String error) {
                                // On a failed refresh the spinner is stopped first, then the error
                                // text is shown as a toast.
                                stopRefreshing();
                                Toast.makeText(OrdersActivity.this, error, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(List<OrdersList> response) {

                                if(response.size() ==0){
                                    showEmptyView();
                                    stopRefreshing();
                                }else {
                                    // An EmptyView left from an earlier empty result is removed
                                    // and the field cleared, so a later empty result can add a
                                    // fresh one.
                                    if (emptyView != null) {
                                        rootLayout.removeView(emptyView);
                                        emptyView = null;
                                    }
                                    if (isFirstLoad) {
                                        ordersAdapter = new OrdersAdapter(OrdersActivity.this, response);
                                        ordersRecyclerView.setAdapter(ordersAdapter);
                                    } else {
                                        ordersAdapter = new OrdersAdapter(OrdersActivity.this, response);
                                        ordersRecyclerView.setAdapter(ordersAdapter);
                                    }

                                    isFirstLoad = false;
                                    stopRefreshing();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Hides the refresh spinner; safe to call when no refresh is running.
     */
    private void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        if (MihaibaoUiHelper.finishIfLoggedOut(this)) {
            setContentView(R.layout.activity_orders);
            rootLayout = (RelativeLayout) findViewById(R.id.activity_orders);
            headerView = new CustomToolbar(this, "全部订单", 0, 5);
            rootLayout.addView(headerView);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.ordersSwipeRefreshLayout);
            // Runs after headerView is added, because initSwipeRefresh aligns below the header's
            // id.
            initSwipeRefresh();
            initRecyclerView();
            loadOrders();
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.tracking_page_name_order_list);
    }

    @Override
    public void onHashClick(String orderHash) {

        // Passes the hash as the "orderHash" extra that OrderDetailsActivity reads.
        startActivity(new Intent(this, OrderDetailsActivity.class).putExtra("orderHash", orderHash));
    }

    @Override
    public void onProductClick(String id) {

        // A null id shows a toast instead of navigating; a non-null id must parse as an int for
        // the product screen.
        if(id != null) {
            startActivity(new Intent(this, ProductDetailsActivity.class).putExtra("productId", Integer.parseInt(id)));
        }else Toast.makeText(this, "Product doesn't exist anymore", Toast.LENGTH_SHORT).show();
    }

    @Override
    public JSONObject getTrackingParams() {
        return null;
    }
}
