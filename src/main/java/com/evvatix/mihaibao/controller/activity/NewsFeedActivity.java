/*
 * Shows a paged news feed between a search toolbar and a bottom toolbar. The first page loads at
 * start, later pages are appended from an endless scroll listener, and pulling down fetches page 1
 * again and puts any new mix-and-match posts at the top. The activity also receives item actions
 * from the adapters: it opens product, profile and mix-and-match screens with tracking events, and
 * sends follow, like, rating and option requests. Each kind of request is guarded by a boolean so
 * only one runs at a time. pageNumber is the shared page counter, and newsFeedItems collects the
 * loaded items that a refresh dedupes against and rebuilds from.
 */
package com.evvatix.mihaibao.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.evvatix.mihaibao.EndlessScrollListener;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.ImageSliderAdapter;
import com.evvatix.mihaibao.adapters.NewsFeedImagePagerAdapter;
import com.evvatix.mihaibao.adapters.NewsFeedOrKolItemAdapter;
import com.evvatix.mihaibao.adapters.ProductListAdapter2;
import com.evvatix.mihaibao.customViews.BottomToolbarView;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.customViews.MhbFollowButton;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.helper.UserTrackingLogger;
import com.evvatix.mihaibao.listeners.StringCallback;
import com.evvatix.mihaibao.model.Like;
import com.evvatix.mihaibao.model.NewsFeed.BlockPostMM;
import com.evvatix.mihaibao.model.NewsFeed.NewsFeedListItem;
import com.evvatix.mihaibao.model.ShowKolButtonResponse;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.UserRequest;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class NewsFeedActivity extends AbstractMihaibaoActivity implements StringCallback, ImageSliderAdapter
        .SliderListener, NewsFeedImagePagerAdapter.SliderActionListener, ProductListAdapter2.BottomButtonListener,
        ProductListAdapter2.ProductClickListener, NewsFeedOrKolItemAdapter.ItemActionListener, MihaibaoUiHelper
        .KolOptionListener
{
    /**
     * False while a like request is running; taps made in that time are undone on the button.
     */
    private boolean canLike = true;
    /**
     * False while a rateContent request is running, so a second rating is ignored until the first
     * returns.
     */
    private boolean canLoadMore = true;
    /**
     * False while a follow request is running; taps made in that time are undone on a
     * ToggleButton.
     */
    private boolean canFollow = true;
    /**
     * Starts at 0 and is pre-incremented before each fetch: 1 for the first load, then 2, 3 and so
     * on from scrolling. A refresh requests page 1 without changing it.
     */
    private int pageNumber;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView newsFeedRecyclerView;
    private List<NewsFeedListItem> newsFeedItems;
    private NewsFeedOrKolItemAdapter feedAdapter;
    private CustomToolbar searchBar;
    private BottomToolbarView bottomToolbar;
    /**
     * True only until the first onResume completes.
     */
    private boolean isFirstResume = true;

    /**
     * The toolbars are added before setUpSwipeRefresh because its layout rules use their ids, and
     * loadFeed passes searchBar to the request.
     */
    @Override
    protected void initPage(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_newsfeed);
        RelativeLayout base = (RelativeLayout) findViewById(R.id.activity_newsfeed);

        searchBar = new CustomToolbar(this, null, 6, 3);
        base.addView(searchBar);

        bottomToolbar = new BottomToolbarView(this);
        base.addView(bottomToolbar);
        // Pins the bottom toolbar to the bottom edge with full width and a fixed height.
        trackLoadAction();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.newsFeedSwipeRefreshLayout);
        setUpSwipeRefresh();

        newsFeedRecyclerView = (RecyclerView) findViewById(R.id.newsFeedRecycleView);
        // Pre-incrementing makes the first request page 1, and true makes its result create the
        // list and the adapter.
        loadFeed(++pageNumber, true);
    }

    @Override
    public String getPageName()
    {
        return getString(R.string.tracking_page_name_news_feed);
    }

    @Override
    public JSONObject getTrackingParams()
    {
        return null;
    }

    /**
     * With newThread true the result replaces the list and builds a new adapter. With false it is
     * appended to both the list and the adapter. A failed fetch does nothing.
     */
    private void loadFeed(final int pageLoadedNumber, final boolean newThread)
    {
        ContentRequest request = new ContentRequest(this, searchBar);
        CustomRequest customRequest = request.fetchNewsFeed(pageLoadedNumber, new CustomRequest.ResultHandler
                <List<NewsFeedListItem>>() {
            @Override
            public void onSuccess(List<NewsFeedListItem> object)
            {
                // Each fetched page, first or later, updates the search hint.
                searchBar.setUpSearchQueryHintText(object);
                if (newThread) {
                    newsFeedItems = object;
                    setUpAdapter(object);
                }
                else {
                    // The append path needs newsFeedItems and feedAdapter to exist. The scroll
                    // listener that calls it is registered only in setUpAdapter, so both are set
                    // by then.
                    newsFeedItems.addAll(object);
                    feedAdapter.setData(object, true);
                }
            }

            @Override
            public void onError(String message)
            {

            }
        });
        if (newThread) {
            // Only the first load gets a loading message; scroll-triggered pages load without one.
            customRequest.setMessageResource(R.string.get_news_feed_items);
        }
    }

    /**
     * Logs the product id before opening the product details screen.
     */
    @Override
    public void onProductClick3(int productId)
    {
        UserTrackingLogger.getInstance()
                .logIntEvent(this,
                        "product_id",
                        productId,
                        this.getResources()
                                .getString(R.string.tracking_activity_name_goto_productdetail),
                        true);
        startActivity(new Intent(this, ProductDetailsActivity.class).putExtra("productId", productId));
    }

    @Override
    public void onBottomButtonClick()
    {

    }

    /**
     * Receives a uid, logs it, and opens that user's public profile.
     */
    @Override
    public void onResult(String uid)
    {
        UserTrackingLogger.getInstance()
                .logStringEvent(this, "kol_uid",
                        uid, getString(R
                                .string
                                .mihaibao_TrackAction_Goto_PublicProfile), true);
        startActivity(new Intent(this, KolActivity.class).putExtra("uid", uid));
    }

    /**
     * Each known block type opens its detail screen and logs the matching event, and any other
     * type does nothing. For "image_list", currentPosition is passed under the "categoryId" extra.
     */
    @Override
    public void onBlockClick(String blockType, int postId, int currentPosition)
    {
        switch (blockType) {
            case "cover_image":
                startActivity(new Intent(this, MixMatchActivity.class).putExtra("mixMatchId", postId));
                UserTrackingLogger.getInstance()
                        .logIntEvent(this,
                                "post_id",
                                postId,
                                getString(R.string.tracking_activity_name_goto_mixmatchdetail),
                                true);
                break;
            case "product_image":
                UserTrackingLogger.getInstance()
                        .logIntEvent(this,
                                "product_id",
                                postId,
                                getString(R.string.tracking_activity_name_goto_productdetail),
                                true);
                startActivity(new Intent(this, ProductDetailsActivity.class).putExtra("productId", postId));
                break;
            case "image_list":
                startActivity(new Intent(this, MixMatchActivity.class).putExtra("mixMatchId", postId)
                        .putExtra("categoryId", currentPosition));
                UserTrackingLogger.getInstance()
                        .logIntEvent(this, "post_id",
                                postId,
                                getString(R.string.tracking_activity_name_goto_mixmatchdetail),
                                true);
                break;
        }
    }

    /**
     * If the user is sent to login, a ToggleButton is toggled back to undo the tap, and nothing is
     * sent. The same applies while a follow request is running. Otherwise a toast is shown and
     * followUser is sent for the uid, whatever the button's new state.
     */
    @Override
    public void onFollowClicked(String uid, View view)
    {
        if (UserHelper.redirectToLogin(this, false)) {
            if (view instanceof ToggleButton) {
                ((ToggleButton) view).toggle();
            }
            return;
        }
        if (canFollow) {
            if (view instanceof MhbFollowButton) {
                ((MhbFollowButton) view).showFollowToast();
            }
            // Cleared before sending and restored on both success and error, so one failed request
            // doesn't block later follows.
            canFollow = false;
            UserRequest userRequest = new UserRequest(this, null);
            userRequest.followUser(uid, new CustomRequest.ResultHandler<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object)
                {
                    canFollow = true;
                }

                @Override
                public void onError(String message)
                {
                    canFollow = true;
                }
            });
        }
        else if (view instanceof ToggleButton) {
            ((ToggleButton) view).toggle();
        }
    }

    /**
     * A tap that is redirected to login, or made while a like is running, is reverted on the
     * button. An accepted tap tells the adapter to add or remove a like according to the button's
     * new checked state, and then sends likePost.
     */
    @Override
    public void onLikeClicked(int postId,
                              View view,
                              Object blockPostMM,
                              RecyclerView.ViewHolder holder,
                              final NewsFeedOrKolItemAdapter.LikeCallback toggleButton)
    {
        if (UserHelper.redirectToLogin(this, false) || !canLike) {
            if (view instanceof ToggleButton) {
                ((ToggleButton) view).toggle();
            }
        } else {
            if (view instanceof ToggleButton) {
                if (((ToggleButton) view).isChecked()) {
                    toggleButton.onLikeAdded();
                } else {
                    toggleButton.onLikeRemoved();
                }
            }
            // The like callback above runs only when this request is sent. The same likePost
            // request is sent whether the button ended up checked or unchecked.
            if (canLike) {
                ContentRequest request = new ContentRequest(this, searchBar);
                // Cleared before sending and restored in both callbacks.
                canLike = false;
                request.likePost(postId, new CustomRequest.ResultHandler<Like>() {
                    @Override
                    public void onSuccess(Like object)
                    {
                        canLike = true;
                    }

                    @Override
                    public void onError(String message)
                    {
                        canLike = true;
                    }
                });
            }
        }
    }

    /**
     * Sends the chosen option for the post. On success any server message is shown, and option 3
     * also removes the row at the position captured at click time. Errors are ignored.
     */
    @Override
    public void onKolOptionSelected(int clickedBlockPost, final int clickedItemPosition, final int optionSelected)
    {
        ContentRequest request = new ContentRequest(this, searchBar);
        request.engageMixMatch(clickedBlockPost, optionSelected, new CustomRequest.ResultHandler<ShowKolButtonResponse>()
        {
            @Override
            public void onSuccess(ShowKolButtonResponse object)
            {
                if (object.getMessage() != null) {
                    Toast.makeText(NewsFeedActivity.this, "" + object.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                }
                // The null check covers a feed whose first load hasn't succeeded yet.
                if (optionSelected == 3 && feedAdapter != null) {
                    feedAdapter.removeItem(clickedItemPosition);
                }
            }

            @Override
            public void onError(String message)
            {

            }
        });
    }

    @Override
    public void onRatingSelected(int clickedBlockPost, int rating)
    {
        // A rating is sent only when the user is logged in and no earlier rating is still pending.
        if (!UserHelper.redirectToLogin(this, false) && canLoadMore) {
            ContentRequest request = new ContentRequest(this, searchBar);
            canLoadMore = false;
            request.rateContent(clickedBlockPost, rating, new CustomRequest.ResultHandler<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object)
                {
                    canLoadMore = true;
                }

                @Override
                public void onError(String message)
                {
                    canLoadMore = true;
                }
            });
        }
    }

    // keeps only mix-and-match posts that are not already in the feed; true if any remain
    private boolean filterNewItems(List<NewsFeedListItem> newsFeedResponse)
    {
        // Removing through the iterator lets the list shrink during the loop without a
        // ConcurrentModificationException.
        for (Iterator<NewsFeedListItem> iterator = newsFeedResponse.iterator(); iterator.hasNext(); ) {
            if (!iterator.next().getType().equals("block_post_mm")) {
                iterator.remove();
            }
        }
        // Only existing items that are BlockPostMM are compared; other types are skipped.
        // Example: with feed ids 5 and 6 and a response of [mm 7, other, mm 6], the response
        // becomes [mm 7] and true is returned.
        for (int i = 0; i < newsFeedItems.size(); i++) {
            for (int j = 0; j < newsFeedResponse.size(); j++) {
                // After the first pass every response item has type "block_post_mm", and the cast
                // relies on such items being BlockPostMM.
                if (newsFeedItems.get(i) instanceof BlockPostMM
                        && ((BlockPostMM) newsFeedItems.get(i)).getId()
                        .equals(((BlockPostMM) newsFeedResponse.get(j)).getId())) {
                    // After remove(j), the next element shifts into index j, so j-- makes the loop
                    // check that slot again.
                    newsFeedResponse.remove(j);
                    j--;
                }
            }
        }
        return newsFeedResponse.size() != 0;
    }

    /**
     * Builds a fresh adapter over the given list and attaches a new layout manager, animator and
     * scroll listener.
     */
    private void setUpAdapter(List<NewsFeedListItem> object)
    {
        feedAdapter = new NewsFeedOrKolItemAdapter(this, object);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        newsFeedRecyclerView.setLayoutManager(layoutManager);
        newsFeedRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The page argument is not used; the shared pageNumber field is incremented instead, and
        // the loaded page is appended.
        newsFeedRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager, 5, this) {
            @Override
            public void onLoadMore(int page)
            {
                DebugLogger.getInstance().logDebug(newsFeedRecyclerView, "onLoadMore: loading");
                loadFeed(++pageNumber, false);
            }
        });
        newsFeedRecyclerView.setAdapter(feedAdapter);
    }

    private void trackLoadAction()
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.bottom_toolbar_height));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomToolbar.setLayoutParams(params);
    }

    /**
     * Places the refresh view between the search bar and the bottom toolbar, which is why both
     * must already have their ids.
     */
    private void setUpSwipeRefresh()
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, searchBar.getId());
        params.addRule(RelativeLayout.ABOVE, bottomToolbar.getId());
        swipeRefreshLayout.setLayoutParams(params);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                ContentRequest request = new ContentRequest(NewsFeedActivity.this, searchBar);
                // A refresh always asks for page 1 and shows no loading message.
                request.fetchNewsFeed(1, new CustomRequest.ResultHandler<List<NewsFeedListItem>>() {
                    @Override
                    public void onSuccess(List<NewsFeedListItem> object)
                    {
                        // If the first load never succeeded, the refresh result becomes the
                        // initial list and adapter.
                        if (newsFeedItems == null) {
                            newsFeedItems = object;
                            setUpAdapter(object);
                        }
                        else if (filterNewItems(object)) {
                            // New posts go in at the top in response order. Example: a feed [A, B]
                            // with new [C, D] becomes [C, D, A, B].
                            for (int i = 0; i < object.size(); i++) {
                                newsFeedItems.add(i, object.get(i));
                            }
                            // setData appends rows, so the whole list gets a fresh adapter instead.
                            feedAdapter = new NewsFeedOrKolItemAdapter(NewsFeedActivity.this, newsFeedItems);
                            newsFeedRecyclerView.setAdapter(feedAdapter);
                        }
                        // The spinner is stopped on success and on error, even when nothing new
                        // arrived.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(String message)
                    {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Passes whether this is the first resume; the flag is cleared afterwards, so later
        // resumes pass false.
        MihaibaoUiHelper.fetchGlobalData(isFirstResume, this, searchBar);
        isFirstResume = false;
    }
}
