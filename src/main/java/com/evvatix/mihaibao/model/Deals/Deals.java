/*
 * Holds one deal block decoded from JSON by Gson. The outer Deals object carries the block's id,
 * title, subtitle, images, type, link and viewer count, plus lists of styled titles, go buttons,
 * viewer titles, products and a generic data list. Values arrive only through Gson reflection or
 * the plain setters, and no method computes or checks anything, so every getter returns exactly
 * what was parsed or last set. The nested classes describe parts of a block, such as styled text
 * pieces with font and background colours, buttons, products with discount labels, and share
 * details. All of them are non-static inner classes, so Java code outside Deals must create them
 * through an existing instance, as in deals.new Product().
 */
package com.evvatix.mihaibao.model.Deals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Deals<T> {

    /**
     * Kept as text even if it looks like a count. Gson's String adapter also accepts a JSON
     * number, so 25 arrives as "25". A caller that needs arithmetic must parse it and handle text
     * that is not a number.
     */
    @SerializedName("no_of_active_viewers")
    @Expose
    private String noOfActiveViewers;
    /**
     * The list fields start as null, not empty. Gson sets a field only when its key appears, so a
     * response without "viewer_title" leaves this null, and callers must check before iterating.
     */
    @SerializedName("viewer_title")
    @Expose
    private List<ViewerTitle> viewerTitle = null;
    @SerializedName("go_button")
    @Expose
    private List<GoButton> goButton = null;
    /**
     * A single object, unlike go_button, which is a list. A JSON array under "join_button" would
     * fail to parse into this field.
     */
    @SerializedName("join_button")
    @Expose
    private JoinButton joinButton;
    /**
     * Boxed Integer, so it stays null when the key is missing. Unboxing it into an int in that
     * case throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("small_image")
    @Expose
    private String smallImage;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("styled_title")
    @Expose
    private List<StyledTitle> styledTitle = null;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * T is erased at runtime, so Gson learns it only from the Type passed to fromJson, for example
     * new TypeToken<Deals<Datum_>>(){}.getType(). Parsed with plain Deals.class, the elements come
     * back as Gson's generic map objects, and casting them to T fails when they are used.
     */
    @SerializedName("data")
    @Expose
    private List<T> data = null;
    /**
     * Its elements are the inner Product class below, each carrying its own labels object.
     */
    @SerializedName("products")
    @Expose
    private List<Product> products = null;


    /**
     * Returns the stored list itself, not a copy. Adding to or removing from the result changes
     * this object's data.
     */
    public List<T> getData() {
        return data;
    }

    public List<GoButton> getGoButton() {
        return goButton;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Null when the response had no "join_button" key or had it set to JSON null.
     */
    public JoinButton getJoinButton() {
        return joinButton;
    }

    public String getNoOfActiveViewers() {
        return noOfActiveViewers;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public List<StyledTitle> getStyledTitle() {
        return styledTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public List<ViewerTitle> getViewerTitle() {
        return viewerTitle;
    }

    /**
     * Stores the given reference as is. Null is accepted, and later changes made by the caller to
     * that list show through getData.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public void setGoButton(List<GoButton> goButton) {
        this.goButton = goButton;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJoinButton(JoinButton joinButton) {
        this.joinButton = joinButton;
    }

    public void setNoOfActiveViewers(String noOfActiveViewers) {
        this.noOfActiveViewers = noOfActiveViewers;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public void setStyledTitle(List<StyledTitle> styledTitle) {
        this.styledTitle = styledTitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViewerTitle(List<ViewerTitle> viewerTitle) {
        this.viewerTitle = viewerTitle;
    }


    /**
     * One styled piece of the viewer heading. Colours and font name stay as the raw strings from
     * JSON, and turning them into real colours or typefaces is left to the code that draws them.
     */
    public class ViewerTitle {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("font_color")
        @Expose
        private String fontColor;
        @SerializedName("bg_color")
        @Expose
        private String bgColor;
        @SerializedName("font_name")
        @Expose
        private String fontName;

        public String getBgColor() {
            return bgColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getFontName() {
            return fontName;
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

        public void setFontName(String fontName) {
            this.fontName = fontName;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Uses the same four keys and field types as ViewerTitle. The two are still separate Java
     * types, so converting one into the other means copying field by field.
     */
    public class TakeButtonTitleRight {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("font_color")
        @Expose
        private String fontColor;
        @SerializedName("bg_color")
        @Expose
        private String bgColor;
        @SerializedName("font_name")
        @Expose
        private String fontName;

        public String getBgColor() {
            return bgColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getFontName() {
            return fontName;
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

        public void setFontName(String fontName) {
            this.fontName = fontName;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Same shape as TakeButtonTitleRight. Neither class extends the other, so a value of one
     * cannot be assigned to a variable of the other.
     */
    public class TakeButtonTitleLeft {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("font_color")
        @Expose
        private String fontColor;
        @SerializedName("bg_color")
        @Expose
        private String bgColor;
        @SerializedName("font_name")
        @Expose
        private String fontName;

        public String getBgColor() {
            return bgColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getFontName() {
            return fontName;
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

        public void setFontName(String fontName) {
            this.fontName = fontName;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Unlike ViewerTitle, this class types its background colour as Object, so whatever JSON value
     * sits under "bg_color" is kept without conversion.
     */
    public class Title {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("font_color")
        @Expose
        private String fontColor;
        /**
         * Gson fills an Object field by the JSON token it finds: a string gives String, a number
         * gives Double, true or false gives Boolean, an object gives a map, an array gives a list,
         * and null gives null. For example, "#fff" arrives as a String but 0 arrives as the Double
         * 0.0, so check with instanceof before casting.
         */
        @SerializedName("bg_color")
        @Expose
        private Object bgColor;
        @SerializedName("font_name")
        @Expose
        private String fontName;

        public Object getBgColor() {
            return bgColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getFontName() {
            return fontName;
        }

        public String getTitle() {
            return title;
        }

        public void setBgColor(Object bgColor) {
            this.bgColor = bgColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public void setFontName(String fontName) {
            this.fontName = fontName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Button style whose title is untyped and which adds an "enabled" value to the usual font and
     * colour strings.
     */
    public class TakeButton {

        /**
         * Object for the same reason as bg_color in Title. A JSON string gives a String, while a
         * nested object gives a map that the caller must read key by key.
         */
        @SerializedName("title")
        @Expose
        private Object title;
        @SerializedName("font_color")
        @Expose
        private String fontColor;
        @SerializedName("bg_color")
        @Expose
        private String bgColor;
        @SerializedName("font_name")
        @Expose
        private String fontName;
        /**
         * Integer, not Boolean. A JSON true or false under "enabled" makes Gson's Integer adapter
         * throw JsonSyntaxException, which fails the whole parse. A missing key leaves null, so
         * check for null before comparing.
         */
        @SerializedName("enabled")
        @Expose
        private Integer enabled;

        public String getBgColor() {
            return bgColor;
        }

        public Integer getEnabled() {
            return enabled;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getFontName() {
            return fontName;
        }

        public Object getTitle() {
            return title;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setEnabled(Integer enabled) {
            this.enabled = enabled;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public void setFontName(String fontName) {
            this.fontName = fontName;
        }

        public void setTitle(Object title) {
            this.title = title;
        }
    }

    /**
     * Elements of Deals.styledTitle, each one piece of title text with its own font colour, font
     * name and untyped background colour.
     */
    public class StyledTitle {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("font_color")
        @Expose
        private String fontColor;
        /**
         * Untyped like Title.bgColor, so a number arrives as a Double, a string as a String, and
         * JSON null as null.
         */
        @SerializedName("bg_color")
        @Expose
        private Object bgColor;
        @SerializedName("font_name")
        @Expose
        private String fontName;

        public Object getBgColor() {
            return bgColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getFontName() {
            return fontName;
        }

        public String getTitle() {
            return title;
        }

        public void setBgColor(Object bgColor) {
            this.bgColor = bgColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public void setFontName(String fontName) {
            this.fontName = fontName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Text for sharing a block: title, description, image, link, block title, notice and a QR code
     * image value. All seven are Strings kept exactly as received.
     */
    public class Share {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("block_title")
        @Expose
        private String blockTitle;
        @SerializedName("notice")
        @Expose
        private String notice;
        @SerializedName("qr_code_image")
        @Expose
        private String qrCodeImage;

        public String getBlockTitle() {
            return blockTitle;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public String getNotice() {
            return notice;
        }

        public String getQrCodeImage() {
            return qrCodeImage;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setBlockTitle(String blockTitle) {
            this.blockTitle = blockTitle;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setQrCodeImage(String qrCodeImage) {
            this.qrCodeImage = qrCodeImage;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One product entry from Deals.products. Prices and the video flag are text, while id, liked
     * and likeCount are boxed Integers that can be null.
     */
    public class Product {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("unicode")
        @Expose
        private String unicode;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("brand_name")
        @Expose
        private String brandName;
        @SerializedName("brand_image")
        @Expose
        private String brandImage;
        @SerializedName("store_logo")
        @Expose
        private String storeLogo;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Prices stay as Strings, and nothing here parses them. Comparing them as text gives wrong
         * order: "120".compareTo("99") is negative because '1' sorts before '9'. Convert to a
         * number before comparing or doing arithmetic.
         */
        @SerializedName("previous_price")
        @Expose
        private String previousPrice;
        @SerializedName("final_price")
        @Expose
        private String finalPrice;
        @SerializedName("previous_price_label")
        @Expose
        private String previousPriceLabel;
        /**
         * Boxed Integer, so null when absent. The same Boolean-token parse failure described for
         * TakeButton.enabled applies here.
         */
        @SerializedName("liked")
        @Expose
        private Integer liked;
        /**
         * Text rather than a boolean. Callers must compare it with the exact string values the
         * server sends.
         */
        @SerializedName("has_video")
        @Expose
        private String hasVideo;
        /**
         * Typed as Labels_, not Labels, so its discount is a Discount_ object.
         */
        @SerializedName("labels")
        @Expose
        private Labels_ labels;
        /**
         * Null when the key is missing. A JSON decimal such as 3.5 makes Gson's Integer adapter
         * throw during parsing.
         */
        @SerializedName("like_count")
        @Expose
        private Integer likeCount;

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

        public Labels_ getLabels() {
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

        public void setLabels(Labels_ labels) {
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
     * Same keys as Title, including the untyped bg_color, so the same instanceof checks apply
     * before reading that colour.
     */
    public class Period {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("font_color")
        @Expose
        private String fontColor;
        @SerializedName("bg_color")
        @Expose
        private Object bgColor;
        @SerializedName("font_name")
        @Expose
        private String fontName;

        public Object getBgColor() {
            return bgColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getFontName() {
            return fontName;
        }

        public String getTitle() {
            return title;
        }

        public void setBgColor(Object bgColor) {
            this.bgColor = bgColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public void setFontName(String fontName) {
            this.fontName = fontName;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Wraps a single Discount_ under the "discount" key. Product.labels is declared with this
     * type.
     */
    public class Labels_ {

        @SerializedName("discount")
        @Expose
        private Discount_ discount;

        public Discount_ getDiscount() {
            return discount;
        }

        public void setDiscount(Discount_ discount) {
            this.discount = discount;
        }

    }

    /**
     * Same JSON shape as Labels_, but it holds a Discount instead of a Discount_. The Java types
     * do not mix even though the data matches.
     */
    public class Labels {

        @SerializedName("discount")
        @Expose
        private Discount discount;

        public Discount getDiscount() {
            return discount;
        }

        public void setDiscount(Discount discount) {
            this.discount = discount;
        }
    }

    /**
     * Uses different key names from the other style classes: "color" and "background_color"
     * instead of "font_color" and "bg_color". A payload sending the usual names would leave these
     * fields null, because Gson matches keys exactly.
     */
    public class JoinButton {
        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("color")
        @Expose
        private String color;
        @SerializedName("background_color")
        @Expose
        private String backgroundColor;
        /**
         * Must be a whole number in JSON. A value such as 14.5 fails Integer parsing and throws,
         * while a missing key leaves null.
         */
        @SerializedName("font_size")
        @Expose
        private Integer fontSize;
        @SerializedName("font_name")
        @Expose
        private String fontName;

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getColor() {
            return color;
        }

        public String getFontName() {
            return fontName;
        }

        public Integer getFontSize() {
            return fontSize;
        }

        public String getText() {
            return text;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setFontName(String fontName) {
            this.fontName = fontName;
        }

        public void setFontSize(Integer fontSize) {
            this.fontSize = fontSize;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Elements of Deals.goButton. The title and colours are Strings, but font name, image and init
     * colour are untyped Objects.
     */
    public class GoButton {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("bg_color")
        @Expose
        private String bgColor;
        @SerializedName("font_color")
        @Expose
        private String fontColor;
        /**
         * Untyped, so a JSON string comes back as String and JSON null as null. Check instanceof
         * before passing it where a String is expected.
         */
        @SerializedName("font_name")
        @Expose
        private Object fontName;
        @SerializedName("image")
        @Expose
        private Object image;
        /**
         * Untyped like fontName. A numeric colour would arrive as a Double, not an Integer,
         * because Gson reads numbers into Object fields as Double by default.
         */
        @SerializedName("init_color")
        @Expose
        private Object initColor;

        public String getBgColor() {
            return bgColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public Object getFontName() {
            return fontName;
        }

        public Object getImage() {
            return image;
        }

        public Object getInitColor() {
            return initColor;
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

        public void setFontName(Object fontName) {
            this.fontName = fontName;
        }

        public void setImage(Object image) {
            this.image = image;
        }

        public void setInitColor(Object initColor) {
            this.initColor = initColor;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Discount text with its font and background colour strings. It has no font_name key, so any
     * such key in the JSON is skipped.
     */
    public class Discount_ {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("font_color")
        @Expose
        private String fontColor;
        @SerializedName("bg_color")
        @Expose
        private String bgColor;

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
     * Field-for-field the same as Discount_. Labels refers to this one and Labels_ to the other.
     */
    public class Discount {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("font_color")
        @Expose
        private String fontColor;
        @SerializedName("bg_color")
        @Expose
        private String bgColor;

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
     * Carries only a "type" string. Gson skips any other keys in its JSON object, so they are lost
     * when this class is used as T for Deals.data.
     */
    public class Datum_ {

        @SerializedName("type")
        @Expose
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

}
