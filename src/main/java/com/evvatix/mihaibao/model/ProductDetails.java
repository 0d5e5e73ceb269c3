/*
 * Holds one product record read from JSON by Gson, with each field bound to a snake_case key
 * through @SerializedName and read or replaced through plain getters and setters. Nested data
 * lives in inner classes. Variants lead to colors, each Color to its sizes, and each Size to a
 * Conversion of size labels keyed by region code. Brand, benefit, price-benefit and image blocks
 * hang directly off the top-level object. Brand.getType is the only accessor that computes
 * anything: it turns a null type into an empty string, while every other getter returns, and every
 * setter stores, the exact reference it handles.
 */
package com.evvatix.mihaibao.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.Labels;
import com.evvatix.mihaibao.model.Common.Share;

import java.util.ArrayList;
import java.util.List;

public class ProductDetails {

    @SerializedName("affiliate_product_url")
    @Expose
    private String affiliateProductUrl;
    /**
     * Starts as an empty list, so a new object returns an empty list rather than null from
     * getBenefits. An explicit JSON null under this key still overwrites it with null, because
     * Gson sets non-primitive fields even when the parsed value is null.
     */
    @SerializedName("benefits")
    @Expose
    private List<String> benefits = new ArrayList<String>();
    /**
     * Structured counterpart to the flat benefits strings: a BenefitsBlock pairs one Title with
     * its own list of Benefit entries. Null whenever the key is absent.
     */
    @SerializedName("benefits_block")
    @Expose
    private BenefitsBlock benefitsBlock;
    /**
     * Nested Brand object, null when absent. Its getType is the only getter in this file that
     * substitutes a value for null.
     */
    @SerializedName("brand")
    @Expose
    private Brand brand;
    /**
     * Boxed Integer, so an absent count stays null and unboxing it into an int throws
     * NullPointerException. Nothing here keeps it in step with the comments list, so it need not
     * equal comments.size().
     */
    @SerializedName("comment_count")
    @Expose
    private Integer commentCount;
    /**
     * Elements are typed only as Object, so Gson builds each from its JSON shape. An object
     * becomes a map, an array a list, a number a Double, and text a String. Callers must test each
     * element's runtime type before casting.
     */
    @SerializedName("comments")
    @Expose
    private List<Object> comments = new ArrayList<Object>();
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("extra_info")
    @Expose
    private String extraInfo;
    /**
     * Prices are kept as text exactly as received. Gson's string adapter also accepts a bare JSON
     * number, so 129.5 arrives as "129.5". Comparing it with previousPrice needs parsing by the
     * caller, since no method here does arithmetic.
     */
    @SerializedName("final_price")
    @Expose
    private String finalPrice;
    /**
     * Boxed Integer that is null when the key is omitted. Compare ids with equals, not ==: two
     * Integer values of 1000 from separate parses can fail == because only small values share
     * cached instances.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * A single Image wrapper holding one image string, kept apart from the images list below.
     */
    @SerializedName("image")
    @Expose
    private Image image;
    /**
     * Starts empty on a new object. Its elements are Image_ instances, which have the same single
     * image field as Image but are a separate type.
     */
    @SerializedName("images")
    @Expose
    private List<Image_> images = new ArrayList<Image_>();
    @SerializedName("labels")
    @Expose
    private Labels labels;
    /**
     * likeCount and liked are both boxed Integers. liked holds a number rather than a Boolean, so
     * Gson's integer adapter rejects a JSON true or false under this key.
     */
    @SerializedName("like_count")
    @Expose
    private Integer likeCount;
    @SerializedName("liked")
    @Expose
    private Integer liked;
    @SerializedName("material")
    @Expose
    private String material;
    @SerializedName("measurement")
    @Expose
    private String measurement;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Starts empty like benefits. A caller's list handed to setNotices is stored as the same
     * object, so later changes to that list show through getNotices.
     */
    @SerializedName("notices")
    @Expose
    private List<String> notices = new ArrayList<String>();
    @SerializedName("page_title")
    @Expose
    private String pageTitle;
    /**
     * Text like finalPrice. No code here compares the two or requires this one to be present.
     */
    @SerializedName("previous_price")
    @Expose
    private String previousPrice;
    /**
     * A PriceBenefits object with a background colour, an image and a label2 list. Unlike the
     * lists on this class, that list starts null.
     */
    @SerializedName("price_benefits")
    @Expose
    private PriceBenefits priceBenefits;
    /**
     * Another price held as raw text. The class does no currency handling and never adds it to
     * shippingUkCnPriceCny.
     */
    @SerializedName("price_cn_cny")
    @Expose
    private String priceCnCny;
    @SerializedName("share")
    @Expose
    private Share share;
    @SerializedName("shipping_uk_cn_price_cny")
    @Expose
    private String shippingUkCnPriceCny;
    /**
     * Integer flag rather than Boolean and null when absent. An expression such as
     * getShowExtraInfo() == 1 unboxes the value and throws NullPointerException if the key was
     * missing. No code here links it to extraInfo.
     */
    @SerializedName("show_extra_info")
    @Expose
    private Integer showExtraInfo;
    /**
     * Same rule as showExtraInfo: check for null before comparing the unboxed value.
     */
    @SerializedName("show_size_guide")
    @Expose
    private Integer showSizeGuide;
    @SerializedName("size_bg_image")
    @Expose
    private String sizeBgImage;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("specs_bg_image")
    @Expose
    private String specsBgImage;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("unicode")
    @Expose
    private String unicode;
    /**
     * Root of the variant tree. Variants lists colors and regions, each Color lists its sizes, and
     * each Size carries a variantId, an inStock value and a Conversion of labels.
     */
    @SerializedName("variants")
    @Expose
    private Variants variants;
    @SerializedName("wash_label")
    @Expose
    private String washLabel;

