/*
 * Stand-in for the Sobot SDK's com.sobot.chat.utils.LogUtils: logging under the tag "sobot".
 */
package com.sobot.chat.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "sobot";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String msg, Throwable tr) {
        Log.i(TAG, String.valueOf(msg), tr);
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
