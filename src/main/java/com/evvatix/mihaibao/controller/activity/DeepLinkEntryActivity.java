/*
 * Entry screen for incoming deep links. It shows the splash layout, logs a page view carrying the
 * link's URI, and lets DeepLinkHelper route the link. When the helper reports that it did not
 * handle the link, the intro screen is started instead.
 */
package com.evvatix.mihaibao.controller.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.DeepLinkHelper;
import com.evvatix.mihaibao.helper.UserTrackingLogger;

import org.json.JSONException;
import org.json.JSONObject;

/*
** This class handles incoming deep links
*/
public class DeepLinkEntryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);


        Uri dataUri = getIntent().getData();

        try {
            JSONObject params = new JSONObject();
            params.put("url", dataUri.toString());
            UserTrackingLogger.getInstance().logPageView(this, getString(R.string.tracking_page_name_push_deep_link), null, getString(R.string.tracking_activity_name_click_deeplink), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A true result means the helper already took care of navigation, so the intro screen must
        // not also be started.
        if (DeepLinkHelper.handleActivityDeepLink(this)) {
            return;
        }

        startActivity(new Intent(this, IntroScreenActivity.class));
    }
}
