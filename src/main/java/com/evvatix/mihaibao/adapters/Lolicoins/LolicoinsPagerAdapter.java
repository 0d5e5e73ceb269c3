/*
 * Builds three pager tabs over one set of coin records, each showing a LolicoinsFragment with a
 * filtered subset. The constructor stores the records and fills the tab titles. getItem calls
 * filterCoins for the tab's position, which serializes each matching coin to a JSON string with
 * Gson, so the fragment receives a list of strings rather than objects. Filtering reads each
 * amount as an integer, so every coin's amount must parse.
 */
package com.evvatix.mihaibao.adapters.Lolicoins;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.google.gson.Gson;
import com.evvatix.mihaibao.controller.fragments.Lolicoins.LolicoinsFragment;
import com.evvatix.mihaibao.model.LoliCoins;

import java.util.ArrayList;

public class LolicoinsPagerAdapter extends FragmentPagerAdapter {

    private LoliCoins loliCoins;
    private ArrayList<String> titles = new ArrayList<>();

    public LolicoinsPagerAdapter(FragmentManager fm, LoliCoins loliCoins) {
        super(fm);
        this.loliCoins = loliCoins;

        // getCount reads the size of the titles filled here, so the pager has exactly three tabs,
        // matching the three filter cases.
        initTabs();
    }

    private void initTabs() {
        titles.add("全部");
        titles.add("收入");
        titles.add("支出");

        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return LolicoinsFragment.newInstance(filterCoins(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * A position outside 0 to 2 matches no branch and returns an empty list. A coin with amount
     * zero appears only in the first tab, because the income test is strictly greater than zero
     * and the expenditure test strictly less.
     */
    private ArrayList<String> filterCoins(int position) {
        ArrayList<String> filteredCoins = new ArrayList<>();

        Gson gson = new Gson();

        /*tab 0 is all coins, 1 is income (amount > 0), 2 is expenditure (amount < 0)*/
        if (position == 0) {

            for (int i = 0; i < loliCoins.getCoins().size(); i++) {
                filteredCoins.add(gson.toJson(loliCoins.getCoins().get(i)));
            }

        } else if (position == 1) {
            for (int i = 0; i < loliCoins.getCoins().size(); i++) {

                if (Integer.parseInt(loliCoins.getCoins().get(i).getAmount()) > 0) {
                    filteredCoins.add(gson.toJson(loliCoins.getCoins().get(i)));
                }

            }
        } else if (position == 2) {

            for (int i = 0; i < loliCoins.getCoins().size(); i++) {

                if (Integer.parseInt(loliCoins.getCoins().get(i).getAmount()) < 0) {
                    filteredCoins.add(gson.toJson(loliCoins.getCoins().get(i)));
                }

            }
        }

        return filteredCoins;
    }
}
