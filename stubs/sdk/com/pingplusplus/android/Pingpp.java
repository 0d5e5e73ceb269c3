// Stand-in for Ping++'s com.pingplusplus.android.Pingpp (the Ping++ payment SDK is not available
// here): the request code for PaymentActivity and the debug-log switch.
package com.pingplusplus.android;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 1;

    static boolean debugLog;

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }
}
