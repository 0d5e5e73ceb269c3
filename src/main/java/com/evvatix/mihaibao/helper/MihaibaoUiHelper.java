/*
 * Shared static helpers for the app's screens: random values, font loading, price and title text,
 * quick-filter tabs, animations, touch areas, keyboard control, and launching the Sobot chat. Most
 * methods are independent and only act on the views and context passed in. The one shared state is
 * the static KOL listener: showKolPopup calls bindKolChoiceButtons, which stores the context as
 * that listener and wires the three bubble buttons to it. Several methods cast the given Context
 * to an app activity type, so callers must pass a matching activity.
 */
package com.evvatix.mihaibao.helper;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daasuu.bl.BubbleLayout;
import com.evvatix.mihaibao.MihaibaoApplication;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;
import com.evvatix.mihaibao.controller.activity.DealsActivity;
import com.evvatix.mihaibao.controller.activity.MixMatchActivity;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.customViews.MhbShowHideKolButton;
import com.evvatix.mihaibao.customViews.TabView;
import com.evvatix.mihaibao.model.Brand.BrandSummary;
import com.evvatix.mihaibao.model.Common.TabLayoutTitle;
import com.evvatix.mihaibao.model.Deals.BlockPostDeal;
import com.evvatix.mihaibao.model.GlobalData;
import com.evvatix.mihaibao.model.MixMatch;
import com.evvatix.mihaibao.model.ProductList.ProductList;
import com.evvatix.mihaibao.model.Search.SearchBarMixMatchResult;
import com.evvatix.mihaibao.model.Search.SearchBarProductResult;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.MiscRequest;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MihaibaoUiHelper {
    /**
     * Pool for randomString: 62 characters, made of 26 lowercase letters, 26 uppercase letters and
     * 10 digits.
     */
    static String randomCharset = "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM1234567890";

    /**
     * Returns a value from min to max, both included; for min=1, max=6, Math.random()*6 lies in
     * [0,6), floors to 0..5, and adding 1 gives 1..6.
     */
    public static int randomInt(int min, int max){
        return (int) Math.floor(Math.random() * (max-min+1))+min;
    }


    public static int getScreenHeight(Context mContext) {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Each call builds a new Typeface from the asset file, so callers that reuse a font should
     * keep the result; any name not in the switch falls back to DIN-Regular, and a null name
     * throws because a String switch calls hashCode on it.
     */
    public static Typeface loadTypeface(Context mContext, String fontname) {
        Typeface typeface;
        switch(fontname) {
            case "DIN-Black":
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Black.otf");
                break;
            case "DIN-Bold":
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Bold.otf");
                break;
            case "DINCond-Black":
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCond-Black.otf");
                break;
            case "DINCond-Bold":
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCond-Bold.otf");
                break;
            case "DINCond-Light":
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCond-Light.otf");
                break;
            case "DINCond-Medium":
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCond-Medium.otf");
                break;
            case "DINCond-MediumItalic":
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-MediumItalic.otf");
                break;
            case "DIN-Regular":
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Regular.otf");
                break;
            case "DIN-Medium":
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Medium.otf");
                break;
            case "PingFangSC-Semibold":
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/PingFangSemibold.ttf");
                break;
            case "PingFangSC-Ultralight":
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/PingFangUltraLight.ttf");
                break;
            case "PingFangSC-Heavy":
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/PingFangHeavy.ttf");
                break;
            case "PingFangSC-Light":
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/PingFangLight.ttf");
                break;
            case "PingFangSC-Medium":
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/PingFangMedium.ttf");
                break;
            case "PingFangSC-Regular":
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/PingFangRegular.ttf");
                break;
            case "FZLanTingHei-B":
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZLanTingHei-B.ttf");
                break;
            case "FZLanTingHei-DB":
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZLanTingHei-DB.ttf");
                break;
            case "FZLanTingHei-H":
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZLanTingHei-H.ttf");
                break;

            default:
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Regular.otf");
        }
        return typeface;
    }

    /**
     * Each character is picked independently and uniformly from randomCharset; a length of 0 or
     * less gives an empty string.
     */
    public static String randomString(int length) {
        StringBuilder stringBuilder = new StringBuilder();
        for(int i=0;i<length;i++) {
            stringBuilder.append(randomCharset.charAt((int)Math.floor(Math.random()*randomCharset.length())));
        }
        return stringBuilder.toString();
    }

    /**
     * Joins the keywords with " · " between them, so ["a","b","c"] becomes "a · b · c"; any other
     * object type, or an empty list, gives an empty builder.
     */
    public static StringBuilder joinKeywords(Object mix_match) {
        StringBuilder kw = new StringBuilder();
        if (mix_match instanceof MixMatch) {
            for (int i = 0; i < ((MixMatch)mix_match).getKeywords().size(); i++) {
                kw.append(((MixMatch)mix_match).getKeywords().get(i));
                if (i != ((MixMatch)mix_match).getKeywords().size() - 1) {
                    kw.append(" · ");
                }
            }
        } else if (mix_match instanceof MixMatch.RelatedMmPost) {
            for (int i = 0; i < ((MixMatch.RelatedMmPost)mix_match).getKeywords().size(); i++) {
                kw.append(((MixMatch.RelatedMmPost)mix_match).getKeywords().get(i));
                if (i != ((MixMatch.RelatedMmPost)mix_match).getKeywords().size() - 1) {
                    kw.append(" · ");
                }
            }
        }
        return kw;
    }

    /**
     * Makes the layout visible, then fades the EditText's alpha from 0 to 1 over 300 ms; focus and
     * the optional keyboard wait until the fade ends so the field is not focused while still
     * invisible.
     */
    public static void fadeInAndFocus(final Activity activity, final TextInputLayout txtLayout, final EditText editText, final boolean isShowKeyboard) {
        txtLayout.setVisibility(View.VISIBLE); //show the searchBar
        ObjectAnimator showSearchBarAnim = ObjectAnimator.ofFloat(editText, "alpha", 0f, 1f);
        showSearchBarAnim.setDuration(300).start();
        showSearchBarAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                editText.requestFocus();
                if(isShowKeyboard) {
                    MihaibaoUiHelper.showKeyboard(activity);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
    /**
     * Implemented by the activity hosting the KOL bubble; kolOption is 1, 2 or 3 for the red, blue
     * and gray buttons.
     */
    public interface KolOptionListener {
        void onKolOptionSelected(final int pos, final int kolPos, final int kolOption);
    }

    /**
     * Shared by all bubbles; each bindKolChoiceButtons call overwrites it with the current
     * context.
     */
    private static KolOptionListener kolOptionListener;

    /**
     * The context must implement KolOptionListener or the cast throws ClassCastException. Each
     * choice reports its option, closes the popup and clicks the trigger button, which flips its
     * toggle back to match the closed bubble.
     */
    private static void bindKolChoiceButtons(final Context mContext, final int pos, final int kolPos, final BubbleLayout kolShowDialog, final PopupWindow kolShowDialogPopupWindow, final MhbShowHideKolButton select_option_btn) {
        kolOptionListener = (KolOptionListener)mContext;

        Button newsFeedKolShowDialogRedBtn = (Button) kolShowDialog.findViewById(R.id.newsFeedKolShowDialogRedBtn);
        Button newsFeedKolShowDialogBlueBtn = (Button) kolShowDialog.findViewById(R.id.newsFeedKolShowDialogBlueBtn);
        Button newsFeedKolShowDialogGrayBtn = (Button) kolShowDialog.findViewById(R.id.newsFeedKolShowDialogGrayBtn);
        newsFeedKolShowDialogRedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kolOptionListener.onKolOptionSelected(pos, kolPos, 1);
                kolShowDialogPopupWindow.dismiss();
                select_option_btn.performClick();
            }
        });
        newsFeedKolShowDialogBlueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kolOptionListener.onKolOptionSelected(pos, kolPos, 2);
                kolShowDialogPopupWindow.dismiss();
                select_option_btn.performClick();
            }
        });
        newsFeedKolShowDialogGrayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kolOptionListener.onKolOptionSelected(pos, kolPos, 3);
                kolShowDialogPopupWindow.dismiss();
                select_option_btn.performClick();
            }
        });
    }
    /**
     * Shows the bubble in two passes because its height is unknown before layout. The first
     * showAtLocation puts it invisibly at the button so it gets measured; the layout listener then
     * dismisses it, installs the dismiss handler, and shows it again, visible, at y = button top
     * minus bubble height. Example: button at y=800 and a measured bubble of 200 px puts the
     * bubble at y=600.
     */
    public static void showKolPopup(final Context mContext, final int pos, final View button, final int kolPos, final BubbleLayout kolShowDialog, final PopupWindow kolShowDialogPopupWindow) {
        // Not logged in means redirectToLogin handles the redirect and no bubble is shown.
        if(UserHelper.redirectToLogin((AbstractMihaibaoActivity)mContext,false)) {
            return;
        }
        if (((MhbShowHideKolButton) button).isToggled()) {
            ((MhbShowHideKolButton) button).applySelectedStyle();

            //bind form choice buttons
            bindKolChoiceButtons(mContext, pos, kolPos, kolShowDialog, kolShowDialogPopupWindow, (MhbShowHideKolButton) button);

            final int[] buttonLocation = new int[2];
            button.getLocationInWindow(buttonLocation); //relative to the window

            kolShowDialog.setVisibility(View.INVISIBLE);

            // The bubble height may still be 0 here, so this placement is only provisional.
            kolShowDialogPopupWindow.showAtLocation(button, Gravity.NO_GRAVITY, buttonLocation[0], buttonLocation[1] - kolShowDialog.getHeight());

            kolShowDialog.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layout passes that run before measuring are ignored, and the listener stays
                    // registered until one reports a real height.
                    if (kolShowDialog.getHeight()==0) { //wait until the bubble has been measured
                        return ;
                    }

                    // Make sure to always call dismiss popup first
                    kolShowDialogPopupWindow.dismiss();

                    //when dismiss clicked by user
                    kolShowDialogPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
                        @Override
                        public void onDismiss() {
                            ((MhbShowHideKolButton) button).applyUnselectedStyle();

                            // Replace this listener with an empty one so it only runs once
                            kolShowDialogPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
                                @Override
                                public void onDismiss() {

                                }
                            });
                        }
                    });

                    kolShowDialog.setVisibility(View.VISIBLE);

                    // show again above the button now that the bubble height is known
                    kolShowDialogPopupWindow.showAtLocation(button, Gravity.NO_GRAVITY, buttonLocation[0], buttonLocation[1] - kolShowDialog.getHeight());

                    // Removed only after the real show, so the repositioning happens once per
                    // popup opening.
                    kolShowDialog.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            // bubble is shown, so this click closes it
            kolShowDialogPopupWindow.dismiss();
        }
    }

    public static void applyDisabledStyle(Context mContext, TextView btnView) {
        btnView.setBackgroundColor(mContext.getResources().getColor(R.color.colorSizeTableSomeViewGray));
        btnView.setTextColor(mContext.getResources().getColor(R.color.colorSilverTwo));
    }

    /**
     * A background of -1 means no drawable resource, so the pressed blue color is used instead.
     */
    public static void applyBackground(Context mContext, TextView selfView, int background) {
        if (background != -1) {
            selfView.setBackgroundResource(background);
        } else {
            selfView.setBackgroundColor(mContext.getResources().getColor(R.color.colorBluePressed));
        }
    }

    /**
     * Sets a custom TabView on tabs that must already exist. Tab i gets the name or text and the
     * color of the i-th quick-filter entry of whichever supported type is passed. getTabAt returns
     * null past the tab count, so the tab layout needs at least as many tabs as entries.
     * Mix-and-match search results have no color and pass an empty string. Other types leave the
     * tabs unchanged.
     */
    public static void addQuickFilterTabs(Context mContext, Object objToRender, TabLayout tabs) {
        if (objToRender instanceof BrandSummary) {
            for (int i = 0; i < ((BrandSummary)objToRender).getQuickFilter().size(); i++) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                tab.setCustomView(new TabView(mContext, ((BrandSummary) objToRender).getQuickFilter().get(i).getName(), ((BrandSummary) objToRender).getQuickFilter().get(i).getColor()));
            }
        } else if (objToRender instanceof ProductList) {
            for (int i = 0; i < ((ProductList) objToRender).getFilter().getQuickFilter().getData().size(); i++) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                tab.setCustomView(new TabView(mContext, ((ProductList) objToRender).getFilter().getQuickFilter().getData().get(i).getText(), ((ProductList) objToRender).getFilter().getQuickFilter().getData().get(i).getColor()));
            }
        } else if (objToRender instanceof TabLayoutTitle) {
            for (int i = 0; i < ((TabLayoutTitle)objToRender).getTabLayoutTitles().size(); i++) {
                TabLayout.Tab tab = tabs.getTabAt(i); //A TabView to set a custom title and tab color
                tab.setCustomView(new TabView(mContext, ((TabLayoutTitle) objToRender).getTabLayoutTitles().get(i).getTitle(), ((TabLayoutTitle) objToRender).getTabLayoutTitles().get(i).getColor()));
            }
        } else if (objToRender instanceof SearchBarProductResult) {
            for (int i = 0; i < ((SearchBarProductResult) objToRender).getFilter().getQuickFilter().getData().size(); i++) {
                TabLayout.Tab tab = tabs.getTabAt(i); //A TabView to set a custom title and tab color
                tab.setCustomView(new TabView(mContext, ((SearchBarProductResult) objToRender).getFilter().getQuickFilter().getData().get(i).getText(), ((SearchBarProductResult) objToRender).getFilter().getQuickFilter().getData().get(i).getColor()));
            }
        } else if (objToRender instanceof SearchBarMixMatchResult) {
            for (int i = 0; i < ((SearchBarMixMatchResult) objToRender).getFilter().getQuickFilter().getData().size(); i++) {
                TabLayout.Tab tab = tabs.getTabAt(i); //A TabView to set a custom title and tab color
                tab.setCustomView(new TabView(mContext, ((SearchBarMixMatchResult) objToRender).getFilter().getQuickFilter().getData().get(i).getText(), ""));
            }
        }
    }

    /**
     * currentPrice must be non-null because startsWith is called on it. Example: original "199"
     * and current "99" show a struck-through "￥199" beside "￥99" in watermelon red. Equal or null
     * originals hide the original and show the current price in black.
     */
    public static void bindPriceText(final Context mContext, String originalPrice, String currentPrice, TextView originalTV, TextView currentTV) {
        if (originalTV.getVisibility() == View.GONE) {
            originalTV.setVisibility(View.VISIBLE);
        }

        // Reset every time because views may be recycled from a row that last showed the black
        // equal-price style.
        currentTV.setTextColor(mContext.getResources().getColor(R.color.colorWatermelon)); //set the text color as default

        if (originalPrice == null || originalPrice.equals(currentPrice)) {
            //hide original Price TV
            originalTV.setVisibility(View.GONE);
            //the text color of currentTV will be black, not the default color
            currentTV.setTextColor(mContext.getResources().getColor(R.color.colorBlack));

        } else { //originalPrice != null && originalPrice != currentPrice
            originalTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG); //to draw the line through text
            if (!originalPrice.startsWith("￥")) {
                originalTV.setText("￥"+originalPrice);
            } else {
                originalTV.setText(originalPrice);
            }
        }
        if (!currentPrice.startsWith("￥")) {
            currentTV.setText("￥"+currentPrice);
        } else {
            currentTV.setText(currentPrice);
        }
        // In these two activities the row fits about 9 characters. "￥1999" plus "￥1299" is 10
        // characters, so the original price is hidden. "￥199" plus "￥99" is 7, so it stays.
        if ((mContext instanceof MixMatchActivity || mContext instanceof DealsActivity) && (originalTV.getText().length() + currentTV.getText().length() > 9)) { // for width 9 character limitation
            originalTV.setVisibility(View.GONE);
        }
    }

    //set the viewerTitle's color and size
    public static void setViewerTitles(final Context mContext, final List<BlockPostDeal.ViewerTitle> viewerTitles, final TextView viewerTitleText) {
        // Each title becomes one font tag with its own color and size. For example a color of
        // #ff0000, a size of 14 and the title "Hot" give <font color=#ff0000 size=14>Hot</font>.
        // The overall text size is then set in pixels from the dimension resource. A null list
        // leaves the view unchanged.
        if(viewerTitles != null) {
            StringBuilder html = new StringBuilder();
            for (int i = 0; i < viewerTitles.size(); i++) {
                html.append("<font color=" + viewerTitles.get(i).getFontColor() + " "+"size=" +viewerTitles.get(i).getFontSize() +">");
                html.append(viewerTitles.get(i).getTitle());
                html.append("</font>");
            }
            viewerTitleText.setText(Html.fromHtml(html.toString()));
            viewerTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_important));
        }
    }

    /**
     * The context must be an AbstractMihaibaoActivity because its class name is sent as custom
     * info.
     */
    public static void startSobotChat(Context context, Map dataToSend) {
        Information info = new Information();
        info.setSysNum("YOUR_SOBOT_SYS_NUM");
        info.setUid(UserHelper.getUid());
        info.setArtificialIntelligence(false);
        info.setArtificialIntelligenceNum(0);
        info.setUseVoice(true);
        info.setInitModeType(-1);

        Map<String,String> customInfo = new HashMap<>();
        customInfo.put("Sobot called from: ",
                ((AbstractMihaibaoActivity)context).getClass().getSimpleName());
        customInfo.put("Device Name: ", DeviceUtils.getDeviceName());
        customInfo.put("Device Code: ", MihaibaoApplication.deviceCode);
        customInfo.put("App version: ", MihaibaoApplication.getAppVersion());
        // Added after the default fields, so a caller entry with the same key replaces the default
        // value.
        if (dataToSend != null) {
            customInfo.putAll(dataToSend);
        }

        info.setCustomInfo(customInfo);

        SobotApi.startSobotChat(context, info);
    }

    /**
     * topView gets the solid color and topGradient gets a new GradientDrawable built from the
     * color array in the given orientation.
     */
    public static void applyGradient(GradientDrawable.Orientation orientation, int defaultGradientColor, int[] gradientColors, final View topView, final View topGradient) {
        topView.setBackgroundColor(defaultGradientColor);
        topGradient.setBackground(new GradientDrawable(orientation, gradientColors));
    }

    /**
     * Wraps around: with 3 pages, moving on from index 2 returns to index 0.
     */
    public static void advancePage(ViewPager mViewPager, FragmentPagerAdapter adapter) {
        if (mViewPager.getCurrentItem() == adapter.getCount() - 1) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1);
        }
    }

    /**
     * Turns the view once per second around its own center, without end. The linear interpolator
     * keeps the speed even, so there is no slowdown where each turn restarts.
     */
    public static void startSpinning(View target) {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(1000);
        target.startAnimation(rotate);
    }

    /**
     * Posting defers the work until the target has been laid out, so getHitRect returns real
     * bounds. Those bounds are in the coordinates of the target's parent, which is what
     * TouchDelegate expects of the view it is set on, so button is expected to be that parent.
     * Each side grows by 50 px.
     */
    public static void expandTouchArea(final View button, final View target) {
        button.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                target.getHitRect(bounds);
                bounds.top -= 50;
                bounds.left -= 50;
                bounds.right += 50;
                bounds.bottom += 50;

                button.setTouchDelegate(new TouchDelegate(bounds, target));
            }
        });
    }

    /**
     * Zero hides the counter, and any other value, negative ones included, is passed through to be
     * shown.
     */
    public static void showNotificationCount(CustomToolbar toolbar, int numNotification) {
        if (numNotification == 0) {
            toolbar.hideNotificationCounter();
        } else {
            toolbar.setNotificationCount(numNotification);
        }

    }

    public static void registerTalkingDataEvent(String eventCategory) {
        if (!MihaibaoUiHelper.isAnalyticsDisabled()) {
            TalkingDataAppCpa.onRegister(eventCategory);
        }
    }

    /**
     * Both result handlers are empty, so the caller gets no signal of success or failure. The
     * request is skipped when the caller reports that the data already exists.
     */
    public static void fetchGlobalData(boolean hasGlobalData, final AbstractMihaibaoActivity activity, CustomToolbar toolbar) {
        // fetch global info into preference if it's not available yet
        if (!hasGlobalData) {
            new MiscRequest(activity, toolbar).fetchGlobalData (new CustomRequest.ResultHandler<GlobalData>() {
                @Override
                public void onSuccess(GlobalData result) {

                }

                @Override
                public void onError(String errorMessage) {

                }
            });
        }
    }

    /**
     * Returns false after finishing the activity when the user is logged out, and true when the
     * caller may continue.
     */
    public static boolean finishIfLoggedOut(Activity activity) {
        if (UserHelper.redirectToLogin(activity,true)) {
            activity.finish();
            return false;
        }
        return true;
    }

    public static int getScreenWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Retries with a leading # when parsing throws IllegalArgumentException, so "ff0000" becomes
     * "#ff0000". Other exceptions, such as a NullPointerException, give transparent. The retry
     * itself is not caught.
     */
    public static int parseColorSafe(String color) {
        int result;
        try {
            result = Color.parseColor(color);
        } catch (Exception e) {
            if (e instanceof IllegalArgumentException) { //lack of #
                result = Color.parseColor("#"+color);
            } else {
                result = Color.parseColor("#00000000"); //transparent
            }
        }
        return result;
    }

    /**
     * Builds a query suffix to append to an image URL, so width 200 and height 300 give
     * "?imageView2/3/w/200/h/300".
     */
    public static String buildThumbnailUrl(int width, int height) {
        return  "?imageView2/3/w/" + width + "/h/" + height;
    }

    public static void showKeyboard(Activity mContext) {
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state rather than only showing it, so calling it
        // while the keyboard is already up can hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hideKeyboard(Activity mContext) {
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the focused view's window token, so with no focused view this does nothing.
        if (mContext.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(),0);
        }
    }

    /**
     * Returns false, so the analytics branches in this file and in UserTrackingLogger always run.
     */
    public static boolean isAnalyticsDisabled() {
        return false;

    }

}
