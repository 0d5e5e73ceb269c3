/*
 * Holds the parsed form of a search response made of one brand, a filter block and a list of
 * products, with each field bound to its JSON key by Gson's SerializedName annotation. Data flows
 * one way, from JSON into the top object and down through inner classes: Filter branches into
 * price, quick filter, sale, search bar, sort and sort price sections, and most of these pair a
 * key string with either one nested object or a list of option items. Every method only reads or
 * writes its own field, so calls may come in any order and no state is shared beyond the object
 * graph itself. Every nested type except EmptyResults is a non-static inner class.
 */
package com.evvatix.mihaibao.model.Search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.Labels;

import java.util.List;

/**
 * Root of the graph; a missing JSON key leaves the matching field at its default, so each getter
 * here can return null.
 */
public class SearchBarProductResult {

    @SerializedName("brand")
    @Expose
    private Brand brand;
    @SerializedName("filter")
    @Expose
    private Filter filter;
    /**
     * The explicit null equals the default, so an absent "products" key yields null while an empty
     * JSON array yields an empty list; callers must tell these apart before iterating.
     */
    @SerializedName("products")
    @Expose
    private List<Product> products = null;

    public Brand getBrand() {
        return brand;
    }

    public Filter getFilter() {
        return filter;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this object's
     * state too.
     */
    public List<Product> getProducts() {
        return products;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /**
     * Keeps the passed reference rather than a copy, so later edits to the caller's list show up
     * here.
     */
    public void setProducts(List<Product> products) {
        this.products = products;
    }



    /**
     * Being an inner class, code creating a Brand by hand needs an enclosing instance, written as
     * result.new Brand().
     */
    public class Brand {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("letter")
        @Expose
        private String letter;
        /**
         * Boxed Integer, so an absent key gives null and unboxing it into an int would throw
         * NullPointerException.
         */
        @SerializedName("like_count")
        @Expose
        private Integer likeCount;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * newContent arrives as a number while newLabel arrives as text, so the two are read and
         * compared differently.
         */
        @SerializedName("new_content")
        @Expose
        private Integer newContent;
        @SerializedName("new_label")
        @Expose
        private String newLabel;
        @SerializedName("new_product_count")
        @Expose
        private Integer newProductCount;
        @SerializedName("product_count")
        @Expose
        private Integer productCount;
        @SerializedName("slug")
        @Expose
        private String slug;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("url")
        @Expose
        private String url;
        /**
         * Nested object with only an image string, null whenever the brand JSON has no "video"
         * key.
         */
        @SerializedName("video")
        @Expose
        private Video video;

        public Integer getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getLetter() {
            return letter;
        }

        public Integer getLikeCount() {
            return likeCount;
        }

        public String getName() {
            return name;
        }

        public Integer getNewContent() {
            return newContent;
        }

        public String getNewLabel() {
            return newLabel;
        }

        public Integer getNewProductCount() {
            return newProductCount;
        }

        public Integer getProductCount() {
            return productCount;
        }

        public String getSlug() {
            return slug;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public Video getVideo() {
            return video;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public void setLikeCount(Integer likeCount) {
            this.likeCount = likeCount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNewContent(Integer newContent) {
            this.newContent = newContent;
        }

        public void setNewLabel(String newLabel) {
            this.newLabel = newLabel;
        }

        public void setNewProductCount(Integer newProductCount) {
            this.newProductCount = newProductCount;
        }

        public void setProductCount(Integer productCount) {
            this.productCount = productCount;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVideo(Video video) {
            this.video = video;
        }

    }

    /**
     * Video maps a single "image" key and nothing else.
     */
    public class Video {

        @SerializedName("image")
        @Expose
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

    }

    /**
     * Each of the six sections is a separate JSON object, and any one may be absent and therefore
     * null independently of the others.
     */
    public class Filter {

        @SerializedName("price")
        @Expose
        private Price price;
        @SerializedName("quick_filter")
        @Expose
        private QuickFilter quickFilter;
        @SerializedName("sale")
        @Expose
        private Sale sale;
        @SerializedName("search_bar")
        @Expose
        private SearchBar searchBar;
        @SerializedName("sort")
        @Expose
        private Sort sort;
        @SerializedName("sort_price")
        @Expose
        private SortPrice sortPrice;

        public Price getPrice() {
            return price;
        }

        public QuickFilter getQuickFilter() {
            return quickFilter;
        }

        public Sale getSale() {
            return sale;
        }

        public SearchBar getSearchBar() {
            return searchBar;
        }

        public Sort getSort() {
            return sort;
        }

        public SortPrice getSortPrice() {
            return sortPrice;
        }

        public void setPrice(Price price) {
            this.price = price;
        }

        public void setQuickFilter(QuickFilter quickFilter) {
            this.quickFilter = quickFilter;
        }

        public void setSale(Sale sale) {
            this.sale = sale;
        }

        public void setSearchBar(SearchBar searchBar) {
            this.searchBar = searchBar;
        }

        public void setSort(Sort sort) {
            this.sort = sort;
        }

        public void setSortPrice(SortPrice sortPrice) {
            this.sortPrice = sortPrice;
        }

    }

    /**
     * Price carries a display text plus one Data_ object rather than a list of options, unlike
     * QuickFilter, Sort and SortPrice.
     */
    public class Price {

        @SerializedName("data")
        @Expose
        private Data_ data;
        @SerializedName("text")
        @Expose
        private String text;

        public Data_ getData() {
            return data;
        }

        public String getText() {
            return text;
        }

        public void setData(Data_ data) {
            this.data = data;
        }

        public void setText(String text) {
            this.text = text;
        }

    }

    /**
     * Data_ splits the price section into a lower and an upper part, each mapped to its own
     * single-field type.
     */
    public class Data_ {

        @SerializedName("price_from")
        @Expose
        private PriceFrom priceFrom;
        @SerializedName("price_to")
        @Expose
        private PriceTo priceTo;

        public PriceFrom getPriceFrom() {
            return priceFrom;
        }

        public PriceTo getPriceTo() {
            return priceTo;
        }

        public void setPriceFrom(PriceFrom priceFrom) {
            this.priceFrom = priceFrom;
        }

        public void setPriceTo(PriceTo priceTo) {
            this.priceTo = priceTo;
        }

    }

    /**
     * Holds only a key string; this type has no field for a numeric bound, so any value paired
     * with the key must come from elsewhere.
     */
    public class PriceFrom {

        @SerializedName("key")
        @Expose
        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

    }

    /**
     * Same shape as PriceFrom, but a separate class, so an object of one type cannot be stored in
     * a field of the other.
     */
    public class PriceTo {

        @SerializedName("key")
        @Expose
        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

    }

    /**
     * Pairs one key string with a list of option items, the list staying null when "data" is
     * missing.
     */
    public class QuickFilter {

        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("data")
        @Expose
        private List<Datum___> data = null;

        public List<Datum___> getData() {
            return data;
        }

        public String getKey() {
            return key;
        }

        public void setData(List<Datum___> data) {
            this.data = data;
        }

        public void setKey(String key) {
            this.key = key;
        }

    }

    /**
     * Option item for the quick filter; besides text, value and selected it adds a color string,
     * which is what separates it from Datum_ and Datum__.
     */
    public class Datum___ {

        @SerializedName("color")
        @Expose
        private String color;
        /**
         * Boxed, so a missing "selected" key gives null rather than zero; check for null before
         * unboxing.
         */
        @SerializedName("selected")
        @Expose
        private Integer selected;
        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("value")
        @Expose
        private String value;

        public String getColor() {
            return color;
        }

        public Integer getSelected() {
            return selected;
        }

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setSelected(Integer selected) {
            this.selected = selected;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    /**
     * Unlike the sort sections, sale holds a single Data__ object, not a list, so exactly zero or
     * one option is carried.
     */
    public class Sale {

        @SerializedName("data")
        @Expose
        private Data__ data;
        @SerializedName("key")
        @Expose
        private String key;

        public Data__ getData() {
            return data;
        }

        public String getKey() {
            return key;
        }

        public void setData(Data__ data) {
            this.data = data;
        }

        public void setKey(String key) {
            this.key = key;
        }

    }

    /**
     * Data__, Datum_ and Datum__ have identical fields but are distinct classes, so a List of one
     * cannot hold items of another and converting between them means copying field by field.
     */
    public class Data__ {

        @SerializedName("selected")
        @Expose
        private Integer selected;
        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("value")
        @Expose
        private String value;

        public Integer getSelected() {
            return selected;
        }

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public void setSelected(Integer selected) {
            this.selected = selected;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    /**
     * Its list items carry text and type only, with no value or selected field, unlike the other
     * option lists.
     */
    public class SearchBar {

        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("data")
        @Expose
        private List<Datum> data = null;

        public List<Datum> getData() {
            return data;
        }

        public String getKey() {
            return key;
        }

        public void setData(List<Datum> data) {
            this.data = data;
        }

        public void setKey(String key) {
            this.key = key;
        }

    }

    public class Datum {

        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("type")
        @Expose
        private String type;

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    /**
     * Sort options arrive as a list of Datum_, each with its own selected field, so which option
     * is chosen is read per item, not from the Sort object.
     */
    public class Sort {

        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("data")
        @Expose
        private List<Datum_> data = null;

        public List<Datum_> getData() {
            return data;
        }

        public String getKey() {
            return key;
        }

        public void setData(List<Datum_> data) {
            this.data = data;
        }

        public void setKey(String key) {
            this.key = key;
        }

    }

    public class Datum_ {

        @SerializedName("selected")
        @Expose
        private Integer selected;
        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("value")
        @Expose
        private String value;

        public Integer getSelected() {
            return selected;
        }

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public void setSelected(Integer selected) {
            this.selected = selected;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    /**
     * SortPrice adds a text string next to its key, which Sort does not have, and lists its
     * options as Datum__.
     */
    public class SortPrice {

        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("data")
        @Expose
        private List<Datum__> data = null;

        public List<Datum__> getData() {
            return data;
        }

        public String getKey() {
            return key;
        }

        public String getText() {
            return text;
        }

        public void setData(List<Datum__> data) {
            this.data = data;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setText(String text) {
            this.text = text;
        }

    }

    public class Datum__ {

        @SerializedName("selected")
        @Expose
        private Integer selected;
        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("value")
        @Expose
        private String value;

        public Integer getSelected() {
            return selected;
        }

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public void setSelected(Integer selected) {
            this.selected = selected;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    /**
     * One product entry; prices, labels and like counts are kept exactly as received, with no
     * derivation done in this class.
     */
    public class Product {

        @SerializedName("brand_image")
        @Expose
        private String brandImage;
        @SerializedName("brand_name")
        @Expose
        private String brandName;
        /**
         * Prices are held as strings, so any sorting or arithmetic on them needs parsing by the
         * caller first.
         */
        @SerializedName("final_price")
        @Expose
        private String finalPrice;
        /**
         * hasVideo is a string while liked is an Integer, so the two must be tested differently,
         * one with equals and the other with a null-safe numeric check.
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
         * Labels is a shared type from the Common model package, so a change there alters how this
         * product's "labels" key maps too.
         */
        @SerializedName("labels")
        @Expose
        private Labels labels;
        /**
         * likeCount and liked are both boxed Integers and are null when their keys are absent.
         */
        @SerializedName("like_count")
        @Expose
        private Integer likeCount;
        @SerializedName("liked")
        @Expose
        private Integer liked;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * previousPrice and its label are separate strings, each null independently if its key is
         * missing.
         */
        @SerializedName("previous_price")
        @Expose
        private String previousPrice;
        @SerializedName("previous_price_label")
        @Expose
        private String previousPriceLabel;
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

        public String getPreviousPriceLabel() {
            return previousPriceLabel;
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

        public void setPreviousPriceLabel(String previousPriceLabel) {
            this.previousPriceLabel = previousPriceLabel;
        }

        public void setStoreLogo(String storeLogo) {
            this.storeLogo = storeLogo;
        }

        public void setUnicode(String unicode) {
            this.unicode = unicode;
        }

    }


    /**
     * Discount maps colors and a title as plain strings, with no parsing of the color values in
     * this class.
     */
    public class Discount {

        @SerializedName("bg_color")
        @Expose
        private String bgColor;
        @SerializedName("font_color")
        @Expose
        private String fontColor;
        @SerializedName("title")
        @Expose
        private String title;

        public String getBgColor() {
            return bgColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getTitle() {
            return title;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * The only static nested type, so code can create it with new
     * SearchBarProductResult.EmptyResults(words) without an enclosing result; it has no Gson
     * annotations and is built directly rather than parsed.
     */
    public static class EmptyResults {

        /**
         * Set only through the constructor and has no setter, so within this class its value stays
         * fixed after creation.
         */
        private String keywords;

        public EmptyResults(String keywords) {
            this.keywords = keywords;
        }

        public String getKeywords() {
            return keywords;
        }

    }

}
