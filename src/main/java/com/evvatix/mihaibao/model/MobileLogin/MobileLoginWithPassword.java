/*
 * Holds the parsed reply of a password login, mapped from JSON by Gson. The top level has currency
 * rate, cart count, favourite product ids, an access token and a data object, and Data carries the
 * user's profile fields. As in MobileLogin, values are only stored: fields whose JSON key is
 * absent stay null, and no getter converts or checks its value. Unlike MobileLogin, the access
 * token is read from the top level of the JSON rather than from inside data.
 */
package com.evvatix.mihaibao.model.MobileLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Has MobileLoginAbstract as its base, as MobileLogin does, so code can accept either reply
 * through that type.
 */
public class MobileLoginWithPassword extends MobileLoginAbstract {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("currency_rate")
    @Expose
    private Integer currencyRate;
    /**
     * Number elements come back from Gson as Double, so [7] gives 7.0. The list stays null if the
     * key is missing.
     */
    @SerializedName("favourite_product_id_list")
    @Expose
    private List<Object> favouriteProductIdList = null;
    @SerializedName("cart_item_count")
    @Expose
    private Integer cartItemCount;
    /**
     * This is a top-level key, a sibling of data. A token nested inside the data object would not
     * be mapped anywhere, since Data declares no such field.
     */
    @SerializedName("access_token")
    @Expose
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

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

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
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
     * Non-static inner class, so building one directly needs an enclosing reply instance, as in
     * reply.new Data().
     */
    public class Data {

        /**
         * Fields typed Object receive whatever Gson finds: a JSON string becomes a String, a
         * number a Double, an object a map and an array a list. Callers must check the runtime
         * type before casting; for example "day": 5 arrives as the Double 5.0.
         */
        @SerializedName("birthday")
        @Expose
        private Object birthday;
        @SerializedName("day")
        @Expose
        private Object day;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("first_name")
        @Expose
        private Object firstName;
        @SerializedName("gender")
        @Expose
        private Object gender;
        /**
         * id, uid and user_id are three separate keys, each stored unchanged as a string; nothing
         * here links or compares them.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("last_name")
        @Expose
        private Object lastName;
        @SerializedName("month")
        @Expose
        private Object month;
        @SerializedName("nickname")
        @Expose
        private Object nickname;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("source_id")
        @Expose
        private String sourceId;
        @SerializedName("uid")
        @Expose
        private String uid;
        @SerializedName("user_id")
        @Expose
        private String userId;
        /**
         * Typed Object like the other loosely typed fields, so its runtime class depends on the
         * JSON shape. It is null when the key is absent or null.
         */
        @SerializedName("user_image")
        @Expose
        private Object userImage;
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("year")
        @Expose
        private Object year;

        public Object getBirthday() {
            return birthday;
        }

        public Object getDay() {
            return day;
        }

        public String getEmail() {
            return email;
        }

        public Object getFirstName() {
            return firstName;
        }

        public Object getGender() {
            return gender;
        }

        public String getId() {
            return id;
        }

        public Object getLastName() {
            return lastName;
        }

        public Object getMonth() {
            return month;
        }

        public Object getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getUid() {
            return uid;
        }

        public String getUserId() {
            return userId;
        }

        public Object getUserImage() {
            return userImage;
        }

        public String getUsername() {
            return username;
        }

        public Object getYear() {
            return year;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public void setDay(Object day) {
            this.day = day;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFirstName(Object firstName) {
            this.firstName = firstName;
        }

        public void setGender(Object gender) {
            this.gender = gender;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLastName(Object lastName) {
            this.lastName = lastName;
        }

        public void setMonth(Object month) {
            this.month = month;
        }

        public void setNickname(Object nickname) {
            this.nickname = nickname;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserImage(Object userImage) {
            this.userImage = userImage;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setYear(Object year) {
            this.year = year;
        }
    }
}
