/*
 * Holds a parsed profile summary response as plain Gson-mapped objects: the outer class groups
 * four nested sections (profile, search, something_new, user_like_count), each an inner class with
 * its own getters and setters. Each field's @SerializedName gives the snake_case JSON key it is
 * read from and written to, and @Expose marks it for inclusion when the Gson instance is built to
 * honor that annotation. No method does anything beyond storing or returning one field, so a
 * section or key missing from the JSON stays null. Callers should null-check a section before
 * reaching into it, and a boxed Integer before unboxing it.
 */
package com.evvatix.mihaibao.model.UserSettings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Top-level object of the response; each of its four fields maps one nested JSON object onto an
 * inner class below, and a section absent from the JSON leaves its field null.
 */
public class MyProfileSummary {

    @SerializedName("profile")
    @Expose
    private Profile profile;
    /**
     * Holds the "search" object, whose class carries a single placeholder string.
     */
    @SerializedName("search")
    @Expose
    private Search search;
    /**
     * The Java name differs from the key "something_new"; renaming the field is harmless, but
     * changing the annotation value breaks the mapping.
     */
    @SerializedName("something_new")
    @Expose
    private SomethingNew somethingNew;
    @SerializedName("user_like_count")
    @Expose
    private UserLikeCount userLikeCount;

    /**
     * 
     * @return
     *     The profile
     */
    public Profile getProfile() {
        // Returns the stored reference as is; callers get null when the response had no profile
        // section.
        return profile;
    }

    /**
     * 
     * @return
     *     The search
     */
    public Search getSearch() {
        return search;
    }

    /**
     * 
     * @return
     *     The somethingNew
     */
    public SomethingNew getSomethingNew() {
        return somethingNew;
    }

    /**
     * 
     * @return
     *     The userLikeCount
     */
    public UserLikeCount getUserLikeCount() {
        return userLikeCount;
    }

    /**
     * 
     * @param profile
     *     The profile
     */
    public void setProfile(Profile profile) {
        // Replaces the section reference without checking it; null is accepted.
        this.profile = profile;
    }

    /**
     * 
     * @param search
     *     The search
     */
    public void setSearch(Search search) {
        this.search = search;
    }

    /**
     * 
     * @param somethingNew
     *     The something_new
     */
    public void setSomethingNew(SomethingNew somethingNew) {
        this.somethingNew = somethingNew;
    }

    /**
     * 
     * @param userLikeCount
     *     The user_like_count
     */
    public void setUserLikeCount(UserLikeCount userLikeCount) {
        this.userLikeCount = userLikeCount;
    }


    /**
     * Four boxed counters read from "user_like_count". Because they are Integer rather than int, a
     * key the server leaves out reads back as null, and unboxing it in arithmetic or a comparison
     * throws NullPointerException; a JSON 0 and a missing key stay distinguishable. This is a
     * non-static inner class, so code outside Gson must create it through an outer instance, e.g.
     * summary.new UserLikeCount().
     */
    public class UserLikeCount {

        @SerializedName("brand")
        @Expose
        private Integer brand;
        @SerializedName("mm")
        @Expose
        private Integer mm;
        @SerializedName("product")
        @Expose
        private Integer product;
        @SerializedName("public_profile")
        @Expose
        private Integer publicProfile;

        /**
         * 
         * @return
         *     The brand
         */
        public Integer getBrand() {
            return brand;
        }

        /**
         * 
         * @return
         *     The mm
         */
        public Integer getMm() {
            return mm;
        }

        /**
         * 
         * @return
         *     The product
         */
        public Integer getProduct() {
            return product;
        }

        /**
         * 
         * @return
         *     The publicProfile
         */
        public Integer getPublicProfile() {
            return publicProfile;
        }

        /**
         * 
         * @param brand
         *     The brand
         */
        public void setBrand(Integer brand) {
            this.brand = brand;
        }

        /**
         * 
         * @param mm
         *     The mm
         */
        public void setMm(Integer mm) {
            this.mm = mm;
        }

        /**
         * 
         * @param product
         *     The product
         */
        public void setProduct(Integer product) {
            this.product = product;
        }

        /**
         * 
         * @param publicProfile
         *     The public_profile
         */
        public void setPublicProfile(Integer publicProfile) {
            this.publicProfile = publicProfile;
        }

    }
    
    /**
     * Four Integer counters under "something_new". As with UserLikeCount, a missing key yields
     * null, and a JSON number with a fraction such as 2.5 makes Gson's Integer parsing fail for
     * the whole response.
     */
    public class SomethingNew {

        @SerializedName("cart")
        @Expose
        private Integer cart;
        /**
         * Separate from Profile.coins; the two are read from different JSON objects, and nothing
         * here keeps them in step.
         */
        @SerializedName("coins")
        @Expose
        private Integer coins;
        @SerializedName("coupons")
        @Expose
        private Integer coupons;
        @SerializedName("orders")
        @Expose
        private Integer orders;

