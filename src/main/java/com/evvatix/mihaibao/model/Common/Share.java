package com.evvatix.mihaibao.model.Common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "share" object several models carry. The same keys as the Share classes nested in RelatedMixMatch and Deals; all values are kept as the strings sent.
 */
public class Share {

    @SerializedName("block_title")
    @Expose
    private String blockTitle;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("qr_code_image")
    @Expose
    private String qrCodeImage;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;

    public String getBlockTitle() {
        return blockTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getQrCodeImage() {
        return qrCodeImage;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
