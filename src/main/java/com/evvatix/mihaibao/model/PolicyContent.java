/*
 * Wraps the single content field of the policy page reply; getContent returns it as sent, or null
 * when the key is absent.
 */
package com.evvatix.mihaibao.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of /2/policy/page/get.
 */
public class PolicyContent {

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
