/*
 * Holds the WeChat OAuth token reply as Gson fills it: the access token, its lifetime, a refresh
 * token, the user's openid and the granted scope. There are only getters, so the values stay as
 * parsed.
 */
package com.evvatix.mihaibao.model.WeChat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the WeChat OAuth access_token reply.
 */
public class WeChatAccessToken {

    @SerializedName("access_token")
    @Expose
    private String accessToken;
    /**
     * Lifetime of the access token in seconds, as OAuth 2.0 defines expires_in; Integer, so it is
     * null when the key is absent.
     */
    @SerializedName("expires_in")
    @Expose
    private Integer expiresIn;
    @SerializedName("refresh_token")
    @Expose
    private String refreshToken;
    /**
     * Identifies the user for this app; WeChatUserInfo carries the same key.
     */
    @SerializedName("openid")
    @Expose
    private String openid;
    @SerializedName("scope")
    @Expose
    private String scope;

    public String getAccessToken() {
        return accessToken;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getOpenid() {
        return openid;
    }

    public String getScope() {
        return scope;
    }
}
