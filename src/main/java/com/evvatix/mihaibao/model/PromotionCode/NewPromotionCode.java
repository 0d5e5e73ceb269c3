package com.evvatix.mihaibao.model.PromotionCode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Cart.CartItems;

/**
 * Gson model of /2/promotion-code/add.
 */
public class NewPromotionCode {

    /**
     * The code just added, with the keys of a cart discount.
     */
    @SerializedName("last")
    @Expose
    private CartItems.Discount last;

    public CartItems.Discount getLast() {
        return last;
    }
}
