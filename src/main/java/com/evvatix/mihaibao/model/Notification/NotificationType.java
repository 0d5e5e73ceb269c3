package com.evvatix.mihaibao.model.Notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one tab of /2/notification/types.
 */
public class NotificationType {

    /**
     * Sent back as type_code when the notifications of this tab are listed.
     */
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("title")
    @Expose
    private String title;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
