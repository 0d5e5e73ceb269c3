/*
 * Supplies one pager page per quick-filter entry of a ProductList, SearchBarProductResult or
 * SearchBarMixMatchResult, chosen by the runtime class of data. The constructor eagerly creates
 * one fragment per entry, in the list that matches that class. getCount and getPageTitle read the
 * same quick-filter entries. getItem gives the pre-created fragment at a position the value of the
 * matching entry, as a category code or a search query, before returning it. Any other data type
 * yields zero pages.
 */
package com.evvatix.mihaibao.adapters;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvatix.mihaibao.controller.fragments.ProductListFragment;
import com.evvatix.mihaibao.controller.fragments.Search.SearchResultMixMatchFragment;
import com.evvatix.mihaibao.controller.fragments.Search.SearchResultProductFragment;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.model.ProductList.ProductList;
import com.evvatix.mihaibao.model.Search.SearchBarMixMatchResult;
import com.evvatix.mihaibao.model.Search.SearchBarProductResult;

import java.util.ArrayList;

public class ProductListOrSearchResultsPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private Object data;
    /**
     * Only the list matching data's class is filled; the other two stay empty.
     */
    private ArrayList<ProductListFragment> productListFragments;
    private ArrayList<SearchResultProductFragment> searchProductFragments;
    private ArrayList<SearchResultMixMatchFragment> mixMatchFragments;
    private TabLayout tabLayout;

    public ProductListOrSearchResultsPagerAdapter(FragmentManager fm, Context context, Object data, TabLayout tabLayout) {
        super(fm);

        this.productListFragments = new ArrayList<>();
        this.searchProductFragments = new ArrayList<>();
        this.mixMatchFragments = new ArrayList<>();

        this.context = context;
        this.data = data;
        this.tabLayout = tabLayout;

        // Create fragment object first
        createFragments(data);
    }

    /**
     * Example: a ProductList whose quick filter holds 3 entries gets 3 ProductListFragment
     * instances, indexed like the entries, so getItem(i) can pair fragment i with entry i.
     */
    private void createFragments(Object data) {
        if (data instanceof ProductList) {
            for (int i = 0; i < ((ProductList) data).getFilter().getQuickFilter().getData().size(); i++) {
                ProductListFragment productFragment = new ProductListFragment();
                productListFragments.add(productFragment);
            }
        } else if (data instanceof SearchBarProductResult) {

            for (int i = 0; i < ((SearchBarProductResult) data).getFilter().getQuickFilter().getData().size(); i++) {
                SearchResultProductFragment searchResultProductFragment = new SearchResultProductFragment();
                searchProductFragments.add(searchResultProductFragment);
            }

        } else if (data instanceof SearchBarMixMatchResult) {

            for (int i = 0; i < ((SearchBarMixMatchResult) data).getFilter().getQuickFilter().getData().size(); i++) {
                SearchResultMixMatchFragment mixMatchFragment = new SearchResultMixMatchFragment();
                mixMatchFragments.add(mixMatchFragment);
            }

        }
    }

    @Override
    public int getCount() {
        // This must equal the size of the fragment list built in createFragments, since getItem
        // indexes that list with every position below this count.
        int count = 0;
        if (data instanceof ProductList) {
            count = ((ProductList) data).getFilter().getQuickFilter().getData().size();

        } else if (data instanceof SearchBarProductResult) {
            count = ((SearchBarProductResult) data).getFilter().getQuickFilter().getData().size();

        } else if (data instanceof SearchBarMixMatchResult) {
            count = ((SearchBarMixMatchResult) data).getFilter().getQuickFilter().getData().size();
        }

        return count;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is already
        // attached to its FragmentManager, so the value is set when the page's fragment is first
        // instantiated.
        Fragment fragment = null;
        if (data instanceof ProductList) {
            // The entry's value becomes the fragment's category code; the two search branches pass
            // the same field as a search query.
            productListFragments.get(position).setCategoryCode(((ProductList)data).getFilter().getQuickFilter().getData().get(position).getValue());
            fragment = productListFragments.get(position);

        } else if (data instanceof SearchBarProductResult) {
            searchProductFragments.get(position).setSearchQuery(((SearchBarProductResult)data).getFilter().getQuickFilter().getData().get(position).getValue());
            fragment = searchProductFragments.get(position);

        } else if (data instanceof SearchBarMixMatchResult) {
            mixMatchFragments.get(position).setSearchQuery(((SearchBarMixMatchResult)data).getFilter().getQuickFilter().getData().get(position).getValue());
            fragment = mixMatchFragments.get(position);

        }

        // Stays null when data is none of the three known classes; getCount is 0 in that case, so
        // the pager requests no position.
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Logs each call and keeps the inherited result, which PagerAdapter defines as
        // POSITION_UNCHANGED, so existing pages are kept on notifyDataSetChanged.
        DebugLogger.getInstance().logDebug("BrandOrProductListPager", "getItemPosition: " + object);
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // The tab label is the text of the quick-filter entry at the same position whose value
        // getItem passes to the fragment.
        String res;

        if (data instanceof ProductList) {
            res = ((ProductList)data).getFilter().getQuickFilter().getData().get(position).getText();
        } else if (data instanceof SearchBarProductResult) {
            res = ((SearchBarProductResult)data).getFilter().getQuickFilter().getData().get(position).getText();
        } else if (data instanceof SearchBarMixMatchResult) {
            res = ((SearchBarMixMatchResult)data).getFilter().getQuickFilter().getData().get(position).getText();
        } else {
            // Fallback label when data is none of the three supported classes.
            res = "N/A";
        }

        return res;
    }
}
