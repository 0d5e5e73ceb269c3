/*
 * Gson maps the brand summary JSON onto these fields by their serialized names, and the getters
 * only return them. A key missing from the response leaves its field null, lists included.
 * QuickFilter holds one element of the quick_filter array.
 */
package com.evvatix.mihaibao.model.Brand;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the brand page header, the data of /2/brand/summary.
 */
public class BrandSummary {

    /**
     * 1 when the user follows the brand.
     */
    @SerializedName("liked")
    @Expose
    private Integer liked;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("like_count")
    @Expose
    private Integer likeCount;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Elements are untyped, so Gson fills them with its generic values: maps for JSON objects,
     * plus lists, strings and doubles.
     */
    @SerializedName("categories")
    @Expose
    private List<Object> categories = null;
    @SerializedName("quick_filter")
    @Expose
    private List<QuickFilter> quickFilter = null;
    /**
     * A Boolean, so a missing flag reads null rather than false; check it before unboxing.
     */
    @SerializedName("has_related_posts")
    @Expose
    private Boolean hasRelatedPosts;

    /**
     * An Integer flag rather than a boolean: compare it with 1, and expect null when the key is
     * absent.
     */
    public Integer getLiked() {
        return liked;
    }

    public String getName() {
        return name;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public String getImage() {
        return image;
    }

    public List<Object> getCategories() {
        return categories;
    }

    public List<QuickFilter> getQuickFilter() {
        return quickFilter;
    }

    public Boolean getHasRelatedPosts() {
        return hasRelatedPosts;
    }

    /**
     * One inner tab of the brand page.
     */
    public class QuickFilter {

        /**
         * "category_id" or "sale"; null gives an unfiltered page.
         */
        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("value")
        @Expose
        private Integer value;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Hex colour without the leading "#".
         */
        @SerializedName("color")
        @Expose
        private String color;

        public String getKey() {
            return key;
        }

        public Integer getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public String getColor() {
            return color;
        }
    }
}
