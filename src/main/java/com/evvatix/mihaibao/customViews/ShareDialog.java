/*
 * Shows a share sheet that slides up from the bottom, with two WeChat targets and a copy-link
 * option, and carries out the sharing itself. The constructor first calls
 * UserHelper.redirectToLogin. Only when that returns false does it build the layout, attach a
 * one-shot layout listener that starts the slide-up, and show the dialog. Choosing a WeChat option
 * calls shareWithThumbnail, which loads the share image off the main thread and then passes it to
 * shareToWeChat, which builds, sends and logs the request. Back, the cancel text and outside taps
 * all go through onBackPressed, which slides the sheet down before closing; isAnimating blocks
 * input during either slide.
 */
package com.evvatix.mihaibao.customViews;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.EnvironmentConfig;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.model.Common.Share;
import com.evvatix.mihaibao.model.FabricTrackers.ShareTracking;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class ShareDialog extends Dialog {
    private RelativeLayout rootLayout;
    /**
     * bottomContainer holds, from bottom to top, cancelContainer, divider, optionsLayout and
     * shareLabel; the slide animations move it as a whole by the sum of those four heights.
     */
    private RelativeLayout bottomContainer;
    private RelativeLayout cancelContainer;
    private LinearLayout optionsLayout;
    private View divider;
    private TextView shareLabel;

    private int screenWidth;
    private int screenHeight;

    /**
     * Id of the previous option cell while the option loop runs; 0 means no cell has been made
     * yet.
     */
    private int lastOptionId;
    private int padding;

    private Context context;
    /**
     * Filled by initOptions before the loop reads it; its size sets each cell's width.
     */
    private ArrayList<ShareOption> options = new ArrayList<>();

    private boolean isAnimating = false;

    public ShareDialog(final Context context, int theme, final Share share) {
        super(context, theme);

        this.context = context;

        // context must be an AbstractMihaibaoActivity or this cast throws. When redirectToLogin
        // returns true, none of the views are built and the dialog is never shown.
        if(!UserHelper.redirectToLogin((AbstractMihaibaoActivity) context, false)) {
            padding = (int) context.getResources().getDimension(R.dimen.padding20);

            initOptions();

            screenWidth = MihaibaoUiHelper.getScreenWidth(context);
            screenHeight = MihaibaoUiHelper.getScreenHeight(context);

            rootLayout = new RelativeLayout(context);
            rootLayout.setId(View.generateViewId());
            // The root fills the screen with explicit pixel sizes, so its click listener catches
            // taps anywhere outside the sheet.
            RelativeLayout.LayoutParams rvLayoutParam = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
            rootLayout.setLayoutParams(rvLayoutParam);

            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            setContentView(rootLayout);

            bottomContainer = new RelativeLayout(context);
            bottomContainer.setId(View.generateViewId());
            RelativeLayout.LayoutParams bottomContainerParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            bottomContainerParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomContainer.setLayoutParams(bottomContainerParam);

            cancelContainer = new RelativeLayout(context);
            cancelContainer.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            cancelContainer.setId(View.generateViewId());
            // The bar height is a fixed fraction of the screen width, e.g. 1080 × 0.14084 = 152.1,
            // truncated to 152 px; shareLabel uses the same height.
            RelativeLayout.LayoutParams rvContainerLayoutParam = new RelativeLayout.LayoutParams(screenWidth,
                    (int) (screenWidth * 0.14084));
            rvContainerLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            cancelContainer.setGravity(Gravity.CENTER);
            cancelContainer.setLayoutParams(rvContainerLayoutParam);

            TextView cancelText = new TextView(context);
            LayoutParams cancelTextLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            cancelText.setText("\u53d6\u6d88");
            cancelText.setGravity(Gravity.CENTER);
            cancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.text_size_important));
            cancelText.setLayoutParams(cancelTextLayoutParam);
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });


            cancelContainer.addView(cancelText);
            bottomContainer.addView(cancelContainer);

            divider = new View(context);
            divider.setId(View.generateViewId());
            divider.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            // A transparent strip 0.0169 of the screen width tall (18 px on a 1080 px screen)
            // separates the options from the cancel bar.
            RelativeLayout.LayoutParams dividerParam = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.0169));
            dividerParam.addRule(RelativeLayout.ABOVE, cancelContainer.getId());
            divider.setLayoutParams(dividerParam);
            bottomContainer.addView(divider);

            optionsLayout = new LinearLayout(context);
            optionsLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            optionsLayout.setId(View.generateViewId());
            optionsLayout.setOrientation(LinearLayout.HORIZONTAL);
            optionsLayout.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams rvOptionsLayoutParam = new RelativeLayout.LayoutParams(
                    screenWidth, LayoutParams.WRAP_CONTENT);
            rvOptionsLayoutParam.addRule(RelativeLayout.ABOVE, divider.getId());
            optionsLayout.setLayoutParams(rvOptionsLayoutParam);
            // The slide-up distance is read from the children's heights, which are 0 before
            // layout, so this waits for a pass where optionsLayout has a height. The listener
            // removes itself first so the slide starts only once. The background fade starts
            // together with the slide.
            optionsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (optionsLayout.getHeight() != 0) {
                        optionsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Animation anim = slideUp(context, bottomContainer);

                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                isAnimating = true;

                                AnimationHelper.fadeInBackground(context, rootLayout).start();
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                isAnimating = false;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                }
            });

            //create the layout for options, called mainRelLayout
            for (int i = 0; i < options.size(); i++) {
                // Each option becomes a cell screenWidth / options.size() pixels wide, e.g. 1080 /
                // 3 = 360, holding a clickable icon area with a label under it.
                final ShareOption option = options.get(i);
                RelativeLayout mainRelLayout = new RelativeLayout(context);
                mainRelLayout.setId(View.generateViewId());
                RelativeLayout.LayoutParams mainLayoutParamToSet = new RelativeLayout.
                        LayoutParams(screenWidth / options.size(), LayoutParams.WRAP_CONTENT);

                mainRelLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                // The first cell gets no rule because lastOptionId is still 0; each later cell
                // gets a rule naming the previous cell's id.
                if (lastOptionId != 0) {
                    mainLayoutParamToSet.addRule(RelativeLayout.END_OF, lastOptionId);
                }

                lastOptionId = mainRelLayout.getId();

                mainRelLayout.setLayoutParams(mainLayoutParamToSet);

                //for the icon
                RelativeLayout iconRelLayout = new RelativeLayout(context);
                iconRelLayout.setId(View.generateViewId());
                iconRelLayout.setGravity(Gravity.CENTER);
                iconRelLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

                iconRelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An action of -1 marks the copy option. Any other value is a WeChat scene
                        // constant from initOptions and is passed straight through as the share
                        // target.
                        if (option.getAction() != -1) {
                            shareWithThumbnail(option.getAction(), share, context);
                        } else {
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            // The clip's label is the share title and its text is the share URL.
                            // Analytics is then logged with scene -1 unless disabled, and a toast
                            // is shown.
                            ClipData clip = ClipData.newPlainText(share.getTitle(), share.getUrl());
                            clipboard.setPrimaryClip(clip);

                            if(!MihaibaoUiHelper.isAnalyticsDisabled()) {
                                Answers.getInstance().logCustom((new ShareTracking("Sharing", "Copy", -1, share, context)));
                            }

                            Toast.makeText(context, "\u94fe\u63a5\u590d\u5236\u6210\u529f", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                ImageView icon = new ImageView(context);
                icon.setId(View.generateViewId());

                RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The drawable is set as the background, so the wrap-content ImageView takes its
                // size from the drawable's intrinsic size.
                icon.setBackgroundResource(options.get(i).getIconRes());
                icon.setLayoutParams(iconLayoutParams);
                iconRelLayout.addView(icon);

                //for the label
                TextView label = new TextView(context);

                RelativeLayout.LayoutParams labelParamToSet = new RelativeLayout.
                        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                label.setText(options.get(i).getLabel());
                label.setPadding(0, (int)context.getResources().getDimension(R.dimen.padding10), 0,
                        (int)context.getResources().getDimension(R.dimen.padding10));
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.text_size_least_important));
                // The label sits under the icon area, which needs its generated id for this rule.
                labelParamToSet.addRule(RelativeLayout.BELOW, iconRelLayout.getId());
                label.setGravity(Gravity.CENTER);
                label.setLayoutParams(labelParamToSet);

                mainRelLayout.addView(iconRelLayout);
                mainRelLayout.addView(label);

                optionsLayout.addView(mainRelLayout);
            }

            bottomContainer.addView(optionsLayout);

            shareLabel = new TextView(context);
            shareLabel.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            RelativeLayout.LayoutParams shareLabelParam =
                    new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.14084));
            shareLabelParam.addRule(RelativeLayout.ABOVE, optionsLayout.getId());
            shareLabel.setLayoutParams(shareLabelParam);
            shareLabel.setGravity(Gravity.CENTER);
            shareLabel.setText("\u5206\u4eab");
            shareLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.text_size_important));

            bottomContainer.addView(shareLabel);

            rootLayout.addView(bottomContainer);

            // The constructor shows the dialog itself, so building it is enough to display it.
            show();
        }
    }

    /**
     * Translates view from the sheet's total height below its final place up to 0 over 400 ms, and
     * returns the set so the caller can attach a listener. Example: heights 152 + 200 + 18 + 152 =
     * 522 px mean the sheet starts 522 px down. fillAfter keeps the end position once the
     * animation finishes.
     */
    private Animation slideUp(final Context context, final View view){

        AnimationSet inAnimationSet = new AnimationSet(true);
        inAnimationSet.setFillAfter(true);
        inAnimationSet.setFillEnabled(true);

        TranslateAnimation inAnimation = new TranslateAnimation( Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, shareLabel.getHeight() + optionsLayout.getHeight()+ divider.getHeight()
                + cancelContainer.getHeight(), Animation.ABSOLUTE, 0f);
        inAnimation.setDuration(400);
        inAnimation.setInterpolator(new DecelerateInterpolator());
        inAnimationSet.addAnimation(inAnimation);

        DebugLogger.getInstance().logDebug("SharingView", "animateSlideUp: " + (shareLabel.getHeight() + optionsLayout.getHeight()+ divider.getHeight()
                + cancelContainer.getHeight()));

        view.startAnimation(inAnimationSet);

        return inAnimationSet;
    }

    /**
     * Mirror of slideUp: from 0 down by the same total height over 200 ms, accelerating. fillAfter
     * keeps the sheet off screen until the dialog is closed when the animation ends.
     */
    private Animation slideDown(Context context, View view) {
        AnimationSet inAnimationSet = new AnimationSet(true);
        inAnimationSet.setFillAfter(true);
        inAnimationSet.setFillEnabled(true);

        TranslateAnimation inAnimation = new TranslateAnimation( Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, shareLabel.getHeight() + optionsLayout.getHeight()+ divider.getHeight()
                + cancelContainer.getHeight());
        inAnimation.setDuration(200);
        inAnimation.setInterpolator(new AccelerateInterpolator());
        inAnimationSet.addAnimation(inAnimation);

        view.startAnimation(inAnimationSet);

        return inAnimationSet;
    }

    /**
     * The order here is the left-to-right order of the cells. The third value is the action: a
     * WeChat scene for a chat session or the timeline, or -1 for copying the link.
     */
    private void initOptions() {
        options.add(new ShareOption(R.drawable.ic_ico_share_bgwhite_wechat_n, "\u5fae\u4fe1\u597d\u53cb", SendMessageToWX.Req.WXSceneSession));
        options.add(new ShareOption(R.drawable.ic_ico_share_bgwhite_moment_n, "\u5fae\u4fe1\u670b\u53cb\u5708", SendMessageToWX.Req.WXSceneTimeline));
        options.add(new ShareOption(R.drawable.ic_ico_share_bgwhite_copylink_n, "\u590d\u5236\u94fe\u63a5", -1));
    }

    /**
     * Static, so it needs only a scene, a share and a context. doInBackground fetches the image
     * with Glide's blocking get(). onPostExecute then runs on the main thread, scales the image to
     * 100 by 100 px and sends it. If the load fails, the bitmap stays null and the message goes
     * out without a thumbnail. The one-element array carries the bitmap between the two callbacks,
     * because the anonymous class can capture only final locals.
     */
    public static void shareWithThumbnail(final int scene, final Share share, final Context context) {
        final Bitmap[] bitmaps = new Bitmap[1];

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    bitmaps[0] = Glide.with(context)
                            .load(share.getImage())
                            .asBitmap().into(-1, -1).get();
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (bitmaps[0] != null) {
                    bitmaps[0] = Bitmap.createScaledBitmap(bitmaps[0], 100, 100, true);
                    ShareDialog.shareToWeChat(scene, share, context, bitmaps[0]);
                } else {
                    ShareDialog.shareToWeChat(scene, share, context, null);
                }
            }
        };

        task.execute();
    }


    /**
     * Wraps share.getUrl() in a webpage message and replaces an empty title or description with a
     * fixed placeholder. It attaches the thumbnail if one was loaded, then sends the request for
     * the given scene through an API created with the configured app id. The share is then logged
     * with its scene unless analytics is disabled, whatever sendReq returns.
     */
    private static void shareToWeChat(int scene, Share share, Context context, Bitmap bitmap) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = share.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);

        String title;
        if(share.getTitle().equals("")) {
            title = "#";
        } else {
            title = share.getTitle();
        }

        String description;

        if(share.getDescription().equals("")) {
            description = "#";
        } else {
            description = share.getDescription();
        }

        msg.title = title;
        msg.description = description;
        if(bitmap != null)
            msg.setThumbImage(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = scene;

        final IWXAPI api = WXAPIFactory.createWXAPI(context, EnvironmentConfig.WECHAT_APP_ID);
        api.sendReq(req);

        if(!MihaibaoUiHelper.isAnalyticsDisabled()) {
            Answers.getInstance().logCustom((new ShareTracking("Sharing", "WeChat", scene, share, context)));
        }
    }


    /**
     * One sheet entry: the icon drawable resource, the label text and the action code that the
     * click handler branches on.
     */
    private class ShareOption {
        private Integer iconRes;
        private String label;
        private int action;

        public ShareOption(Integer iconRes, String label, int action) {
            this.iconRes = iconRes;
            this.label = label;
            this.action = action;
        }

        public int getAction() {
            return action;
        }

        public Integer getIconRes() {
            return iconRes;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Shared by the back key, the cancel text and outside taps. Presses during either slide are
     * ignored. Otherwise the sheet slides down while the background fades out, and the dialog
     * closes only when the slide ends.
     */
    @Override
    public void onBackPressed() {
        if (!isAnimating) {
            Animation anim = slideDown(context, bottomContainer);

            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimating = true;

                    AnimationHelper.fadeOutBackground(context, rootLayout).start();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimating = false;

                    // Calls Dialog's handling directly; calling this override again would start
                    // another slide-down instead of closing.
                    ShareDialog.super.onBackPressed();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }
}