    /**
     * 
     * @return
     *     The affiliateProductUrl
     */
    public String getAffiliateProductUrl() {
        return affiliateProductUrl;
    }

    /**
     * 
     * @return
     *     The benefits
     */
    public List<String> getBenefits() {
        // Returns the list this object holds, not a copy, so adding to or clearing the result
        // changes the model itself.
        return benefits;
    }

    /**
     * 
     * @return
     *     The benefitsBlock
     */
    public BenefitsBlock getBenefitsBlock() {
        return benefitsBlock;
    }

    /**
     * 
     * @return
     *     The brand
     */
    public Brand getBrand() {
        return brand;
    }

    /**
     * 
     * @return
     *     The commentCount
     */
    public Integer getCommentCount() {
        return commentCount;
    }

    /**
     * 
     * @return
     *     The comments
     */
    public List<Object> getComments() {
        // Returns the stored list itself. Its elements keep the generic Gson types described at
        // the field.
        return comments;
    }

    /**
     * 
     * @return
     *     The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 
     * @return
     *     The extraInfo
     */
    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * 
     * @return
     *     The finalPrice
     */
    public String getFinalPrice() {
        return finalPrice;
    }

    /**
     * 
     * @return
     *     The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * 
     * @return
     *     The image
     */
    public Image getImage() {
        return image;
    }

    /**
     * 
     * @return
     *     The images
     */
    public List<Image_> getImages() {
        // Returns the stored list, empty on a new object unless parsing or setImages put something
        // there.
        return images;
    }

    /**
     * 
     * @return
     *     The labels
     */
    public Labels getLabels() {
        return labels;
    }

    /**
     * 
     * @return
     *     The likeCount
     */
    public Integer getLikeCount() {
        return likeCount;
    }

    /**
     * 
     * @return
     *     The liked
     */
    public Integer getLiked() {
        return liked;
    }

    /**
     * 
     * @return
     *     The material
     */
    public String getMaterial() {
        return material;
    }

