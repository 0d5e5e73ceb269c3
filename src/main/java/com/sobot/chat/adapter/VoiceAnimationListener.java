package com.sobot.chat.adapter;

import android.animation.Animator;

import com.sobot.chat.utils.LogUtils;

/**
 * Animator listener whose four callbacks only log the event name. It does not change adapter or
 * view state.
 */
class VoiceAnimationListener implements Animator.AnimatorListener {
    final ChatAdapter adapter;

    VoiceAnimationListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        LogUtils.i("onAnimationStart");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        LogUtils.i("onAnimationEnd");
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        LogUtils.i("onAnimationCancel");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        LogUtils.i("onAnimationRepeat");
    }
}
