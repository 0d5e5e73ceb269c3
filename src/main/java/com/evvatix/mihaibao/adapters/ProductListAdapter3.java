/*
 * Binds a horizontal row of product cards from a list that holds either BlockPostDeal.Product or
 * RelatedProducts entries. The list is stored as an Object and cast to List each time it is used,
 * and the class of its first element decides how every position is read. Each card is a
 * MixMatchRelatedOrDealItemView built in code and wrapped in its holder. bindProduct fills the
 * price, brand, labels and image, and wires an image click to the listener. setClickListener must
 * be called before a card is tapped, because the click handlers call the listener directly.
 */
package com.evvatix.mihaibao.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.customViews.MixMatchRelatedOrDealItemView;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.Common.Labels;
import com.evvatix.mihaibao.model.Deals.BlockPostDeal;
import com.evvatix.mihaibao.model.RelatedProducts;

import java.util.List;

public class ProductListAdapter3 extends RecyclerView.Adapter {

    private Context context;
    private ProductClickListener listener;
    /**
     * May be null, in which case the row is empty. Otherwise it is expected to be a List.
     */
    private Object data;

    public ProductListAdapter3(Context context, Object data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Implemented by the host. DealListAdapter casts its context to this type.
     */
    public interface ProductClickListener {
        void onProductClick(int productId);
    }


    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so no card is created or bound.
        return (List) data == null ? 0 : ((List) data).size();
    }

    /**
     * The card is built in code from the context alone; parent and viewType do not affect it.
     */
    public MixMatchRelatedOrDealItemView.MixMatchItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new MixMatchRelatedOrDealItemView.MixMatchItemViewHolder(new MixMatchRelatedOrDealItemView(context));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MixMatchRelatedOrDealItemView.MixMatchItemViewHolder mixMatchItemViewHolder = (MixMatchRelatedOrDealItemView.MixMatchItemViewHolder) viewHolder;
        bindProduct(mixMatchItemViewHolder, position);
    }

    public void setClickListener(ProductClickListener clickListener) {
        this.listener = clickListener;
    }

    public void bindProduct(MixMatchRelatedOrDealItemView.MixMatchItemViewHolder holder,
                            final int position) {


        // Only the first element's class is checked. A list that mixes both classes would throw
        // ClassCastException at a position holding the other class.
        if (((List) data).size() != 0 && ((List) data).get(0) instanceof BlockPostDeal.Product) {

            BlockPostDeal.Product product = (BlockPostDeal.Product) ((List) data).get(position);
            MihaibaoUiHelper.bindPriceText(context, product.getPreviousPrice(), product.getFinalPrice(), holder.priceTv, holder.finalPriceTv);
            // String.valueOf turns a null brand name into the text "null".
            holder.brandTv.setText(String.valueOf(product.getBrandName()));
            // Labels are cleared when absent so a recycled card does not keep the previous
            // product's labels.
            if (product.getLabels() != null) {
                holder.labelTv.setText(Labels.getStyledLabels(product));
            } else {
                holder.labelTv.setText("");
            }

            // The thumbnail URL is sized from the holder's image dimensions.
            Glide.with(context).load(product.getImage() + MihaibaoUiHelper.buildThumbnailUrl(holder.screenWidthMixMatchIv, holder.screenHeightMixMatchIv))
                    .placeholder(R.drawable.ic_placeholder_white)
                    .listener(AnimationHelper.fadeInListener)
                    .into(holder.mixMatchIv);

            holder.mixMatchIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position was fixed at bind time, and the product is looked up again in data
                    // at click time.
                    listener.onProductClick(((BlockPostDeal.Product) ((List) data).get(position)).getId());
                }
            });

        } else if (((List) data).size() != 0 && ((List) data).get(0) instanceof RelatedProducts) {

            // Same binding as the Product branch, for RelatedProducts entries.
            RelatedProducts relatedProducts = (RelatedProducts) ((List) data).get(position);

            MihaibaoUiHelper.bindPriceText(context, relatedProducts.getPreviousPrice(), relatedProducts.getFinalPrice(), holder.priceTv, holder.finalPriceTv);
            holder.brandTv.setText(String.valueOf(relatedProducts.getBrandName()));
            if (relatedProducts.getLabels() != null) {
                holder.labelTv.setText(Labels.getStyledLabels(relatedProducts));
            } else {
                holder.labelTv.setText("");
            }

            Glide.with(context).load(relatedProducts.getImage() + MihaibaoUiHelper.buildThumbnailUrl(holder.screenWidthMixMatchIv, holder.screenHeightMixMatchIv))
                    .placeholder(R.drawable.ic_placeholder_white)
                    .listener(AnimationHelper.fadeInListener)
                    .into(holder.mixMatchIv);

            holder.mixMatchIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the related product's id through the same listener used for deal
                    // products.
                    listener.onProductClick(((RelatedProducts) ((List) data).get(position)).getId());
                }
            });
        }
    }
}
