/*
 * Maps the JSON body of a product-list response onto plain Java objects that Gson fills: a root
 * object holding one "filter" object and a "products" array. Each nested JSON object has its own
 * inner class. Every field carries @SerializedName, which binds a snake_case JSON key to a
 * camelCase field, and @Expose, which only matters when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation. Gson sets the fields by reflection while parsing, and the
 * getters and setters pass values through with no validation, defaults or conversion. Every nested
 * type is a non-static inner class, so code outside Gson must create one through an enclosing
 * instance, as in result.new Product().
 */
package com.evvatix.mihaibao.model.ProductList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.Labels;

import java.util.List;

/**
 * Root of the parsed response. Each field stays null when its key is absent or JSON null, so
 * callers need a check before dereferencing either one.
 */
public class ProductListResult {

    /**
     * Holds the filter sections. A missing "filter" key leaves this null rather than an empty
     * Filter.
     */
    @SerializedName("filter")
    @Expose
    private Filter filter;
    /**
     * The explicit null initializer means a response without "products" reads back as null. An
     * empty JSON array gives an empty list instead, so callers must handle both cases.
     */
    @SerializedName("products")
    @Expose
    private List<Product> products = null;

    public Filter getFilter() {
        return filter;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * what every other holder of this result sees.
     */
    public List<Product> getProducts() {
        return products;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /**
     * Keeps the given reference as is, so later changes to the caller's list show up through
     * getProducts().
     */
    public void setProducts(List<Product> products) {
        this.products = products;
    }

    /**
     * Sale section of the filter: a key plus one Data__ object with a single text, value and
     * selected option, rather than a list of options like the sort sections.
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
     * One entry of the products array. Only fields whose JSON key is present get filled, and the
     * rest stay null.
     */
    public class Product {

        @SerializedName("brand_image")
        @Expose
        private String brandImage;
        @SerializedName("brand_name")
        @Expose
        private String brandName;
        /**
         * Prices are kept as the strings received, so sorting or comparing them needs explicit
         * parsing. Compared as text, "9" sorts after "10".
         */
        @SerializedName("final_price")
        @Expose
        private String finalPrice;
        /**
         * Stored as a String, not a boolean, so whatever token the server sends is kept unchanged
         * and must be compared as text.
         */
        @SerializedName("has_video")
        @Expose
        private String hasVideo;
        /**
         * Boxed Integer, so a missing id reads back as null. A JSON value with a fraction, such as
         * 12.5, or one outside the int range makes Gson reject the whole response.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Nested object parsed with the Labels type from the common model package.
         */
        @SerializedName("labels")
        @Expose
        private Labels labels;
        /**
         * Boxed count. Unboxing it into an int throws NullPointerException when the key was
         * absent.
         */
        @SerializedName("like_count")
        @Expose
        private Integer likeCount;
        /**
         * Integer flag rather than a boolean. An expression such as liked == 1 unboxes it and
         * throws NullPointerException when the server omitted the key.
         */
        @SerializedName("liked")
        @Expose
        private Integer liked;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Kept as a string like finalPrice, and null when absent. Code that shows a price
         * difference must parse both values and handle that null.
         */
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

    /**
     * Sort-by-price section: a key, display text and its own option list. It has the same shape as
     * Sort plus text, but its elements are the separate Datum__ type.
     */
    public class SortPrice {

        @SerializedName("data")
        @Expose
        private List<Datum__> data = null;
        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("text")
        @Expose
        private String text;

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

    /**
     * Search bar section. Its Datum items carry only text and type, with no selected flag or
     * value.
     */
    public class SearchBar {

        @SerializedName("data")
        @Expose
        private List<Datum> data = null;
        @SerializedName("key")
        @Expose
        private String key;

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

    /**
     * Single option object used only by Sale. It has the same three fields as Datum_ and Datum__,
     * but as a distinct class, so editing one of them leaves the others unchanged.
     */
    public class Data__ {

        /**
         * Selection marker kept as an Integer. It is null when the server omits it, so check for
         * null before unboxing.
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
     * Element type of SortPrice.data. Values are strings, unlike the Integer values of the brand
     * options.
     */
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
     * Element type of SearchBar.data. It holds only two strings.
     */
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
     * Element type of Sort.data. It has the same shape as Datum__ but is bound only to Sort.
     */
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
     * Sort section: a key and a list of Datum_ options, with no display text field, unlike
     * SortPrice and Brand.
     */
    public class Sort {

        @SerializedName("data")
        @Expose
        private List<Datum_> data = null;
        @SerializedName("key")
        @Expose
        private String key;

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

    /**
     * Quick-filter section: a key and a list of Datum___ options.
     */
    public class QuickFilter {

        @SerializedName("data")
        @Expose
        private List<Datum___> data = null;
        @SerializedName("key")
        @Expose
        private String key;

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

    public class Datum___ {

        /**
         * Color text is stored exactly as received, with no format check in this model. It is the
         * only field that sets these options apart from the other option types.
         */
        @SerializedName("color")
        @Expose
        private String color;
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
     * Carries only a key name. No bound value is parsed with it in this model.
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
     * Range object of PriceSwipe: from and to as Integers, plus an image string. Nothing here
     * checks their order, so from 500 and to 100 are stored as given.
     */
    public class Data___ {

        /**
         * Because the field is an Integer, a JSON bound with a fraction such as 99.5, or one past
         * the int range, makes Gson fail the whole parse.
         */
        @SerializedName("from")
        @Expose
        private Integer from;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("to")
        @Expose
        private Integer to;

        public Integer getFrom() {
            return from;
        }

        public String getImage() {
            return image;
        }

        public Integer getTo() {
            return to;
        }

        public void setFrom(Integer from) {
            this.from = from;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTo(Integer to) {
            this.to = to;
        }
    }

    /**
     * Price slider section: a key plus a single Data___ range object, not a list.
     */
    public class PriceSwipe {

        @SerializedName("data")
        @Expose
        private Data___ data;
        @SerializedName("key")
        @Expose
        private String key;

        public Data___ getData() {
            return data;
        }

        public String getKey() {
            return key;
        }

        public void setData(Data___ data) {
            this.data = data;
        }

        public void setKey(String key) {
            this.key = key;
        }

    }

    /**
     * Carries only a key name, like PriceTo.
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
     * Pairs the two bound-key objects under the JSON names price_from and price_to. It is used
     * only by Price.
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
     * Price section: display text plus the Data_ holding the from and to keys. It has no key field
     * of its own, unlike the other sections.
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
     * Groups the eight filter sections, each under its own JSON name. Any section absent from the
     * JSON stays null, so each getter's result needs a check before use.
     */
    public class Filter {

        /**
         * Brand options, the only section whose option values are parsed as numbers.
         */
        @SerializedName("brand")
        @Expose
        private Brand brand;
        @SerializedName("price")
        @Expose
        private Price price;
        @SerializedName("price_swipe")
        @Expose
        private PriceSwipe priceSwipe;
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

        public Brand getBrand() {
            return brand;
        }

        public Price getPrice() {
            return price;
        }

        public PriceSwipe getPriceSwipe() {
            return priceSwipe;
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

        public void setBrand(Brand brand) {
            this.brand = brand;
        }

        public void setPrice(Price price) {
            this.price = price;
        }

        public void setPriceSwipe(PriceSwipe priceSwipe) {
            this.priceSwipe = priceSwipe;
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
     * Brand option. Unlike the other option types, its value is an Integer. A numeric string such
     * as "12" still parses, but a non-numeric value makes Gson fail the whole response, and a
     * missing one reads back as null.
     */
    public class Datum____ {

        @SerializedName("selected")
        @Expose
        private Integer selected;
        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("value")
        @Expose
        private Integer value;

        public Integer getSelected() {
            return selected;
        }

        public String getText() {
            return text;
        }

        public Integer getValue() {
            return value;
        }

        public void setSelected(Integer selected) {
            this.selected = selected;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setValue(Integer value) {
            this.value = value;
        }
    }

    /**
     * Brand section: a key, display text and a list of Datum____ options. The list stays null when
     * "data" is missing.
     */
    public class Brand {

        @SerializedName("data")
        @Expose
        private List<Datum____> data = null;
        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("text")
        @Expose
        private String text;

        public List<Datum____> getData() {
            return data;
        }

        public String getKey() {
            return key;
        }

        public String getText() {
            return text;
        }

        public void setData(List<Datum____> data) {
            this.data = data;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

}
