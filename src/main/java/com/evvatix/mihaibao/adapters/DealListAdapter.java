/*
 * Turns a list of deal blocks into one mixed RecyclerView feed. Banners and promotion codes become
 * single rows, each post deal becomes a header row followed by a horizontal product row, and a
 * loading row closes the list. buildItems fills the flat items list, and getItemViewType maps each
 * entry's class to view type 0–3 or the loading constant. onCreateViewHolder creates the matching
 * holder, and onBindViewHolder casts the entry at that position and fills the holder. Holders size
 * their views from the screen width when created, and binding passes those sizes into the
 * thumbnail URLs.
 */
package com.evvatix.mihaibao.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;
import com.evvatix.mihaibao.controller.activity.DealDetailsActivity;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserTrackingLogger;
import com.evvatix.mihaibao.model.Common.StylableObject;
import com.evvatix.mihaibao.model.CommonViewHolders.RecyclerViewBottomLoading;
import com.evvatix.mihaibao.model.Deals.BlockBanner;
import com.evvatix.mihaibao.model.Deals.BlockPostDeal;
import com.evvatix.mihaibao.model.Deals.BlockPromotionCode;
import com.evvatix.mihaibao.model.Deals.DealListItem;
import com.evvatix.mihaibao.model.SlidingViewPagerRunnable;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import me.relex.circleindicator.CircleIndicator;

