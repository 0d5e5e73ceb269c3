/*
 * Holds one order as Gson reads it from JSON. Each field carries a @SerializedName key, so a
 * snake_case key such as "grand_total" fills the matching camelCase field and is written back
 * under the same key. Order-level amounts, shipping contact details and status sit on the outer
 * object. The "items" array becomes a list of Item, each with its own product, price and delivery
 * data, while Popup is a separate six-field shape for a titled image and link. Every method only
 * reads or assigns one field, so all parsing, checking and arithmetic happen in Gson or in the
 * caller.
 */
package com.evvatix.mihaibao.model.Orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrdersList {

    /**
     * Currency data, including currencyRate, is kept as text, so any conversion of an amount needs
     * the caller to parse both values into numbers first.
     */
    @SerializedName("currency_code")
    @Expose
    private String currencyCode;
    @SerializedName("currency_id")
    @Expose
    private String currencyId;
    @SerializedName("currency_name")
    @Expose
    private String currencyName;
    @SerializedName("currency_rate")
    @Expose
    private String currencyRate;
    @SerializedName("currency_symbol")
    @Expose
    private String currencySymbol;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * deliveryCost, grandTotal, total, totalDiscount and the tax fields are separate Strings.
     * Nothing here checks that they add up, so each reads exactly as the JSON gave it.
     */
    @SerializedName("delivery_cost")
    @Expose
    private String deliveryCost;
    @SerializedName("grand_total")
    @Expose
    private String grandTotal;
    /**
     * Because of the null initializer, an order whose JSON has no "items" key returns null from
     * getItems(), not an empty list, so loops over it must check for null first.
     */
    @SerializedName("items")
    @Expose
    private List<Item> items = null;
    @SerializedName("hash")
    @Expose
    private String hash;

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("import_tax")
    @Expose
    private String importTax;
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
    @SerializedName("shipping_email")
    @Expose
    private String shippingEmail;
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
    /**
     * showInvoice is the only numeric field on the order. As a boxed Integer it is null when the
     * key is missing, so unboxing it directly, as in getShowInvoice() == 1, throws
     * NullPointerException in that case.
     */
    @SerializedName("show_invoice")
    @Expose
    private Integer showInvoice;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * stateId, statusId, totalVatDeduction and tracking are typed Object, so Gson picks the
     * runtime type from the JSON token. A number arrives as Double, text as String, an object as a
     * map, an array as a list, and null as null. Callers must test with instanceof before casting.
     */
    @SerializedName("state_id")
    @Expose
    private Object stateId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("status_id")
    @Expose
    private Object statusId;
    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("total_discount")
    @Expose
    private String totalDiscount;
    @SerializedName("total_vat_deduction")
    @Expose
    private Object totalVatDeduction;
    @SerializedName("tracking")
    @Expose
    private Object tracking;
    /**
     * history elements are Object too, so each entry is whatever Gson builds for that array
     * element, such as a map for a JSON object. Like items, it stays null if the key is absent.
     */
    @SerializedName("history")
    @Expose
    private List<Object> history = null;



    /**
     * Getters return the stored field with no default substituted, so any key missing from the
     * JSON reaches the caller as null.
     */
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
     * The list is returned as stored, not copied, so adding or removing entries through the result
     * changes this order's history.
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
     * The returned list is the one held by this object, so changes made through it show up in
     * every later getItems() call.
     */
    public List<Item> getItems() {
        return items;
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

    public String getShippingEmail() {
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

    public Object getTracking() {
        return tracking;
    }

    /**
     * Setters assign without checks, so null or an empty string is stored as given. With Gson's
     * default settings a null field is left out when the object is serialized again.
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
     * The caller's list is kept by reference, so later changes the caller makes to that list also
     * change this order.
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

    public void setItems(List<Item> items) {
        this.items = items;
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

    public void setShippingEmail(String shippingEmail) {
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

    /**
     * The parameter is called name, but it is written into state, which getState() returns and
     * which maps to the "state" key.
     */
    public void setState(String name) {
        this.state = name;
    }

    public void setStateId(Object stateId) {
        this.stateId = stateId;
    }

    /**
     * The argument is written into status, which getStatus() returns and which maps to "status".
     * statusId is a separate field and is left untouched.
     */
    public void setStatus(String name) {
        this.status = name;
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

    public void setTracking(Object tracking) {
        this.tracking = tracking;
    }

    /**
     * Item is a non-static inner class, so code that creates one needs an enclosing order, written
     * as order.new Item(). Its fields mirror one element of the order's "items" array.
     */
    public class Item {

        /**
         * Several keys here ("id", "import_tax", "sales_tax", "state", "state_id", "tracking")
         * also appear on the order. They bind to Item's own fields, so a per-item value never
         * overwrites the order-level one.
         */
        @SerializedName("color_name")
        @Expose
        private String colorName;
        @SerializedName("delivery_status")
        @Expose
        private String deliveryStatus;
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
        @SerializedName("order_id")
        @Expose
        private String orderId;
        /**
         * price, unitPrice, unitPriceOld and shippingPrice are independent strings. Nothing here
         * derives one from another, so price is not computed as unitPrice times quantity.
         */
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
         * quantity is text, so getting a count needs Integer.parseInt(getQuantity()). That call
         * throws NumberFormatException for null and for a value such as "2.0", while "2" gives 2.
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
         * As on the order, stateId and tracking are Object and hold whatever Gson built for their
         * JSON token, so they need a type check before a cast.
         */
        @SerializedName("state_id")
        @Expose
        private Object stateId;
        @SerializedName("tracking")
        @Expose
        private Object tracking;
        @SerializedName("unit_price")
        @Expose
        private String unitPrice;
        /**
         * unitPriceOld is stored beside unitPrice with no comparison made here. Deciding whether
         * "20.00" against "15.00" counts as a discount is left to the caller after parsing both.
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

        /**
         * deliveryTrackingUrl is Object rather than String. A JSON string arrives as a String at
         * runtime, but a JSON null arrives as null and any other token as another type, so check
         * before using it as a link.
         */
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
         * Returns the raw text from the JSON, with no parsing or default, so an item without
         * "quantity" gives null here.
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

        /**
         * Accepts any Object and stores it unchanged, so whatever is passed is exactly what
         * getDeliveryTrackingUrl() hands back.
         */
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

        public void setTracking(Object tracking) {
            this.tracking = tracking;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public void setUnitPriceOld(String unitPriceOld) {
            this.unitPriceOld = unitPriceOld;
        }

    }

    /**
     * Popup is also a non-static inner class, so creating it in code needs an enclosing OrdersList
     * instance. No field or method of OrdersList refers to it.
     */
    public class Popup {

        /**
         * delayAfterShow and id are boxed Integers, so each is null when its key is missing from
         * the JSON.
         */
        @SerializedName("delay_after_show")
        @Expose
        private Integer delayAfterShow;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("link")
        @Expose
        private String link;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("type")
        @Expose
        private String type;

        /**
         * Returns null rather than zero when "delay_after_show" was absent, so a caller using it
         * in arithmetic must check for null first.
         */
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

        /**
         * Like every setter here, this only assigns, so type, title, image and link stay
         * independent and none is validated against another.
         */
        public void setType(String type) {
            this.type = type;
        }

    }
}
