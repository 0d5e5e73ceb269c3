package com.evvatix.mihaibao.adapters.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvatix.mihaibao.R;

/**
 * Payment channel list of the cart confirmation dialog. The channel values are the ones the
 * checkout credential carries (alipay, wx); the chosen one goes back through
 * OnOptionChangedListener and is sent as the checkout channel.
 */
public class CouponAdapter extends CartOptionAdapter {
    private static final String[] CHANNELS = {"alipay", "wx"};
    private static final int[] CHANNEL_NAMES = {R.string.cart_pay_channel_alipay, R.string.cart_pay_channel_wx};

    private Context context;
    private String couponCode;

    /**
     * couponCode is the channel already chosen, "" for none.
     */
    public CouponAdapter(Context context, String couponCode) {
        super(context);
        this.context = context;
        this.couponCode = couponCode;
    }

    @Override
    public int getCount() {
        return CHANNELS.length;
    }

    @Override
    public Object getItem(int position) {
        return CHANNELS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.cart_option_item, parent, false);
        final String name = context.getString(CHANNEL_NAMES[position]);

        ((TextView) view.findViewById(R.id.cartOptionTitleTv)).setText(name);
        view.findViewById(R.id.cartOptionDescriptionTv).setVisibility(View.GONE);
        ((ImageView) view.findViewById(R.id.cartOptionCheckIv)).setVisibility(
                CHANNELS[position].equals(couponCode) ? View.VISIBLE : View.INVISIBLE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponCode = CHANNELS[position];
                notifyDataSetChanged();
                optionListener.onOptionChanged(name, couponCode);
            }
        });
        return view;
    }
}
