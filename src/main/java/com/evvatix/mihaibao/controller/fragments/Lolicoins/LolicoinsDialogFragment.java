/*
 * Shows a full-screen dialog with a web view of HTML text and a close button. The HTML comes from
 * the "webViewString" argument that newInstance sets. When that argument is null, the view calls
 * UserRequest.loadLoliCoins instead and renders the result's how-to message once the request
 * succeeds.
 */
package com.evvatix.mihaibao.controller.fragments.Lolicoins;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.model.LoliCoins;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.UserRequest;

public class LolicoinsDialogFragment extends DialogFragment {

    /**
     * Read once in onCreate from the arguments. A null value sends onCreateView down the
     * network-request path.
     */
    private String htmlContent;

    /**
     * Stores the HTML in the arguments bundle so a recreated fragment gets the same content;
     * passing null makes the dialog fetch its own content.
     */
    public static LolicoinsDialogFragment newInstance(String webViewString) {
        Bundle args = new Bundle();
        args.putString("webViewString", webViewString);
        LolicoinsDialogFragment fragment = new LolicoinsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        htmlContent = getArguments().getString("webViewString");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The full-screen dialog style lets the inflated layout fill the screen instead of a
        // default-sized dialog window.
        return new Dialog(getActivity(), R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lolicoins_dialog, container, false);

        final WebView webView = (WebView) view.findViewById(R.id.fragmentLolicoinsWebView);

        // Uses a hardware layer from KitKat (API 19) upward and a software layer on older
        // releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The charset is named in the MIME type as well as in the encoding argument, so the string
        // is decoded as UTF-8.
        if (htmlContent != null) webView.loadData(htmlContent, "text/html; charset=utf-8", "utf-8");
        else new UserRequest(getContext(), null).loadLoliCoins(new CustomRequest.ResultHandler<LoliCoins>(){
            @Override
            public void onSuccess(LoliCoins result) {
                webView.loadData(result.getHowToMessage(), "text/html; charset=utf-8", "utf-8");
            }

            // A failed request shows nothing, so the web view stays empty.
            @Override
            public void onError(String message) {
            }
        }).setMessage(getString(R.string.getLolicoinsContent));

        // The close button only dismisses the dialog; nothing is returned to the caller.
        Button closeBtn = (Button) view.findViewById(R.id.fragmentLolicoinsBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }
}
