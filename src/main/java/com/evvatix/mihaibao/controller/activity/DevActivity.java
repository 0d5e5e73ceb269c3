/*
 * Developer screen with two buttons that switch the backend environment between "dev" and "prod"
 * and then restart the app. Opening it logs a custom Answers event. Each button calls
 * switchEnvironment, which stores the choice, schedules the intro screen to launch again and ends
 * the process.
 */
package com.evvatix.mihaibao.controller.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.EnvironmentConfig;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.FabricTrackers.EnteredDevModeTracking;

public class DevActivity extends AppCompatActivity {
    private void switchEnvironment(String env) {
        EnvironmentConfig.setEnvironment(env);

        Intent startActivity = new Intent(this, IntroScreenActivity.class);
        // The request code comes from randomInt(100000, 999999), so this PendingIntent is unlikely
        // to match an earlier one. FLAG_CANCEL_CURRENT cancels any earlier one that does match.
        int mPendingIntentId = MihaibaoUiHelper.randomInt(100000, 999999);

        PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId,
                startActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The alarm is set for 100 ms from now on the wall clock, so the intro screen can be
        // launched again after the process exits below.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);

        Runtime.getRuntime().exit(0); // force app to restart
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev);

        Answers.getInstance().logCustom(new EnteredDevModeTracking("Entered DEV selection mode"));

        findViewById(R.id.dev_change_env_dev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchEnvironment("dev");
            }
        });

        findViewById(R.id.dev_change_env_prod).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchEnvironment("prod");
            }
        });
    }
}
