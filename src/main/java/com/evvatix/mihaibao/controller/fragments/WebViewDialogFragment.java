/*
 * Shows a full-screen dialog with a WebView whose HTML is fetched from the server for the endpoint
 * passed to newInstance, plus a button that dismisses it. onCreateDialog reads the endpoint from
 * the arguments. onCreateView runs after it in the DialogFragment lifecycle and passes that value
 * to loadPrivacyOrTerms.
 */
package com.evvatix.mihaibao.controller.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.model.PrivacyAndTerms;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.UserRequest;

public class WebViewDialogFragment extends DialogFragment {
    /**
     * Set in onCreateDialog, not onCreate. onCreateView depends on that call having run first.
     */
    private String endPoint;

    public static WebViewDialogFragment newInstance(String endPoint) {
        WebViewDialogFragment fragment = new WebViewDialogFragment();
        Bundle args = new Bundle();
        args.putString("endPoint", endPoint);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        endPoint = getArguments().getString("endPoint");

        return new Dialog(getActivity(), R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lolicoins_dialog, container, false);
        final WebView webView = (WebView) view.findViewById(R.id.fragmentLolicoinsWebView);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Enabled so that scripts inside the loaded HTML can run.
        webView.getSettings().setJavaScriptEnabled(true);

        Button btn = (Button) view.findViewById(R.id.fragmentLolicoinsBtn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        UserRequest userRequest = new UserRequest(getContext(), null);

        userRequest.loadPrivacyOrTerms(this.endPoint, new CustomRequest.ResultHandler<PrivacyAndTerms>() {
            @Override
            public void onSuccess(PrivacyAndTerms success) {
                // With a null base URL, relative links in the content have no page to resolve
                // against.
                webView.loadDataWithBaseURL(null, success.getContent(), "text/html; charset=utf-8", "utf-8", null);
            }

            // On failure the WebView stays blank, and the dialog stays open until the button is
            // pressed.
            @Override
            public void onError(String error) {

            }
        }).setMessage(getString(R.string.getLolicoinsContent));

        return view;
    }
}
