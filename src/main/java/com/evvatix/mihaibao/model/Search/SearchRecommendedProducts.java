/*
 * Holds one recommended product as Gson fills it: id, image, brand name, previous and final price,
 * and labels. The keys match DealDetails.Product and SearchResult.Product, so the same fields are
 * read from deals, search suggestions and recommendations.
 */
package com.evvatix.mihaibao.model.Search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.Labels;

/**
 * Gson model of one product of /2/search/product/recommendations.
 */
public class SearchRecommendedProducts {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("brand_name")
    @Expose
    private String brandName;
    /**
     * Both prices stay as the strings sent; nothing here parses them into numbers or compares
     * them.
     */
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
