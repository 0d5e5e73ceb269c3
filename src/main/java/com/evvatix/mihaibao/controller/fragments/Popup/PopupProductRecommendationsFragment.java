/*
 * Full-screen popup recommending one product, built from a PopupProductRecommendation parsed from
 * the "popup" argument in onCreateDialog. onCreateView wires up the views and styles the
 * background gradient and texts. It also registers two one-shot global layout listeners. The first
 * sizes the product image from the screen width and the laid-out top background, then loads it
 * with Glide. The second shifts the brand text and price row up by half the brand text's height.
 * Tapping the image opens the product deep link, and the share and QR holders report with the flag
 * true.
 */
package com.evvatix.mihaibao.controller.fragments.Popup;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;
import com.evvatix.mihaibao.customViews.MHBProgressDialog;
import com.evvatix.mihaibao.customViews.ShareDialog;
import com.evvatix.mihaibao.helper.DeepLinkHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.model.Common.StylableObject;
import com.evvatix.mihaibao.model.Popups.PopupProductRecommendation;

public class PopupProductRecommendationsFragment extends AbstractMihaibaoPopupDialogFragment {
    private PopupProductRecommendation popup;

    private MHBProgressDialog loadingDialog;

    private LinearLayout qrCodeHolder, wechatHolder;
    private TextView finalPriceText, previousPriceText, brandText, label1Text, label2Text;
    private LinearLayout priceHolder;
    private RelativeLayout topBackground, bottomBackground;
    private ImageView productImage;

    public PopupProductRecommendationsFragment() {}

    public static PopupProductRecommendationsFragment newInstance(String popupJson) {
        Bundle args = new Bundle();
        args.putString("popup", popupJson);
        PopupProductRecommendationsFragment fragment = new PopupProductRecommendationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getPopupId() {
        // popup is assigned in onCreateDialog before anything can call this.
        return popup.getId();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Gson gson = new Gson();
        // Must run before onCreateView, which reads popup throughout.
        popup = gson.fromJson(getArguments().getString("popup"), PopupProductRecommendation.class);

        Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialogStyle);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.popup_recommend, container, false);

        topBackground = (RelativeLayout) rootView.findViewById(R.id.popupInviteFriendNonShopperTopBackground);
        bottomBackground = (RelativeLayout) rootView.findViewById(R.id.popupInviteFriendNonShopperBottomBackground);

        productImage = (ImageView) rootView.findViewById(R.id.popupInviteFriendNonShopperProductIv);
        productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the product deep link with false as the third argument; the popup stays
                // open.
                DeepLinkHelper.handleDeepLink(getContext(), Uri.parse(popup.getDeeplinkUrl()), false);
            }
        });
        // Only registers a listener here; the sizing waits until topBackground has a nonzero
        // height after layout.
        sizeProductImage();

        loadingDialog = (MHBProgressDialog) rootView.findViewById(R.id.loadingSpinnerView);
        brandText = (TextView) rootView.findViewById(R.id.popupInviteFriendNonShopperProductBrandTv);

        // brandText is already assigned, and priceHolder is assigned below before the listener can
        // fire on a later layout pass.
        alignLayout();

        priceHolder = (LinearLayout) rootView.findViewById(R.id.popupInviteFriendNonShopperPriceHolder);

        previousPriceText = (TextView) rootView.findViewById(R.id.popupInviteFriendNonShopperProductPreviousPriceTv);
        finalPriceText = (TextView) rootView.findViewById(R.id.popupInviteFriendNonShopperProductFinalPriceTv);

        label1Text = (TextView) rootView.findViewById(R.id.popupInviteFriendAfterOrderTv1);
        label2Text = (TextView) rootView.findViewById(R.id.popupInviteFriendAfterOrderTv2);

        wechatHolder = (LinearLayout) rootView.findViewById(R.id.popupInviteFriendAfterOrderWechatHolder);
        qrCodeHolder = (LinearLayout) rootView.findViewById(R.id.popupInviteFriendAfterOrderQrCodeHolder);
        wechatHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.shareWithThumbnail(0, popup.getShare(), getContext());
                UserHelper.trackDismissal(getContext(), getPopupId(), true);

            }
        });
        qrCodeHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHelper.showDialog((AbstractMihaibaoActivity)getContext(), QrCodeFragment.newInstance(popup.getShare().getQrCodeImage()));
                UserHelper.trackDismissal(getContext(), getPopupId(), true);
            }
        });

        // A fixed colour is set on topBackground, which the gradient call below then also targets.
        topBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorLightPinkFive));

        // Needs at least two gradient colours in the model; any beyond the first two are ignored.
        MihaibaoUiHelper.applyGradient(GradientDrawable.Orientation.TOP_BOTTOM,
                MihaibaoUiHelper.parseColorSafe(popup.getBgTopViewColor()),
                new int[] {
                        MihaibaoUiHelper.parseColorSafe(popup.getBgGradientColors().get(0)),
                        MihaibaoUiHelper.parseColorSafe(popup.getBgGradientColors().get(1))
                }, topBackground, rootView.findViewById(R.id.popupInviteFriendNonShopperMainBackground));


        // The brand and both prices are styled from their model fields, like the two labels below.
        StylableObject.applyStyledText(brandText, getContext(), popup.getBrandName());
        StylableObject.applyStyledText(previousPriceText, getContext(), popup.getPreviousPrice());
        StylableObject.applyStyledText(finalPriceText, getContext(), popup.getFinalPrice());

        StylableObject.applyStyledText(label1Text, getContext(), popup.getLabel1());
        StylableObject.applyStyledText(label2Text, getContext(), popup.getLabel2());

        return rootView;
    }

    private void alignLayout() {
        brandText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A zero line height means the text is not ready yet; the listener stays
                // registered and runs again on the next layout pass.
                if (brandText.getLineHeight() == 0) return;
                shiftUp(brandText);
                shiftUp(priceHolder);

                // Removed after the first shift so the shift is applied only once.
                brandText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void shiftUp(View view) {
        // Integer division: a brand text 41 px tall moves the view from 0 to -20 px, and a
        // duration of 0 applies the move at once.
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(view, "translationY", 0, -brandText.getHeight() / 2);
        moveUp.setDuration(0);
        moveUp.start();
    }

    private void sizeProductImage() {
        topBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Before the first layout the height is 0; the listener returns early and tries
                // again on a later pass.
                if (topBackground.getHeight() == 0) return;

                // Example: a 1080 px screen gives width 676 (676.836 truncated), and a 500 px top
                // background gives height 400 (400.5 truncated).
                int width = (int) (MihaibaoUiHelper.getScreenWidth(getContext()) * 0.6267);
                int height = (int) (topBackground.getHeight() * 0.801);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // setMargins takes raw pixels, so these margins do not scale with screen density.
                params.setMargins(70, 20, 70, 0);

                productImage.setLayoutParams(params);
                // The requested URL is the product image URL with the result of
                // buildThumbnailUrl(width, height) appended.
                Glide.with(getContext()).load(popup.getProductImage() + MihaibaoUiHelper.buildThumbnailUrl(width, height)).placeholder(R.drawable.ic_placeholder_white).into(productImage);

                // Removed once the image is sized, so the load runs only once.
                topBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

}
