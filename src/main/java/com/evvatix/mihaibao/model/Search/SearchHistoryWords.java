/*
 * Holds a parsed response whose "data" array is a plain list of strings, together with status,
 * message, title, a cart item count, a currency rate and a favourite product id list, each bound
 * to its JSON key through Gson annotations. Every method only reads or writes one field, so calls
 * can come in any order.
 */
package com.evvatix.mihaibao.model.Search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchHistoryWords {

    @SerializedName("cart_item_count")
    @Expose
    private Integer cartItemCount;
    @SerializedName("currency_rate")
    @Expose
    private Integer currencyRate;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Null when the "data" key is absent and empty for an empty JSON array, so callers check for
     * both.
     */
    @SerializedName("data")
    @Expose
    private List<String> data = null;
    /**
     * Declared as List of Object, so Gson fills it with its default types, turning JSON numbers
     * into Double rather than Integer.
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

    public List<String> getData() {
        return data;
    }

    public List<Object> getFavouriteProductIdList() {
        return favouriteProductIdList;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setCartItemCount(Integer cartItemCount) {
        this.cartItemCount = cartItemCount;
    }

    public void setCurrencyRate(Integer currencyRate) {
        this.currencyRate = currencyRate;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setFavouriteProductIdList(List<Object> favouriteProductIdList) {
        this.favouriteProductIdList = favouriteProductIdList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