    /**
     * 
     * @return
     *     The measurement
     */
    public String getMeasurement() {
        return measurement;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @return
     *     The notices
     */
    public List<String> getNotices() {
        return notices;
    }

    /**
     * 
     * @return
     *     The pageTitle
     */
    public String getPageTitle() {
        return pageTitle;
    }

    /**
     * 
     * @return
     *     The previousPrice
     */
    public String getPreviousPrice() {
        return previousPrice;
    }

    /**
     * 
     * @return
     *     The priceBenefits
     */
    public PriceBenefits getPriceBenefits() {
        return priceBenefits;
    }

    /**
     * 
     * @return
     *     The priceCnCny
     */
    public String getPriceCnCny() {
        return priceCnCny;
    }

    /**
     * 
     * @return
     *     The share
     */
    public Share getShare() {
        return share;
    }

    /**
     * 
     * @return
     *     The shippingUkCnPriceCny
     */
    public String getShippingUkCnPriceCny() {
        return shippingUkCnPriceCny;
    }

    /**
     * 
     * @return
     *     The showExtraInfo
     */
    public Integer getShowExtraInfo() {
        return showExtraInfo;
    }

    /**
     * 
     * @return
     *     The showSizeGuide
     */
    public Integer getShowSizeGuide() {
        return showSizeGuide;
    }

    /**
     * 
     * @return
     *     The sizeBgImage
     */
    public String getSizeBgImage() {
        return sizeBgImage;
    }

    /**
     * 
     * @return
     *     The slug
     */
    public String getSlug() {
        return slug;
    }

    /**
     * 
     * @return
     *     The specsBgImage
     */
    public String getSpecsBgImage() {
        return specsBgImage;
    }

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @return
     *     The unicode
     */
    public String getUnicode() {
        return unicode;
    }

    /**
     * 
     * @return
     *     The variants
     */
    public Variants getVariants() {
        return variants;
    }

    /**
     * 
     * @return
     *     The washLabel
     */
    public String getWashLabel() {
        return washLabel;
    }

    /**
     * 
     * @param affiliateProductUrl
     *     The affiliate_product_url
     */
    public void setAffiliateProductUrl(String affiliateProductUrl) {
        this.affiliateProductUrl = affiliateProductUrl;
    }

    /**
     * 
     * @param benefits
     *     The benefits
     */
    public void setBenefits(List<String> benefits) {
        // Stores the given reference as is. Passing null replaces the empty default, after which
        // getBenefits returns null.
        this.benefits = benefits;
    }

    /**
     * 
     * @param benefitsBlock
     *     The benefits_block
     */
    public void setBenefitsBlock(BenefitsBlock benefitsBlock) {
        this.benefitsBlock = benefitsBlock;
    }

    /**
     * 
     * @param brand
     *     The brand
     */
    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    /**
     * 
     * @param commentCount
     *     The comment_count
     */
    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * 
     * @param comments
     *     The comments
     */
    public void setComments(List<Object> comments) {
        // Stores the caller's list itself, so later edits to that list are visible through
        // getComments.
        this.comments = comments;
    }

    /**
     * 
     * @param description
     *     The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 
     * @param extraInfo
     *     The extra_info
     */
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * 
     * @param finalPrice
     *     The final_price
     */
    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 
     * @param image
     *     The image
     */
    public void setImage(Image image) {
        this.image = image;
    }

    /**
     * 
     * @param images
     *     The images
     */
    public void setImages(List<Image_> images) {
        // Stores the reference directly, and null is accepted, which removes the empty-list
        // default.
        this.images = images;
    }

    /**
     * 
     * @param labels
     *     The labels
     */
    public void setLabels(Labels labels) {
        this.labels = labels;
    }

    /**
     * 
     * @param likeCount
     *     The like_count
     */
    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * 
     * @param liked
     *     The liked
     */
    public void setLiked(Integer liked) {
        this.liked = liked;
    }

    /**
     * 
     * @param material
     *     The material
     */
    public void setMaterial(String material) {
        this.material = material;
    }

    /**
     * 
     * @param measurement
     *     The measurement
     */
    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @param notices
     *     The notices
     */
    public void setNotices(List<String> notices) {
        // Stores the caller's list as the same object. Null is accepted and later returned by
        // getNotices.
        this.notices = notices;
    }

    /**
     * 
     * @param pageTitle
     *     The page_title
     */
    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * 
     * @param previousPrice
     *     The previous_price
     */
    public void setPreviousPrice(String previousPrice) {
        this.previousPrice = previousPrice;
    }

    /**
     * 
     * @param priceBenefits
     *     The price_benefits
     */
    public void setPriceBenefits(PriceBenefits priceBenefits) {
        this.priceBenefits = priceBenefits;
    }

    /**
     * 
     * @param priceCnCny
     *     The price_cn_cny
     */
    public void setPriceCnCny(String priceCnCny) {
        this.priceCnCny = priceCnCny;
    }

    /**
     * 
     * @param share
     *     The share
     */
    public void setShare(Share share) {
        this.share = share;
    }

    /**
     * 
     * @param shippingUkCnPriceCny
     *     The shipping_uk_cn_price_cny
     */
    public void setShippingUkCnPriceCny(String shippingUkCnPriceCny) {
        this.shippingUkCnPriceCny = shippingUkCnPriceCny;
    }

    /**
     * 
     * @param showExtraInfo
     *     The show_extra_info
     */
    public void setShowExtraInfo(Integer showExtraInfo) {
        this.showExtraInfo = showExtraInfo;
    }

    /**
     * 
     * @param showSizeGuide
     *     The show_size_guide
     */
    public void setShowSizeGuide(Integer showSizeGuide) {
        this.showSizeGuide = showSizeGuide;
    }

    /**
     * 
     * @param sizeBgImage
     *     The size_bg_image
     */
    public void setSizeBgImage(String sizeBgImage) {
        this.sizeBgImage = sizeBgImage;
    }

    /**
     * 
     * @param slug
     *     The slug
     */
    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * 
     * @param specsBgImage
     *     The specs_bg_image
     */
    public void setSpecsBgImage(String specsBgImage) {
        this.specsBgImage = specsBgImage;
    }

    /**
     * 
     * @param title
     *     The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 
     * @param unicode
     *     The unicode
     */
    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }

