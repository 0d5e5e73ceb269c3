/*
 * Maps a JSON post that pairs one image with a list of products, using Gson's @SerializedName
 * bindings. The outer BrandPost and its inner Product carry data only, with getters and setters
 * that read and replace fields without checks or copies. Gson fills products with one Product per
 * array element, in JSON order. Product has the same product-card keys as BrandCategoryResponse
 * except labels and the previous-price pair, so those keys are dropped if a payload carries them.
 */
package com.evvatix.mihaibao.model.Brand;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrandPost{

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Stays null, not empty, when the JSON has no products key, so callers must null-check before
     * iterating. setProducts stores the caller's list itself, so later changes to that list show
     * through getProducts.
     */
    @SerializedName("products")
    @Expose
    private List<Product> products = null;

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    /**
     * Declared as a non-static inner class, so code outside BrandPost must create one from an
     * enclosing instance, as in post.new Product().
     */
    public class Product {

        @SerializedName("brand_image")
        @Expose
        private String brandImage;
        @SerializedName("brand_name")
        @Expose
        private String brandName;
        /**
         * The price stays a string as received. Gson also stores a JSON number here as its text,
         * so totals must be parsed by the caller.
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
        @SerializedName("like_count")
        @Expose
        private Integer likeCount;
        @SerializedName("liked")
        @Expose
        private Integer liked;
        @SerializedName("name")
        @Expose
        private String name;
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

        public Integer getLikeCount() {
            return likeCount;
        }

        public Integer getLiked() {
            return liked;
        }

        public String getName() {
            return name;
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

        public void setLikeCount(Integer likeCount) {
            this.likeCount = likeCount;
        }

        public void setLiked(Integer liked) {
            this.liked = liked;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStoreLogo(String storeLogo) {
            this.storeLogo = storeLogo;
        }

        public void setUnicode(String unicode) {
            this.unicode = unicode;
        }
    }
}
