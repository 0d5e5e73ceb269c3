/*
 * Maps a JSON payload made of a filter section and a products array onto plain Java objects that
 * Gson fills by reflection. ProductList is the root: Filter groups eight optional sections, each
 * product carries a Labels object, and several small element types hold the options listed inside
 * the filter sections. Every field carries @SerializedName, which binds it to its JSON key, and
 * @Expose, which keeps it included when Gson is built to skip unannotated fields. The classes hold
 * no logic, so each getter returns whatever was parsed or last set, and a key missing from the
 * JSON leaves its field null. All nested types are non-static inner classes, so code that builds
 * one by hand needs an enclosing instance, as in list.new Product().
 */
package com.evvatix.mihaibao.model.ProductList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the payload: one filter object and one product list, read separately and never checked
 * against each other.
 */
public class ProductList {
    @SerializedName("filter")
    @Expose
    private Filter filter;
    /**
     * Starts as null and stays null when the JSON has no "products" key, so callers must check for
     * null before iterating. An empty array in the JSON gives an empty list instead.
     */
    @SerializedName("products")
    @Expose
    private List<Product> products = null;

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this object.
     */
    public List<Product> getProducts() {
        return products;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getProducts().
     */
    public void setProducts(List<Product> products) {
        this.products = products;
    }

    /**
     * Filter section made of a key, a display text and a list of Datum__ options.
     */
    public class SortPrice{
        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("text")
        @Expose
        private String text;
        /**
         * Null until set or parsed, just like the other list fields in this document.
         */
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

    /**
     * Same shape as SortPrice, minus the text field, with its options typed as Datum_. The two
     * element types have identical fields but are separate classes, so a list of one cannot be
     * assigned to the other.
     */
    public class Sort{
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

    /**
     * Pairs a key with a list of Datum entries, each holding only a text and a type string, with
     * no selected flag or value.
     */
    public class SearchBar{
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

    /**
     * Unlike Sort and SortPrice, this section holds one Data__ object rather than a list, so the
     * JSON "data" here must be an object, not an array.
     */
    public class Sale{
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
     * Options are Datum___ entries, the only element type here with a color field next to
     * selected, text and value.
     */
    public class QuickFilter{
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
     * One entry of the products array, with all its display fields kept exactly as the JSON
     * supplies them.
     */
    public class Product{
        @SerializedName("brand_image")
        @Expose
        private String brandImage;
        @SerializedName("brand_name")
        @Expose
        private String brandName;
        /**
         * Both prices are Strings, so the text is kept as received. Arithmetic or comparison needs
         * a parse first, which is not done anywhere here.
         */
        @SerializedName("final_price")
        @Expose
        private String finalPrice;
        @SerializedName("has_video")
        @Expose
        private String hasVideo;
        /**
         * Boxed Integer, so it is null when the key is missing. Unboxing that into an int throws
         * NullPointerException.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Nested object holding the three badge types. Each of them may be null on its own when
         * the JSON leaves it out.
         */
        @SerializedName("labels")
        @Expose
        private Labels labels;
        /**
         * Both counters are boxed, which gives them the same null and unboxing rule as id.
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

        /**
         * Callers have to null-check the Labels object before reading getNew(), getDiscount() or
         * getOutOfStock() from it.
         */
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
     * Holds only a key string. It sits under Data_ as the price_to half of the Price section.
     */
    public class PriceTo{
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
     * Section whose data is a single Data___ object carrying integer bounds and an image.
     */
    public class PriceSwipe{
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
     * Same single-key shape as PriceTo, but a separate type, so the two cannot be swapped in
     * Data_.
     */
    public class PriceFrom{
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
     * Combines a display text with a Data_ object. Data_ in turn holds the PriceFrom and PriceTo
     * keys rather than numeric bounds.
     */
    public class Price{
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
     * Same three strings as New and Discount. Because they are distinct classes, a value of one
     * cannot be stored in a Labels field typed as another.
     */
    public class OutOfStock{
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
     * A class may be named New because Java reserves only the lowercase new.
     */
    public class New{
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
     * Groups the optional badges of a product, one object per JSON key: new, discount and
     * out_of_stock.
     */
    public class Labels{
        @SerializedName("new")
        @Expose
        private New _new;
        @SerializedName("discount")
        @Expose
        private Discount discount;
        @SerializedName("out_of_stock")
        @Expose
        private OutOfStock outOfStock;

        public Discount getDiscount() {
            return discount;
        }

        public New getNew() {
            return _new;
        }

        public OutOfStock getOutOfStock() {
            return outOfStock;
        }

        public void setDiscount(Discount discount) {
            this.discount = discount;
        }

        public void setNew(New _new) {
            this._new = _new;
        }

        public void setOutOfStock(OutOfStock outOfStock) {
            this.outOfStock = outOfStock;
        }
    }

    /**
     * Holds the eight filter sections, each bound to its own JSON key. Any of them may be null, so
     * callers must check each section separately.
     */
    public class Filter{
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
     * Badge type with colors and a title, held in Labels under the "discount" key.
     */
    public class Discount{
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
     * Option type used only by Brand. It is the one Datum variant whose value is an Integer, so
     * {"value":3} gives getValue() == 3, while Datum__ would hold the string "3" for
     * {"value":"3"}.
     */
    public class Datum____{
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
     * Option type used by QuickFilter. Its value is a String, and it also carries a color string.
     */
    public class Datum___{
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
     * Option type used by SortPrice. Its fields match Datum_ and Data__ exactly, but the three are
     * distinct types.
     */
    public class Datum__{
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
     * Option type used by Sort, holding a selected Integer, a text and a String value.
     */
    public class Datum_{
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
     * Entry type of SearchBar's list, with only the text and type strings.
     */
    public class Datum{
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
     * Data of PriceSwipe. For {"from":10,"to":500,"image":"x"}, getFrom() returns 10 and getTo()
     * returns 500. Nothing here enforces from <= to, so callers that rely on that order check it
     * themselves.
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
     * Single data object of Sale, with the same selected, text and value fields as the Datum_ and
     * Datum__ options.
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
     * Data of Price. It links to the PriceFrom and PriceTo key holders instead of storing numbers,
     * so reading a bound takes getPriceFrom().getKey(), which needs both levels to be non-null.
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
     * Filter section with a key, a text and a list of Datum____ options, the only list here whose
     * option values are integers.
     */
    public class Brand {
        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("text")
        @Expose
        private String text;
        /**
         * Null when the "data" key is absent, so callers must check for null before iterating, as
         * with the other lists.
         */
        @SerializedName("data")
        @Expose
        private List<Datum____> data = null;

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
