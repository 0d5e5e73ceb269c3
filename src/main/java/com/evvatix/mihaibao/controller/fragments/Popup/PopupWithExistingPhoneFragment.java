/*
 * Shows a full-screen popup whose three styled labels come from a PopupExistingPhone parsed from
 * the JSON given to newInstance. The JSON is stored as the "popup" argument. onCreateDialog parses
 * it into existingPopup, and onCreateView and getPopupId then read that field, so both need
 * onCreateDialog to have run first. The confirm button shows a tracking message, calls
 * setShouldMarkShown(true) and dismisses. A tap on the root layout dismisses without that call.
 */
package com.evvatix.mihaibao.controller.fragments.Popup;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.model.Common.StylableObject;
import com.evvatix.mihaibao.model.Popups.PopupExistingPhone;

public class PopupWithExistingPhoneFragment extends AbstractMihaibaoPopupDialogFragment {

    private PopupExistingPhone existingPopup;
    private ImageView letterImage;

    /**
     * Keeps the raw JSON string as the argument. Parsing waits until onCreateDialog.
     */
    public static PopupWithExistingPhoneFragment newInstance(String popupJson) {
        Bundle args = new Bundle();
        args.putString("popup", popupJson);
        PopupWithExistingPhoneFragment fragment = new PopupWithExistingPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getPopupId() {
        // existingPopup is only set in onCreateDialog, so calling this before the dialog exists
        // would dereference null.
        return existingPopup.getId();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The popup is parsed here so that onCreateView, which runs after this, can read its
        // labels.
        existingPopup = new Gson().fromJson(getArguments().getString("popup"), PopupExistingPhone.class);
        return new Dialog(getActivity(), R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.popup_with_existing_phone, container, false);
        letterImage = (ImageView) v.findViewById(R.id.popupWithExistingPhoneLetterIv);
        TextView text1 = (TextView) v.findViewById(R.id.popupWithoutPhoneTv1);
        StylableObject.applyStyledText(text1, getContext(), existingPopup.getLabel1());
        TextView text2 = (TextView) v.findViewById(R.id.popupWithoutPhoneTv2);
        StylableObject.applyStyledText(text2, getContext(), existingPopup.getLabel2());
        TextView text3 = (TextView) v.findViewById(R.id.popupWithoutPhoneTv3);
        StylableObject.applyStyledText(text3, getContext(), existingPopup.getLabel3());
        Button confirmButton = (Button) v.findViewById(R.id.popupWithExistingPhoneBtn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHelper.showTrackingMessage(getContext());
                // Only this confirm path sets the mark-shown flag. Closing through the background
                // leaves it as it was.
                setShouldMarkShown(true);
                dismiss();
            }
        });
        // A tap anywhere on the root layout closes the popup. The content holder below catches its
        // own taps, so only background taps get here.
        v.findViewById(R.id.popupWithExistingPhoneFragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Swallow clicks on the content so they don't reach the dismissing background
        v.findViewById(R.id.popupNewPhoneIvAndTextHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return v;
    }
}
