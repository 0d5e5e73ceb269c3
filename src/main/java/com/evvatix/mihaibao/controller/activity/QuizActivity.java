/*
 * Shows a quiz web page loaded from the "url" intent extra, under an untitled toolbar; the web
 * view's holder fills the rest of the screen below that toolbar, and the loading spinner is hidden
 * at start.
 */
package com.evvatix.mihaibao.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.customViews.MHBProgressDialog;
import com.evvatix.mihaibao.helper.UserHelper;

import org.json.JSONObject;

public class QuizActivity extends AbstractMihaibaoActivity
{
    private WebView webView;
    private CustomToolbar header;
    private RelativeLayout rootView;
    private RelativeLayout quizHolder;
    private MHBProgressDialog loadingSpinner;

    @Override
    protected void initPage(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_quiz);
        rootView = (RelativeLayout) findViewById(R.id.activity_quiz);
        quizHolder = (RelativeLayout) findViewById(R.id.quizHolder);
        createHeader();
        // Must follow createHeader, because it positions the holder by the header's id.
        trackLoadAction();
        webView = (WebView) findViewById(R.id.quizWebView);
        loadingSpinner = (MHBProgressDialog) findViewById(R.id.loadingSpinnerView);
        // Nothing in this class makes the spinner visible again.
        loadingSpinner.setVisibility(View.INVISIBLE);
        webView.loadUrl(UserHelper.getStringExtra(this, "url"));
    }

    private void createHeader()
    {
        header = new CustomToolbar(this, "", 0, 0);
        rootView.addView(header);
    }

    private void trackLoadAction()
    {
        // Fills the parent in both directions, but the BELOW rule keeps the holder from covering
        // the toolbar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, header.getId());
        quizHolder.setLayoutParams(params);
    }

    @Override
    public String getPageName()
    {
        // No page name is given for tracking.
        return null;
    }

    @Override
    public JSONObject getTrackingParams()
    {
        return null;
    }
}
