/*
 * Holds Gson's parsed form of one JSON object and its nested objects. Each field carries
 * @SerializedName, which binds it to its snake_case JSON key, and @Expose. The inner classes model
 * the nested parts: sections hold products, the author holds a list of Mm entries, and related
 * posts reuse Author, Share and Social. Getters return the stored reference and setters only
 * assign it, so no call depends on another and they may come in any order. Any key absent from the
 * JSON leaves its field null.
 */
package com.evvatix.mihaibao.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.Labels;
import com.evvatix.mihaibao.model.Common.Share;

import java.util.List;

public class MixMatch {
  @SerializedName("author")
  @Expose
  private Author author;
  /**
   * Declared as List<Object>, so Gson decodes elements generically: JSON objects become maps,
   * strings stay strings, and numbers become Double, so an element 3 reads back as 3.0.
   */
  @SerializedName("comments")
  @Expose
  private List<Object> comments = null;
  @SerializedName("description")
  @Expose
  private String description;
  /**
   * Held as text rather than a number, so callers must parse it before any arithmetic or numeric
   * comparison.
   */
  @SerializedName("follow_count")
  @Expose
  private String followCount;
  /**
   * Boxed so that a missing or null id stays null; a JSON number outside the int range makes Gson
   * fail the whole parse rather than truncate.
   */
  @SerializedName("id")
  @Expose
  private Integer id;
  @SerializedName("image")
  @Expose
  private String image;
  @SerializedName("images")
  @Expose
  private List<String> images = null;
  /**
   * Elements are decoded generically like comments, so numeric ids come back as Double, for
   * example 17 as 17.0.
   */
  @SerializedName("images_ids")
  @Expose
  private List<Object> imagesIds = null;
  @SerializedName("info")
  @Expose
  private String info;
  /**
   * Typed as List<Object>, unlike RelatedMmPost's List<String> keywords, so this array may hold
   * mixed element types without failing the parse.
   */
  @SerializedName("keywords")
  @Expose
  private List<Object> keywords = null;
  @SerializedName("new_content")
  @Expose
  private Integer newContent;
  @SerializedName("next_post_id")
  @Expose
  private Integer nextPostId;
  @SerializedName("page_title")
  @Expose
  private String pageTitle;
  @SerializedName("products_count")
  @Expose
  private Integer productsCount;
  /**
   * Each element is parsed into the nested RelatedMmPost class, which carries its own Author,
   * Share and Social objects.
   */
  @SerializedName("related_mm_posts")
  @Expose
  private List<RelatedMmPost> relatedMmPosts = null;
  /**
   * Each Section in turn holds its own list of Product entries, giving a two-level array in the
   * JSON.
   */
  @SerializedName("sections")
  @Expose
  private List<Section> sections = null;
  @SerializedName("share")
  @Expose
  private Share share;
  @SerializedName("slug")
  @Expose
  private String slug;
  @SerializedName("social")
  @Expose
  private Social social;
  @SerializedName("title")
  @Expose
  private String title;
  @SerializedName("type")
  @Expose
  private String type;
  /**
   * Like followCount, kept as text; parse before summing or sorting numerically, because "9" sorts
   * after "10" as a string.
   */
  @SerializedName("view_count")
  @Expose
  private String viewCount;

  /**
   * Returns the shared reference, so changes made through the returned Author are seen by every
   * later caller of this getter.
   */
  public Author getAuthor() {
    return author;
  }

  /**
   * Returns the list object itself, not a copy, and may return null when the key was missing, so
   * check for null before iterating.
   */
  public List<Object> getComments() {
    return comments;
  }

  public String getDescription() {
    return description;
  }

