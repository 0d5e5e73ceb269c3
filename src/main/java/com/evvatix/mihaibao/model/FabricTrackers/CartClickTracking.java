/*
 * Analytics custom event, named by the caller, whose one attribute is the simple class name of the
 * activity where the cart was clicked.
 */
package com.evvatix.mihaibao.model.FabricTrackers;

import com.crashlytics.android.answers.CustomEvent;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;

public class CartClickTracking extends CustomEvent {
    public CartClickTracking(String event, AbstractMihaibaoActivity activity) {
        super(event);
        super.putCustomAttribute("Clicked on cart from which activity", activity.getClass().getSimpleName());
    }
}
