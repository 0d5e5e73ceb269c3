/*
 * Holds the fields Gson fills from one deal page: a header image, title, excerpt, an active-viewer
 * count, a list of viewer-title entries and a list of products. Each field is bound by key through
 * @SerializedName, and @Expose keeps it in when Gson is built to skip unexposed fields. There are
 * only getters, so an instance does not change after parsing. The two lists start as null, so a
 * reply without the key leaves their getters returning null, not an empty list.
 */
package com.evvatix.mihaibao.model.Deals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.Labels;

import java.util.List;

/**
 * Gson model of one deal page.
 */
public class DealDetails {

    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("excerpt")
    @Expose
    private String excerpt;
    /**
     * Kept as a string, as in BlockPostDeal, because it goes straight to TextView.setText.
     */
    @SerializedName("no_of_active_viewers")
    @Expose
    private String noOfActiveViewers;
    /**
     * Each entry carries only a title string; the list stays null when viewer_title is absent.
     */
    @SerializedName("viewer_title")
    @Expose
    private List<ViewerTitle> viewerTitle = null;
    /**
     * Products of the deal in the order sent, each read into the nested Product type below.
     */
    @SerializedName("products")
    @Expose
    private List<Product> products = null;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getNoOfActiveViewers() {
        return noOfActiveViewers;
    }

    public List<ViewerTitle> getViewerTitle() {
        return viewerTitle;
    }

    public List<Product> getProducts() {
        return products;
    }

    /**
     * One product tile of the deal, with the same keys as SearchRecommendedProducts.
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
        /**
         * Both prices stay as the strings sent, so any currency sign or formatting passes through
         * untouched and nothing here compares them as numbers.
         */
        @SerializedName("previous_price")
        @Expose
        private String previousPrice;
        @SerializedName("final_price")
        @Expose
        private String finalPrice;
        /**
         * Label data in the shared Common Labels type, so it matches the labels of the search
         * product models.
         */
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

    public class ViewerTitle {

        @SerializedName("title")
        @Expose
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
