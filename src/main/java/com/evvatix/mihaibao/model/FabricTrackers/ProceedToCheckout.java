/*
 * Analytics event always named by TAG that records the cart ID, the payment method and the grand
 * total when checkout starts.
 */
package com.evvatix.mihaibao.model.FabricTrackers;

import com.crashlytics.android.answers.CustomEvent;

public class ProceedToCheckout extends CustomEvent {

    private static final String TAG = "ProceedToCheckout";

    public ProceedToCheckout(String CartId, String paymentMethod, Integer grandTotal) {
        super(TAG);

        super.putCustomAttribute("ID", CartId);
        super.putCustomAttribute("PaymentMethod", paymentMethod);
        // String.valueOf on a null total records "null" instead of throwing.
        super.putCustomAttribute("Cart Grand Total", String.valueOf(grandTotal));
    }

}
