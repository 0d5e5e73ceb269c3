/*
 * Shows the products of one section as a horizontal list of cards with price, brand, an optional
 * label and an image, and reports the product id when the image is tapped. Holders are built in
 * code as MixMatchRelatedOrDealItemView instances rather than inflated from a layout. The click
 * listener is not taken from the context; it must be supplied through setClickListener before any
 * image is tapped, as MixMatchAdapter does right after construction.
 */
package com.evvatix.mihaibao.adapters.mixmatch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.customViews.MixMatchRelatedOrDealItemView;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.Common.Labels;
import com.evvatix.mihaibao.model.MixMatch;

public class MixMatchProductAdapter extends RecyclerView.Adapter {
    private Context context;
    private MixMatch.Section section;
    /**
     * Null until setClickListener is called; read only when an image is tapped.
     */
    private OnProductClickListener listener;

    public MixMatchProductAdapter(Context context, MixMatch.Section section) {
        this.context = context;
        this.section = section;
    }

    @Override
    public int getItemCount() {
        return section.getProducts().size();
    }

    /**
     * Ignores parent and viewType; every row is a new MixMatchRelatedOrDealItemView built with the
     * adapter's context.
     */
    public MixMatchRelatedOrDealItemView.MixMatchItemViewHolder createProductHolder(ViewGroup parent, int viewType) {
        return new MixMatchRelatedOrDealItemView.MixMatchItemViewHolder(new MixMatchRelatedOrDealItemView(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates is a MixMatchItemViewHolder, so the cast holds.
        bindProduct((MixMatchRelatedOrDealItemView.MixMatchItemViewHolder) holder, position);
    }

    public void setClickListener(OnProductClickListener listener) {
        this.listener = listener;
    }

    public void bindProduct(MixMatchRelatedOrDealItemView.MixMatchItemViewHolder holder, int position) {
        final MixMatch.Product product = section.getProducts().get(position);

        // The helper fills both price views from the previous and final price.
        MihaibaoUiHelper.bindPriceText(
                context,
                product.getPreviousPrice(),
                product.getFinalPrice(),
                holder.priceTv,
                holder.finalPriceTv
        );
        holder.brandTv.setText(String.valueOf(product.getBrandName()));

        // A null label list hides the label view; any non-null list, even an empty one, shows the
        // styled labels.
        if (product.getLabels() != null) {
            // a recycled holder may have been hidden for a product without labels
            holder.labelTv.setVisibility(View.VISIBLE);
            holder.labelTv.setText(Labels.getStyledLabels(product));
        } else {
            holder.labelTv.setVisibility(View.GONE);
        }

        // Logs the exact URL requested below, including the thumbnail suffix sized from the
        // holder's screen-based dimensions.
        DebugLogger.getInstance().logDebug("MixMatchAdapter", "onBindViewHolder: " + product.getImage() + MihaibaoUiHelper.buildThumbnailUrl(holder.screenWidthMixMatchIv, holder.screenHeightMixMatchIv));
        Glide
                .with(context)
                .load(product.getImage() + MihaibaoUiHelper.buildThumbnailUrl(holder.screenWidthMixMatchIv, holder.screenHeightMixMatchIv))
                .placeholder(R.drawable.ic_placeholder_white)
                .listener(AnimationHelper.fadeInListener)
                .into(holder.mixMatchIv);

        // The product is captured per bind, so a recycled holder reports the product it currently
        // shows.
        holder.mixMatchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onProductClick(product.getId());
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductHolder(parent, viewType);
    }

    public interface OnProductClickListener {
        void onProductClick(int productId);
    }
}