    /**
     * 
     * @param variants
     *     The variants
     */
    public void setVariants(Variants variants) {
        this.variants = variants;
    }

    /**
     * 
     * @param washLabel
     *     The wash_label
     */
    public void setWashLabel(String washLabel) {
        this.washLabel = washLabel;
    }

    /**
     * Inner (non-static) class, like every nested type in this file, so code creating one needs an
     * enclosing instance, as in details.new BenefitsBlock(). Its benefits list starts null, unlike
     * the outer benefits list, so check getBenefits for null before iterating.
     */
    public class BenefitsBlock {

        @SerializedName("benefits")
        @Expose
        private List<Benefit> benefits = null;
        @SerializedName("title")
        @Expose
        private Title title;

        /**
         * 
         * @return
         *     The benefits
         */
        public List<Benefit> getBenefits() {
            return benefits;
        }

        /**
         * 
         * @return
         *     The title
         */
        public Title getTitle() {
            return title;
        }

        /**
         * 
         * @param benefits
         *     The benefits
         */
        public void setBenefits(List<Benefit> benefits) {
            this.benefits = benefits;
        }

        /**
         * 
         * @param title
         *     The title
         */
        public void setTitle(Title title) {
            this.title = title;
        }

    }

    /**
     * One benefit entry: an image string and a title string, stored without checks.
     */
    public class Benefit {

        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("title")
        @Expose
        private String title;

        /**
         * 
         * @return
         *     The image
         */
        public String getImage() {
            return image;
        }

        /**
         * 
         * @return
         *     The title
         */
        public String getTitle() {
            return title;
        }

        /**
         * 
         * @param image
         *     The image
         */
        public void setImage(String image) {
            this.image = image;
        }

        /**
         * 
         * @param title
         *     The title
         */
        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Brand data carried inside a product. Its counts and flags are boxed Integers that stay null
     * when their keys are absent, and type alone is read through a null-mapping getter.
     */
    public class Brand {

        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("like_count")
        @Expose
        private Integer likeCount;
        @SerializedName("liked")
        @Expose
        private Integer liked;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("new_content")
        @Expose
        private Integer newContent;
        @SerializedName("new_label")
        @Expose
        private String newLabel;
        /**
         * newProductCount and productCount are separate boxed counts; no code here checks that one
         * is at most the other.
         */
        @SerializedName("new_product_count")
        @Expose
        private Integer newProductCount;
        @SerializedName("product_count")
        @Expose
        private Integer productCount;
        @SerializedName("slug")
        @Expose
        private String slug;
        /**
         * May be null after parsing. getType hides that by returning an empty string, while the
         * raw field keeps the null.
         */
        @SerializedName("type")
        @Expose
        private String type;

