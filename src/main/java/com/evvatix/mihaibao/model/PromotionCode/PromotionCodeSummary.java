package com.evvatix.mihaibao.model.PromotionCode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one tab of /2/promotion-code/summary.
 */
public class PromotionCodeSummary {

    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }
}
