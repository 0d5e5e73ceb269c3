package com.evvatix.mihaibao.adapters.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvatix.mihaibao.model.Cart.CartItems;

import java.util.List;

/**
 * Spinner adapter of one cart row: one entry per size of the item, showing the size name. The
 * chosen size's value is what the cart sends as product_size when the row is changed.
 */
public class CartQuantityAdapter extends BaseAdapter {
    private Context context;
    private List<CartItems.Size> sizes;

    public CartQuantityAdapter(Context context, List<CartItems.Size> sizes) {
        this.context = context;
        this.sizes = sizes;
    }

    /**
     * The index of the size the server marks as selected, or 0 when none is marked.
     */
    public int getSelectedPosition() {
        for (int i = 0; i < sizes.size(); i++) {
            if (Boolean.TRUE.equals(sizes.get(i).getSelected())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        return sizes.size();
    }

    @Override
    public CartItems.Size getItem(int position) {
        return sizes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Sizes out of stock are listed but cannot be picked.
     */
    @Override
    public boolean isEnabled(int position) {
        return !Boolean.FALSE.equals(sizes.get(position).getInStock());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bindRow(int position, View convertView, ViewGroup parent, int layout) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false));
        view.setText(sizes.get(position).getName());
        view.setEnabled(isEnabled(position));
        return view;
    }

    /**
     * Implemented by the cart screen. id is the cart item id, value the newly chosen size value.
     */
    public interface OnQuantityChangedListener {
        void onQuantityChanged(String id, String value);
    }
}
