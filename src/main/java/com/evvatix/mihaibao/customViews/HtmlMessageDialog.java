/*
 * Shows an HTML-formatted message in a white panel at the bottom of a full-screen dialog, with one
 * button under the text whose height matches a given anchor view. The constructor builds the view
 * tree in code, then waits for the first layout pass that gives the panel a height before running
 * slideIn, which slides the panel up while the background fades in. Tapping the background or the
 * button, or pressing back, all go through onBackPressed. That method runs slideOut and closes the
 * dialog only once that animation ends. The isAnimating flag, set by both animations' listeners,
 * makes back presses during either slide do nothing.
 */
package com.evvatix.mihaibao.customViews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.AnimationHelper;

public class HtmlMessageDialog extends Dialog {
    private RelativeLayout backgroundLayout;
    private RelativeLayout contentLayout;

    private Context context;
    private View anchorView;

    /**
     * True from the start to the end of a slide animation; onBackPressed ignores presses while it
     * is set, so a second slide-out cannot start mid-slide.
     */
    private boolean isAnimating = false;

    public HtmlMessageDialog(Context context, String htmlMessage, View anchorView) {
        super(context, R.style.FullScreenDialogStyle);

        this.context = context;
        this.anchorView = anchorView;

        // Pins the window content to the bottom of the screen; the panel inside is also aligned to
        // its parent's bottom.
        getWindow().setGravity(Gravity.BOTTOM);

        backgroundLayout = new RelativeLayout(context);
        backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        backgroundLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A tap anywhere outside the white panel closes the dialog through the same animated path
        // as the back key.
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        RelativeLayout.LayoutParams relLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Keeps the panel at the bottom of the full-screen background, so the slides only need to
        // translate it vertically by about its own height.
        relLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.setLayoutParams(relLayout);

        TextView htmlContent = new TextView(context);
        htmlContent.setId(View.generateViewId());
        htmlContent.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        htmlContent.setPadding((int)context.getResources().getDimension(R.dimen.padding15),
                (int)context.getResources().getDimension(R.dimen.padding15),
                (int)context.getResources().getDimension(R.dimen.padding15),
                (int)context.getResources().getDimension(R.dimen.padding15));
        htmlContent.setText(Html.fromHtml(htmlMessage));
        htmlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //does nothing, just to prevent background from onclick event.
            }
        });

        contentLayout.addView(htmlContent);

        Button agreeButton = new Button(context);
        agreeButton.setId(View.generateViewId());

        // The button copies the anchor view's current height, so the anchor must already be laid
        // out; an unmeasured anchor reports 0 and gives a zero-height button.
        RelativeLayout.LayoutParams agreeButtonParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                anchorView.getHeight());
        // Places the button under the text, which is why the text view needs a generated id.
        agreeButtonParam.addRule(RelativeLayout.BELOW, htmlContent.getId());
        agreeButton.setLayoutParams(agreeButtonParam);
        agreeButton.setBackground(context.getResources().getDrawable(R.drawable.button_click_selector_blue));
        agreeButton.setText("\u786e\u5b9a");
        agreeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.text_size_important));
        agreeButton.setTextColor(context.getResources().getColor(R.color.colorWhite));
        agreeButton.setGravity(Gravity.CENTER);

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        contentLayout.addView(agreeButton);
        backgroundLayout.addView(contentLayout);

        setContentView(backgroundLayout);

        // Heights are 0 until layout runs, and slideIn uses the panel height as its start offset.
        // The listener therefore waits for the first pass with a non-zero height, then unregisters
        // itself so the slide runs once.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (contentLayout.getHeight() != 0) {
                    slideIn();

                    contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Plays the panel slide and the background fade-in together in one AnimatorSet, whose listener
     * drives isAnimating. The start offset adds 100 px to the panel height: a 600 px panel starts
     * at translationY 700 and decelerates to 0 over 400 ms.
     */
    private void slideIn() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationY", contentLayout.getHeight() + 100, 0);
        animator.setDuration(400);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();

        AnimatorSet set = new AnimatorSet();

        set.play(animator).with(AnimationHelper.fadeInBackground(context, backgroundLayout));

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        set.start();
    }

    /**
     * Reverse of slideIn, faster and accelerating: 0 to height + 100 over 200 ms while the
     * background fades out. The dialog is closed only when the set ends, so it stays visible for
     * the whole slide.
     */
    private void slideOut() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationY", 0, contentLayout.getHeight() + 100);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateInterpolator());

        AnimatorSet set = new AnimatorSet();

        set.play(animator).with(AnimationHelper.fadeOutBackground(context, backgroundLayout));

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isAnimating = false;

                // Calls Dialog's own handling rather than this class's override, which would start
                // another slide-out instead of closing.
                HtmlMessageDialog.super.onBackPressed();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        set.start();
    }

    /**
     * Every close path ends here; presses while isAnimating is set are dropped, and otherwise the
     * dialog closes only after slideOut finishes.
     */
    @Override
    public void onBackPressed() {
        if (!isAnimating) {
            slideOut();
        }
    }
}
