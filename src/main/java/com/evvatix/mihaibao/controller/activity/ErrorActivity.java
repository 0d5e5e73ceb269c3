/*
 * Diagnostic screen that builds a plain-text report and shows it in one TextView. The report holds
 * app, device and network details plus the "url" and "message" extras of the intent that started
 * the screen.
 */
package com.evvatix.mihaibao.controller.activity;

import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.widget.TextView;

import com.evvatix.mihaibao.MihaibaoApplication;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.DeviceUtils;
import com.evvatix.mihaibao.helper.NetworkHelper;
import com.evvatix.mihaibao.helper.UserHelper;

public class ErrorActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);

        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // WifiManager reports the IPv4 address as an int, and Formatter turns it into
        // dotted-decimal text for the report.
        String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

        Bundle bundle = getIntent().getExtras();
        TextView message = (TextView) findViewById(R.id.error_message);
        // The report gives one "label: value" pair per line, then a row of equals signs, then the
        // error message from the extras, so the message stands apart from the device details.
        message.setText(
                "App Version: " + MihaibaoApplication.getAppVersion() + "\n" +
                        "Android API level: " + Build.VERSION.SDK_INT + "\n" +
                        "Device: " + DeviceUtils.getDeviceName() + "\n" +
                        "IP address: " + ip + "\n" +
                        "Connection type: " + NetworkHelper.getConnectionType(ErrorActivity.this) + "\n" +
                        "Uid: " + UserHelper.getUid() + "\n" +
                        "Device code: " + MihaibaoApplication.deviceCode + "\n" +
                        "Request url: " + bundle.getString("url") + "\n" +
                        "==================\n" + bundle.getString("message") + "\n"
        );
    }
}
