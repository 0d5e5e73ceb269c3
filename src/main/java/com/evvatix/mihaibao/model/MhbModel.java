/*
 * Generic Gson envelope for server responses. It holds status, title and message, counters for
 * notifications and cart items, a currency rate, a token-validity flag, favourite product ids, a
 * name, an optional popup, and a payload of type T under "data". T is fixed by the type the
 * response is parsed as.
 */
package com.evvatix.mihaibao.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Popups.Popup;

import java.util.ArrayList;
import java.util.List;

public class MhbModel<T> {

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
  /**
   * Gson needs the full parameterized type, such as a TypeToken of MhbModel with the payload type,
   * to build data as T. Parsed with the raw class, it cannot know T.
   */
  @SerializedName("data")
  @Expose
  private T data;
  /**
   * Boxed, so it is null when the key is absent, and unboxing it unchecked throws
   * NullPointerException.
   */
  @SerializedName("invalid_token")
  @Expose
  private Boolean invalidToken;
  /**
   * Starts as an empty list, so the getter returns an empty list rather than null when the key is
   * absent.
   */
  @SerializedName("favourite_product_id_list")
  @Expose
  private List<Integer> favouriteProductIdList = new ArrayList<Integer>();
  @SerializedName("name")
  @Expose
  private String name;
  /**
   * Stays null when the response carries no popup.
   */
  @SerializedName("popup")
  @Expose
  private Popup popup;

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
   * @param newNotificationCount The new_notification_count
   */
  public void setNewNotificationCount(Integer newNotificationCount) {
    // This is the only setter, so every other field keeps its parsed value.
    this.newNotificationCount = newNotificationCount;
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
   * @return The data
   */
  public T getData() {
    return data;
  }

  /**
   * @return The invalidToken
   */
  public Boolean getInvalidToken() {
    return invalidToken;
  }

  /**
   * @return The favouriteProductIdList
   */
  public List<Integer> getFavouriteProductIdList() {
    return favouriteProductIdList;
  }

  /**
   * @return The name
   */
  public String getName() {
    return name;
  }

  /**
   * @return The popup
   */
  public Popup getPopup() {
    return popup;
  }

}
