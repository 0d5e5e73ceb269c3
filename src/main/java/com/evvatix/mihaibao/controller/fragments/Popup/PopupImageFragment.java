/*
 * Full-screen popup showing a single image from an ImagePopup parsed from JSON. onCreateDialog
 * parses the "popup" argument, and onCreateView relies on that for the image URL and the link.
 * Tapping the image sets the mark flag, opens the deep link and dismisses. The close icon and the
 * root view dismiss without changing the flag. In every case the base class reports the dismissal.
 */
package com.evvatix.mihaibao.controller.fragments.Popup;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.DeepLinkHelper;
import com.evvatix.mihaibao.model.Popups.ImagePopup;

public class PopupImageFragment extends AbstractMihaibaoPopupDialogFragment {
    private ImagePopup popup;

    /**
     * Static, so all instances share it; it is true from onAttach until onDetach of whichever
     * instance ran last.
     */
    public static boolean isShowing = false;

    public PopupImageFragment() {
    }

    @Override
    public int getPopupId() {
        // popup is assigned in onCreateDialog; the base class calls this from onDismiss.
        return popup.getId();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isShowing = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isShowing = false;
    }


    public static PopupImageFragment newInstance(String popupJson) {
        Bundle args = new Bundle();
        args.putString("popup", popupJson);

        PopupImageFragment fragment = new PopupImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Gson gson = new Gson();
        // Parsed here because onCreateDialog runs before onCreateView, which reads popup.
        popup = gson.fromJson(getArguments().getString("popup"), ImagePopup.class);

        return new Dialog(getActivity(), R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.popup_image_fragment, container, false);

        ImageView mainImageView = (ImageView) rootView.findViewById(R.id.popupImageIv);

        // dontAnimate turns off Glide's own transition, leaving the appearance to
        // AnimationHelper.fadeInListener; the white placeholder shows until the image loads.
        Glide.with(getContext())
                .load(popup.getImage()).placeholder(R.drawable.ic_placeholder_white).dontAnimate().listener(AnimationHelper.fadeInListener).into(mainImageView);

        mainImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before dismiss(), because the base onDismiss reads the flag.
                setShouldMarkShown(true);
                DeepLinkHelper.handleDeepLink(getContext(), Uri.parse(popup.getLink()), false);
                dismiss();
            }
        });
        rootView.findViewById(R.id.popupImageCloseIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Taps that reach the root layout also dismiss, leaving the flag unchanged.
        rootView.findViewById(R.id.popupImageFragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }
}
