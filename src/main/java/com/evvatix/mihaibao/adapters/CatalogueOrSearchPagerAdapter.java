/*
 * Supplies the tab pages of a fragment pager from a TabLayoutTitle. Its title list sets the page
 * count and titles, and its activity key picks which fixed set of fragments getItem builds: four
 * catalogue pages for key 1, or two search pages for key 2. The position order in getItem has to
 * match the order of the titles, since getPageTitle reads the title at the same index.
 */
package com.evvatix.mihaibao.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.evvatix.mihaibao.controller.fragments.Catalogue.CatalogueBrandsFragment;
import com.evvatix.mihaibao.controller.fragments.Catalogue.CatalogueCategoriesFragment;
import com.evvatix.mihaibao.controller.fragments.Catalogue.CatalogueNewProductsFragment;
import com.evvatix.mihaibao.controller.fragments.Catalogue.CatalogueSaleFragment;
import com.evvatix.mihaibao.controller.fragments.Search.ProductSearchFragment;
import com.evvatix.mihaibao.controller.fragments.Search.RelatedMixMatchSearchFragment;
import com.evvatix.mihaibao.model.Common.TabLayoutTitle;

public class CatalogueOrSearchPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private TabLayoutTitle tabLayoutTitle;
    /**
     * Holds the last fragment getItem built. It is reassigned only inside a matching case, so a
     * position or key with no case returns the previous fragment, or null if none was built yet.
     */
    private Fragment currentFragment;


    /**
     *
     * @param fm
     * a global instance of FragmentManager
     * @param context
     * the context from where the request comes
     * @param tabLayoutTitle
     * wrapper class that contains the tab layout titles and a key to distinguish which activity or fragment this would be used
     */
    public CatalogueOrSearchPagerAdapter(FragmentManager fm, Context context, TabLayoutTitle tabLayoutTitle) {
        super(fm);
        this.context = context;
        this.tabLayoutTitle = tabLayoutTitle;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pages are kept alive, nothing is destroyed here
    }

    @Override
    public int getCount() {
        // The count comes from the title list alone, while getItem handles positions 0 to 3 for
        // key 1 and 0 to 1 for key 2.
        return tabLayoutTitle.getTabLayoutTitles().size();
    }

    @Override
    public Fragment getItem(int position) {
        // 1: catalogue tabs, 2: search tabs
        if(tabLayoutTitle.getWhichActivity() == 1) {
            switch (position) {
                case 0:
                    currentFragment = new CatalogueBrandsFragment();
                    break;
                case 1:
                    currentFragment = new CatalogueCategoriesFragment();
                    break;
                case 2:
                    currentFragment = new CatalogueNewProductsFragment();
                    break;
                case 3:
                    currentFragment = new CatalogueSaleFragment();
                    break;
            }
        }else if(tabLayoutTitle.getWhichActivity() == 2) {
            switch (position) {
                case 0:
                    currentFragment = new ProductSearchFragment();
                    break;
                case 1:
                    currentFragment = new RelatedMixMatchSearchFragment();
                    break;
            }
        }
        return currentFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegates to PagerAdapter, which reports POSITION_UNCHANGED, so existing pages stay in
        // place rather than being rebuilt when notifyDataSetChanged is called.
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the title list directly, so position must lie within getCount.
        return tabLayoutTitle.getTabLayoutTitles().get(position).getTitle();
    }
}
