/*
 * Supplies one NotificationFragment tab per notification type, titled with the type's title and
 * created with the type's code. Returning POSITION_NONE from getItemPosition makes the ViewPager
 * treat every existing page as removed on each notifyDataSetChanged, so pages are rebuilt whenever
 * the data changes. Tab count and titles read the list handed to the constructor.
 */
package com.evvatix.mihaibao.adapters.Notification;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvatix.mihaibao.controller.fragments.NotificationFragment;
import com.evvatix.mihaibao.model.Notification.NotificationType;

import java.util.List;

public class NotificationsPagerAdapter extends FragmentPagerAdapter {

    private List<NotificationType> notificationTypes;

    public NotificationsPagerAdapter(FragmentManager fragmentManager, List<NotificationType> notificationTypes) {
        super(fragmentManager);
        this.notificationTypes = notificationTypes;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return notificationTypes.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return notificationTypes.size();
    }

    @Override
    public Fragment getItem(int position) {

        return NotificationFragment.newInstance(notificationTypes.get(position).getCode());
    }
}
