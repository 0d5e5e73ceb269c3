/*
 * Feeds a horizontal RecyclerView with brand cards built from a mixed list of brand section items
 * and related brands. The constructor copies the incoming list into items, and getItemViewType
 * tags each entry 1 or 2 by its class. onCreateViewHolder inflates one shared card layout for both
 * tags, and onBindViewHolder fills in the name, count, click handler and thumbnail according to
 * the tag. Card taps are forwarded by brand id to the hosting Context, which must implement
 * OnBrandClickListener.
 */
package com.evvatix.mihaibao.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.catalogue.BrandsAdapter;
import com.evvatix.mihaibao.customViews.MaskedRelativeLayout;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.Brand.SingleBrand;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class CatalogueHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Object data;
    private Context context;
    /**
     * Working copy that every adapter callback reads; it holds SectionItem and RelatedBrand
     * objects side by side, which is why its element type is Object.
     */
    private ArrayList<Object> items;
    private OnBrandClickListener listener;

    public CatalogueHorizontalAdapter(Context context, Object data) {

        this.items = new ArrayList<>();

        this.context = context;
        this.data = data;
        // The Context itself is the click target, so constructing this adapter with a Context that
        // does not implement OnBrandClickListener throws ClassCastException here.
        this.listener = (OnBrandClickListener) context;
        setItems(data);
    }

    /**
     * Replaces items with the elements of incomingData when it is a List; any other value,
     * including null, leaves items empty so getItemCount returns 0.
     */
    private void setItems(Object incomingData) {

        items.clear();

        if (incomingData instanceof List) {
            items.addAll((List)incomingData);
        }

    }

    @Override
    public int getItemCount() {

        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the tag from getItemViewType, so the cast in each case matches the class
        // of the object stored at this position.
        switch (holder.getItemViewType()) {

            case 1: // Brand section item
                // Section items wrap a brand, and the name, follow count, id and image are all
                // read through getBrand().
                final BrandsAdapter.SectionItem sectionItem = (BrandsAdapter.SectionItem) items.get(position);
                // The thumbnail request below appends buildThumbnailUrl of the masked layout's
                // width and height to the brand image, shows the white placeholder until loaded,
                // and attaches the AnimationHelper listener with Glide's own animation turned off.
                CatalogueViewHolder sectionViewHolder = (CatalogueViewHolder) holder;

                // Set brand name
                sectionViewHolder.brandNameView.setText(sectionItem.getBrand().getName());

                // Set follow count
                sectionViewHolder.productCountView.setText(String.valueOf(sectionItem.getBrand().getFollowCount()));

                // Set click
                sectionViewHolder.maskedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item is captured in a final local, so a tap reports the id of the
                        // item bound at that time; each rebind replaces this listener.
                        listener.onBrandClick(sectionItem.getBrand().getId());
                    }
                });

                // Set image view
                Glide.with(context).load(sectionItem.getBrand().getImage() + MihaibaoUiHelper.buildThumbnailUrl(sectionViewHolder.maskedLayout.getViewWidth(), sectionViewHolder.maskedLayout.getViewHeight()))
                        .placeholder(R.drawable.ic_placeholder_white)
                        .centerCrop()
                        .dontAnimate()
                        .listener(AnimationHelper.fadeInListener)
                        .into(sectionViewHolder.maskedLayout.getImageView());

                break;

            case 2: // Related brand

                // Related brands carry their own fields, and here the card shows the like count in
                // the same productCountView where section items show the follow count.
                final SingleBrand.RelatedBrand singleBrands = (SingleBrand.RelatedBrand) items.get(position);
                CatalogueViewHolder singleBrandCatalogueViewHolder = (CatalogueViewHolder) holder;

                // Set brand name
                singleBrandCatalogueViewHolder.brandNameView.setText(singleBrands.getName());

                // Set like count
                singleBrandCatalogueViewHolder.productCountView.setText(String.valueOf(singleBrands.getLikeCount()));



                // Set click
                singleBrandCatalogueViewHolder.maskedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same callback as for section items, so the host receives only the id and
                        // not which kind of card was tapped.
                        listener.onBrandClick(singleBrands.getId());
                    }
                });

                // Set image view
                Glide.with(context).load(singleBrands.getImage() + MihaibaoUiHelper.buildThumbnailUrl(singleBrandCatalogueViewHolder.maskedLayout.getViewWidth(), singleBrandCatalogueViewHolder.maskedLayout.getViewHeight()))
                        .placeholder(R.drawable.ic_placeholder_white)
                        .centerCrop()
                        .dontAnimate()
                        .listener(AnimationHelper.fadeInListener)
                        .into(singleBrandCatalogueViewHolder.maskedLayout.getImageView());

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list of [SectionItem, RelatedBrand] yields tags 1 and 2, and any other class
        // gets -1.
        return items.get(position) instanceof BrandsAdapter.SectionItem ? 1 :
                items.get(position) instanceof SingleBrand.RelatedBrand ? 2 :
                        -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {

            // Both tags share one layout and holder class because the two item kinds bind the same
            // name, count and image views.
            case 1: // Brand Section Item
            case 2: // Single Brand Section Item
                View sectionView = inflater.inflate(R.layout.adapter_catalogue_horizontal_item_view, parent, false);
                holder = new CatalogueViewHolder(sectionView);
                break;
        }

        return holder;
    }

    /**
     * Looks up the card's views once per inflated layout, so binding only has to set values.
     */
    private class CatalogueViewHolder extends RecyclerView.ViewHolder {

        private MaskedRelativeLayout maskedLayout;
        private RelativeLayout mainLayout;
        private TextView brandNameView;
        private TextView productCountView;
        private TextView typeView;

        public CatalogueViewHolder(View itemView) {
            super(itemView);

            // Init view
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.adapterCatalogueHorizontalItemRecycleViewMainLayout);
            maskedLayout = (MaskedRelativeLayout) itemView.findViewById(R.id.adapterCatalogueHorizontalRecycleViewHolder);
            brandNameView = (TextView) itemView.findViewById(R.id.adapterCatalogueHorizontalRecycleViewBrandTv);
            // The font is applied when the holder is created, so a recycled holder keeps it
            // without reapplying it on every bind.
            CalligraphyUtils.applyFontToTextView(brandNameView.getContext(), brandNameView, "fonts/DINCond-Bold.otf");
            productCountView = (TextView) itemView.findViewById(R.id.adapterCatalogueHorizontalRecycleViewProductCountTv);
            typeView = (TextView) itemView.findViewById(R.id.adapterCatalogueHorizontalTypeTv);
        }
    }

    /**
     * Implemented by the Context passed to the constructor; it receives the brand id of a tapped
     * card.
     */
    public interface OnBrandClickListener {
        void onBrandClick(int id);
    }
}
