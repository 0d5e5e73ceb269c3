package com.evvatix.mihaibao.model.MobileLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope part of the login responses, which are not wrapped in MhbModel. CustomRequest checks status and message through this type.
 */
public abstract class MobileLoginAbstract {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
