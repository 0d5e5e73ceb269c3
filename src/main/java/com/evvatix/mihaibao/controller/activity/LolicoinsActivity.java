/*
 * Shows the user's Lolicoins page. A coin summary loaded from the server fills the toolbar title,
 * the labels, a how-to dialog and a tabbed pager, while a second request fetches invite-friend
 * popup content in parallel. The two requests are independent, so the invite link reads
 * inviteFriendPopup when tapped and falls back to PopupInviteFriendFragment.newInstance() without
 * arguments if that request has not yet succeeded. The toolbar is created in code and added to the
 * root layout, so the holder below it is positioned in code.
 */
package com.evvatix.mihaibao.controller.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.Lolicoins.LolicoinsPagerAdapter;
import com.evvatix.mihaibao.controller.fragments.Lolicoins.LolicoinsDialogFragment;
import com.evvatix.mihaibao.controller.fragments.Popup.PopupInviteFriendFragment;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.model.LoliCoins;
import com.evvatix.mihaibao.model.Popups.PopupInviteFriend;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.MiscRequest;
import com.evvatix.mihaibao.request.UserRequest;

import org.json.JSONObject;

public class LolicoinsActivity extends AbstractMihaibaoActivity {
    private RelativeLayout rootLayout, inviteFriendHolder;
    private CustomToolbar titleBar;
    private TextView inviteBenefitTextView, inviteBenefitGoTextView, messageTextView, howToTextView,
            totalCoinsTextView;
    private TabLayout slidingTabs;
    private ViewPager viewPager;
    private LinearLayout questionHolder;
    /**
     * Stays null until fetchInviteFriendPopup succeeds.
     */
    private PopupInviteFriend inviteFriendPopup = null;
    /**
     * Tells fetchGlobalData whether this is the first resume after creation; it is cleared after
     * the first call.
     */
    private boolean firstResume = true;

    /**
     * Each field is applied only when it is non-null, so a missing value leaves that view as it
     * was. The invite link gets its listener only when an invite benefit message is present.
     */
    private void showCoinsInfo(final LoliCoins coins) {
        if (coins.getPageTitle() != null) {
            titleBar.setTitleText(coins.getPageTitle());
        }
        if (coins.getInviteBenefitMessage() != null) {
            inviteBenefitTextView.setText(coins.getInviteBenefitMessage());
            inviteBenefitGoTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at tap time rather than when the listener is set, so a popup that
                    // arrives after the coin info is still used. The popup is passed to the
                    // fragment as Gson JSON.
                    if (inviteFriendPopup != null) {
                        UserHelper.showDialog(LolicoinsActivity.this, PopupInviteFriendFragment.newInstance(new Gson().toJson(inviteFriendPopup)));
                    } else {
                        UserHelper.showDialog(LolicoinsActivity.this, PopupInviteFriendFragment.newInstance());
                    }
                }
            });
        }
        if (coins.getLabelHaveCoins() != null) {
            messageTextView.setText(coins.getLabelHaveCoins());
        }
        if (coins.getHowToTitle() != null) {
            howToTextView.setText(coins.getHowToTitle());
        }
        if (coins.getLabelTotalCoins() != null) {
            totalCoinsTextView.setText(coins.getLabelTotalCoins());
        }
    }

    /**
     * The listener captures this response, so the dialog shows the how-to message from the load
     * that installed it.
     */
    private void setupQuestionHolder(final LoliCoins coins) {
        questionHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserHelper.showDialog(LolicoinsActivity.this, LolicoinsDialogFragment.newInstance(coins.getHowToMessage()));
            }
        });
    }

    /**
     * Fetches the invite-friend popup content shown from the invite benefit link.
     */
    private void trackLoadAction() {
        new MiscRequest(LolicoinsActivity.this, null)
                .fetchInviteFriendPopup(new CustomRequest.ResultHandler<PopupInviteFriend>() {
                    @Override
                    public void onSuccess(PopupInviteFriend result) {
                        inviteFriendPopup = result;
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });

    }

    /**
     * On success the question holder, the labels and the pager adapter are all set from the same
     * response. On error the views keep their initial state.
     */
    private void loadCoinsInfo() {
        new UserRequest(LolicoinsActivity.this, titleBar)
                .loadLoliCoins(new CustomRequest.ResultHandler<LoliCoins>() {
                    @Override
                    public void onSuccess(LoliCoins result) {
                        setupQuestionHolder(result);
                        showCoinsInfo(result);
                        viewPager.setAdapter(new LolicoinsPagerAdapter(getSupportFragmentManager(), result));
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                }).setMessage(getString(R.string.getLolicoinsContent));
    }

    /**
     * Replaces the holder's layout parameters with full width, wrapped height and placement below
     * the toolbar, so it must run after titleBar has been created.
     */
    private void setupInviteFriendLayout() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        inviteFriendHolder.setLayoutParams(layoutParams);
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lolicoins);

        rootLayout = (RelativeLayout) findViewById(R.id.lolicoinsRootLayout);
        // Starts with an empty title; showCoinsInfo sets it from the loaded page title.
        titleBar = new CustomToolbar(this, "", 0, 3);
        rootLayout.addView(titleBar);
        inviteBenefitTextView = (TextView) findViewById(R.id.lolicoinsInviteBenefitTv);
        inviteBenefitGoTextView = (TextView) findViewById(R.id.lolicoinsInviteBenefitGoTv);
        inviteFriendHolder = (RelativeLayout) findViewById(R.id.lolicoinsInviteFriendHolder);
        setupInviteFriendLayout();
        messageTextView = (TextView) findViewById(R.id.lolicoinsMessageTv);
        questionHolder = (LinearLayout) findViewById(R.id.lolicoinsQuestionHolder);
        howToTextView = (TextView) findViewById(R.id.lolicoinsHowToTv);
        totalCoinsTextView = (TextView) findViewById(R.id.lolicoinsTotalCoinsTv);
        slidingTabs = (TabLayout) findViewById(R.id.lolicoinsSlidingTabs);
        viewPager = (ViewPager) findViewById(R.id.lolicoinsViewPager);
        // The tabs are bound to the pager here, before loadCoinsInfo gives the pager its adapter.
        slidingTabs.setupWithViewPager(viewPager);

        loadCoinsInfo();
        trackLoadAction();
    }
    @Override
    public String getPageName() {
        return "PageLoliCoins";
    }

    @Override
    public JSONObject getTrackingParams() {

        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MihaibaoUiHelper.fetchGlobalData(firstResume, this, titleBar);
        firstResume = false;
    }
}
