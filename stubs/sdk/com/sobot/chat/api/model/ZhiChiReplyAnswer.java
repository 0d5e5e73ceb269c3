/*
 * Stand-in for the Sobot SDK's com.sobot.chat.api.model.ZhiChiReplyAnswer: the body of one chat
 * message (text, or a voice file URL), as carried in the chat socket's message frames.
 */
package com.sobot.chat.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZhiChiReplyAnswer {

    @SerializedName("msg")
    @Expose
    private String msg;

    @SerializedName("richpricurl")
    @Expose
    private String richpricurl;

    @SerializedName("voiceUrl")
    @Expose
    private String voiceUrl;

    public ZhiChiReplyAnswer() {
    }

    public ZhiChiReplyAnswer(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getRichpricurl() {
        return richpricurl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }
}
