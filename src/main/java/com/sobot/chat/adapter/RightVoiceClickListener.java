/*
 * Click handler for a voice message on the right (sent) side. It reads the list's scroll position
 * and top offset from the host activity, which must be a SobotChatActivity or the cast throws. It
 * then swaps in the animated icon, marks the item as playing and starts the animation. Finally it
 * calls playVoice with type 0 and those scroll values, so the adapter can restore the list's
 * scroll position.
 */
package com.sobot.chat.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.sobot.chat.activity.SobotChatActivity;
import com.sobot.chat.utils.LogUtils;
import com.sobot.chat.utils.ResourceUtils;

/**
 * 右边语音消息点击处理事件
 *
 */
class RightVoiceClickListener implements View.OnClickListener {
    final int position;
    final String voiceUrl;
    final ChatAdapter adapter;
    final ChatAdapter.ViewHolder holder;

    RightVoiceClickListener(ChatAdapter adapter, ChatAdapter.ViewHolder holder, int position, String voiceUrl) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.voiceUrl = voiceUrl;
    }

    @Override
    public void onClick(View v) {
        int scrollPos = ((SobotChatActivity)(adapter.context)).getScrollPos();
        int scrollTop = ((SobotChatActivity)(adapter.context)).getScrollTop();
        // 设置语音图标的动画
        holder.voiceImage.setImageResource(ResourceUtils.getIdByName(adapter.context, "drawable", "sobot_voice_to_icon"));
        adapter.items.get(position).setVoideIsPlaying(true);
        // Read after setImageResource so the drawable is the new animation; the cast fails if that
        // resource is not an animation list.
        AnimationDrawable drawable = ((AnimationDrawable) holder.voiceImage.getDrawable());
        drawable.start();
        LogUtils.i("sobot---222" + voiceUrl);
        adapter.playVoice(position, voiceUrl, drawable, holder.voiceImage, 0, scrollPos, scrollTop);
    }
}
