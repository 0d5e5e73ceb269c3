/*
 * Popup subclass mapping a payload with three text blocks, a button label, a success message and a
 * success redirect URL. Each block is an inner class holding a StylableObject list under "items".
 * Fields are set by Gson or the setters, and the getters return them unchanged, null when the key
 * is absent. Unlike its base class, no getter here substitutes a default.
 */
package com.evvatix.mihaibao.model.Popups;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.StylableObject;

import java.util.List;

public class PopupNewPhone extends Popup {

    /**
     * Raw string with no parsing; null when the JSON omits it.
     */
    @SerializedName("success_redirect_url")
    @Expose
    private String successRedirectUrl;

    @SerializedName("label2")
    @Expose
    private Label2 label2;

    @SerializedName("label3")
    @Expose
    private Label3 label3;

    /**
     * Plain text, unlike the LabelN blocks, which carry lists of StylableObject.
     */
    @SerializedName("success_message")
    @Expose
    private String successMessage;

    @SerializedName("button_label")
    @Expose
    private String buttonLabel;

    @SerializedName("label1")
    @Expose
    private Label1 label1;

    public String getButtonLabel() {
        return buttonLabel;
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

    public String getSuccessMessage() {
        return successMessage;
    }

    public String getSuccessRedirectUrl() {
        return successRedirectUrl;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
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

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    public void setSuccessRedirectUrl(String successRedirectUrl) {
        this.successRedirectUrl = successRedirectUrl;
    }

    /**
     * Non-static inner class, so manual construction needs an outer instance: popupNewPhone.new
     * Label1(). It is also a separate type from every other Label1 in the package.
     */
    public class Label1 {

        /**
         * Null unless "items" is present, so a caller must check before iterating.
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

}
