package com.evvatix.mihaibao.helper;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.evvatix.mihaibao.R;

/**
 * Shared fades: the Glide listeners of image loads and the dimmed background behind dialogs and
 * bottom sheets.
 */
public class AnimationHelper {

    private static final int FADE_DURATION = 300;

    /**
     * Fades the image view in when an image arrives from the network or disk; images already in
     * the memory cache are shown at once. Returns false, so Glide still sets the image. Raw type:
     * it serves drawable loads and asBitmap() loads alike.
     */
    public static RequestListener fadeInListener = new RequestListener<Object, Object>() {
        @Override
        public boolean onException(Exception e, Object model, Target<Object> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target<Object> target,
                                       boolean isFromMemoryCache, boolean isFirstResource) {
            if (!isFromMemoryCache && target instanceof ViewTarget) {
                fadeIn(((ViewTarget) target).getView());
            }
            return false;
        }
    };

    /**
     * Leaves loading to Glide unchanged (no fade); load failures are only logged.
     */
    public static RequestListener<String, GlideDrawable> listener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            DebugLogger.getInstance().logDebug("AnimationHelper", "image load failed: " + model);
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                       boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * Alpha 0 to 1, started at once.
     */
    public static void fadeIn(View view) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(FADE_DURATION).start();
    }

    /**
     * Background colour from transparent to the dim colour. Not started: callers play it with
     * their own animations.
     */
    public static Animator fadeInBackground(Context context, RelativeLayout background) {
        return backgroundAnimator(background,
                context.getResources().getColor(R.color.transparent),
                context.getResources().getColor(R.color.colorAplhaBlack));
    }

    /**
     * Background colour from the dim colour back to transparent. Not started.
     */
    public static Animator fadeOutBackground(Context context, RelativeLayout background) {
        return backgroundAnimator(background,
                context.getResources().getColor(R.color.colorAplhaBlack),
                context.getResources().getColor(R.color.transparent));
    }

    private static Animator backgroundAnimator(RelativeLayout background, int fromColor, int toColor) {
        ObjectAnimator animator = ObjectAnimator.ofObject(background, "backgroundColor", new ArgbEvaluator(), fromColor, toColor);
        animator.setDuration(FADE_DURATION);
        return animator;
    }
}
