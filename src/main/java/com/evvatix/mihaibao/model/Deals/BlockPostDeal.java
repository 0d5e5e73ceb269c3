/*
 * Gson model for a post-deal block. The top-level fields map JSON keys such as go_button or
 * no_of_active_viewers to fields through @SerializedName, and the inner classes model the nested
 * objects for buttons, products and styled text. Every field is @Expose-annotated, which matters
 * when the Gson instance is built with excludeFieldsWithoutExposeAnnotation, because only
 * annotated fields are then read or written. Parsing fills the fields directly, and the getters
 * and setters only read and replace them; no method here validates, copies or converts a value.
 */
package com.evvatix.mihaibao.model.Deals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.Labels;

import java.util.List;

public class BlockPostDeal extends DealListItem{


    /**
     * Starts as null and stays null when the JSON has no go_button key, so callers must null-check
     * before iterating instead of expecting an empty list.
     */
    @SerializedName("go_button")
    @Expose
    private List<GoButton> goButton = null;
    /**
     * This is a boxed Integer, so an absent or JSON null id gives null, and unboxing that into an
     * int would throw a NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * image and small_image are separate String fields, and nothing here chooses between them.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("join_button")
    @Expose
    private JoinButton joinButton;
    /**
     * The viewer count is kept as a String, not a number, so any arithmetic on it needs parsing
     * first.
     */
    @SerializedName("no_of_active_viewers")
    @Expose
    private String noOfActiveViewers;
    /**
     * Each element is an inner Product object, and like the other lists this one is null when the
     * key is missing.
     */
    @SerializedName("products")
    @Expose
    private List<Product> products = null;
    @SerializedName("small_image")
    @Expose
    private String smallImage;
    /**
     * Holds a list of StyledTitle entries rather than one string, and each entry carries its own
     * colour, font name and text.
     */
    @SerializedName("styled_title")
    @Expose
    private List<StyledTitle> styledTitle = null;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The URL is kept as a raw String and is neither checked nor parsed here.
     */
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Shaped like styledTitle, but each ViewerTitle also has a fontSize, which is stored as a
     * String.
     */
    @SerializedName("viewer_title")
    @Expose
    private List<ViewerTitle> viewerTitle = null;

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list change
     * this model.
     */
    public List<GoButton> getGoButton() {
        return goButton;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public JoinButton getJoinButton() {
        return joinButton;
    }

    /**
     * Returns the count text as received, so a value like "12" must be parsed before it is
     * compared or added.
     */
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

    public String getUrl() {
        return url;
    }

    public List<ViewerTitle> getViewerTitle() {
        return viewerTitle;
    }

    /**
     * Stores the given reference as it is, and null is accepted, so later getters then return
     * null.
     */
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

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViewerTitle(List<ViewerTitle> viewerTitle) {
        this.viewerTitle = viewerTitle;
    }


    /**
     * Holds a colour pair and title text, and both colours stay raw strings that are not parsed
     * into colour ints here.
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
     * Button styling in which bg_color, font_color and title are Strings but font_name, image and
     * init_color are typed Object.
     */
    public class GoButton {

        @SerializedName("bg_color")
        @Expose
        private String bgColor;
        @SerializedName("font_color")
        @Expose
        private String fontColor;
        /**
         * With an Object field, Gson picks the Java type from the JSON value. A string gives a
         * String, a number such as 12 gives the Double 12.0, an object gives a map and an array
         * gives a list, so callers must check the type before casting.
         */
        @SerializedName("font_name")
        @Expose
        private Object fontName;
        @SerializedName("image")
        @Expose
        private Object image;
        @SerializedName("init_color")
        @Expose
        private Object initColor;
        @SerializedName("title")
        @Expose
        private String title;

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
     * Button styling with a text label. Its font_size is an Integer, so a JSON number like 14
     * becomes 14, while ViewerTitle keeps its size as a String.
     */
    public class JoinButton {

        @SerializedName("background_color")
        @Expose
        private String backgroundColor;
        @SerializedName("color")
        @Expose
        private String color;
        @SerializedName("font_name")
        @Expose
        private String fontName;
        @SerializedName("font_size")
        @Expose
        private Integer fontSize;
        @SerializedName("text")
        @Expose
        private String text;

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
     * One product in the block. The prices, the has_video value and the unicode value are all
     * Strings, while the like state and like count are Integers.
     */
    public class Product {

        @SerializedName("brand_image")
        @Expose
        private String brandImage;
        @SerializedName("brand_name")
        @Expose
        private String brandName;
        /**
         * Prices stay as the text the JSON gives, so no currency handling or rounding happens in
         * this class.
         */
        @SerializedName("final_price")
        @Expose
        private String finalPrice;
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
         * likeCount and liked are both boxed Integers, so either may be null when its key is
         * missing and must be checked before unboxing.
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
        /**
         * A nested object mapped to the Labels model from the Common package, and like the other
         * fields it is null when the key is absent.
         */
        @SerializedName("labels")
        @Expose
        private Labels labels;

        public String getBrandImage() {
            return brandImage;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getFinalPrice() {
            return finalPrice;
        }

        /**
         * Returns has_video as a String, so a check for video has to compare text rather than test
         * a boolean.
         */
        public String getHasVideo() {
            return hasVideo;
        }

        public Integer getId() {
            return id;
        }

        public String getImage() {
            return image;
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

        public Labels getLabels() {
            return labels;
        }

        public void setLabels(Labels labels) {
            this.labels = labels;
        }
    }

    /**
     * A text segment whose bg_color is typed Object, so it may come back as a String, a Double, a
     * map or null, whereas font_color is declared String.
     */
    public class StyledTitle {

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
     * A text segment whose fontSize is held as a String, so a value such as "14" needs parsing
     * before it can be used as a number.
     */
    public class ViewerTitle {

        @SerializedName("bg_color")
        @Expose
        private String bgColor;
        @SerializedName("font_color")
        @Expose
        private String fontColor;
        @SerializedName("font_name")
        @Expose
        private String fontName;
        @SerializedName("font_size")
        @Expose
        private String fontSize;
        @SerializedName("title")
        @Expose
        private String title;

        public String getBgColor() {
            return bgColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getFontName() {
            return fontName;
        }

        public String getFontSize() {
            return fontSize;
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

        public void setFontSize(String fontSize) {
            this.fontSize = fontSize;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
