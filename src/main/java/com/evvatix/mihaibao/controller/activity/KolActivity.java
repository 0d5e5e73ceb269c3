/*
 * Profile screen for the user whose id arrives in the "uid" intent extra: a summary header
 * followed by that user's posts in one vertical list. Both requests are started together and fill
 * the shared feedItems list, and the adapter is rebuilt when the summary lands after the adapter
 * exists. The adapter reports taps back here. Ratings, likes and follows each send one request at
 * a time, each guarded by a boolean that is cleared when the request is sent and set again by both
 * callbacks. Block taps log a tracking event and open mix-and-match or product details.
 */
package com.evvatix.mihaibao.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.NewsFeedImagePagerAdapter;
import com.evvatix.mihaibao.adapters.NewsFeedOrKolItemAdapter;
import com.evvatix.mihaibao.customViews.MhbFollowButton;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.helper.UserTrackingLogger;
import com.evvatix.mihaibao.listeners.StringCallback;
import com.evvatix.mihaibao.model.Kol.KolPosts;
import com.evvatix.mihaibao.model.Kol.KolSummary;
import com.evvatix.mihaibao.model.Like;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.ProfileRequest;
import com.evvatix.mihaibao.request.UserRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KolActivity extends AbstractMihaibaoActivity implements StringCallback, NewsFeedImagePagerAdapter.SliderActionListener, NewsFeedOrKolItemAdapter.ItemActionListener {
    private RecyclerView kolRecyclerView;

    private NewsFeedOrKolItemAdapter adapter;
    /**
     * Gates rating requests in onRatingSelected. It is false while a rating request is in flight,
     * and ratings chosen during that time are dropped without feedback.
     */
    private boolean isPostsLoadEnabled = true;
    private boolean isLikeEnabled = true;
    private boolean isFollowEnabled = true;
    /**
     * Shared by both fetch callbacks. The KolSummary, once it arrives, sits at index 0, and
     * KolPosts items follow in the order the server returned them. The adapter receives this list
     * as a plain Object.
     */
    private ArrayList<Object> feedItems = new ArrayList<>();

    //Set up the recycler view
    private void setupAdapter(Object postsItems) {
        // Each call builds a new adapter and layout manager and replaces the old ones, so
        // rebuilding after the summary arrives rebinds the whole list.
        adapter = new NewsFeedOrKolItemAdapter(this, postsItems);
        //init the linear layout for the recycler view
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        kolRecyclerView.setLayoutManager(linearLayoutManager);
        kolRecyclerView.setItemAnimator(new DefaultItemAnimator());
        kolRecyclerView.setAdapter(adapter);
    }

    //Load the kol news feed
    private void loadPosts() {
        // The two requests run independently. The summary always goes first, and when it arrives
        // after the posts the list is built again so that it is shown.
        ProfileRequest kolSummary = new ProfileRequest(KolActivity.this, null);
        kolSummary.fetchKolSummary(UserHelper.getStringExtra(this, "uid"), new CustomRequest.ResultHandler<KolSummary>(){
            @Override
            public void onSuccess(KolSummary kolSummary){
                feedItems.add(0, kolSummary);
                // A null adapter means neither posts callback has run yet, so the summary will be
                // included when that callback builds the list.
                if (adapter != null) setupAdapter(feedItems);
            }
            @Override
            public void onError(String errorMessage){

            }
        });
        ProfileRequest kolPostsRequest = new ProfileRequest(KolActivity.this, null);
        kolPostsRequest.fetchKolPosts(UserHelper.getStringExtra(this, "uid"), new CustomRequest.ResultHandler<List<KolPosts>>() {
            @Override
            public void onSuccess(List<KolPosts> kolPosts) {
                // Posts are appended after anything already present, so a summary that arrived
                // earlier stays at the top.
                for (int i = 0; i < kolPosts.size(); i++){
                    feedItems.add(kolPosts.get(i));
                }
                // The adapter is created when the posts arrive. If the posts request fails,
                // the list is set up with what has arrived so far.
                setupAdapter(feedItems);
            }

            @Override
            public void onError(String errorMessage) {
                setupAdapter(feedItems);
                // The error text from the request is shown unchanged in a short toast.
                Toast.makeText(KolActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }).setMessage("努力加载中");
    }

    @Override
    public void onRatingSelected(int postId, int startScore) {
        // The rating goes ahead only when redirectToLogin returns false. A true result leaves the
        // rating unsent.
        if (!UserHelper.redirectToLogin(this, false)) {
            if (isPostsLoadEnabled) {
                isPostsLoadEnabled = false;
                ContentRequest postsRequest = new ContentRequest(KolActivity.this, null);
                postsRequest.rateContent(postId, startScore, new CustomRequest.ResultHandler<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        isPostsLoadEnabled = true;
                    }

                    @Override
                    public void onError(String errorMessage) {
                        isPostsLoadEnabled = true;
                    }
                });
            }
        }
    }

    //Track the like action
    @Override
    public void onLikeClicked(int id, View view, Object likedPostItem, RecyclerView.ViewHolder holder, NewsFeedOrKolItemAdapter.LikeCallback likeListener) {
        // When redirectToLogin returns true, or a like request is pending, the toggle is flipped
        // back so it does not show a like that was never sent.
        if (UserHelper.redirectToLogin(this, false) || !isLikeEnabled) {
            if (view instanceof ToggleButton) {
                ((ToggleButton) view).toggle();
            }
        } else {
            // The adapter's like callback follows the toggle's new state: checked means a like was
            // added, unchecked means it was removed. Views that are not ToggleButtons skip the
            // callback but still send the request when no like is pending.
            if (view instanceof ToggleButton) {
                if (((ToggleButton) view).isChecked()) {
                    likeListener.onLikeAdded();
                } else {
                    likeListener.onLikeRemoved();
                }
            }

            // While a like request is pending, further taps are flipped back and send no request.
            if (isLikeEnabled) {
                isLikeEnabled = false;
                ContentRequest requestLike = new ContentRequest(KolActivity.this, null);
                // The same likePost call, carrying only the post id, is sent whether the toggle
                // was turned on or off.
                requestLike.likePost(id, new CustomRequest.ResultHandler<Like>() {
                    @Override
                    public void onSuccess(Like likeModel) {
                        isLikeEnabled = true;
                    }

                    @Override
                    public void onError(String errorMessage) {
                        isLikeEnabled = true;
                    }
                });
            }
        }
    }

    @Override
    protected void initPage(Bundle savedState) {
        //Set the content view
        setContentView(R.layout.activity_kol);

        //Bind views
        kolRecyclerView = (RecyclerView) findViewById(R.id.kolRecyclerView);

        //Load the posts
        loadPosts();
    }

    @Override
    public void onResult(String status) {
    }

    @Override
    public void onBlockClick(String type, int contentId, int previewType) {
        // Unknown block types fall through and do nothing. Both "cover_image" and "image_list"
        // open MixMatchActivity with the content id and log it as post_id, but only "image_list"
        // forwards previewType as the categoryId extra.
        switch (type) {
            case "cover_image":
                startActivity(new Intent(this, MixMatchActivity.class).putExtra("mixMatchId", contentId));
                UserTrackingLogger.getInstance().logIntEvent(this, "post_id", contentId, getString(R.string.tracking_activity_name_goto_mixmatchdetail), true);
                break;

            case "image_list":
                startActivity(new Intent(this, MixMatchActivity.class).putExtra("mixMatchId", contentId).putExtra("categoryId", previewType));
                UserTrackingLogger.getInstance().logIntEvent(this, "post_id", contentId, getString(R.string.tracking_activity_name_goto_mixmatchdetail), true);
                break;

            case "product_image":
                // Product blocks log the product_id event before opening the product screen, using
                // the same productId extra key as the deal screens.
                UserTrackingLogger.getInstance().logIntEvent(this, "product_id", contentId, getString(R.string.tracking_activity_name_goto_productdetail), true);
                startActivity(new Intent(this, ProductDetailsActivity.class).putExtra("productId", contentId));
                break;
        }
    }

    @Override
    public void onFollowClicked(String id, View view) {
        // When the login redirect fires, the follow toggle is flipped back and neither a request
        // nor a toast follows.
        if (UserHelper.redirectToLogin(this, false)) {
            if (view instanceof ToggleButton) {
                ((ToggleButton) view).toggle();
            }
            return;
        }

        // Only a tap while no follow is pending shows the toast and sends followUser, and the
        // toast appears only on MhbFollowButton views. Taps while that request is pending just
        // flip the toggle back.
        if (isFollowEnabled) {
            if (view instanceof MhbFollowButton) {
                ((MhbFollowButton) view).showFollowToast();
            }

            isFollowEnabled = false;
            UserRequest userRequest = new UserRequest(this, null);
            userRequest.followUser(id, new CustomRequest.ResultHandler<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    isFollowEnabled = true;
                }

                @Override
                public void onError(String errorMessage) {
                    isFollowEnabled = true;
                }
            });
        } else if (view instanceof ToggleButton) {
            ((ToggleButton) view).toggle();
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.trackingPageNamePublicProfile);
    }

    @Override
    public JSONObject getTrackingParams() {
        // The key "id" and the extra name "uid" are passed to buildProperty, in the same form
        // DealDetailsActivity uses with "deal_id" and "dealId".
        return UserTrackingLogger.getInstance().buildProperty("id", this, "uid");
    }
}
