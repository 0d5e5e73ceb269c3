/*
 * A full-screen placeholder shown in place of empty content. The two-argument constructor centres
 * one grey line of text on a silver background. The longer constructor inflates empty_view, fills
 * its bubble, top and bottom texts, and calls setUpEmptyViewLogo to pick an illustration by
 * logoType. For types 1 and 3 it also calls setUpTopButton, which shows a button that opens
 * another activity. Only the longer constructor stores context and the child views that those
 * helpers read.
 */
package com.evvatix.mihaibao.customViews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.activity.DealsActivity;
import com.evvatix.mihaibao.controller.activity.NewsFeedActivity;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;

public class EmptyView extends RelativeLayout{

    /**
     * Set only by the longer constructor, and the setup helpers read it, so they work only on that
     * path.
     */
    private Context context;
    private View emptyView;

    private TextView bubbleText;
    private ImageView logo;
    private TextView topText;
    private TextView bottomText;
    private Button topButton;
    private Button bottomButton;

    public EmptyView(Context context, String emptyText) {
        super(context);

        // MATCH_PARENT in both directions so the placeholder covers the whole parent.
        this.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        this.setBackgroundColor(context.getResources().getColor(R.color.colorSilver));

        // On a RelativeLayout, CENTER gravity centres the children as a group.
        this.setGravity(Gravity.CENTER);

        TextView emptyTextView = new TextView(context);
        emptyTextView.setText(emptyText);
        emptyTextView.setTextColor(Color.parseColor("#BCBCBD"));

        this.addView(emptyTextView);
    }

    // logoType: 1 = empty cart, 2 = empty promo code, 3 = empty order list
    public EmptyView(Context context, String bubbleText, String topText,
                     String bottomText, int logoType, String topButtonText, String bottomButtonText) {
        super(context);

        this.context = context;

        this.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.setGravity(Gravity.CENTER);

        LayoutInflater li = LayoutInflater.from(context);
        // Inflating with a null root ignores the layout_* attributes on the XML root, so the view
        // gets default params when it is added below.
        emptyView = li.inflate(R.layout.empty_view, null);

        // Each id must exist in empty_view: findViewById returns null for a missing id, and the
        // setText calls below would then throw.
        this.bubbleText = (TextView) emptyView.findViewById(R.id.emptyViewBubbleTv);
        logo = (ImageView) emptyView.findViewById(R.id.emptyViewIv);
        this.topText = (TextView) emptyView.findViewById(R.id.emptyViewTopTv);
        this.bottomText = (TextView) emptyView.findViewById(R.id.emptyViewBottomTv);
        this.topButton = (Button) emptyView.findViewById(R.id.emptyViewButtonTop);
        this.bottomButton = (Button) emptyView.findViewById(R.id.emptyViewButtonBottom);

        this.bubbleText.setText(bubbleText);
        this.topText.setText(topText);
        this.bottomText.setText(bottomText);

        // Type 1 shows the cart image with a button to DealsActivity. Type 2 shows only the promo
        // image, and topButtonText is not applied. Type 3 shows the order-list image with a button
        // to NewsFeedActivity. Any other value leaves the image and buttons as inflated.
        switch (logoType) {
            case 1:
                setUpEmptyViewLogo(1);
                setUpTopButton(topButtonText, 1);
                break;
            case 2:
                setUpEmptyViewLogo(2);
                break;
            case 3:
                setUpEmptyViewLogo(3);
                setUpTopButton(topButtonText, 3);
                break;
        }

        emptyView.setVisibility(VISIBLE);

        this.addView(emptyView);

    }

    /**
     * The button is half the screen width (a 1080px screen gives 540px), centred below bottomText
     * with a padding20 top margin. These new params replace any from the XML. Type 1 opens
     * DealsActivity, type 3 opens NewsFeedActivity, and other values attach no click listener.
     */
    private void setUpTopButton(String text, int buttonType) {
        RelativeLayout.LayoutParams emptyButtonLayoutParams =
                new RelativeLayout.LayoutParams(
                        MihaibaoUiHelper.getScreenWidth(context)/2,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // RelativeLayout rules resolve only against siblings, so this anchors only if bottomText
        // shares the button's parent in empty_view.
        emptyButtonLayoutParams.addRule(RelativeLayout.BELOW, bottomText.getId());
        emptyButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        emptyButtonLayoutParams.setMargins(0, (int)getResources().getDimension(R.dimen.padding20),0,0);
        topButton.setLayoutParams(emptyButtonLayoutParams);
        topButton.setText(text);
        topButton.setVisibility(VISIBLE);

        switch (buttonType) {
            case 1:
                topButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, DealsActivity.class));
                    }
                });
                break;
            case 3:
                topButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, NewsFeedActivity.class));
                    }
                });
                break;
        }

    }

    /**
     * Same half-screen width and top margin as the top button, but stacked below topButton instead
     * of bottomText.
     */
    private void setUpBottomBtn(String text) {
        RelativeLayout.LayoutParams emptyButtonLayoutParams =
                new RelativeLayout.LayoutParams(
                        MihaibaoUiHelper.getScreenWidth(context)/2,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        emptyButtonLayoutParams.addRule(RelativeLayout.BELOW, topButton.getId());
        emptyButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        emptyButtonLayoutParams.setMargins(0, (int)getResources().getDimension(R.dimen.padding20),0,0);
        bottomButton.setLayoutParams(emptyButtonLayoutParams);
        bottomButton.setText(text);
        bottomButton.setVisibility(VISIBLE);

    }



    /**
     * Places the image below the bubble holder, centred horizontally with a padding10 top margin.
     * It then maps types 1 to 3 to their drawables; any other type keeps the image from the
     * layout.
     */
    private void setUpEmptyViewLogo(int logoType) {
        RelativeLayout.LayoutParams emptyViewIvLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        emptyViewIvLayoutParams.addRule(RelativeLayout.BELOW, emptyView.findViewById(R.id.emptyViewBubbleHolder).getId());
        emptyViewIvLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        emptyViewIvLayoutParams.setMargins(0, (int)context.getResources().getDimension(R.dimen.padding10),0,0);
        logo.setLayoutParams(emptyViewIvLayoutParams);

        switch (logoType) {
            case 1:
                logo.setImageResource(R.drawable.cart_empty);
                break;
            case 2:
                logo.setImageResource(R.drawable.promo_code_empty);
                break;
            case 3:
                logo.setImageResource(R.drawable.order_list_empty);
                break;
        }
    }

}
