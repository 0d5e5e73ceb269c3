// Stand-in for com.google.android.gms.analytics.Tracker (Google Play services analytics is not
// available here): it sends nothing, so its settings change nothing.
package com.google.android.gms.analytics;

public class Tracker {

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }
}
