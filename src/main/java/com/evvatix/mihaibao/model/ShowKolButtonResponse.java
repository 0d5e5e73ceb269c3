package com.evvatix.mihaibao.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of /2/news-feed/mm-engage.
 */
public class ShowKolButtonResponse {

    /**
     * Shown as a toast when not null.
     */
    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
