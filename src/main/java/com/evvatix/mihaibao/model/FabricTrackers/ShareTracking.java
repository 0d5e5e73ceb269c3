/*
 * Analytics event for a share action. It records the share type, the shared block's title and the
 * calling activity's class name, and adds the WeChat destination only when the share went through
 * WeChat.
 */
package com.evvatix.mihaibao.model.FabricTrackers;

import android.content.Context;

import com.crashlytics.android.answers.CustomEvent;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;
import com.evvatix.mihaibao.model.Common.Share;

public class ShareTracking extends CustomEvent {

    /**
     * Set only when target is not -1, and added as an attribute only in that case.
     */
    private String contentType;

    public ShareTracking(String event, String shareType, int target, Share share, Context context) {
        super(event);

        // target: -1 not shared in WeChat, 0 to a WeChat user, otherwise to WeChat Moments
        if (target != -1) {
            if (target == 0) {
                contentType = "To WeChat User";
            } else {
                contentType = "To WeChat Moments";
            }

            super.putCustomAttribute("Where users sharing in WeChat", contentType);
        }

        super.putCustomAttribute("What share type is used", shareType);
        // The share must not be null here, or getBlockTitle throws.
        super.putCustomAttribute("What is being shared", share.getBlockTitle());
        // The context must be an AbstractMihaibaoActivity; any other Context throws
        // ClassCastException here.
        super.putCustomAttribute("Clicked on share from which activity", ((AbstractMihaibaoActivity) context).getClass().getSimpleName());
    }

}
