/*
 * Provides the valid, expired and used promotion code tabs, with titles and count taken from a
 * summary list. getItem creates each of the three fragments once, tags it with its status string
 * and keeps it in a field, so later calls return the same instance. setSummaries swaps the list
 * and calls notifyDataSetChanged, which makes the ViewPager call getItemPosition. That method asks
 * each created fragment to reload its codes before deferring to the default position.
 */
package com.evvatix.mihaibao.adapters.PromotionCodes;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvatix.mihaibao.controller.fragments.PromotionCodes.ExpiredPromoCodeFragment;
import com.evvatix.mihaibao.controller.fragments.PromotionCodes.UsedPromoCodeFragment;
import com.evvatix.mihaibao.controller.fragments.PromotionCodes.ValidPromoCodeFragment;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.model.PromotionCode.PromotionCodeSummary;

import java.util.List;

public class PromotionCodesPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private ValidPromoCodeFragment validFragment;
    private ExpiredPromoCodeFragment expiredFragment;
    private UsedPromoCodeFragment usedFragment;
    /**
     * Sets the tab count and titles, while getItem has fragments only for positions 0 to 2.
     */
    private List<PromotionCodeSummary> summaries;

    public PromotionCodesPagerAdapter(FragmentManager fm, Context context, List<PromotionCodeSummary> summaries) {
        super(fm);
        this.context = context;
        this.summaries = summaries;
    }

    public void setSummaries(List<PromotionCodeSummary> summaries) {
        this.summaries = summaries;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return summaries.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return summaries.size();
    }

    @Override
    public Fragment getItem(int position) {

        // Positions other than 0, 1 and 2 leave this null.
        Fragment fragment = null;

        switch (position) {

            case 0:
                if (validFragment == null) {
                    validFragment = new ValidPromoCodeFragment();
                    validFragment.setStatus("valid");
                }
                fragment = validFragment;
                break;

            case 1:
                if (expiredFragment == null) {
                    expiredFragment = new ExpiredPromoCodeFragment();
                    expiredFragment.setStatus("expired");
                }
                fragment = expiredFragment;
                break;

            case 2:
                if (usedFragment == null) {
                    usedFragment = new UsedPromoCodeFragment();
                    usedFragment.setStatus("used");
                }
                fragment = usedFragment;
                break;

        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // The ViewPager calls this for each page it holds during a data change, and each call runs
        // the reloads below.
        DebugLogger.getInstance().logDebug("PromotionCodesPagerAdap", "getItemPosition: " + object);

        if (validFragment != null) {
            validFragment.loadValidPromoCodes();
        }

        if (expiredFragment != null) {
            expiredFragment.loadValidPromoCodes();
        }

        if (usedFragment != null) {
            usedFragment.loadValidPromoCodes();
        }

        // The default returns POSITION_UNCHANGED, so pages stay in place and only their data is
        // refreshed.
        return super.getItemPosition(object);
    }
}
