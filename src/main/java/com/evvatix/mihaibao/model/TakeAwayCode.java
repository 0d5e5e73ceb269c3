/*
 * Maps a JSON response envelope through Gson. Status, message and counters sit at the top level,
 * and the nested "data" object is read into the inner class Data, which carries is_registered and
 * server_time. Getters and setters only read and assign fields.
 */
package com.evvatix.mihaibao.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TakeAwayCode {

    @Expose
    @SerializedName("cart_item_count")
    private Integer cartItemCount;
    /**
     * currency_rate is an Integer, so a fractional rate cannot be held here; Gson fails to read a
     * value like 6.5 into this field.
     */
    @Expose
    @SerializedName("currency_rate")
    private Integer currencyRate;
    @Expose
    @SerializedName("data")
    private Data data;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("new_notification_count")
    private Integer newNotificationCount;
    @Expose
    @SerializedName("status")
    private Integer status;
    /**
     * List<Object> lets Gson pick element types, so numeric ids arrive as Doubles, with 42 read as
     * 42.0. The list stays null when the key is absent.
     */
    @SerializedName("favourite_product_id_list")
    @Expose
    private List<Object> favouriteProductIdList = null;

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

    public String getMessage() {
        return message;
    }

    public Integer getNewNotificationCount() {
        return newNotificationCount;
    }

    public Integer getStatus() {
        return status;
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

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNewNotificationCount(Integer newNotificationCount) {
        this.newNotificationCount = newNotificationCount;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public class Data {

        /**
         * Boolean, not boolean, so an absent is_registered is null and must be checked before use
         * in a condition.
         */
        @Expose
        @SerializedName("is_registered")
        private Boolean isRegistered;
        /**
         * Integer, so values above 2147483647 cannot be read into this field.
         */
        @Expose
        @SerializedName("server_time")
        private Integer serverTime;

        public Boolean getIsRegistered() {
            return isRegistered;
        }

        public Integer getServerTime() {
            return serverTime;
        }

        public void setIsRegistered(Boolean isRegistered) {
            this.isRegistered = isRegistered;
        }

        public void setServerTime(Integer serverTime) {
            this.serverTime = serverTime;
        }

    }

}
