/*
 * Pager adapter whose page count is the size of its items object when that object is a List, and
 * zero otherwise; page titles come from the inherited default.
 */
package com.evvatix.mihaibao.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SearchPagerAdapter extends FragmentPagerAdapter {

    private Object items;

    protected SearchPagerAdapter() {
        super(null);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return (items instanceof List) ? ((List)items).size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }
}
