/*
 * Popup subclass mapping a payload with four text blocks, a Share object, a list of background
 * gradient colours, a top view colour and a button shadow colour. Each LabelN class holds just a
 * StylableObject list under "items". These classes are non-static inner classes, so building one
 * by hand needs an outer instance. Absent keys leave fields null. The getters pass values through
 * unchanged and never fall back to defaults.
 */
package com.evvatix.mihaibao.model.Popups;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.Share;
import com.evvatix.mihaibao.model.Common.StylableObject;

import java.util.List;

public class PopupInviteFriend extends Popup {

    /**
     * Colour strings stored exactly as received; their format and count are not checked here. An
     * absent key leaves this null, not empty, so a caller must check for null before reading
     * entries.
     */
    @SerializedName("bg_gradient_colors")
    @Expose
    private List<String> bgGradientColors = null;

    @SerializedName("label4")
    @Expose
    private Label4 label4;

    @SerializedName("label2")
    @Expose
    private Label2 label2;

    /**
     * Share type from the Common package, mapped whole by Gson; null when the payload omits
     * "share".
     */
    @SerializedName("share")
    @Expose
    private Share share;

    @SerializedName("label3")
    @Expose
    private Label3 label3;

    /**
     * Single colour string, separate from the gradient list. It is stored without parsing, so its
     * format is whatever the server sent.
     */
    @SerializedName("bg_top_view_color")
    @Expose
    private String bgTopViewColor;

    /**
     * Stored as received; no getter converts or validates it.
     */
    @SerializedName("button_shadow_color")
    @Expose
    private String buttonShadowColor;

    @SerializedName("label1")
    @Expose
    private Label1 label1;

    public List<String> getBgGradientColors() {
        return bgGradientColors;
    }

    public String getBgTopViewColor() {
        return bgTopViewColor;
    }

    public String getButtonShadowColor() {
        return buttonShadowColor;
    }

    public Label1 getLabel1() {
        return label1;
    }

    public Label2 getLabel2() {
        return label2;
    }

    public Label3 getLabel3() {
        return label3;
    }

    public Label4 getLabel4() {
        return label4;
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

    public void setButtonShadowColor(String buttonShadowColor) {
        this.buttonShadowColor = buttonShadowColor;
    }

    public void setLabel1(Label1 label1) {
        this.label1 = label1;
    }

    public void setLabel2(Label2 label2) {
        this.label2 = label2;
    }

    public void setLabel3(Label3 label3) {
        this.label3 = label3;
    }

    public void setLabel4(Label4 label4) {
        this.label4 = label4;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    /**
     * Each LabelN here is its own inner type, not the same class as the like-named blocks in other
     * popup subclasses.
     */
    public class Label1 {

        /**
         * Stays null if the payload has no "items" array for this block.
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

    public class Label3 {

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
     * Fourth text block, present only in this subclass among the popup types shown. Its items
     * behave as in the other blocks: null when the key is missing.
     */
    public class Label4 {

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
