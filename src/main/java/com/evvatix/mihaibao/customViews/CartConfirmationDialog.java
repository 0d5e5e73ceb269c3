/*
 * Builds, in code, a checkout dialog over a cart. Four stacked column strips (address, promotion
 * codes, coupons and a coin switch, top to bottom) sit above a full-width confirm button, and
 * tapping a strip slides open a detail panel beneath it. The constructor builds every view, then
 * bindAddressForm fetches the saved address and, on success, reveals the strips and slides them
 * in. expandColumn and collapseColumn move every strip and panel through animateColumn, and share
 * state with it: the columns list, totalHeight, expanded, hasSelection, selectedView and the
 * animating flag that drops taps mid-transition. The host context must implement
 * CoinToggleListener, and public setters let it push a new cart, coupon, coin message or address
 * into the labels, several of them closing the open column through clickSelected.
 */
package com.evvatix.mihaibao.customViews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.cart.CouponAdapter;
import com.evvatix.mihaibao.adapters.cart.PromotionCodeAdapter;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;
import com.evvatix.mihaibao.controller.activity.LolicoinsActivity;
import com.evvatix.mihaibao.controller.fragments.NewPromotionCodeFragment;
import com.evvatix.mihaibao.helper.AddressHelper;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.helper.UserTrackingLogger;
import com.evvatix.mihaibao.model.Addresses;
import com.evvatix.mihaibao.model.Cart.CartItems;
import com.evvatix.mihaibao.model.PromotionCode.NewPromotionCode;
import com.evvatix.mihaibao.model.PromotionCode.PromotionCode;
import com.evvatix.mihaibao.request.CustomRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The context is cast to Activity, AbstractMihaibaoActivity and CoinToggleListener in different
 * places, so the host must be all three.
 */
public class CartConfirmationDialog extends Dialog {
    /**
     * Pixel paddings read once by loadDimens before any view is built; left and right share
     * padding10, top and bottom share padding15.
     */
    private int leftPadding;
    private int topPadding;
    private int rightPadding;
    private int bottomPadding;
    /**
     * Shared by every column: every strip and detail panel is laid out ABOVE its id, so it must
     * exist before addColumn runs, and its text and click handler are rewritten by showTotal,
     * setConfirmText and updateConfirmButton.
     */
    private Button confirmButton;
    /**
     * Overwritten by each list column built, so it ends up pointing at the last one; label lookups
     * go through ColumnHolder instead.
     */
    private TextView rightLabel;
    /**
     * Overwritten by every list or coin column built; lookups by tag go through
     * ColumnHolder.getLeftLabel instead.
     */
    private TextView leftLabel;
    private TextView nameText;
    private TextView addressText;
    /**
     * Only the coin column creates it; resetCoinSwitch and the pre-check in addColumn touch it
     * directly.
     */
    private Switch coinSwitch;
    private Context context;
    /**
     * Sum of the four strip heights, grown by one layout listener per strip the first time that
     * strip measures non-zero. expandColumn and collapseColumn start their offset arithmetic from
     * it, so it only covers all strips once every strip has laid out.
     */
    private int totalHeight;
    /**
     * The strip currently expanded; set in expandColumn, cleared in collapseColumn, and replayed
     * by clickSelected to close it.
     */
    private View selectedView;
    /**
     * Read by confirmClickListener before checkout; set by the fetch in bindAddressForm, by
     * setAddresses and by a successful save in AddressSubmitListener.
     */
    private Addresses currentAddress;
    private PromotionCodeAdapter cartAdapter;
    private CouponAdapter couponAdapter;
    private RelativeLayout rootLayout;
    private CartItems cartItems;
    private AddressSubmitListener addressClickListener;
    /**
     * Sent to UserHelper.checkout; replaced by setCouponCode.
     */
    private String couponCode = "";
    /**
     * True while a column transition runs; the open, close and back handlers do nothing while it
     * is set. Set and cleared by HideAnimatorListener, animatingFlagListener and the back-press
     * listener.
     */
    private boolean animating = false;
    /**
     * Number shown in the promotion column's right label; updateCount recomputes it or adds one.
     */
    private int discountCount;
    /**
     * One ColumnHolder per strip. Strips are added bottom-up, and the list is reversed when the
     * last one is added, so index 0 is the topmost (address) strip; expandColumn and
     * collapseColumn depend on that order because they subtract each strip's height from
     * totalHeight as they walk down.
     */
    private ArrayList<ColumnHolder> columns = new ArrayList<>();
    /**
     * Chooses which listener setColumnClickListener attaches: open while false, close while true.
     */
    private boolean expanded = false;
    /**
     * -1 until the first strip is added; each new strip is anchored ABOVE the id stored here,
     * which stacks strips upward from the confirm button.
     */
    private int lastColumnId = -1;
    /**
     * True from expandColumn to collapseColumn. While set, updateConfirmButton reads the panel
     * tag, HideAnimatorListener leaves panels visible, and onBackPressed first closes the open
     * column.
     */
    private boolean hasSelection = false;
    private boolean pendingFlag = false;
    /**
     * The host context cast in the constructor; receives every user change of the coin switch.
     */
    private CoinToggleListener listener;

