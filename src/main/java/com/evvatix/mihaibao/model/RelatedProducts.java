/*
 * Maps one related product object from JSON through Gson, with one field per key named in
 * @SerializedName. Its plain getters and setters neither check nor convert values. SimilarProduct
 * declares the same keys with the same types.
 */
package com.evvatix.mihaibao.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.Labels;

public class RelatedProducts {

    @Expose
    @SerializedName("brand_image")
    private String brandImage;
    @Expose
    @SerializedName("brand_name")
    private String brandName;
    /**
     * Prices are kept as the strings the JSON sends, so any arithmetic needs parsing first.
     * Comparing them as strings orders by characters, so "9.00" sorts after "10.00".
     */
    @Expose
    @SerializedName("final_price")
    private String finalPrice;
    /**
     * has_video is a String, not a Boolean, so callers test its text rather than a truth value.
     */
    @Expose
    @SerializedName("has_video")
    private String hasVideo;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * Read from the nested "labels" value into the Labels type imported from Common; null when the
     * key is absent.
     */
    @Expose
    @SerializedName("labels")
    private Labels labels;
    /**
     * likeCount and liked are Integers, so a missing key leaves null, and unboxing it throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("like_count")
    private Integer likeCount;
    @Expose
    @SerializedName("liked")
    private Integer liked;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("previous_price")
    private String previousPrice;
    @Expose
    @SerializedName("store_logo")
    private String storeLogo;
    /**
     * Stored exactly as sent; nothing here interprets its contents.
     */
    @Expose
    @SerializedName("unicode")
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

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }

}