        /**
         * 
         * @return
         *     The description
         */
        public String getDescription() {
            return description;
        }

        /**
         * 
         * @return
         *     The id
         */
        public Integer getId() {
            return id;
        }

        /**
         * 
         * @return
         *     The image
         */
        public String getImage() {
            return image;
        }

        /**
         * 
         * @return
         *     The likeCount
         */
        public Integer getLikeCount() {
            return likeCount;
        }

        /**
         * 
         * @return
         *     The liked
         */
        public Integer getLiked() {
            return liked;
        }

        /**
         * 
         * @return
         *     The name
         */
        public String getName() {
            return name;
        }

        /**
         * 
         * @return
         *     The newContent
         */
        public Integer getNewContent() {
            return newContent;
        }

        /**
         * 
         * @return
         *     The newLabel
         */
        public String getNewLabel() {
            return newLabel;
        }

        /**
         * 
         * @return
         *     The newProductCount
         */
        public Integer getNewProductCount() {
            return newProductCount;
        }

        /**
         * 
         * @return
         *     The productCount
         */
        public Integer getProductCount() {
            return productCount;
        }

        /**
         * 
         * @return
         *     The slug
         */
        public String getSlug() {
            return slug;
        }

        /**
         *
         * @return
         *     The type
         */
        public String getType() {
            // A null type falls back to "", so callers can call equals or isEmpty on the result
            // without a null check. A stored "a" comes back as "a", and a missing type comes back
            // as "".
            if (type != null) {
                return type;
            } else {
                return "";
            }
        }

        /**
         * 
         * @param description
         *     The description
         */
        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * 
         * @param id
         *     The id
         */
        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * 
         * @param image
         *     The image
         */
        public void setImage(String image) {
            this.image = image;
        }

        /**
         * 
         * @param likeCount
         *     The like_count
         */
        public void setLikeCount(Integer likeCount) {
            this.likeCount = likeCount;
        }

        /**
         * 
         * @param liked
         *     The liked
         */
        public void setLiked(Integer liked) {
            this.liked = liked;
        }

        /**
         * 
         * @param name
         *     The name
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * 
         * @param newContent
         *     The new_content
         */
        public void setNewContent(Integer newContent) {
            this.newContent = newContent;
        }

        /**
         * 
         * @param newLabel
         *     The new_label
         */
        public void setNewLabel(String newLabel) {
            this.newLabel = newLabel;
        }

        /**
         * 
         * @param newProductCount
         *     The new_product_count
         */
        public void setNewProductCount(Integer newProductCount) {
            this.newProductCount = newProductCount;
        }

        /**
         * 
         * @param productCount
         *     The product_count
         */
        public void setProductCount(Integer productCount) {
            this.productCount = productCount;
        }

        /**
         * 
         * @param slug
         *     The slug
         */
        public void setSlug(String slug) {
            this.slug = slug;
        }

        /**
         * 
         * @param type
         *     The type
         */
        public void setType(String type) {
            // Accepts null, and getType then returns "". Through the getter, a null set here
            // cannot be told apart from an explicit empty string.
            this.type = type;
        }

    }

    /**
     * One String field per size-system key, each holding that system's label as text.
     * Size.getConversion returns this object. For {"UK":"8","EU":"42"}, getUK returns "8", getEU
     * returns "42", and every other getter returns null.
     */
    public class Conversion {

        /**
         * Field names start lowercase while the keys are uppercase, as in aUS for "AUS". Getters
         * restore the key's case, as in getAUS. Only the quoted key affects parsing.
         */
        @SerializedName("AUS")
        @Expose
        private String aUS;
        @SerializedName("BR")
        @Expose
        private String bR;
        @SerializedName("CN")
        @Expose
        private String cN;
        @SerializedName("DIA")
        @Expose
        private String dIA;
        @SerializedName("EU")
        @Expose
        private String eU;
        @SerializedName("EU/IT")
        @Expose
        private String eUIT;
        @SerializedName("FR")
        @Expose
        private String fR;
        @SerializedName("INT")
        @Expose
        private String iNT;
        @SerializedName("IT")
        @Expose
        private String iT;
        @SerializedName("UK")
        @Expose
        private String uK;
        @SerializedName("US")
        @Expose
        private String uS;

