/*
 * Analytics event for an add-to-cart click that stores the product ID and the price as an int.
 */
package com.evvatix.mihaibao.model.FabricTrackers;

import com.crashlytics.android.answers.CustomEvent;

/**
 * Track event when user clicks add to cart button.
 */

public class ClickAddToCart extends CustomEvent {

    public ClickAddToCart(String name, int productId, String price) {
        super(name);
        super.putCustomAttribute("Product ID", productId);

        int intPrice;
        // A leading ￥ is dropped, so "￥199" and "199" both record 199; "19.9" or other non-integer
        // text makes parseInt throw NumberFormatException.
        if (price.startsWith("￥"))
            intPrice = Integer.parseInt(price.substring(1));
        else
            intPrice = Integer.parseInt(price);

        super.putCustomAttribute("Prices", intPrice);
    }
}
