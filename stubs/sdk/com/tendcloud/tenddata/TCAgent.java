// Stand-in for TalkingData's com.tendcloud.tenddata.TCAgent (the TalkingData SDK is not available
// here): accepts the analytics calls and, when LOG_ON is set, only writes them to the log.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {

    public static boolean LOG_ON = false;

    private static void log(String text) {
        if (LOG_ON) {
            Log.d("TCAgent", text);
        }
    }

    public static void init(Context context, String appId, String channelId) {
        log("init: channel " + channelId);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        log("setReportUncaughtExceptions: " + report);
    }

    public static void onPageStart(Context context, String pageName) {
        log("onPageStart: " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("onPageEnd: " + pageName);
    }
}
