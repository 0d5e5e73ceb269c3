/*
 * Builds the "我的" page in a fixed order: inflate the layout, add the header and the bottom tab
 * bar, fit the scroll view between them, look up the views, bind the click handlers, then request
 * the profile summary. loadProfile fetches the summary and showProfile writes it into the view
 * fields. Saving a nickname posts it and then calls loadProfile again, so the same rendering path
 * refreshes the page. The view fields are shared by every handler and are assigned only inside
 * initPage's logged-in branch.
 */
package com.evvatix.mihaibao.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.customViews.BottomToolbarView;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.helper.UserTrackingLogger;
import com.evvatix.mihaibao.model.UserSettings.MyProfileSummary;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.ProfileRequest;
import com.evvatix.mihaibao.request.UserRequest;

import org.json.JSONObject;

/**
 * The "我的" tab: the user's profile summary, the nickname edit, and the entries to orders,
 * addresses, promotion codes, Loli coins, notifications and policies. A logged-out user is sent
 * to login and this page closes.
 */
public class UserSettingsActivity extends AbstractMihaibaoActivity {

    /**
     * These view fields stay null when initPage skips the build, so every method below assumes
     * that branch has already run.
     */
    private RelativeLayout rootLayout;
    private CustomToolbar headerView;
    private BottomToolbarView bottomToolbar;
    private ImageView userImage;
    private TextView nicknameText;
    private TextView phoneText;
    private TextView coinsText;
    private TextView likesText;
    private EditText nicknameEdit;
    private TextView ordersText;
    private TextView promoCodesText;
    private TextView lolicoinsText;

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_settings);

        // The page is built only when finishIfLoggedOut returns true.
        if (MihaibaoUiHelper.finishIfLoggedOut(this)) {
            rootLayout = (RelativeLayout) findViewById(R.id.activity_user_settings);
            // The header is added before the bottom toolbar and the scroll view, because
            // positionContent anchors the content below this view's id.
            headerView = new CustomToolbar(this, getString(R.string.user_settings_title), 6, 3);
            rootLayout.addView(headerView);

            bottomToolbar = new BottomToolbarView(this);
            // The toolbar object is created first so addBottomToolbar and positionContent can both
            // refer to it.
            addBottomToolbar();
            positionContent();

            userImage = (ImageView) findViewById(R.id.userSettingsUserIv);
            nicknameText = (TextView) findViewById(R.id.userSettingsNicknameTv);
            phoneText = (TextView) findViewById(R.id.userSettingsPhoneTv);
            coinsText = (TextView) findViewById(R.id.userSettingsCoinsTv);
            likesText = (TextView) findViewById(R.id.userSettingsLikesTv);
            nicknameEdit = (EditText) findViewById(R.id.userSettingsNicknameEt);
            ordersText = (TextView) findViewById(R.id.userSettingsOrdersTv);
            promoCodesText = (TextView) findViewById(R.id.userSettingsPromoCodesTv);
            lolicoinsText = (TextView) findViewById(R.id.userSettingsLolicoinsTv);

            // Handlers are bound before the summary is requested, so until it arrives the views
            // show whatever the layout itself holds.
            bindNicknameSave();
            bindEntries();
            loadProfile();
        }
    }

    /**
     * Pins the bottom tab bar to the bottom of the root layout.
     */
    private void addBottomToolbar() {
        // The height comes from a dimension resource in pixels; the int cast drops any fraction.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.bottom_toolbar_height));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomToolbar.setLayoutParams(params);
        rootLayout.addView(bottomToolbar);
    }

    /**
     * Places the scrolling content between the two toolbars, so both must already be added.
     */
    private void positionContent() {
        ScrollView scrollView = (ScrollView) findViewById(R.id.userSettingsScrollView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, headerView.getId());
        params.addRule(RelativeLayout.ABOVE, bottomToolbar.getId());
        scrollView.setLayoutParams(params);
    }

    private void loadProfile() {
        // Errors are not handled here; a failed load leaves the page as it was.
        new UserRequest(this, headerView).loadMyProfile(new CustomRequest.ResultHandler<MyProfileSummary>() {
            @Override
            public void onSuccess(MyProfileSummary summary) {
                // showProfile runs on the first load and again after each nickname save,
                // overwriting only the sections present in the new summary.
                showProfile(summary);
            }

            @Override
            public void onError(String errorMessage) {
            }
        }).setMessageResource(R.string.get_my_profile);
    }

    /**
     * Every section of the summary may be missing, so each is checked before it is shown.
     */
    private void showProfile(MyProfileSummary summary) {
        // If a section is missing in a later summary, its views keep the values from the previous
        // load.
        MyProfileSummary.Profile profile = summary.getProfile();
        if (profile != null) {
            nicknameText.setText(profile.getNickname());
            nicknameEdit.setText(profile.getNickname());
            phoneText.setText(profile.getPhone());
            // A null coin count shows as 0, for example the coins label followed by "0".
            coinsText.setText(getString(R.string.user_settings_coins) + count(profile.getCoins()));
            Glide.with(this).load(profile.getUserImage()).placeholder(R.drawable.ic_placeholder_white)
                    .listener(AnimationHelper.fadeInListener).into(userImage);
        }

        MyProfileSummary.UserLikeCount likes = summary.getUserLikeCount();
        if (likes != null) {
            // The three counts are joined into one line, each after its own label; a missing count
            // reads 0, for example products 3, brands 0, mix matches 1.
            likesText.setText(getString(R.string.user_settings_likes_products) + count(likes.getProduct())
                    + getString(R.string.user_settings_likes_brands) + count(likes.getBrand())
                    + getString(R.string.user_settings_likes_mix_matches) + count(likes.getMm()));
        }

        // New orders, coupons and coins are counted next to their entries.
        MyProfileSummary.SomethingNew somethingNew = summary.getSomethingNew();
        if (somethingNew != null) {
            ordersText.setText(getString(R.string.user_settings_orders) + badge(somethingNew.getOrders()));
            promoCodesText.setText(getString(R.string.user_settings_promo_codes) + badge(somethingNew.getCoupons()));
            lolicoinsText.setText(getString(R.string.user_settings_lolicoins) + badge(somethingNew.getCoins()));
        }
    }

    private int count(Integer value) {
        // Unboxing a null Integer would throw, so null is mapped to 0 here and every count passes
        // through this method.
        return value == null ? 0 : value;
    }

    /**
     * " (3)" for a count above 0, otherwise nothing.
     */
    private String badge(Integer value) {
        // The value is appended only after count shows it is non-null and above 0: badge(3) gives
        // " (3)", while badge(null), badge(0) and any negative value give "".
        return count(value) > 0 ? " (" + value + ")" : "";
    }

    /**
     * Sends the edited nickname; on success the summary is fetched again so the page shows what
     * the server kept.
     */
    private void bindNicknameSave() {
        findViewById(R.id.userSettingsNicknameSaveTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, so an edit holding only whitespace counts as
                // empty and nothing is sent.
                String nickname = nicknameEdit.getText().toString().trim();
                if (nickname.isEmpty()) {
                    return;
                }
                // The keyboard is hidden before the request, so the edit no longer covers the page
                // while it runs.
                MihaibaoUiHelper.hideKeyboard(UserSettingsActivity.this);
                new ProfileRequest(UserSettingsActivity.this, headerView).updateNickname(nickname, new CustomRequest.ResultHandler<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        Toast.makeText(UserSettingsActivity.this, R.string.user_settings_nickname_saved, Toast.LENGTH_SHORT).show();
                        // The summary is fetched again so the displayed nickname is the one the
                        // server stored, not just the edited text.
                        loadProfile();
                    }

                    @Override
                    public void onError(String errorMessage) {
                    }
                }).setMessageResource(R.string.post_update_nickname);
            }
        });
    }

    private void bindEntries() {
        // Each entry opens its screen with no extras; bindEntry supplies the same plain click
        // handler for all four.
        bindEntry(R.id.userSettingsOrdersTv, OrdersActivity.class);
        bindEntry(R.id.userSettingsAddressesTv, AddressesActivity.class);
        bindEntry(R.id.userSettingsPromoCodesTv, PromoCodesActivity.class);
        bindEntry(R.id.userSettingsPolicyTv, PolicyActivity.class);

        findViewById(R.id.userSettingsLolicoinsTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking event is logged before the coins screen opens.
                UserTrackingLogger.getInstance().logIntEvent(UserSettingsActivity.this, "user_profile", 0,
                        getString(R.string.tracking_activity_mihaibao_TrackAction_Goto_LoliCoin), true);
                startActivity(new Intent(UserSettingsActivity.this, LolicoinsActivity.class));
            }
        });

        findViewById(R.id.userSettingsNotificationsTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the coins entry, this logs its tracking event first and then opens the
                // screen.
                UserTrackingLogger.getInstance().logActivityEvent(UserSettingsActivity.this,
                        getString(R.string.mihaibao_TrackAction_Goto_Notification), null);
                startActivity(new Intent(UserSettingsActivity.this, NotificationsActivity.class));
            }
        });

        // Logging out clears the stored session and returns to the deals home.
        findViewById(R.id.userSettingsLogoutTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session is cleared before the deals screen starts, so that screen no longer
                // sees a logged-in user.
                UserHelper.clearSession();
                // With CLEAR_TOP, if a deals screen is already in the task, the screens above it
                // are closed and that one is brought forward; finish closes this page in either
                // case.
                startActivity(new Intent(UserSettingsActivity.this, DealsActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
    }

    /**
     * screen is final so the anonymous listener can use it when the entry is tapped.
     */
    private void bindEntry(int viewId, final Class<?> screen) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserSettingsActivity.this, screen));
            }
        });
    }

    @Override
    public String getPageName() {
        // This name identifies the page for tracking.
        return getString(R.string.tracking_page_name_user_settings);
    }

    @Override
    public JSONObject getTrackingParams() {
        // No extra tracking parameters are sent for this page.
        return null;
    }
}
