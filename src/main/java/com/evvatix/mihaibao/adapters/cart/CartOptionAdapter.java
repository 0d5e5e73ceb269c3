package com.evvatix.mihaibao.adapters.cart;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * Base of the option lists in the cart confirmation dialog. The listener is the context itself, so
 * the context must implement OnOptionChangedListener or construction throws ClassCastException.
 */
public abstract class CartOptionAdapter extends BaseAdapter {
    protected OnOptionChangedListener optionListener;

    public CartOptionAdapter(Context context) {
        this.optionListener = (OnOptionChangedListener) context;
    }

    /**
     * name is the label shown for the chosen option, value the option sent with the checkout.
     */
    public interface OnOptionChangedListener {
        void onOptionChanged(String name, String value);
    }
}
