/*
 * Wraps the single content field of the promotion-code content reply; getContent returns it as
 * sent, or null when absent.
 */
package com.evvatix.mihaibao.model.PromotionCode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of /2/promotion-code/content.
 */
public class PromotionCodeContent {

    /**
     * HTML.
     */
    @SerializedName("content")
    @Expose
    private String content;

    public String getContent() {
        return content;
    }
}
