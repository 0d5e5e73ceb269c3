/*
 * Models one post block in a news feed list, parsed by Gson from JSON whose keys are given by
 * @SerializedName. The block's own fields sit at the top, with nested objects below them. author
 * describes the poster; data holds block-level labels, feed ids and a count; social holds like,
 * comment and rating counts; share comes from the common model. slider is a list whose entries
 * each carry a type string and a Data_ payload, which in turn lists Product entries. Each class
 * only stores values, and any key missing from the JSON leaves its field null.
 */
package com.evvatix.mihaibao.model.NewsFeed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.Share;

import java.util.List;

/**
 * As a NewsFeedListItem subclass it can sit in the same feed list as BlockSearch and BlockUnknown.
 * The class itself holds no logic choosing which subclass an item becomes.
 */
public class BlockPostMM extends NewsFeedListItem {

    /**
     * new_content is mapped here at the block level and again, as a separate field, inside Author.
     * The two values come from different JSON levels and are never synced.
     */
    @SerializedName("new_content")
    @Expose
    private Integer newContent;
    @SerializedName("slug")
    @Expose
    private String slug;
    /**
     * feedId and id are distinct keys, both boxed Integer, so either may be null and must be
     * checked before unboxing.
     */
    @SerializedName("feed_id")
    @Expose
    private Integer feedId;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * scrollSeenCount is stored as delivered; nothing in this class increments it or updates it as
     * the feed scrolls.
     */
    @SerializedName("scroll_seen_count")
    @Expose
    private Integer scrollSeenCount;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Type Data is the block-level payload. Slider entries use the separate Data_ type, so a data
     * key inside a slider item never lands in this class.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * title and description keep the text exactly as taken from the JSON, with no trimming or
     * length limit applied here.
     */
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("author")
    @Expose
    private Author author;
    /**
     * Each list element is built as a Slider. The explicit null initializer stays when the JSON
     * has no slider key, so iterate only after a null check.
     */
    @SerializedName("slider")
    @Expose
    private List<Slider> slider = null;
    @SerializedName("social")
    @Expose
    private Social social;
    @SerializedName("share")
    @Expose
    private Share share;

    public Author getAuthor() {
        return author;
    }

    public Data getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public Integer getFeedId() {
        return feedId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getNewContent() {
        return newContent;
    }

    public Integer getScrollSeenCount() {
        return scrollSeenCount;
    }

    public Share getShare() {
        return share;
    }

    public List<Slider> getSlider() {
        return slider;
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

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeedId(Integer feedId) {
        this.feedId = feedId;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public void setSlider(List<Slider> slider) {
        this.slider = slider;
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

    /**
     * Non-static inner class, as are all the nested types here, so constructing one directly needs
     * a post instance, as in post.new Author().
     */
    public class Author {

        @SerializedName("new_post_count")
        @Expose
        private Integer newPostCount;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("uid")
        @Expose
        private String uid;
        /**
         * postCount and newPostCount are separate fields; nothing here derives one from the other.
         */
        @SerializedName("post_count")
        @Expose
        private Integer postCount;
        @SerializedName("top_label")
        @Expose
        private String topLabel;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("follower_info")
        @Expose
        private String followerInfo;
        /**
         * An Integer rather than a Boolean, so it keeps whatever number the JSON holds; nothing
         * here limits it to 0 or 1.
         */
        @SerializedName("liked")
        @Expose
        private Integer liked;
        @SerializedName("like_count")
        @Expose
        private Integer likeCount;
        @SerializedName("new_content")
        @Expose
        private Integer newContent;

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
     * Block-level payload holding start and end feed ids with their labels, a count, a message and
     * a placeholder, each taken unchanged from the JSON.
     */
    public class Data {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("count")
        @Expose
        private Integer count;
        @SerializedName("start_label")
        @Expose
        private String startLabel;
        /**
         * endFeedId and startFeedId are stored independently. No check orders them or keeps count
         * consistent with the range between them.
         */
        @SerializedName("end_feed_id")
        @Expose
        private Integer endFeedId;
        @SerializedName("start_feed_id")
        @Expose
        private Integer startFeedId;
        @SerializedName("end_label")
        @Expose
        private String endLabel;
        @SerializedName("placeholder")
        @Expose
        private String placeholder;

        public Integer getCount() {
            return count;
        }

        public Integer getEndFeedId() {
            return endFeedId;
        }

        public String getEndLabel() {
            return endLabel;
        }

        public Integer getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public Integer getStartFeedId() {
            return startFeedId;
        }

        public String getStartLabel() {
            return startLabel;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setEndFeedId(Integer endFeedId) {
            this.endFeedId = endFeedId;
        }

        public void setEndLabel(String endLabel) {
            this.endLabel = endLabel;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }

        public void setStartFeedId(Integer startFeedId) {
            this.startFeedId = startFeedId;
        }

        public void setStartLabel(String startLabel) {
            this.startLabel = startLabel;
        }
    }

    /**
     * Reached only through Data_.products, that is
     * post.getSlider().get(i).getData().getProducts(); the top-level post holds no direct
     * reference to it.
     */
    public class Product {

        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("category_id")
        @Expose
        private Integer categoryId;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("brand_name")
        @Expose
        private String brandName;

        public String getBrandName() {
            return brandName;
        }

        public Integer getCategoryId() {
            return categoryId;
        }

        public Integer getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setCategoryId(Integer categoryId) {
            this.categoryId = categoryId;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * Pairs a free-form type string with a Data_ payload. The type is stored as text and is not
     * used here to pick a payload class, so every slider entry parses into the same Data_ shape.
     */
    public class Slider {

        @SerializedName("data")
        @Expose
        private Data_ data;
        @SerializedName("type")
        @Expose
        private String type;

        public Data_ getData() {
            return data;
        }

        public String getType() {
            return type;
        }

        public void setData(Data_ data) {
            this.data = data;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Payload of a Slider entry, distinct from the block-level Data. Both map an id key, but only
     * this one maps image, label and products.
     */
    public class Data_ {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("label")
        @Expose
        private String label;
        /**
         * Elements become Product objects. The list is null, not empty, when the key is absent, so
         * a slider entry without products needs a null check.
         */
        @SerializedName("products")
        @Expose
        private List<Product> products = null;

        public Integer getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getLabel() {
            return label;
        }

        public List<Product> getProducts() {
            return products;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setProducts(List<Product> products) {
            this.products = products;
        }
    }

    /**
     * Engagement values for the post: likes, comments, positive and negative ratings, plus liked,
     * rated and rating. All are boxed Integer and null when missing.
     */
    public class Social {

        @SerializedName("like_count")
        @Expose
        private Integer likeCount;
        @SerializedName("rating_negative")
        @Expose
        private Integer ratingNegative;
        @SerializedName("comment_count")
        @Expose
        private Integer commentCount;
        @SerializedName("rating_positive")
        @Expose
        private Integer ratingPositive;
        @SerializedName("liked")
        @Expose
        private Integer liked;
        /**
         * rated and rating have getters but no setters, so code using this class can read them but
         * cannot change them through its methods.
         */
        @SerializedName("rated")
        @Expose
        private Integer rated;
        @SerializedName("rating")
        @Expose
        private Integer rating;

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

        public void setRatingNegative(Integer ratingNegative) {
            this.ratingNegative = ratingNegative;
        }

        public void setRatingPositive(Integer ratingPositive) {
            this.ratingPositive = ratingPositive;
        }
    }
}
