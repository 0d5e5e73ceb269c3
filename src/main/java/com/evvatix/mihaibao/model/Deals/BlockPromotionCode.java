/*
 * Gson model for a promotion-code block: a single data list of Datum entries, each holding a promo
 * code, a background image string and several pieces of styled text built from StylableObject
 * lists. @SerializedName reads the fields from snake_case keys, and the getters and setters only
 * read and replace them without copying or checking.
 */
package com.evvatix.mihaibao.model.Deals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.StylableObject;

import java.util.List;

public class BlockPromotionCode extends DealListItem{

    /**
     * This list is null until parsing and stays null when the JSON lacks a data key, so callers
     * see a missing key differently from an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;


    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }


    /**
     * One promotion entry. Apart from image_bg, promo_code and the separator colour, every field
     * is a list of StylableObject rather than a plain string.
     */
    public class Datum {

        @SerializedName("image_bg")
        @Expose
        private String imageBg;
        @SerializedName("period")
        @Expose
        private List<StylableObject> period = null;
        /**
         * The code itself is a plain String, separate from the styled take-button text, so reading
         * or copying it needs no styling data.
         */
        @SerializedName("promo_code")
        @Expose
        private String promoCode;
        @SerializedName("take_button")
        @Expose
        private List<StylableObject> takeButton = null;
        /**
         * A single colour string, unlike the left and right button titles next to it, which are
         * styled lists.
         */
        @SerializedName("take_button_separator_color")
        @Expose
        private String takeButtonSeparatorColor;
        @SerializedName("take_button_title_left")
        @Expose
        private List<StylableObject> takeButtonTitleLeft = null;
        @SerializedName("take_button_title_right")
        @Expose
        private List<StylableObject> takeButtonTitleRight = null;
        @SerializedName("title")
        @Expose
        private List<StylableObject> title = null;

        public String getImageBg() {
            return imageBg;
        }

        public List<StylableObject> getPeriod() {
            return period;
        }

        public String getPromoCode() {
            return promoCode;
        }

        public List<StylableObject> getTakeButton() {
            return takeButton;
        }

        public String getTakeButtonSeparatorColor() {
            return takeButtonSeparatorColor;
        }

        public List<StylableObject> getTakeButtonTitleLeft() {
            return takeButtonTitleLeft;
        }

        public List<StylableObject> getTakeButtonTitleRight() {
            return takeButtonTitleRight;
        }

        public List<StylableObject> getTitle() {
            return title;
        }

        public void setImageBg(String imageBg) {
            this.imageBg = imageBg;
        }

        public void setPeriod(List<StylableObject> period) {
            this.period = period;
        }

        public void setPromoCode(String promoCode) {
            this.promoCode = promoCode;
        }

        public void setTakeButton(List<StylableObject> takeButton) {
            this.takeButton = takeButton;
        }

        public void setTakeButtonSeparatorColor(String takeButtonSeparatorColor) {
            this.takeButtonSeparatorColor = takeButtonSeparatorColor;
        }

        public void setTakeButtonTitleLeft(List<StylableObject> takeButtonTitleLeft) {
            this.takeButtonTitleLeft = takeButtonTitleLeft;
        }

        public void setTakeButtonTitleRight(List<StylableObject> takeButtonTitleRight) {
            this.takeButtonTitleRight = takeButtonTitleRight;
        }

        public void setTitle(List<StylableObject> title) {
            this.title = title;
        }
    }

}
