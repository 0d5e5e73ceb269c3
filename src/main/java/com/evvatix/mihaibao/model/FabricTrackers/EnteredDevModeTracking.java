/*
 * Analytics custom event that carries only the caller's event name and no attributes.
 */
package com.evvatix.mihaibao.model.FabricTrackers;

import com.crashlytics.android.answers.CustomEvent;

public class EnteredDevModeTracking extends CustomEvent {
    public EnteredDevModeTracking(String event) {
        super(event);
    }
}
