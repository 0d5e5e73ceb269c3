/*
 * Holds the WeChat user-info reply as Gson fills it: openid, nickname, sex, language, city,
 * province, country, head image URL, privileges and unionid. Every value is kept as sent, and
 * there are only getters.
 */
package com.evvatix.mihaibao.model.WeChat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the WeChat sns/userinfo reply.
 */
public class WeChatUserInfo {

    @SerializedName("openid")
    @Expose
    private String openid;
    @SerializedName("nickname")
    @Expose
    private String nickname;
    /**
     * Kept as the raw Integer sent; nothing in this class maps it to a meaning, and it is null
     * when the key is absent.
     */
    @SerializedName("sex")
    @Expose
    private Integer sex;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("province")
    @Expose
    private String province;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * Head image address as a string; nothing here checks or loads it.
     */
    @SerializedName("headimgurl")
    @Expose
    private String headimgurl;
    /**
     * Privilege strings in the order sent; stays null when the key is absent.
     */
    @SerializedName("privilege")
    @Expose
    private List<String> privilege = null;
    /**
     * May be absent from the reply, and then the getter returns null.
     */
    @SerializedName("unionid")
    @Expose
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getSex() {
        return sex;
    }

    public String getLanguage() {
        return language;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public List<String> getPrivilege() {
        return privilege;
    }

    public String getUnionid() {
        return unionid;
    }
}
