/*
 * Popup subclass that maps a payload with a phone-number input placeholder, a code input
 * placeholder, a button label, a success redirect URL and three text blocks. Each block class
 * wraps only a list of StylableObject read from an "items" key. The block classes are non-static
 * inner classes, so building one by hand needs an enclosing instance, as in popup.new Label1().
 * Every field stays null when its key is missing, and no getter supplies a default.
 */
package com.evvatix.mihaibao.model.Popups;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.StylableObject;

import java.util.List;

public class PopupExistingPhone extends Popup {

    /**
     * Placeholder text for the phone-number input. It is separate from inputCodePlaceholderLabel,
     * which serves the code input.
     */
    @SerializedName("input_phone_number_placeholder_label")
    @Expose
    private String inputPhoneNumberPlaceholderLabel;

    @SerializedName("button_label")
    @Expose
    private String buttonLabel;

    @SerializedName("label2")
    @Expose
    private Label2 label2;

    @SerializedName("input_code_placeholder_label")
    @Expose
    private String inputCodePlaceholderLabel;

    /**
     * Kept as a raw string with no parsing or validation. Callers get exactly what the JSON held,
     * or null.
     */
    @SerializedName("success_redirect_url")
    @Expose
    private String successRedirectUrl;

    @SerializedName("label1")
    @Expose
    private Label1 label1;

    @SerializedName("label3")
    @Expose
    private Label3 label3;

    public String getButtonLabel() {
        return buttonLabel;
    }

    public String getInputCodePlaceholderLabel() {
        return inputCodePlaceholderLabel;
    }

    public String getInputPhoneNumberPlaceholderLabel() {
        return inputPhoneNumberPlaceholderLabel;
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

    public String getSuccessRedirectUrl() {
        return successRedirectUrl;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public void setInputCodePlaceholderLabel(String inputCodePlaceholderLabel) {
        this.inputCodePlaceholderLabel = inputCodePlaceholderLabel;
    }

    public void setInputPhoneNumberPlaceholderLabel(String inputPhoneNumberPlaceholderLabel) {
        this.inputPhoneNumberPlaceholderLabel = inputPhoneNumberPlaceholderLabel;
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

    public void setSuccessRedirectUrl(String successRedirectUrl) {
        this.successRedirectUrl = successRedirectUrl;
    }

    /**
     * A distinct type from the Label1 classes in the other popup subclasses despite the identical
     * shape. A value from one can't be assigned to another.
     */
    public class Label1 {

        /**
         * The null initializer means an absent or null "items" key leaves getItems() returning
         * null rather than an empty list, so iterate only after a null check.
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
