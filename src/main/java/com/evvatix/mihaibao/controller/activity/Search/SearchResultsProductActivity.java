/*
 * Shows product search results for the "searchText" extra, with an optional brand header above the
 * tabbed list. initPage hides the keyboard, builds the toolbar, places the coordinator below it,
 * binds the header views, and starts the request last. On success, bindBrand fills or collapses
 * the header, then the pager adapter and quick filter tabs are built from the same
 * SearchBarProductResult. Product clicks are logged and open ProductDetailsActivity. The list's
 * bottom button advances the pager through MihaibaoUiHelper.
 */
package com.evvatix.mihaibao.controller.activity.Search;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.listeners.StringIntCallback;
import com.evvatix.mihaibao.adapters.ProductListOrSearchResultsPagerAdapter;
import com.evvatix.mihaibao.adapters.ProductListAdapter2;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;
import com.evvatix.mihaibao.controller.activity.ProductDetailsActivity;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserTrackingLogger;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.model.Search.SearchBarProductResult;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class SearchResultsProductActivity extends AbstractMihaibaoActivity implements StringIntCallback, ProductListAdapter2.BottomButtonListener, ProductListAdapter2.ProductClickListener {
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

    private void setupViewPager(SearchBarProductResult result) {
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new ProductListOrSearchResultsPagerAdapter(getSupportFragmentManager(), this, result, tabLayout);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * With a brand, fills its name and like count at once and defers image sizing to a layout
     * listener; without one, collapses the app bar to zero height so no header shows.
     */
    private void bindBrand(final SearchBarProductResult result) {
        if (result.getBrand() != null) {
            brandName.setText(result.getBrand().getName());
            // The like count is joined to a fixed suffix with a space, so a count of 25 shows as
            // "25 关注".
            brandLikesCount.setText(result.getBrand().getLikeCount() + " 关注");

            // Waits until the brand holder has been measured before sizing and loading the brand image
            brandHolder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A layout pass with zero height leaves the listener registered, so the work
                    // waits for a later pass in which the holder has a real size.
                    if (brandHolder.getHeight() != 0) {
                        RelativeLayout.LayoutParams params =
                                new RelativeLayout.LayoutParams(brandHolder.getWidth(), brandHolder.getHeight());
                        brandImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        brandImage.setLayoutParams(params);
                        // The request URL is the brand image URL followed by the thumbnail suffix
                        // built from the same width and height, so the fetched size matches the
                        // view.
                        Glide.with(SearchResultsProductActivity.this)
                                .load(result.getBrand().getImage() +
                                        MihaibaoUiHelper.buildThumbnailUrl(brandHolder.getWidth(), brandHolder.getHeight()))
                                .placeholder(R.drawable.ic_placeholder_white)
                                .centerCrop()
                                .listener(AnimationHelper.fadeInListener)
                                .into(brandImage);

                        // The secondary layout gets the same width and height as the brand holder,
                        // so both areas share one size.
                        View secondaryLayout = findViewById(R.id.searchSecondaryLayout);
                        secondaryLayout.setLayoutParams(
                                new RelativeLayout.LayoutParams(brandHolder.getWidth(), brandHolder.getHeight()));

                        brandHolder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                        // Inside the anonymous class, this is the listener itself, so removing it
                        // makes the sizing and image load run only once.
                        brandHolder.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        } else {
            // The cast assumes the app bar's parent is a CoordinatorLayout; a zero height hides
            // the header area when there is no brand.
            CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
            p.height = 0;
            appBar.setLayoutParams(p);
        }
    }

    /**
     * Despite its name, this anchors the coordinator below the search bar and must run after the
     * toolbar is added to mainLayout.
     */
    private void trackLoadAction() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, searchBar.getId());
        coordinatorLayout.setLayoutParams(params);
    }

    private void loadResults() {
        // Sends the search text; on success the brand is bound before the pager so the header is
        // filled or collapsed first.
        new ContentRequest(this, searchBar).searchBarProducts(searchText, new CustomRequest.ResultHandler<SearchBarProductResult>() {
            @Override
            public void onSuccess(SearchBarProductResult result) {
                bindBrand(result);
                setupViewPager(result);
                MihaibaoUiHelper.addQuickFilterTabs(SearchResultsProductActivity.this, result, tabLayout);
            }

            @Override
            public void onError(String message) {

            }
        }).setMessage("努力加载中");
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_product_results);

        // Hides the keyboard before building the screen, so the results open without it.
        MihaibaoUiHelper.hideKeyboard(this);
        searchText = UserHelper.getStringExtra(this, "searchText");

        mainLayout = (RelativeLayout) findViewById(R.id.searchResultsActivityMain);
        searchBar = new CustomToolbar(this, null, 0, 3);
        searchBar.setSearchHint(searchText);
        mainLayout.addView(searchBar);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.searchResultCoordinatorLayoutHolder);
        trackLoadAction();

        appBar = (AppBarLayout) findViewById(R.id.appbar);
        brandHolder = (RelativeLayout) findViewById(R.id.searchBrandBrandIvHolder);
        brandImage = (ImageView) findViewById(R.id.searchBrandIv);
        brandName = (TextView) findViewById(R.id.searchBrandTv);
        CalligraphyUtils.applyFontToTextView(this, brandName, "fonts/DINCond-Bold.otf");
        brandLikesCount = (TextView) findViewById(R.id.searchBrandLikesCountTv);

        tabLayout = (TabLayout) findViewById(R.id.searchTabs);
        viewPager = (ViewPager) findViewById(R.id.searchViewPager);

        // Called last so brand views, tabLayout and viewPager are all assigned before the callback
        // can use them.
        loadResults();
    }

    @Override
    public void onIndexedResult(String string, int index) {

    }

    @Override
    public String getPageName() {
        return null;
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
    public void onBottomButtonClick() {
        // pagerAdapter is assigned only in setupViewPager, so this call relies on results having
        // arrived before the button can be pressed.
        MihaibaoUiHelper.advancePage(viewPager, pagerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes global data through the toolbar on every resume.
        MihaibaoUiHelper.fetchGlobalData(false, this, searchBar);
    }
}
