package com.evvatix.mihaibao.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvatix.mihaibao.GridLayoutManagerWithSmoothScroller;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.ProductListAdapter2;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserTrackingLogger;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.model.CommonViewHolders.RecyclerViewBottomButton;
import com.evvatix.mihaibao.model.CommonViewHolders.RecyclerViewBottomLoading;
import com.evvatix.mihaibao.model.Deals.DealDetails;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import org.json.JSONObject;

/*
** This class shows a deal details screen
*/

public class DealDetailsActivity extends AbstractMihaibaoActivity implements ProductListAdapter2.BottomButtonListener, ProductListAdapter2.ProductClickListener {
    private AppBarLayout appBar;
    private RelativeLayout ivAndSecondLayerHolder;
    private LinearLayout ivLinearLayout;
    private ImageView dealImageView;
    private LinearLayout descriptionLayout;
    private TextView descriptionTextView;
    private ImageView spinnerImageView;
    private TextView activeUsersTextView;
    private TextView activeUsersTitleTextView;
    private TextView titleTextView;
    private RecyclerView recyclerView;

    private ProductListAdapter2 adapter;
    private boolean isBanner;

    //Bind data to the image views
    private void bindDealDetails(DealDetails dealDetail) {
        //Get the device width
        int width = MihaibaoUiHelper.getScreenWidth(this);

        //Give the image a proper height and width
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, (int) (width * 0.624));
        // Height is 0.624 of the screen width, cast down to an int: a 1080 px wide screen gives
        // 673 px (673.92 truncated). The same params go to both the holder and the inner linear
        // layout so they keep one size.
        ivAndSecondLayerHolder.setLayoutParams(rl);
        ivLinearLayout.setLayoutParams(rl);

