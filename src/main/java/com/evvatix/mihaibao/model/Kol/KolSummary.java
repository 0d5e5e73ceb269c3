/*
 * Gson-mapped profile summary holding post counts, like state and count, two images, a top label,
 * follower text and share data. Each field is bound to a snake_case JSON key by @SerializedName
 * and reached through plain getters and setters that add no defaults or checks, so any key missing
 * from the JSON reads back as null.
 */
package com.evvatix.mihaibao.model.Kol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.Share;

public class KolSummary {
    /**
     * Every number is a boxed Integer, null when its key is absent, so callers must check before
     * unboxing.
     */
    @Expose
    @SerializedName("new_content")
    private Integer newContent;
    @Expose
    @SerializedName("new_post_count")
    private Integer newPostCount;
    @Expose
    @SerializedName("post_count")
    private Integer postCount;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("uid")
    private String uid;
    @Expose
    @SerializedName("liked")
    private Integer liked;
    @Expose
    @SerializedName("like_count")
    private Integer likeCount;
    /**
     * From "user_image", distinct from the "image" field below; the two are read and stored
     * independently.
     */
    @Expose
    @SerializedName("user_image")
    private String userImage;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * Raw "top_label" text, passed through unchanged.
     */
    @Expose
    @SerializedName("top_label")
    private String topLabel;
    /**
     * Follower text kept as a String, not a count.
     */
    @Expose
    @SerializedName("follower_info")
    private String followerInfo;
    /**
     * Share data from the "share" object, null when the key is missing.
     */
    @Expose
    @SerializedName("share")
    private Share share;

    public String getDescription() {
        return description;
    }

    public String getFollowerInfo() {
        return followerInfo;
    }

    public String getImage() {
        return image;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public Integer getLiked() {
        return liked;
    }

    /**
     * Returns null for a missing name, unlike KolPosts.Author.getName, which returns an empty
     * string.
     */
    public String getName() {
        return name;
    }

    public Integer getNewContent() {
        return newContent;
    }

    public Integer getNewPostCount() {
        return newPostCount;
    }

    public Integer getPostCount() {
        return postCount;
    }

    public Share getShare() {
        return share;
    }

    public String getTopLabel() {
        return topLabel;
    }

    public String getUid() {
        return uid;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFollowerInfo(String followerInfo) {
        this.followerInfo = followerInfo;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(Integer liked) {
        this.liked = liked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewContent(Integer newContent) {
        this.newContent = newContent;
    }

    public void setNewPostCount(Integer newPostCount) {
        this.newPostCount = newPostCount;
    }

    public void setPostCount(Integer postCount) {
        this.postCount = postCount;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public void setTopLabel(String topLabel) {
        this.topLabel = topLabel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
