/*
 * Holds the product suggestion reply: a list of suggestion strings under text. A nested Product
 * type carries the same keys as SearchRecommendedProducts, namely id, image, brand name, both
 * prices and labels.
 */
package com.evvatix.mihaibao.model.Search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.Labels;

import java.util.List;

/**
 * Gson model of /2/search/product/suggestions.
 */
public class SearchResult {

    /**
     * Suggestion strings in the order sent; null when the key is absent, and may be an empty list.
     */
    @SerializedName("text")
    @Expose
    private List<String> text = null;

    public List<String> getText() {
        return text;
    }

    /**
     * Prices in this type are strings too, and labels uses the shared Common Labels type.
     */
    public class Product {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("brand_name")
        @Expose
        private String brandName;
        @SerializedName("previous_price")
        @Expose
        private String previousPrice;
        @SerializedName("final_price")
        @Expose
        private String finalPrice;
        @SerializedName("labels")
        @Expose
        private Labels labels;

        public Integer getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getPreviousPrice() {
            return previousPrice;
        }

        public String getFinalPrice() {
            return finalPrice;
        }

        public Labels getLabels() {
            return labels;
        }
    }
}
