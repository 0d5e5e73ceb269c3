/*
 * Shows the user's promotion codes as tabbed pages. initPage sets the layout, adds a toolbar,
 * starts an asynchronous summary request, and places the tab strip and pager below the toolbar and
 * divider. When the request succeeds, the pager adapter is built from the summaries and the tabs
 * are linked to the pager. After a new code is saved, the summaries are fetched again and handed
 * to the existing adapter. Tapped code URLs go to DeepLinkHelper, and a toast appears when it
 * reports failure.
 */
package com.evvatix.mihaibao.controller.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.PromotionCodes.PromotionCodesAdapter;
import com.evvatix.mihaibao.adapters.PromotionCodes.PromotionCodesPagerAdapter;
import com.evvatix.mihaibao.controller.fragments.NewPromotionCodeFragment;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.helper.DeepLinkHelper;
import com.evvatix.mihaibao.model.PromotionCode.PromotionCodeSummary;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.UserRequest;

import java.util.List;

import org.json.JSONObject;

public class PromoCodesActivity
        extends AbstractMihaibaoActivity implements PromotionCodesAdapter.OnPromoUrlClickListener, NewPromotionCodeFragment.PromotionCodeSaveListener
{
    private CustomToolbar header;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Stays null until the first summary load succeeds; onPromotionCodeSaved checks for that.
     */
    private PromotionCodesPagerAdapter pagerAdapter;

    @Override
    protected void initPage(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_promo_codes);
        createHeader();
        // The load is started before tabLayout and viewPager are assigned, so its success handler
        // only works if it runs after initPage returns. createHeader must come first because
        // setTabLayout positions the tabs by the header's id.
        loadPromoCodes();
        setTabLayout();
        setupViewPager();
    }

    private void createHeader()
    {
        header = new CustomToolbar(this, "优惠券", 0, 4);
        ((RelativeLayout) findViewById(R.id.promoCodesMainView)).addView(header);
    }

    /**
     * Called only from the first load's success handler, so each successful load creates a new
     * adapter.
     */
    private void setupPagerAdapter(ViewPager pager, List<PromotionCodeSummary> summaries)
    {
        tabLayout.setupWithViewPager(pager);
        pagerAdapter = new PromotionCodesPagerAdapter(getSupportFragmentManager(), this, summaries);
        pager.setAdapter(pagerAdapter);
    }

    private void setTabLayout()
    {
        tabLayout = (TabLayout) findViewById(R.id.promoCodesSlidingTabs);
        trackLoadAction();
    }

    private void trackLoadAction()
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Puts the tab strip directly under the toolbar, so the header must already be added with
        // its id.
        params.addRule(RelativeLayout.BELOW, header.getId());
        tabLayout.setLayoutParams(params);
    }

    private void setupViewPager()
    {
        viewPager = (ViewPager) findViewById(R.id.promoCodesViewPager);
        positionViewPager();
    }

    private void positionViewPager()
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchors the pager to the layout's divider rather than to the tab strip.
        params.addRule(RelativeLayout.BELOW, findViewById(R.id.promoCodesDivider).getId());
        viewPager.setLayoutParams(params);
    }

    private void loadPromoCodes()
    {
        UserRequest userRequest = new UserRequest(this, null);
        CustomRequest request = userRequest.loadPromotionCodeSummary(new CustomRequest.ResultHandler<List<PromotionCodeSummary>>()
        {
            @Override
            public void onSuccess(List<PromotionCodeSummary> responseObject)
            {
               // Uses the field viewPager rather than a captured local, so it needs setupViewPager
               // to have run by now.
               setupPagerAdapter(viewPager, responseObject);
            }

            @Override
            public void onError(String errorText)
            {

            }
        });
        // Only this first load gets a message; the refresh after saving sets none.
        request.setMessage("努力加载中");
    }

    @Override
    public void onPromotionCodeSaved(Object data)
    {
        // Fetches the summaries again so the tabs reflect the newly saved code.
        UserRequest userRequest = new UserRequest(this, null);
        userRequest.loadPromotionCodeSummary(new CustomRequest.ResultHandler<List<PromotionCodeSummary>>()
        {
            @Override
            public void onSuccess(List<PromotionCodeSummary> responseObject)
            {
                // If the first load has not finished, there is no adapter yet and this refreshed
                // list is dropped.
                if (pagerAdapter != null)
                {
                    pagerAdapter.setSummaries(responseObject);
                }
            }

            @Override
            public void onError(String errorText)
            {

            }
        });
    }

    @Override
    public void onUrlClick(String deepUrl)
    {
        Uri uri = Uri.parse(deepUrl);
        // The third argument is passed as true; a false result falls through to the toast.
        if (!DeepLinkHelper.handleDeepLink(this, uri, true)) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getPageName()
    {
        return getString(R.string.tracking_page_name_promotion_codes);
    }

    @Override
    public JSONObject getTrackingParams()
    {
        // No extra tracking parameters are sent for this page.
        return null;
    }
}