        //Load the image view
        Glide.with(this).load(dealDetail.getImage() + MihaibaoUiHelper.buildThumbnailUrl(rl.width, rl.height)).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_placeholder_white).centerCrop().listener(AnimationHelper.fadeInListener).into(dealImageView);
        // Deals opened from a banner leave the title view as the layout defines it.
        if (!isBanner) {
            titleTextView.setText(dealDetail.getTitle());
        }
    }

    //Bind data to the desecription section if there is one
    private void bindDescription(DealDetails dealDetail) {
        //Given the linear layout a proper layout param according to its parent
        RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The description is placed below the image holder by its id, so it starts under the
        // image.
        rll.addRule(RelativeLayout.BELOW, ivAndSecondLayerHolder.getId());
        descriptionLayout.setLayoutParams(rll);

        //Show the dealDetails description
        descriptionLayout.setVisibility(View.VISIBLE);

        //Set the dealdetails description
        descriptionTextView.setText(dealDetail.getExcerpt());

        //Start spin the spinner
        MihaibaoUiHelper.startSpinning(spinnerImageView);

        //Set the active users number
        activeUsersTextView.setText(dealDetail.getNoOfActiveViewers());

        //Set the views title
        if (dealDetail.getViewerTitle() != null) {
            // Index 1 is read, so a non-null viewer title list needs at least two entries.
            activeUsersTitleTextView.setText(dealDetail.getViewerTitle().get(1).getTitle());
        }
    }

    //Bind data to the recycler view
    private void bindRecyclerView(DealDetails dealDetails) {
        // A null result binds nothing, so the list gets neither an adapter nor a layout manager.
        if (dealDetails != null) {
            // The adapter is assigned before trackLoadAction runs, because the span lookup and
            // setRecyclerView there both read this field.
            adapter = new ProductListAdapter2(this, dealDetails, true);

            //Init the recycler view
            trackLoadAction();
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The bottom button has no action on this screen.
     */
    @Override
    public void onBottomButtonClick() {

    }

    //Init the recycler view
    private void trackLoadAction() {
        //Init the layour manager
        GridLayoutManager layoutManager = new GridLayoutManagerWithSmoothScroller(this, 2);

        //Items of view type 666 and 777 span both columns
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 666 and 777 fill the full row of two columns. Every other item takes
                // one column, so products sit two per row.
                switch (adapter.getItemViewType(position)) {
                    case RecyclerViewBottomButton.BOTTOM_BUTTON:
                    case RecyclerViewBottomLoading.BOTTOM_LOADING_VIEW:
                        return 2;
                }
                return 1;
            }
        });

        //Set up the layout manager
        recyclerView.setLayoutManager(layoutManager);

        // This tells the RecyclerView its own size does not depend on adapter content, so item
        // changes do not force a relayout of the list itself.
        recyclerView.setHasFixedSize(true);

        //Set up the adapter
        adapter.setRecyclerView(recyclerView);
    }

    //Fetch the deal detail data then bind the data to the views
    private void loadDealDetails() {
        //Log the deal id
        DebugLogger.getInstance().logDebug("DealDetailsActivity", "LOGGGGG: " + UserHelper.getIntExtra(DealDetailsActivity.this, "dealId"));
        // The deal id is read from the launching intent's "dealId" extra, the same value logged
        // above.
        ContentRequest contentRequest = new ContentRequest(DealDetailsActivity.this, null);
        contentRequest.fetchDealDetails(UserHelper.getIntExtra(DealDetailsActivity.this, "dealId"), new CustomRequest.ResultHandler<DealDetails>() {
            // On error nothing is bound and the app bar is not made visible.
            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess(DealDetails dealDetail) {
                // The app bar is shown only once deal data has arrived.
                appBar.setVisibility(View.VISIBLE);
                //Bind the data to views
                bindDealDetails(dealDetail);

                // Without an excerpt the description section keeps whatever visibility the layout
                // gives it.
                if (dealDetail.getExcerpt() != null) {
                    bindDescription(dealDetail);
                }

                //Bind the data to recyclerview
                bindRecyclerView(dealDetail);
            }
        }).setMessage("努力加载中");
    }

    /**
     * Views are bound before loadDealDetails, since its success callback writes to them.
     */
    @Override
    protected void initPage(Bundle savedState) {
        //Set the content view
        setContentView(R.layout.activity_deal_details);

        //Check whether this deal was opened from a banner
        isBanner = UserHelper.getBooleanExtra(this, "isBanner");

        //Bind views
        appBar = (AppBarLayout) findViewById(R.id.dealDetailsAppBar);
        ivAndSecondLayerHolder = (RelativeLayout) findViewById(R.id.dealDetailsIvAndSecondLayerHolder);
        dealImageView = (ImageView) findViewById(R.id.dealDetailsDealIv);
        ivLinearLayout = (LinearLayout) findViewById(R.id.dealDetailsIvLinearLayout);
        titleTextView = (TextView) findViewById(R.id.dealDetailsIvTitle);
        descriptionLayout = (LinearLayout) findViewById(R.id.dealDetailsDealDescriptionLinearLayout);
        descriptionTextView = (TextView) findViewById(R.id.dealDetailsDealDescriptionTv);
        spinnerImageView = (ImageView) findViewById(R.id.dealDetailsSpinningIv);
        activeUsersTextView = (TextView) findViewById(R.id.dealDeailsActiveUsersTv);
        activeUsersTitleTextView = (TextView) findViewById(R.id.dealDetailsActiveUsersTitleTv);
        recyclerView = (RecyclerView) findViewById(R.id.dealDetailsRecycleView);

        //Load the deal details data
        loadDealDetails();
    }

    @Override
    public void onProductClick3(int productId) {
        UserTrackingLogger.getInstance().logIntEvent(this, "product_id", productId, getResources().getString(R.string.tracking_activity_name_goto_productdetail), true);
        startActivity(new Intent(this, ProductDetailsActivity.class).putExtra("productId", productId));
    }

    @Override
    public JSONObject getTrackingParams() {
        // The tracked deal_id property comes from the "dealId" intent extra.
        return UserTrackingLogger.getInstance().buildProperty("deal_id", this, "dealId");
    }

    @Override
    public String getPageName() {
        return "PageDealDetail";
    }
}
