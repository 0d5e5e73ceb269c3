/*
 * Gson model of a coins page response: a numeric total, a list of coin entries, and a set of
 * display strings for the page title, labels, invite text and how-to text. Each Coin holds an
 * amount, an image and a title, all as strings. The class has no logic; its getters and setters
 * only read or write fields.
 */
package com.evvatix.mihaibao.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoliCoins {

  @SerializedName("message")
  @Expose
  private String message;
  /**
   * The total is numeric, unlike Coin.amount, which arrives as a String.
   */
  @SerializedName("total")
  @Expose
  private Integer total;
  @SerializedName("page_title")
  @Expose
  private String pageTitle;
  @SerializedName("label_total_coins")
  @Expose
  private String labelTotalCoins;
  /**
   * This is a String kept apart from the Integer total and holds whatever text the response sends
   * for display.
   */
  @SerializedName("label_total_coins_value")
  @Expose
  private String labelTotalCoinsValue;
  @SerializedName("label_have_coins")
  @Expose
  private String labelHaveCoins;
  @SerializedName("label_coins_units")
  @Expose
  private String labelCoinsUnits;
  @SerializedName("label_can_be_used")
  @Expose
  private String labelCanBeUsed;
  @SerializedName("invite_button_title")
  @Expose
  private String inviteButtonTitle;
  @SerializedName("invite_benefit_message")
  @Expose
  private String inviteBenefitMessage;
  @SerializedName("how_to_title")
  @Expose
  private String howToTitle;
  @SerializedName("how_to_message")
  @Expose
  private String howToMessage;
  /**
   * Stays null unless the JSON carries a coins array, so getCoins can return null.
   */
  @SerializedName("coins")
  @Expose
  private List<Coin> coins = null;

  /**
   * Coin is a non-static inner class, so code outside LoliCoins needs an enclosing instance to
   * construct one with new.
   */
  public class Coin {
    /**
     * Stored as a String, so any arithmetic on it needs parsing first.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("title")
    @Expose
    private String title;

    /**
     * @return The amount
     */
    public String getAmount() {
      return amount;
    }

    /**
     * @return The image
     */
    public String getImage() {
      return image;
    }

    /**
     * @return The title
     */
    public String getTitle() {
      return title;
    }

    /**
     * @param amount The amount
     */
    public void setAmount(String amount) {
      this.amount = amount;
    }

    /**
     * @param image The image
     */
    public void setImage(String image) {
      this.image = image;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
      this.title = title;
    }
  }

  /**
   * The plain accessors that follow neither copy nor check values, so any key missing from the
   * response reads as null.
   */
  public String getHowToMessage() {
    return howToMessage;
  }

  public String getHowToTitle() {
    return howToTitle;
  }

  public String getInviteBenefitMessage() {
    return inviteBenefitMessage;
  }

  public String getInviteButtonTitle() {
    return inviteButtonTitle;
  }

  public String getLabelCanBeUsed() {
    return labelCanBeUsed;
  }

  public String getLabelCoinsUnits() {
    return labelCoinsUnits;
  }

  public String getLabelHaveCoins() {
    return labelHaveCoins;
  }

  public String getLabelTotalCoins() {
    return labelTotalCoins;
  }

  public String getLabelTotalCoinsValue() {
    return labelTotalCoinsValue;
  }

  public String getMessage() {
    return message;
  }

  public String getPageTitle() {
    return pageTitle;
  }

  public Integer getTotal() {
    return total;
  }

  /**
   * Returns the stored list itself, so a caller's changes alter this object's list.
   */
  public List<Coin> getCoins() {
    return coins;
  }

  public void setHowToMessage(String howToMessage) {
    this.howToMessage = howToMessage;
  }

  public void setHowToTitle(String howToTitle) {
    this.howToTitle = howToTitle;
  }

  public void setInviteBenefitMessage(String inviteBenefitMessage) {
    this.inviteBenefitMessage = inviteBenefitMessage;
  }

  public void setInviteButtonTitle(String inviteButtonTitle) {
    this.inviteButtonTitle = inviteButtonTitle;
  }

  public void setLabelCanBeUsed(String labelCanBeUsed) {
    this.labelCanBeUsed = labelCanBeUsed;
  }

  public void setLabelCoinsUnits(String labelCoinsUnits) {
    this.labelCoinsUnits = labelCoinsUnits;
  }

  public void setLabelHaveCoins(String labelHaveCoins) {
    this.labelHaveCoins = labelHaveCoins;
  }

  public void setLabelTotalCoins(String labelTotalCoins) {
    this.labelTotalCoins = labelTotalCoins;
  }

  public void setLabelTotalCoinsValue(String labelTotalCoinsValue) {
    this.labelTotalCoinsValue = labelTotalCoinsValue;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setPageTitle(String pageTitle) {
    this.pageTitle = pageTitle;
  }

  public void setTotal(Integer total) {
    this.total = total;
  }

  /**
   * Stores the given list reference as is.
   */
  public void setCoins(List<Coin> coins) {
    this.coins = coins;
  }
}
