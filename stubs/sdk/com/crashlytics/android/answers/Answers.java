// Stand-in for com.crashlytics.android.answers.Answers (the Answers SDK is not available here):
// logCustom only writes the event to the log; nothing is sent anywhere.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.d("Answers", "logCustom: " + event);
    }
}
