/*
 * Shows a mixed list of shop items in a RecyclerView and picks each row's layout from the runtime
 * class of the element at that position. setData prepares the input first. A DealDetails is
 * flattened into the reused items list. A plain List is used in place, after old footer rows are
 * removed and, for some element classes, a fresh loading row is appended. getItemViewType maps
 * each element to a numeric type, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder casts the element back and fills that holder. Product taps go to the hosting
 * context, mix-match taps go to the listener given to attachListener, and bottom-button taps go to
 * the context once setRecyclerView has been called.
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
import com.bumptech.glide.load.DecodeFormat;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;
import com.evvatix.mihaibao.customViews.ProductItemView;
import com.evvatix.mihaibao.customViews.RelatedMixMatchView;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.Brand.BrandCategoryResponse;
import com.evvatix.mihaibao.model.Catalogue.CatalogueNewProductsOrSale;
import com.evvatix.mihaibao.model.Common.Labels;
import com.evvatix.mihaibao.model.CommonViewHolders.RecyclerViewBottomButton;
import com.evvatix.mihaibao.model.CommonViewHolders.RecyclerViewBottomLoading;
import com.evvatix.mihaibao.model.Deals.DealDetails;
import com.evvatix.mihaibao.model.ProductList.ProductListResult;
import com.evvatix.mihaibao.model.Search.SearchBarMixMatchResult;
import com.evvatix.mihaibao.model.Search.SearchBarProductResult;
import com.evvatix.mihaibao.model.Search.SearchResult;
import com.evvatix.mihaibao.model.SimilarProduct;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Row types come only from element classes, so one list can hold products, mix matches,
 * empty-result markers and footer objects side by side; the list is the only position bookkeeping
 * the adapter keeps.
 */
