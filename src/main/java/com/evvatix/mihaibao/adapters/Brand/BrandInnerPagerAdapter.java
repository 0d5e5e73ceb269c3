/*
 * Supplies one inner page per quick-filter entry of a brand summary, turning each entry's key and
 * value into the arguments of a BrandInnerSummaryFragment. When the summary passed in is not a
 * BrandSummary, the pager has no pages.
 */
package com.evvatix.mihaibao.adapters.Brand;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvatix.mihaibao.controller.fragments.Brand.BrandInnerSummaryFragment;
import com.evvatix.mihaibao.model.Brand.BrandSummary;

public class BrandInnerPagerAdapter extends FragmentPagerAdapter {
    private Object summary;

    public BrandInnerPagerAdapter(FragmentManager fm, Object summary) {
        super(fm);
        this.summary = summary;
    }

    @Override
    public int getCount() {
        // A null or non-BrandSummary summary yields zero pages, so getItem is then never asked for
        // a page.
        return summary instanceof BrandSummary ? ((BrandSummary) summary).getQuickFilter().size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        BrandInnerSummaryFragment fragment = null;
        if (summary instanceof BrandSummary) {
            // Key "category_id" passes the value as the first argument and "sale" as the second;
            // any other key, or a null key, passes null for both. Example: key "sale" with value
            // "1" gives newInstance(null, "1").
            if(((BrandSummary) summary).getQuickFilter().get(position).getKey() != null)
            switch (((BrandSummary) summary).getQuickFilter().get(position).getKey()) {
                case "category_id" :
                    fragment = BrandInnerSummaryFragment.newInstance(((BrandSummary) summary).getQuickFilter().get(position).getValue(), null);
                    break;
                case "sale" :
                    fragment = BrandInnerSummaryFragment.newInstance(null, ((BrandSummary) summary).getQuickFilter().get(position).getValue());
                    break;
                default :
                    fragment = BrandInnerSummaryFragment.newInstance(null, null);
                    break;
            } else {
                fragment = BrandInnerSummaryFragment.newInstance(null, null);
            }
        }

        return fragment;
    }
}