        /**
         * 
         * @return
         *     The cart
         */
        public Integer getCart() {
            return cart;
        }

        /**
         * 
         * @return
         *     The coins
         */
        public Integer getCoins() {
            return coins;
        }

        /**
         * 
         * @return
         *     The coupons
         */
        public Integer getCoupons() {
            return coupons;
        }

        /**
         * 
         * @return
         *     The orders
         */
        public Integer getOrders() {
            return orders;
        }

        /**
         * 
         * @param cart
         *     The cart
         */
        public void setCart(Integer cart) {
            this.cart = cart;
        }

        /**
         * 
         * @param coins
         *     The coins
         */
        public void setCoins(Integer coins) {
            this.coins = coins;
        }

        /**
         * 
         * @param coupons
         *     The coupons
         */
        public void setCoupons(Integer coupons) {
            this.coupons = coupons;
        }

        /**
         * 
         * @param orders
         *     The orders
         */
        public void setOrders(Integer orders) {
            this.orders = orders;
        }

    }
    
    /**
     * Wrapper for the single string under "search".
     */
    public class Search {

        /**
         * Stored exactly as received; null when the key is absent.
         */
        @SerializedName("placeholder")
        @Expose
        private String placeholder;

        /**
         * 
         * @return
         *     The placeholder
         */
        public String getPlaceholder() {
            return placeholder;
        }

        /**
         * 
         * @param placeholder
         *     The placeholder
         */
        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }

    }
    
    /**
     * User details from the "profile" object. Text values are String, the counts and the id are
     * Integer, and birthday is Object so that whatever JSON value arrives is kept.
     */
    public class Profile {

        @SerializedName("biography")
        @Expose
        private String biography;
        /**
         * Declared Object, so Gson picks the Java type from the JSON token: a string arrives as
         * String, a number such as 5 as Double 5.0, an object as a map, and null as null. Callers
         * must check the type before casting.
         */
        @SerializedName("birthday")
        @Expose
        private Object birthday;
        @SerializedName("coins")
        @Expose
        private Integer coins;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("gender")
        @Expose
        private String gender;
        /**
         * This id is an Integer, while WeChatUserInfoResponse.Data keeps its id as a String; code
         * comparing the two must convert one side.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("nickname")
        @Expose
        private String nickname;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("user_image")
        @Expose
        private String userImage;
        /**
         * Stored as Integer rather than Boolean, so a JSON true or false under this key makes
         * Gson's parse fail.
         */
        @SerializedName("wechat_user")
        @Expose
        private Integer wechatUser;

        /**
         * 
         * @return
         *     The biography
         */
        public String getBiography() {
            return biography;
        }

        /**
         * 
         * @return
         *     The birthday
         */
        public Object getBirthday() {
            // Returns the raw Object described at the field; no conversion to a date happens in
            // this class.
            return birthday;
        }

        /**
         * 
         * @return
         *     The coins
         */
        public Integer getCoins() {
            return coins;
        }

        /**
         * 
         * @return
         *     The firstName
         */
        public String getFirstName() {
            return firstName;
        }

        /**
         * 
         * @return
         *     The gender
         */
        public String getGender() {
            return gender;
        }

        /**
         * 
         * @return
         *     The id
         */
        public Integer getId() {
            return id;
        }

        /**
         * 
         * @return
         *     The lastName
         */
        public String getLastName() {
            return lastName;
        }

        /**
         * 
         * @return
         *     The nickname
         */
        public String getNickname() {
            return nickname;
        }

        /**
         * 
         * @return
         *     The phone
         */
        public String getPhone() {
            return phone;
        }

        /**
         * 
         * @return
         *     The userImage
         */
        public String getUserImage() {
            return userImage;
        }

        /**
         * 
         * @return
         *     The wechatUser
         */
        public Integer getWechatUser() {
            return wechatUser;
        }

        /**
         * 
         * @param biography
         *     The biography
         */
        public void setBiography(String biography) {
            this.biography = biography;
        }

        /**
         * 
         * @param birthday
         *     The birthday
         */
        public void setBirthday(Object birthday) {
            // Accepts any object; Gson serializes it by its runtime type when this model is
            // written back to JSON.
            this.birthday = birthday;
        }

        /**
         * 
         * @param coins
         *     The coins
         */
        public void setCoins(Integer coins) {
            this.coins = coins;
        }

        /**
         * 
         * @param firstName
         *     The first_name
         */
        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        /**
         * 
         * @param gender
         *     The gender
         */
        public void setGender(String gender) {
            this.gender = gender;
        }

        /**
         * 
         * @param id
         *     The id
         */
        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * 
         * @param lastName
         *     The last_name
         */
        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        /**
         * 
         * @param nickname
         *     The nickname
         */
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * 
         * @param phone
         *     The phone
         */
        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * 
         * @param userImage
         *     The user_image
         */
        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        /**
         * 
         * @param wechatUser
         *     The wechat_user
         */
        public void setWechatUser(Integer wechatUser) {
            this.wechatUser = wechatUser;
        }

    }
}
