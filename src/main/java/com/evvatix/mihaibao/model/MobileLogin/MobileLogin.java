/*
 * Holds the parsed reply of a mobile login call, mapped from JSON by Gson through the
 * @SerializedName keys. The top level carries currency rate, cart count, favourite product ids and
 * a nested data object. Data holds the status, message, reset, login and registration keys, access
 * token, uid, error fields and registration flag. Nothing here validates or computes: each getter
 * returns what parsing or a setter last stored, and a key missing from the JSON leaves its field
 * null.
 */
package com.evvatix.mihaibao.model.MobileLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Extends MobileLoginAbstract, as MobileLoginWithPassword does, so code can handle either reply
 * through that base type.
 */
public class MobileLogin extends MobileLoginAbstract {

    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * Boxed Integer, so an absent or null JSON value stays null; unboxing it to int without a
     * check throws NullPointerException.
     */
    @SerializedName("currency_rate")
    @Expose
    private Integer currencyRate;
    /**
     * Gson turns untyped list elements into Double for numbers, so a JSON [12, 40] reads back as
     * 12.0 and 40.0. The explicit null initializer is what remains when the key is missing.
     */
    @SerializedName("favourite_product_id_list")
    @Expose
    private List<Object> favouriteProductIdList = null;
    @SerializedName("cart_item_count")
    @Expose
    private Integer cartItemCount;


    public Integer getCartItemCount() {
        return cartItemCount;
    }

    public Integer getCurrencyRate() {
        return currencyRate;
    }

    public Data getData() {
        return data;
    }

    public List<Object> getFavouriteProductIdList() {
        return favouriteProductIdList;
    }

    public void setCartItemCount(Integer cartItemCount) {
        this.cartItemCount = cartItemCount;
    }

    public void setCurrencyRate(Integer currencyRate) {
        this.currencyRate = currencyRate;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setFavouriteProductIdList(List<Object> favouriteProductIdList) {
        this.favouriteProductIdList = favouriteProductIdList;
    }

    /**
     * Non-static inner class: code outside must create one through an enclosing instance, as in
     * login.new Data().
     */
    public class Data {

        @SerializedName("status")
        @Expose
        private Integer status;
        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("password_reset_key")
        @Expose
        private String passwordResetKey;
        @SerializedName("login_access_key")
        @Expose
        private String loginAccessKey;
        @SerializedName("access_token")
        @Expose
        private String accessToken;
        @SerializedName("uid")
        @Expose
        private String uid;
        @SerializedName("error_code")
        @Expose
        private String errorCode;
        @SerializedName("error_message")
        @Expose
        private String errorMessage;
        /**
         * Boolean rather than boolean, so it has three states: true, false, or null when the key
         * is absent.
         */
        @SerializedName("is_registered")
        @Expose
        private Boolean isRegistered;
        @SerializedName("registration_key")
        @Expose
        private String registrationKey;
        @SerializedName("server_time")
        @Expose
        private Integer serverTime;

        public String getAccessToken() {
            return accessToken;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        /**
         * getIsRegistered and getRegistered read the same field, and setIsRegistered and
         * setRegistered both write it, so a value set through either pair is seen by both.
         */
        public Boolean getIsRegistered() {
            return isRegistered;
        }

        public String getLoginAccessKey() {
            return loginAccessKey;
        }

        public String getPasswordResetKey() {
            return passwordResetKey;
        }

        public Boolean getRegistered() {
            return isRegistered;
        }

        public String getRegistrationKey() {
            return registrationKey;
        }

        public Integer getServerTime() {
            return serverTime;
        }

        public String getUid() {
            return uid;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public void setIsRegistered(Boolean isRegistered) {
            this.isRegistered = isRegistered;
        }

        public void setLoginAccessKey(String loginAccessKey) {
            this.loginAccessKey = loginAccessKey;
        }

        public void setPasswordResetKey(String passwordResetKey) {
            this.passwordResetKey = passwordResetKey;
        }

        public void setRegistered(Boolean registered) {
            isRegistered = registered;
        }

        public void setRegistrationKey(String registrationKey) {
            this.registrationKey = registrationKey;
        }

        public void setServerTime(Integer serverTime) {
            this.serverTime = serverTime;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
