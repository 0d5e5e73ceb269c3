/*
 * Shows a product list for one category in tabs over a ViewPager. initPage adds the header, places
 * the tabs under it, parses the "listModel" extra into a CategoryLink with Gson and fetches the
 * list by that link's id. On success the pager adapter is built from the result and quick filter
 * tabs are added to the same tab strip. The adapter calls back here to open a product or to move
 * to the next page, and each resume refreshes shared data through
 * MihaibaoUiHelper.fetchGlobalData.
 */
package com.evvatix.mihaibao.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.ProductListOrSearchResultsPagerAdapter;
import com.evvatix.mihaibao.adapters.ProductListAdapter2;
import com.evvatix.mihaibao.adapters.catalogue.CategoriesAdapter;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.helper.UserTrackingLogger;
import com.evvatix.mihaibao.model.ProductList.ProductList;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import org.json.JSONObject;

public class ProductListActivity extends AbstractMihaibaoActivity implements ProductListAdapter2.BottomButtonListener, ProductListAdapter2.ProductClickListener {

    //interface components
    private RelativeLayout rootLayout;
    private CustomToolbar headerView;
    private TabLayout searchTabs;
    private ViewPager searchViewPager;
    /**
     * Built on each successful fetch; null before that, which advancePage receives if the bottom
     * button fires early.
     */
    private ProductListOrSearchResultsPagerAdapter pagerAdapter;

    //class management objects
    private CategoriesAdapter.CategoryLink modelType;

    private void setupTabs(ProductList listItems) {
        // Linked before the adapter is set so the tabs are built from it; the adapter also gets
        // searchTabs itself.
        searchTabs.setupWithViewPager(searchViewPager);

        pagerAdapter = new ProductListOrSearchResultsPagerAdapter(getSupportFragmentManager(),
                this, listItems, searchTabs);
        searchViewPager.setAdapter(pagerAdapter);
    }

    private void alignTabsBelowHeader() {
        //set tab layout(tab holder) below header
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The header must already be in rootLayout for its id to work as the anchor.
        layoutParams.addRule(RelativeLayout.BELOW, headerView.getId());
        searchTabs.setLayoutParams(layoutParams);

    }

    private void loadProductList() {

        ContentRequest request = new ContentRequest(this, headerView);
        // The category id from modelType picks which product list the server returns.
        request.fetchProductList(modelType.getId(), new CustomRequest.ResultHandler<ProductList>() {
            @Override
            public void onSuccess(ProductList result) {

                setupTabs(result);
                // Runs after setupTabs so the quick filter tabs go onto a strip already linked to
                // the pager.
                MihaibaoUiHelper.addQuickFilterTabs(ProductListActivity.this, result, searchTabs);
            }

            @Override
            public void onError(String error) {

            }
        }).setMessage("努力加载中");
    }


    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_produt_list);
        rootLayout = (RelativeLayout) findViewById(R.id.productListActivityMain);
        headerView = new CustomToolbar(this, "产品列表", 0, 3);
        rootLayout.addView(headerView);

        searchTabs = (TabLayout) findViewById(R.id.searchTabs);
        alignTabsBelowHeader();
        searchViewPager = (ViewPager) findViewById(R.id.searchViewPager);

        // Gson builds the CategoryLink from the JSON string stored under "listModel"; this must
        // precede loadProductList, which reads its id.
        modelType = new Gson().fromJson(UserHelper.getExtraStringValue(this, "listModel"), CategoriesAdapter.CategoryLink.class);
        loadProductList();
    }

    @Override
    public String getPageName() {
        return getString(R.string.tracking_page_name_page_product_list_view);
    }

    @Override
    public void onProductClick3(int productId) {
        // The product id is logged as a tracking event before the product screen opens.
        UserTrackingLogger.getInstance().logIntEvent(this, "product_id", productId, getResources().getString(R.string.tracking_activity_name_goto_productdetail), true);
        startActivity(new Intent(this, ProductDetailsActivity.class).putExtra("productId", productId));
    }

    @Override
    public JSONObject getTrackingParams() {
        // Tracking properties are built by the logger from this activity and the "productListId"
        // key.
        return UserTrackingLogger.getInstance().buildProperty("category_id", this, "productListId");
    }

    @Override
    public void onBottomButtonClick() {
        // The helper gets both the pager and its adapter, so it decides whether a next page
        // exists.
        MihaibaoUiHelper.advancePage(searchViewPager, pagerAdapter);
    }

    /**
     * Null until initPage has parsed the intent extra.
     */
    public CategoriesAdapter.CategoryLink getModelType() {
        return modelType;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so shared data is fetched again each time the screen comes back.
        MihaibaoUiHelper.fetchGlobalData(false, this, headerView);
    }
}
