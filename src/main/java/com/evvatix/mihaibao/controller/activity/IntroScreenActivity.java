/*
 * Splash screen that syncs with the server clock and then picks the first real screen. Only after
 * the server time arrives does it store the offset and open either DealsActivity or VideoActivity.
 * If the request fails, the error is only logged and no screen is opened.
 */
package com.evvatix.mihaibao.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.SecurityHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.model.TimeDifference;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.MiscRequest;

public class IntroScreenActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        MiscRequest miscRequest = new MiscRequest(this, null);
        miscRequest.fetchServerTime(new CustomRequest.ResultHandler<TimeDifference>() {
            @Override
            public void onError(String error) {
                DebugLogger.getInstance().logDebug("IntroScreenActivity", "onGetTimeFailure: " + error);
            }

            @Override
            public void onSuccess(TimeDifference timeDifferenceModel) {
                // The device time is divided by 1000 to give whole seconds before it is saved
                // together with the server timestamp.
                SecurityHelper.saveTimeDifference(timeDifferenceModel.getTimestamp().intValue(), System.currentTimeMillis() / 1000);

                // When wasAppLaunched is true, the flag is reset and the video screen is shown, so
                // the next run goes to the deals list unless the flag is set again. finish()
                // removes the splash screen from the back stack.
                if (!UserHelper.wasAppLaunched()) {
                    startActivity(new Intent(IntroScreenActivity.this, DealsActivity.class));
                } else {
                    UserHelper.setAppLaunched(false);
                    startActivity(new Intent(IntroScreenActivity.this, VideoActivity.class));
                }
                finish();
            }
        });
    }
}
