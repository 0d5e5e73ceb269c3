/*
 * Shows the policy pages fetched from the server as tabs over a ViewPager. initPage starts the
 * fetch, finds the pager and links the tab strip to it; when the fetch succeeds a
 * PolicyViewAdapter is built from the returned list and set on the pager, which fills the tabs.
 */
package com.evvatix.mihaibao.controller.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.PolicyViewAdapter;
import com.evvatix.mihaibao.model.Policy;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import java.util.List;

import org.json.JSONObject;

public class PolicyActivity extends AbstractMihaibaoActivity {

    private ViewPager viewPager;

    /**
     * The adapter gets the full policy list, so the number of pages follows the server's list.
     */
    private void setupPolicyPager(ViewPager viewPager, List<Policy> policyList) {
        PolicyViewAdapter adapter = new PolicyViewAdapter(getSupportFragmentManager(), this,
                policyList);
        viewPager.setAdapter(adapter);
    }

    private void loadPolicies() {
        ContentRequest contentRequest = new ContentRequest(this, null);
        contentRequest
                .fetchPolicyPages(new CustomRequest.ResultHandler<List<Policy>>() {
                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onSuccess(List<Policy> response) {
                        // Reads the viewPager field at the time the callback runs.
                        setupPolicyPager(viewPager, response);
                    }
                });
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_policy);

        loadPolicies();

        //initialize components
        viewPager = (ViewPager) findViewById(R.id.promoCodesViewPager);

        // Keeps up to 6 pages on each side of the current one alive, so swiping back does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(6);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.promoCodesSlidingTabs);
        // Linked now; the tabs are built once the adapter is set on success.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public String getPageName() {
        return getString(R.string.tracking_page_name_policy);
    }

    @Override
    public JSONObject getTrackingParams() {
        return null;
    }
}
