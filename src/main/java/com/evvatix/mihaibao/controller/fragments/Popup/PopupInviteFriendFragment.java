/*
 * Full-screen popup that invites the user to share, built from a PopupInviteFriend. The model
 * comes either from the "popup" JSON argument, parsed in onCreateDialog, or, when the no-argument
 * newInstance was used, from MiscRequest.fetchInviteFriendPopup while a spinner is visible. Both
 * paths end in bindPopup, which attaches the two share click listeners, paints a top-to-bottom
 * gradient from the model's colours and fills four styled labels. The click handlers report the
 * popup to UserHelper.trackDismissal with the flag true, separately from the report the base class
 * makes on dismissal.
 */
package com.evvatix.mihaibao.controller.fragments.Popup;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;
import com.evvatix.mihaibao.customViews.ShareDialog;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.model.Common.StylableObject;
import com.evvatix.mihaibao.model.Popups.PopupInviteFriend;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.MiscRequest;

public class PopupInviteFriendFragment extends AbstractMihaibaoPopupDialogFragment {
    /**
     * Null until it is parsed from the arguments or returned by the fetch.
     */
    private PopupInviteFriend popup;
    private LinearLayout spinnerHolder;
    private LinearLayout mainBackground;
    private TextView tv1, tv2, tv3, tv4;
    private RelativeLayout topBackground, bottomBackground;
    private LinearLayout wechatHolder, qrCodeHolder;

    public PopupInviteFriendFragment() {
    }

    @Override
    public int getPopupId() {
        // Returns 0 while popup is null, so a dismissal before the fetch completes still reports
        // an id.
        return popup != null ? popup.getId() : 0;
    }

    public static PopupInviteFriendFragment newInstance(String popupJson) {
        Bundle args = new Bundle();
        args.putString("popup", popupJson);

        PopupInviteFriendFragment fragment = new PopupInviteFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no JSON in the arguments, onCreateView loads the content over the network.
     */
    public static PopupInviteFriendFragment newInstance() {
        Bundle args = new Bundle();

        PopupInviteFriendFragment fragment = new PopupInviteFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the JSON variant of newInstance puts "popup" into the arguments.
        if (getArguments().getString("popup") != null) {
            Gson gson = new Gson();
            popup = gson.fromJson(getArguments().getString("popup"), PopupInviteFriend.class);
        }
        return new Dialog(getActivity(), R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.popup_invite_friend, container, false);

        spinnerHolder = (LinearLayout) rootView.findViewById(R.id.popupInviteFriendAfterOrderMhbSpinnerHolder);
        mainBackground = (LinearLayout) rootView.findViewById(R.id.popupInviteFriendAfterOrderMainBackground);

        // Fetch path: the spinner stays visible until success. onError does nothing, so on failure
        // the spinner remains and no content is bound.
        if (popup == null) {
            spinnerHolder.setVisibility(View.VISIBLE);

            MiscRequest request = new MiscRequest(getContext(), null);
            request.fetchInviteFriendPopup(new CustomRequest.ResultHandler<PopupInviteFriend>() {
                @Override
                public void onSuccess(PopupInviteFriend result) {
                    spinnerHolder.setVisibility(View.GONE);

                    // bindPopup uses view fields that are assigned further down in this method.
                    popup = result;
                    bindPopup(popup);
                }

                @Override
                public void onError(String message) {
                    // Do nothing
                }
            });
        }

        spinnerHolder = (LinearLayout) rootView.findViewById(R.id.popupInviteFriendAfterOrderMhbSpinnerHolder);
        qrCodeHolder = (LinearLayout) rootView.findViewById(R.id.popupInviteFriendAfterOrderQrCodeHolder);

        tv1 = (TextView) rootView.findViewById(R.id.popupInviteFriendAfterOrderTv1);
        tv2 = (TextView) rootView.findViewById(R.id.popupInviteFriendAfterOrderTv2);
        tv3 = (TextView) rootView.findViewById(R.id.popupInviteFriendAfterOrderTv3);
        tv4 = (TextView) rootView.findViewById(R.id.popupInviteFriendAfterOrderTv4);

        topBackground = (RelativeLayout) rootView.findViewById(R.id.popupInviteFriendAfterOrderTopBackground);

        bottomBackground = (RelativeLayout) rootView.findViewById(R.id.popupInviteFriendAfterOrderBottomBackground);

        wechatHolder = (LinearLayout) rootView.findViewById(R.id.popupInviteFriendAfterOrderWechatHolder);

        // Argument path: the model was already parsed in onCreateDialog, so it is bound as soon as
        // the views are found.
        if (popup != null) {
            bindPopup(popup);
        }

        return rootView;
    }

    /**
     * popup.getBgGradientColors() must hold at least two entries; only the first two are used, so
     * a list of three colours ignores the third.
     */
    private void bindPopup(PopupInviteFriend popup) {
        bindClickListeners();
        // Passes the top colour and a two-colour gradient, with topBackground and mainBackground
        // as the views to style.
        MihaibaoUiHelper.applyGradient(GradientDrawable.Orientation.TOP_BOTTOM,
                MihaibaoUiHelper.parseColorSafe(popup.getBgTopViewColor()),
                new int[] {
                        MihaibaoUiHelper.parseColorSafe(popup.getBgGradientColors().get(0)),
                        MihaibaoUiHelper.parseColorSafe(popup.getBgGradientColors().get(1))
                }, topBackground, mainBackground);
        // Each label is styled by StylableObject.applyStyledText from the matching label field of
        // the model.
        bindTexts(popup);
    }

    private void bindTexts(PopupInviteFriend popup){
        StylableObject.applyStyledText(tv1, getContext(), popup.getLabel1());
        StylableObject.applyStyledText(tv2, getContext(), popup.getLabel2());
        StylableObject.applyStyledText(tv3, getContext(), popup.getLabel3());
        StylableObject.applyStyledText(tv4, getContext(), popup.getLabel4());

    }

    /**
     * Listeners are attached only once a model exists, so taps on these holders do nothing before
     * the fetch succeeds.
     */
    private void bindClickListeners() {
        wechatHolder.setOnClickListener(wechatClickListener);
        qrCodeHolder.setOnClickListener(qrCodeClickListener);
    }

    /**
     * Shares popup.getShare() through ShareDialog.shareWithThumbnail with a first argument of 0.
     * It then reports the popup with the flag true and does not dismiss.
     */
    private View.OnClickListener wechatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ShareDialog.shareWithThumbnail(0, popup.getShare(), getContext());
            UserHelper.trackDismissal(getContext(), getPopupId(), true);

        }
    };

    /**
     * The context is cast to AbstractMihaibaoActivity, so the host activity must be one. The QR
     * image comes from the popup's share data.
     */
    private View.OnClickListener qrCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UserHelper.showDialog((AbstractMihaibaoActivity)getContext(), QrCodeFragment.newInstance(popup.getShare().getQrCodeImage()));
            UserHelper.trackDismissal(getContext(), getPopupId(), true);
        }
    };

    private View.OnClickListener loadingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Toast.makeText(getContext(), "努力加载中", Toast.LENGTH_SHORT).show();
        }
    };
}
