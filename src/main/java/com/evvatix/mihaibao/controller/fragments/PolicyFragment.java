/*
 * Shows one policy as HTML in a TextView. The text comes either from the content passed to
 * newInstance or, when that string is empty, from the server by policyId. onCreate reads both
 * arguments and onCreateView picks the path. loadContent fills the view asynchronously and hides
 * the spinner on success and on error.
 */
package com.evvatix.mihaibao.controller.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.customViews.MHBProgressDialog;
import com.evvatix.mihaibao.model.PolicyContent;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;

public class PolicyFragment extends Fragment {
    private int policyId;
    private TextView contentView;
    /**
     * Read as is from the arguments. onCreateView calls equals on it, so it needs a non-null
     * value, and an empty string selects the fetch path.
     */
    private String content;
    private MHBProgressDialog progressDialog;

    public static PolicyFragment newInstance(int policyId, String content) {
        PolicyFragment fragment = new PolicyFragment();
        Bundle args = new Bundle();
        args.putInt("policyId", policyId);
        args.putString("content", content);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        policyId = getArguments().getInt("policyId");
        content = getArguments().getString("content");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_policy, container, false);
        progressDialog = (MHBProgressDialog) layout.findViewById(R.id.loadingSpinnerView);
        contentView = (TextView) layout.findViewById(R.id.policyContentTv);

        // Content passed in is shown directly, otherwise it is fetched by id
        if (!content.equals("")) {
            // Html.fromHtml turns the markup into styled text; no request is made on this path.
            contentView.setText(Html.fromHtml(content));
        } else {
            loadContent(contentView, policyId);
        }

        return layout;
    }

    /**
     * The TextView is passed in and captured by the callback, so the response is written to the
     * view that existed when the request started.
     */
    private void loadContent(final TextView textView, int policyId) {
        ContentRequest contentRequest = new ContentRequest(getContext(), null);

        contentRequest.fetchPolicyContent(policyId, new CustomRequest.ResultHandler<PolicyContent>() {
            @Override
            public void onSuccess(PolicyContent success) {
                textView.setText(Html.fromHtml(success.getContent()));
                // The spinner is hidden once fetched content arrives. onError hides it too.
                progressDialog.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(String error) {
                // The error message takes the place of the policy text.
                textView.setText(error);
                progressDialog.setVisibility(View.INVISIBLE);
            }
        });
    }
}
