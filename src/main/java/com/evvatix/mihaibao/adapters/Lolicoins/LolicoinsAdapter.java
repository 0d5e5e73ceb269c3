/*
 * Displays a list of coin records in a RecyclerView, with one row per coin showing a thumbnail, a
 * title and a signed amount. onCreateViewHolder inflates a single row layout into CoinViewHolder.
 * onBindViewHolder fills that row from the list passed to the constructor and hands the amount
 * text and its color to bindAmount. The adapter keeps a reference to the caller's list, so changes
 * to that list show only after the caller notifies the adapter.
 */
package com.evvatix.mihaibao.adapters.Lolicoins;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.LoliCoins;

import java.util.ArrayList;

public class LolicoinsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The constructor replaces this initial empty list with the caller's list.
     */
    private ArrayList<LoliCoins.Coin> coins = new ArrayList<>();

    public LolicoinsAdapter(Context context, ArrayList<LoliCoins.Coin> coins) {
        this.context = context;
        this.coins = coins;
    }

    @Override
    public int getItemCount() {
        return coins.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CoinViewHolder) {

            LoliCoins.Coin coin = coins.get(position);

            // With no image, the Glide load is cleared and the drawable reset, so a recycled row
            // does not keep showing the previous coin's picture.
            if (coin.getImage() != null) {
                // The helper's suffix is appended to the image URL to request a 44 by 44
                // thumbnail.
                String thumbnailUrl = coin.getImage() + MihaibaoUiHelper.buildThumbnailUrl(44, 44);
                Glide.with(context)
                        .load(thumbnailUrl)
                        .dontAnimate()
                        .centerCrop()
                        .listener(AnimationHelper.fadeInListener)
                        .into(((CoinViewHolder) holder).coinImage);
            } else {
                Glide.clear(((CoinViewHolder) holder).coinImage);
                ((CoinViewHolder) holder).coinImage.setImageDrawable(null);
            }

            ((CoinViewHolder) holder).titleText.setText(coin.getTitle());
            bindAmount(((CoinViewHolder) holder).amountText, coin.getAmount());
        }

    }

    /**
     * The amount arrives as a string and is parsed as an integer to pick a color: positive,
     * negative and zero each get their own, e.g. "5" takes the first color, "-3" the second and
     * "0" black. A non-numeric string makes parseInt throw NumberFormatException.
     */
    private void bindAmount(TextView amountText, String amount) {

        amountText.setText(amount);

        if (Integer.parseInt(amount) > 0) {
            amountText.setTextColor(Color.parseColor("#FFB400"));
        } else if (Integer.parseInt(amount) < 0) {
            amountText.setTextColor(Color.parseColor("#9A9C9F"));
        } else {
            amountText.setTextColor(Color.BLACK);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return new CoinViewHolder(layoutInflater.inflate(R.layout.lolicoins_item_view, parent, false));

    }

    /**
     * Looks up the three views once per inflated row, so binding does not search the view
     * hierarchy again.
     */
    private class CoinViewHolder extends RecyclerView.ViewHolder {

        private ImageView coinImage;
        private TextView titleText, amountText;

        public CoinViewHolder(View itemView) {
            super(itemView);

            coinImage = (ImageView) itemView.findViewById(R.id.lolicoinsItemIv);
            titleText = (TextView) itemView.findViewById(R.id.lolicoinsItemTv);
            amountText = (TextView) itemView.findViewById(R.id.lolicoinsLolicoinsTv);

        }
    }
}
