/*
 * Holds one notification row as Gson fills it from the keys below: id, read state, link, image
 * URL, title, message and creation time. The read state is the only field that can change after
 * parsing, through setRead.
 */
package com.evvatix.mihaibao.model.Notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one row of /2/notification/list.
 */
public class Notification {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * 0 means unread.
     */
    @SerializedName("read")
    @Expose
    private Integer read;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Creation time stays as the string sent; nothing here parses it.
     */
    @SerializedName("created_time")
    @Expose
    private String createdTime;

    public Integer getId() {
        return id;
    }

    public Integer getRead() {
        return read;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedTime() {
        return createdTime;
    }
    /**
     * Changes read in place, so a row can leave the unread value 0 without a new parse.
     */
    public void setRead(Integer read) {
        this.read = read;
    }
}
