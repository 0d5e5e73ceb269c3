/*
 * Holds one product entry as Gson reads it from JSON: each field is bound to a snake_case key by
 * @SerializedName and is read or replaced only through its plain getter and setter. No method
 * computes or checks anything, so a key missing from the JSON leaves its field null. The boxed
 * Integer fields then throw a NullPointerException if a caller unboxes them to int.
 */
package com.evvatix.mihaibao.model.Brand;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.Labels;

public class BrandCategoryResponse {

    @SerializedName("brand_image")
    @Expose
    private String brandImage;
    @SerializedName("brand_name")
    @Expose
    private String brandName;
    /**
     * Prices are kept as the text the server sends. Gson's string handling also accepts a JSON
     * number here and stores its literal text, so any arithmetic needs parsing by the caller.
     */
    @SerializedName("final_price")
    @Expose
    private String finalPrice;
    @SerializedName("has_video")
    @Expose
    private String hasVideo;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Nested JSON object, deserialized into the shared Labels type from the Common model package;
     * it is null when the key is absent.
     */
    @SerializedName("labels")
    @Expose
    private Labels labels;
    @SerializedName("like_count")
    @Expose
    private Integer likeCount;
    /**
     * Integer, not Boolean: a JSON true or false here makes Gson fail with a JsonSyntaxException,
     * and so does a fractional number.
     */
    @SerializedName("liked")
    @Expose
    private Integer liked;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * previous_price and previous_price_label arrive as two separate strings. Nothing here ties
     * the label to the price, so either one may be null on its own.
     */
    @SerializedName("previous_price")
    @Expose
    private String previousPrice;
    @SerializedName("previous_price_label")
    @Expose
    private String previousPriceLabel;
    @SerializedName("store_logo")
    @Expose
    private String storeLogo;
    @SerializedName("unicode")
    @Expose
    private String unicode;

    public String getBrandImage() {
        return brandImage;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public String getHasVideo() {
        return hasVideo;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Labels getLabels() {
        return labels;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public Integer getLiked() {
        return liked;
    }

    public String getName() {
        return name;
    }

    public String getPreviousPrice() {
        return previousPrice;
    }

    public String getPreviousPriceLabel() {
        return previousPriceLabel;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getUnicode() {
        return unicode;
    }

    public void setBrandImage(String brandImage) {
        this.brandImage = brandImage;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setHasVideo(String hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLabels(Labels labels) {
        this.labels = labels;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(Integer liked) {
        this.liked = liked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreviousPrice(String previousPrice) {
        this.previousPrice = previousPrice;
    }

    public void setPreviousPriceLabel(String previousPriceLabel) {
        this.previousPriceLabel = previousPriceLabel;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }
}