    /**
     * Installed on every strip at build time and again whenever nothing is expanded; a tap during
     * a transition is dropped.
     */
    private View.OnClickListener openColumnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!animating) {
                expandColumn(v);
            }
        }
    };

    /**
     * Checkout needs at least one selected cart item and a current address whose name, address and
     * phone are all non-null; failing either check shows a short toast and nothing is sent.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (UserHelper.hasSelectedItems(cartItems)) {
                if (currentAddress != null && currentAddress.getName() != null && currentAddress.getAddress() != null && currentAddress.getPhone() != null) {
                    UserHelper.checkout(cartItems, (AbstractMihaibaoActivity) context, couponCode);
                } else {
                    Toast.makeText(context, "请填写收货地址", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "还没有选择商品呢", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Installed on all strips while one is expanded, so a tap on any strip calls collapseColumn
     * with the tapped strip as reference.
     */
    private View.OnClickListener closeColumnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!animating) {
                collapseColumn(v);
            }
        }
    };

    /**
     * Forwards user toggles to the host; resetCoinSwitch swaps it out so a programmatic uncheck is
     * not forwarded.
     */
    private CompoundButton.OnCheckedChangeListener coinSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            listener.onCoinToggled(b);
        }
    };

    /**
     * Installed only for the duration of resetCoinSwitch's setChecked call.
     */
    private CompoundButton.OnCheckedChangeListener noopCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {}
    };

    /**
     * Builds the whole view tree and shows the dialog at once. The confirm button goes first
     * because every strip anchors to it, then strips are added bottom-up: coin (usage 2), coupon
     * (usage 1, list 2), promotion (usage 1, list 1) and address (usage 0), whose isDefault flag
     * finishes the stack. Strips stay invisible until the address fetch started by bindAddressForm
     * succeeds.
     */
    public CartConfirmationDialog(Context context, int theme, CartItems cartItems) {
        super(context, theme);
        this.context = context;
        this.cartItems = cartItems;
        // Starting value for the promotion count label; updateCount keeps it current afterwards.
        this.discountCount = cartItems.getDiscounts().size();
        // Throws ClassCastException when the context does not implement CoinToggleListener.
        this.listener = (CoinToggleListener) context;
        loadDimens(context);
        rootLayout = new RelativeLayout(context);
        rootLayout.setId(View.generateViewId());
        rootLayout.setGravity(Gravity.BOTTOM);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        setContentView(rootLayout);
        // A tap that lands on the root itself, outside the strips and button, runs the same
        // animated exit as the back key.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        addConfirmButton(context, rootLayout);
        addColumn(context, rootLayout, "", "", 2, -1, false);
        addColumn(context, rootLayout, "", "", 1, 2, false);
        addColumn(context, rootLayout, "", "", 1, 1, false);
        addColumn(context, rootLayout, "", "", 0, 0, true);
        // Label setup comes after every column exists, because both helpers find their column by
        // panel tag in the columns list.
        showAppliedPromo(cartItems);
        showCoinTotal(cartItems);
        // Resize mode lets the window shrink when the keyboard opens for the address form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        show();
    }

    /**
     * Builds, starts and returns an AnimatorSet that moves a strip, and for most modes its panel,
     * along translationY. initialPos is the travel distance in pixels; scrollByValue is only read
     * by modes 6 and 7 as the panel's own distance. Modes pair up: 0 enters and 1 leaves with a
     * background fade, 3 pushes down and 2 returns, 4 pushes up and 5 returns, 6 opens the chosen
     * strip and 7 closes it. Any other mode starts an empty set.
     */
    private AnimatorSet animateColumn(Context context, View columnView, int initialPos, int scrollByValue, View detailView, int animationMode) {
        // Entrance and exit make a hidden strip visible first so the slide can be seen.
        if (columnView.getVisibility() == View.INVISIBLE) {
            columnView.setVisibility(View.VISIBLE);
        }
        ObjectAnimator animateRightLabel = null;
        // Looked up by tag; the coin strip has no view with this tag, so there it is null.
        ImageView arrowImageView = (ImageView) columnView.findViewWithTag("arrowIv");
        AnimatorSet transitionSet = new AnimatorSet();
        switch (animationMode) {
            // Entrance: the strip starts initialPos pixels below its place and decelerates into it
            // over 400 ms while the root background fades in; the hide listener then hides the
            // panel, since nothing is selected yet.
            case 0:
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(columnView, "translationY", initialPos, 0);
                animator3.setDuration(400);
                animator3.setInterpolator(new DecelerateInterpolator());
                transitionSet.play(animator3).with(AnimationHelper.fadeInBackground(context, rootLayout));
                transitionSet.addListener(new HideAnimatorListener(detailView, columnView));
                break;
            // Exit used by onBackPressed: the strip slides down by initialPos in 200 ms with
            // acceleration while the background fades out. Only the flag listener is added, so
            // panels keep their current visibility.
            case 1:
                ObjectAnimator translateColumn1 = ObjectAnimator.ofFloat(columnView, "translationY", 0, initialPos);
                translateColumn1.setDuration(200);
                translateColumn1.setInterpolator(new AccelerateInterpolator());
                transitionSet.play(translateColumn1).with(AnimationHelper.fadeOutBackground(context, rootLayout));
                transitionSet.addListener(animatingFlagListener);
                break;

            // Undo of mode 3: strip and panel return from initialPos below to their resting place.
            case 2:
                ObjectAnimator animator = ObjectAnimator.ofFloat(columnView, "translationY", initialPos, 0);
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(detailView, "translationY", initialPos, 0);
                animator.setDuration(300);
                animator.setInterpolator(new DecelerateInterpolator());
                animator1.setDuration(300);
                animator1.setInterpolator(new DecelerateInterpolator());
                transitionSet.addListener(new HideAnimatorListener(detailView, columnView));
                transitionSet.play(animator).with(animator1);
                break;

            // Pushes a strip below the chosen one, together with its panel, down by initialPos;
            // expandColumn passes the height of that strip plus every strip under it.
            case 3:
                ObjectAnimator translateColumn = ObjectAnimator.ofFloat(columnView, "translationY", 0, initialPos);
                ObjectAnimator translateDetail = ObjectAnimator.ofFloat(detailView, "translationY", 0, initialPos);
                translateColumn.setDuration(300);
                translateColumn.setInterpolator(new DecelerateInterpolator());
                translateDetail.setDuration(300);
                translateDetail.setInterpolator(new DecelerateInterpolator());
                transitionSet.addListener(new HideAnimatorListener(detailView, columnView));
                transitionSet.play(translateColumn).with(translateDetail);
                break;

            // Pushes a strip above the chosen one up by initialPos; expandColumn passes screen
            // height minus the remaining stack height, for example 1920 - 400 = 1520 px.
            case 4:
                ObjectAnimator animatorForward = ObjectAnimator.ofFloat(columnView, "translationY", 0, -initialPos);
                ObjectAnimator animatorForwardDetail = ObjectAnimator.ofFloat(detailView, "translationY", 0, -initialPos);
                animatorForward.setDuration(300);
                animatorForward.setInterpolator(new DecelerateInterpolator());
                animatorForwardDetail.setDuration(300);
                animatorForwardDetail.setInterpolator(new DecelerateInterpolator());
                transitionSet.addListener(new HideAnimatorListener(detailView, columnView));
                transitionSet.play(animatorForward).with(animatorForwardDetail);
                break;

            // Undo of mode 4: strip and panel come back down from -initialPos to rest.
            case 5:
                ObjectAnimator animator1Reverse = ObjectAnimator.ofFloat(columnView, "translationY", -initialPos, 0);
                ObjectAnimator animatorDetailReverse = ObjectAnimator.ofFloat(detailView, "translationY", -initialPos, 0);
                animator1Reverse.setDuration(300);
                animator1Reverse.setInterpolator(new DecelerateInterpolator());
                animatorDetailReverse.setDuration(300);
                animatorDetailReverse.setInterpolator(new DecelerateInterpolator());
                transitionSet.addListener(new HideAnimatorListener(detailView, columnView));
                transitionSet.play(animator1Reverse).with(animatorDetailReverse);
                break;

            // Open: the chosen strip rises by initialPos while its panel rises from scrollByValue
            // into place, the right label fades out and the arrow turns from 0 to 90 degrees. The
            // fade and rotation have no duration set, so they use the animator default.
            case 6:
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(columnView, "translationY", 0, -initialPos);
                ObjectAnimator animator3_1 = ObjectAnimator.ofFloat(detailView, "translationY", scrollByValue, 0);
                animator2.setDuration(300);
                animator2.setInterpolator(new DecelerateInterpolator());
                animator3_1.setDuration(300);
                animator3_1.setInterpolator(new DecelerateInterpolator());
                transitionSet.addListener(new HideAnimatorListener(detailView, columnView));
                TextView rightLabel = (TextView) columnView.findViewWithTag("rightText");
                ObjectAnimator animateLabel = null;
                // The address strip has no right label, so its fade is skipped.
                if (rightLabel != null) {
                    animateLabel = ObjectAnimator.ofFloat(rightLabel, View.ALPHA, 1f, 0f);
                }
                ObjectAnimator animator4_1 = ObjectAnimator.ofFloat(arrowImageView, View.ROTATION, 0f, 90f);
                transitionSet.play(animator2).with(animator3_1);
                if (animateLabel != null) {
                    transitionSet.play(animator3_1).with(animateLabel);
                }
                // Added with no ordering link, so the arrow turn starts together with the rest of
                // the set.
                transitionSet.play(animator4_1);
                break;

            // Close: the reverse of mode 6, returning the strip to rest, pushing the panel back
            // down by scrollByValue, fading the right label in and turning the arrow back to 0.
            case 7:
                ObjectAnimator animator1_4BackMid = ObjectAnimator.ofFloat(columnView, "translationY", -initialPos, 0);
                ObjectAnimator animator2BackMid = ObjectAnimator.ofFloat(detailView, "translationY", 0, scrollByValue);
                animator1_4BackMid.setDuration(300);
                animator1_4BackMid.setInterpolator(new DecelerateInterpolator());
                animator2BackMid.setDuration(300);
                animator2BackMid.setInterpolator(new DecelerateInterpolator());
                transitionSet.addListener(new HideAnimatorListener(detailView, columnView));
                TextView rightLabelBackMid = (TextView) columnView.findViewWithTag("rightText");
                if (rightLabelBackMid != null) {
                    animateRightLabel = ObjectAnimator.ofFloat(rightLabelBackMid, View.ALPHA, 0f, 1f);
                }
                ObjectAnimator animator3BackMid = ObjectAnimator.ofFloat(arrowImageView, View.ROTATION, 90f, 0f);
                transitionSet.play(animator1_4BackMid).with(animator2BackMid);
                if (animateRightLabel != null) {
                    transitionSet.play(animator2BackMid).with(animateRightLabel);
                }
                transitionSet.play(animator3BackMid);
                break;
        }
        // The set is already running when returned, so callers only add behaviour for later events
        // such as its end.
        transitionSet.start();
        return transitionSet;
    }

    /**
     * Dimension values are truncated to whole pixels.
     */
    private void loadDimens(Context context) {
        this.leftPadding = (int) context.getResources().getDimension(R.dimen.padding10);
        this.topPadding = (int) context.getResources().getDimension(R.dimen.padding15);
        this.rightPadding = (int) context.getResources().getDimension(R.dimen.padding10);
        this.bottomPadding = (int) context.getResources().getDimension(R.dimen.padding15);
    }

    /**
     * Adds the full-width confirm button pinned to the root bottom at toolbar height, plus a 500
     * px spacer laid out below it. updateConfirmButton runs while hasSelection is still false, so
     * it only attaches confirmClickListener and never reads the button's tag, which is never set.
     */
    private void addConfirmButton(Context context, RelativeLayout rootLayout) {
        confirmButton = new Button(context);
        confirmButton.setId(View.generateViewId());
        int screenWidth = MihaibaoUiHelper.getScreenWidth(context);
        float bottomToolbarHeight = context.getResources().getDimension(R.dimen.bottom_toolbar_height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, (int) bottomToolbarHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Replaced by showTotal once the address column, the last one, is added.
        confirmButton.setText("some text");
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextColor(context.getResources().getColor(R.color.colorWhite));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_important));
        confirmButton.setBackgroundResource(R.drawable.button_click_selector_blue);
        confirmButton.setLayoutParams(layoutParams);
        rootLayout.addView(confirmButton);
        RelativeLayout spacer = new RelativeLayout(context);
        RelativeLayout.LayoutParams spacingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 500);
        spacingParams.addRule(RelativeLayout.BELOW, confirmButton.getId());
        spacer.setLayoutParams(spacingParams);
        rootLayout.addView(spacer);
        updateConfirmButton(confirmButton);
    }

    /**
     * Builds one strip (topLayout) plus a hidden panel added straight to the root, and registers
     * them as a ColumnHolder. usage picks the kind: 1 a list column, 0 the address form, 2 the
     * coin switch; for usage 1, reverseAnim picks the list (1 promotion codes, 2 coupons) and
     * becomes the panel tag, while address gets 0 and coin -1. leftLabelText seeds the left label
     * for usages 1 and 2, rightLabelText only for usage 1.
     */
    private void addColumn(Context context, RelativeLayout rootLayout, String leftLabelText, String rightLabelText, int usage, int reverseAnim, boolean isDefault) {
        final RelativeLayout topLayout = new RelativeLayout(context);
        topLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        topLayout.setId(View.generateViewId());
        // Lets children draw outside the strip's bounds.
        topLayout.setClipChildren(false);
        topLayout.setClipToPadding(false);
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The first strip sits on the confirm button; each later one sits on the strip added
        // before it.
        if (this.lastColumnId == -1) {
            topLayoutParams.addRule(RelativeLayout.ABOVE, confirmButton.getId());
        } else {
            topLayoutParams.addRule(RelativeLayout.ABOVE, lastColumnId);
        }
        topLayout.setLayoutParams(topLayoutParams);
        topLayout.setOnClickListener(this.openColumnListener);
        lastColumnId = topLayout.getId();
        // Adds this strip's height to totalHeight on the first layout pass that gives it a
        // non-zero height, then unregisters so later passes do not count it again.
        topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (topLayout.getHeight() != 0) {
                    totalHeight = totalHeight + topLayout.getHeight();
                    DebugLogger.getInstance().logDebug("CartConfirmationDialog", "onGlobalLayout: " + totalHeight);
                    topLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // List column: left label, arrow at the end, right label beside the arrow, then a
        // one-pixel divider.
        if (usage == 1) {
            leftLabel = new TextView(context);
            leftLabel.setId(View.generateViewId());
            // Tag found by ColumnHolder.getLeftLabel.
            leftLabel.setTag("leftText");
            leftLabel.setText(leftLabelText);
            leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_less_important));
            RelativeLayout.LayoutParams leftLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            leftLabelParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            leftLabel.setPadding(this.leftPadding, this.topPadding, 0, this.bottomPadding);
            leftLabel.setLayoutParams(leftLabelParams);
            topLayout.addView(leftLabel);
            ImageView iconImageView = new ImageView(context);
            iconImageView.setId(View.generateViewId());
            // Tag found by animateColumn for the arrow rotation.
            iconImageView.setTag("arrowIv");
            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            iconImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.img_btn_bglight_goto_grey_n));
            imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            iconImageView.setPadding((int) context.getResources().getDimension(R.dimen.padding5), this.topPadding, this.rightPadding + 15, this.bottomPadding);
            iconImageView.setLayoutParams(imageLayoutParams);
            topLayout.addView(iconImageView);
            rightLabel = new TextView(context);
            rightLabel.setId(View.generateViewId());
            // Tag found by ColumnHolder.getRightLabel and by the label fade in modes 6 and 7.
            rightLabel.setTag("rightText");
            rightLabel.setText(rightLabelText);
            rightLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_less_important));
            rightLabel.setTextColor(context.getResources().getColor(R.color.colorBrightCyan));
            RelativeLayout.LayoutParams rightLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rightLabelParams.addRule(RelativeLayout.LEFT_OF, iconImageView.getId());
            rightLabel.setPadding(0, this.topPadding, 0, this.bottomPadding);
            rightLabel.setLayoutParams(rightLabelParams);
            topLayout.addView(rightLabel);
            RelativeLayout divider1 = new RelativeLayout(context);
            divider1.setId(View.generateViewId());
            divider1.setBackgroundColor(context.getResources().getColor(R.color.colorCartConfirmationDivider));
            RelativeLayout.LayoutParams divider1LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
            divider1LayoutParams.addRule(RelativeLayout.BELOW, rightLabel.getId());
            divider1.setLayoutParams(divider1LayoutParams);
            topLayout.addView(divider1);

            // Panel for this list: a sibling of the strips in the root, anchored above the confirm
            // button and hidden until its strip opens.
            RelativeLayout bottomLayout = new RelativeLayout(context);
            bottomLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
            bottomLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bottomLayoutParams.addRule(RelativeLayout.ABOVE, confirmButton.getId());
            bottomLayout.setLayoutParams(bottomLayoutParams);
            bottomLayout.setVisibility(RelativeLayout.INVISIBLE);
            rootLayout.addView(bottomLayout);
            // Promotion panel: an add-code row pinned to the panel bottom, with the
            // PromotionCodeAdapter list above it.
            if (reverseAnim == 1) {
                RelativeLayout addPromoCodeHolder = new RelativeLayout(context);
                addPromoCodeHolder.setId(View.generateViewId());
                RelativeLayout.LayoutParams holderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                holderParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                addPromoCodeHolder.setLayoutParams(holderParams);
                bottomLayout.addView(addPromoCodeHolder);
                TextView addPromoCodeTextView = new TextView(context);
                addPromoCodeTextView.setId(View.generateViewId());
                addPromoCodeTextView.setPadding(leftPadding, leftPadding, 0, rightPadding);
                RelativeLayout.LayoutParams addPromoCodeParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                addPromoCodeParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                addPromoCodeTextView.setLayoutParams(addPromoCodeParams);
                addPromoCodeTextView.setText("");
                addPromoCodeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.text_size_less_important));
                addPromoCodeHolder.addView(addPromoCodeTextView);
                ImageView addPromoCodeIcon = new ImageView(context);
                MihaibaoUiHelper.expandTouchArea(addPromoCodeHolder, addPromoCodeIcon);
                addPromoCodeIcon.setId(View.generateViewId());
                addPromoCodeIcon.setBackgroundResource(R.drawable.ico_list_bgwhite_checkbox);
                RelativeLayout.LayoutParams addPromoCodeIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                addPromoCodeIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                addPromoCodeIconParams.setMargins(0, leftPadding, rightPadding, rightPadding);
                addPromoCodeIcon.setLayoutParams(addPromoCodeIconParams);
                addPromoCodeHolder.addView(addPromoCodeIcon);
                // Opens a NewPromotionCodeFragment through UserHelper.showDialog.
                addPromoCodeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserHelper.showDialog((AbstractMihaibaoActivity) context,
                                new NewPromotionCodeFragment());
                    }
                });
                RelativeLayout divider2 = new RelativeLayout(context);
                divider2.setId(View.generateViewId());
                divider2.setBackgroundColor(context.getResources().getColor(R.color.colorCartConfirmationDivider));
                RelativeLayout.LayoutParams divider2LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
                divider2LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                divider2.setLayoutParams(divider2LayoutParams);
                addPromoCodeHolder.addView(divider2);
                RelativeLayout promoCodeRootData = new RelativeLayout(context);
                RelativeLayout.LayoutParams promoCodeRootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                promoCodeRootParams.addRule(RelativeLayout.ABOVE, addPromoCodeHolder.getId());
                promoCodeRootData.setLayoutParams(promoCodeRootParams);
                final ListView promoListView = new ListView(context);
                // Logging only; it stays registered for every layout pass.
                promoListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        DebugLogger.getInstance().logDebug("CartConfirmationDialog", "onGlobalLayout: " + promoListView.getHeight());
                    }
                });
                promoListView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.colorCartConfirmationDivider)));
                promoListView.setDividerHeight(1);
                promoListView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                cartAdapter = new PromotionCodeAdapter(context, this.cartItems);
                promoListView.setAdapter(cartAdapter);
                // Sizes the panel from the list's first usable layout, showing at most two rows
                // above the add-code row, then unregisters. With no child rows the panel gets room
                // for two rows at once; with rows it waits until both list height and adapter row
                // height are non-zero. Example: row height 120 and add row 90 give 330 px for any
                // list taller than 240 px, and 190 px for a 100 px list.
                promoListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        DebugLogger.getInstance().logDebug("CartConfirmationDialog", "onGlobalLayout promoListView.getHeight(): " + promoListView.getHeight());

                        RelativeLayout.LayoutParams promoCodeRootParams;
                        DebugLogger.getInstance().logDebug("CartConfirmationDialog", "onGlobalLayout: promoCodeRootData.getHeight() " + bottomLayout.getHeight());
                        DebugLogger.getInstance().logDebug("CartConfirmationDialog", "onGlobalLayout: addPromoCodeHolder.getHeight() " + addPromoCodeHolder.getHeight());
                        DebugLogger.getInstance().logDebug("CartConfirmationDialog", "onGlobalLayout: promoListView.getChildCount() " + promoListView.getChildCount());
                        if (promoListView.getChildCount() == 0) {
                            promoCodeRootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cartAdapter.getRowHeight() * 2 + addPromoCodeHolder.getHeight());
                            promoCodeRootParams.addRule(RelativeLayout.ABOVE, confirmButton.getId());
                            bottomLayout.setLayoutParams(promoCodeRootParams);
                            promoListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else if (promoListView.getHeight() != 0 && cartAdapter.getRowHeight() != 0) {
                            // Taller than two rows: capped, so the ListView scrolls inside the
                            // panel.
                            if (promoListView.getHeight() > cartAdapter.getRowHeight() * 2) {
                                promoCodeRootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cartAdapter.getRowHeight() * 2 + addPromoCodeHolder.getHeight());
                                promoCodeRootParams.addRule(RelativeLayout.ABOVE, confirmButton.getId());
                                bottomLayout.setLayoutParams(promoCodeRootParams);
                                promoListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                promoCodeRootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, promoListView.getHeight() + addPromoCodeHolder.getHeight());
                                promoCodeRootParams.addRule(RelativeLayout.ABOVE, confirmButton.getId());
                                bottomLayout.setLayoutParams(promoCodeRootParams);
                                promoListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    }
                });

                promoCodeRootData.addView(promoListView);
                bottomLayout.addView(promoCodeRootData);
                // Tag 1 marks the promotion panel for updateCount, setCoinLabel, updateListHeight
                // and updateConfirmButton.
                columns.add(new ColumnHolder(topLayout, bottomLayout, 1));
            } else if (reverseAnim == 2) {
                RelativeLayout promoCodeRootData = new RelativeLayout(context);
                promoCodeRootData.setId(View.generateViewId());
                RelativeLayout.LayoutParams couponLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                promoCodeRootData.setLayoutParams(couponLayoutParams);
                ListView couponListView = new ListView(context);
                couponListView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.colorCartConfirmationDivider)));
                couponListView.setDividerHeight(1);
                couponListView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                couponAdapter = new CouponAdapter(context, this.couponCode);
                couponListView.setAdapter(couponAdapter);
                promoCodeRootData.addView(couponListView);
                bottomLayout.addView(promoCodeRootData);
                columns.add(new ColumnHolder(topLayout, bottomLayout, 2));
            }
        } else if (usage == 0) {
            TextView addAddressLabel = new TextView(context);
            addAddressLabel.setId(View.generateViewId());
            addAddressLabel.setText("");
            addAddressLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_less_important));
            RelativeLayout.LayoutParams addAddressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            addAddressParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            addAddressLabel.setPadding(this.leftPadding, this.topPadding, 0, 0);
            addAddressLabel.setLayoutParams(addAddressParams);
            topLayout.addView(addAddressLabel);
            ImageView arrowIcon = new ImageView(context);
            arrowIcon.setId(View.generateViewId());
            arrowIcon.setTag("arrowIv");
            RelativeLayout.LayoutParams arrowIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            arrowIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.img_btn_bglight_goto_grey_n));
            arrowIconParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            arrowIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            arrowIcon.setPadding((int) context.getResources().getDimension(R.dimen.padding5), this.topPadding, this.rightPadding + 15, this.bottomPadding);
            arrowIcon.setLayoutParams(arrowIconParams);
            topLayout.addView(arrowIcon);
            nameText = new TextView(context);
            nameText.setId(View.generateViewId());
            // Name and address lines sit between the label and the arrow, right-aligned and cut to
            // one line with an ellipsis.
            nameText.setGravity(Gravity.RIGHT);
            nameText.setMaxLines(1);
            nameText.setEllipsize(TextUtils.TruncateAt.END);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_less_important));
            RelativeLayout.LayoutParams nameTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            nameTextParams.addRule(RelativeLayout.LEFT_OF, arrowIcon.getId());
            nameTextParams.addRule(RelativeLayout.RIGHT_OF, addAddressLabel.getId());
            nameText.setPadding(this.leftPadding, this.topPadding, 0, 0);
            nameText.setLayoutParams(nameTextParams);
            topLayout.addView(nameText);
            addressText = new TextView(context);
            addressText.setId(View.generateViewId());
            addressText.setGravity(Gravity.RIGHT);
            addressText.setMaxLines(1);
            addressText.setEllipsize(TextUtils.TruncateAt.END);
            addressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_less_important));
            RelativeLayout.LayoutParams addressTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            addressTextParams.addRule(RelativeLayout.RIGHT_OF, addAddressLabel.getId());
            addressTextParams.addRule(RelativeLayout.LEFT_OF, arrowIcon.getId());
            addressTextParams.addRule(RelativeLayout.BELOW, nameText.getId());
            addressText.setPadding(this.leftPadding, 0, 0, this.bottomPadding);
            addressText.setLayoutParams(addressTextParams);
            topLayout.addView(addressText);
            RelativeLayout dividerView = new RelativeLayout(context);
            dividerView.setId(View.generateViewId());
            dividerView.setBackgroundColor(context.getResources().getColor(R.color.colorCartConfirmationDivider));
            RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
            dividerLayoutParams.addRule(RelativeLayout.BELOW, addressText.getId());
            dividerView.setLayoutParams(dividerLayoutParams);
            topLayout.addView(dividerView);
            // The address panel is inflated from a layout rather than built in code;
            // bindAddressForm wires its fields.
            View rootView = RelativeLayout.inflate(getContext(), R.layout.cart_address, null);
            RelativeLayout addressRootLayout = (RelativeLayout) rootView.findViewById(R.id.cartAddressRootLayout);
            // Logged before any measure pass, so the measured height read here is 0.
            DebugLogger.getInstance().logDebug("CartConfirmationDialog", "addNewColumn: " + addressRootLayout.getMeasuredHeight());
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.ABOVE, confirmButton.getId());
            rootView.setLayoutParams(layoutParams1);
            rootView.setVisibility(RelativeLayout.INVISIBLE);
            rootLayout.addView(rootView);
            // Needs confirmButton, which the validators receive.
            bindAddressForm(rootView);
            columns.add(new ColumnHolder(topLayout, rootView, 0));
        } else if (usage == 2) {
            ImageView loliCoinIcon = new ImageView(context);
            loliCoinIcon.setId(View.generateViewId());
            loliCoinIcon.setTag("loliIcon");
            MihaibaoUiHelper.expandTouchArea(topLayout, loliCoinIcon);
            loliCoinIcon.setImageResource(R.drawable.ico_list_bgwhite_qs);
            RelativeLayout.LayoutParams loliCoinIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            loliCoinIconParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            loliCoinIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            loliCoinIcon.setLayoutParams(loliCoinIconParams);
            loliCoinIcon.setPadding(this.leftPadding, this.topPadding, 0, this.bottomPadding);
            // Opens LolicoinsActivity and records a tracking event for that navigation.
            loliCoinIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, LolicoinsActivity.class));
                    UserTrackingLogger.getInstance().logIntEvent((AbstractMihaibaoActivity) context, "user_profile", 0,
                            context.getResources().getString(R.string.tracking_activity_mihaibao_TrackAction_Goto_LoliCoin),
                            true);
                }
            });
            topLayout.addView(loliCoinIcon);
            leftLabel = new TextView(context);
            leftLabel.setId(View.generateViewId());
            leftLabel.setTag("leftText");
            leftLabel.setText(leftLabelText);
            leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_less_important));
            RelativeLayout.LayoutParams loliCoinLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            loliCoinLabelParams.addRule(RelativeLayout.RIGHT_OF, loliCoinIcon.getId());
            leftLabel.setPadding((int) context.getResources().getDimension(R.dimen.padding5), this.topPadding, 0, this.bottomPadding);
            leftLabel.setLayoutParams(loliCoinLabelParams);
            topLayout.addView(leftLabel);
            coinSwitch = new Switch(context);
            coinSwitch.setId(View.generateViewId());
            coinSwitch.setPadding((int) context.getResources().getDimension(R.dimen.padding5), this.topPadding, this.rightPadding, this.bottomPadding);
            RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            switchParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            coinSwitch.setLayoutParams(switchParams);
            topLayout.addView(coinSwitch);

            // Pre-checked when the cart already carries both coin discount amounts; this runs
            // before the listener is attached on the next step, so onCoinToggled is not called for
            // it.
            if (cartItems.getCoinDiscountAmountCny() != null && cartItems.getCoinDiscountAmountCoins() != null) {
                coinSwitch.setChecked(true);
            }

            coinSwitch.setOnCheckedChangeListener(coinSwitchListener);

            RelativeLayout divider3 = new RelativeLayout(context);
            divider3.setId(View.generateViewId());
            divider3.setBackgroundColor(context.getResources().getColor(R.color.colorCartConfirmationDivider));
            RelativeLayout.LayoutParams divider3LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
            divider3LayoutParams.addRule(RelativeLayout.BELOW, coinSwitch.getId());
            divider3.setLayoutParams(divider3LayoutParams);
            topLayout.addView(divider3);

            RelativeLayout bottomLayout = new RelativeLayout(context);
            bottomLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
            bottomLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bottomLayoutParams.addRule(RelativeLayout.ABOVE, confirmButton.getId());
            bottomLayout.setLayoutParams(bottomLayoutParams);
            bottomLayout.setVisibility(RelativeLayout.INVISIBLE);
            rootLayout.addView(bottomLayout);
            // Tag -1 makes ColumnHolder disable this strip, so touches do not fire its click
            // listener.
            columns.add(new ColumnHolder(topLayout, bottomLayout, -1));
        }

        // Each strip is added after its panel, so it draws over it.
        rootLayout.addView(topLayout);

        // Hidden until bindAddressForm's fetch succeeds and slides it in.
        topLayout.setVisibility(RelativeLayout.INVISIBLE);

        // Runs only for the final strip: sets the first button text, reverses columns into
        // top-to-bottom order, raises every strip above the panels and hides every panel.
        if (isDefault) {
            showTotal(cartItems);
            Collections.reverse(columns);
            for (int i = 0; i < columns.size(); i++) {
                columns.get(i).getColumnView().bringToFront();
                columns.get(i).getDetailView().setVisibility(RelativeLayout.INVISIBLE);
            }
        }
    }

    /**
     * Wires the inflated address form and starts the address fetch. Validators receive the four
     * input wrappers and edit fields plus the confirm button. On success the form is filled, the
     * result becomes currentAddress and the summary lines, every strip is revealed and slid in
     * with mode 0, and an AddressSubmitListener is built over the same fields for later saving.
     * onError does nothing.
     */
    private void bindAddressForm(View viewRoot) {
        TextInputLayout addressNameWrapper = (TextInputLayout) viewRoot.findViewById(R.id.addressNameTi);
        TextInputLayout addressPhoneWrapper = (TextInputLayout) viewRoot.findViewById(R.id.addressPhoneNrTi);
        TextInputLayout addressCountryWrapper = (TextInputLayout) viewRoot.findViewById(R.id.addressCountryTi);
        TextInputLayout addressStreetWrapper = (TextInputLayout) viewRoot.findViewById(R.id.addressAddressTi);

        final EditText addressNameEditText = (EditText) viewRoot.findViewById(R.id.addressesNameEt);
        final EditText addressPhoneEditText = (EditText) viewRoot.findViewById(R.id.addressesPhoneNrEt);
        final EditText addressCountryEditText = (EditText) viewRoot.findViewById(R.id.addressesCountryEt);
        final EditText addressStreetEditText = (EditText) viewRoot.findViewById(R.id.addressesStreetEt);
        // Country is shown but cannot be edited.
        addressCountryEditText.setEnabled(false);

        AddressHelper.attachValidators(addressNameWrapper, addressPhoneWrapper, addressCountryWrapper, addressStreetWrapper, addressNameEditText, addressPhoneEditText, addressCountryEditText, addressStreetEditText, confirmButton);
        AddressHelper.fetchAddress((Activity) context, new CustomRequest.ResultHandler<Addresses>() {
            @Override
            public void onSuccess(Addresses result) {
                AddressHelper.fillForm(result, addressNameEditText, addressPhoneEditText, addressCountryEditText, addressStreetEditText);
                currentAddress = result;
                showAddress(result);
                // Raised above the strips that addColumn brought to front.
                confirmButton.bringToFront();
                updateConfirmButton(confirmButton);
                for (int i = 0; i < columns.size(); i++) {
                    columns.get(i).getColumnView().setVisibility(View.VISIBLE);
                    // Using getTop as the start offset makes each strip begin that many pixels
                    // below its place; a strip with top 1500 starts 1500 px lower.
                    animateColumn(context, columns.get(i).getColumnView(),
                            columns.get(i).getColumnView().getTop(), -1,
                            columns.get(i).getDetailView(), 0);
                }
                // addressClickListener stays null until this runs.
                addressClickListener = new AddressSubmitListener(context, result,
                        addressPhoneEditText, addressStreetEditText,
                        addressNameEditText);
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * expandColumn and collapseColumn update expanded before the loop that calls this.
     */
    private void setColumnClickListener(RelativeLayout column) {
        if (!expanded) {
            column.setOnClickListener(this.openColumnListener);
        } else {
            column.setOnClickListener(this.closeColumnListener);
        }
    }

    /**
     * Writes the cart's promotion discount followed by its grand total onto the confirm button as
     * text.
     */
    private void showTotal(CartItems cartItems) {
        String totalDeduction = "" + cartItems.getPromotionDiscount();

        String finalTotal = "" + cartItems.getGrandTotal();
        getConfirmButton().setText(totalDeduction + finalTotal);
    }

    /**
     * Opens the tapped strip v and moves every other strip in one pass down the columns list.
     * changeHeight starts as totalHeight and loses each strip's height after that strip is
     * handled, so at each step it is the height of that strip plus all below; visibleHeightSum is
     * that strip plus all above. Strips are sorted by view id: a larger id is treated as a strip
     * created later, and since strips were created bottom-up, as one above v.
     */
    private void expandColumn(View v) {
        this.hasSelection = true;
        int changeHeight = totalHeight;
        this.expanded = true;
        int visibleHeightSum = 0;
        // Example with four 100 px strips, a 1920 px screen and a tap on the promotion strip
        // (second from top): address gets mode 4 with 1520, promotion sees visibleHeightSum 200
        // and changeHeight 300, coupon moves down 200 and coin 100 with mode 3.
        for (int i = 0; i < columns.size(); i++) {
            int columnHeight = columns.get(i).getColumnView().getHeight();
            View columnView = columns.get(i).getColumnView();
            View detailView = columns.get(i).getDetailView();
            visibleHeightSum += columnHeight;
            if (v.getId() < columnView.getId()) {
                DebugLogger.getInstance().logDebug("CartConfirmationDialog", "onClick: Utils.getScreenHeight(context) - reverseColumnHeightSum:" + MihaibaoUiHelper.getScreenHeight(context) + ", " + changeHeight);
                animateColumn(context, columnView, MihaibaoUiHelper.getScreenHeight(context) - changeHeight, -1, detailView, 4);
            } else if (v.getId() == columnView.getId()) {
                this.selectedView = v;
                // Runs before the panel shows so the button's text and handler match the opened
                // column.
                updateConfirmButton(detailView);
                detailView.setVisibility(RelativeLayout.VISIBLE);
                // initialPos = panel height - totalHeight + visibleHeightSum and scrollByValue =
                // panel height - changeHeight + strip height. With a 600 px panel in the example
                // above both are 400, so the strip rises 400 px while the panel rises from 400 px
                // below into place.
                AnimatorSet animateExpand =
                        animateColumn(context, columnView,
                                detailView.getHeight() - this.totalHeight + visibleHeightSum,
                                detailView.getHeight() - changeHeight + columnHeight,
                                detailView, 6);
                animateExpand.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Tag 0 is the address panel: once it has opened, the keyboard is raised
                        // on the name field.
                        if (detailView.getTag().equals(0)) {
                            showKeyboard(detailView.findViewById(R.id.addressesNameEt));
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            } else if (v.getId() > columnView.getId()) {
                DebugLogger.getInstance().logDebug("CartConfirmationDialog", "onClick : reverseColumnHeightSum " + changeHeight);
                animateColumn(context, columnView, changeHeight, -1, detailView, 3);
            }
            // Shrinking changeHeight here makes it the remaining stack height for the next strip.
            changeHeight -= columnHeight;
            // expanded is already true, so every strip now gets closeColumnListener.
            setColumnClickListener((RelativeLayout) columnView);
        }
    }

    private void showAddress(Addresses result) {
        this.setNameText(result.getName());
        this.setAddressText(result.getAddress());
    }

    /**
     * Left label of the coin column (tag -1): total coins followed by their value.
     */
    private void showCoinTotal(CartItems cartItems) {
        this.setLeftLabelForTag(-1,
                "" + cartItems.getTotalCoin() + "" +
                        cartItems.getTotalCoinValue());
    }

    /**
     * Refreshes the promotion right label from whatever notifyPromoChanged or showAppliedPromo
     * passes. A CartItems sets the count to its discount list size, a List counts only when empty
     * or starting with a PromotionCode, and a NewPromotionCode adds one, so a count of 3 becomes
     * 4. Null and any other type change nothing.
     */
    private void updateCount(Object data) {
        if (data != null) {
            if (data instanceof CartItems) {
                this.discountCount = ((CartItems) data).getDiscounts().size();
                setRightLabelForTag(1, "" + this.discountCount);
            } else if (data instanceof List) {
                if (((List) data).isEmpty() || ((List) data).get(0) instanceof PromotionCode) {
                    this.discountCount = ((List) data).size();
                    setRightLabelForTag(1, "" + this.discountCount);
                }
            } else if (data instanceof NewPromotionCode) {
                this.discountCount++;
                setRightLabelForTag(1, "" + this.discountCount);
            }
        }
    }

    private void setNameText(String text) {
        nameText.setText(text);
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard as if the user had not explicitly requested it.
     */
    private void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //noinspection ConstantConditions
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * When the cart names an applied user promotion code, the promotion column shows the title of
     * the discount with that id, the last one if several match; an id matching nothing leaves the
     * label unchanged. With no applied code the label shows the discount count instead.
     */
    private void showAppliedPromo(CartItems cartItems) {
        if (cartItems.getUserPromotionCodeId() != null) {
            for (int i = 0; i < cartItems.getDiscounts().size(); i++) {
                if (cartItems.getUserPromotionCodeId().equals(cartItems.getDiscounts().get(i).getId())) {
                    setRightLabelForTag(1, cartItems.getDiscounts().get(i).getTitle());
                }
            }
        } else {
            updateCount(cartItems);
        }
    }

    private void setAddressText(String text) {
        addressText.setText(text);
    }

    /**
     * Unchecks the switch without notifying the host: the no-op listener is swapped in around
     * setChecked(false), then the forwarding listener is restored.
     */
    private void resetCoinSwitch() {
        this.coinSwitch.setOnCheckedChangeListener(noopCheckListener);
        this.coinSwitch.setChecked(false);
        this.coinSwitch.setOnCheckedChangeListener(coinSwitchListener);
    }

    /**
     * Hides the keyboard for the window that v belongs to.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //noinspection ConstantConditions
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Sets the button's text and click handler from v's panel tag while a column is open: tags 1
     * and 2 show the total and attach checkout, tag 0 clears the text and attaches address saving.
     * Any other tag, such as the coin column's -1, only re-enables the button. With nothing open
     * the tag is not read and checkout is attached, so callers passing a view without a tag must
     * have hasSelection false, as addConfirmButton and collapseColumn do.
     */
    private void updateConfirmButton(View v) {
        confirmButton.setEnabled(true);
        if (hasSelection) {
            if (v.getTag().equals(1)) {
                showTotal(cartItems);
                confirmButton.setOnClickListener(confirmClickListener);
            } else if (v.getTag().equals(2)) {
                showTotal(cartItems);
                confirmButton.setOnClickListener(confirmClickListener);
            } else if (v.getTag().equals(0)) {
                setConfirmText("");
                confirmButton.setOnClickListener(addressClickListener);
            }
        } else {
            confirmButton.setOnClickListener(confirmClickListener);
        }
    }

    /**
     * Closes the open column with the same height arithmetic as expandColumn, run in reverse.
     * hasSelection is cleared first, so updateConfirmButton does not read the strip's missing tag,
     * and HideAnimatorListener hides each panel when its animation ends. Strips above v come back
     * down (mode 5), v runs mode 7, strips below come back up (mode 2), and every strip gets
     * openColumnListener again.
     */
    private void collapseColumn(View v) {
        this.hasSelection = false;
        hideKeyboard(v);
        showTotal(cartItems);
        updateConfirmButton(v);
        int singleColumnHeight = totalHeight;
        expanded = false;
        int visibleHeightSum = 0;
        for (int i = 0; i < columns.size(); i++) {
            int columnHeight = columns.get(i).getColumnView().getHeight();
            View columnView = columns.get(i).getColumnView();
            View detailView = columns.get(i).getDetailView();
            visibleHeightSum += columnHeight;
            if (v.getId() < columnView.getId()) {
                animateColumn(context, columnView, MihaibaoUiHelper.getScreenHeight(context) - singleColumnHeight, -1, detailView, 5);
            } else if (v.getId() == columnView.getId()) {
                // Cleared so clickSelected does nothing until another column opens.
                selectedView = null;
                animateColumn(context, columnView,
                        detailView.getHeight() - this.totalHeight + visibleHeightSum,
                        detailView.getHeight() - singleColumnHeight + columnHeight,
                        detailView, 7);
            } else if (v.getId() > columnView.getId()) {
                animateColumn(context, columnView, singleColumnHeight, -1, detailView, 2);
            }
            singleColumnHeight -= columnHeight;
            setColumnClickListener((RelativeLayout) columnView);
        }
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    /**
     * Only list columns (tags 1 and 2) build a right label, so those are the tags to pass.
     */
    public void setRightLabelForTag(int tagType, String text) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).getDetailView().getTag().equals(tagType)) {
                columns.get(i).getRightLabel().setText(text);
            }
        }
    }

    /**
     * Replaces the address checked before checkout without touching the summary lines.
     */
    public void setAddresses(Addresses addresses) {
        this.currentAddress = addresses;
    }

    /**
     * Replaces the cart, then refreshes the promotion label, the button total, the coin label and
     * the promotion list. With resetCoin the switch is unchecked without notifying the host, and
     * any open column is closed through clickSelected unless a transition is running.
     */
    public void updateCart(CartItems cartItems, boolean resetCoin) {
        this.cartItems = cartItems;
        this.showAppliedPromo(cartItems);
        this.showTotal(this.cartItems);
        this.showCoinTotal(this.cartItems);
        this.notifyPromoChanged(cartItems);
        if (resetCoin) {
            this.resetCoinSwitch();
            this.clickSelected();
        }
    }

    /**
     * Hands o to the promotion adapter, then updates the count label from the same object;
     * cartAdapter is set because the constructor always builds the promotion column.
     */
    public void notifyPromoChanged(Object o) {
        cartAdapter.setData(o);
        updateCount(o);
    }

    public void setConfirmText(String string) {
        this.getConfirmButton().setText(string);
    }

    /**
     * Stores the code sent at checkout, puts the title on the coupon column and closes the open
     * column.
     */
    public void setCouponCode(String discountTitle, String couponCode) {
        this.couponCode = couponCode;
        setRightLabelForTag(2, discountTitle);
        clickSelected();
    }

    /**
     * Writes to the promotion column's (tag 1) right label: the error text when disabled with a
     * message, otherwise an empty label.
     */
    public void setCoinLabel(boolean isEnabled, String errorMessage) {
        if (isEnabled) {
            setRightLabelForTag(1, "");
        } else {
            if (errorMessage != null) {
                this.setRightLabelForTag(1, errorMessage);
            } else {
                setRightLabelForTag(1, "");
            }
        }
    }

    /**
     * Resizes the promotion panel to two rows plus 300 px, anchored above the confirm button; a
     * 120 px row gives 540 px. Only the first panel tagged 1 is changed.
     */
    public void updateListHeight() {
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                cartAdapter.getRowHeight() * 2 + 300);
        relativeLayoutParams.addRule(RelativeLayout.ABOVE, confirmButton.getId());
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).getDetailView().getTag().equals(1)) {
                columns.get(i).getDetailView().setLayoutParams(relativeLayoutParams);
                break;
            }
        }
    }

    /**
     * Columns built with a left label are the coin column (-1) and the list columns (1 and 2).
     */
    public void setLeftLabelForTag(int tagType, String text) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).getDetailView().getTag().equals(tagType)) {
                columns.get(i).getLeftLabel().setText(text);
            }
        }
    }

    /**
     * Replays a tap on the open strip; while expanded every strip carries closeColumnListener, so
     * this collapses it unless a transition is running.
     */
    public void clickSelected() {
        if (selectedView != null) {
            selectedView.callOnClick();
        }
    }

    /**
     * Closes any open column first, then, if no transition is running, slides every strip down by
     * its top offset with mode 1. Each of the four exit animations calls the dialog's own back
     * handling when it ends, so that runs once per strip. Every pass through the check reverses
     * columns again, flipping its order.
     */
    @Override
    public void onBackPressed() {
        if (hasSelection) {
            clickSelected();
        }
        if (!animating) {
            Collections.reverse(columns);
            for (int i = 0; i < columns.size(); i++) {
                AnimatorSet animator = animateColumn(context, columns.get(i).getColumnView(), columns.get(i).getColumnView().getTop(), -1, columns.get(i).getDetailView(), 1);
                animator
                        .addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                animating = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                animating = false;
                                CartConfirmationDialog.super.onBackPressed();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
            }
        }
    }

    /**
     * Flag-only listener for the exit animation (mode 1); unlike HideAnimatorListener it never
     * hides a panel.
     */
    private Animator.AnimatorListener animatingFlagListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * Sets animating for the length of a transition and, when it ends, hides the target panel if
     * no column is selected. Panels therefore disappear after entrance and collapse but stay
     * visible after an expand.
     */
    private class HideAnimatorListener implements Animator.AnimatorListener {
        private View target;
        private View source;

        public HideAnimatorListener(View target, View source) {
            this.target = target;
            this.source = source;
        }

        public View getTarget() {
            return target;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
            if (!hasSelection) {
                getTarget().setVisibility(RelativeLayout.INVISIBLE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Confirm-button handler while the address panel is open. AddressHelper.saveAddress receives
     * the fetched address and the phone, street and name fields; on success the saved address
     * replaces currentAddress, the summary lines update and the open column closes. onError does
     * nothing.
     */
    private class AddressSubmitListener implements View.OnClickListener {
        private Context context;
        private Addresses address;
        private EditText phoneEdit;
        private EditText streetEdit;
        private EditText nameEdit;

        public AddressSubmitListener(Context context, Addresses address, EditText phoneEdit, EditText streetEdit, EditText nameEdit) {
            this.context = context;
            this.address = address;
            this.phoneEdit = phoneEdit;
            this.streetEdit = streetEdit;
            this.nameEdit = nameEdit;
        }

        public Context getActivityContext() {
            return context;
        }

        public Addresses getAddress() {
            return address;
        }

        public EditText getPhoneEdit() {
            return phoneEdit;
        }

        public EditText getStreetEdit() {
            return streetEdit;
        }

        public EditText getNameEdit() {
            return nameEdit;
        }

        @Override
        public void onClick(View view) {
            AddressHelper.saveAddress((Activity) getActivityContext(), getAddress(), getPhoneEdit(), getStreetEdit(), getNameEdit(),
                    new CustomRequest.ResultHandler<Addresses>() {
                        @Override
                        public void onSuccess(Addresses result) {
                            CartConfirmationDialog.this.setAddresses(result);
                            CartConfirmationDialog.this.showAddress(result);
                            CartConfirmationDialog.this.clickSelected();
                        }

                        @Override
                        public void onError(String errorMessage) {
                        }
                    });
        }
    }

    /**
     * Pairs a strip with its panel and stores the column kind as the panel's tag, the key the rest
     * of the dialog searches by: 0 address, 1 promotion, 2 coupon, -1 coin. Tag -1 also disables
     * the strip.
     */
    private class ColumnHolder {
        private View columnView;
        private View detailView;

        public ColumnHolder(View columnView, View detailView, int tag) {
            this.columnView = columnView;
            this.detailView = detailView;
            detailView.setTag(tag);
            if (tag == -1) {
                columnView.setEnabled(false);
            }
        }

        /**
         * Scans every child except the last, which is a divider in each strip built here, for the
         * rightText tag; every child checked before a match must carry a tag, or equals throws.
         * Returns null when nothing matches.
         */
        public TextView getRightLabel() {
            for (int i = 0; i < ((RelativeLayout) getColumnView()).getChildCount() - 1; i++) {
                if (((RelativeLayout) getColumnView()).getChildAt(i).getTag().equals("rightText")) {
                    return (TextView) ((RelativeLayout) getColumnView()).getChildAt(i);
                }
            }
            return null;
        }

        /**
         * Same scan as getRightLabel, looking for the leftText tag.
         */
        public TextView getLeftLabel() {
            for (int i = 0; i < ((RelativeLayout) getColumnView()).getChildCount() - 1; i++) {
                if (((RelativeLayout) getColumnView()).getChildAt(i).getTag().equals("leftText")) {
                    return (TextView) ((RelativeLayout) getColumnView()).getChildAt(i);
                }
            }
            return null;
        }

        public View getColumnView() {
            return columnView;
        }

        public View getDetailView() {
            return detailView;
        }
    }

    /**
     * Implemented by the host context; called with the new state each time the user flips the coin
     * switch.
     */
    public interface CoinToggleListener {
        void onCoinToggled(boolean isChecked);
    }
}
