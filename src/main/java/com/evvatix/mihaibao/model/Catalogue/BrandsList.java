/*
 * Holds one brand entry as read from JSON by Gson. Each private field is bound to a snake_case key
 * through @SerializedName and read or written through a plain getter and setter pair, with no
 * checks or conversion. Values the response omits stay null, so the id and the three Integer
 * counters must be null-checked before unboxing to int.
 */
package com.evvatix.mihaibao.model.Catalogue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrandsList {
    @SerializedName("all_product_label")
    @Expose
    private String allProductLabel;
    /**
     * Counts are boxed Integers rather than int, so a missing or JSON null value stays null
     * instead of becoming 0. Comparing two of them with == compares boxes, not numbers.
     */
    @SerializedName("count_new_product")
    @Expose
    private Integer countNewProduct;
    @SerializedName("count_product")
    @Expose
    private Integer countProduct;
    @SerializedName("country_name")
    @Expose
    private String countryName;
    @SerializedName("follow_count")
    @Expose
    private Integer followCount;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Stored as a String, not a char, so it may be empty or longer than one character; nothing
     * here checks its length.
     */
    @SerializedName("letter")
    @Expose
    private String letter;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("new_product_label")
    @Expose
    private String newProductLabel;
    @SerializedName("type")
    @Expose
    private String type;

    public String getAllProductLabel() {
        return allProductLabel;
    }

    public Integer getCountNewProduct() {
        return countNewProduct;
    }

    public Integer getCountProduct() {
        return countProduct;
    }

    public String getCountryName() {
        return countryName;
    }

    public Integer getFollowCount() {
        return followCount;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLetter() {
        return letter;
    }

    public String getName() {
        return name;
    }

    public String getNewProductLabel() {
        return newProductLabel;
    }

    public String getType() {
        return type;
    }

    /**
     * Setters store the argument as given, with no trimming or validation, so passing null clears
     * the field.
     */
    public void setAllProductLabel(String allProductLabel) {
        this.allProductLabel = allProductLabel;
    }

    public void setCountNewProduct(Integer countNewProduct) {
        this.countNewProduct = countNewProduct;
    }

    public void setCountProduct(Integer countProduct) {
        this.countProduct = countProduct;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setFollowCount(Integer followCount) {
        this.followCount = followCount;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewProductLabel(String newProductLabel) {
        this.newProductLabel = newProductLabel;
    }

    public void setType(String type) {
        this.type = type;
    }
}
