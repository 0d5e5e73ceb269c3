/*
 * Mirrors a JSON catalogue listing as a tree of Gson-bound classes: the root carries a Filter
 * block and a list of Product entries, and every nested block is an inner class whose fields map
 * snake_case keys through @SerializedName. Filter fans out into nine blocks, most pairing a string
 * key with a data payload whose element type differs per block. The many Datum and Data variants
 * are separate types, even where their fields match, so they cannot be swapped. All classes only
 * store and return values, and any key missing from the JSON leaves its field null, lists
 * included.
 */
package com.evvatix.mihaibao.model.Catalogue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.Labels;

import java.util.List;

public class CatalogueNewProductsOrSale {
    @SerializedName("filter")
    @Expose
    private Filter filter;
    /**
     * Null, not empty, when the response has no products key, because both the initializer and a
     * missing key leave it null; check before iterating.
     */
    @SerializedName("products")
    @Expose
    private List<Product> products = null;

    public Filter getFilter() {
        return filter;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getProducts.
     */
    public void setProducts(List<Product> products) {
        this.products = products;
    }


    /*** Inner Class */

    public class SortPrice {

        /**
         * Each Datum__ entry has an Integer selected plus String text and value; the key and text
         * beside this list belong to the block itself.
         */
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
     * Unlike SortPrice, Sort has no text field, and its entries are Datum_, which has the same
     * three fields as Datum__ but is a distinct type, so a List<Datum_> cannot be assigned to a
     * List<Datum__>.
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

    public class SearchBar {

        /**
         * Declared as List<Object>, so Gson fills it with its generic forms (maps for JSON
         * objects, Double for numbers, String, Boolean or nested lists). Callers must check each
         * element's runtime type before casting.
         */
        @SerializedName("data")
        @Expose
        private List<Object> data = null;
        @SerializedName("key")
        @Expose
        private String key;

        public List<Object> getData() {
            return data;
        }

        public String getKey() {
            return key;
        }

        public void setData(List<Object> data) {
            this.data = data;
        }

        public void setKey(String key) {
            this.key = key;
        }

    }

    public class Sale {

        /**
         * Here data is a single Data__ object, not a list; a JSON array under this key makes Gson
         * fail to parse instead of reading several entries.
         */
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

    public class QuickFilter {

        /**
         * Entries are Datum___, the only datum type in this file with a color field.
         */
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

    /**
     * A non-static inner class, like every nested class here, so Java code that builds one by hand
     * needs an enclosing instance, as in listing.new Product().
     */
    public class Product {

        @SerializedName("brand_image")
        @Expose
        private String brandImage;
        @SerializedName("brand_name")
        @Expose
        private String brandName;
        /**
         * Prices stay Strings exactly as sent, so any formatting in the response is kept. Numeric
         * comparison or sums need parsing first, and previous_price reads null when the key is
         * absent.
         */
        @SerializedName("final_price")
        @Expose
        private String finalPrice;
        /**
         * has_video is a String and liked is an Integer; neither is turned into a boolean here, so
         * tests must match the raw value the response sends.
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
        @SerializedName("labels")
        @Expose
        private Labels labels;
        /**
         * Boxed Integers: int n = getLikeCount() throws NullPointerException when the response
         * omitted like_count.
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
        @SerializedName("previous_price")
        @Expose
        private String previousPrice;
        @SerializedName("previous_price_label")
        @Expose
        private String previousPriceLabel;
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

        public void setUnicode(String unicode) {
            this.unicode = unicode;
        }

    }

    /**
     * PriceFrom and PriceTo each hold only a key string. The Integer from and to values in this
     * file live in Data___, which is reached through PriceSwipe.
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
     * data is one Data___ object holding from, to and an image string.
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
     * Price has no key of its own, and its data nests two more objects. Reading the lower key
     * therefore takes getPrice().getData().getPriceFrom().getKey(), with a null check at each of
     * the four steps.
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
     * OutOfStock, New and Discount share the same three String fields. Colours stay in whatever
     * text form the response uses and are not parsed into colour values here.
     */
    public class OutOfStock {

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

    public class New {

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
     * Each of the nine members is independent and nullable. A response may send any subset of
     * these blocks, and the missing ones read back as null.
     */
    public class Filter {

        @SerializedName("brand")
        @Expose
        private Brand brand;
        @SerializedName("category")
        @Expose
        private Category category;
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

        public Category getCategory() {
            return category;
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

        public void setCategory(Category category) {
            this.category = category;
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
     * Element type of Brand.data. Unlike the other datum types, its value is an Integer, so it
     * cannot be compared with the String values of Datum_ or Datum__ without conversion.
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
     * value is a String here, unlike Datum____, and color is kept as raw text.
     */
    public class Datum___ {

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
     * Same fields as Datum_ and Data__, yet each is its own class with no common supertype but
     * Object. Code that handles all three needs separate overloads or copying.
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
     * Category entries carry only text and value. There is no selected field, so Gson, with
     * default settings, skips a selected key if one appears in this JSON.
     */
    public class Datum {

        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("value")
        @Expose
        private String value;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    /**
     * from and to are boxed Integers stored as given; nothing checks that from is at most to. A
     * JSON number with a fraction, such as 1.5, fails to parse into Integer.
     */
    public class Data___ {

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
     * The single object under Sale.data; its fields match Datum__ but it is a separate type.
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
     * Payload of Price.data. It holds two objects rather than numbers, each carrying only a key.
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
     * data is a list of Datum read alongside the block's own key and text.
     */
    public class Category {

        @SerializedName("data")
        @Expose
        private List<Datum> data = null;
        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("text")
        @Expose
        private String text;

        public List<Datum> getData() {
            return data;
        }

        public String getKey() {
            return key;
        }

        public String getText() {
            return text;
        }

        public void setData(List<Datum> data) {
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
     * data is a list of Datum____, whose Integer value sets it apart from the other blocks' String
     * values.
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
