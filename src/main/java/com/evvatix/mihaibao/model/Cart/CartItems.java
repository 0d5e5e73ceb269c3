/*
 * Models a shopping cart as Gson deserializes it from JSON. The outer object holds cart-wide
 * totals, currency, coin figures, its items and its discounts. Inner classes model each item, its
 * size and colour choices, its stock variants and each discount. Apart from getDiscounts and
 * Item.getNotice, every accessor returns or stores its field as is, so absent keys stay null.
 * getDiscounts is the one method that changes state on read: it installs an empty list when
 * discounts is null and drops every entry with id -1 from the stored list before returning it.
 */
package com.evvatix.mihaibao.model.Cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CartItems{

    /**
     * Cart-wide amounts are boxed Integers, so a missing key leaves null. Gson rejects a
     * fractional JSON number such as 12.5 for these fields with a JsonSyntaxException, so the
     * server must send whole numbers.
     */
    @SerializedName("coin_discount_amount_cny")
    @Expose
    private Integer coinDiscountAmountCny;
    @SerializedName("coin_discount_amount_coins")
    @Expose
    private Integer coinDiscountAmountCoins;
    @SerializedName("coin_purchase_percent")
    @Expose
    private Integer coinPurchasePercent;
    /**
     * currency_code, currency_id and currency_symbol are independent strings; nothing here checks
     * that they agree with each other.
     */
    @SerializedName("currency_code")
    @Expose
    private String currencyCode;
    @SerializedName("currency_id")
    @Expose
    private String currencyId;
    @SerializedName("currency_symbol")
    @Expose
    private String currencySymbol;
    /**
     * The cart's delivery cost is an Integer, while each Item carries its own delivery_cost as a
     * String; the two are not reconciled here.
     */
    @SerializedName("delivery_cost")
    @Expose
    private Integer deliveryCost;
    @SerializedName("grand_total")
    @Expose
    private Integer grandTotal;
    /**
     * The cart id is a String, while Discount.id is an Integer. Gson's string handling also
     * accepts a numeric JSON id and keeps its text.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("promotion_discount")
    @Expose
    private Integer promotionDiscount;
    @SerializedName("selected_count")
    @Expose
    private Integer selectedCount;
    @SerializedName("total")
    @Expose
    private Integer total;
    /**
     * total_coin and total_coin_value, like the coin_discount_amount pair, are separate server
     * figures with no conversion between them here.
     */
    @SerializedName("total_coin")
    @Expose
    private Integer totalCoin;
    @SerializedName("total_coin_value")
    @Expose
    private Integer totalCoinValue;
    /**
     * total_selected, total_selected_old and total_selected_with_promotion_discount are separate
     * server figures; none is derived here from items or discounts. Changing an item's selected
     * value therefore leaves all three unchanged until new JSON is read.
     */
    @SerializedName("total_selected")
    @Expose
    private Integer totalSelected;
    @SerializedName("total_selected_old")
    @Expose
    private Integer totalSelectedOld;
    @SerializedName("total_selected_with_promotion_discount")
    @Expose
    private Integer totalSelectedWithPromotionDiscount;
    @SerializedName("total_tax")
    @Expose
    private Integer totalTax;
    /**
     * An absent promotion code reads as null, not 0, because the field is boxed.
     */
    @SerializedName("user_promotion_code_id")
    @Expose
    private Integer userPromotionCodeId;
    /**
     * Null, not empty, when items is absent. Unlike discounts there is no lazy default, so callers
     * of getItems need a null check.
     */
    @SerializedName("items")
    @Expose
    private List<Item> items = null;
    /**
     * When "discounts" is absent, getDiscounts stores and returns an empty list, since its callers
     * read size() and add to it.
     */
    @SerializedName("discounts")
    @Expose
    private List<Discount> discounts = null;

    public Integer getCoinDiscountAmountCny() {
        return coinDiscountAmountCny;
    }

    public Integer getCoinDiscountAmountCoins() {
        return coinDiscountAmountCoins;
    }

    public Integer getCoinPurchasePercent() {
        return coinPurchasePercent;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public Integer getDeliveryCost() {
        return deliveryCost;
    }

    /**
     * Mutates on read. The null-to-empty replacement is stored in the field, and removals happen
     * on that same list, so a list passed to setDiscounts is itself filtered and anyone holding it
     * sees the change. An id of -1 is dropped on every call, so a Discount with id -1 added by a
     * caller disappears at the next call.
     */
    public List<Discount> getDiscounts() {

        if (discounts == null) {
            discounts = new ArrayList<>();
        }

        // Removing at i shifts later entries left, so i is stepped back to recheck the same index.
        // Example: ids [5, -1, -1, 7]. At i=1 the -1 is removed, giving [5, -1, 7]. i=1 is checked
        // again and removed, giving [5, 7]. i=1 then checks 7, and the loop ends at size 2.
        for (int i = 0;i < discounts.size();i++){

            // getId returns an Integer that is unboxed for this comparison, so a discount whose id
            // is null throws a NullPointerException here. A list that does not support remove,
            // such as one from List.of, throws an UnsupportedOperationException once an id of -1
            // is found.
            if (discounts.get(i).getId()==-1) {
                discounts.remove(i);
                i--;
            }
        }

        return discounts;
    }

    public Integer getGrandTotal() {
        return grandTotal;
    }

    public String getId() {
        return id;
    }

    public List<Item> getItems() {
        return items;
    }

    public Integer getPromotionDiscount() {
        return promotionDiscount;
    }

    public Integer getSelectedCount() {
        return selectedCount;
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getTotalCoin() {
        return totalCoin;
    }

    public Integer getTotalCoinValue() {
        return totalCoinValue;
    }

    public Integer getTotalSelected() {
        return totalSelected;
    }

    public Integer getTotalSelectedOld() {
        return totalSelectedOld;
    }

    public Integer getTotalSelectedWithPromotionDiscount() {
        return totalSelectedWithPromotionDiscount;
    }

    public Integer getTotalTax() {
        return totalTax;
    }

    public Integer getUserPromotionCodeId() {
        return userPromotionCodeId;
    }

    public void setCoinDiscountAmountCny(Integer coinDiscountAmountCny) {
        this.coinDiscountAmountCny = coinDiscountAmountCny;
    }

    public void setCoinDiscountAmountCoins(Integer coinDiscountAmountCoins) {
        this.coinDiscountAmountCoins = coinDiscountAmountCoins;
    }

    public void setCoinPurchasePercent(Integer coinPurchasePercent) {
        this.coinPurchasePercent = coinPurchasePercent;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setDeliveryCost(Integer deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public void setDiscounts(List<Discount> discounts) {
        this.discounts = discounts;
    }

    public void setGrandTotal(Integer grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setPromotionDiscount(Integer promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public void setSelectedCount(Integer selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setTotalCoin(Integer totalCoin) {
        this.totalCoin = totalCoin;
    }

    public void setTotalCoinValue(Integer totalCoinValue) {
        this.totalCoinValue = totalCoinValue;
    }

    public void setTotalSelected(Integer totalSelected) {
        this.totalSelected = totalSelected;
    }

    public void setTotalSelectedOld(Integer totalSelectedOld) {
        this.totalSelectedOld = totalSelectedOld;
    }

    public void setTotalSelectedWithPromotionDiscount(Integer totalSelectedWithPromotionDiscount) {
        this.totalSelectedWithPromotionDiscount = totalSelectedWithPromotionDiscount;
    }

    public void setTotalTax(Integer totalTax) {
        this.totalTax = totalTax;
    }

    public void setUserPromotionCodeId(Integer userPromotionCodeId) {
        this.userPromotionCodeId = userPromotionCodeId;
    }

    /**
     * One stock variant of an item, pairing a Color, a LocalSize and a Size_ with its stock state.
     * Here in_stock is a real Boolean, while Item keeps its own figures as strings.
     */
    public class Variant{
        /**
         * Integer here, whereas Item.available_quantity is a String, so comparing the two needs a
         * conversion.
         */
        @SerializedName("available_quantity")
        @Expose
        private Integer availableQuantity;
        @SerializedName("color")
        @Expose
        private Color color;
        @SerializedName("in_stock")
        @Expose
        private Boolean inStock;
        @SerializedName("local_size")
        @Expose
        private LocalSize localSize;
        /**
         * Uses Size_, which lacks in_stock, rather than Size; a variant's stock is read from
         * inStock on the Variant itself.
         */
        @SerializedName("size")
        @Expose
        private Size_ size;

        public Integer getAvailableQuantity() {
            return availableQuantity;
        }

        public Color getColor() {
            return color;
        }

        public Boolean getInStock() {
            return inStock;
        }

        public LocalSize getLocalSize() {
            return localSize;
        }

        public Size_ getSize() {
            return size;
        }

        public void setAvailableQuantity(Integer availableQuantity) {
            this.availableQuantity = availableQuantity;
        }

        public void setColor(Color color) {
            this.color = color;
        }

        public void setInStock(Boolean inStock) {
            this.inStock = inStock;
        }

        public void setLocalSize(LocalSize localSize) {
            this.localSize = localSize;
        }

        public void setSize(Size_ size) {
            this.size = size;
        }
    }

    /**
     * The size shape used inside Variant: name, value and selected, without the in_stock key that
     * Size carries for Item.sizes.
     */
    public class Size_{
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("selected")
        @Expose
        private Boolean selected;
        @SerializedName("value")
        @Expose
        private String value;

        public String getName() {
            return name;
        }

        public Boolean getSelected() {
            return selected;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * An entry of Item.sizes. It adds in_stock to the name, value and selected keys of Size_, and
     * each Boolean stays null when its key is absent.
     */
    public class Size{
        @SerializedName("in_stock")
        @Expose
        private Boolean inStock;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("selected")
        @Expose
        private Boolean selected;
        @SerializedName("value")
        @Expose
        private String value;

        public Boolean getInStock() {
            return inStock;
        }

        public String getName() {
            return name;
        }

        public Boolean getSelected() {
            return selected;
        }

        public String getValue() {
            return value;
        }

        public void setInStock(Boolean inStock) {
            this.inStock = inStock;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * One cart line. Almost every scalar is a String, including quantity, price and selected, so
     * callers parse them and compare selected as text.
     */
    public class Item {

        @SerializedName("available_quantity")
        @Expose
        private String availableQuantity;
        @SerializedName("brand_slug")
        @Expose
        private String brandSlug;
        /**
         * cart_id is a String, the same type as the outer cart id, but nothing here checks that it
         * equals the enclosing cart's id.
         */
        @SerializedName("cart_id")
        @Expose
        private String cartId;
        @SerializedName("colour")
        @Expose
        private String colour;
        /**
         * Typed as Object, so Gson builds its generic form: a JSON object becomes a LinkedTreeMap,
         * an array an ArrayList, a number a Double and text a String. Callers must check the
         * runtime type before casting; colour_list and size_list work the same way.
         */
        @SerializedName("colour_hex")
        @Expose
        private Object colourHex;
        @SerializedName("colour_list")
        @Expose
        private Object colourList;
        @SerializedName("delivery_cost")
        @Expose
        private String deliveryCost;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("notice")
        @Expose
        private String notice;
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("product_brand_name")
        @Expose
        private String productBrandName;
        @SerializedName("product_code")
        @Expose
        private String productCode;
        @SerializedName("product_id")
        @Expose
        private String productId;
        @SerializedName("product_image")
        @Expose
        private String productImage;
        @SerializedName("product_name")
        @Expose
        private String productName;
        @SerializedName("product_unicode")
        @Expose
        private String productUnicode;
        @SerializedName("product_url")
        @Expose
        private String productUrl;
        @SerializedName("quantity")
        @Expose
        private String quantity;
        @SerializedName("remote_color")
        @Expose
        private String remoteColor;
        /**
         * selected is text here, not a Boolean as in Size.selected and Color.selected; its values
         * come from the server and are not checked here.
         */
        @SerializedName("selected")
        @Expose
        private String selected;
        @SerializedName("size")
        @Expose
        private String size;
        @SerializedName("size_list")
        @Expose
        private Object sizeList;
        @SerializedName("slug")
        @Expose
        private String slug;
        @SerializedName("store_logo")
        @Expose
        private String storeLogo;
        @SerializedName("unicode")
        @Expose
        private String unicode;
        /**
         * unit_price and unit_price_old sit side by side as strings; no getter compares them or
         * derives one from the other.
         */
        @SerializedName("unit_price")
        @Expose
        private String unitPrice;
        @SerializedName("unit_price_old")
        @Expose
        private String unitPriceOld;
        @SerializedName("vat_deduction")
        @Expose
        private String vatDeduction;
        /**
         * The elements are Gson's generic forms (maps, lists, Double, String), not Color objects;
         * typed colour data for a variant is in Variant.color.
         */
        @SerializedName("colors")
        @Expose
        private List<Object> colors = null;
        @SerializedName("sizes")
        @Expose
        private List<Size> sizes = null;
        /**
         * variants, sizes and colors stay null when their keys are absent; no getter substitutes
         * an empty list.
         */
        @SerializedName("variants")
        @Expose
        private List<Variant> variants = null;

        public String getAvailableQuantity() {
            return availableQuantity;
        }

        public String getBrandSlug() {
            return brandSlug;
        }

        public String getCartId() {
            return cartId;
        }

        public List<Object> getColors() {
            return colors;
        }

        public String getColour() {
            return colour;
        }

        public Object getColourHex() {
            return colourHex;
        }

        public Object getColourList() {
            return colourList;
        }

        public String getDeliveryCost() {
            return deliveryCost;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns an empty string instead of null when notice is absent, so callers can use it
         * without a null check; setNotice(null) gives the same result.
         */
        public String getNotice() {
            return notice==null? "":notice;
        }

        public String getPrice() {
            return price;
        }

        public String getProductBrandName() {
            return productBrandName;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductUnicode() {
            return productUnicode;
        }

        public String getProductUrl() {
            return productUrl;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getRemoteColor() {
            return remoteColor;
        }

        public String getSelected() {
            return selected;
        }

        public String getSize() {
            return size;
        }

        public Object getSizeList() {
            return sizeList;
        }

        public List<Size> getSizes() {
            return sizes;
        }

        public String getSlug() {
            return slug;
        }

        public String getStoreLogo() {
            return storeLogo;
        }

        public String getUnicode() {
            return unicode;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public String getUnitPriceOld() {
            return unitPriceOld;
        }

        public List<Variant> getVariants() {
            return variants;
        }

        public String getVatDeduction() {
            return vatDeduction;
        }

        public void setAvailableQuantity(String availableQuantity) {
            this.availableQuantity = availableQuantity;
        }

        public void setBrandSlug(String brandSlug) {
            this.brandSlug = brandSlug;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public void setColors(List<Object> colors) {
            this.colors = colors;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public void setColourHex(Object colourHex) {
            this.colourHex = colourHex;
        }

        public void setColourList(Object colourList) {
            this.colourList = colourList;
        }

        public void setDeliveryCost(String deliveryCost) {
            this.deliveryCost = deliveryCost;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProductBrandName(String productBrandName) {
            this.productBrandName = productBrandName;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductUnicode(String productUnicode) {
            this.productUnicode = productUnicode;
        }

        public void setProductUrl(String productUrl) {
            this.productUrl = productUrl;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setRemoteColor(String remoteColor) {
            this.remoteColor = remoteColor;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setSizeList(Object sizeList) {
            this.sizeList = sizeList;
        }

        public void setSizes(List<Size> sizes) {
            this.sizes = sizes;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public void setStoreLogo(String storeLogo) {
            this.storeLogo = storeLogo;
        }

        public void setUnicode(String unicode) {
            this.unicode = unicode;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public void setUnitPriceOld(String unitPriceOld) {
            this.unitPriceOld = unitPriceOld;
        }

        public void setVariants(List<Variant> variants) {
            this.variants = variants;
        }

        public void setVatDeduction(String vatDeduction) {
            this.vatDeduction = vatDeduction;
        }
    }

    /**
     * A colour option for a variant, with hex, name, value, a thumbnail and a remote_color key
     * that Item also carries as a plain string.
     */
    public class Color{
        @SerializedName("hex")
        @Expose
        private String hex;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("remote_color")
        @Expose
        private String remoteColor;
        /**
         * A missing key leaves selected null, not false, so unboxing it in a condition throws a
         * NullPointerException.
         */
        @SerializedName("selected")
        @Expose
        private Boolean selected;
        @SerializedName("thumb")
        @Expose
        private String thumb;
        @SerializedName("value")
        @Expose
        private String value;

        public String getHex() {
            return hex;
        }

        public String getName() {
            return name;
        }

        public String getRemoteColor() {
            return remoteColor;
        }

        public Boolean getSelected() {
            return selected;
        }

        public String getThumb() {
            return thumb;
        }

        public String getValue() {
            return value;
        }

        public void setHex(String hex) {
            this.hex = hex;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemoteColor(String remoteColor) {
            this.remoteColor = remoteColor;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * A name and value pair with the same shape as Size_ minus selected; it is referenced in this
     * file only by Variant.localSize.
     */
    public class LocalSize{
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("value")
        @Expose
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * One discount on the cart; getDiscounts on the outer class filters these by id and drops any
     * whose id is -1.
     */
    public class Discount {

        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("enabled")
        @Expose
        private Boolean enabled;
        @SerializedName("has_expiration")
        @Expose
        private Boolean hasExpiration;
        /**
         * getDiscounts compares this to -1 after unboxing it, so it must be non-null in every
         * entry of the list.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * order is stored as sent. Nothing here sorts discounts by it, so the list keeps its JSON
         * order unless a caller reorders it.
         */
        @SerializedName("order")
        @Expose
        private Integer order;
        /**
         * prefix, value and postfix arrive as three separate fields, and no method here combines
         * them.
         */
        @SerializedName("postfix")
        @Expose
        private String postfix;
        @SerializedName("prefix")
        @Expose
        private String prefix;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * Integer, so a fractional discount value in the JSON makes Gson fail the whole cart parse
         * with a JsonSyntaxException.
         */
        @SerializedName("value")
        @Expose
        private Integer value;

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        public Boolean getEnabled() {
            return enabled;
        }

        public Boolean getHasExpiration() {
            return hasExpiration;
        }

        public Integer getId() {
            return id;
        }

        public Integer getOrder() {
            return order;
        }

        public String getPostfix() {
            return postfix;
        }

        public String getPrefix() {
            return prefix;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public Integer getValue() {
            return value;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public void setHasExpiration(Boolean hasExpiration) {
            this.hasExpiration = hasExpiration;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setOrder(Integer order) {
            this.order = order;
        }

        public void setPostfix(String postfix) {
            this.postfix = postfix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(Integer value) {
            this.value = value;
        }
    }


}
