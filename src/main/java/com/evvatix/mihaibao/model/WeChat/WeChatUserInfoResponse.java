/*
 * Models a JSON response carrying an access token, a few account-level numbers and flags, a list
 * of favourite product ids, and a nested Data object with user details, all mapped by Gson through
 * the @SerializedName keys. The outer class and Data hold values only: every method stores or
 * returns one field without checks, so anything the JSON omits stays null. Nothing here interprets
 * status or message or enforces any order of reading.
 */
package com.evvatix.mihaibao.model.WeChat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeChatUserInfoResponse {

    /**
     * Plain string copied from the JSON; no format or expiry is checked.
     */
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("cart_item_count")
    @Expose
    private Integer cartItemCount;
    /**
     * Integer, so a fractional rate such as 6.5 in the JSON makes Gson's parse of the whole
     * response fail rather than round.
     */
    @SerializedName("currency_rate")
    @Expose
    private Integer currencyRate;
    /**
     * Nested user record under "data"; null when the key is absent, so check it before calling
     * Data getters.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * The one field whose Java name differs from its key, "new_user"; its accessors are getNewUser
     * and setNewUser. As a Boolean it is null when the key is absent, so if (getNewUser()) throws
     * on unboxing, while Boolean.TRUE.equals(getNewUser()) does not.
     */
    @SerializedName("new_user")
    @Expose
    private Boolean isNewUser;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Kept as the raw Integer sent in the JSON; this class compares it against nothing.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * The = null initializer matches Java's default. With List<Object>, Gson fills the elements
     * with its generic types: JSON numbers become Double, so an id 42 arrives as 42.0, strings
     * stay String, and contains(42) on the list is then false.
     */
    @SerializedName("favourite_product_id_list")
    @Expose
    private List<Object> favouriteProductIdList = null;

    /**
     * 
     * @return
     *     The accessToken
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * 
     * @return
     *     The cartItemCount
     */
    public Integer getCartItemCount() {
        return cartItemCount;
    }

    /**
     * 
     * @return
     *     The currencyRate
     */
    public Integer getCurrencyRate() {
        return currencyRate;
    }

    /**
     * 
     * @return
     *     The data
     */
    public Data getData() {
        return data;
    }

    /**
     * 
     * @return
     *     The favouriteProductIdList
     */
    public List<Object> getFavouriteProductIdList() {
        // Returns the live list, not a copy, so changes made by the caller show up in this object.
        return favouriteProductIdList;
    }

    /**
     * 
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @return
     *     The isNewUser
     */
    public Boolean getNewUser() {
        return isNewUser;
    }

    /**
     * 
     * @return
     *     The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * 
     * @param accessToken
     *     The access_token
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * 
     * @param cartItemCount
     *     The cart_item_count
     */
    public void setCartItemCount(Integer cartItemCount) {
        this.cartItemCount = cartItemCount;
    }

    /**
     * 
     * @param currencyRate
     *     The currency_rate
     */
    public void setCurrencyRate(Integer currencyRate) {
        this.currencyRate = currencyRate;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 
     * @param favouriteProductIdList
     *     The favourite_product_id_list
     */
    public void setFavouriteProductIdList(List<Object> favouriteProductIdList) {
        // Stores the given list reference itself; later changes to it by the caller are visible
        // here.
        this.favouriteProductIdList = favouriteProductIdList;
    }

    /**
     * 
     * @param message
     *     The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 
     * @param isNewUser
     *     The new_user
     */
    public void setNewUser(Boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * User details under "data". Several fields (birthday, day, month, year, lastName) are Object,
     * so any JSON type is kept. id, uid and userId are Strings, which Gson also fills from a JSON
     * number, e.g. 1001 becomes "1001". Like the other nested classes, it is non-static and needs
     * an outer instance when created outside Gson.
     */
    public class Data {

        @SerializedName("birthday")
        @Expose
        private Object birthday;
        /**
         * With day, month and year declared as Object, a JSON number such as 7 comes back as
         * Double 7.0, so cast it to Number and call intValue() rather than casting to Integer.
         */
        @SerializedName("day")
        @Expose
        private Object day;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("gender")
        @Expose
        private String gender;
        /**
         * Separate from uid and userId; each of the three is read from its own key, and nothing
         * here relates them.
         */
        @SerializedName("id")
        @Expose
        private String id;
        /**
         * Object rather than String, unlike firstName; a JSON string arrives as String and JSON
         * null as null, so check with instanceof before using it as text.
         */
        @SerializedName("last_name")
        @Expose
        private Object lastName;
        @SerializedName("month")
        @Expose
        private Object month;
        @SerializedName("nickname")
        @Expose
        private String nickname;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("uid")
        @Expose
        private String uid;
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("user_image")
        @Expose
        private String userImage;
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("year")
        @Expose
        private Object year;

        /**
         * 
         * @return
         *     The birthday
         */
        public Object getBirthday() {
            // Returns whatever Gson produced for the key: String, Double, map, list or null.
            return birthday;
        }

        /**
         * 
         * @return
         *     The day
         */
        public Object getDay() {
            return day;
        }

        /**
         * 
         * @return
         *     The email
         */
        public String getEmail() {
            return email;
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
        public String getId() {
            return id;
        }

        /**
         * 
         * @return
         *     The lastName
         */
        public Object getLastName() {
            return lastName;
        }

        /**
         * 
         * @return
         *     The month
         */
        public Object getMonth() {
            return month;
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
         *     The uid
         */
        public String getUid() {
            return uid;
        }

        /**
         * 
         * @return
         *     The userId
         */
        public String getUserId() {
            return userId;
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
         *     The username
         */
        public String getUsername() {
            return username;
        }

        /**
         * 
         * @return
         *     The year
         */
        public Object getYear() {
            return year;
        }

        /**
         * 
         * @param birthday
         *     The birthday
         */
        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        /**
         * 
         * @param day
         *     The day
         */
        public void setDay(Object day) {
            this.day = day;
        }

        /**
         * 
         * @param email
         *     The email
         */
        public void setEmail(String email) {
            this.email = email;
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
        public void setId(String id) {
            this.id = id;
        }

        /**
         * 
         * @param lastName
         *     The last_name
         */
        public void setLastName(Object lastName) {
            this.lastName = lastName;
        }

        /**
         * 
         * @param month
         *     The month
         */
        public void setMonth(Object month) {
            this.month = month;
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
         * @param uid
         *     The uid
         */
        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * 
         * @param userId
         *     The user_id
         */
        public void setUserId(String userId) {
            this.userId = userId;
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
         * @param username
         *     The username
         */
        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * 
         * @param year
         *     The year
         */
        public void setYear(Object year) {
            // Like the other Object setters, accepts any value; Gson writes it out by its runtime
            // type when serializing.
            this.year = year;
        }

    }
}
