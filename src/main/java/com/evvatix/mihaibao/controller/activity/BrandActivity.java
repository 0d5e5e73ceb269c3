/*
 * Brand detail screen. It adds a custom toolbar to the root layout and places the pager between
 * that toolbar and a divider. It then fetches the brand summary for the "brandId" intent extra and
 * builds the tabbed pager from the result. As listener for its adapters and summary fragment, it
 * logs a tracking event and opens the detail screen for tapped posts, products and brands. The
 * bottom button advances the pager, and follow taps send a like request, gated by login and a
 * pending-request flag.
 */
package com.evvatix.mihaibao.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.CatalogueHorizontalAdapter;
import com.evvatix.mihaibao.adapters.ProductListAdapter2;
import com.evvatix.mihaibao.adapters.Brand.BrandPagerAdapter;
import com.evvatix.mihaibao.adapters.Brand.BrandPostAdapter;
import com.evvatix.mihaibao.adapters.Brand.BrandProductAdapter;
import com.evvatix.mihaibao.adapters.Brand.SingleEventAdapter;
import com.evvatix.mihaibao.controller.fragments.Brand.BrandSummaryFragment;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.customViews.MhbFollowButton;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.helper.UserTrackingLogger;
import com.evvatix.mihaibao.model.Brand.BrandSummary;
import com.evvatix.mihaibao.request.BrandRequest;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import org.json.JSONObject;

public class BrandActivity extends AbstractMihaibaoActivity implements
        SingleEventAdapter.OnEventClickListener,
        BrandPostAdapter.OnPostClickListener,
        BrandProductAdapter.OnProductClickListener,
        CatalogueHorizontalAdapter.OnBrandClickListener,
        ProductListAdapter2.BottomButtonListener,
        ProductListAdapter2.ProductClickListener,
        BrandSummaryFragment.FollowClickListener {

    /**
     * The toolbar is added to this layout in code rather than declared in XML.
     */
    private RelativeLayout rootLayout;
    private CustomToolbar headerView;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Null until the brand summary request succeeds and setupPager creates it.
     */
    private BrandPagerAdapter pagerAdapter;

    /**
     * False while a follow request is pending; both the success and error callbacks set it back to
     * true.
     */
    private boolean followEnabled = true;

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_brand);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_brand);
        // The toolbar must be added to the root before setupHeaderLayout, whose layout rule refers
        // to its id.
        headerView = new CustomToolbar(this, "品牌详情", 0, 3);
        //set up header layout
        rootLayout.addView(headerView);
        tabLayout = (TabLayout) findViewById(R.id.brandSlidingTabs);
        viewPager = (ViewPager) findViewById(R.id.brandViewPager);
        // Must run after the toolbar is added, since the BELOW rule uses headerView's id.
        setupHeaderLayout();
        loadBrand();
    }

    private void setupPager(BrandSummary brandSummary) {
        // The TabLayout is linked first; applyTabViews runs last, after setAdapter has given the
        // tabs their pages.
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new BrandPagerAdapter(getSupportFragmentManager(), brandSummary, viewPager, tabLayout);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.applyTabViews();

    }

    private void setupHeaderLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width, stacked between the toolbar above and brandCustomDivider below.
        params.addRule(RelativeLayout.BELOW, headerView.getId());
        params.addRule(RelativeLayout.ABOVE, findViewById(R.id.brandCustomDivider).getId());
        viewPager.setLayoutParams(params);
    }

    private void loadBrand() {
        BrandRequest brandRequest = new BrandRequest(this, headerView);
        // Same extra key that onBrandClick uses when it opens another brand.
        int id = UserHelper.getIntExtra(this, "brandId");
        // The pager is set up only when the summary arrives; the error callback does nothing.
        brandRequest.fetchBrandSummary(id, new CustomRequest.ResultHandler<BrandSummary>() {
            @Override
            public void onSuccess(BrandSummary brandSummary) {
                setupPager(brandSummary);
            }

            @Override
            public void onError(String response) {
            }
        }).setMessage("努力加载中");
    }


    //Fragment interface listener
    @Override
    public void onFollowClick(final int brandId, View button) {
        // When redirectToLogin returns true, no request is sent and a ToggleButton's state is
        // flipped back.
        if (UserHelper.redirectToLogin(BrandActivity.this, false)) {
            if (button instanceof ToggleButton) {
                ((ToggleButton) button).toggle();
            }
        } else if (followEnabled) {
            // The follow toast is shown before the request is sent, not after it completes.
            if (button instanceof MhbFollowButton) {
                ((MhbFollowButton) button).showFollowToast();
            }
            // Taps that arrive while a request is pending are flipped back and send nothing.
            followEnabled = false;
            (new ContentRequest(this, null)).likeBrand(brandId, new CustomRequest.ResultHandler<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    // Re-enables follow taps whichever way the request ends.
                    followEnabled = true;
                }

                @Override
                public void onError(String response) {
                    followEnabled = true;
                }
            });
        } else if (button instanceof ToggleButton) {
            ((ToggleButton) button).toggle();
        }
    }

    @Override
    public void onEventClick(int eventId) {
        //do nothing
    }

    @Override
    public void onPostClick(int postId) {
        // Logs the post id under a tracking action from resources, then opens MixMatchActivity
        // with it as "mixMatchId".
        UserTrackingLogger.getInstance().logIntEvent(this, "post_id", postId,
                getResources().getString(R.string.tracking_activity_name_goto_mixmatchdetail), true);
        startActivity(new Intent(this, MixMatchActivity.class).putExtra("mixMatchId", postId));
    }

    @Override
    public void onProductClick3(int productId) {
        // onProductClick3 and onProductClick2 do the same thing for two adapter interfaces: log
        // product_id and open ProductDetailsActivity.
        UserTrackingLogger.getInstance().logIntEvent(this, "product_id", productId,
                getResources().getString(R.string.tracking_activity_name_goto_productdetail), true);
        startActivity(new Intent(this, ProductDetailsActivity.class).putExtra("productId", productId));
    }

    @Override
    public void onProductClick2(int productId) {
        UserTrackingLogger.getInstance().logIntEvent(this, "product_id", productId,
                getString(R.string.tracking_activity_name_goto_productdetail), true);
        startActivity(new Intent(this, ProductDetailsActivity.class).putExtra("productId", productId));
    }

    @Override
    public void onBrandClick(int brandsId) {
        UserTrackingLogger.getInstance().logIntEvent(this, "brand_id", brandsId,
                getString(R.string.mihaibao_TrackAction_Goto_BrandDetail), true);
        // Opens another BrandActivity stacked on this one, passing the id under the "brandId" key
        // that loadBrand reads.
        startActivity(new Intent(this, BrandActivity.class).putExtra("brandId", brandsId));
    }

    @Override
    public void onBottomButtonClick() {
        // The bottom button moves the pager on; the stepping rule lives in MihaibaoUiHelper.
        MihaibaoUiHelper.advancePage(viewPager, pagerAdapter);
    }

    @Override
    public String getPageName() {
        return getString(R.string.tracking_page_name_brand_details);
    }

    @Override
    public JSONObject getTrackingParams() {
        // Reads the "brandId" extra and reports it under the property "brand_id".
        return UserTrackingLogger.getInstance().buildProperty("brand_id", BrandActivity.this, "brandId");
    }
}
