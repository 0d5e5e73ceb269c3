/*
 * Holds Gson's parsed form of a JSON response with counts, a message, a numeric status and an
 * optional Popup object. Each field is bound to its snake_case key by @SerializedName and marked
 * @Expose. Getters and setters come in pairs and only read or assign, so a key missing from the
 * JSON leaves its field null.
 */
package com.evvatix.mihaibao.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PingxxSubmit {
  @SerializedName("cart_item_count")
  @Expose
  private Integer cartItemCount;
  /**
   * Declared as Integer, so a fractional JSON value such as 6.5 makes Gson reject the whole
   * response rather than round it.
   */
  @SerializedName("currency_rate")
  @Expose
  private Integer currencyRate;
  /**
   * Elements are decoded generically, so numeric ids arrive as Double, for example 42 as 42.0, and
   * need converting before comparison with Integer ids.
   */
  @SerializedName("favourite_product_id_list")
  @Expose
  private List<Object> favouriteProductIdList = null;
  @SerializedName("message")
  @Expose
  private String message;
  @SerializedName("new_notification_count")
  @Expose
  private Integer newNotificationCount;
  @SerializedName("popup")
  @Expose
  private Popup popup;
  /**
   * Boxed; compare with equals or check for null before unboxing, because a missing status key
   * leaves it null.
   */
  @SerializedName("status")
  @Expose
  private Integer status;

  public Integer getCartItemCount() {
    return cartItemCount;
  }

  public void setCartItemCount(Integer cartItemCount) {
    this.cartItemCount = cartItemCount;
  }

  public Integer getCurrencyRate() {
    return currencyRate;
  }

  public void setCurrencyRate(Integer currencyRate) {
    this.currencyRate = currencyRate;
  }

  public List<Object> getFavouriteProductIdList() {
    return favouriteProductIdList;
  }

  public void setFavouriteProductIdList(List<Object> favouriteProductIdList) {
    this.favouriteProductIdList = favouriteProductIdList;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public Integer getNewNotificationCount() {
    return newNotificationCount;
  }

  public void setNewNotificationCount(Integer newNotificationCount) {
    this.newNotificationCount = newNotificationCount;
  }

  public Popup getPopup() {
    return popup;
  }

  public void setPopup(Popup popup) {
    this.popup = popup;
  }

  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  /**
   * Non-static inner class, so direct construction needs an enclosing PingxxSubmit; the popup
   * field stays null when the response has no popup key.
   */
  public class Popup {

    @SerializedName("delay_after_show")
    @Expose
    private Integer delayAfterShow;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private String type;

    public Integer getDelayAfterShow() {
      return delayAfterShow;
    }

    public void setDelayAfterShow(Integer delayAfterShow) {
      this.delayAfterShow = delayAfterShow;
    }

    public Integer getId() {
      return id;
    }

    public void setId(Integer id) {
      this.id = id;
    }

    public String getImage() {
      return image;
    }

    public void setImage(String image) {
      this.image = image;
    }

    public String getLink() {
      return link;
    }

    public void setLink(String link) {
      this.link = link;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public String getType() {
      return type;
    }

    public void setType(String type) {
      this.type = type;
    }

  }
}
