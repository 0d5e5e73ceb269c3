/*
 * Holds one order as Gson decodes it from JSON, with each field bound to a snake_case key through
 * @SerializedName, plus a list of Item objects for its lines and a loose history list. Money,
 * rates, ids and quantities are all kept as the text received, so any arithmetic must parse them
 * first. Fields typed Object accept whatever JSON value arrives, and keys missing from the JSON
 * leave their fields null. Getters and setters only read and write fields, with no checks or
 * derived values, so an instance is plain mutable state.
 */
package com.evvatix.mihaibao.model.Orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Declares no constructor, so the implicit no-argument one is what Gson or callers use to create
 * an instance before fields are filled.
 */
public class MyOrder {

    @SerializedName("currency_code")
    @Expose
    private String currencyCode;
    @SerializedName("currency_id")
    @Expose
    private String currencyId;
    @SerializedName("currency_name")
    @Expose
    private String currencyName;
    /**
     * Kept as text such as "1.25", so converting an amount needs parsing first, for example new
     * BigDecimal(getCurrencyRate()) times 10 gives 12.50.
     */
    @SerializedName("currency_rate")
    @Expose
    private String currencyRate;
    @SerializedName("currency_symbol")
    @Expose
    private String currencySymbol;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("delivery_cost")
    @Expose
    private String deliveryCost;
    /**
     * Nothing here checks that grandTotal agrees with total, deliveryCost, the taxes or
     * totalDiscount; each value is stored as sent.
     */
    @SerializedName("grand_total")
    @Expose
    private String grandTotal;
    @SerializedName("hash")
    @Expose
    private String hash;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("import_tax")
    @Expose
    private String importTax;
    @SerializedName("notice")
    @Expose
    private String notice;
    /**
     * Boxed Integer, so a missing or null key leaves it null, and unboxing it into an int then
     * throws NullPointerException.
     */
    @SerializedName("open_comment")
    @Expose
    private Integer openComment;
    @SerializedName("reference")
    @Expose
    private String reference;
    @SerializedName("sales_tax")
    @Expose
    private String salesTax;
    @SerializedName("shipping_address1")
    @Expose
    private String shippingAddress1;
    @SerializedName("shipping_city")
    @Expose
    private String shippingCity;
    @SerializedName("shipping_country_name")
    @Expose
    private String shippingCountryName;
    /**
     * Typed Object, so Gson stores a JSON string as String, a number as Double, an object as a
     * map, an array as a list, and null as null; check the runtime type before casting.
     */
    @SerializedName("shipping_email")
    @Expose
    private Object shippingEmail;
    @SerializedName("shipping_name")
    @Expose
    private String shippingName;
    @SerializedName("shipping_note")
    @Expose
    private String shippingNote;
    @SerializedName("shipping_phone")
    @Expose
    private String shippingPhone;
    @SerializedName("shipping_postcode")
    @Expose
    private String shippingPostcode;
    @SerializedName("show_invoice")
    @Expose
    private Integer showInvoice;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * The readable state text and this id are independent fields; changing one through its setter
     * does not update the other.
     */
    @SerializedName("state_id")
    @Expose
    private Object stateId;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Same loose Object typing as stateId, so a numeric id may arrive as a Double such as 3.0
     * rather than an Integer or String.
     */
    @SerializedName("status_id")
    @Expose
    private Object statusId;
    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("total_discount")
    @Expose
    private String totalDiscount;
    /**
     * Unlike the other money fields this one is Object, so it may hold a Double, a String or null
     * depending on the JSON.
     */
    @SerializedName("total_vat_deduction")
    @Expose
    private Object totalVatDeduction;
    @SerializedName("tracking")
    @Expose
    private String tracking;
    /**
     * Stays null when the JSON has no items key, so callers must null-check before iterating.
     */
    @SerializedName("items")
    @Expose
    private List<Item> items = null;
    /**
     * Elements are untyped, so each entry is whatever Gson builds for it, typically a map for a
     * JSON object.
     */
    @SerializedName("history")
    @Expose
    private List<Object> history = null;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getCurrencyRate() {
        return currencyRate;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDate() {
        return date;
    }

    public String getDeliveryCost() {
        return deliveryCost;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public String getHash() {
        return hash;
    }

    /**
     * Returns the stored list itself, so changes made through it are visible in this order.
     */
    public List<Object> getHistory() {
        return history;
    }

    public String getId() {
        return id;
    }

    public String getImportTax() {
        return importTax;
    }

    /**
     * May return null as well as an empty list; both mean no lines were decoded.
     */
    public List<Item> getItems() {
        return items;
    }

    public String getNotice() {
        return notice;
    }

    /**
     * Returns null rather than 0 when the key was absent.
     */
    public Integer getOpenComment() {
        return openComment;
    }

    public String getReference() {
        return reference;
    }

    public String getSalesTax() {
        return salesTax;
    }

    public String getShippingAddress1() {
        return shippingAddress1;
    }

    public String getShippingCity() {
        return shippingCity;
    }

    public String getShippingCountryName() {
        return shippingCountryName;
    }

    /**
     * Returns Object; see the field for the types it can hold.
     */
    public Object getShippingEmail() {
        return shippingEmail;
    }

    public String getShippingName() {
        return shippingName;
    }

    public String getShippingNote() {
        return shippingNote;
    }

    public String getShippingPhone() {
        return shippingPhone;
    }

    public String getShippingPostcode() {
        return shippingPostcode;
    }

    /**
     * Null when absent, so compare with Integer.valueOf(1).equals(...) or null-check before
     * treating it as a flag.
     */
    public Integer getShowInvoice() {
        return showInvoice;
    }

    public String getState() {
        return state;
    }

    public Object getStateId() {
        return stateId;
    }

    public String getStatus() {
        return status;
    }

    public Object getStatusId() {
        return statusId;
    }

    public String getTotal() {
        return total;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public Object getTotalVatDeduction() {
        return totalVatDeduction;
    }

    public String getTracking() {
        return tracking;
    }

    /**
     * Setters store the argument as given, null included, with no parsing or validation.
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setCurrencyRate(String currencyRate) {
        this.currencyRate = currencyRate;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeliveryCost(String deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here.
     */
    public void setHistory(List<Object> history) {
        this.history = history;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImportTax(String importTax) {
        this.importTax = importTax;
    }

    /**
     * Keeps the passed list by reference; clearing it afterwards empties this order's items too.
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setOpenComment(Integer openComment) {
        this.openComment = openComment;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSalesTax(String salesTax) {
        this.salesTax = salesTax;
    }

    public void setShippingAddress1(String shippingAddress1) {
        this.shippingAddress1 = shippingAddress1;
    }

    public void setShippingCity(String shippingCity) {
        this.shippingCity = shippingCity;
    }

    public void setShippingCountryName(String shippingCountryName) {
        this.shippingCountryName = shippingCountryName;
    }

    public void setShippingEmail(Object shippingEmail) {
        this.shippingEmail = shippingEmail;
    }

    public void setShippingName(String shippingName) {
        this.shippingName = shippingName;
    }

    public void setShippingNote(String shippingNote) {
        this.shippingNote = shippingNote;
    }

    public void setShippingPhone(String shippingPhone) {
        this.shippingPhone = shippingPhone;
    }

    public void setShippingPostcode(String shippingPostcode) {
        this.shippingPostcode = shippingPostcode;
    }

    public void setShowInvoice(Integer showInvoice) {
        this.showInvoice = showInvoice;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateId(Object stateId) {
        this.stateId = stateId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusId(Object statusId) {
        this.statusId = statusId;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalDiscount(String totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public void setTotalVatDeduction(Object totalVatDeduction) {
        this.totalVatDeduction = totalVatDeduction;
    }

    public void setTracking(String tracking) {
        this.tracking = tracking;
    }

    /**
     * A non-static inner class, so creating one in Java code needs an enclosing order, as in
     * order.new Item().
     */
    public class Item {

        @SerializedName("color_name")
        @Expose
        private String colorName;
        @SerializedName("delivery_status")
        @Expose
        private String deliveryStatus;
        /**
         * Object-typed like other loose fields, so a URL may arrive as String or as null.
         */
        @SerializedName("delivery_tracking_url")
        @Expose
        private Object deliveryTrackingUrl;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("import_duty")
        @Expose
        private String importDuty;
        @SerializedName("import_tax")
        @Expose
        private String importTax;
        @SerializedName("label_state")
        @Expose
        private String labelState;
        /**
         * Carried as its own string; nothing ties it to the enclosing MyOrder's id.
         */
        @SerializedName("order_id")
        @Expose
        private String orderId;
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
        /**
         * Quantity, price and unitPrice are separate strings; with quantity "2" and unitPrice
         * "9.50" no code here computes or checks price as "19.00".
         */
        @SerializedName("quantity")
        @Expose
        private String quantity;
        @SerializedName("remote_color")
        @Expose
        private String remoteColor;
        @SerializedName("sales_tax")
        @Expose
        private String salesTax;
        @SerializedName("shipping_price")
        @Expose
        private String shippingPrice;
        @SerializedName("size")
        @Expose
        private String size;
        @SerializedName("state")
        @Expose
        private String state;
        /**
         * May be a Double, String or null, so compare after checking the type.
         */
        @SerializedName("state_id")
        @Expose
        private Object stateId;
        /**
         * Unlike MyOrder's String tracking, this one is Object-typed and can be any JSON value.
         */
        @SerializedName("tracking")
        @Expose
        private Object tracking;
        @SerializedName("unit_price")
        @Expose
        private String unitPrice;
        /**
         * Held beside unitPrice with no relation enforced, so it may be empty, null or equal to
         * the current price.
         */
        @SerializedName("unit_price_old")
        @Expose
        private String unitPriceOld;

        public String getColorName() {
            return colorName;
        }

        public String getDeliveryStatus() {
            return deliveryStatus;
        }

        public Object getDeliveryTrackingUrl() {
            return deliveryTrackingUrl;
        }

        public String getId() {
            return id;
        }

        public String getImportDuty() {
            return importDuty;
        }

        public String getImportTax() {
            return importTax;
        }

        public String getLabelState() {
            return labelState;
        }

        public String getOrderId() {
            return orderId;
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

        /**
         * Returns text; parse it with Integer.parseInt, which throws NumberFormatException on null
         * or non-numeric values.
         */
        public String getQuantity() {
            return quantity;
        }

        public String getRemoteColor() {
            return remoteColor;
        }

        public String getSalesTax() {
            return salesTax;
        }

        public String getShippingPrice() {
            return shippingPrice;
        }

        public String getSize() {
            return size;
        }

        public String getState() {
            return state;
        }

        public Object getStateId() {
            return stateId;
        }

        /**
         * Returns Object; a caller expecting text must check for String first.
         */
        public Object getTracking() {
            return tracking;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public String getUnitPriceOld() {
            return unitPriceOld;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        public void setDeliveryStatus(String deliveryStatus) {
            this.deliveryStatus = deliveryStatus;
        }

        public void setDeliveryTrackingUrl(Object deliveryTrackingUrl) {
            this.deliveryTrackingUrl = deliveryTrackingUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImportDuty(String importDuty) {
            this.importDuty = importDuty;
        }

        public void setImportTax(String importTax) {
            this.importTax = importTax;
        }

        public void setLabelState(String labelState) {
            this.labelState = labelState;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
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

        /**
         * Stores the text as given, so "0" or a negative string is accepted.
         */
        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setRemoteColor(String remoteColor) {
            this.remoteColor = remoteColor;
        }

        public void setSalesTax(String salesTax) {
            this.salesTax = salesTax;
        }

        public void setShippingPrice(String shippingPrice) {
            this.shippingPrice = shippingPrice;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStateId(Object stateId) {
            this.stateId = stateId;
        }

        /**
         * Accepts any object, so later Gson serialization writes whatever type is stored.
         */
        public void setTracking(Object tracking) {
            this.tracking = tracking;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        /**
         * Like every setter in Item, this writes the field directly with no validation.
         */
        public void setUnitPriceOld(String unitPriceOld) {
            this.unitPriceOld = unitPriceOld;
        }
    }
}
