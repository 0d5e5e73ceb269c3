/*
 * Stand-in for the Sobot SDK's com.sobot.chat.api.model.ZhiChiMessageBase: one message of the
 * conversation. Frames on the chat socket carry it as JSON:
 * {"msgId":"...","senderType":0|1,"t":millis,"answer":{"msg":"...","voiceUrl":"..."}}.
 */
package com.sobot.chat.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZhiChiMessageBase {

    /** senderType of the user's own messages. */
    public static final int SENDER_USER = 0;
    /** senderType of the customer-service side's messages. */
    public static final int SENDER_SERVICE = 1;

    @SerializedName("msgId")
    @Expose
    private String msgId;

    @SerializedName("senderType")
    @Expose
    private int senderType;

    @SerializedName("t")
    @Expose
    private long t;

    @SerializedName("answer")
    @Expose
    private ZhiChiReplyAnswer answer;

    /** Local playback state of a voice message; never sent. */
    private transient boolean voideIsPlaying;

    public ZhiChiMessageBase() {
    }

    public ZhiChiMessageBase(String msgId, int senderType, long t, ZhiChiReplyAnswer answer) {
        this.msgId = msgId;
        this.senderType = senderType;
        this.t = t;
        this.answer = answer;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getSenderType() {
        return senderType;
    }

    public ZhiChiReplyAnswer getAnswer() {
        return answer;
    }

    public boolean isVoideIsPlaying() {
        return voideIsPlaying;
    }

    public void setVoideIsPlaying(boolean voideIsPlaying) {
        this.voideIsPlaying = voideIsPlaying;
    }
}