public class DealListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source blocks. Only buildItems reads them, so a change to this list shows only after
     * setDealItems is called or a new adapter is created.
     */
    private List<DealListItem> dealItems;
    /**
     * Tallest nonzero height seen for any product RecyclerView. It is static, so it is shared by
     * every holder of every adapter instance; it only ever grows and is never reset.
     */
    private static int maxHeight;
    /**
     * Flat row list whose indexes are the adapter positions. It holds BlockBanner,
     * BlockPromotionCode, PostDealItem and DealImageProducts entries, followed by one
     * RecyclerViewBottomLoading at the end.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private Context context;
    /**
     * Replaced on every banner bind, so it refers only to the most recently bound banner.
     */
    private ImageSliderAdapter bannerAdapter;
    /**
     * Replaced on every product-row bind, the same way as bannerAdapter.
     */
    private ProductListAdapter3 productsAdapter;

    public DealListAdapter(Context context, List<DealListItem> dealItems) {
        super();
        this.context = context;
        this.dealItems = dealItems;
        // Built in the constructor so that getItemCount is valid before the first layout pass.
        buildItems();
    }

    /**
     * Row count is banners + promo codes + 2 × post deals + 1. For example, one banner and two
     * post deals give 1 + 4 + 1 = 6 rows. A DealListItem of any other class adds no row.
     */
    private void buildItems() {
        // Cleared first so that a rebuild from setDealItems does not append to the old rows.
        items.clear();
        for (int i = 0; i < dealItems.size(); i++) {
            DealListItem postDeal = dealItems.get(i);
            if (postDeal instanceof BlockBanner) {
                items.add(postDeal);
            } else if (postDeal instanceof BlockPromotionCode) {
                items.add(postDeal);
            } else if (postDeal instanceof BlockPostDeal) {
                // A post deal becomes two adjacent rows from the same BlockPostDeal: the header
                // (type 2) here, then the image-and-products row (type 3).
                items.add(new PostDealItem((BlockPostDeal) postDeal));
                items.add(new DealImageProducts(((BlockPostDeal) postDeal).getImage(), ((BlockPostDeal) postDeal).getProducts()));
            }
        }
        // The loading row is always last and starts with the flag false.
        items.add(new RecyclerViewBottomLoading(false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Banner row: a square ViewPager with a page indicator. Its Handler belongs to this holder, so
     * clearing it affects only this holder's pending slides.
     */
    public class BannerHolder extends RecyclerView.ViewHolder {
        private ViewPager viewPager;
        private CircleIndicator indicator;
        private Handler handler = new Handler();
        private SlidingViewPagerRunnable slidingRunnable;
        private int width, height;

        public BannerHolder(View view) {
            super(view);
            viewPager = (ViewPager) view.findViewById(R.id.adapterBannerViewPager);
            indicator = (CircleIndicator) view.findViewById(R.id.adapterBannerIndicator);
            applyLayout(viewPager);
        }

        /**
         * Height is set equal to the screen width. For example, a 1080 px screen gives a 1080×1080
         * pager, and those sizes are passed to the slider adapter on bind.
         */
        private void applyLayout(ViewPager viewPager) {
            setWidth(MihaibaoUiHelper.getScreenWidth(context));
            setHeight(getWidth());
            viewPager.setLayoutParams(new RelativeLayout.LayoutParams(getWidth(), getHeight()));
        }

        public Handler getHandler() {
            return handler;
        }

        /**
         * Stored so the page listener set in onBindViewHolder can cancel and repost the same
         * runnable.
         */
        public void setSlidingRunnable(SlidingViewPagerRunnable slidingRunnable) {
            this.slidingRunnable = slidingRunnable;

        }

        public SlidingViewPagerRunnable getSlidingRunnable() {
            return this.slidingRunnable;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }
    }

    /**
     * Header row of a post deal, with image, title and viewer count. It opens the deal details
     * screen on tap.
     */
    public class DealItemHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private LinearLayout linearLayout;
        private RelativeLayout layout;
        private TextView peopleWatchingText;
        private TextView titleText;
        private int width;
        private int height;

        public DealItemHolder(View view) {
            super(view);

            layout = (RelativeLayout) view.findViewById(R.id.dealItemIvAndSecondLayerHolder);
            image = (ImageView) view.findViewById(R.id.dealsItemIv);
            linearLayout = (LinearLayout) view.findViewById(R.id.dealsItemIvLinearLayout);
            peopleWatchingText = (TextView) view.findViewById(R.id.dealsItemIvPeopleWatchingTv);
            titleText = (TextView) view.findViewById(R.id.dealsItemIvTitleTv);

            applyLayout(image);
        }

        private void applyLayout(ImageView imageView) {
            setWidth(MihaibaoUiHelper.getScreenWidth(context));
            // The fraction is applied to the screen width and truncated. For example, 1080 × 0.624
            // = 673.92 gives 673.
            setHeight((int)(width * 0.624));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getWidth(), getHeight());
            // The same params object is given to both containers. The ImageView receives no params
            // here.
            layout.setLayoutParams(params);
            linearLayout.setLayoutParams(params);

        }

        public int getWidth() {
            return this.width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return this.height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * Promotion code row: a background image, a title, two period texts and a coloured take button
     * with two texts.
     */
    public class PromotionCodeHolder extends RecyclerView.ViewHolder {
        private ImageView promoImage;
        private RelativeLayout layout;
        private LinearLayout buttonLayout;
        private TextView titleText;
        private TextView periodLeftText, periodRightText;
        private TextView takeLeftText, takeRightText;
        private int width;
        private int height;


        public PromotionCodeHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.dealsPromotionCodeLinearLayout);
            buttonLayout = (LinearLayout) view.findViewById(R.id.dealsPromotionButtonLayout);
            promoImage = (ImageView) view.findViewById(R.id.dealsPromotionCodeIv);
            titleText = (TextView) view.findViewById(R.id.dealsPromoTitleTv);
            periodLeftText = (TextView) view.findViewById(R.id.dealsPromoPeriodLeftTv);
            periodRightText = (TextView) view.findViewById(R.id.dealsPromoPeriodRightTv);
            takeLeftText = (TextView) view.findViewById(R.id.dealsPromoTakeLeftTv);
            takeRightText = (TextView) view.findViewById(R.id.dealsPromoTakeRightTv);

            applyLayout(layout);

        }

        private void applyLayout(RelativeLayout relativeLayout) {
            setWidth(MihaibaoUiHelper.getScreenWidth(context));
            // Truncated like the deal header. For example, 1080 × 0.5146 = 555.768 gives 555.
            setHeight((int) (getWidth() * 0.5146));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getWidth(), getHeight());
            // The container and the image share one params object, so the image exactly covers the
            // row.
            relativeLayout.setLayoutParams(params);
            promoImage.setLayoutParams(params);
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Wrapper that lets getItemViewType tell the product row apart from the header row, even
     * though both come from one BlockPostDeal.
     */
    private class DealImageProducts {
        private List<BlockPostDeal.Product> products;
        private String imageUrl;

        public DealImageProducts(String imageUrl, List<BlockPostDeal.Product> products) {
            this.imageUrl = imageUrl;
            this.products = products;
        }

        public List<BlockPostDeal.Product> getProducts() {
            return products;
        }

        public String getImageUrl() {
            return this.imageUrl;
        }
    }

    /**
     * Wrapper that marks the header row of a post deal for getItemViewType.
     */
    private class PostDealItem {
        private BlockPostDeal postDeal;

        public PostDealItem(BlockPostDeal postDeal) {
            this.postDeal = postDeal;
        }
    }

    /**
     * Product row: a blurred background image behind a horizontal product RecyclerView.
     */
    public class HorizontalProductsHolder extends RecyclerView.ViewHolder {
        private ImageView backgroundImage;
        private RecyclerView itemsRecyclerView;
        private int width, height;

        public HorizontalProductsHolder(View view) {
            super(view);
            backgroundImage = (ImageView) view.findViewById(R.id.dealsHorizontalRecycleViewBackgroundIv);
            itemsRecyclerView = (RecyclerView) view.findViewById(R.id.dealsItemRecycleView);
            // Registered once in the constructor, before any bind, so it reacts to the first
            // layout passes of the inner list.
            adjustBackgroundHeight();
        }

        // stretches the background image to the tallest product row laid out so far
        private void adjustBackgroundHeight() {
            itemsRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // A height of 0 means the inner list has not been laid out yet, so this pass
                    // does nothing and a later pass is awaited.
                    if (itemsRecyclerView.getHeight() != 0) {
                        if (maxHeight < itemsRecyclerView.getHeight()) {
                            maxHeight = itemsRecyclerView.getHeight();
                        }
                        // The background uses the shared maximum, not this row's own height. For
                        // example, if rows measure 300, 420 and then 380, backgrounds are set to
                        // 300, 420 and 420.
                        backgroundImage.setLayoutParams(new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, maxHeight));
                        backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });

        }

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }
    }


    /**
     * Branches on the holder's view type. Each cast of items.get(position) relies on
     * getItemViewType having given the same type for this position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            // buildItems adds only classes that map to other types, so its lists never produce
            // this case.
            case -1:
                break;
            case 0:
                // Before binding, the holder's pending posts and old page listeners are cleared,
                // so a recycled holder stops advancing pages for its previous banner.
                final BlockBanner bannerObject = (BlockBanner) items.get(position);
                ((BannerHolder) holder).getHandler().removeCallbacksAndMessages(null);
                ((BannerHolder) holder).viewPager.clearOnPageChangeListeners();

                // The holder's square size is passed along for the slides.
                bannerAdapter = new ImageSliderAdapter(context, bannerObject.getData(), -1, ((BannerHolder) holder).getWidth(), ((BannerHolder) holder).getHeight());
                ((BannerHolder) holder).viewPager.setAdapter(bannerAdapter);
                ((BannerHolder) holder).indicator.setViewPager(((BannerHolder) holder).viewPager);

                // Auto-sliding is set up only when there is more than one page.
                if (bannerAdapter.getCount() > 1) {

                    ((BannerHolder) holder).setSlidingRunnable(new SlidingViewPagerRunnable(((BannerHolder) holder).viewPager, ((BannerHolder) holder).getHandler(), bannerAdapter.getCount()));
                    ((BannerHolder) holder).viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        // Every scroll event, manual or automatic, cancels and reposts the
                        // runnable 2000 ms later. The next slide therefore comes 2 s after the
                        // last movement.
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            ((BannerHolder) holder).getHandler().removeCallbacks(((BannerHolder) holder).getSlidingRunnable());
                            ((BannerHolder) holder).getHandler().postDelayed(((BannerHolder) holder).getSlidingRunnable(), 2000L);
                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }

                break;
            case 1:
                // Only the first Datum is shown. An empty data list makes get(0) throw.
                final BlockPromotionCode.Datum promoCode = ((BlockPromotionCode) items.get(position)).getData().get(0);
                // The URL is the base image plus a suffix built from the holder's width and
                // height.
                Glide.with(context)
                        .load(promoCode.getImageBg() + MihaibaoUiHelper.buildThumbnailUrl(((PromotionCodeHolder) holder).getWidth(), ((PromotionCodeHolder) holder).getHeight()))
                        .placeholder(R.drawable.ic_placeholder_white)
                        .listener(AnimationHelper.fadeInListener)
                        .centerCrop()
                        .into(((PromotionCodeHolder) holder).promoImage);

                // Each text is re-read from items at this position; promoCode points to the same first
                // entry.
                StylableObject.applyStyledText(((PromotionCodeHolder) holder).titleText, context, ((BlockPromotionCode) items.get(position)).getData().get(0).getTitle());
                // The period list must have at least two entries: index 0 fills the left text and
                // index 1 the right text.
                StylableObject.applyStyledText(((PromotionCodeHolder) holder).periodLeftText, context, ((BlockPromotionCode) items.get(position)).getData().get(0).getPeriod().get(0));
                StylableObject.applyStyledText(((PromotionCodeHolder) holder).periodRightText, context, ((BlockPromotionCode) items.get(position)).getData().get(0).getPeriod().get(1));

                ((PromotionCodeHolder) holder).buttonLayout.setBackgroundColor(Color.parseColor(promoCode.getTakeButton().get(0).getBgColor()));

                StylableObject.applyStyledText(((PromotionCodeHolder) holder).takeLeftText, context, ((BlockPromotionCode) items.get(position)).getData().get(0).getTakeButtonTitleLeft());
                StylableObject.applyStyledText(((PromotionCodeHolder) holder).takeRightText, context, ((BlockPromotionCode) items.get(position)).getData().get(0).getTakeButtonTitleRight());

                break;
            case 2:
                // Header row. postDealItem is final so the click listener below can read it.
                final PostDealItem postDealItem = (PostDealItem) items.get(position);

                ((DealItemHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click is logged before navigation. The cast requires the adapter's
                        // context to be an AbstractMihaibaoActivity.
                        UserTrackingLogger.getInstance().logIntEvent((AbstractMihaibaoActivity) context, "deal_id", postDealItem.postDeal.getId(), context.getResources().getString(R.string.tracking_activity_name_goto_dealdetail), true);
                        // The details screen receives the deal id under the extra key "dealId".
                        context.startActivity(new Intent(context, DealDetailsActivity.class)
                                .putExtra("dealId", postDealItem.postDeal.getId()));
                    }
                });

                // The count text is shown only when the viewer count is non-null and viewerTitle
                // has a non-null title at index 1, which needs at least two entries. The text is
                // the count followed by that title.
                if (postDealItem.postDeal.getNoOfActiveViewers() != null && postDealItem.postDeal.getViewerTitle().get(1).getTitle() != null) {
                    ((DealItemHolder) holder).peopleWatchingText.setVisibility(View.VISIBLE);
                    ((DealItemHolder) holder).peopleWatchingText.setText(postDealItem.postDeal.getNoOfActiveViewers() + postDealItem.postDeal.getViewerTitle().get(1).getTitle());
                }

                // Runs after the text above is set and works on the same TextView.
                MihaibaoUiHelper.setViewerTitles(context, postDealItem.postDeal.getViewerTitle(), ((DealItemHolder) holder).peopleWatchingText);
                ((DealItemHolder) holder).titleText.setText(postDealItem.postDeal.getTitle());
                // Logs the exact URL that the Glide call below loads.
                DebugLogger.getInstance().logDebug("display", postDealItem.postDeal.getImage() + MihaibaoUiHelper.buildThumbnailUrl(((DealItemHolder) holder).getWidth(), ((DealItemHolder) holder).getHeight()));
                Glide.with(context)
                        .load(postDealItem.postDeal.getImage() + MihaibaoUiHelper.buildThumbnailUrl(((DealItemHolder) holder).getWidth(), ((DealItemHolder) holder).getHeight()))
                        .placeholder(R.drawable.ic_placeholder_white)
                        .centerCrop()
                        .listener(AnimationHelper.fadeInListener)
                        .centerCrop()
                        .into(((DealItemHolder) holder).image);


                break;
            case 3:
                // Product row: the deal image, center-cropped and blurred, behind a fresh product
                // list.
                final DealImageProducts dealImageProducts = (DealImageProducts) items.get(position);
                // The thumbnail size comes from the holder's getWidth and getHeight.
                Glide.with(context)
                        .load(dealImageProducts.getImageUrl() + MihaibaoUiHelper.buildThumbnailUrl(((HorizontalProductsHolder) holder).getWidth(), ((HorizontalProductsHolder) holder).getHeight()))
                        .centerCrop()
                        .bitmapTransform(new Transformation[]{new CenterCrop(context), new BlurTransformation(context, Glide.get(context).getBitmapPool())})
                        .into(((HorizontalProductsHolder) holder).backgroundImage);

                //declare adapter for products
                productsAdapter = new ProductListAdapter3(context, dealImageProducts.getProducts());
                // The cast requires the adapter's context to implement ProductClickListener;
                // otherwise a ClassCastException is thrown here.
                productsAdapter.setClickListener((ProductListAdapter3.ProductClickListener) context);
                // A new manager is made on each bind because one LayoutManager can be attached to
                // only one RecyclerView.
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);

                ((HorizontalProductsHolder) holder).itemsRecyclerView.setLayoutManager(manager);
                ((HorizontalProductsHolder) holder).itemsRecyclerView.setAdapter(productsAdapter);

                break;


            // The loading row shows or hides its view according to the flag in its object.
            case RecyclerViewBottomLoading.BOTTOM_LOADING_VIEW: {
                RecyclerViewBottomLoading loadingObject = (RecyclerViewBottomLoading) items.get(position);
                ((RecyclerViewBottomLoading.RecyclerViewBottomLoadingViewHolder) holder).showOrHideLoadingView(loadingObject);

            }
            break;
        }

    }

    /**
     * Replaces the source list, rebuilds every row and refreshes the whole list, since all
     * positions may shift.
     */
    public void setDealItems(List<DealListItem> items) {
        this.dealItems = items;
        buildItems();
        notifyDataSetChanged();
    }

    /**
     * The checks match the classes buildItems adds, and the case numbers must match those in
     * onCreateViewHolder and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (items.get(position) instanceof BlockBanner) viewType = 0;
        else if (items.get(position) instanceof BlockPromotionCode) viewType = 1;
        else if (items.get(position) instanceof PostDealItem) viewType = 2;
        else if (items.get(position) instanceof DealImageProducts) viewType = 3;
        else if (items.get(position) instanceof RecyclerViewBottomLoading) {
            viewType = RecyclerViewBottomLoading.BOTTOM_LOADING_VIEW;
        } else {
            viewType = -1;
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type with no case below.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View bottomLayout = mInflater.inflate(R.layout.recycler_view_loading_view, parent, false);

        switch (viewType) {
            case 0:
                View bannerView = mInflater.inflate(R.layout.adapter_banner_view, parent, false);
                holder = new BannerHolder(bannerView);
                break;
            case 1:
                View promoCodeView = mInflater.inflate(R.layout.deals_promotion_code, parent, false);
                holder = new PromotionCodeHolder(promoCodeView);
                break;
            case 2:
                View dealItemView = mInflater.inflate(R.layout.deals_item_iv, parent, false);
                holder = new DealItemHolder(dealItemView);
                break;
            case 3:
                View dealListView = mInflater.inflate(R.layout.deals_horizontal_recycle_view, parent, false);
                holder = new HorizontalProductsHolder(dealListView);
                break;
            // Same constant as returned by getItemViewType for the loading row.
            case RecyclerViewBottomLoading.BOTTOM_LOADING_VIEW: {
                View bottomLoadingView = mInflater.inflate(R.layout.recycler_view_loading_view, parent, false);
                holder = new RecyclerViewBottomLoading.RecyclerViewBottomLoadingViewHolder(bottomLoadingView);
                break;
            }
        }
        return holder;
    }

}
