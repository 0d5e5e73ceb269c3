/*
 * Shows the detail page of one mix match, whose id comes from the mixMatchId extra. The loaded
 * record sets the toolbar title, fills a vertical RecyclerView through MixMatchAdapter and binds a
 * bottom bar with like, like count, share and KOL buttons. Likes update the local count at once,
 * while likeRequestEnabled keeps taps from starting a second request; a change made in the
 * meantime is sent after the running request succeeds. The adapter callbacks implemented here log
 * a tracking event and then open another detail page, a product page or a KOL profile, and
 * onKolOptionSelected sends the chosen option for this mix match.
 */
package com.evvatix.mihaibao.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.listeners.StringCallback;
import com.evvatix.mihaibao.adapters.mixmatch.MixMatchAdapter;
import com.evvatix.mihaibao.adapters.mixmatch.MixMatchPostAdapter;
import com.evvatix.mihaibao.adapters.mixmatch.MixMatchProductAdapter;
import com.evvatix.mihaibao.adapters.mixmatch.MixMatchRelatedAdapter;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.customViews.MhbShowHideKolButton;
import com.evvatix.mihaibao.customViews.ShareDialog;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.helper.UserTrackingLogger;
import com.evvatix.mihaibao.model.Like;
import com.evvatix.mihaibao.model.MixMatch;
import com.evvatix.mihaibao.model.ShowKolButtonResponse;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import org.json.JSONObject;