  public String getFollowCount() {
    return followCount;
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

  public String getInfo() {
    return info;
  }

  public List<Object> getKeywords() {
    return keywords;
  }

  /**
   * Returns a boxed Integer; assigning it to an int when the JSON lacked the key throws
   * NullPointerException on unboxing.
   */
  public Integer getNewContent() {
    return newContent;
  }

  public Integer getNextPostId() {
    return nextPostId;
  }

  public String getPageTitle() {
    return pageTitle;
  }

  public Integer getProductsCount() {
    return productsCount;
  }

  public List<RelatedMmPost> getRelatedMmPosts() {
    return relatedMmPosts;
  }

  public List<Section> getSections() {
    return sections;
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

  public String getViewCount() {
    return viewCount;
  }

  /**
   * Setters store the argument as given, with no null checks or validation, so null clears the
   * field.
   */
  public void setAuthor(Author author) {
    this.author = author;
  }

  public void setComments(List<Object> comments) {
    this.comments = comments;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setFollowCount(String followCount) {
    this.followCount = followCount;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setImages(List<String> images) {
    this.images = images;
  }

  public void setImagesIds(List<Object> imagesIds) {
    this.imagesIds = imagesIds;
  }

  public void setInfo(String info) {
    this.info = info;
  }

  public void setKeywords(List<Object> keywords) {
    this.keywords = keywords;
  }

  public void setNewContent(Integer newContent) {
    this.newContent = newContent;
  }

  public void setNextPostId(Integer nextPostId) {
    this.nextPostId = nextPostId;
  }

  public void setPageTitle(String pageTitle) {
    this.pageTitle = pageTitle;
  }

  public void setProductsCount(Integer productsCount) {
    this.productsCount = productsCount;
  }

  public void setRelatedMmPosts(List<RelatedMmPost> relatedMmPosts) {
    this.relatedMmPosts = relatedMmPosts;
  }

  public void setSections(List<Section> sections) {
    this.sections = sections;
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

  public void setViewCount(String viewCount) {
    this.viewCount = viewCount;
  }

  /**
   * Author is a non-static inner class, so creating one directly in code needs an enclosing
   * instance, as in mixMatch.new Author().
   */
  public class Author {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("follower_info")
    @Expose
    private String followerInfo;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Boxed like the other counters, so each may be null on its own when the key is absent.
     */
    @SerializedName("like_count")
    @Expose
    private Integer likeCount;
    @SerializedName("liked")
    @Expose
    private Integer liked;
    /**
     * Each element becomes an Mm with only an id and an image; null when the key is absent.
     */
    @SerializedName("mm")
    @Expose
    private List<Mm> mm = null;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("new_content")
    @Expose
    private Integer newContent;
    @SerializedName("new_post_count")
    @Expose
    private Integer newPostCount;
    @SerializedName("post_count")
    @Expose
    private Integer postCount;
    /**
     * Kept as a string, unlike the Integer id fields of the post classes.
     */
    @SerializedName("uid")
    @Expose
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

    public List<Mm> getMm() {
      return mm;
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

    public void setMm(List<Mm> mm) {
      this.mm = mm;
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

  /**
   * The id here is a String, whereas MixMatch and RelatedMmPost use Integer ids, so matching them
   * needs an explicit conversion.
   */
  public class Mm {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("image")
    @Expose
    private String image;

    public String getId() {
      return id;
    }

    public String getImage() {
      return image;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setImage(String image) {
      this.image = image;
    }
  }

  /**
   * Covers a subset of the top-level keys; keys such as follow_count, info, page_title and
   * sections that appear in a related post are dropped, because Gson skips JSON properties with no
   * matching field.
   */
  public class RelatedMmPost {

    @SerializedName("author")
    @Expose
    private Author author;
    @SerializedName("comments")
    @Expose
    private List<Object> comments = null;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("images")
    @Expose
    private List<String> images = null;
    @SerializedName("images_ids")
    @Expose
    private List<Object> imagesIds = null;
    /**
     * Typed as List<String>, so Gson reads each element as text: numbers and booleans become
     * strings, but a nested object in this array makes the parse fail.
     */
    @SerializedName("keywords")
    @Expose
    private List<String> keywords = null;
    @SerializedName("new_content")
    @Expose
    private Integer newContent;
    @SerializedName("share")
    @Expose
    private Share share;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("social")
    @Expose
    private Social social;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private String type;

    public Author getAuthor() {
      return author;
    }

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

    public List<String> getKeywords() {
      return keywords;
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

    public void setImages(List<String> images) {
      this.images = images;
    }

    public void setImagesIds(List<Object> imagesIds) {
      this.imagesIds = imagesIds;
    }

    public void setKeywords(List<String> keywords) {
      this.keywords = keywords;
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
  }

  /**
   * Groups products under a category id and a name and type given as strings.
   */
  public class Section {

    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    /**
     * Null when the key is absent; an empty JSON array yields an empty list instead.
     */
    @SerializedName("products")
    @Expose
    private List<Product> products = null;
    @SerializedName("section_name")
    @Expose
    private String sectionName;
    @SerializedName("section_type")
    @Expose
    private String sectionType;

    public Integer getCategoryId() {
      return categoryId;
    }

    public List<Product> getProducts() {
      return products;
    }

    public String getSectionName() {
      return sectionName;
    }

    public String getSectionType() {
      return sectionType;
    }

    public void setCategoryId(Integer categoryId) {
      this.categoryId = categoryId;
    }

    public void setProducts(List<Product> products) {
      this.products = products;
    }

    public void setSectionName(String sectionName) {
      this.sectionName = sectionName;
    }

    public void setSectionType(String sectionType) {
      this.sectionType = sectionType;
    }
  }

  /**
   * All five counters are boxed Integers that may be null independently, so check each one before
   * unboxing.
   */
  public class Social {

    @SerializedName("comment_count")
    @Expose
    private Integer commentCount;
    @SerializedName("like_count")
    @Expose
    private Integer likeCount;
    @SerializedName("liked")
    @Expose
    private Integer liked;
    @SerializedName("rating_negative")
    @Expose
    private Integer ratingNegative;
    @SerializedName("rating_positive")
    @Expose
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

  /**
   * Prices, the video flag and the remaining descriptive values are kept as strings exactly as
   * received; only id and the two like counters are numeric.
   */
  public class Product {

    @SerializedName("brand_image")
    @Expose
    private String brandImage;
    @SerializedName("brand_name")
    @Expose
    private String brandName;
    /**
     * Text, not a number: compare finalPrice with previousPrice only after parsing both, since
     * string comparison puts "100" before "99".
     */
    @SerializedName("final_price")
    @Expose
    private String finalPrice;
    /**
     * A string rather than a boolean, so test its content explicitly instead of relying on
     * truthiness.
     */
    @SerializedName("has_video")
    @Expose
    private String hasVideo;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Parsed with the Labels type from Common; null when the key is absent.
     */
    @SerializedName("labels")
    @Expose
    private Labels labels;
    @SerializedName("like_count")
    @Expose
    private Integer likeCount;
    @SerializedName("liked")
    @Expose
    private Integer liked;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("previous_price")
    @Expose
    private String previousPrice;
    @SerializedName("store_logo")
    @Expose
    private String storeLogo;
    @SerializedName("unicode")
    @Expose
    private String unicode;

    public String getBrandImage() {
      return brandImage;
    }

    public String getBrandName() {
      return brandName;
    }

    public String getFinalPrice() {
      return finalPrice;
    }

    public String getHasVideo() {
      return hasVideo;
    }

    public Integer getId() {
      return id;
    }

    public String getImage() {
      return image;
    }

    public Labels getLabels() {
      return labels;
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

    public String getPreviousPrice() {
      return previousPrice;
    }

    public String getStoreLogo() {
      return storeLogo;
    }

    public String getUnicode() {
      return unicode;
    }

    public void setBrandImage(String brandImage) {
      this.brandImage = brandImage;
    }

    public void setBrandName(String brandName) {
      this.brandName = brandName;
    }

    public void setFinalPrice(String finalPrice) {
      this.finalPrice = finalPrice;
    }

    public void setHasVideo(String hasVideo) {
      this.hasVideo = hasVideo;
    }

    public void setId(Integer id) {
      this.id = id;
    }

    public void setImage(String image) {
      this.image = image;
    }

    public void setLabels(Labels labels) {
      this.labels = labels;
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

    public void setPreviousPrice(String previousPrice) {
      this.previousPrice = previousPrice;
    }

    public void setStoreLogo(String storeLogo) {
      this.storeLogo = storeLogo;
    }

    public void setUnicode(String unicode) {
      this.unicode = unicode;
    }
  }
}
