/*
 * Click handler for a voice message shown on the left (received) side. It swaps the icon to an
 * animation drawable, marks the list item as playing, starts the animation and asks the adapter to
 * play the URL. It passes type 1 and zero scroll values, whereas the right-side listener passes
 * its scroll values.
 */
package com.sobot.chat.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.sobot.chat.utils.LogUtils;
import com.sobot.chat.utils.ResourceUtils;

/**
 * 左边语音消息点击处理事件
 * 
 */
class LeftVoiceClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final String voiceUrl;
    final int position;
    final ChatAdapter.ViewHolder holder;

    LeftVoiceClickListener(ChatAdapter adapter, ChatAdapter.ViewHolder holder, int position, String voiceUrl) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.voiceUrl = voiceUrl;
    }

    /**
     * setImageResource must run before getDrawable so the cast reads the new animation. The cast
     * throws ClassCastException if that drawable resource is not an animation list.
     */
    @Override
    public void onClick(View view) {
        // 设置语音图标的动画
        holder.voiceImage.setImageResource(ResourceUtils.getIdByName(adapter.context, "drawable", "sobot_voice_from_icon"));
        //左边语音的逻辑
        AnimationDrawable drawable = ((AnimationDrawable) holder.voiceImage.getDrawable());
        adapter.items.get(position).setVoideIsPlaying(true);
        drawable.start();
        LogUtils.i("sobot---222" + voiceUrl);
        adapter.playVoice(position, voiceUrl, drawable, holder.voiceImage, 1, 0, 0);
    }
}
