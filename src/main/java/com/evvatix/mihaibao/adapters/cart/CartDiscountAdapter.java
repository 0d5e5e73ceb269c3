package com.evvatix.mihaibao.adapters.cart;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * Base of the discount list in the cart confirmation dialog. The listener is the context itself,
 * so the context must implement OnDiscountAppliedListener or construction throws
 * ClassCastException.
 */
public abstract class CartDiscountAdapter extends BaseAdapter {
    protected OnDiscountAppliedListener discountListener;

    public CartDiscountAdapter(Context context) {
        this.discountListener = (OnDiscountAppliedListener) context;
    }

    /**
     * id is the tapped discount's id. applied is true when that discount is the one already
     * applied to the cart, so the tap takes it off again.
     */
    public interface OnDiscountAppliedListener {
        void applyDiscount(int id, boolean applied);
    }
}