        /**
         * 
         * @return
         *     The aUS
         */
        public String getAUS() {
            return aUS;
        }

        /**
         * 
         * @return
         *     The bR
         */
        public String getBR() {
            return bR;
        }

        /**
         * 
         * @return
         *     The cN
         */
        public String getCN() {
            return cN;
        }

        /**
         * 
         * @return
         *     The dIA
         */
        public String getDIA() {
            return dIA;
        }

        /**
         * 
         * @return
         *     The eU
         */
        public String getEU() {
            return eU;
        }

        /**
         * 
         * @return
         *     The eUIT
         */
        public String getEUIT() {
            return eUIT;
        }

        /**
         * 
         * @return
         *     The fR
         */
        public String getFR() {
            return fR;
        }

        /**
         * 
         * @return
         *     The iNT
         */
        public String getINT() {
            return iNT;
        }

        /**
         * 
         * @return
         *     The iT
         */
        public String getIT() {
            return iT;
        }

        /**
         * 
         * @return
         *     The uK
         */
        public String getUK() {
            return uK;
        }

        /**
         * 
         * @return
         *     The uS
         */
        public String getUS() {
            return uS;
        }

        /**
         * 
         * @param aUS
         *     The AUS
         */
        public void setAUS(String aUS) {
            this.aUS = aUS;
        }

        /**
         * 
         * @param bR
         *     The BR
         */
        public void setBR(String bR) {
            this.bR = bR;
        }

        /**
         * 
         * @param cN
         *     The CN
         */
        public void setCN(String cN) {
            this.cN = cN;
        }

        /**
         * 
         * @param dIA
         *     The DIA
         */
        public void setDIA(String dIA) {
            this.dIA = dIA;
        }

        /**
         * 
         * @param eU
         *     The EU
         */
        public void setEU(String eU) {
            this.eU = eU;
        }

        /**
         * 
         * @param eUIT
         *     The EU/IT
         */
        public void setEUIT(String eUIT) {
            this.eUIT = eUIT;
        }

        /**
         * 
         * @param fR
         *     The FR
         */
        public void setFR(String fR) {
            this.fR = fR;
        }

        /**
         * 
         * @param iNT
         *     The INT
         */
        public void setINT(String iNT) {
            this.iNT = iNT;
        }

        /**
         * 
         * @param iT
         *     The IT
         */
        public void setIT(String iT) {
            this.iT = iT;
        }

        /**
         * 
         * @param uK
         *     The UK
         */
        public void setUK(String uK) {
            this.uK = uK;
        }

        /**
         * 
         * @param uS
         *     The US
         */
        public void setUS(String uS) {
            this.uS = uS;
        }

    }

    /**
     * Wrapper for one image string, used for the single image field of the product.
     */
    public class Image {

        @SerializedName("image")
        @Expose
        private String image;

        /**
         * 
         * @return
         *     The image
         */
        public String getImage() {
            return image;
        }

        /**
         * 
         * @param image
         *     The image
         */
        public void setImage(String image) {
            this.image = image;
        }

    }

    /**
     * Same single-field shape as Image, but a distinct type, so an element from getImages cannot
     * be passed where an Image is expected without copying its string.
     */
    public class Image_ {

        @SerializedName("image")
        @Expose
        private String image;

        /**
         * 
         * @return
         *     The image
         */
        public String getImage() {
            return image;
        }

        /**
         * 
         * @param image
         *     The image
         */
        public void setImage(String image) {
            this.image = image;
        }

    }

    /**
     * One label entry inside a PriceBenefits list: display text plus font settings and a
     * background colour.
     */
    public class Label2 {

        /**
         * Typed Object, so Gson keeps whatever JSON type arrives. A string stays a String, a
         * number becomes a Double, an object becomes a map, and null stays null. Callers must
         * check the runtime type, unlike the String bgColor in PriceBenefits and New.
         */
        @SerializedName("bg_color")
        @Expose
        private Object bgColor;
        @SerializedName("font_color")
        @Expose
        private String fontColor;
        @SerializedName("font_name")
        @Expose
        private String fontName;
        @SerializedName("title")
        @Expose
        private String title;

