/*
 * Maps one similar product object from JSON through Gson, with the same keys and field types as
 * RelatedProducts. It adds an inner class New that reads an object of bg_color, font_color and
 * title strings. Getters and setters only read and assign fields. Any field whose key is missing
 * keeps its default of null, since every field is a reference type.
 */
package com.evvatix.mihaibao.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.Labels;

public class SimilarProduct {

    @Expose
    @SerializedName("brand_image")
    private String brandImage;
    @Expose
    @SerializedName("brand_name")
    private String brandName;
    /**
     * final_price and previous_price are strings, so showing both needs no conversion. A price
     * difference needs both parsed as numbers first; for example, "20" and "25" give 5 only after
     * parsing.
     */
    @Expose
    @SerializedName("final_price")
    private String finalPrice;
    /**
     * has_video holds text, not a Boolean, so checks on it compare strings.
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
     * Uses the Labels type from Common, shared with RelatedProducts, so a change to Labels affects
     * how both classes read "labels".
     */
    @Expose
    @SerializedName("labels")
    private Labels labels;
    /**
     * These are nullable Integers, so unboxing likeCount or liked when the key was absent throws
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

    /**
     * New is a non-static inner class, so creating one in code needs an enclosing SimilarProduct,
     * as in product.new New().
     */
    public class New {

        /**
         * The colors are kept as the raw strings from bg_color and font_color. Nothing here parses
         * them, so a malformed value only fails where it is parsed.
         */
        @Expose
        @SerializedName("bg_color")
        private String bgColor;
        @Expose
        @SerializedName("font_color")
        private String fontColor;
        @Expose
        @SerializedName("title")
        private String title;

        public String getBgColor() {
            return bgColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getTitle() {
            return title;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

}