public class ProductListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //bottom button clicks are only handled once this is set
    private RecyclerView recyclerView;
    //context used when creating views
    private Context context;
    // Contains all the data
    private Object data;
    // Holds the deal products followed by the loading item
    private ArrayList<Object> items = new ArrayList<>();
    //Event listeners
    private ProductClickListener productClickListener;
    /**
     * Both context listeners are fixed at construction and no setter replaces them, so a different
     * host needs a new adapter.
     */
    private BottomButtonListener bottomButtonListener;

    /**
     * Stays null until attachListener is called; only the mix-match click handler reads it.
     */
    private MixMatchAdapter.OnMixMatchClickListener mixMatchListener;


    /**
     * this.data is assigned before setData so that an input which is neither a List nor a
     * DealDetails is still held; getItemCount then reports 0 for it and nothing is bound.
     */
    public ProductListAdapter2(Context context, Object data, boolean isLoadingMore) {
        this.context = context;
        this.data = data;
        // setData may change a List argument in place, removing its old footer rows and appending
        // a new loading row.
        setData(data,isLoadingMore);
        // The context must implement both ProductClickListener and BottomButtonListener, because
        // these casts throw ClassCastException otherwise.
        this.productClickListener = (ProductClickListener) context;
        this.bottomButtonListener = (BottomButtonListener) context;



    }

    /**
     * Holder for the empty-search layout; it looks up the message TextView once so that each bind
     * only sets the text.
     */
    private static class EmptySearchViewHolder extends RecyclerView.ViewHolder {
        private TextView emptyText;

        /**
         * itemView must come from the layout that contains searchEmptyViewTopTv, otherwise
         * emptyText is null.
         */
        public EmptySearchViewHolder(View itemView) {
            super(itemView);
            emptyText = (TextView) itemView.findViewById(R.id.searchEmptyViewTopTv);
        }
    }


    @Override
    public int getItemCount() {
        // The count includes any footer rows, because setData stores them in the same list as the
        // products, e.g. 10 products plus a loading row gives 11.
        if (data instanceof List) {
            return ((List) data).size();
        }
        return 0;
    }

    /**
     * The context must implement MixMatchAdapter.OnMixMatchClickListener or the cast throws; it
     * can be a different context from the one given to the constructor.
     */
    public void attachListener(Context context){
        this.mixMatchListener= (MixMatchAdapter.OnMixMatchClickListener) context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Switching on the holder's own type matches getItemViewType(position), because
        // RecyclerView binds a holder only to positions of the type it was created for. Each case
        // casts the element back to the class that getItemViewType matched.
        switch (holder.getItemViewType()) {

            case 1:

                final DealDetails.Product item = (DealDetails.Product) ((List) data).get(position);
                // bindPriceText fills both price views first; the plain previous price written
                // next then replaces whatever text the helper put in priceTv. Every product case
                // repeats this same order.
                MihaibaoUiHelper.bindPriceText(context, item.getPreviousPrice(), item.getFinalPrice(),
                        ((ProductItemView.ProductItemHolder) holder).priceTv, ((ProductItemView.ProductItemHolder) holder).finalPriceTv);
                ((ProductItemView.ProductItemHolder) holder).priceTv.setText(String.valueOf(item.getPreviousPrice()));
                ((ProductItemView.ProductItemHolder) holder).brandTv.setText(String.valueOf(item.getBrandName()));
                ((ProductItemView.ProductItemHolder) holder).labelTv.setVisibility(View.VISIBLE);
                // labelTv was made visible just above because a recycled holder may still be GONE
                // from an earlier item with no labels; it is hidden again only when this item's
                // labels are null.
                if (item.getLabels() != null) {
                    ((ProductItemView.ProductItemHolder) holder).labelTv.setText(Labels.getStyledLabels(item));
                } else {
                    ((ProductItemView.ProductItemHolder) holder).labelTv.setVisibility(View.GONE);
                }
                // The URL is the item's image plus a suffix from buildThumbnailUrl sized to this
                // holder. Only this case decodes to a bitmap in RGB_565, which takes 2 bytes per
                // pixel instead of the 4 of ARGB_8888.
                Glide.with(context).load(item.getImage() + MihaibaoUiHelper.buildThumbnailUrl(((ProductItemView.ProductItemHolder) holder).getWidth(), ((ProductItemView.ProductItemHolder) holder).getHeight()))
                        .asBitmap().format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.ic_placeholder_white).listener(AnimationHelper.fadeInListener).fitCenter()
                        .into(((ProductItemView.ProductItemHolder) holder).dealDetailsIv);

                ((ProductItemView.ProductItemHolder) holder).dealDetailsIv.setOnClickListener(new View.OnClickListener() {
                    // A new listener is set on every bind, so a recycled holder reports the id of
                    // the item it now shows, which is captured through the final local.
                    @Override
                    public void onClick(View v) {
                        productClickListener.onProductClick3(item.getId());
                    }
                });
                break;

            case 2:

                // Brand rows bind like deal rows, but the image load leaves Glide's default
                // decoding in place.
                final BrandCategoryResponse brandProduct = (BrandCategoryResponse) ((List) data).get(position);
                MihaibaoUiHelper.bindPriceText(context, brandProduct.getPreviousPrice(), brandProduct.getFinalPrice(),
                        ((ProductItemView.ProductItemHolder) holder).priceTv, ((ProductItemView.ProductItemHolder) holder).finalPriceTv);
                ((ProductItemView.ProductItemHolder) holder).priceTv.setText(String.valueOf(brandProduct.getPreviousPrice()));
                ((ProductItemView.ProductItemHolder) holder).brandTv.setText(String.valueOf(brandProduct.getBrandName()));
                ((ProductItemView.ProductItemHolder) holder).labelTv.setVisibility(View.VISIBLE);
                if (brandProduct.getLabels() != null) {
                    ((ProductItemView.ProductItemHolder) holder).labelTv.setText(Labels.getStyledLabels(brandProduct));
                } else {
                    ((ProductItemView.ProductItemHolder) holder).labelTv.setVisibility(View.GONE);
                }
                Glide.with(context).load(brandProduct.getImage() + MihaibaoUiHelper.buildThumbnailUrl(((ProductItemView.ProductItemHolder) holder).getWidth(), ((ProductItemView.ProductItemHolder) holder).getHeight()))
                        .placeholder(R.drawable.ic_placeholder_white).listener(AnimationHelper.fadeInListener).fitCenter().into(((ProductItemView.ProductItemHolder) holder).dealDetailsIv);
                ((ProductItemView.ProductItemHolder) holder).dealDetailsIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Brand, catalogue, list, similar and search products all report through
                        // the same onProductClick3 with only an int id, so the receiver cannot
                        // tell which kind of item was tapped.
                        productClickListener.onProductClick3(brandProduct.getId());
                    }
                });

                break;

            case 3:
                // Bind shop catalogue item
                final CatalogueNewProductsOrSale.Product catalogueItem = (CatalogueNewProductsOrSale.Product) ((List) data).get(position);
                // From this case on, labelTv text is cleared before the null check, so a recycled
                // holder never shows an earlier item's labels while its new labels load.
                MihaibaoUiHelper.bindPriceText(context, catalogueItem.getPreviousPrice(), catalogueItem.getFinalPrice(),
                        ((ProductItemView.ProductItemHolder) holder).priceTv, ((ProductItemView.ProductItemHolder) holder).finalPriceTv);
                ((ProductItemView.ProductItemHolder) holder).priceTv.setText(String.valueOf(catalogueItem.getPreviousPrice()));
                ((ProductItemView.ProductItemHolder) holder).brandTv.setText(String.valueOf(catalogueItem.getBrandName()));
                ((ProductItemView.ProductItemHolder) holder).labelTv.setText("");
                ((ProductItemView.ProductItemHolder) holder).labelTv.setVisibility(View.VISIBLE);
                if (catalogueItem.getLabels() != null) {
                    ((ProductItemView.ProductItemHolder) holder).labelTv.setText(Labels.getStyledLabels(catalogueItem));
                } else {
                    ((ProductItemView.ProductItemHolder) holder).labelTv.setVisibility(View.GONE);
                }
                Glide.with(context).load(catalogueItem.getImage() + MihaibaoUiHelper.buildThumbnailUrl(((ProductItemView.ProductItemHolder) holder).getWidth(), ((ProductItemView.ProductItemHolder) holder).getHeight()))
                        .placeholder(R.drawable.ic_placeholder_white).listener(AnimationHelper.fadeInListener).fitCenter()
                        .into(((ProductItemView.ProductItemHolder) holder).dealDetailsIv);
                ((ProductItemView.ProductItemHolder) holder).dealDetailsIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productClickListener.onProductClick3(catalogueItem.getId());
                    }
                });
                break;

            case 4:
                // Bind product list item
                final ProductListResult.Product productItem = (ProductListResult.Product) ((List) data).get(position);
                // Same binding as the catalogue case; only the element class that is cast differs.
                MihaibaoUiHelper.bindPriceText(context, productItem.getPreviousPrice(), productItem.getFinalPrice(),
                        ((ProductItemView.ProductItemHolder) holder).priceTv, ((ProductItemView.ProductItemHolder) holder).finalPriceTv);
                ((ProductItemView.ProductItemHolder) holder).priceTv.setText(String.valueOf(productItem.getPreviousPrice()));
                ((ProductItemView.ProductItemHolder) holder).brandTv.setText(String.valueOf(productItem.getBrandName()));
                ((ProductItemView.ProductItemHolder) holder).labelTv.setText("");
                ((ProductItemView.ProductItemHolder) holder).labelTv.setVisibility(View.VISIBLE);
                if (productItem.getLabels() != null) {
                    ((ProductItemView.ProductItemHolder) holder).labelTv.setText(Labels.getStyledLabels(productItem));
                } else {
                    ((ProductItemView.ProductItemHolder) holder).labelTv.setVisibility(View.GONE);
                }
                Glide.with(context).load(productItem.getImage() + MihaibaoUiHelper.buildThumbnailUrl(((ProductItemView.ProductItemHolder) holder).getWidth(), ((ProductItemView.ProductItemHolder) holder).getHeight()))
                        .placeholder(R.drawable.ic_placeholder_white).listener(AnimationHelper.fadeInListener).fitCenter()
                        .into(((ProductItemView.ProductItemHolder) holder).dealDetailsIv);
                ((ProductItemView.ProductItemHolder) holder).dealDetailsIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productClickListener.onProductClick3(productItem.getId());
                    }
                });
                break;

            case 5:
                // Bind similar product
                final SimilarProduct similarProduct = (SimilarProduct) ((List) data).get(position);
                // Similar products can be bound here, but setData never appends a loading row to a
                // list that starts with one.
                MihaibaoUiHelper.bindPriceText(context, similarProduct.getPreviousPrice(), similarProduct.getFinalPrice(),
                        ((ProductItemView.ProductItemHolder) holder).priceTv, ((ProductItemView.ProductItemHolder) holder).finalPriceTv);
                ((ProductItemView.ProductItemHolder) holder).priceTv.setText(String.valueOf(similarProduct.getPreviousPrice()));
                ((ProductItemView.ProductItemHolder) holder).brandTv.setText(String.valueOf(similarProduct.getBrandName()));
                ((ProductItemView.ProductItemHolder) holder).labelTv.setText("");
                ((ProductItemView.ProductItemHolder) holder).labelTv.setVisibility(View.VISIBLE);
                if (similarProduct.getLabels() != null) {
                    ((ProductItemView.ProductItemHolder) holder).labelTv.setText(Labels.getStyledLabels(similarProduct));
                } else {
                    ((ProductItemView.ProductItemHolder) holder).labelTv.setVisibility(View.GONE);
                }
                Glide.with(context).load(similarProduct.getImage() + MihaibaoUiHelper.buildThumbnailUrl(((ProductItemView.ProductItemHolder) holder).getWidth(), ((ProductItemView.ProductItemHolder) holder).getHeight()))
                        .placeholder(R.drawable.ic_placeholder_white).listener(AnimationHelper.fadeInListener).fitCenter()
                        .into(((ProductItemView.ProductItemHolder) holder).dealDetailsIv);
               ( (ProductItemView.ProductItemHolder) holder).dealDetailsIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productClickListener.onProductClick3(similarProduct.getId());
                    }
                });

                break;

            case 6:
                // Bind search bar product
                final SearchBarProductResult.Product searchBarProduct = (SearchBarProductResult.Product) ((List) data).get(position);
                // SearchBarProductResult.Product lists receive a loading footer from setData; the
                // SearchResult.Product rows of case 7 do not.
                MihaibaoUiHelper.bindPriceText(context, searchBarProduct.getPreviousPrice(), searchBarProduct.getFinalPrice(),
                        ((ProductItemView.ProductItemHolder) holder).priceTv, ((ProductItemView.ProductItemHolder) holder).finalPriceTv);
                ((ProductItemView.ProductItemHolder) holder).priceTv.setText(String.valueOf(searchBarProduct.getPreviousPrice()));
                ((ProductItemView.ProductItemHolder) holder).brandTv.setText(String.valueOf(searchBarProduct.getBrandName()));
                ((ProductItemView.ProductItemHolder) holder).labelTv.setText("");
                ((ProductItemView.ProductItemHolder) holder).labelTv.setVisibility(View.VISIBLE);
                if (searchBarProduct.getLabels() != null) {
                    ((ProductItemView.ProductItemHolder) holder).labelTv.setText(Labels.getStyledLabels(searchBarProduct));
                } else {
                    ((ProductItemView.ProductItemHolder) holder).labelTv.setVisibility(View.GONE);
                }
                Glide.with(context).load(searchBarProduct.getImage() + MihaibaoUiHelper.buildThumbnailUrl(((ProductItemView.ProductItemHolder) holder).getWidth(), ((ProductItemView.ProductItemHolder) holder).getHeight()))
                        .placeholder(R.drawable.ic_placeholder_white).listener(AnimationHelper.fadeInListener).fitCenter()
                        .into(((ProductItemView.ProductItemHolder) holder).dealDetailsIv);
                ( (ProductItemView.ProductItemHolder) holder).dealDetailsIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productClickListener.onProductClick3(searchBarProduct.getId());
                    }
                });
                break;

            case 7:
                // Bind search product
                final SearchResult.Product searchProduct = (SearchResult.Product) ((List) data).get(position);
                // SearchResult.Product is tested after SearchBarMixMatchResult.Mixmatch in
                // getItemViewType but binds exactly like the other products.
                MihaibaoUiHelper.bindPriceText(context, searchProduct.getPreviousPrice(), searchProduct.getFinalPrice(),
                        ((ProductItemView.ProductItemHolder) holder).priceTv, ((ProductItemView.ProductItemHolder) holder).finalPriceTv);
                ((ProductItemView.ProductItemHolder) holder).priceTv.setText(String.valueOf(searchProduct.getPreviousPrice()));
                ((ProductItemView.ProductItemHolder) holder).brandTv.setText(String.valueOf(searchProduct.getBrandName()));
                ((ProductItemView.ProductItemHolder) holder).labelTv.setText("");
                ((ProductItemView.ProductItemHolder) holder).labelTv.setVisibility(View.VISIBLE);
                if (searchProduct.getLabels() != null) {
                    ((ProductItemView.ProductItemHolder) holder).labelTv.setText(Labels.getStyledLabels(searchProduct));
                } else {
                    ((ProductItemView.ProductItemHolder) holder).labelTv.setVisibility(View.GONE);
                }
                Glide.with(context).load(searchProduct.getImage() + MihaibaoUiHelper.buildThumbnailUrl(((ProductItemView.ProductItemHolder) holder).getWidth(), ((ProductItemView.ProductItemHolder) holder).getHeight()))
                        .placeholder(R.drawable.ic_placeholder_white).listener(AnimationHelper.fadeInListener).fitCenter()
                        .into(((ProductItemView.ProductItemHolder) holder).dealDetailsIv);
                ( (ProductItemView.ProductItemHolder) holder).dealDetailsIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productClickListener.onProductClick3(searchProduct.getId());
                    }
                });
                break;

            case 8:

                // The message wraps the searched keywords; for keywords "shoes" it reads
                // 没找到shoes的相关结果.
                SearchBarProductResult.EmptyResults emptyResult = (SearchBarProductResult.EmptyResults) ((List) data).get(position);
                ((EmptySearchViewHolder) holder).emptyText.setText("没找到"
                        + emptyResult.getKeywords() + "的相关结果");
                break;

            case 9:

                // Bind related mix match view

                final SearchBarMixMatchResult.Mixmatch mixMatch=(SearchBarMixMatchResult.Mixmatch) ((List) data).get(position);
                // The image is sized from the holder's view width and image height and is
                // center-cropped instead of fitted. getSocial() must be non-null for the like line
                // below, which appends 人收藏 to the count, so 12 becomes 12人收藏.
                Glide.with(context).load(mixMatch.getImage() + MihaibaoUiHelper.buildThumbnailUrl(((RelatedMixMatchView.RelatedMixMatchViewHolder) holder).relatedMixMatchViewWidth,
                        ((RelatedMixMatchView.RelatedMixMatchViewHolder) holder).relatedMixMatchIvHeight))
                        .placeholder(R.drawable.ic_placeholder_white).centerCrop().listener(AnimationHelper.fadeInListener).into(((RelatedMixMatchView.RelatedMixMatchViewHolder) holder).relatedMixMatchIv);

                // The author name is set only when an author is present; otherwise authorTv is
                // cleared.
                if (mixMatch.getAuthor() != null) {
                    ((RelatedMixMatchView.RelatedMixMatchViewHolder) holder).authorTv.setText(mixMatch.getAuthor().getName());
                } else {
                    ((RelatedMixMatchView.RelatedMixMatchViewHolder) holder).authorTv.setText("");
                }

                // Bind people liked
                ((RelatedMixMatchView.RelatedMixMatchViewHolder) holder).textViewPeopleLiked.setText(mixMatch.getSocial().getLikeCount() +"人收藏");
                ((RelatedMixMatchView.RelatedMixMatchViewHolder) holder).relatedMixMatchIv.setOnClickListener(new View.OnClickListener() {
                    // Set on every bind so that the recycled view reports the current mix match's
                    // id.
                    @Override
                    public void onClick(View v) {
                        // attachListener must have been called before a tap reaches here, since
                        // mixMatchListener is not set anywhere else.
                        mixMatchListener.onItemClick(mixMatch.getId());

                    }
                });
                break;


            case RecyclerViewBottomButton.BOTTOM_BUTTON:
                // The button text is set even when the button is about to be hidden, so showing it
                // later needs only the visibility and size changes.
                final RecyclerViewBottomButton bottomButton = (RecyclerViewBottomButton) ((List) data).get(position);
                ((RecyclerViewBottomButton.RecyclerViewBottomButtonViewHolder) holder).getBottomBtn().setText(bottomButton.getButtonText());
                // When the list has not ended, the button is hidden and also given 0 by 0 layout
                // params so the row takes no height. When it has ended, full width and
                // wrap-content height are restored, which undoes an earlier hide on a recycled
                // holder.
                if (!bottomButton.isListEnded()) {
                    ((RecyclerViewBottomButton.RecyclerViewBottomButtonViewHolder) holder).getBottomBtn().setVisibility(View.GONE);
                    ((RecyclerViewBottomButton.RecyclerViewBottomButtonViewHolder) holder).getBottomBtn().setLayoutParams(
                            new RelativeLayout.LayoutParams(0, 0));
                } else {
                    ((RecyclerViewBottomButton.RecyclerViewBottomButtonViewHolder) holder).getBottomBtn().setVisibility(View.VISIBLE);
                    ((RecyclerViewBottomButton.RecyclerViewBottomButtonViewHolder) holder).getBottomBtn().setLayoutParams(
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                ((RecyclerViewBottomButton.RecyclerViewBottomButtonViewHolder) holder).getBottomBtn()
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (recyclerView != null) {
                                    // Location 1 closes the screen through the activity's back
                                    // handling, which needs context to be an
                                    // AbstractMihaibaoActivity; locations 2 to 5 all call
                                    // onBottomButtonClick, and any other value does nothing.
                                    if (bottomButton.getWhereIsButtonIn() == 1) {
                                        ((AbstractMihaibaoActivity) context).onBackPressed();
                                    } else if (bottomButton.getWhereIsButtonIn() == 2) {
                                        bottomButtonListener.onBottomButtonClick();
                                    } else if (bottomButton.getWhereIsButtonIn() == 5) {
                                        bottomButtonListener.onBottomButtonClick();
                                    } else if (bottomButton.getWhereIsButtonIn() == 3) {
                                        bottomButtonListener.onBottomButtonClick();
                                    } else if (bottomButton.getWhereIsButtonIn() == 4) {
                                        bottomButtonListener.onBottomButtonClick();
                                    }
                                }
                            }
                        });
                break;

            case RecyclerViewBottomLoading.BOTTOM_LOADING_VIEW:
                // The loading element carries the isLoading flag from setData, and the holder
                // shows or hides its spinner from it, so a refresh with false hides a spinner left
                // over from a previous call.
                final RecyclerViewBottomLoading loadingBottom = (RecyclerViewBottomLoading) ((List) data).get(position);
                ((RecyclerViewBottomLoading.RecyclerViewBottomLoadingViewHolder) holder).showOrHideLoadingView(loadingBottom);
                break;
        }

    }

    /**
     * Removes the loading and button items acordingly to prepare the data to be inserted the RecyclerView
     *
     * @param object the data to be updated
     */
    public void removeBottomItems(Object object) {
        // Works on the list passed in, not on this.data, and removes every button and loading row
        // wherever it sits, e.g. [p1, p2, loading] becomes [p1, p2]. Removal goes through the
        // iterator to avoid ConcurrentModificationException; a list that cannot remove throws
        // UnsupportedOperationException. Input that is not a list is left untouched.
        if (object instanceof List) {
            Iterator<Object> iterator = ((List) object).iterator();
            while (iterator.hasNext()) {
                Object ob = iterator.next();
                if (ob instanceof RecyclerViewBottomButton) {
                    iterator.remove();
                } else if (ob instanceof RecyclerViewBottomLoading) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Changes the contents of the Adapter
     *
     * @param data      the new dataset to be set in the RecyclerView
     * @param isLoading flag showing if the RecyclerView is doing another request
     */
    public void setData(Object data, boolean isLoading) {
        // Stripping footers first stops a list that is passed in again from collecting a second
        // loading row on each call.
        removeBottomItems(data);
        if (data instanceof DealDetails) {
            // items is reused, so clearing it drops the rows of an earlier DealDetails; the deal
            // products are copied in and one loading row always follows, even when there are no
            // products.
            items.clear();
            items.addAll(((DealDetails) data).getProducts());
            items.add(new RecyclerViewBottomLoading(isLoading));
            this.data = items;
        }

        // A DealDetails input skips this block because the check is made on the parameter, not on
        // this.data, which by now points at items.
        if (data instanceof List) {
            // Only the first element decides whether a loading row is appended. An empty list, or
            // one that starts with a similar product, a SearchResult product, a deal product or an
            // empty-results marker, gets no footer.
            if (((List) data).size() != 0) {
                if (((List) data).get(0) instanceof BrandCategoryResponse) {
                    ((List) data).add(new RecyclerViewBottomLoading(isLoading));
                } else if (((List) data).get(0) instanceof CatalogueNewProductsOrSale.Product) {
                    ((List) data).add(new RecyclerViewBottomLoading(isLoading));
                } else if (((List) data).get(0) instanceof ProductListResult.Product) {
                    ((List) data).add(new RecyclerViewBottomLoading(isLoading));
                } else if (((List) data).get(0) instanceof SearchBarProductResult.Product) {
                    ((List) data).add(new RecyclerViewBottomLoading(isLoading));
                } else if(((List) data).get(0) instanceof SearchBarMixMatchResult.Mixmatch){
                    ((List) data).add(new RecyclerViewBottomLoading(isLoading));
                }
            }
            // The caller's list itself becomes the dataset, shared by reference, including any
            // loading row just appended to it.
            this.data = data;
        }
        // Any other input leaves this.data as it was, but a full refresh is still requested.
        notifyDataSetChanged();
    }


    /**
     * Return the view type of the item at position for the purposes of view recycling.
     */
    @Override
    public int getItemViewType(int position) {


        // -1 stays for a dataset that is not a list or for an element of a class not tested below;
        // getItemCount is 0 in the first case, so this method is not called then.
        int viewType = -1;
        if (data instanceof List) {
            // Classes are tested in this order and the first match wins; each number returned must
            // match a case in both onCreateViewHolder and onBindViewHolder.
            if (((List) data).get(position) instanceof DealDetails.Product) {
                viewType = 1;
            } else if (((List) data).get(position) instanceof BrandCategoryResponse) {
                viewType = 2;
            } else if (((List) data).get(position) instanceof CatalogueNewProductsOrSale.Product) {
                viewType = 3;
            } else if (((List) data).get(position) instanceof ProductListResult.Product) {
                viewType = 4;
            } else if (((List) data).get(position) instanceof SearchBarProductResult.Product) {
                viewType = 6;
            }
            else if (((List) data).get(position) instanceof SearchBarMixMatchResult.Mixmatch) {
                viewType = 9;
            }
            else if (((List) data).get(position) instanceof SearchResult.Product) {
                viewType = 7;
            }

            else if (((List) data).get(position) instanceof SimilarProduct) {
                viewType = 5;
            } else if (((List) data).get(position) instanceof RecyclerViewBottomButton) {
                viewType = RecyclerViewBottomButton.BOTTOM_BUTTON;
            } else if (((List) data).get(position) instanceof RecyclerViewBottomLoading) {
                viewType = RecyclerViewBottomLoading.BOTTOM_LOADING_VIEW;
            } else if (((List) data).get(position) instanceof SearchBarProductResult.EmptyResults) {
                viewType = 8;
            }
        }
        return viewType;
    }

    /**
     * Created a ViewHolder instance to be used in onBindViewHolder method
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type that getItemViewType can return, apart from -1, has a case below.
        RecyclerView.ViewHolder viewHolder = null;
        // Inflating from the parent's context picks up the RecyclerView's theme, while the
        // programmatically built rows use the adapter's context.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;

        switch (viewType) {
            case 1:
                // All seven product types share ProductItemHolder around a new ProductItemView;
                // they differ only in how onBindViewHolder casts and fills the element.
                viewHolder = new ProductItemView.ProductItemHolder(new ProductItemView(context));
                break;

            case 2:
                viewHolder = new ProductItemView.ProductItemHolder(new ProductItemView(context));
                break;

            case 3:
                viewHolder = new ProductItemView.ProductItemHolder(new ProductItemView(context));
                break;

            case 4:
                viewHolder = new ProductItemView.ProductItemHolder(new ProductItemView(context));
                break;

            case 6:
                viewHolder = new ProductItemView.ProductItemHolder(new ProductItemView(context));
                break;

            case 7:
                viewHolder = new ProductItemView.ProductItemHolder(new ProductItemView(context));
                break;

            case 5:
                viewHolder = new ProductItemView.ProductItemHolder(new ProductItemView(context));
                break;

            case 9:
                viewHolder=new RelatedMixMatchView.RelatedMixMatchViewHolder(new RelatedMixMatchView(context, 3));
                break;

            case RecyclerViewBottomButton.BOTTOM_BUTTON:
                // Passing parent with attach set to false lets the row take layout params
                // generated for the RecyclerView without adding it yet, because the RecyclerView
                // adds it itself.
                itemView = inflater.inflate(R.layout.adapter_brand_bottom_btn_view, parent, false);
                viewHolder = new RecyclerViewBottomButton.RecyclerViewBottomButtonViewHolder(itemView);
                break;

            case RecyclerViewBottomLoading.BOTTOM_LOADING_VIEW:
                itemView = inflater.inflate(R.layout.recycler_view_loading_view, parent, false);
                viewHolder = new RecyclerViewBottomLoading.RecyclerViewBottomLoadingViewHolder(itemView);
                break;

            case 8:
                // The empty-results row is inflated from its own layout, and EmptySearchViewHolder
                // keeps its message view.
                itemView = inflater.inflate(R.layout.adapter_search_empty_view, parent, false);
                viewHolder = new EmptySearchViewHolder(itemView);
                break;
        }
        return viewHolder;

    }

    /**
     * Within this class the field is read only as the null check in the bottom-button click
     * handler, so setting any RecyclerView turns those clicks on.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    /**
     * Implemented by the hosting context and called with the tapped item's id for every product
     * row type.
     */
    public interface ProductClickListener {
        void onProductClick3(int productId);
    }

    /**
     * Called for bottom-button locations 2 through 5; location 1 goes back instead of calling
     * this.
     */
    public interface BottomButtonListener {
        void onBottomButtonClick();
    }

}
