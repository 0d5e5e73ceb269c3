/*
 * Shows notifications grouped by type in swipeable tabs under a custom header. initPage builds the
 * header, places the tab holder below it and the pager below the divider, then fetches the
 * notification types. On success, one pager page is built per type and the header's right button
 * is wired to a mark-all-read request. NotificationAdapter calls markAsRead for single items and
 * is told through its OnReadListener only when the server call succeeds. While a mark-all request
 * is pending, the button's listener is swapped for a no-op one and put back on either outcome.
 */
package com.evvatix.mihaibao.controller.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.Notification.NotificationAdapter;
import com.evvatix.mihaibao.adapters.Notification.NotificationsPagerAdapter;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.model.Notification.NotificationType;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.NotificationRequest;

import java.util.List;

import org.json.JSONObject;

public class NotificationsActivity extends AbstractMihaibaoActivity implements NotificationAdapter.NotificationActionListener {
    private RelativeLayout rootLayout;
    private CustomToolbar headerView;
    private TabLayout tabLayout;
    private RelativeLayout slidingTabsHolder;
    private ViewPager viewPager;
    /**
     * Stays null until the first successful type fetch, so code that touches it outside that path
     * must check for null.
     */
    private NotificationsPagerAdapter pagerAdapter;

    private void populateTabs(List<NotificationType> notificationTypes) {
        // The TabLayout is linked before the adapter is set, so it builds its tabs when setAdapter
        // runs below.
        tabLayout.setupWithViewPager(viewPager);
        // The limit equals the type count, so every page stays attached once created; with 3 types
        // the limit is 3 and no tab is destroyed on swipe. ViewPager raises values below 1 to its
        // minimum.
        viewPager.setOffscreenPageLimit(notificationTypes.size());
        pagerAdapter = new NotificationsPagerAdapter(getSupportFragmentManager(), notificationTypes);
        viewPager.setAdapter(pagerAdapter);
    }

    private void loadNotifications() {
        NotificationRequest notificationRequest = new NotificationRequest(this, headerView);
        notificationRequest.fetchNotificationTypes(new CustomRequest.ResultHandler<List<NotificationType>>() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(List<NotificationType> result) {
                // The header button only gets a listener here, so it does nothing until the types
                // have loaded and the pager exists.
                headerView.getRightButtonHolderLayout().setOnClickListener(reloadClickListener);
                populateTabs(result);
            }
        }).setMessage("努力加载中");
    }

    private void alignSlidingTabsBelowHeader() {
        //set tab layout(tab holder) below header
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The BELOW rule uses the header's id, so initPage must add headerView to rootLayout
        // before calling this.
        layoutParams.addRule(RelativeLayout.BELOW, headerView.getId());
        slidingTabsHolder.setLayoutParams(layoutParams);

    }

    private void alignViewPagerBelowDivider() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The divider comes from the inflated layout, so this must run after setContentView.
        layoutParams.addRule(RelativeLayout.BELOW, findViewById(R.id.notificationCustomDivider).getId());
        viewPager.setLayoutParams(layoutParams);
    }

    @Override
    public void markAsRead(final int position, final NotificationAdapter.OnReadListener listener) {
        // The server call is keyed by the adapter position; the adapter hears back only on
        // success, so a failed call leaves its read state unchanged.
        NotificationRequest notificationRequest = new NotificationRequest(this, headerView);
        notificationRequest.markNotificationRead(position, new CustomRequest.ResultHandler<JSONObject>() {
            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess(JSONObject result) {
                listener.onRead(position);
            }
        });
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notifications);
        rootLayout = (RelativeLayout) findViewById(R.id.activityNotificationsRootLayout);
        // Built in code rather than in the layout, then added first so the alignment steps below
        // can refer to its id.
        headerView = new CustomToolbar(this, "消息", 0, 7);
        rootLayout.addView(headerView);
        slidingTabsHolder = (RelativeLayout) findViewById(R.id.notificationSlidingTabsHolder);
        tabLayout = (TabLayout) findViewById(R.id.notificationlidingTabs);
        alignSlidingTabsBelowHeader();
        viewPager = (ViewPager) findViewById(R.id.notificationViewPager);
        alignViewPagerBelowDivider();
        // Started last because populateTabs needs viewPager and tabLayout already found.
        loadNotifications();
    }

    /**
     * Marks every notification read, then refreshes the pages; assigned at construction, so it
     * exists before loadNotifications can attach it.
     */
    private View.OnClickListener reloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Swapping in the no-op listener blocks repeat taps until this request finishes; both
            // callbacks below restore this listener.
            v.setOnClickListener(disabledClickListener);
            headerView.showReadAllProgress();
            NotificationRequest notificationRequest = new NotificationRequest(NotificationsActivity.this, headerView);
            notificationRequest.markAllNotificationsRead(new CustomRequest.ResultHandler<JSONObject>() {
                @Override
                public void onError(String error) {
                    v.setOnClickListener(reloadClickListener);
                    headerView.hideReadAllProgress();
                }

                @Override public void onSuccess(JSONObject result) {
                    v.setOnClickListener(reloadClickListener);
                    headerView.hideReadAllProgress();
                    // notifyDataSetChanged asks the pager to rebuild its pages so they reflect the
                    // new read state.
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    /**
     * Placeholder listener kept on the button while a mark-all request is running.
     */
    private View.OnClickListener disabledClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @Override
    public String getPageName() {
        // Fixed page name reported for tracking.
        return "PageNotificationView";
    }

    @Override
    public JSONObject getTrackingParams() {
        return null;
    }
}
