/*
 * Shows a full-screen popup with an image that Glide loads from the link given to newInstance. The
 * link is kept as the "qrCodeLink" argument, read back in onCreateDialog and loaded in
 * onCreateView, which therefore relies on onCreateDialog having run. A tap on the image or on the
 * root layout dismisses the popup.
 */
package com.evvatix.mihaibao.controller.fragments.Popup;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvatix.mihaibao.R;

public class QrCodeFragment extends AbstractMihaibaoPopupDialogFragment {

    private String qrCodeLink;

    public static QrCodeFragment newInstance(String qrCodeLink) {
        Bundle args = new Bundle();
        args.putString("qrCodeLink", qrCodeLink);
        QrCodeFragment fragment = new QrCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getPopupId() {
        // Fixed at 0, since no popup model supplies an id here.
        return 0;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        qrCodeLink = getArguments().getString("qrCodeLink");

        return new Dialog(getActivity(), R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.qr_code_layout, container, false);
        ImageView qrCodeImage = (ImageView) v.findViewById(R.id.qrCodeIv);
        // Glide fetches the image in the background and sets it on qrCodeImage when it arrives.
        // The rest of the view is returned without waiting.
        Glide.with(getContext()).load(qrCodeLink).into(qrCodeImage);

        qrCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Both the image and the surrounding root layout close the popup, so any tap dismisses it.
        v.findViewById(R.id.qrCodeFragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return v;
    }
}
