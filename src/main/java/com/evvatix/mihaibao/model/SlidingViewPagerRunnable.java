/*
 * Auto-advances a ViewPager one page every 2000 ms, wrapping to the first page, and starts as soon
 * as it is constructed.
 */
package com.evvatix.mihaibao.model;

import android.os.Handler;
import android.support.v4.view.ViewPager;

public class SlidingViewPagerRunnable implements Runnable {

    private ViewPager viewPager;
    private Handler handler;
    private int howManyPages;

    public SlidingViewPagerRunnable(ViewPager viewPager, Handler handler, int howManyPages) {
        this.viewPager = viewPager;
        this.handler = handler;
        this.howManyPages = howManyPages;
        handler.postDelayed(this, 2000);
    }

    @Override
    public void run() {
        // Wraps only when the next index equals howManyPages; with 3 pages the order is 0, 1, 2,
        // then back to 0.
        if (viewPager.getCurrentItem() + 1 != howManyPages) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        } else {
            viewPager.setCurrentItem(0, true);
        }
        // Schedule the next page change
        handler.postDelayed(this, 2000);
    }
}
