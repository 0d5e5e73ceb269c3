/*
 * Holds one related entry as Gson reads it from JSON. Each field takes the value of the key named
 * in its @SerializedName, and the author, share and social objects are read into the inner classes
 * Author, Share and Social. Every field carries @Expose, so a Gson built to exclude unexposed
 * fields still reads and writes all of them. The getters and setters only read and assign fields,
 * with no checks, defaults or copying. Whatever the JSON held, including null for a missing key,
 * is what callers get back.
 */
package com.evvatix.mihaibao.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RelatedMixMatch {

    /**
     * Filled from the nested "author" object. It stays null when the key is missing or set to JSON
     * null, so callers must check it before reading Author fields.
     */
    @Expose
    @SerializedName("author")
    private Author author;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * The single "image" string and the "images" list come from separate keys. Neither is derived
     * from the other, and setting one leaves the other as it was.
     */
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * The explicit null start means a response without "images" yields null rather than an empty
     * list, so loops over getImages() need a null check first.
     */
    @SerializedName("images")
    @Expose
    private List<String> images = null;
    /**
     * Typed as List<Object>, so Gson chooses element types from the JSON itself. A number such as
     * 7 arrives as the Double 7.0, a string as a String, and an object as a map, and callers must
     * cast accordingly.
     */
    @SerializedName("images_ids")
    @Expose
    private List<Object> imagesIds = null;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Integer rather than int, so a missing key leaves null. Assigning getNewContent() to an int
     * then unboxes it and throws NullPointerException.
     */
    @Expose
    @SerializedName("new_content")
    private Integer newContent;
    @Expose
    @SerializedName("share")
    private Share share;
    @Expose
    @SerializedName("slug")
    private String slug;
    @Expose
    @SerializedName("social")
    private Social social;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Follows the same element-type rule as imagesIds: elements are whatever Gson builds for
     * untyped JSON values, with maps for objects and Doubles for numbers.
     */
    @Expose
    @SerializedName("comments")
    private List<Object> comments = null;

    public Author getAuthor() {
        return author;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this object's comments.
     */
    public List<Object> getComments() {
        return comments;
    }

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImages() {
        return images;
    }

    public List<Object> getImagesIds() {
        return imagesIds;
    }

    public String getName() {
        return name;
    }

    public Integer getNewContent() {
        return newContent;
    }

    public Share getShare() {
        return share;
    }

    public String getSlug() {
        return slug;
    }

    public Social getSocial() {
        return social;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setComments(List<Object> comments) {
        this.comments = comments;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show through
     * getImages().
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setImagesIds(List<Object> imagesIds) {
        this.imagesIds = imagesIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewContent(Integer newContent) {
        this.newContent = newContent;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSocial(Social social) {
        this.social = social;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Author is a non-static inner class, so code that builds one directly needs an enclosing
     * instance, as in outer.new Author().
     */
    public class Author {

        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("follower_info")
        private String followerInfo;
        @Expose
        @SerializedName("image")
        private String image;
        /**
         * likeCount and liked are both nullable Integers read from separate keys, and nothing here
         * keeps them consistent with each other.
         */
        @Expose
        @SerializedName("like_count")
        private Integer likeCount;
        @Expose
        @SerializedName("liked")
        private Integer liked;
        @Expose
        @SerializedName("name")
        private String name;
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
        @SerializedName("top_label")
        private String topLabel;
        /**
         * The uid is kept as the String sent in the JSON; no numeric parsing happens here.
         */
        @Expose
        @SerializedName("uid")
        private String uid;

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

        public String getTopLabel() {
            return topLabel;
        }

        public String getUid() {
            return uid;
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

        public void setTopLabel(String topLabel) {
            this.topLabel = topLabel;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

    }

    /**
     * Share holds only strings from the "share" object, among them url and qr_code_image, and none
     * of them is checked or parsed here.
     */
    public class Share {

        @Expose
        @SerializedName("block_title")
        private String blockTitle;
        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("image")
        private String image;
        @Expose
        @SerializedName("notice")
        private String notice;
        @Expose
        @SerializedName("qr_code_image")
        private String qrCodeImage;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("url")
        private String url;

        public String getBlockTitle() {
            return blockTitle;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public String getNotice() {
            return notice;
        }

        public String getQrCodeImage() {
            return qrCodeImage;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setBlockTitle(String blockTitle) {
            this.blockTitle = blockTitle;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setQrCodeImage(String qrCodeImage) {
            this.qrCodeImage = qrCodeImage;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * Social holds the counters of the "social" object, each a nullable Integer, so unboxing any
     * of them needs a null check first.
     */
    public class Social {

        @Expose
        @SerializedName("comment_count")
        private Integer commentCount;
        @Expose
        @SerializedName("like_count")
        private Integer likeCount;
        @Expose
        @SerializedName("liked")
        private Integer liked;
        /**
         * Negative and positive ratings arrive as separate counts, and no total or score is
         * computed from them here. For example, 3 and 12 stay 3 and 12 until a caller combines
         * them.
         */
        @Expose
        @SerializedName("rating_negative")
        private Integer ratingNegative;
        @Expose
        @SerializedName("rating_positive")
        private Integer ratingPositive;

        public Integer getCommentCount() {
            return commentCount;
        }

        public Integer getLikeCount() {
            return likeCount;
        }

        public Integer getLiked() {
            return liked;
        }

        public Integer getRatingNegative() {
            return ratingNegative;
        }

        public Integer getRatingPositive() {
            return ratingPositive;
        }

        public void setCommentCount(Integer commentCount) {
            this.commentCount = commentCount;
        }

        public void setLikeCount(Integer likeCount) {
            this.likeCount = likeCount;
        }

        public void setLiked(Integer liked) {
            this.liked = liked;
        }

        public void setRatingNegative(Integer ratingNegative) {
            this.ratingNegative = ratingNegative;
        }

        public void setRatingPositive(Integer ratingPositive) {
            this.ratingPositive = ratingPositive;
        }

    }

}
