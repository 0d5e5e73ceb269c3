// Stand-in for Ping++'s com.pingplusplus.android.PaymentActivity (the Ping++ payment SDK and its
// payment channels are not available here). Billing stand-in: it never pays. It takes the charge
// from the "com.pingplusplus.android.PaymentActivity.CHARGE" extra and always answers unpaid:
// RESULT_OK with pay_result "cancel". A paid answer can only be faked by test code.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PaymentActivity extends Activity {

    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        if (Pingpp.debugLog) {
            Log.d("PaymentActivity", "charge: " + charge);
        }
        Intent result = new Intent();
        result.putExtra("pay_result", "cancel");
        result.putExtra("error_msg", "user_cancelled");
        result.putExtra("extra_msg", "no payment channel in this build");
        setResult(RESULT_OK, result);
        finish();
    }
}
