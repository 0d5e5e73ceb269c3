/*
 * Shows search suggestions in a RecyclerView as text rows or product cards, choosing the row type
 * from each entry's class. setItems refills the single items list from either a List, keeping only
 * SearchRecommendedProducts elements, or a SearchResult, taking its text entries. getItemViewType
 * maps String to 2, SearchResult.Product to 3 and SearchRecommendedProducts to 4, and types 3 and
 * 4 share one layout and holder. Click callbacks use listeners that are set only by
 * attachSearchListener and attachProductListener, so those must be called before rows are tapped.
 * Binding a text row also recolors the owning fragment's root layout.
 */
package com.evvatix.mihaibao.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.fragments.Search.SearchFragment;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.listeners.StringIntCallback;
import com.evvatix.mihaibao.model.Common.Labels;
import com.evvatix.mihaibao.model.Search.SearchRecommendedProducts;
import com.evvatix.mihaibao.model.Search.SearchResult;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds mixed entries: String for text rows and product objects for cards. The list object
     * itself is kept, and only cleared and refilled.
     */
    private ArrayList<Object> items = new ArrayList<>();

    private Context context;
    private StringIntCallback searchListener;
    private ProductListAdapter2.ProductClickListener productListener;
    private SearchFragment fragment;
    /**
     * Passed back with every tapped text so the receiver can tell which search source it came
     * from.
     */
    private int sourceType;

    public SearchResultAdapter(Context context, Object items, SearchFragment fragment, int recommendSourceType){
        this.context = context;
        this.fragment = fragment;
        this.sourceType = recommendSourceType;

        // The constructor goes through setItems, so the initial data is filtered the same way as
        // later updates.
        setItems(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The Context must implement StringIntCallback. Until this is called, searchListener is null.
     */
    public void attachSearchListener(Context context){
        searchListener = (StringIntCallback)context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()){
            case 2:
                if(fragment != null){
                    // Runs on every text-row bind and sets the root color of the given fragment.
                    // It is skipped when no fragment was passed.
                    fragment.setRootLayoutColor(context.getResources().getColor(R.color.colorKindOfGray));
                }

                // The cast holds because view type 2 is returned only for String entries.
                final String text = (String)items.get(position);
                ((SearchTextViewHolder)holder).textView.setText(text);
                ((SearchTextViewHolder)holder).container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchListener.onIndexedResult(text, sourceType);
                    }
                });
                break;
            case 3:
                final SearchResult.Product product = (SearchResult.Product)items.get(position);
                Glide.with(context).load(product.getImage()).placeholder(R.drawable.ic_placeholder_black_small)
                        .listener(AnimationHelper.listener).into(((SearchProductViewHolder)holder).image);
                // Product rows pass their previous and final price to bindPriceText along with the
                // two price views.
                MihaibaoUiHelper.bindPriceText(context, product.getPreviousPrice(), product.getFinalPrice(), ((SearchProductViewHolder)holder).oldPriceText,
                        ((SearchProductViewHolder)holder).finalPriceText );
                // The label text is written when labels exist and cleared otherwise, so a recycled
                // view never keeps an earlier label.
                if(product.getLabels() != null){
                    ((SearchProductViewHolder) holder).labelText.setText(Labels.getStyledLabels(product));
                } else {
                    ((SearchProductViewHolder) holder).labelText.setText("");
                }

                ((SearchProductViewHolder)holder).brandText.setText(product.getBrandName());

                ((SearchProductViewHolder)holder).root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productListener.onProductClick3(product.getId());
                    }
                });
                break;
            case 4:
                // Recommended products bind the same fields as type 3 into the same holder class.
                final SearchRecommendedProducts recommendedProduct = (SearchRecommendedProducts)items.get(position);
                Glide.with(context).load(recommendedProduct.getImage()).placeholder(R.drawable.ic_placeholder_black_small)
                        .listener(AnimationHelper.listener).into(((SearchProductViewHolder)holder).image);
                MihaibaoUiHelper.bindPriceText(context, recommendedProduct.getPreviousPrice(), recommendedProduct.getFinalPrice(), ((SearchProductViewHolder)holder).oldPriceText,
                        ((SearchProductViewHolder)holder).finalPriceText );
                if(recommendedProduct.getLabels() != null){
                    ((SearchProductViewHolder) holder).labelText.setText(Labels.getStyledLabels(recommendedProduct));
                } else {
                    ((SearchProductViewHolder) holder).labelText.setText("");
                }

                ((SearchProductViewHolder)holder).brandText.setText(recommendedProduct.getBrandName());

                ((SearchProductViewHolder)holder).root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productListener.onProductClick3(recommendedProduct.getId());
                    }
                });
                break;
        }
    }

    public void setItems(Object newItems){
        items.clear();
        // For a List, any element that is not a SearchRecommendedProducts is dropped. For example,
        // a list of three with one String among them yields two rows.
        if(newItems instanceof List<?>){
            if(((List<Object>)newItems).size()!=0){
                for(int i = 0; i < ((List<Object>)newItems).size(); i++){
                    if(((List<Object>)newItems).get(i) instanceof SearchRecommendedProducts){
                        items.add(((List<Object>)newItems).get(i));
                    }
                }
            }
        }
        // A SearchResult adds its getText() entries. A value that is neither a List nor a
        // SearchResult, including null, leaves the list empty.
        if(newItems instanceof SearchResult){
            items.addAll(((SearchResult)newItems).getText());
        }


        // Notifies a full refresh, because the whole content was replaced.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for any other class, which onCreateViewHolder has no case for.
        return (items.get(position) instanceof SearchResult.Product ? 3 :
                (items.get(position) instanceof String ? 2 : (items.get(position) instanceof SearchRecommendedProducts ? 4 : -1)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType){
            case 2:
                view = inflater.inflate(R.layout.adapter_search_item_view, parent, false);
                holder = new SearchTextViewHolder(view);
                break;
            case 3:
            // Both product kinds use the same layout and SearchProductViewHolder.
            case 4:
                view = inflater.inflate(R.layout.adapter_search_item2_view, parent, false);
                holder = new SearchProductViewHolder(view);
                break;
        }

        return holder;
    }

    private class SearchTextViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout container;
        private TextView textView;

        public SearchTextViewHolder(View view){
            super(view);

            container = (LinearLayout)view.findViewById(R.id.adapterSearchItemLayout);
            textView = (TextView)view.findViewById(R.id.searchItemTv);
        }
    }

    /**
     * Non-static so the constructor can use the adapter's context to apply the medium condensed
     * font to the brand text, once per holder.
     */
    private class SearchProductViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout root;
        private ImageView image;
        private TextView oldPriceText;
        private TextView finalPriceText;
        private TextView labelText;
        private TextView brandText;

        public SearchProductViewHolder(View view){
            super(view);

            root = (RelativeLayout)view.findViewById(R.id.adapterSearchItem2RootLayout);
            image = (ImageView)view.findViewById(R.id.adapterSearchItem2Iv);
            oldPriceText = (TextView)view.findViewById(R.id.adapterSearchItem2OldPriceTv);
            finalPriceText = (TextView)view.findViewById(R.id.adapterSearchItem2FinalPriceTv);
            labelText = (TextView)view.findViewById(R.id.adapterSearchItem2LabelTv);
            brandText = (TextView)view.findViewById(R.id.adapterSearchItem2BrandTv);

            CalligraphyUtils.applyFontToTextView(context, brandText, "fonts/DINCond-Medium.otf");
        }
    }

    /**
     * The Context must implement ProductListAdapter2.ProductClickListener. Taps on product cards
     * go to its onProductClick3 with the product id.
     */
    public void attachProductListener(Context context){
        productListener = (ProductListAdapter2.ProductClickListener)context;
    }
}
