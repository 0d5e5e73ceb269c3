/*
 * Builds a top bar entirely in code as a RelativeLayout holding one fixed-height container. The
 * first constructor picks left and right controls from integer codes and shows either a centred
 * title or a non-editable search box between them; the second shows a title with a bracketed
 * quantity and a single chat button. After construction the hosting screen updates counters, hints
 * and progress through the public setters, which only affect views the chosen constructor created.
 * Taps on the search box go through SearchClickListener, which opens the search screen with the
 * current hint.
 */
package com.evvatix.mihaibao.customViews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;
import com.evvatix.mihaibao.controller.activity.CartActivity;
import com.evvatix.mihaibao.controller.activity.NotificationsActivity;
import com.evvatix.mihaibao.controller.activity.Search.SearchActivity;
import com.evvatix.mihaibao.controller.activity.Search.SearchResultsProductActivity;
import com.evvatix.mihaibao.controller.fragments.NewPromotionCodeFragment;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.helper.UserTrackingLogger;
import com.evvatix.mihaibao.model.Catalogue.CategoriesCatalogue;
import com.evvatix.mihaibao.model.FabricTrackers.CartClickTracking;
import com.evvatix.mihaibao.model.NewsFeed.BlockSearch;
import com.evvatix.mihaibao.model.NewsFeed.NewsFeedListItem;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

/**
 * Every child is placed inside an inner container, so the toolbar's own size follows the
 * container's top_toolbar_height height.
 */
public class CustomToolbar extends RelativeLayout {

    /**
     * Set only when a title is shown; null in search mode, so setTitleText then fails.
     */
    private TextView titleTv;
    /**
     * Created by the first constructor whatever the right item is, but only attached to the layout
     * for right item 3.
     */
    private TextView cartCounterTv;
    /**
     * Set only in search mode; it carries the layout rules that fit the search box between the
     * left and right controls.
     */
    private RelativeLayout searchViewHolder;
    /**
     * Becomes null for right item 4, which signals later code to place rightTextBtn instead; also
     * null after the second constructor.
     */
    private RelativeLayout rightButtonHolder;
    private TextView rightTextBtn;
    private SearchView searchView;
    /**
     * Created only by the second constructor.
     */
    private TextView quantityTv;
    /**
     * Last hint given to setSearchHint, passed to SearchActivity when the search box is tapped;
     * null until set.
     */
    private String searchHint;
    private ImageView searchViewIcon;
    private LinearLayout searchBarLayout;
    private SearchView.SearchAutoComplete searchViewTextArea;
    /**
     * Notification view and counter exist only for left item 6.
     */
    private View notificationView;
    private TextView notificationCounterTv;
    /**
     * Read-all view and its progress indicator exist only for right item 7.
     */
    private View readAllView;
    private MHBProgressDialog readAllProgressDialog;

