/*
 * Builds the brand screen's top-level tabs, fixing the tab titles once in the constructor from
 * whether the brand has related posts. getCount, getPageTitle and getItem all read that title
 * list, and getItem chooses each page's fragment from its position and the number of titles.
 * applyTabViews then gives each tab a custom TabView. It expects the TabLayout to already hold one
 * tab per title.
 */
package com.evvatix.mihaibao.adapters.Brand;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.evvatix.mihaibao.controller.fragments.Brand.BrandPostFragment;
import com.evvatix.mihaibao.controller.fragments.Brand.BrandSingleFragment;
import com.evvatix.mihaibao.controller.fragments.Brand.BrandSummaryFragment;
import com.evvatix.mihaibao.customViews.TabView;
import com.evvatix.mihaibao.model.Brand.BrandSummary;

import java.util.ArrayList;

public class BrandPagerAdapter extends FragmentPagerAdapter {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private BrandSummary summary;
    private ArrayList<String> tabTitles;

    /**
     * The summary must be non-null, because initTabTitles reads it straight away.
     */
    public BrandPagerAdapter(FragmentManager fm, BrandSummary summary, ViewPager viewPager, TabLayout tabLayout) {
        super(fm);
        this.tabTitles = new ArrayList<>();
        this.summary = summary;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        initTabTitles(summary);
    }

    private void initTabTitles(BrandSummary summary) {

        // A null flag is treated like false, giving two tabs. Only an explicit true adds the
        // middle tab.
        if (summary.getHasRelatedPosts() != null) {
            if (summary.getHasRelatedPosts()) {
                tabTitles.add("商品列表");
                tabTitles.add("如何搭配");
                tabTitles.add("品牌故事");
            } else {
                tabTitles.add("商品列表");
                tabTitles.add("品牌故事");
            }
        } else {
            tabTitles.add("商品列表");
            tabTitles.add("品牌故事");
        }

    }

    public void applyTabViews() {
        // Iterate over all tabs and set the custom view
        for (int i = 0; i < tabTitles.size(); i++) {

            // The last tab gets a different colour string from every other tab.
            if (i == (tabTitles.size() - 1)) {
                tabLayout.getTabAt(i).setCustomView(new TabView(viewPager.getContext(), tabTitles.get(i), "6C41F3"));
            } else {
                tabLayout.getTabAt(i).setCustomView(new TabView(viewPager.getContext(), tabTitles.get(i), "000000"));
            }
        }
    }

    @Override
    public int getCount() {
        return tabTitles.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // The tab count decides the mapping. With two tabs, position 0 is the summary and any
        // other position is the single-brand page. With three tabs, position 1 becomes the post
        // page.
        if (tabTitles.size() == 2)
            switch (position) {
                case 0:
                    // The summary reaches the fragment as a JSON string made by Gson, so the
                    // fragment gets a copy of the summary rather than the object itself.
                    fragment = BrandSummaryFragment.newInstance(new Gson().toJson(this.summary));
                    break;
                default:
                    fragment = BrandSingleFragment.newInstance();
                    break;
            }
        else if (tabTitles.size() == 3)
            switch (position) {
                case 0:
                    fragment = BrandSummaryFragment.newInstance(new Gson().toJson(this.summary));
                    break;
                case 1:
                    fragment = BrandPostFragment.newInstance();
                    break;
                default:
                    fragment = BrandSingleFragment.newInstance();
                    break;

            }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }
}
