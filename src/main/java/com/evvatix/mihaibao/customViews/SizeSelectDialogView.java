/*
 * A bottom-sheet dialog for picking a product size. A white panel of size buttons slides up above
 * a copy of the product-details bottom toolbar, and slides down again before the dialog closes.
 * The constructor builds the header and first size button; once that button has a width, a layout
 * listener adds the other buttons in wrapped rows. The same listener then stacks the size-table
 * link, divider, quantity label and subtotal, each below the view held in anchorId. Setting
 * laidOut lets the panel's own listener fix its height and start slideIn. Every close action built
 * here goes through onBackPressed and slideOut, whose end callback reports the chosen size, may
 * open SizesTableActivity, and only then closes the dialog.
 */
package com.evvatix.mihaibao.customViews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;
import com.evvatix.mihaibao.controller.activity.SizesTableActivity;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.ProductDetails;

import java.util.HashMap;
import java.util.Map;

public class SizeSelectDialogView extends Dialog {

    /**
     * Must implement SizeSelectListener, because bindListener casts it. It must also be an
     * AbstractMihaibaoActivity when the size-table link is used.
     */
    private Context context;
    /**
     * Measured panel height plus 150px, set once in the panel's layout listener. Added to
     * bottomHeight, it gives the slide distance.
     */
    private int panelHeight;
    private int bottomHeight;
    private int screenWidth;
    /**
     * True from the start to the end of either slide. onBackPressed does nothing while it is set.
     */
    private boolean animating = false;
    /**
     * Set only after every row has been added; until then the panel's layout listener does
     * nothing.
     */
    private boolean laidOut = false;
    /**
     * Set by the size-table link so that the slide-out end callback opens the size table.
     */
    private boolean openSizeTable = false;
    /**
     * Label of the tapped in-stock button. It stays null when the dialog closes without a pick,
     * and the listener is then not called.
     */
    private String selectedSize;
    private ProductDetails productDetails;
    private RelativeLayout rootLayout;
    /**
     * The row that new buttons go into; addSizeRow replaces it.
     */
    private RelativeLayout sizesLayout;
    private RelativeLayout panelLayout;
    /**
     * Id of the newest row. The next row and the size-table link are placed below it.
     */
    private int sizesLayoutId;
    /**
     * Id of the spacer after the most recent button; the next button in the same row attaches
     * RIGHT_OF it.
     */
    private int spacerId;
    /**
     * Id of the last view stacked under the rows. Each later section goes BELOW it and then takes
     * its place.
     */
    private int anchorId;
    /**
     * Width of the first size button, used as the width of every button when deciding where rows
     * wrap.
     */
    private int buttonWidth;
    private SizeSelectListener listener;


    public SizeSelectDialogView(final Context context, int themeResId, final ProductDetails productDetails, int toolbarBottomHeight) {
        super(context, themeResId);

        this.context = context;

        bottomHeight = toolbarBottomHeight;

        this.productDetails = productDetails;

        // Runs before any view is built, so a context that does not implement SizeSelectListener
        // fails here with ClassCastException.
        bindListener(context);

        screenWidth = MihaibaoUiHelper.getScreenWidth(context);

        rootLayout = new RelativeLayout(context);
        rootLayout.setId(View.generateViewId());

        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);

        // A tap anywhere on the root closes through the animated path. Taps inside the panel never
        // reach this listener, because the panel is clickable.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        setContentView(rootLayout);

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so its XML layout attributes are ignored and the caller's
        // toolbar height is applied explicitly below.
        View toolbarView = inflater.inflate(R.layout.toolbar_bottom_product_details, null);
        final LinearLayout bottomToolbarLayout = (LinearLayout) toolbarView.findViewById(R.id.toolbarBottomProductDetails);

