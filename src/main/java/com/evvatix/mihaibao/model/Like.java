package com.evvatix.mihaibao.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Like {

  @SerializedName("status")
  @Expose
  private Integer status;
  @SerializedName("message")
  @Expose
  private String message;
  @SerializedName("cart_item_count")
  @Expose
  private Integer cartItemCount;
  @SerializedName("currency_rate")
  @Expose
  private Integer currencyRate;
  @SerializedName("like_count")
  @Expose
  private Integer likeCount;
  @SerializedName("like")
  @Expose
  private Integer like;
  @SerializedName("post_like_count")
  @Expose
  private Integer postLikeCount;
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
   * @return The message
   */
  public String getMessage() {
    return message;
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
   * @return The likeCount
   */
  public Integer getLikeCount() {
    return likeCount;
  }

  /**
   * @return The like
   */
  public Integer getLike() {
    return like;
  }

  /**
   * @return The postLikeCount
   */
  public Integer getPostLikeCount() {
    return postLikeCount;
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
   * @param message The message
   */
  public void setMessage(String message) {
    this.message = message;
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
   * @param likeCount The like_count
   */
  public void setLikeCount(Integer likeCount) {
    this.likeCount = likeCount;
  }

  /**
   * @param like The like
   */
  public void setLike(Integer like) {
    this.like = like;
  }

  /**
   * @param postLikeCount The post_like_count
   */
  public void setPostLikeCount(Integer postLikeCount) {
    this.postLikeCount = postLikeCount;
  }

  /**
   * @param favouriteProductIdList The favourite_product_id_list
   */
  public void setFavouriteProductIdList(List<Object> favouriteProductIdList) {
    this.favouriteProductIdList = favouriteProductIdList;
  }

}
