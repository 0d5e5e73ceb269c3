/*
 * Analytics custom event built from the given event name alone, with no attributes added.
 */
package com.evvatix.mihaibao.model.FabricTrackers;

import com.crashlytics.android.answers.CustomEvent;

public class RandomFailure extends CustomEvent {
    public RandomFailure(String event, Exception e) {
        super(event);
    }
}