        RelativeLayout.LayoutParams bottomToolbarLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                toolbarBottomHeight
        );
        bottomToolbarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomToolbarLayout.setLayoutParams(bottomToolbarLayoutParams);

        bottomToolbarLayout.findViewById(R.id.customer_service_button)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View os) {
                        // Label-style keys with product title, id and final price are handed to
                        // the chat helper.
                        Map userInfo = new HashMap();
                        userInfo.put("Product Name: ", productDetails.getTitle());
                        userInfo.put("Product ID: ", String.valueOf(productDetails.getId()));
                        userInfo.put("Product Price: ", productDetails.getFinalPrice());
                        MihaibaoUiHelper.startSobotChat(context, userInfo);
                    }
                });
        ((TextView) bottomToolbarLayout.findViewById(R.id.productDetailsAddToCartTv)).setText("关闭");
        // The reused toolbar's add-to-cart text view is relabelled and made to close the dialog
        // instead.
        bottomToolbarLayout.findViewById(R.id.productDetailsAddToCartTv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });

        rootLayout.addView(bottomToolbarLayout);

        final RelativeLayout panelLayout = new RelativeLayout(context);
        // Clickable so that taps on the panel are consumed here instead of reaching the root's
        // close listener.
        panelLayout.setClickable(true);

        RelativeLayout.LayoutParams panelLayoutParams = new RelativeLayout.LayoutParams(
                screenWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        panelLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        panelLayout.setPadding(20, 20, 20, 20);
        panelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        panelLayout.setLayoutParams(panelLayoutParams);

        this.panelLayout = panelLayout;
        this.panelLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        // Layout passes before the rows exist are ignored. Only once laidOut is
                        // set does getHeight include every row and section.
                        if (laidOut) {

                            // Example: a measured height of 600 gives panelHeight 750. With a
                            // 120px toolbar the slide distance is 870px.
                            panelHeight = panelLayout.getHeight() + 150;
                            RelativeLayout.LayoutParams panelHeightParams = new RelativeLayout.LayoutParams(
                                    screenWidth, panelHeight);
                            // These params replace the ALIGN_PARENT_BOTTOM ones, so the panel now
                            // sits directly above the toolbar.
                            panelHeightParams.addRule(RelativeLayout.ABOVE, bottomToolbarLayout.getId());
                            panelLayout.setLayoutParams(panelHeightParams);

                            DebugLogger.getInstance().logDebug("SizeSelectDialogView", "onGlobalLayout: " + panelHeight);

                            // The toolbar is drawn over the panel, so the panel appears to slide
                            // out from behind it.
                            bottomToolbarLayout.bringToFront();
                            slideIn(panelLayout);

                            // Removed so the height fix and slide-in happen once. Otherwise the
                            // layout pass triggered by setLayoutParams would run them again.
                            panelLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
        );

        RelativeLayout headerLayout = new RelativeLayout(this.context);
        headerLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(
                screenWidth,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerLayout.setLayoutParams(headerLayoutParams);

        TextView sizesLabel = new TextView(this.context);
        RelativeLayout.LayoutParams sizesLabelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        sizesLabelParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        sizesLabel.setLayoutParams(sizesLabelParams);

        sizesLabel.setText("选择尺码 (国家名）");
        sizesLabel.setTextColor(this.context.getResources().getColor(R.color.colorCoolGrey));
        sizesLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.text_size_less_important));
        headerLayout.addView(sizesLabel);

        TextView sizesHintLabel = new TextView(this.context);
        RelativeLayout.LayoutParams sizesHintLabelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        sizesHintLabelParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        sizesHintLabel.setLayoutParams(sizesHintLabelParams);

        sizesHintLabel.setText("*欢迎向客服咨询");
        sizesHintLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.text_size_less_important));
        sizesHintLabel.setTextColor(this.context.getResources().getColor(R.color.colorCoolGrey));
        headerLayout.addView(sizesHintLabel);

        this.panelLayout.addView(headerLayout);

        RelativeLayout sizesLayout = new RelativeLayout(this.context);
        sizesLayout.setId(View.generateViewId());
        sizesLayout.setPadding(0, 20, 0, 20);

        RelativeLayout.LayoutParams sizesLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The first row of size buttons sits under the header. Later rows chain below it through
        // sizesLayoutId.
        sizesLayoutParams.addRule(RelativeLayout.BELOW, headerLayout.getId());

        sizesLayout.setLayoutParams(sizesLayoutParams);

        sizesLayoutId = sizesLayout.getId();
        this.sizesLayout = sizesLayout;

        // A themed context and defStyleAttr 0, exactly as addSizeButton builds later buttons, so
        // all size buttons look the same.
        final Button sizeButton = new Button(new ContextThemeWrapper(this.context, R.style.SizeDialogButton), null, 0);
        sizeButton.setId(View.generateViewId());
        sizeButton.setPadding(40, 20, 40, 20);

        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Only the first colour's sizes are used. An empty colour or size list makes get(0) throw
        // IndexOutOfBoundsException.
        sizeButton.setText(productDetails.getVariants().getColors().get(0).getSizes().get(0).getName());
        sizeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_less_important));
        sizeButton.setLayoutParams(lparams);

        // A stock of 0 gives the disabled style and the toast listener; any other count is
        // selectable. sizeClickListener is a field initializer, so it is already assigned here.
        if (productDetails.getVariants().getColors().get(0).getSizes().get(0).getInStock() != 0) {
            MihaibaoUiHelper.applyBackground(this.context, sizeButton, R.drawable.sizes_dialog_selector);
            sizeButton.setOnClickListener(sizeClickListener);
        } else {
            MihaibaoUiHelper.applyDisabledStyle(this.context, sizeButton);
            sizeButton.setOnClickListener(new SizeUnavailableButtonClickListener(this.context));
        }

        sizesLayout.addView(sizeButton);

        // The spacer is 20px wide, has no height and sits right of the button. The next button
        // attaches RIGHT_OF it, which leaves a 20px gap.
        View spacer = new View(this.context);
        spacer.setId(View.generateViewId());
        spacerId = spacer.getId();

        RelativeLayout.LayoutParams spacerLayoutParams = new RelativeLayout.LayoutParams(
                20,
                0);
        spacerLayoutParams.addRule(RelativeLayout.RIGHT_OF, sizeButton.getId());

        spacer.setLayoutParams(spacerLayoutParams);
        sizesLayout.addView(spacer);

        sizeButton.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        // Width stays 0 until the button has been measured, so the wrapping maths
                        // waits for a real value.
                        if (sizeButton.getWidth() != 0) {

                            buttonWidth = sizeButton.getWidth();

                            // Start a new row once the next button would no longer fit the screen width
                            int buttonNo = 2;
                            for (int i = 1; i < productDetails.getVariants().getColors().get(0).getSizes().size(); i++) {

                                // buttonNo is how many buttons the row would hold with this one,
                                // each counted as buttonWidth plus 30px. With a 1080px screen and
                                // 200px buttons: 2 leaves 620, 3 leaves 390, 4 leaves 160 and 5
                                // gives −70. So sizes 1–3 join the first row and size 4 starts a
                                // new one.
                                if ((screenWidth - (buttonWidth * buttonNo) - (buttonNo * 30)) >= 0) {

                                    // Reads the field, not the constructor's local, so buttons
                                    // land in whichever row addSizeRow created last.
                                    addSizeButton(
                                            productDetails.getVariants().getColors().get(0).getSizes().get(i).getName(),
                                            productDetails.getVariants().getColors().get(0).getSizes().get(i).getInStock(),
                                            SizeSelectDialogView.this.sizesLayout,
                                            RelativeLayout.RIGHT_OF, spacerId);
                                    buttonNo++;

                                } else {

                                    // addSizeRow switches the current row first. For a
                                    // parent-alignment verb any nonzero subject just turns the
                                    // rule on, so passing RIGHT_OF puts the button at the start
                                    // edge. buttonNo is reset to 2 because the new row now holds
                                    // one button.
                                    addSizeRow();
                                    addSizeButton(
                                            productDetails.getVariants().getColors().get(0).getSizes().get(i).getName(),
                                            productDetails.getVariants().getColors().get(0).getSizes().get(i).getInStock(),
                                            SizeSelectDialogView.this.sizesLayout,
                                            RelativeLayout.ALIGN_PARENT_START, RelativeLayout.RIGHT_OF);
                                    buttonNo = 2;
                                }
                            }

                            // Order matters: each helper attaches BELOW anchorId, and the link
                            // sets anchorId first.
                            addSizeTableLink();
                            addDivider();
                            addQuantityLabel();
                            addSubtotalRow(
                                    productDetails.getFinalPrice()
                            );

                            // Set only after every view is added, so the panel listener measures
                            // the full content on the next pass.
                            laidOut = true;

                            // Removed so the rows are built once, not again on later layout
                            // passes.
                            sizeButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        }
                    }
                });

        this.panelLayout.addView(sizesLayout);
        rootLayout.addView(this.panelLayout);
    }

    /**
     * A 1px-high full-width line with 20px margins, placed below the size-table link. It then
     * becomes the anchor.
     */
    private void addDivider() {

        RelativeLayout divider = new RelativeLayout(context);
        divider.setId(View.generateViewId());
        divider.setBackgroundColor(context.getResources().getColor(R.color.colorSilverTwo));

        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        dividerParams.setMargins(20, 20, 20, 20);
        dividerParams.addRule(RelativeLayout.BELOW, anchorId);

        divider.setLayoutParams(dividerParams);

        this.panelLayout.addView(divider);
        anchorId = divider.getId();
    }

    /**
     * Placed below the divider and becomes the anchor for the subtotal row. The quantity value
     * itself is the fixed "1" in that row.
     */
    private void addQuantityLabel() {

        TextView quantityLabel = new TextView(this.context);
        quantityLabel.setId(View.generateViewId());
        quantityLabel.setPadding(20, 0, 40, 0);

        RelativeLayout.LayoutParams quantityLabelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        quantityLabelParams.addRule(RelativeLayout.BELOW, anchorId);

        quantityLabel.setText("选择数量");
        quantityLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.text_size_less_important));
        quantityLabel.setTextColor(this.context.getResources().getColor(R.color.colorCoolGrey));

        quantityLabel.setLayoutParams(quantityLabelParams);

        this.panelLayout.addView(quantityLabel);
        anchorId = quantityLabel.getId();
    }

    /**
     * Takes the anchor before anything else and sits below the last size row. A tap only sets
     * openSizeTable and closes; the activity starts after the slide-out ends.
     */
    private void addSizeTableLink() {

        RelativeLayout sizeTableLayout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams sizeTableLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        sizeTableLayout.setId(View.generateViewId());
        anchorId = sizeTableLayout.getId();
        sizeTableLayout.setPadding(0, 20, 0, 20);
        sizeTableLayout.setGravity(Gravity.CENTER_VERTICAL);
        sizeTableLayout.setBackgroundColor(context.getResources().getColor(R.color.colorSizeTableSomeViewGray));
        sizeTableLayoutParams.addRule(RelativeLayout.BELOW, sizesLayoutId);

        sizeTableLayout.setLayoutParams(sizeTableLayoutParams);

        TextView sizeTableLabel = new TextView(this.context);
        sizeTableLabel.setPadding(20, 0, 0, 0);

        RelativeLayout.LayoutParams sizeTableLabelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        sizeTableLabelParams.addRule(RelativeLayout.ALIGN_PARENT_START);

        sizeTableLabel.setText("尺码参照表");
        sizeTableLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.text_size_less_important));
        sizeTableLabel.setTextColor(this.context.getResources().getColor(R.color.colorCoolGrey));

        sizeTableLabel.setLayoutParams(sizeTableLabelParams);

        TextView sizeTableIndicatorLabel = new TextView(this.context);
        RelativeLayout.LayoutParams sizeTableIndicatorLabelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        sizeTableIndicatorLabelParams.addRule(RelativeLayout.ALIGN_PARENT_END);

        sizeTableIndicatorLabel.setText(">");
        sizeTableIndicatorLabel.setPadding(0, 0, 20, 0);
        sizeTableIndicatorLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.text_size_less_important));
        sizeTableIndicatorLabel.setTextColor(this.context.getResources().getColor(R.color.colorCoolGrey));

        sizeTableIndicatorLabel.setLayoutParams(sizeTableIndicatorLabelParams);

        sizeTableLayout.addView(sizeTableLabel);
        sizeTableLayout.addView(sizeTableIndicatorLabel);

        sizeTableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSizeTable = true;
                onBackPressed();
            }
        });

        this.panelLayout.addView(sizeTableLayout);
    }

    /**
     * The label sits at the start, the price right after it, and a fixed quantity of 1 at the end.
     * It does not update anchorId, so it must be the last section added.
     */
    private void addSubtotalRow(String finalPrice) {

        RelativeLayout subTotalLayout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams subTotalLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        subTotalLayout.setPadding(20, 20, 20, 20);
        subTotalLayoutParams.addRule(RelativeLayout.BELOW, anchorId);

        subTotalLayout.setLayoutParams(subTotalLayoutParams);

        TextView subtotalLabel = new TextView(this.context);
        subtotalLabel.setText("小计 ");
        subtotalLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.text_size_less_important));
        subtotalLabel.setId(View.generateViewId());

        RelativeLayout.LayoutParams subtotalLabelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        subtotalLabelParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        subtotalLabel.setLayoutParams(subtotalLabelParams);

        TextView priceValueLabel = new TextView(this.context);
        priceValueLabel.setText(finalPrice);
        priceValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.text_size_less_important));

        RelativeLayout.LayoutParams priceValueLabelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        priceValueLabelParams.addRule(RelativeLayout.END_OF, subtotalLabel.getId());
        priceValueLabel.setLayoutParams(priceValueLabelParams);

        TextView quantityValueLabel = new TextView(this.context);
        quantityValueLabel.setText("1");
        quantityValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.text_size_less_important));
        quantityValueLabel.setPadding(0, 0, 20, 0);

        RelativeLayout.LayoutParams quantityValueLabelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        quantityValueLabelParams.addRule(RelativeLayout.ALIGN_PARENT_END);

        quantityValueLabel.setLayoutParams(quantityValueLabelParams);

        subTotalLayout.addView(subtotalLabel);
        subTotalLayout.addView(priceValueLabel);
        subTotalLayout.addView(quantityValueLabel);
        this.panelLayout.addView(subTotalLayout);
    }

    /**
     * Moves translationY from panelHeight + bottomHeight to 0 over 400ms, slowing at the end,
     * while the root background fades in. With 750 and 120 the panel starts 870px down.
     */
    private AnimatorSet slideIn(View view) {

        ObjectAnimator translateAnimator = ObjectAnimator
                .ofFloat(
                        view, "translationY", (panelHeight + bottomHeight), 0
                );
        translateAnimator.setDuration(400);
        translateAnimator.setInterpolator(new DecelerateInterpolator());

        AnimatorSet animation = new AnimatorSet();
        animation.play(translateAnimator).with(AnimationHelper.fadeInBackground(context, rootLayout));
        animation.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }
        });
        animation.start();
        return animation;
    }

    /**
     * The reverse of slideIn: 200ms, speeding up, back to the fully hidden offset while the
     * background fades out.
     */
    private AnimatorSet slideOut(View view) {

        ObjectAnimator translateAnimator = ObjectAnimator
                .ofFloat(
                        view, "translationY",
                        0, (panelHeight + bottomHeight)
                );
        translateAnimator.setDuration(200);
        translateAnimator.setInterpolator(new AccelerateInterpolator());

        AnimatorSet animation = new AnimatorSet();
        animation.play(translateAnimator).with(AnimationHelper.fadeOutBackground(context, rootLayout));
        animation.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;

                // The listener is called only when a size button was tapped. The size table gets
                // the product as JSON plus selectedSize, which may be null, and starts with
                // request code 1 on the hosting activity.
                if (selectedSize != null) {
                    listener.onSizeSelected(productDetails, selectedSize);
                }

                if (openSizeTable) {
                    ((AbstractMihaibaoActivity) context).startActivityForResult(
                            new Intent(context, SizesTableActivity.class)
                                    .putExtra("productDetailsModel", new Gson().toJson(productDetails))
                                    .putExtra("productSize", selectedSize),
                            1
                    );
                }

                // Calls Dialog's own onBackPressed, which cancels the dialog. Calling
                // this.onBackPressed here would only start another slideOut.
                SizeSelectDialogView.super.onBackPressed();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }
        });
        animation.start();
        return animation;
    }

    /**
     * A new row is placed below the previous one, becomes the current row, and its id becomes the
     * new sizesLayoutId.
     */
    private void addSizeRow() {
        RelativeLayout sizesLayout = new RelativeLayout(context);
        sizesLayout.setPadding(0, 20, 0, 20);
        sizesLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams sizesLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        sizesLayoutParams.addRule(RelativeLayout.BELOW, sizesLayoutId);

        sizesLayout.setLayoutParams(sizesLayoutParams);

        sizesLayoutId = sizesLayout.getId();
        this.sizesLayout = sizesLayout;

        this.panelLayout.addView(sizesLayout);
    }

    private void bindListener(Context context) {

        listener = (SizeSelectListener) context;

    }

    /**
     * gravity and offset are a RelativeLayout verb and subject passed straight to addRule. The
     * button gets the same stock check as the first button. It is followed by a new spacer whose
     * id replaces spacerId for the next button.
     */
    private void addSizeButton(String text, int productInStock,
                               RelativeLayout layout,
                               int gravity, int offset) {

        Button sizeButton = new Button(new ContextThemeWrapper(this.context, R.style.SizeDialogButton), null, 0);
        sizeButton.setId(View.generateViewId());
        sizeButton.setPadding(40, 20, 40, 20);
        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        lparams.addRule(gravity, offset);

        sizeButton.setText(text);
        sizeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_less_important));
        sizeButton.setLayoutParams(lparams);

        layout.addView(sizeButton);

        if (productInStock != 0) {
            MihaibaoUiHelper.applyBackground(this.context, sizeButton, R.drawable.sizes_dialog_selector);
            sizeButton.setOnClickListener(sizeClickListener);
        } else {
            MihaibaoUiHelper.applyDisabledStyle(this.context, sizeButton);
            sizeButton.setOnClickListener(new SizeUnavailableButtonClickListener(this.context));
        }

        View spacer = new View(this.context);
        spacer.setId(View.generateViewId());
        spacerId = spacer.getId();

        RelativeLayout.LayoutParams spacerLayoutParams = new RelativeLayout.LayoutParams(
                20,
                0);
        spacerLayoutParams.addRule(RelativeLayout.RIGHT_OF, sizeButton.getId());

        spacer.setLayoutParams(spacerLayoutParams);
        layout.addView(spacer);
    }

    /**
     * Does nothing while a slide is running, which also blocks back presses during slide-in.
     * Otherwise it starts slideOut, whose end closes the dialog.
     */
    @Override
    public void onBackPressed() {

        if (!animating)
            slideOut(panelLayout);

    }

    /**
     * Records the tapped button's label as the selected size, then closes through the animated
     * path.
     */
    public View.OnClickListener sizeClickListener =
        new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedSize = ((Button) view).getText().toString();
                onBackPressed();
            }
        };

    /**
     * Every out-of-stock button gets one of these, and it shows the same short toast.
     */
    public static class SizeUnavailableButtonClickListener implements View.OnClickListener {

        private Context context;

        public SizeUnavailableButtonClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            Toast.makeText(context, "该尺码暂时无货，请联系客服", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Implemented by the hosting context. It is called after slide-out ends and before the dialog
     * is dismissed, only when a size was picked.
     */
    public interface SizeSelectListener {

        void onSizeSelected(ProductDetails productDetails, String size);
    }
}
