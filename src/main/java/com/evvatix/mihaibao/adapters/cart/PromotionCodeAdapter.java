package com.evvatix.mihaibao.adapters.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.model.Cart.CartItems;
import com.evvatix.mihaibao.model.PromotionCode.NewPromotionCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Discount list of the cart confirmation dialog: one row per cart discount, the applied one
 * checked. Tapping an enabled row applies it, or takes it off when it is the applied one. The rows
 * are kept in a list of the adapter's own, so changes the cart screen makes to its CartItems show
 * only after setData.
 */
public class PromotionCodeAdapter extends CartDiscountAdapter {
    private Context context;
    private List<CartItems.Discount> discounts = new ArrayList<>();
    private Integer appliedId;
    /**
     * Height in pixels of the last measured row; 0 until a row has been laid out once.
     */
    private int rowHeight = 0;

    public PromotionCodeAdapter(Context context, CartItems cartItems) {
        super(context);
        this.context = context;
        setData(cartItems);
    }

    public int getRowHeight() {
        return rowHeight;
    }

    /**
     * Accepts a CartItems (replaces the rows and the applied id), a NewPromotionCode (appends its
     * newest code) or a List of promotion codes (replaces the rows). The codes are turned into
     * CartItems.Discount by a Gson round trip, which matches them by JSON field name.
     */
    public void setData(Object data) {
        Gson gson = new Gson();
        if (data instanceof CartItems) {
            discounts = new ArrayList<>(((CartItems) data).getDiscounts());
            appliedId = ((CartItems) data).getUserPromotionCodeId();
        } else if (data instanceof NewPromotionCode) {
            discounts.add(gson.fromJson(gson.toJson(((NewPromotionCode) data).getLast()), CartItems.Discount.class));
        } else if (data instanceof List) {
            discounts = new ArrayList<>();
            for (Object code : (List) data) {
                discounts.add(gson.fromJson(gson.toJson(code), CartItems.Discount.class));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return discounts.size();
    }

    @Override
    public Object getItem(int position) {
        return discounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.cart_option_item, parent, false);
        final CartItems.Discount discount = discounts.get(position);
        final boolean applied = discount.getId() != null && discount.getId().equals(appliedId);
        // A discount the server did not enable is shown greyed out and ignores taps.
        boolean enabled = !Boolean.FALSE.equals(discount.getEnabled());

        TextView titleText = (TextView) view.findViewById(R.id.cartOptionTitleTv);
        TextView descriptionText = (TextView) view.findViewById(R.id.cartOptionDescriptionTv);
        titleText.setText(discount.getTitle());
        descriptionText.setText(discount.getDescription());
        descriptionText.setVisibility(discount.getDescription() == null ? View.GONE : View.VISIBLE);
        titleText.setEnabled(enabled);
        descriptionText.setEnabled(enabled);
        ((ImageView) view.findViewById(R.id.cartOptionCheckIv)).setVisibility(applied ? View.VISIBLE : View.INVISIBLE);

        if (enabled) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    discountListener.applyDiscount(discount.getId(), applied);
                }
            });
        } else {
            view.setOnClickListener(null);
        }

        // Before the list is laid out its width is 0, so the row is then measured unbounded.
        int widthSpec = parent.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rowHeight = view.getMeasuredHeight();
        return view;
    }
}
