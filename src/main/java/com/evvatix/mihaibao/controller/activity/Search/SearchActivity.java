/*
 * Shows the search entry screen with two tabs under a search toolbar. initPage builds the toolbar
 * from the "searchText" extra, places the tab strip and pager below it, fills the shared
 * tabTitles, and only then creates the pager adapter over those titles. Tapping the toolbar text
 * opens a SearchFragment dialog. onIndexedResult turns a string and an index into a launch of the
 * product or mix-match results screen. Product and mix-match clicks are logged to
 * UserTrackingLogger before the matching detail screen opens.
 */
package com.evvatix.mihaibao.controller.activity.Search;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.listeners.StringIntCallback;
import com.evvatix.mihaibao.adapters.CatalogueOrSearchPagerAdapter;
import com.evvatix.mihaibao.adapters.ProductListAdapter2;
import com.evvatix.mihaibao.adapters.MixMatchAdapter;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;
import com.evvatix.mihaibao.controller.activity.MixMatchActivity;
import com.evvatix.mihaibao.controller.activity.ProductDetailsActivity;
import com.evvatix.mihaibao.controller.fragments.Search.SearchFragment;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserTrackingLogger;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.model.Common.TabLayoutTitle;

import org.json.JSONObject;

public class SearchActivity extends AbstractMihaibaoActivity implements StringIntCallback, ProductListAdapter2.ProductClickListener, MixMatchAdapter.OnMixMatchClickListener {
    private RelativeLayout rootLayout, tabsHolder;
    private CustomToolbar searchBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CatalogueOrSearchPagerAdapter pagerAdapter;
    private String searchText;

    /**
     * One title list shared by trackLoadAction, which fills it, and by the pager adapter and
     * addQuickFilterTabs, which both receive this same object.
     */
    private TabLayoutTitle tabTitles = new TabLayoutTitle(2);

    /**
     * Links the tab strip to the pager, then sets an adapter built from tabTitles, so the tab
     * labels come from whatever that list holds at this point.
     */
    private void setupViewPager(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new CatalogueOrSearchPagerAdapter(getSupportFragmentManager(), this, tabTitles);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Each call appends, so a second call would leave four titles behind two real pages; initPage
     * calls it once, before setupViewPager.
     */
    private void trackLoadAction() {
        tabTitles.getTabLayoutTitles().add(new TabLayoutTitle("商品/品牌", ""));
        tabTitles.getTabLayoutTitles().add(new TabLayoutTitle("混搭灵感", ""));
    }

    private void positionTabsHolder() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Reads searchBar's id, so this must run after the toolbar is created and added to
        // rootLayout in initPage.
        params.addRule(RelativeLayout.BELOW, searchBar.getId());
        tabsHolder.setLayoutParams(params);
    }

    private void positionViewPager() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The pager is anchored below the divider view from the layout file, not directly below
        // the tab holder.
        params.addRule(RelativeLayout.BELOW, findViewById(R.id.searchCustomDivider).getId());
        viewPager.setLayoutParams(params);
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);

        // The search text passed by the caller becomes the toolbar hint and is later handed to the
        // dialog.
        searchText = UserHelper.getStringExtra(this, "searchText");

        rootLayout = (RelativeLayout) findViewById(R.id.activity_search);

        searchBar = new CustomToolbar(this, null, 0, 3);
        searchBar.setSearchHint(searchText);
        searchBar.getSearchViewTextArea().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the current hint and the index of the tab now showing, so it
                // opens with the same query and tab.
                UserHelper.showDialog(SearchActivity.this, SearchFragment.newInstance(searchBar.getSearchHint(), viewPager.getCurrentItem()));
            }
        });
        searchBar.getSearchViewIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rootLayout.addView(searchBar);

        tabsHolder = (RelativeLayout) findViewById(R.id.searchSlidingTabsHolder);
        tabLayout = (TabLayout) findViewById(R.id.searchSlidingTabs);
        positionTabsHolder();

        viewPager = (ViewPager) findViewById(R.id.searchViewPager);
        // A limit of 4 is more than the two pages, so both tab fragments stay alive when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(4);
        positionViewPager();

        // Titles must exist before the adapter is built in setupViewPager, which is why these two
        // calls are ordered this way.
        trackLoadAction();
        setupViewPager(viewPager);

        MihaibaoUiHelper.addQuickFilterTabs(this, tabTitles, tabLayout);
        MihaibaoUiHelper.fetchGlobalData(false, this, searchBar);
    }

    @Override
    public void onIndexedResult(String string, int index) {
        // Only 0 and 1 are handled; for example ("dress", 1) opens SearchResultsMixMatchActivity
        // with searchText "dress", while any other index starts nothing.
        switch (index) {
            case 0:
                startActivity(new Intent(this, SearchResultsProductActivity.class).putExtra("searchText", string));
                break;
            case 1:
                startActivity(new Intent(this, SearchResultsMixMatchActivity.class).putExtra("searchText", string));
                break;
        }
    }

    @Override
    public String getPageName() {
        return "PageSearchView";
    }

    @Override
    public void onProductClick3(int id) {
        UserTrackingLogger.getInstance().logIntEvent(this, "product_id", id, getResources().getString(R.string.tracking_activity_name_goto_productdetail), true);
        startActivity(new Intent(this, ProductDetailsActivity.class).putExtra("productId", id));
    }

    @Override
    public JSONObject getTrackingParams() {
        return null;
    }

    @Override
    public void onItemClick(int mixMatchId) {
        UserTrackingLogger.getInstance().logIntEvent(this, "post_id", mixMatchId, getResources().getString(R.string.tracking_activity_name_goto_mixmatchdetail), true);
        startActivity(new Intent(this, MixMatchActivity.class).putExtra("mixMatchId", mixMatchId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the global data fetch on every return to this screen, using the same toolbar as
        // initPage.
        MihaibaoUiHelper.fetchGlobalData(false, this, searchBar);
    }
}
