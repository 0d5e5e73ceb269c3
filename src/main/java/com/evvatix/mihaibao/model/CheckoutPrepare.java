/*
 * Gson fills this tree of plain holders from a JSON document, binding each field to its JSON key
 * through @SerializedName. The root, CheckoutPrepare, carries counters, an order id, a status and
 * a few strings, and points to three nested objects: a Popup, a Data holding an Address, a list of
 * Item rows and a Summary of totals, and a PingxxJson whose Credential wraps an Alipay and a Wx
 * object and whose Refunds wraps a list of entries. Each getter returns its field and each setter
 * assigns it, so the classes share no state and need no order of calls. Every nested type is a
 * non-static inner class, so code that builds one by hand needs an enclosing instance, as in
 * prepare.new Data().
 */
package com.evvatix.mihaibao.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckoutPrepare {

    @SerializedName("alipay_url")
    @Expose
    private String alipayUrl;
    /**
     * Kept as an opaque string; nothing in this class reads or checks it.
     */
    @SerializedName("braintree_client_token")
    @Expose
    private String braintreeClientToken;
    /**
     * Gson reads this through JsonReader.nextInt, which also accepts a quoted number such as "3".
     * Text that isn't an integer, or a value outside the int range, fails the parse.
     */
    @SerializedName("cart_item_count")
    @Expose
    private Integer cartItemCount;
    /**
     * The same key holds an Integer here but a String in Data, because each field is parsed from
     * its own JSON object against its own declared type. An Integer field accepts only integral
     * values, so 6.5 at this level fails the parse, while the same 6.5 inside Data is kept as the
     * text "6.5".
     */
    @SerializedName("currency_rate")
    @Expose
    private Integer currencyRate;
    /**
     * Built from the nested JSON object under "data". It stays null when the key is absent or set
     * to JSON null, so a chain like getData().getItems() needs a null check at each step.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * The elements are typed Object, so Gson's default object adapter decides each one's runtime
     * type: numbers become Double, strings stay String, and objects become maps. For example, [12,
     * 40] reads back as [12.0, 40.0], so comparing an element with Integer.valueOf(12) gives
     * false. The = null initializer matches the default, so a missing key yields null rather than
     * an empty list.
     */
    @SerializedName("favourite_product_id_list")
    @Expose
    private List<Object> favouriteProductIdList = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("new_notification_count")
    @Expose
    private Integer newNotificationCount;
    /**
     * The key order_id also appears in Summary and Item. Each copy is parsed on its own, and no
     * code here checks that the copies agree.
     */
    @SerializedName("order_id")
    @Expose
    private Integer orderId;
    /**
     * This is the entry to the second subtree. Its Credential reaches the Alipay and Wx holders,
     * and its Refunds reaches the entry list; any link along that path can be null.
     */
    @SerializedName("pingxx_json")
    @Expose
    private PingxxJson pingxxJson;
    @SerializedName("popup")
    @Expose
    private Popup popup;
    /**
     * A boxed Integer, so status == 1 unboxes it and throws NullPointerException when the key was
     * missing. Checking for null first, or comparing with Integer.valueOf(1).equals(getStatus()),
     * avoids that.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    public String getAlipayUrl() {
        return alipayUrl;
    }

    public String getBraintreeClientToken() {
        return braintreeClientToken;
    }

    public Integer getCartItemCount() {
        return cartItemCount;
    }

    public Integer getCurrencyRate() {
        return currencyRate;
    }

    public Data getData() {
        return data;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this object's state.
     */
    public List<Object> getFavouriteProductIdList() {
        return favouriteProductIdList;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public Integer getNewNotificationCount() {
        return newNotificationCount;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public PingxxJson getPingxxJson() {
        return pingxxJson;
    }

    public Popup getPopup() {
        return popup;
    }

    public Integer getStatus() {
        return status;
    }

    public void setAlipayUrl(String alipayUrl) {
        this.alipayUrl = alipayUrl;
    }

    public void setBraintreeClientToken(String braintreeClientToken) {
        this.braintreeClientToken = braintreeClientToken;
    }

    public void setCartItemCount(Integer cartItemCount) {
        this.cartItemCount = cartItemCount;
    }

    public void setCurrencyRate(Integer currencyRate) {
        this.currencyRate = currencyRate;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Stores the caller's list by reference. Later changes the caller makes to that list show
     * through getFavouriteProductIdList.
     */
    public void setFavouriteProductIdList(List<Object> favouriteProductIdList) {
        this.favouriteProductIdList = favouriteProductIdList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewNotificationCount(Integer newNotificationCount) {
        this.newNotificationCount = newNotificationCount;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setPingxxJson(PingxxJson pingxxJson) {
        this.pingxxJson = pingxxJson;
    }

    public void setPopup(Popup popup) {
        this.popup = popup;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Carries the same total keys as Data (delivery_cost, grand_total, import_tax and so on),
     * filled from the separate "summary" JSON object. Nothing keeps these values in step with
     * Data's own fields, so the two can differ when the JSON sends different values.
     */
    public class Summary {

        @SerializedName("delivery_cost")
        @Expose
        private String deliveryCost;
        /**
         * Gson's string adapter also takes a JSON number and returns its literal text, so 12.50
         * arrives as "12.50" with the trailing zero kept. Any arithmetic on it has to parse it
         * first, for example with new BigDecimal(getGrandTotal()), which throws on null or
         * non-numeric text.
         */
        @SerializedName("grand_total")
        @Expose
        private String grandTotal;
        @SerializedName("import_tax")
        @Expose
        private String importTax;
        /**
         * The only Integer in Summary; a fractional or non-numeric value under this key fails the
         * parse, unlike the String totals beside it.
         */
        @SerializedName("order_id")
        @Expose
        private Integer orderId;
        @SerializedName("sales_tax")
        @Expose
        private String salesTax;
        @SerializedName("total")
        @Expose
        private String total;
        @SerializedName("total_discount")
        @Expose
        private String totalDiscount;
        @SerializedName("total_tax")
        @Expose
        private String totalTax;
        @SerializedName("total_vat_deduction")
        @Expose
        private String totalVatDeduction;

        public String getDeliveryCost() {
            return deliveryCost;
        }

        public String getGrandTotal() {
            return grandTotal;
        }

        public String getImportTax() {
            return importTax;
        }

        public Integer getOrderId() {
            return orderId;
        }

        public String getSalesTax() {
            return salesTax;
        }

        public String getTotal() {
            return total;
        }

        public String getTotalDiscount() {
            return totalDiscount;
        }

        public String getTotalTax() {
            return totalTax;
        }

        public String getTotalVatDeduction() {
            return totalVatDeduction;
        }

        public void setDeliveryCost(String deliveryCost) {
            this.deliveryCost = deliveryCost;
        }

        public void setGrandTotal(String grandTotal) {
            this.grandTotal = grandTotal;
        }

        public void setImportTax(String importTax) {
            this.importTax = importTax;
        }

        public void setOrderId(Integer orderId) {
            this.orderId = orderId;
        }

        public void setSalesTax(String salesTax) {
            this.salesTax = salesTax;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setTotalDiscount(String totalDiscount) {
            this.totalDiscount = totalDiscount;
        }

        public void setTotalTax(String totalTax) {
            this.totalTax = totalTax;
        }

        public void setTotalVatDeduction(String totalVatDeduction) {
            this.totalVatDeduction = totalVatDeduction;
        }

    }

    /**
     * Holds a list of raw entries together with a flag, a type string and a url. Every element of
     * data goes through Gson's object adapter and comes back as a map, a list, a String, a Double
     * or a Boolean, so reading one needs casts.
     */
    public class Refunds {

        @SerializedName("data")
        @Expose
        private List<Object> data = null;
        /**
         * Has three states. if (getHasMore()) unboxes the value and throws NullPointerException
         * when the key is absent, so Boolean.TRUE.equals(getHasMore()) is the null-tolerant test.
         */
        @SerializedName("has_more")
        @Expose
        private Boolean hasMore;
        @SerializedName("object")
        @Expose
        private String object;
        @SerializedName("url")
        @Expose
        private String url;

        public List<Object> getData() {
            return data;
        }

        public Boolean getHasMore() {
            return hasMore;
        }

        public String getObject() {
            return object;
        }

        public String getUrl() {
            return url;
        }

        public void setData(List<Object> data) {
            this.data = data;
        }

        public void setHasMore(Boolean hasMore) {
            this.hasMore = hasMore;
        }

        public void setObject(String object) {
            this.object = object;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * Unlike most of the tree, its JSON keys are camelCase (appId, nonceStr, timeStamp). Gson
     * matches keys case-sensitively, so a key sent as time_stamp or timestamp leaves the field
     * null.
     */
    public class Wx {

        @SerializedName("appId")
        @Expose
        private String appId;
        @SerializedName("nonceStr")
        @Expose
        private String nonceStr;
        @SerializedName("packageValue")
        @Expose
        private String packageValue;
        @SerializedName("partnerId")
        @Expose
        private String partnerId;
        @SerializedName("prepayId")
        @Expose
        private String prepayId;
        /**
         * Stored as received; nothing in this class computes or verifies it.
         */
        @SerializedName("sign")
        @Expose
        private String sign;
        /**
         * Read as a 32-bit int. A JSON value above 2147483647 fails the whole parse rather than
         * wrapping to a negative number.
         */
        @SerializedName("timeStamp")
        @Expose
        private Integer timeStamp;

        public String getAppId() {
            return appId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getSign() {
            return sign;
        }

        public Integer getTimeStamp() {
            return timeStamp;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimeStamp(Integer timeStamp) {
            this.timeStamp = timeStamp;
        }

    }

    /**
     * Mixes strict and loose fields. The Integer and Boolean fields must match their JSON types.
     * The Object fields (description, failureCode, failureMsg, timePaid, timeSettle,
     * transactionNo) take whatever arrives: null stays null, text becomes String, and a number
     * becomes Double, so 1500 reads back as 1500.0. Code that reads those fields should test with
     * instanceof before casting.
     */
    public class PingxxJson {

        /**
         * The amount fields are Integer, so only integral JSON values parse; 10.5 fails the parse
         * instead of being truncated.
         */
        @SerializedName("amount")
        @Expose
        private Integer amount;
        @SerializedName("amount_refunded")
        @Expose
        private Integer amountRefunded;
        @SerializedName("amount_settle")
        @Expose
        private Integer amountSettle;
        @SerializedName("app")
        @Expose
        private String app;
        @SerializedName("body")
        @Expose
        private String body;
        @SerializedName("channel")
        @Expose
        private String channel;
        @SerializedName("client_ip")
        @Expose
        private String clientIp;
        /**
         * Bound to a 32-bit Integer, like timeExpire below, so a JSON value past the int range
         * fails the parse.
         */
        @SerializedName("created")
        @Expose
        private Integer created;
        @SerializedName("credential")
        @Expose
        private Credential credential;
        @SerializedName("currency")
        @Expose
        private String currency;
        @SerializedName("description")
        @Expose
        private Object description;
        /**
         * A List field needs a JSON array. A JSON object such as {} under this key fails the
         * parse, and the same holds for metadata.
         */
        @SerializedName("extra")
        @Expose
        private List<Object> extra = null;
        @SerializedName("failure_code")
        @Expose
        private Object failureCode;
        @SerializedName("failure_msg")
        @Expose
        private Object failureMsg;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("livemode")
        @Expose
        private Boolean livemode;
        @SerializedName("metadata")
        @Expose
        private List<Object> metadata = null;
        @SerializedName("object")
        @Expose
        private String object;
        @SerializedName("order_no")
        @Expose
        private String orderNo;
        /**
         * Has three states (true, false and null for an absent key), so test it with
         * Boolean.TRUE.equals(getPaid()) rather than unboxing it.
         */
        @SerializedName("paid")
        @Expose
        private Boolean paid;
        @SerializedName("refunded")
        @Expose
        private Boolean refunded;
        /**
         * When present, nests the Refunds holder defined above. Both the key's absence and a JSON
         * null leave it null.
         */
        @SerializedName("refunds")
        @Expose
        private Refunds refunds;
        @SerializedName("subject")
        @Expose
        private String subject;
        @SerializedName("time_expire")
        @Expose
        private Integer timeExpire;
        /**
         * Typed Object, so the same key can carry text, a number or null from one answer to the
         * next. A number comes back as Double, not Integer.
         */
        @SerializedName("time_paid")
        @Expose
        private Object timePaid;
        @SerializedName("time_settle")
        @Expose
        private Object timeSettle;
        @SerializedName("transaction_no")
        @Expose
        private Object transactionNo;

        public Integer getAmount() {
            return amount;
        }

        public Integer getAmountRefunded() {
            return amountRefunded;
        }

        public Integer getAmountSettle() {
            return amountSettle;
        }

        public String getApp() {
            return app;
        }

        public String getBody() {
            return body;
        }

        public String getChannel() {
            return channel;
        }

        public String getClientIp() {
            return clientIp;
        }

        public Integer getCreated() {
            return created;
        }

        public Credential getCredential() {
            return credential;
        }

        public String getCurrency() {
            return currency;
        }

        public Object getDescription() {
            return description;
        }

        public List<Object> getExtra() {
            return extra;
        }

        public Object getFailureCode() {
            return failureCode;
        }

        public Object getFailureMsg() {
            return failureMsg;
        }

        public String getId() {
            return id;
        }

        public Boolean getLivemode() {
            return livemode;
        }

        public List<Object> getMetadata() {
            return metadata;
        }

        public String getObject() {
            return object;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public Boolean getPaid() {
            return paid;
        }

        public Boolean getRefunded() {
            return refunded;
        }

        public Refunds getRefunds() {
            return refunds;
        }

        public String getSubject() {
            return subject;
        }

        public Integer getTimeExpire() {
            return timeExpire;
        }

        public Object getTimePaid() {
            return timePaid;
        }

        public Object getTimeSettle() {
            return timeSettle;
        }

        public Object getTransactionNo() {
            return transactionNo;
        }

        public void setAmount(Integer amount) {
            this.amount = amount;
        }

        public void setAmountRefunded(Integer amountRefunded) {
            this.amountRefunded = amountRefunded;
        }

        public void setAmountSettle(Integer amountSettle) {
            this.amountSettle = amountSettle;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setClientIp(String clientIp) {
            this.clientIp = clientIp;
        }

        public void setCreated(Integer created) {
            this.created = created;
        }

        public void setCredential(Credential credential) {
            this.credential = credential;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public void setExtra(List<Object> extra) {
            this.extra = extra;
        }

        public void setFailureCode(Object failureCode) {
            this.failureCode = failureCode;
        }

        public void setFailureMsg(Object failureMsg) {
            this.failureMsg = failureMsg;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLivemode(Boolean livemode) {
            this.livemode = livemode;
        }

        public void setMetadata(List<Object> metadata) {
            this.metadata = metadata;
        }

        public void setObject(String object) {
            this.object = object;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPaid(Boolean paid) {
            this.paid = paid;
        }

        public void setRefunded(Boolean refunded) {
            this.refunded = refunded;
        }

        public void setRefunds(Refunds refunds) {
            this.refunds = refunds;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTimeExpire(Integer timeExpire) {
            this.timeExpire = timeExpire;
        }

        public void setTimePaid(Object timePaid) {
            this.timePaid = timePaid;
        }

        public void setTimeSettle(Object timeSettle) {
            this.timeSettle = timeSettle;
        }

        public void setTransactionNo(Object transactionNo) {
            this.transactionNo = transactionNo;
        }

    }

    /**
     * One row of Data.items. Unlike Data and Summary, whose amounts are strings, the money-like
     * fields here are Integer, except vatDeduction and vatDeductionPercent, which are Double.
     * Nothing in this class relates price, unitPrice and quantity to one another.
     */
    public class Item {

        @SerializedName("available_quantity")
        @Expose
        private Integer availableQuantity;
        @SerializedName("colour")
        @Expose
        private String colour;
        /**
         * A delivery cost typed Integer here, while Data and Summary keep delivery_cost as String.
         * The same JSON 4.5 parses there but fails the parse here.
         */
        @SerializedName("delivery_cost")
        @Expose
        private Integer deliveryCost;
        @SerializedName("duty_free_price")
        @Expose
        private Integer dutyFreePrice;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("import_tax")
        @Expose
        private Integer importTax;
        @SerializedName("order_id")
        @Expose
        private Integer orderId;
        @SerializedName("price")
        @Expose
        private Integer price;
        @SerializedName("product_brand_name")
        @Expose
        private String productBrandName;
        @SerializedName("product_code")
        @Expose
        private String productCode;
        @SerializedName("product_id")
        @Expose
        private Integer productId;
        @SerializedName("product_image")
        @Expose
        private String productImage;
        /**
         * Typed Object, so a string name comes back as String, while a JSON object comes back as a
         * map. Callers must check the type before casting.
         */
        @SerializedName("product_name")
        @Expose
        private Object productName;
        @SerializedName("product_unicode")
        @Expose
        private String productUnicode;
        @SerializedName("product_url")
        @Expose
        private String productUrl;
        @SerializedName("quantity")
        @Expose
        private Integer quantity;
        @SerializedName("remote_color")
        @Expose
        private String remoteColor;
        @SerializedName("sales_tax")
        @Expose
        private Integer salesTax;
        /**
         * An Integer, not a Boolean. A JSON true or false under this key fails the parse, and 0 or
         * 1 has to be tested by value.
         */
        @SerializedName("selected")
        @Expose
        private Integer selected;
        /**
         * Typed Object, as productName is, so its runtime type follows the JSON: text stays String
         * and a number becomes Double.
         */
        @SerializedName("size")
        @Expose
        private Object size;
        @SerializedName("unit_price")
        @Expose
        private Integer unitPrice;
        @SerializedName("unit_price_old")
        @Expose
        private Integer unitPriceOld;
        /**
         * Double, so fractional amounts such as 3.75 survive, whereas the Integer amount fields
         * above reject them.
         */
        @SerializedName("vat_deduction")
        @Expose
        private Double vatDeduction;
        @SerializedName("vat_deduction_percent")
        @Expose
        private Double vatDeductionPercent;

        public Integer getAvailableQuantity() {
            return availableQuantity;
        }

        public String getColour() {
            return colour;
        }

        public Integer getDeliveryCost() {
            return deliveryCost;
        }

        public Integer getDutyFreePrice() {
            return dutyFreePrice;
        }

        public Integer getId() {
            return id;
        }

        public Integer getImportTax() {
            return importTax;
        }

        public Integer getOrderId() {
            return orderId;
        }

        public Integer getPrice() {
            return price;
        }

        public String getProductBrandName() {
            return productBrandName;
        }

        public String getProductCode() {
            return productCode;
        }

        public Integer getProductId() {
            return productId;
        }

        public String getProductImage() {
            return productImage;
        }

        public Object getProductName() {
            return productName;
        }

        public String getProductUnicode() {
            return productUnicode;
        }

        public String getProductUrl() {
            return productUrl;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public String getRemoteColor() {
            return remoteColor;
        }

        public Integer getSalesTax() {
            return salesTax;
        }

        public Integer getSelected() {
            return selected;
        }

        public Object getSize() {
            return size;
        }

        public Integer getUnitPrice() {
            return unitPrice;
        }

        public Integer getUnitPriceOld() {
            return unitPriceOld;
        }

        public Double getVatDeduction() {
            return vatDeduction;
        }

        public Double getVatDeductionPercent() {
            return vatDeductionPercent;
        }

        public void setAvailableQuantity(Integer availableQuantity) {
            this.availableQuantity = availableQuantity;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public void setDeliveryCost(Integer deliveryCost) {
            this.deliveryCost = deliveryCost;
        }

        public void setDutyFreePrice(Integer dutyFreePrice) {
            this.dutyFreePrice = dutyFreePrice;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImportTax(Integer importTax) {
            this.importTax = importTax;
        }

        public void setOrderId(Integer orderId) {
            this.orderId = orderId;
        }

        public void setPrice(Integer price) {
            this.price = price;
        }

        public void setProductBrandName(String productBrandName) {
            this.productBrandName = productBrandName;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public void setProductName(Object productName) {
            this.productName = productName;
        }

        public void setProductUnicode(String productUnicode) {
            this.productUnicode = productUnicode;
        }

        public void setProductUrl(String productUrl) {
            this.productUrl = productUrl;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        public void setRemoteColor(String remoteColor) {
            this.remoteColor = remoteColor;
        }

        public void setSalesTax(Integer salesTax) {
            this.salesTax = salesTax;
        }

        public void setSelected(Integer selected) {
            this.selected = selected;
        }

        public void setSize(Object size) {
            this.size = size;
        }

        public void setUnitPrice(Integer unitPrice) {
            this.unitPrice = unitPrice;
        }

        public void setUnitPriceOld(Integer unitPriceOld) {
            this.unitPriceOld = unitPriceOld;
        }

        public void setVatDeduction(Double vatDeduction) {
            this.vatDeduction = vatDeduction;
        }

        public void setVatDeductionPercent(Double vatDeductionPercent) {
            this.vatDeductionPercent = vatDeductionPercent;
        }

    }

    /**
     * Each field comes straight from the "popup" object. delayAfterShow is a bare Integer whose
     * unit this class doesn't fix, and a missing popup key leaves the whole holder null.
     */
    public class Popup {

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

        public void setType(String type) {
            this.type = type;
        }

    }


    /**
     * Holds one string taken from the credential JSON, reached only through
     * Credential.getAlipay().
     */
    public class Alipay {

        @SerializedName("orderInfo")
        @Expose
        private String orderInfo;

        public String getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }

    }

    /**
     * The ids here (id, country_id, user_id) are Strings, while ids elsewhere in the tree are
     * Integer. Gson's string adapter turns a JSON number 7 into "7", so both forms parse. The
     * Object-typed fields take whatever JSON type arrives.
     */
    public class Address {

        @SerializedName("address1")
        @Expose
        private String address1;
        /**
         * Typed Object, so text comes back as String and a JSON null stays null. Calling
         * toString() on it therefore needs a null check.
         */
        @SerializedName("address2")
        @Expose
        private Object address2;
        @SerializedName("address3")
        @Expose
        private Object address3;
        @SerializedName("billing")
        @Expose
        private Object billing;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("company_code")
        @Expose
        private Object companyCode;
        @SerializedName("company_name")
        @Expose
        private Object companyName;
        @SerializedName("country_code")
        @Expose
        private String countryCode;
        @SerializedName("country_id")
        @Expose
        private String countryId;
        @SerializedName("country_name")
        @Expose
        private String countryName;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("device_code")
        @Expose
        private Object deviceCode;
        @SerializedName("email")
        @Expose
        private Object email;
        @SerializedName("fax")
        @Expose
        private Object fax;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        /**
         * Stored as text; JSON true or 1 becomes "true" or "1", so comparing it needs the exact
         * string the JSON sends.
         */
        @SerializedName("main")
        @Expose
        private String main;
        @SerializedName("mobile")
        @Expose
        private Object mobile;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("note")
        @Expose
        private Object note;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("postcode")
        @Expose
        private Object postcode;
        @SerializedName("shipping")
        @Expose
        private Object shipping;
        @SerializedName("state")
        @Expose
        private Object state;
        @SerializedName("user_id")
        @Expose
        private String userId;

        public String getAddress1() {
            return address1;
        }

        public Object getAddress2() {
            return address2;
        }

        public Object getAddress3() {
            return address3;
        }

        public Object getBilling() {
            return billing;
        }

        public String getCity() {
            return city;
        }

        public Object getCompanyCode() {
            return companyCode;
        }

        public Object getCompanyName() {
            return companyName;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getCountryId() {
            return countryId;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Object getDeviceCode() {
            return deviceCode;
        }

        public Object getEmail() {
            return email;
        }

        public Object getFax() {
            return fax;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getId() {
            return id;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMain() {
            return main;
        }

        public Object getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public Object getNote() {
            return note;
        }

        public String getPhone() {
            return phone;
        }

        public Object getPostcode() {
            return postcode;
        }

        public Object getShipping() {
            return shipping;
        }

        public Object getState() {
            return state;
        }

        public String getUserId() {
            return userId;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public void setAddress2(Object address2) {
            this.address2 = address2;
        }

        public void setAddress3(Object address3) {
            this.address3 = address3;
        }

        public void setBilling(Object billing) {
            this.billing = billing;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCompanyCode(Object companyCode) {
            this.companyCode = companyCode;
        }

        public void setCompanyName(Object companyName) {
            this.companyName = companyName;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setCountryId(String countryId) {
            this.countryId = countryId;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setDeviceCode(Object deviceCode) {
            this.deviceCode = deviceCode;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public void setFax(Object fax) {
            this.fax = fax;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setMain(String main) {
            this.main = main;
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNote(Object note) {
            this.note = note;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPostcode(Object postcode) {
            this.postcode = postcode;
        }

        public void setShipping(Object shipping) {
            this.shipping = shipping;
        }

        public void setState(Object state) {
            this.state = state;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

    }

    /**
     * Wraps two optional holders. Which one is filled depends only on the JSON, and either or both
     * can be null, so each getter's result needs a check before use.
     */
    public class Credential {

        @SerializedName("alipay")
        @Expose
        private Alipay alipay;
        @SerializedName("object")
        @Expose
        private String object;
        @SerializedName("wx")
        @Expose
        private Wx wx;

        public Alipay getAlipay() {
            return alipay;
        }

        public String getObject() {
            return object;
        }

        public Wx getWx() {
            return wx;
        }

        public void setAlipay(Alipay alipay) {
            this.alipay = alipay;
        }

        public void setObject(String object) {
            this.object = object;
        }

        public void setWx(Wx wx) {
            this.wx = wx;
        }

    }

    /**
     * The order holder under the root "data" key. Its totals are Strings that keep the JSON text
     * as-is, it has its own nested Summary, and its Item list is built element by element. It also
     * repeats currency_rate as a String, while the root holds it as an Integer.
     */
    public class Data {

        @SerializedName("address")
        @Expose
        private Address address;
        @SerializedName("currency_code")
        @Expose
        private String currencyCode;
        @SerializedName("currency_id")
        @Expose
        private String currencyId;
        /**
         * A String, so the JSON 6.5 becomes "6.5" and a quoted value is kept verbatim. Parse it
         * before using it in any calculation.
         */
        @SerializedName("currency_rate")
        @Expose
        private String currencyRate;
        @SerializedName("currency_symbol")
        @Expose
        private String currencySymbol;
        @SerializedName("delivery_cost")
        @Expose
        private String deliveryCost;
        @SerializedName("grand_total")
        @Expose
        private String grandTotal;
        /**
         * Kept as an opaque string; nothing in this class computes or compares it.
         */
        @SerializedName("hash")
        @Expose
        private String hash;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("import_tax")
        @Expose
        private String importTax;
        /**
         * Gson reads the generic type List<Item> from the field and builds an Item for each array
         * element. An absent key leaves null, not an empty list, and an empty JSON array gives an
         * empty list.
         */
        @SerializedName("items")
        @Expose
        private List<Item> items = null;
        @SerializedName("reference")
        @Expose
        private String reference;
        @SerializedName("sales_tax")
        @Expose
        private String salesTax;
        /**
         * Filled independently of this holder's own total fields, so getTotal() and
         * getSummary().getTotal() are two separate values.
         */
        @SerializedName("summary")
        @Expose
        private Summary summary;
        @SerializedName("total")
        @Expose
        private String total;
        @SerializedName("total_discount")
        @Expose
        private String totalDiscount;
        @SerializedName("total_tax")
        @Expose
        private String totalTax;
        @SerializedName("total_vat_deduction")
        @Expose
        private String totalVatDeduction;

        public Address getAddress() {
            return address;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getCurrencyId() {
            return currencyId;
        }

        public String getCurrencyRate() {
            return currencyRate;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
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

        public Integer getId() {
            return id;
        }

        public String getImportTax() {
            return importTax;
        }

        /**
         * Returns the stored list itself, so sorting or removing rows through it changes what
         * later callers see.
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

        public Summary getSummary() {
            return summary;
        }

        public String getTotal() {
            return total;
        }

        public String getTotalDiscount() {
            return totalDiscount;
        }

        public String getTotalTax() {
            return totalTax;
        }

        public String getTotalVatDeduction() {
            return totalVatDeduction;
        }

        public void setAddress(Address address) {
            this.address = address;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public void setCurrencyRate(String currencyRate) {
            this.currencyRate = currencyRate;
        }

        public void setCurrencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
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

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImportTax(String importTax) {
            this.importTax = importTax;
        }

        /**
         * Keeps the caller's list by reference with no copy and no null check, so passing null
         * resets the field to the same state as an absent key.
         */
        public void setItems(List<Item> items) {
            this.items = items;
        }

        public void setReference(String reference) {
            this.reference = reference;
        }

        public void setSalesTax(String salesTax) {
            this.salesTax = salesTax;
        }

        public void setSummary(Summary summary) {
            this.summary = summary;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setTotalDiscount(String totalDiscount) {
            this.totalDiscount = totalDiscount;
        }

        public void setTotalTax(String totalTax) {
            this.totalTax = totalTax;
        }

        /**
         * As with the other total setters, takes any text. The value is neither parsed nor checked
         * against Summary's matching field.
         */
        public void setTotalVatDeduction(String totalVatDeduction) {
            this.totalVatDeduction = totalVatDeduction;
        }

    }
}
