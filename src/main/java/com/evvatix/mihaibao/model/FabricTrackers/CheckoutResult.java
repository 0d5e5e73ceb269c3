/*
 * Analytics custom event always named by TAG, carrying the given checkout result text as its only
 * attribute.
 */
package com.evvatix.mihaibao.model.FabricTrackers;

import com.crashlytics.android.answers.CustomEvent;

public class CheckoutResult extends CustomEvent {

    private static final String TAG = "CheckoutResult";

    public CheckoutResult(String checkoutResult) {
        super(TAG);
        super.putCustomAttribute("Checkout result", checkoutResult);
    }

}