    /**
     * leftItem codes: 2 closes the screen, 1 starts a chat, 6 shows notifications, anything else
     * hides the left slot. rightItem codes: 4 is a text button, 3 the cart with counter, 5 a chat,
     * 7 a read-all view, anything else hides the right slot. A null title puts a search box in the
     * middle. Click handlers cast context to AbstractMihaibaoActivity, so context must be one.
     */
    public CustomToolbar(final Context context, String toolbarTitle, int leftItem, int rightItem) {
        super(context);
        // A generated id lets a parent position this toolbar relative to other views.
        this.setId(View.generateViewId());

        // container holds everything.
        RelativeLayout container = new RelativeLayout(context);
        // Fixes the bar height; every child is centred or aligned within this height.
        RelativeLayout.LayoutParams containerLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.top_toolbar_height));
        container.setLayoutParams(containerLP);

        // left button holder
        RelativeLayout leftCartBtnHolder = new RelativeLayout(context);
        // The search box uses END_OF this id, so the id must exist before the search rules are
        // built.
        leftCartBtnHolder.setId(View.generateViewId());
        RelativeLayout.LayoutParams leftCartBtnHolderLP = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.top_toolbar_cart_logo_size),
                (int) getResources().getDimension(R.dimen.top_toolbar_cart_logo_size));
        leftCartBtnHolderLP.addRule(RelativeLayout.CENTER_VERTICAL);
        leftCartBtnHolderLP.addRule(RelativeLayout.ALIGN_PARENT_START);
        leftCartBtnHolderLP.setMarginStart((int) context.getResources().getDimension(R.dimen.padding15));
        leftCartBtnHolder.setLayoutParams(leftCartBtnHolderLP);

        switch (leftItem){
            case 2:
                leftCartBtnHolder.setBackground(context.getResources().getDrawable(R.drawable.ic_ico_topbar_whitebg_back_n));
                leftCartBtnHolder.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AbstractMihaibaoActivity)context).finish();
                    }
                });
                break;
            case 1:
                leftCartBtnHolder.setBackground(context.getResources().getDrawable(R.drawable.toolbar_customer_service_selector));
                leftCartBtnHolder.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs the same tracking name the cart button uses.
                        UserTrackingLogger.getInstance().logActivityEvent((AbstractMihaibaoActivity)context, ((AbstractMihaibaoActivity)context).getString(R.string.tracking_activity_name_click_shoppingbagbutton), null);
                        MihaibaoUiHelper.startSobotChat(context, null);
                    }
                });
                break;
            case 6:
                // Inflated without a parent, then added to the holder so it fills the left slot.
                notificationView = LayoutInflater.from(context).inflate(R.layout.notification_view, null, false);
                notificationCounterTv = (TextView) notificationView.findViewById(R.id.notificationCounterTv);
                leftCartBtnHolder.addView(notificationView);

                // click listener for notifications button
                leftCartBtnHolder.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // redirectToLogin returning true is taken to mean the user was sent to log
                        // in, so the notifications screen opens only when it returns false.
                        if (!UserHelper.redirectToLogin((AbstractMihaibaoActivity)context, false)) {
                            UserTrackingLogger.getInstance().logActivityEvent((AbstractMihaibaoActivity) context, ((AbstractMihaibaoActivity) context).getString(R.string.mihaibao_TrackAction_Goto_Notification), null);
                            ((AbstractMihaibaoActivity)context).startActivity(new Intent(context, NotificationsActivity.class));
                        }
                    }
                });


                break;
            default:
                // GONE keeps the id valid, so the search box's END_OF rule still resolves and
                // falls back to the parent start.
                leftCartBtnHolder.setVisibility(GONE);
                break;
        }
        // Runs for every left item, including the hidden one.
        MihaibaoUiHelper.expandTouchArea(this, leftCartBtnHolder);

        // right button holder

        rightButtonHolder = new RelativeLayout(context);
        // Used as the search box's START_OF anchor when the holder is kept.
        rightButtonHolder.setId(View.generateViewId());
        RelativeLayout.LayoutParams cartBtnHolderLP = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.top_toolbar_cart_logo_size),
                (int) getResources().getDimension(R.dimen.top_toolbar_cart_logo_size));
        cartBtnHolderLP.addRule(RelativeLayout.CENTER_VERTICAL);
        cartBtnHolderLP.addRule(RelativeLayout.ALIGN_PARENT_END);
        cartBtnHolderLP.setMarginEnd((int) context.getResources().getDimension(R.dimen.padding15));
        rightButtonHolder.setLayoutParams(cartBtnHolderLP);


        cartCounterTv = new TextView(context);
        cartCounterTv.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams cartCounterTvLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Size given in raw pixels because getDimension already returns pixels; the sp/dp
        // conversion is not applied twice.
        cartCounterTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_least_important));
        cartCounterTv.setLayoutParams(cartCounterTvLp);
        CalligraphyUtils.applyFontToTextView(context, cartCounterTv, "fonts/DIN-Medium.otf");

        rightTextBtn = new TextView(context);
        // Needs an id because the search box may anchor START_OF it for right item 4.
        rightTextBtn.setId(View.generateViewId());

        switch (rightItem){
            case 4:
                // From here the null holder means "use rightTextBtn": the search anchor and the
                // container both test for null.
                rightButtonHolder = null;
                rightTextBtn.setText("新增");
                // Reuses the holder's params, so the text button keeps the vertical centring, end
                // alignment and end margin, but its width wraps its text.
                cartBtnHolderLP.width = LayoutParams.WRAP_CONTENT;
                rightTextBtn.setLayoutParams(cartBtnHolderLP);
                rightTextBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserTrackingLogger.getInstance().logActivityEvent((AbstractMihaibaoActivity)context, ((AbstractMihaibaoActivity)context).getString(R.string.tracking_activity_name_goto_newpromocode_user), null);
                        UserHelper.showDialog((AbstractMihaibaoActivity)context, new NewPromotionCodeFragment());
                    }
                });
                MihaibaoUiHelper.expandTouchArea(this, rightTextBtn);
                break;
            case 3:
                // The counter fills the holder and is centred, so the number sits over the cart
                // drawable.
                rightButtonHolder.addView(cartCounterTv);
                rightButtonHolder.setBackground(getResources().getDrawable(R.drawable.cart_selector));
                rightButtonHolder.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserTrackingLogger.getInstance().logActivityEvent((AbstractMihaibaoActivity)context, ((AbstractMihaibaoActivity)context).getString(R.string.tracking_activity_name_click_shoppingbagbutton), null);
                        // Answers logging is skipped when analytics are disabled, while the app's
                        // own tracker call above still runs.
                        if (!MihaibaoUiHelper.isAnalyticsDisabled()) {
                            Answers.getInstance().logCustom(new CartClickTracking("Click on cart", (AbstractMihaibaoActivity) context));
                        }

                        ((AbstractMihaibaoActivity)context).startActivity(new Intent(((AbstractMihaibaoActivity)context), CartActivity.class));
                    }
                });
                MihaibaoUiHelper.expandTouchArea(this, rightButtonHolder);
                break;
            case 5:
                rightButtonHolder.setBackground(context.getResources().getDrawable(R.drawable.toolbar_customer_service_selector));
                rightButtonHolder.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserTrackingLogger.getInstance().logActivityEvent((AbstractMihaibaoActivity)context, ((AbstractMihaibaoActivity)context).getString(R.string.tracking_activity_name_click_shoppingbagbutton), null);
                        MihaibaoUiHelper.startSobotChat(context, null);
                    }
                });
                MihaibaoUiHelper.expandTouchArea(this, rightButtonHolder);
                break;
            case 7:
                readAllView = LayoutInflater.from(context).inflate(R.layout.read_all_view, null, false);
                readAllProgressDialog = (MHBProgressDialog) readAllView.findViewById(R.id.readAllProgressDialog);
                // Changes the params object the holder already uses, so at the next layout the
                // holder wraps the read-all view's width instead of the square logo size.
                cartBtnHolderLP.width = LayoutParams.WRAP_CONTENT;
                rightButtonHolder.addView(readAllView);
                MihaibaoUiHelper.expandTouchArea(this,rightButtonHolder);
                break;
            default:
                rightButtonHolder.setVisibility(GONE);
                break;
        }

        // divider line
        View line = new View(context);
        line.setBackgroundColor(getResources().getColor(R.color.colorDividerLine));
        // A one-pixel line pinned to the bottom edge spans the full width.
        RelativeLayout.LayoutParams lineLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        lineLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line.setLayoutParams(lineLP);

        // A non-null title chooses title mode; null chooses search mode, and every later step
        // branches on this same test.
        if (toolbarTitle != null) {
            titleTv = new TextView(context);
            CalligraphyUtils.applyFontToTextView(context, titleTv, "fonts/DIN-Medium.otf");
            titleTv.setText(toolbarTitle);
            // Text is centred through full width with gravity, so it stays centred even though
            // buttons sit on both sides.
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_size_important));
            titleTv.setTypeface(null, Typeface.BOLD);
            RelativeLayout.LayoutParams titleTvLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleTvLP.addRule(RelativeLayout.CENTER_VERTICAL);
            titleTv.setGravity(Gravity.CENTER);
            titleTv.setLayoutParams(titleTvLP);
        }

        else {
            searchViewHolder = new RelativeLayout(context);
            // These params are temporary; they are replaced further down by searchViewLP.
            RelativeLayout.LayoutParams surLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            surLP.addRule(RelativeLayout.CENTER_VERTICAL);
            searchViewHolder.setLayoutParams(surLP);

            searchView = new SearchView(context, null, 0);
            searchView.setId(View.generateViewId());
            // Keeps the field expanded instead of collapsing it to an icon.
            searchView.setIconifiedByDefault(false);
            RelativeLayout.LayoutParams searchViewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            searchViewLP.addRule(RelativeLayout.END_OF, leftCartBtnHolder.getId());
            // The LinearLayout ids are the SearchView's internal views, looked up so callers can
            // restyle them through the getters.
            searchBarLayout = (LinearLayout) searchView.findViewById(R.id.search_bar);

            // configuring search icon
            View searchMagIcon = searchView.findViewById(R.id.search_mag_icon);
            // The built-in magnifier inside the field is hidden and the separate search button is
            // reused as the visible icon.
            searchMagIcon.setVisibility(GONE);
            searchViewIcon = (ImageView)searchView.findViewById(R.id.search_button);
            searchViewIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.img_box_bglight_search));
            searchViewIcon.setVisibility(VISIBLE);
            searchViewIcon.setClickable(false);
            // setOnClickListener makes the view clickable again, so taps on the icon still reach
            // SearchClickListener.
            searchViewIcon.setOnClickListener(new SearchClickListener(context));

            // configuring search lineareditframe
            LinearLayout llef = (LinearLayout) searchView.findViewById(R.id.search_edit_frame);
            llef.setOrientation(LinearLayout.HORIZONTAL);
            // Weight 1 lets the edit frame take the space left in the bar.
            LinearLayout.LayoutParams llefLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
            llefLP.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
            // Shifts the frame at its start by the paddingMinus8 dimension only.
            llefLP.setMargins((int) context.getResources().getDimension(R.dimen.paddingMinus8),0,0,0);
            llef.setLayoutParams(llefLP);

            // configuring search edit text area
            searchViewTextArea = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
            // Non-focusable so a tap never opens the keyboard; the click goes to
            // SearchClickListener and typing happens in SearchActivity.
            searchViewTextArea.setFocusable(false);
            searchViewTextArea.setOnClickListener(new SearchClickListener(context));
            searchViewTextArea.setTextColor(context.getResources().getColor(R.color.colorSilverTwo));
            searchViewTextArea.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_important));

            // Anchors to whichever right view will actually be added: rightTextBtn for item 4,
            // otherwise the holder, even when that holder is GONE.
            if (rightButtonHolder == null) {
                searchViewLP.addRule(RelativeLayout.START_OF, rightTextBtn.getId());
            }
            else {
                searchViewLP.addRule(RelativeLayout.START_OF, rightButtonHolder.getId());
            }
            searchViewHolder.addView(searchView);
            // Replaces surLP, so the holder takes the END_OF and START_OF rules and sits between
            // the side controls.
            searchViewHolder.setLayoutParams(searchViewLP);

        }
        container.addView(leftCartBtnHolder);
        // Adds the same middle view the branch above created; adding the other one would pass null
        // to addView.
        if (toolbarTitle == null) container.addView(searchViewHolder);
        else {
            container.addView(titleTv);
        }
        if (rightButtonHolder == null) {
            container.addView(rightTextBtn);
        }
        else {
            container.addView(rightButtonHolder);
        }
        // Added last so the divider draws over any child that reaches the bottom edge.
        container.addView(line);
        this.addView(container);

        // When analytics are disabled the whole toolbar gets a fixed background colour; the second
        // constructor uses a different colour for the same check.
        if (MihaibaoUiHelper.isAnalyticsDisabled()) {
            this.setBackgroundColor(0xffff0000);
        }
    }

    /**
     * Builds a title plus bracketed quantity, centred, with a chat button at the end; no left
     * item, search box, cart counter or right holder is created, so their getters return null. The
     * activity parameter is not read.
     */
    public CustomToolbar(final Context context, String toolbarTitle, String quantity, Activity activity) {
        super(context);
        this.setId(View.generateViewId());
        // container holds everything.
        RelativeLayout container = new RelativeLayout(context);
        RelativeLayout.LayoutParams containerLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.top_toolbar_height));
        container.setLayoutParams(containerLP);

        LinearLayout titleLayout = new LinearLayout(context);
        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        titleLayout.setGravity(Gravity.CENTER);
        titleLayout.setLayoutParams(titleLP);

        titleTv = new TextView(context);
        // The trailing space separates title and count: "Cart" with quantity "3" displays as "Cart
        // (3)".
        titleTv.setText(toolbarTitle + " ");
        titleTv.setId(View.generateViewId());
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_important));
        titleTv.setTypeface(null, Typeface.BOLD);
        RelativeLayout.LayoutParams titleTvLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTv.setLayoutParams(titleTvLP);

        quantityTv = new TextView(context);
        quantityTv.setText("(" + quantity + ")");
        quantityTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_important));
        quantityTv.setTypeface(null, Typeface.BOLD);
        RelativeLayout.LayoutParams quantityTvLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This RelativeLayout rule is set on a view that is added to a LinearLayout, which lays
        // out its children horizontally in order, so quantityTv follows titleTv by add order.
        quantityTvLP.addRule(RelativeLayout.END_OF, titleTv.getId());
        quantityTv.setLayoutParams(quantityTvLP);

        // button
        Button btn = new Button(context);
        RelativeLayout.LayoutParams btnlp = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.top_toolbar_cart_logo_size),
                (int) getResources().getDimension(R.dimen.top_toolbar_cart_logo_size));
        btnlp.addRule(RelativeLayout.CENTER_VERTICAL);
        btnlp.addRule(RelativeLayout.ALIGN_PARENT_END);
        btnlp.setMarginEnd((int) context.getResources().getDimension(R.dimen.padding15));
        btn.setBackground(getResources().getDrawable(R.drawable.toolbar_customer_service_selector));
        btn.setLayoutParams(btnlp);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MihaibaoUiHelper.startSobotChat(context, null);
            }
        });

        // divider line
        View line = new View(context);
        line.setBackgroundColor(getResources().getColor(R.color.colorDividerLine));
        RelativeLayout.LayoutParams lineLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        lineLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line.setLayoutParams(lineLP);

        titleLayout.addView(titleTv);
        titleLayout.addView(quantityTv);
        container.addView(titleLayout);
        container.addView(btn);
        container.addView(line);
        this.addView(container);

        if (MihaibaoUiHelper.isAnalyticsDisabled()) {
            this.setBackgroundColor(0xffcccccc);
        }
    }

    /**
     * INVISIBLE keeps the counter's space; setNotificationCount makes it visible again. Does
     * nothing unless left item 6 was used.
     */
    public void hideNotificationCounter(){
        if (notificationCounterTv!=null) {
            notificationCounterTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Caps the text at "99+": 150 shows "99+", 42 shows "42", and 0 or negative values are shown
     * as they are. The text changes even when the counter is not attached.
     */
    public void setCartCount(int cartCount){
        if (cartCounterTv!=null){
            if (cartCount > 99) cartCounterTv.setText("99+");
            else cartCounterTv.setText(String.valueOf(cartCount));
        }
    }

    /**
     * Both checks pass only for right item 7; for other items the call does nothing.
     */
    public void showReadAllProgress() {
        if (readAllView!=null && readAllProgressDialog!=null) {
            readAllProgressDialog.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Uses the same 99 cap as the cart counter and reshows the counter if hideNotificationCounter
     * hid it.
     */
    public void setNotificationCount(int notificationCount) {
        if (notificationCounterTv!=null){
            notificationCounterTv.setVisibility(View.VISIBLE);
            if (notificationCount > 99) notificationCounterTv.setText("99+");
            else notificationCounterTv.setText(String.valueOf(notificationCount));
        }
    }

    public void hideReadAllProgress() {
        if (readAllView!=null && readAllProgressDialog!=null) {
            readAllProgressDialog.setVisibility(View.INVISIBLE);
        }
    }

    public TextView getCartCounterTv() { return cartCounterTv; }

    /**
     * Null for right item 4 and for the second constructor.
     */
    public RelativeLayout getRightButtonHolderLayout() {
        return rightButtonHolder;
    }

    public TextView getRightTextBtn() {
        return rightTextBtn;
    }

    /**
     * These search getters return null outside search mode.
     */
    public LinearLayout getSearchBarLayout() {
        return searchBarLayout;
    }

    public String getSearchHint() {
        return searchHint;
    }

    public SearchView getSearchView() {
        return searchView;
    }

    public ImageView getSearchViewIcon() {
        return searchViewIcon;
    }

    public SearchView.SearchAutoComplete getSearchViewTextArea() {
        return searchViewTextArea;
    }

    /**
     * quantityTv exists only after the second constructor; calling this after the first throws a
     * NullPointerException.
     */
    public void setQuantityText(String quantity){
        quantityTv.setText("(" + quantity + ")");
    }

    /**
     * Needs search mode, since searchView and searchViewTextArea are null otherwise. The stored
     * hint is what SearchClickListener passes on, and the fade-in runs each time a hint is set.
     */
    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
        searchView.setQueryHint(searchHint);
        AnimationHelper.fadeIn(searchViewTextArea);
    }
    /**
     * titleTv is null in search mode, so this needs a non-null title or the second constructor.
     */
    public void setTitleText(String title){
        titleTv.setText(title);
    }

    /**
     * Takes either a news-feed list or a catalogue; any other type, null, or an empty list leaves
     * the hint unchanged.
     */
    public void setUpSearchQueryHintText(Object placeholderSource) {
        // Only the first element's type is checked; the loop then scans every element, and each
        // BlockSearch found calls setSearchHint, so with two blocks the second one's placeholder
        // wins and both trigger a fade-in.
        if (placeholderSource instanceof List && ((List)placeholderSource).size()!=0 && ((List)placeholderSource).get(0) instanceof NewsFeedListItem) {
            for (int i=0;i<((List) placeholderSource).size();i++) {
                if (((List)placeholderSource).get(i) instanceof BlockSearch) {
                    setSearchHint(((BlockSearch) ((List)placeholderSource).get(i)).getData().getPlaceholder());
                }
            }
        }
        // A catalogue whose getBlockSearch or getData is null would throw here, since nothing
        // checks for null.
        if (placeholderSource instanceof CategoriesCatalogue) {
            setSearchHint(((CategoriesCatalogue)placeholderSource).getBlockSearch().getData().getPlaceholder());
        }
    }

    /**
     * Shared by the search icon and the text area, so both taps act the same. The stored context
     * must be an AbstractMihaibaoActivity on the start-search path, because of the cast in the
     * tracking call.
     */
    private class SearchClickListener implements OnClickListener {
        private Context context;

        private SearchClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // On the results screen a tap goes back rather than opening a new search screen on top
            // of it.
            if (context instanceof SearchResultsProductActivity) {
                ((SearchResultsProductActivity) context).onBackPressed();
            }
            else {
                // The string comes from the toolbar's own context, not the stored one.
                UserTrackingLogger.getInstance().logIntEvent((AbstractMihaibaoActivity)context, null, -1, getContext().getString(R.string.mihaibao_TrackAction_Goto_Search), false);
                // Passes the current hint as the "searchText" extra; it is null if no hint was
                // set.
                context.startActivity(new Intent(context, SearchActivity.class).putExtra("searchText", getSearchHint()));
            }
        }
    }

}