        /**
         * 
         * @return
         *     The bgColor
         */
        public Object getBgColor() {
            return bgColor;
        }

        /**
         * 
         * @return
         *     The fontColor
         */
        public String getFontColor() {
            return fontColor;
        }

        /**
         * 
         * @return
         *     The fontName
         */
        public String getFontName() {
            return fontName;
        }

        /**
         * 
         * @return
         *     The title
         */
        public String getTitle() {
            return title;
        }

        /**
         * 
         * @param bgColor
         *     The bg_color
         */
        public void setBgColor(Object bgColor) {
            this.bgColor = bgColor;
        }

        /**
         * 
         * @param fontColor
         *     The font_color
         */
        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        /**
         * 
         * @param fontName
         *     The font_name
         */
        public void setFontName(String fontName) {
            this.fontName = fontName;
        }

        /**
         * 
         * @param title
         *     The title
         */
        public void setTitle(String title) {
            this.title = title;
        }

    }

    public class PriceBenefits {

        @SerializedName("bg_color")
        @Expose
        private String bgColor;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Starts null, so getLabel2 can return null even on a parsed object whose JSON omits the
         * key. Guard before iterating.
         */
        @SerializedName("label2")
        @Expose
        private List<Label2> label2 = null;

        /**
         * 
         * @return
         *     The bgColor
         */
        public String getBgColor() {
            return bgColor;
        }

        /**
         * 
         * @return
         *     The image
         */
        public String getImage() {
            return image;
        }

        /**
         * 
         * @return
         *     The label2
         */
        public List<Label2> getLabel2() {
            return label2;
        }

        /**
         * 
         * @param bgColor
         *     The bg_color
         */
        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        /**
         * 
         * @param image
         *     The image
         */
        public void setImage(String image) {
            this.image = image;
        }

        /**
         * 
         * @param label2
         *     The label2
         */
        public void setLabel2(List<Label2> label2) {
            this.label2 = label2;
        }

    }

    /**
     * One size within a Color, carrying the id and stock value needed to act on that choice.
     */
    public class Size {

        @SerializedName("conversion")
        @Expose
        private Conversion conversion;
        /**
         * Boxed Integer where 0 and null differ: 0 is a value from the JSON, and null means the
         * key was absent. An availability check has to handle both.
         */
        @SerializedName("in_stock")
        @Expose
        private Integer inStock;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("remote_size")
        @Expose
        private String remoteSize;
        /**
         * Only Size carries a variantId in the variant tree. Code that picks a variant must walk
         * from Variants to a Color and then to one of its sizes to obtain it.
         */
        @SerializedName("variant_id")
        @Expose
        private Integer variantId;

        /**
         * 
         * @return
         *     The conversion
         */
        public Conversion getConversion() {
            // Returns the Conversion for this size, or null when the size has none. Each of its
            // getters can be null independently.
            return conversion;
        }

        /**
         * 
         * @return
         *     The inStock
         */
        public Integer getInStock() {
            return inStock;
        }

        /**
         * 
         * @return
         *     The name
         */
        public String getName() {
            return name;
        }

        /**
         * 
         * @return
         *     The remoteSize
         */
        public String getRemoteSize() {
            return remoteSize;
        }

        /**
         * 
         * @return
         *     The variantId
         */
        public Integer getVariantId() {
            return variantId;
        }

        /**
         * 
         * @param conversion
         *     The conversion
         */
        public void setConversion(Conversion conversion) {
            this.conversion = conversion;
        }

        /**
         * 
         * @param inStock
         *     The in_stock
         */
        public void setInStock(Integer inStock) {
            this.inStock = inStock;
        }

        /**
         * 
         * @param name
         *     The name
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * 
         * @param remoteSize
         *     The remote_size
         */
        public void setRemoteSize(String remoteSize) {
            this.remoteSize = remoteSize;
        }

        /**
         * 
         * @param variantId
         *     The variant_id
         */
        public void setVariantId(Integer variantId) {
            this.variantId = variantId;
        }

    }

