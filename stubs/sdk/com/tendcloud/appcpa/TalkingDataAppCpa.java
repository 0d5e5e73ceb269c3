// Stand-in for TalkingData's com.tendcloud.appcpa.TalkingDataAppCpa (the TalkingData ad-tracking
// SDK is not available here): accepts the calls and only writes them to the log.
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

public class TalkingDataAppCpa {

    public static void init(Context context, String appId, String channelId) {
        Log.d("TalkingDataAppCpa", "init: channel " + channelId);
    }

    public static void onRegister(String accountId) {
        Log.d("TalkingDataAppCpa", "onRegister: " + accountId);
    }
}
