/*
 * Analytics custom event that records which kind of failure happened and which API request it came
 * from.
 */
package com.evvatix.mihaibao.model.FabricTrackers;

import com.crashlytics.android.answers.CustomEvent;

public class FailureTracking extends CustomEvent {
    public FailureTracking(String event, String failureType, String apiRequest) {
        super(event);

        super.putCustomAttribute("Failure type", failureType);
        super.putCustomAttribute("API request", apiRequest);
    }
}
