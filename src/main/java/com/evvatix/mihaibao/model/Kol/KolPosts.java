/*
 * Data holder for one post, filled from JSON by Gson. Each field is bound to a snake_case key
 * through @SerializedName, and @Expose keeps it when a Gson builder excludes unannotated fields.
 * The nested author, social and data objects are read into the inner classes Author, Social and
 * Data. A further inner class, Popup, describes a popup with a delay, image, link and title.
 * Getters and setters store and return values without checks. Only getId and Author.getName
 * substitute defaults for null, and the two image lists start empty.
 */
package com.evvatix.mihaibao.model.Kol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.Share;

import java.util.ArrayList;
import java.util.List;

public class KolPosts {

    /**
     * Nested "author" object, read into the inner Author class.
     */
    @Expose
    @SerializedName("author")
    private Author author;
    /**
     * Boxed like every number here, so it is null when "new_content" is absent and needs a check
     * before unboxing.
     */
    @Expose
    @SerializedName("new_content")
    private Integer newContent;
    /**
     * Null when "id" is absent; getId turns that null into -1.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("slug")
    private String slug;
    @Expose
    @SerializedName("scroll_seen_count")
    private Integer scrollSeenCount;
    /**
     * Raw "type" tag string as sent; this class does not branch on it.
     */
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Like counts and rating values from the "social" object; null when that object is missing.
     */
    @Expose
    @SerializedName("social")
    private KolPosts.Social social;
    @Expose
    @SerializedName("share")
    private Share share;
    /**
     * Holds the "data" object, which maps to a single placeholder string.
     */
    @Expose
    @SerializedName("data")
    private KolPosts.Data data;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Single "image" string, held apart from the images list below.
     */
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * Initialised empty so that JSON without "images" leaves an empty list rather than null; an
     * explicit JSON null or setImages(null) still makes it null.
     */
    @Expose
    @SerializedName("images")
    private List<String> images = new ArrayList<>();
    /**
     * Ids read from "images_ids" into a list separate from images, with the same empty default;
     * nothing here keeps the two lists the same length.
     */
    @Expose
    @SerializedName("images_ids")
    private List<Integer> imagesIds = new ArrayList<>();

    public Author getAuthor() {
        return author;
    }

    public Data getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Maps a missing id to -1 so callers always get a number; for example, no "id" key gives -1
     * and {"id": 7} gives 7.
     */
    public Integer getId() {
        return id == null ? -1 : id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this post.
     */
    public List<String> getImages() {
        return images;
    }

    public List<Integer> getImagesIds() {
        return imagesIds;
    }

    /**
     * May return null; unboxing the result into an int would then throw NullPointerException.
     */
    public Integer getNewContent() {
        return newContent;
    }

    public Integer getScrollSeenCount() {
        return scrollSeenCount;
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

    public void setData(Data data) {
        this.data = data;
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
     * Keeps the caller's list by reference, and a null argument is stored as given.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setImagesIds(List<Integer> imagesIds) {
        this.imagesIds = imagesIds;
    }

    public void setNewContent(Integer newContent) {
        this.newContent = newContent;
    }

    public void setScrollSeenCount(Integer scrollSeenCount) {
        this.scrollSeenCount = scrollSeenCount;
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
     * Popup details with an id, type, image, link, title and display delay, each filled from the
     * matching JSON key.
     */
    public class Popup {
        /**
         * Boxed, so null when "delay_after_show" is missing.
         */
        @Expose
        @SerializedName("delay_after_show")
        private Integer delayAfterShow;
        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("image")
        private String image;
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("link")
        private String link;
        @Expose
        @SerializedName("title")
        private String title;

        public Integer getDelayAfterShow() {
            return delayAfterShow;
        }

        public Integer getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setDelayAfterShow(Integer delayAfterShow) {
            this.delayAfterShow = delayAfterShow;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Comment, like and rating numbers for a post, all boxed and null when their keys are absent.
     */
    public class Social {
        @Expose
        @SerializedName("comment_count")
        private Integer commentCount;
        @Expose
        @SerializedName("rating_positive")
        private Integer ratingPositive;
        @Expose
        @SerializedName("rating_negative")
        private Integer ratingNegative;
        @Expose
        @SerializedName("rated")
        private Integer rated;
        @Expose
        @SerializedName("rating")
        private Integer rating;
        @Expose
        @SerializedName("liked")
        private Integer liked;
        @Expose
        @SerializedName("like_count")
        private Integer likeCount;

        /**
         * Returns null when "comment_count" was missing, so check before unboxing.
         */
        public Integer getCommentCount() {
            return commentCount;
        }

        public Integer getLikeCount() {
            return likeCount;
        }

        public Integer getLiked() {
            return liked;
        }

        public Integer getRated() {
            return rated;
        }

        public Integer getRating() {
            return rating;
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

        public void setRated(Integer rated) {
            this.rated = rated;
        }

        public void setRating(Integer rating) {
            this.rating = rating;
        }

        public void setRatingNegative(Integer ratingNegative) {
            this.ratingNegative = ratingNegative;
        }

        public void setRatingPositive(Integer ratingPositive) {
            this.ratingPositive = ratingPositive;
        }
    }

    /**
     * Wraps the "data" object, which here carries only a "placeholder" string.
     */
    public class Data {
        @Expose
        @SerializedName("placeholder")
        private String placeholder;

        public String getPlaceholder() {
            return placeholder;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }
    }

    /**
     * Author profile embedded in a post: post counts, like state and count, description, image and
     * follower text.
     */
    public class Author {
        @Expose
        @SerializedName("new_content")
        private Integer newContent;
        /**
         * Read separately from "post_count"; nothing here ties the two values together.
         */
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
        @Expose
        @SerializedName("image")
        private String image;
        /**
         * Read as text, not a number, from "follower_info".
         */
        @Expose
        @SerializedName("follower_info")
        private String followerInfo;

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
         * Returns an empty string instead of null, so display code and string joins need no null
         * check; KolSummary.getName has no such default.
         */
        public String getName() {
            return name == null ? "" : name;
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

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