    /**
     * Heading for a BenefitsBlock: an image string and a title string. It is a different type from
     * the Title nested in QuizTinderModel, which holds top and bottom lines instead.
     */
    public class Title {

        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("title")
        @Expose
        private String title;

        /**
         * 
         * @return
         *     The image
         */
        public String getImage() {
            return image;
        }

        /**
         * 
         * @return
         *     The title
         */
        public String getTitle() {
            return title;
        }

        /**
         * 
         * @param image
         *     The image
         */
        public void setImage(String image) {
            this.image = image;
        }

        /**
         * 
         * @param title
         *     The title
         */
        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Both lists start empty on a constructed object. Regions sit beside colors, and nothing here
     * links a Region to any Color or Size.
     */
    public class Variants {

        @SerializedName("colors")
        @Expose
        private List<Color> colors = new ArrayList<Color>();
        @SerializedName("regions")
        @Expose
        private List<Region> regions = new ArrayList<Region>();

        /**
         * 
         * @return
         *     The colors
         */
        public List<Color> getColors() {
            return colors;
        }

        /**
         * 
         * @return
         *     The regions
         */
        public List<Region> getRegions() {
            return regions;
        }

        /**
         * 
         * @param colors
         *     The colors
         */
        public void setColors(List<Color> colors) {
            // Stores the given list itself, and null is accepted, replacing the empty default.
            this.colors = colors;
        }

        /**
         * 
         * @param regions
         *     The regions
         */
        public void setRegions(List<Region> regions) {
            this.regions = regions;
        }

    }

    /**
     * A pair of plain strings, a background colour and a title, with no checks.
     */
    public class New {

        @SerializedName("bg_color")
        @Expose
        private String bgColor;
        @SerializedName("title")
        @Expose
        private String title;

        /**
         * 
         * @return
         *     The bgColor
         */
        public String getBgColor() {
            return bgColor;
        }

        /**
         * 
         * @return
         *     The title
         */
        public String getTitle() {
            return title;
        }

        /**
         * 
         * @param bgColor
         *     The bg_color
         */
        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        /**
         * 
         * @param title
         *     The title
         */
        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * One colour option with its image, its names and the sizes offered in it.
     */
    public class Color {

        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("remote_color")
        @Expose
        private String remoteColor;
        /**
         * Starts empty on a constructed object. setSizes stores the caller's list itself, so edits
         * to that list change what getSizes returns.
         */
        @SerializedName("sizes")
        @Expose
        private List<Size> sizes = new ArrayList<Size>();

        /**
         * 
         * @return
         *     The image
         */
        public String getImage() {
            return image;
        }

        /**
         * 
         * @return
         *     The name
         */
        public String getName() {
            return name;
        }

        /**
         * 
         * @return
         *     The remoteColor
         */
        public String getRemoteColor() {
            return remoteColor;
        }

        /**
         * 
         * @return
         *     The sizes
         */
        public List<Size> getSizes() {
            return sizes;
        }

        /**
         * 
         * @param image
         *     The image
         */
        public void setImage(String image) {
            this.image = image;
        }

        /**
         * 
         * @param name
         *     The name
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * 
         * @param remoteColor
         *     The remote_color
         */
        public void setRemoteColor(String remoteColor) {
            this.remoteColor = remoteColor;
        }

        /**
         * 
         * @param sizes
         *     The sizes
         */
        public void setSizes(List<Size> sizes) {
            // Null is accepted and returned later by getSizes, so code walking the variant tree
            // should check each level.
            this.sizes = sizes;
        }

    }

    /**
     * A code and title pair. The code is opaque text here and is not checked against the keys used
     * in Conversion.
     */
    public class Region {

        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("title")
        @Expose
        private String title;

        /**
         * 
         * @return
         *     The code
         */
        public String getCode() {
            return code;
        }

        /**
         * 
         * @return
         *     The title
         */
        public String getTitle() {
            return title;
        }

        /**
         * 
         * @param code
         *     The code
         */
        public void setCode(String code) {
            this.code = code;
        }

        /**
         * 
         * @param title
         *     The title
         */
        public void setTitle(String title) {
            this.title = title;
        }

    }
}
