package com.evvatix.mihaibao.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GlobalData {

  @SerializedName("status")
  @Expose
  private Integer status;
  @SerializedName("title")
  @Expose
  private String title;
  @SerializedName("message")
  @Expose
  private String message;
  @SerializedName("new_notification_count")
  @Expose
  private Integer newNotificationCount;
  @SerializedName("cart_item_count")
  @Expose
  private Integer cartItemCount;
  @SerializedName("currency_rate")
  @Expose
  private Integer currencyRate;
  @SerializedName("favourite_product_id_list")
  @Expose
  private List<Object> favouriteProductIdList = null;

  /**
   * @return The status
   */
  public Integer getStatus() {
    return status;
  }

  /**
   * @return The title
   */
  public String getTitle() {
    return title;
  }

  /**
   * @return The message
   */
  public String getMessage() {
    return message;
  }

  /**
   * @return The newNotificationCount
   */
  public Integer getNewNotificationCount() {
    return newNotificationCount;
  }

  /**
   * @return The cartItemCount
   */
  public Integer getCartItemCount() {
    return cartItemCount;
  }

  /**
   * @return The currencyRate
   */
  public Integer getCurrencyRate() {
    return currencyRate;
  }

  /**
   * @return The favouriteProductIdList
   */
  public List<Object> getFavouriteProductIdList() {
    return favouriteProductIdList;
  }

  /**
   * @param status The status
   */
  public void setStatus(Integer status) {
    this.status = status;
  }

  /**
   * @param title The title
   */
  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * @param message The message
   */
  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * @param newNotificationCount The new_notification_count
   */
  public void setNewNotificationCount(Integer newNotificationCount) {
    this.newNotificationCount = newNotificationCount;
  }

  /**
   * @param cartItemCount The cart_item_count
   */
  public void setCartItemCount(Integer cartItemCount) {
    this.cartItemCount = cartItemCount;
  }

  /**
   * @param currencyRate The currency_rate
   */
  public void setCurrencyRate(Integer currencyRate) {
    this.currencyRate = currencyRate;
  }

  /**
   * @param favouriteProductIdList The favourite_product_id_list
   */
  public void setFavouriteProductIdList(List<Object> favouriteProductIdList) {
    this.favouriteProductIdList = favouriteProductIdList;
  }

}
