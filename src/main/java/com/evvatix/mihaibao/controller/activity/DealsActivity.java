package com.evvatix.mihaibao.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.evvatix.mihaibao.EndlessScrollListener;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.DealListAdapter;
import com.evvatix.mihaibao.adapters.ProductListAdapter2;
import com.evvatix.mihaibao.adapters.ProductListAdapter3;
import com.evvatix.mihaibao.customViews.BottomToolbarView;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserTrackingLogger;
import com.evvatix.mihaibao.model.Deals.DealListItem;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
** This class shows all the deals available
*/

public class DealsActivity extends AbstractMihaibaoActivity implements ProductListAdapter2.BottomButtonListener, ProductListAdapter2.ProductClickListener, ProductListAdapter3.ProductClickListener {
    private RecyclerView dealsRecyclerView;

    /**
     * This holds every item fetched so far, unfiltered. The adapter only ever receives the
     * filtered result of this list.
     */
    private List<DealListItem> deals;
    private DealListAdapter dealsAdapter;
    /**
     * This is the last page requested. It starts at 0 and is pre-incremented, so the first request
     * asks for page 1.
     */
    private int currentPage;
    /**
     * This lets onResume tell fetchGlobalData whether this is the first resume.
     */
    private boolean isFirstResume = true;
    private CustomToolbar searchView;
    private BottomToolbarView bottomToolbar;
    private RelativeLayout rootLayout;

    //A method to do the actual filtering on the deal activity
    private List<DealListItem> filterDeals(List<DealListItem> deals) {
        //Declared a list for the deal list items
        List<DealListItem> filteredDealItems = new ArrayList<>();

        //Use a for loop to filter
        for (int i = 0; i < deals.size(); i++) {
            // Only these three block types are kept and every other type is dropped. getType()
            // must not return null here, or equals throws.
            if (deals.get(i).getType().equals("block_banner") || deals.get(i).getType().equals("block_promotion_code") || deals.get(i).getType().equals("block_post_deal")) {
                filteredDealItems.add(deals.get(i));
            }
        }
        DebugLogger.getInstance().logDebug("DealsActivity", "filterDealsModelList: " + filteredDealItems.size());
        return filteredDealItems;
    }

    //Load the deals into the activity recycler view
    private void loadDeals(int page, final boolean clearItem) {
        ContentRequest dealsRequest = new ContentRequest(DealsActivity.this, searchView);
        CustomRequest request = dealsRequest.fetchDeals(page, new CustomRequest.ResultHandler<List<DealListItem>>() {
            @Override
            public void onSuccess(List<DealListItem> dealItems) {
                //Init the custom search view placeholder
                searchView.setUpSearchQueryHintText(dealItems);

                //Replace the deals on the first load, append them otherwise
                if (clearItem) {
                    // The first page replaces the list and builds the adapter and the scroll
                    // listener.
                    deals = dealItems;

                    //Set up the deals list for the first set of deals item
                    setupDealsList(filterDeals(deals));

                } else {
                    // Later pages append to the raw list, and then the whole list is filtered
                    // again and handed to the existing adapter.
                    deals.addAll(dealItems);
                    dealsAdapter.setDealItems(filterDeals(deals));
                }
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
        // Only the first load shows a progress message; paging loads show none.
        if (clearItem) {
            request.setMessageResource(R.string.get_deals_items);
        }
    }

    //Set up the recycler view
    private void setupDealsList(List<DealListItem> allDealsItems) {
        dealsAdapter = new DealListAdapter(this, allDealsItems);
        //init the linear layout for the recycler view
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(android.support.v7.widget.LinearLayoutManager.VERTICAL);
        dealsRecyclerView.setLayoutManager(linearLayoutManager);
        dealsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Each onLoadMore requests the page after the last one requested. currentPage advances
        // before the request is sent.
        dealsRecyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager, 2, this) {
            @Override
            public void onLoadMore(int page) {
                loadDeals(++currentPage, false);
            }
        });

        dealsRecyclerView.setAdapter(dealsAdapter);
    }

    //Set up the bottom toolbar
    private void trackLoadAction() {
        //Set the height of the bottom toolbar
        RelativeLayout.LayoutParams bottomToolbarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.bottom_toolbar_height));
        // The toolbar is pinned to the bottom of the root relative layout, with its height taken
        // from the bottom_toolbar_height dimension.
        bottomToolbarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        //Set the bottom toolbar view
        bottomToolbar.setLayoutParams(bottomToolbarLayoutParams);

        //Add the bottom toolbar to the root view which is the relative layout
        rootLayout.addView(bottomToolbar);
    }

    //Set the recycler view to always below the custom toolbar and above the bottom toolbar
    private void positionDealsList(){
        // This must run after both toolbars are created, because its rules refer to their ids.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(RelativeLayout.BELOW, searchView.getId());
        relativeLayoutParams.addRule(RelativeLayout.ABOVE, bottomToolbar.getId());
        dealsRecyclerView.setLayoutParams(relativeLayoutParams);
    }

    //Track the product click and open the product details
    @Override
    public void onProductClick(int productId) {
        UserTrackingLogger.getInstance().logIntEvent(this, "product_id", productId, getString(R.string.mihaibao_TrackAction_Goto_ProductDetail), true);
        startActivity(new Intent(this, ProductDetailsActivity.class).putExtra("productId", productId));
    }

    /**
     * The order matters. The top toolbar is added first, then the bottom one, then the list is
     * positioned between them, and only then are deals fetched.
     */
    @Override
    protected void initPage(Bundle savedInstanceState) {
        //Set the activity layout
        setContentView(R.layout.activity_deals);

        //get the relative layout
        rootLayout = (RelativeLayout) findViewById(R.id.activity_deals);

        //Init the custom toolbar view
        searchView = new CustomToolbar(this, null, 6, 3);

        //Add the custom toolbar as the top view to the root view which is the relative layout
        rootLayout.addView(searchView);

        //Init the bottom toolbar
        bottomToolbar = new BottomToolbarView(this);

        //Set up the bottom toolbar
        trackLoadAction();

        //Set the recycler view
        dealsRecyclerView = (RecyclerView) findViewById(R.id.dealsRecycleView);

        positionDealsList();

        //Fetch the deals
        loadDeals(++currentPage, true);
    }

    //Set the page name
    @Override
    public String getPageName() {
        return getString(R.string.PageDealsView);
    }

    //Track the product click and open the product details
    @Override
    public void onProductClick3(int productId) {
        UserTrackingLogger.getInstance().logIntEvent(this, "product_id", productId, getResources().getString(R.string.tracking_activity_name_goto_productdetail), true);
        startActivity(new Intent(this, ProductDetailsActivity.class).putExtra("productId", productId));
    }

    @Override
    public JSONObject getTrackingParams() {
        // This page adds no extra tracking properties.
        return null;
    }

    @Override
    public void onBottomButtonClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume passes true.
        MihaibaoUiHelper.fetchGlobalData(isFirstResume, this, searchView);
        isFirstResume = false;
    }
}
