/*
 * Builds the catalogue screen: a code-built header toolbar, a bottom toolbar, and four tabs shown
 * in a ViewPager through CatalogueOrSearchPagerAdapter. initPage lays the views out relative to
 * each other, fills the tab titles, then binds the pager and quick-filter tabs, and fetches global
 * data; onResume fetches it again each time. Category, brand and product callbacks open the
 * matching list, brand or product details screen, with tracking events for brands and products.
 */
package com.evvatix.mihaibao.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.CatalogueOrSearchPagerAdapter;
import com.evvatix.mihaibao.adapters.CatalogueHorizontalAdapter;
import com.evvatix.mihaibao.adapters.ProductListAdapter2;
import com.evvatix.mihaibao.adapters.catalogue.CategoriesAdapter;
import com.evvatix.mihaibao.customViews.BottomToolbarView;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserTrackingLogger;
import com.evvatix.mihaibao.model.Common.TabLayoutTitle;

import org.json.JSONObject;

/**
 * The activity is the listener for brand, category and product clicks and for the bottom button,
 * and each one either starts another activity or moves the pager.
 */
public class CatalogueActivity extends AbstractMihaibaoActivity implements CatalogueHorizontalAdapter.OnBrandClickListener,
        ProductListAdapter2.BottomButtonListener,
        ProductListAdapter2.ProductClickListener,
        CategoriesAdapter.OnCategoryClickListener {

    private RelativeLayout topLayout, tabsHolder;
    private CustomToolbar headerView;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CatalogueOrSearchPagerAdapter pagerAdapter;

    private TabLayoutTitle tabTitles;
    private BottomToolbarView bottomToolbar;

    public CatalogueActivity() {
        // The title container is created here, empty, and filled by loadTabTitles before the pager
        // and tabs read it.
        this.tabTitles = new TabLayoutTitle(1);
    }

    /**
     * Wrapper function that inits the page.
     *
     * @param savedInstanceState - Bundle
     */
    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_catalogue);
        topLayout = (RelativeLayout) findViewById(R.id.activity_catalogue);

        headerView = new CustomToolbar(CatalogueActivity.this,null, 6, 3);
        topLayout.addView(headerView);

        bottomToolbar = new BottomToolbarView(CatalogueActivity.this);
        // The bottom toolbar is added before setupViewPagerLayout, which places the pager above it
        // using its id.
        setupBottomToolbar();

        tabsHolder = (RelativeLayout) findViewById(R.id.catalogueSlidingTabsHolder);
        tabLayout = (TabLayout) findViewById(R.id.catalogueSlidingTabs);
        setupHeader();

        viewPager = (ViewPager) findViewById(R.id.catalogueViewPager);
        // The pager keeps up to four pages on each side of the current one alive instead of
        // destroying them when they scroll away.
        viewPager.setOffscreenPageLimit(4);
        setupViewPagerLayout();

        // The titles must be loaded before setupPager and addQuickFilterTabs, since both read
        // tabTitles.
        loadTabTitles();

        setupPager(viewPager);
        MihaibaoUiHelper.addQuickFilterTabs(this, tabTitles, tabLayout);
        MihaibaoUiHelper.fetchGlobalData(false, this, headerView);
    }

    /**
     * Method that returns the name of the page.
     *
     * @see AbstractMihaibaoActivity
     * @return String containing the name of the activity.
     */
    @Override
    public String getPageName() {
        return getString(R.string.tracking_page_name_catallogue_list);
    }


    /**
     * Method that initiates the pager by setting it up as well as add the adapter to the pager.
     * (Auxillary method of init page)
     *
     * @param viewPager - Instantation of the VIewPager.
     */
    private void setupPager(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);

        pagerAdapter = new CatalogueOrSearchPagerAdapter(
                getSupportFragmentManager(),
                CatalogueActivity.this,
                tabTitles
        );
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Loads all the tab titles up.
     */
    private void loadTabTitles() {
        tabTitles.getTabLayoutTitles().add(new TabLayoutTitle("品牌A-Z", ""));
        tabTitles.getTabLayoutTitles().add(new TabLayoutTitle("目录", ""));
        tabTitles.getTabLayoutTitles().add(new TabLayoutTitle("新品", ""));
        // Only the fourth tab is given a colour value; the first three pass an empty string.
        tabTitles.getTabLayoutTitles().add(new TabLayoutTitle("折扣", "FF4068"));
    }

    /**
     * styles the bottom toolbar
     */
    private void setupBottomToolbar() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.bottom_toolbar_height)
        );
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        bottomToolbar.setLayoutParams(layoutParams);
        topLayout.addView(bottomToolbar);
    }

    /**
     * Sets the tabs holder to always be under the custom header.
     */
    private void setupHeader() {
        RelativeLayout.LayoutParams headerViewLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // The tabs holder is placed below the header, which needs the header to be added and given
        // an id first.
        headerViewLayout.addRule(RelativeLayout.BELOW, headerView.getId());

        tabsHolder.setLayoutParams(headerViewLayout);
    }

    /**
     * Sets the view page above the bottom toolbar and below the divider under the tabs.
     *
     */
    private void setupViewPagerLayout() {
        RelativeLayout.LayoutParams pagerLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // The pager sits below the divider under the tabs and above the bottom toolbar.
        pagerLayout.addRule(RelativeLayout.BELOW, findViewById(R.id.catalogueCustomDivider).getId());
        pagerLayout.addRule(RelativeLayout.ABOVE, bottomToolbar.getId());

        viewPager.setLayoutParams(pagerLayout);
    }

    @Override
    public void onCategoryClick(CategoriesAdapter.CategoryLink listModel) {
        // The category is passed to ProductListActivity as a JSON string in the "listModel" extra.
        startActivity(new Intent(CatalogueActivity.this, ProductListActivity.class)
                .putExtra("listModel", new Gson().toJson(listModel)));
    }

    @Override
    public void onBrandClick(int brandId) {

        // The brand visit is tracked before BrandActivity starts, with the id under "brand_id".
        UserTrackingLogger.getInstance().logIntEvent(
                CatalogueActivity.this,
                "brand_id",
                brandId,
                getString(R.string.mihaibao_TrackAction_Goto_BrandDetail),
                true
        );

        startActivity(new Intent(CatalogueActivity.this, BrandActivity.class)
                .putExtra("brandId", brandId));
    }

    @Override
    public void onProductClick3(int id) {

        // The product visit is tracked under "product_id" before the details screen opens.
        UserTrackingLogger.getInstance().logIntEvent(
                CatalogueActivity.this,
                "product_id",
                id,
                getResources().getString(R.string.tracking_activity_name_goto_productdetail),
                true
        );

        startActivity(new Intent(CatalogueActivity.this, ProductDetailsActivity.class)
                .putExtra("productId", id));
    }

    @Override
    public JSONObject getTrackingParams() {
        return null;
    }

    @Override
    public void onBottomButtonClick() {
        // The bottom button moves the pager forward through MihaibaoUiHelper.advancePage.
        MihaibaoUiHelper.advancePage(viewPager, pagerAdapter);
    }

    /**
     * returns the header toolbar of this activity
     *
     * @return
     */
    public CustomToolbar trackLoadAction() {
        return headerView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Global data is fetched again on every resume, with the same arguments initPage uses.
        MihaibaoUiHelper.fetchGlobalData(false, this, headerView);
    }

}
