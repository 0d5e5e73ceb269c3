/*
 * Popup subclass mapping a product payload. It carries a brand name, previous and final price
 * blocks, two label blocks, a product image string, a deeplink URL, a Share object and three
 * colour values. Every text-like block is an inner class holding only a StylableObject list under
 * "items", so prices and the brand name arrive as styled items rather than numbers or plain
 * strings. Gson leaves any missing key null, and the getters return fields as stored without
 * defaults. The inner classes are non-static, so building one by hand needs an enclosing instance.
 */
package com.evvatix.mihaibao.model.Popups;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.Share;
import com.evvatix.mihaibao.model.Common.StylableObject;

import java.util.List;

public class PopupProductRecommendation extends Popup {

    /**
     * Stored as received; null, not empty, when the key is absent.
     */
    @SerializedName("bg_gradient_colors")
    @Expose
    private List<String> bgGradientColors = null;

    @SerializedName("share")
    @Expose
    private Share share;

    /**
     * A block of StylableObject items rather than a String, so reading the name means walking
     * getItems().
     */
    @SerializedName("brand_name")
    @Expose
    private BrandName brandName;

    /**
     * Styled items, not a numeric value. Nothing here compares or computes with the previous and
     * final prices.
     */
    @SerializedName("previous_price")
    @Expose
    private PreviousPrice previousPrice;

    @SerializedName("label2")
    @Expose
    private Label2 label2;

    /**
     * Kept as an unparsed string; null if absent.
     */
    @SerializedName("deeplink_url")
    @Expose
    private String deeplinkUrl;

    @SerializedName("button_shadow_color")
    @Expose
    private String buttonShadowColor;

    @SerializedName("bg_top_view_color")
    @Expose
    private String bgTopViewColor;

    @SerializedName("label1")
    @Expose
    private Label1 label1;

    /**
     * Like previousPrice, this is a list of styled items with no numeric field to do arithmetic
     * on.
     */
    @SerializedName("final_price")
    @Expose
    private FinalPrice finalPrice;

    /**
     * A single string stored exactly as the JSON gave it, with no check on its form.
     */
    @SerializedName("product_image")
    @Expose
    private String productImage;

    public List<String> getBgGradientColors() {
        return bgGradientColors;
    }

    public String getBgTopViewColor() {
        return bgTopViewColor;
    }

    public BrandName getBrandName() {
        return brandName;
    }

    public String getButtonShadowColor() {
        return buttonShadowColor;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public FinalPrice getFinalPrice() {
        return finalPrice;
    }

    public Label1 getLabel1() {
        return label1;
    }

    public Label2 getLabel2() {
        return label2;
    }

    public PreviousPrice getPreviousPrice() {
        return previousPrice;
    }

    public String getProductImage() {
        return productImage;
    }

    public Share getShare() {
        return share;
    }

    public void setBgGradientColors(List<String> bgGradientColors) {
        this.bgGradientColors = bgGradientColors;
    }

    public void setBgTopViewColor(String bgTopViewColor) {
        this.bgTopViewColor = bgTopViewColor;
    }

    public void setBrandName(BrandName brandName) {
        this.brandName = brandName;
    }

    public void setButtonShadowColor(String buttonShadowColor) {
        this.buttonShadowColor = buttonShadowColor;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public void setFinalPrice(FinalPrice finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setLabel1(Label1 label1) {
        this.label1 = label1;
    }

    public void setLabel2(Label2 label2) {
        this.label2 = label2;
    }

    public void setPreviousPrice(PreviousPrice previousPrice) {
        this.previousPrice = previousPrice;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    /**
     * Same shape as the other blocks but a distinct type, so a BrandName can't be passed where a
     * Label1 is expected.
     */
    public class BrandName {

        /**
         * Null when "items" is missing; check before iterating.
         */
        @SerializedName("items")
        @Expose
        private List<StylableObject> items = null;

        public List<StylableObject> getItems() {
            return items;
        }

        public void setItems(List<StylableObject> items) {
            this.items = items;
        }

    }

    /**
     * Non-static inner class, so creating it manually needs an outer instance, as in popup.new
     * FinalPrice().
     */
    public class FinalPrice {

        @SerializedName("items")
        @Expose
        private List<StylableObject> items = null;

        public List<StylableObject> getItems() {
            return items;
        }

        public void setItems(List<StylableObject> items) {
            this.items = items;
        }

    }

    public class Label1 {

        @SerializedName("items")
        @Expose
        private List<StylableObject> items = null;

        public List<StylableObject> getItems() {
            return items;
        }

        public void setItems(List<StylableObject> items) {
            this.items = items;
        }

    }

    public class Label2 {

        @SerializedName("items")
        @Expose
        private List<StylableObject> items = null;

        public List<StylableObject> getItems() {
            return items;
        }

        public void setItems(List<StylableObject> items) {
            this.items = items;
        }

    }

    /**
     * Mirrors FinalPrice field for field, yet is its own type, so the two can't be swapped without
     * conversion.
     */
    public class PreviousPrice {

        @SerializedName("items")
        @Expose
        private List<StylableObject> items = null;

        public List<StylableObject> getItems() {
            return items;
        }

        public void setItems(List<StylableObject> items) {
            this.items = items;
        }

    }

}
