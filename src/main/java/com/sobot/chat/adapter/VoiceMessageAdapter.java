package com.sobot.chat.adapter;

import android.content.Context;

/**
 * A voice message whose file is being fetched before it plays: the message it belongs to, the
 * adapter that plays it and the row holder whose icon shows the playback.
 */
class VoiceMessageAdapter {
    final String voiceId;
    final ChatAdapter player;
    final Context context;
    ChatAdapter.ViewHolder holder;

    VoiceMessageAdapter(ChatAdapter player, ChatAdapter.ViewHolder holder, String voiceId) {
        this.player = player;
        this.context = player.context;
        this.holder = holder;
        this.voiceId = voiceId;
    }
}
