/*
 * Shows mix-match search results for the "searchText" extra under a search toolbar. initPage
 * builds the toolbar, places the coordinator below it, collapses the app bar to zero height and
 * binds the brand views, then starts the request as its last step. The success callback builds the
 * pager adapter and quick filter tabs from the returned SearchBarMixMatchResult. A mix-match click
 * is logged to UserTrackingLogger and opens MixMatchActivity with the clicked id.
 */
package com.evvatix.mihaibao.controller.activity.Search;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.ProductListOrSearchResultsPagerAdapter;
import com.evvatix.mihaibao.adapters.ProductListAdapter2;
import com.evvatix.mihaibao.adapters.MixMatchAdapter;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;
import com.evvatix.mihaibao.controller.activity.MixMatchActivity;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserTrackingLogger;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.model.Search.SearchBarMixMatchResult;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class SearchResultsMixMatchActivity extends AbstractMihaibaoActivity implements ProductListAdapter2.BottomButtonListener, ProductListAdapter2.ProductClickListener, MixMatchAdapter.OnMixMatchClickListener {
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBar;
    private CustomToolbar searchBar;
    private RelativeLayout mainLayout, brandHolder;
    private ImageView brandImage;
    private TextView brandName, brandLikesCount;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ProductListOrSearchResultsPagerAdapter pagerAdapter;
    private String searchText;

    /**
     * Runs only from the success callback, so tabLayout and viewPager must already be assigned by
     * initPage when results arrive.
     */
    private void setupViewPager(SearchBarMixMatchResult result) {
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new ProductListOrSearchResultsPagerAdapter(getSupportFragmentManager(), this, result, tabLayout);
        viewPager.setAdapter(pagerAdapter);
    }

    private void bindBrand(SearchBarMixMatchResult result) {
    }

    /**
     * Despite its name, this only anchors the coordinator below the search bar, so it needs
     * searchBar already created and added to mainLayout.
     */
    private void trackLoadAction() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, searchBar.getId());
        coordinatorLayout.setLayoutParams(params);
    }

    /**
     * Sends the search text through a ContentRequest tied to this activity and toolbar; all pager
     * and tab setup waits for onSuccess.
     */
    private void loadResults() {
        ContentRequest request = new ContentRequest(this, searchBar);
        request.searchBarMixMatches(searchText, new CustomRequest.ResultHandler<SearchBarMixMatchResult>() {
            @Override
            public void onSuccess(SearchBarMixMatchResult result) {
                bindBrand(result);
                setupViewPager(result);
                // Runs after setupViewPager, so it works on a tab strip already linked to the new
                // adapter.
                MihaibaoUiHelper.addQuickFilterTabs(SearchResultsMixMatchActivity.this, result, tabLayout);
            }

            @Override
            public void onError(String message) {

            }
        }).setMessage("努力加载中");
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_results_mix_match);

        searchText = UserHelper.getStringExtra(this, "searchText");

        mainLayout = (RelativeLayout) findViewById(R.id.searchResultsActivityMain);
        searchBar = new CustomToolbar(this, null, 0, 3);
        searchBar.setSearchHint(searchText);
        mainLayout.addView(searchBar);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.searchResultCoordinatorLayoutHolder);
        // Must follow mainLayout.addView(searchBar), because the rule it adds refers to the
        // toolbar's id.
        trackLoadAction();

        appBar = (AppBarLayout) findViewById(R.id.appbar);
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        // Setting the app bar height to 0 collapses the brand header area on this screen; the cast
        // assumes the app bar sits directly inside a CoordinatorLayout.
        p.height = 0;
        appBar.setLayoutParams(p);

        brandHolder = (RelativeLayout) findViewById(R.id.searchBrandBrandIvHolder);
        brandImage = (ImageView) findViewById(R.id.searchBrandIv);
        brandName = (TextView) findViewById(R.id.searchBrandTv);
        // Applies the bold condensed font from assets to the brand name text only.
        CalligraphyUtils.applyFontToTextView(this, brandName, "fonts/DINCond-Bold.otf");
        brandLikesCount = (TextView) findViewById(R.id.searchBrandLikesCountTv);

        tabLayout = (TabLayout) findViewById(R.id.searchTabs);
        viewPager = (ViewPager) findViewById(R.id.searchViewPager);

        // Called last so every field the callback touches is assigned before any result can
        // arrive.
        loadResults();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onProductClick3(int id) {

    }

    @Override
    public JSONObject getTrackingParams() {
        return null;
    }

    @Override
    public void onItemClick(int mixMatchId) {
        // Logs the id under "post_id" with the mix-match detail action name before starting the
        // detail screen.
        UserTrackingLogger.getInstance().logIntEvent(this, "post_id", mixMatchId, getResources().getString(R.string.tracking_activity_name_goto_mixmatchdetail), true);
        startActivity(new Intent(this, MixMatchActivity.class).putExtra("mixMatchId", mixMatchId));
    }

    @Override
    public void onBottomButtonClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes global data through the toolbar each time the screen resumes.
        MihaibaoUiHelper.fetchGlobalData(false, this, searchBar);
    }
}
