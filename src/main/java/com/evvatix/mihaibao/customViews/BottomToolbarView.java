/*
 * Builds a bottom navigation bar entirely in code: a thin divider line above a horizontal row of
 * five equal-width tabs, each an icon stacked over a text label. The constructor picks the current
 * tab by checking the type of the Context it was given. That tab gets a fixed drawable and plain
 * label colour and no click listener. The other four get selector drawables, a colour-state-list
 * label and a listener that opens their screen. If the context matches none of the five activity
 * types checked, no enable or select method runs, so no icon gets a background and no listener is
 * attached.
 */
package com.evvatix.mihaibao.customViews;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.activity.CatalogueActivity;
import com.evvatix.mihaibao.controller.activity.DealsActivity;
import com.evvatix.mihaibao.controller.activity.NewsFeedActivity;
import com.evvatix.mihaibao.controller.activity.SobotActivity;
import com.evvatix.mihaibao.controller.activity.UserSettingsActivity;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;

import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class BottomToolbarView extends LinearLayout {

    /**
     * Used for the instanceof checks that choose the selected tab and for starting screens from
     * the click listeners. The listeners start activities without FLAG_ACTIVITY_NEW_TASK, which
     * Android requires when starting from outside an Activity, so an Activity context is expected.
     */
    private Context context;

    /**
     * Only a Context constructor exists, with no AttributeSet variant, so the view is built in
     * code rather than inflated from XML.
     */
    public BottomToolbarView(Context c) {
        super(c);

        this.context = c;
        this.setOrientation(LinearLayout.VERTICAL);
        // A view created in code has no id, so a runtime-generated one is assigned.
        this.setId(View.generateViewId());
        this.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        /* Create Divider Line */
        View line = new View(this.context);
        // The divider spans the full width, and its height comes from a dimension resource.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.bottom_toolbar_divider_height));
        line.setBackgroundColor(getResources().getColor(R.color.colorDividerLine));
        line.setLayoutParams(lineParams);

        /* Create Tab Bar */
        LinearLayout tabBar = new LinearLayout(this.context);
        // The tab row has a fixed height from a dimension resource and fills the width.
        LinearLayout.LayoutParams tabBarParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.bottom_toolbar_height));
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        tabBar.setLayoutParams(tabBarParams);

        LinearLayout newsFeedTab = new LinearLayout(this.context);
        newsFeedTab.setOrientation(LinearLayout.VERTICAL);
        // Vertical orientation with centred gravity stacks the icon above the label in the middle
        // of the tab.
        newsFeedTab.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 on each of the five tabs splits the row evenly regardless of label
        // length. For example, a 1080px row gives each tab 216px.
        LinearLayout.LayoutParams newsFeedTabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        newsFeedTabParams.weight = 1;
        newsFeedTab.setLayoutParams(newsFeedTabParams);

        ImageView newsFeedIcon = new ImageView(this.context);
        LinearLayout.LayoutParams newsFeedIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        newsFeedIcon.setLayoutParams(newsFeedIconParams);
        // The tab container and its icon are passed together before the icon is added to the tab.
        MihaibaoUiHelper.expandTouchArea(newsFeedTab, newsFeedIcon);

        TextView newsFeedTitle = new TextView(this.context);
        // The font is applied from an assets path through CalligraphyUtils, before any text is
        // set.
        CalligraphyUtils.applyFontToTextView(this.context, newsFeedTitle, "fonts/DIN-Medium.otf");
        LinearLayout.LayoutParams newsFeedTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        newsFeedTitle.setText("推荐");
        // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX; passing
        // it as sp would scale it a second time.
        newsFeedTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX ,getResources().getDimension(R.dimen.text_size_least_important));
        newsFeedTitle.setLayoutParams(newsFeedTitleParams);

        // The icon is added before the title so it sits on top, and the order of tabBar.addView
        // calls sets the left-to-right tab order.
        newsFeedTab.addView(newsFeedIcon);
        newsFeedTab.addView(newsFeedTitle);
        tabBar.addView(newsFeedTab);

        // Second tab, built the same way as the first: container, icon, then label.
        LinearLayout catalogueTab = new LinearLayout(this.context);
        catalogueTab.setOrientation(LinearLayout.VERTICAL);
        catalogueTab.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams catalogueTabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        catalogueTabParams.weight = 1;
        catalogueTab.setLayoutParams(catalogueTabParams);

        ImageView catalogueIcon = new ImageView(this.context);
        LinearLayout.LayoutParams catalogueIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        catalogueIcon.setLayoutParams(catalogueIconParams);
        MihaibaoUiHelper.expandTouchArea(catalogueTab, catalogueIcon);

        TextView catalogueTitle = new TextView(this.context);
        CalligraphyUtils.applyFontToTextView(this.context, catalogueTitle, "fonts/DIN-Medium.otf");
        LinearLayout.LayoutParams catalogueTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        catalogueTitle.setText("分类");
        catalogueTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX ,getResources().getDimension(R.dimen.text_size_least_important));
        catalogueTitle.setLayoutParams(catalogueTitleParams);

        catalogueTab.addView(catalogueIcon);
        catalogueTab.addView(catalogueTitle);
        tabBar.addView(catalogueTab);

        // Third tab, same structure; its label and listener differ.
        LinearLayout dealsTab = new LinearLayout(this.context);
        dealsTab.setOrientation(LinearLayout.VERTICAL);
        dealsTab.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams dealsTabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        dealsTabParams.weight = 1;
        dealsTab.setLayoutParams(dealsTabParams);

        ImageView dealsIcon = new ImageView(this.context);
        LinearLayout.LayoutParams dealsIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dealsIcon.setLayoutParams(dealsIconParams);
        MihaibaoUiHelper.expandTouchArea(dealsTab, dealsIcon);

        TextView dealsTitle = new TextView(this.context);
        CalligraphyUtils.applyFontToTextView(this.context, dealsTitle, "fonts/DIN-Medium.otf");
        LinearLayout.LayoutParams dealsTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dealsTitle.setText("活动");
        dealsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX ,getResources().getDimension(R.dimen.text_size_least_important));
        dealsTitle.setLayoutParams(dealsTitleParams);

        dealsTab.addView(dealsIcon);
        dealsTab.addView(dealsTitle);
        tabBar.addView(dealsTab);

        // Fourth tab, same structure. Its listener calls the UI helper instead of starting an
        // activity by Intent.
        LinearLayout serviceTab = new LinearLayout(this.context);
        serviceTab.setOrientation(LinearLayout.VERTICAL);
        serviceTab.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams serviceTabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        serviceTabParams.weight = 1;
        serviceTab.setLayoutParams(serviceTabParams);

        ImageView serviceIcon = new ImageView(this.context);
        LinearLayout.LayoutParams serviceIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        serviceIcon.setLayoutParams(serviceIconParams);
        MihaibaoUiHelper.expandTouchArea(serviceTab, serviceIcon);


        TextView serviceTitle = new TextView(this.context);
        CalligraphyUtils.applyFontToTextView(this.context, serviceTitle, "fonts/DIN-Medium.otf");
        LinearLayout.LayoutParams serviceTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        serviceTitle.setText("客服");
        serviceTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX ,getResources().getDimension(R.dimen.text_size_least_important));
        serviceTitle.setLayoutParams(serviceTitleParams);

        serviceTab.addView(serviceIcon);
        serviceTab.addView(serviceTitle);
        tabBar.addView(serviceTab);

        // Fifth and rightmost tab, same structure.
        LinearLayout profileTab = new LinearLayout(this.context);
        profileTab.setOrientation(LinearLayout.VERTICAL);
        profileTab.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams profileTabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        profileTabParams.weight = 1;
        profileTab.setLayoutParams(profileTabParams);

        ImageView profileIcon = new ImageView(this.context);
        LinearLayout.LayoutParams profileIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        profileIcon.setLayoutParams(profileIconParams);
        MihaibaoUiHelper.expandTouchArea(profileTab, profileIcon);

        TextView profileTitle = new TextView(this.context);
        CalligraphyUtils.applyFontToTextView(this.context, profileTitle, "fonts/DIN-Medium.otf");
        LinearLayout.LayoutParams profileTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        profileTitle.setText("我的");
        profileTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX ,getResources().getDimension(R.dimen.text_size_least_important));
        profileTitle.setLayoutParams(profileTitleParams);

        profileTab.addView(profileIcon);
        profileTab.addView(profileTitle);
        tabBar.addView(profileTab);

        // The divider is added first so that, in this vertical layout, it sits above the tab row.
        this.addView(line);
        this.addView(tabBar);

        // instanceof also matches subclasses of these activities, and the first matching branch
        // wins. Each branch calls exactly one select method and enables the other four tabs.
        if(this.context instanceof NewsFeedActivity){
            this.selectNewsFeedTab(newsFeedIcon, newsFeedTitle);
            this.enableCatalogueTab(catalogueIcon, catalogueTitle);
            this.enableDealsTab(dealsIcon, dealsTitle);
            this.enableCustomerServiceTab(serviceIcon, serviceTitle);
            this.enableProfileTab(profileIcon, profileTitle);
        }else if(this.context instanceof CatalogueActivity){
            this.enableNewsFeedTab(newsFeedIcon, newsFeedTitle);
            this.selectCatalogueTab(catalogueIcon, catalogueTitle);
            this.enableDealsTab(dealsIcon, dealsTitle);
            this.enableCustomerServiceTab(serviceIcon, serviceTitle);
            this.enableProfileTab(profileIcon, profileTitle);
        }else if(this.context instanceof DealsActivity){
            this.enableNewsFeedTab(newsFeedIcon, newsFeedTitle);
            this.enableCatalogueTab(catalogueIcon, catalogueTitle);
            this.selectDealsTab(dealsIcon, dealsTitle);
            this.enableCustomerServiceTab(serviceIcon, serviceTitle);
            this.enableProfileTab(profileIcon, profileTitle);
        }else if(this.context instanceof SobotActivity){
            this.enableNewsFeedTab(newsFeedIcon, newsFeedTitle);
            this.enableCatalogueTab(catalogueIcon, catalogueTitle);
            this.enableDealsTab(dealsIcon, dealsTitle);
            this.selectCustomerServiceTab(serviceIcon, serviceTitle);
            this.enableProfileTab(profileIcon, profileTitle);
        }else if(this.context instanceof UserSettingsActivity){
            this.enableNewsFeedTab(newsFeedIcon, newsFeedTitle);
            this.enableCatalogueTab(catalogueIcon, catalogueTitle);
            this.enableDealsTab(dealsIcon, dealsTitle);
            this.enableCustomerServiceTab(serviceIcon, serviceTitle);
            this.selectProfileTab(profileIcon, profileTitle);
        }

    }

    /**
     * Field initialisers run after the super constructor and before the constructor body, so these
     * listeners already exist when the enable methods attach them. Each opens its screen through
     * an explicit Intent with no extras or flags.
     */
    private View.OnClickListener newsFeedClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            context.startActivity(new Intent(context, NewsFeedActivity.class));
        }
    };

    private View.OnClickListener catalogueClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            context.startActivity(new Intent(context, CatalogueActivity.class));
        }
    };

    private View.OnClickListener dealsClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            context.startActivity(new Intent(context, DealsActivity.class));
        }
    };

    /**
     * Unlike the other four, this listener does not build an Intent; it passes the stored context
     * to the UI helper.
     */
    private View.OnClickListener customerServiceClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The cast gives null the static type Map, which fixes the overload the call binds to.
            MihaibaoUiHelper.startSobotChat(context, (Map) null);
        }
    };

    private View.OnClickListener profileClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            context.startActivity(new Intent(context, UserSettingsActivity.class));
        }
    };

    /**
     * An enabled tab gets a selector drawable as the icon background and a colour-state-list
     * label, so its look follows the view state defined in those resources. The same listener goes
     * on both icon and title, so tapping either one navigates; the tab container gets no listener
     * here.
     */
    private void enableNewsFeedTab(ImageView icon, TextView title){
        icon.setBackground(getResources().getDrawable(R.drawable.toolbar_news_feed_selector));
        title.setTextColor(this.context.getResources().getColorStateList(R.color.toolbar_text_color_selector));
        icon.setOnClickListener(this.newsFeedClickListener);
        title.setOnClickListener(this.newsFeedClickListener);
    }

    /**
     * A selected tab shows a fixed drawable and a plain colour, and both listeners are cleared so
     * tapping the current tab starts nothing.
     */
    private void selectNewsFeedTab(ImageView icon, TextView title){
        icon.setBackground(getResources().getDrawable(R.drawable.ic_ico_tap_bglight_lolli_s));
        title.setTextColor(this.context.getResources().getColor(R.color.colorBlack));
        icon.setOnClickListener(null);
        title.setOnClickListener(null);
    }

    /**
     * Same pattern as the other enable methods, pointing at the catalogue selector and listener.
     */
    private void enableCatalogueTab(ImageView icon, TextView title){
        icon.setBackground(getResources().getDrawable(R.drawable.toolbar_catalogue_selector));
        title.setTextColor(this.context.getResources().getColorStateList(R.color.toolbar_text_color_selector));
        icon.setOnClickListener(this.catalogueClickListener);
        title.setOnClickListener(this.catalogueClickListener);
    }

    /**
     * The label colour here comes from a different colour resource than the other selected tabs
     * use.
     */
    private void selectCatalogueTab(ImageView icon, TextView title){
        icon.setBackground(getResources().getDrawable(R.drawable.ico_tap_bglight_catalogue_s));
        title.setTextColor(this.context.getResources().getColor(R.color.cmbkb_black));
        icon.setOnClickListener(null);
        title.setOnClickListener(null);
    }

    /**
     * Same enable pattern, with the deals selector and listener.
     */
    private void enableDealsTab(ImageView icon, TextView title){
        icon.setBackground(getResources().getDrawable(R.drawable.toolbar_deals_selector));
        title.setTextColor(this.context.getResources().getColorStateList(R.color.toolbar_text_color_selector));
        icon.setOnClickListener(this.dealsClickListener);
        title.setOnClickListener(this.dealsClickListener);
    }

    /**
     * Same select pattern: fixed drawable, plain colour, no listeners.
     */
    private void selectDealsTab(ImageView icon, TextView title){
        icon.setBackground(getResources().getDrawable(R.drawable.ic_ico_tap_bglight_deals_s));
        title.setTextColor(this.context.getResources().getColor(R.color.colorBlack));
        icon.setOnClickListener(null);
        title.setOnClickListener(null);
    }

    /**
     * Same enable pattern; the attached listener hands off to the UI helper rather than starting
     * an activity.
     */
    private void enableCustomerServiceTab(ImageView icon, TextView title){
        icon.setBackground(getResources().getDrawable(R.drawable.toolbar_customer_service_selector));
        title.setTextColor(this.context.getResources().getColorStateList(R.color.toolbar_text_color_selector));
        icon.setOnClickListener(this.customerServiceClickListener);
        title.setOnClickListener(this.customerServiceClickListener);
    }

    /**
     * Same select pattern, applied to the fourth tab.
     */
    private void selectCustomerServiceTab(ImageView icon, TextView title){
        icon.setBackground(getResources().getDrawable(R.drawable.customer_service_n));
        title.setTextColor(this.context.getResources().getColor(R.color.colorBlack));
        icon.setOnClickListener(null);
        title.setOnClickListener(null);
    }

    /**
     * Same enable pattern, with the profile selector and listener.
     */
    private void enableProfileTab(ImageView icon, TextView title){
        icon.setBackground(getResources().getDrawable(R.drawable.toolbar_users_profile_selector));
        title.setTextColor(this.context.getResources().getColorStateList(R.color.toolbar_text_color_selector));
        icon.setOnClickListener(this.profileClickListener);
        title.setOnClickListener(this.profileClickListener);
    }

    /**
     * Same select pattern, applied to the fifth tab.
     */
    private void selectProfileTab(ImageView icon, TextView title){
        icon.setBackground(getResources().getDrawable(R.drawable.ic_ico_tap_bglight_user_s));
        title.setTextColor(this.context.getResources().getColor(R.color.colorBlack));
        icon.setOnClickListener(null);
        title.setOnClickListener(null);
    }


}
