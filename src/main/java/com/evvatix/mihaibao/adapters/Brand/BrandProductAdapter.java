/*
 * Lists the products attached to one brand post, showing each product's image and final price.
 * Tapping a row reports the product id. The constructor copies the items when the data is a List
 * and otherwise leaves the list empty. It casts the context to OnProductClickListener, so the host
 * must implement that interface.
 */
package com.evvatix.mihaibao.adapters.Brand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.model.Brand.BrandPost;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class BrandProductAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Object> products;
    private Context context;
    private Object data;
    private OnProductClickListener listener;

    public BrandProductAdapter(Context context, Object data) {
        this.products = new ArrayList<>();
        this.context = context;
        this.data = data;
        this.listener = (OnProductClickListener) context;
        setProducts(data);
    }

    private void setProducts(Object data) {
        this.products.clear();
        if(data instanceof  List) {
            this.products.addAll((List) data);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Items must be BrandPost.Product instances, or this cast fails when the row is bound.
        final BrandPost.Product product = (BrandPost.Product) products.get(position);
        // The image URL is loaded as given, with no thumbnail size appended, and it shows the
        // small placeholder until loading finishes.
        Glide.with(context).load(product.getImage())
                .placeholder(R.drawable.ic_placeholder_white_small)
                .dontAnimate()
                .centerCrop()
                .into(((ProductViewHolder) holder).image);
        ((ProductViewHolder)holder).finalPrice.setText(product.getFinalPrice());
        ((ProductViewHolder)holder).rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProductClick2(product.getId());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each product row reuses the item layout of the post fragment.
        return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_post_item_view, parent, false));
    }

    private class ProductViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView finalPrice;
        private RelativeLayout rootView;

        public ProductViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.fragmentPostItemProductIv);
            finalPrice = (TextView) itemView.findViewById(R.id.fragmentPostItemFinalPriceTv);
            // The DIN font is applied once when the holder is created, so rebinding a recycled row
            // keeps the font without applying it again.
            CalligraphyUtils.applyFontToTextView(context, finalPrice, "fonts/DIN-Medium.otf");
            rootView = (RelativeLayout) itemView.findViewById(R.id.fragmentPostItemRootView);
        }
    }

    public interface OnProductClickListener {
        void onProductClick2(int id);
    }
}