public class MixMatchActivity extends AbstractMihaibaoActivity implements StringCallback,
        MixMatchAdapter.OnSectionListener, MixMatchPostAdapter.OnPostClickListener,
        MixMatchRelatedAdapter.OnRelatedClickListener, MixMatchProductAdapter.OnProductClickListener,
        com.evvatix.mihaibao.adapters.MixMatchAdapter.OnMixMatchClickListener, MihaibaoUiHelper.KolOptionListener {
    private RelativeLayout rootLayout;

    private View likeShareShowKolView;
    private ToggleButton likeButton;
    private TextView likeCountTextView;
    private ImageView shareButton;
    private MhbShowHideKolButton showKolButton;
    private CustomToolbar titleBar;
    /**
     * Read from the categoryId extra and passed to MixMatchAdapter.
     */
    private Integer categoryId;
    private LinearLayoutManager layoutManager;
    private boolean firstResume = true;
    private RecyclerView recyclerView;

    /**
     * False while a like request started by sendLike is running.
     */
    private boolean likeRequestEnabled = true;

    /**
     * Only the mix match id goes into likePost; liked is kept so it can be compared with the
     * toggle when the response arrives. If the two differ by then, the current state is sent at
     * once, so a change made during a running request is not lost. Example: a like is sent with
     * liked true and the user taps twice more, ending on true, so the success finds no difference
     * and stops. With one extra tap, ending on false, a second request follows. An error only
     * re-enables the flag and does not compare.
     */
    private void sendLike(final MixMatch mixMatch, final boolean liked) {
        likeRequestEnabled = false;
        new ContentRequest(MixMatchActivity.this, titleBar).likePost(mixMatch.getId(), new CustomRequest.ResultHandler<Like>() {
            @Override
            public void onSuccess(Like result) {
                likeRequestEnabled = true;
                if (likeButton.isChecked() != liked) {
                    sendLike(mixMatch, likeButton.isChecked());
                }
            }

            @Override
            public void onError(String errorMessage) {
                likeRequestEnabled = true;
            }
        });
    }

    /**
     * Without social data the toggle and count keep their layout state, and taps leave the count
     * alone but still send requests.
     */
    private void bindMixMatch(final MixMatch mixMatch) {
        if(mixMatch.getSocial() != null) {
            if (mixMatch.getSocial().getLiked() == 1) {// liked
                likeButton.setChecked(true);
            } else { // not liked
                likeButton.setChecked(false);
            }
        }

        if(mixMatch.getSocial() != null) { likeCountTextView.setText(String.valueOf(mixMatch.getSocial().getLikeCount())); }

        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When redirectToLogin returns true, the click has already flipped the toggle, so
                // it is flipped back and no count change or request happens.
                if (UserHelper.redirectToLogin(MixMatchActivity.this, false)) {
                    if(view instanceof ToggleButton) {
                        // undo the toggle
                        ((ToggleButton) view).toggle();
                    }

                } else {
                    // The count moves before any request is sent, for example from 12 to 13 on a
                    // like and back to 12 on an unlike.
                    if (likeButton.isChecked()) {
                        if(mixMatch.getSocial() != null) {
                            mixMatch.getSocial().setLikeCount(mixMatch.getSocial().getLikeCount() + 1);
                            likeCountTextView.setText(String.valueOf(mixMatch.getSocial().getLikeCount()));
                        }
                    } else {
                        if(mixMatch.getSocial() != null) {
                            mixMatch.getSocial().setLikeCount(mixMatch.getSocial().getLikeCount() - 1);
                            likeCountTextView.setText(String.valueOf(mixMatch.getSocial().getLikeCount()));
                        }
                    }

                    // While a request is running, further taps still flip the toggle and the local
                    // count but send no request of their own; a differing final state is sent when
                    // the running request succeeds.
                    if(likeRequestEnabled) {
                        sendLike(mixMatch, likeButton.isChecked());
                    }
                }
            }
        });

        // Each tap inflates a new bubble layout and popup window and passes them, with the mix
        // match id, to MihaibaoUiHelper.showKolPopup.
        showKolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(MixMatchActivity.this).inflate(R.layout.news_feed_kol_show_dialog, null);
                PopupWindow popupWindow = BubblePopupHelper.create(MixMatchActivity.this, bubbleLayout);

                MihaibaoUiHelper.showKolPopup(MixMatchActivity.this, mixMatch.getId(), view, -1, bubbleLayout, popupWindow);
            }
        });


        // open the share dialog
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap hands the bound mix match's share data to a new full-screen
                // ShareDialog.
                new ShareDialog(MixMatchActivity.this, R.style.FullScreenDialogStyle, mixMatch.getShare());
            }
        });


    }

    /**
     * Creates a new vertical layout manager and adapter for the loaded record and registers this
     * activity as the adapter's section listener.
     */
    private void setupAdapter(final MixMatch mixMatch) {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        MixMatchAdapter adapter = new MixMatchAdapter(this, mixMatch, categoryId);
        adapter.attachSectionListener(this);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Fills the space between the toolbar created in code and the bottom bar, so both views must
     * exist before this runs.
     */
    private void setupLayout() {
        RelativeLayout.LayoutParams recyclerViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        recyclerViewLayoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        recyclerViewLayoutParams.addRule(RelativeLayout.ABOVE, likeShareShowKolView.getId());
        recyclerView.setLayoutParams(recyclerViewLayoutParams);
    }

    @Override
    public void onSectionSelected(int position) {
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
            }
        };

        handler.post(r);

    }

    @Override
    public void onKolOptionSelected(int id, int kolId, int optionId) {
        new ContentRequest(this, titleBar).engageMixMatch(id, optionId, new CustomRequest.ResultHandler<ShowKolButtonResponse>() {
            @Override
            public void onSuccess(ShowKolButtonResponse result) {
                // A toast is shown only when the response carries a message.
                if (result.getMessage() != null) {
                    Toast.makeText(MixMatchActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }


    @Override
    protected void initPage(Bundle savedInstanceState) {

        setContentView(R.layout.activity_mix_match);
        categoryId = UserHelper.getIntExtra(this, "categoryId");

        //initialize widgets
        titleBar = new CustomToolbar(this, "", 0, 3);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_mix_match);
        rootLayout.addView(titleBar);
        likeShareShowKolView = findViewById(R.id.mixMatchLikeShareShowKolView);

        likeButton = (ToggleButton) likeShareShowKolView.findViewById(R.id.newsFeedLike);
        likeCountTextView = (TextView) likeShareShowKolView.findViewById(R.id.newsFeedLikeCountTv);
        shareButton = (ImageView) likeShareShowKolView.findViewById(R.id.newsFeedShare);
        showKolButton = (MhbShowHideKolButton) likeShareShowKolView.findViewById(R.id.newsFeedKolShowBtn);

        recyclerView = (RecyclerView) findViewById(R.id.mixMatchRecycleView);

        // setupLayout runs after the toolbar and bottom bar are in place, because its rules refer
        // to them; trackLoadAction then starts the load.
        setupLayout();
        trackLoadAction();

    }
    @Override
    public void onResult(String uid) {
        UserTrackingLogger.getInstance().logStringEvent(MixMatchActivity.this, "kol_uid", uid, getString(R.string.mihaibao_TrackAction_Goto_PublicProfile), true);
        startActivity(new Intent(MixMatchActivity.this, KolActivity.class).putExtra("uid", uid));
    }
    @Override
    public void onPostClick(int mixMatchId) {
        UserTrackingLogger.getInstance().logIntEvent(MixMatchActivity.this, "post_id", mixMatchId, this.getResources()
                .getString(R.string.tracking_activity_name_goto_mixmatchdetail), true);
        startActivity(new Intent(MixMatchActivity.this, MixMatchActivity.class).putExtra("mixMatchId", mixMatchId));
    }
    @Override
    public void onRelatedClick(int mixMatchId) {
        UserTrackingLogger.getInstance().logIntEvent(MixMatchActivity.this, "post_id", mixMatchId, this.getResources()
                .getString(R.string.tracking_activity_name_goto_mixmatchdetail), true);
        startActivity(new Intent(MixMatchActivity.this, MixMatchActivity.class).putExtra("mixMatchId", mixMatchId));
    }
    @Override
    public void onProductClick(int productId) {
        UserTrackingLogger.getInstance().logIntEvent(MixMatchActivity.this, "product_id", productId, this.getString(R.string.tracking_activity_name_goto_productdetail), true);
        startActivity(new Intent(MixMatchActivity.this, ProductDetailsActivity.class).putExtra("productId", productId));
    }
    @Override
    public String getPageName() {
        return getString(R.string.tracking_page_name_mm_details);
    }

    @Override
    public JSONObject getTrackingParams() {

        // Builds the post_id tracking property from this page's mixMatchId extra.
        return UserTrackingLogger.getInstance().buildProperty("post_id", MixMatchActivity.this, "mixMatchId");
    }
    @Override
    public void onItemClick(int mixMatchId) {
        UserTrackingLogger.getInstance().logIntEvent(MixMatchActivity.this, "post_id", mixMatchId, this.getResources()
                .getString(R.string.tracking_activity_name_goto_mixmatchdetail), true);
        startActivity(new Intent(MixMatchActivity.this, MixMatchActivity.class).putExtra("mixMatchId", mixMatchId));

    }

    // loads the mix match and binds it to the page
    public void trackLoadAction() {
        // The adapter is set up before bindMixMatch wires the bottom bar, and both use the same
        // result, so the like state and count shown match the loaded record.
        new ContentRequest(MixMatchActivity.this, titleBar)
                .fetchMixMatch(UserHelper.getIntExtra(MixMatchActivity.this, "mixMatchId"),
                        new CustomRequest.ResultHandler<MixMatch>() {
                            @Override
                            public void onSuccess(MixMatch result) {
                                titleBar.setTitleText(result.getPageTitle());
                                setupAdapter(result);

                                bindMixMatch(result);
                            }

                            @Override
                            public void onError(String errorMessage) {

                            }
                        }).setMessageResource(R.string.get_mix_match);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // fetchGlobalData receives true only on the first resume after creation.
        MihaibaoUiHelper.fetchGlobalData(firstResume, this, titleBar);
        firstResume = false;
    }
}
