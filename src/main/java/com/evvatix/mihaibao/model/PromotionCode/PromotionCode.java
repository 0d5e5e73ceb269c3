/*
 * Holds one promotion code as Gson fills it: four lists of styled text pieces, a separator colour,
 * a description and a url. Each styled piece is a font colour and a text, so one line can mix
 * colours by joining the pieces of a list in order. The three take-button and period types reuse
 * Title's fields, so Gson reads the same two keys into every list. All lists start as null and
 * stay null when their key is absent.
 */
package com.evvatix.mihaibao.model.PromotionCode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one code of /2/promotion-code/list. The styled texts have the keys of the styled titles of the deals models.
 */
public class PromotionCode {

    /**
     * Pieces of the code's heading, in display order.
     */
    @SerializedName("title")
    @Expose
    private List<Title> title = null;
    /**
     * Left and right texts of the take button, each a list of coloured pieces like the heading.
     */
    @SerializedName("take_button_title_left")
    @Expose
    private List<TakeButtonTitleLeft> takeButtonTitleLeft = null;
    @SerializedName("take_button_title_right")
    @Expose
    private List<TakeButtonTitleRight> takeButtonTitleRight = null;
    @SerializedName("period")
    @Expose
    private List<Period> period = null;
    /**
     * Colour of the line between the two button halves, kept as the string sent; nothing here
     * parses or checks it.
     */
    @SerializedName("take_button_separator_color")
    @Expose
    private String takeButtonSeparatorColor;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("url")
    @Expose
    private String url;

    public List<Title> getTitle() {
        return title;
    }

    public List<TakeButtonTitleLeft> getTakeButtonTitleLeft() {
        return takeButtonTitleLeft;
    }

    public List<TakeButtonTitleRight> getTakeButtonTitleRight() {
        return takeButtonTitleRight;
    }

    public List<Period> getPeriod() {
        return period;
    }

    public String getTakeButtonSeparatorColor() {
        return takeButtonSeparatorColor;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A styled text; the take-button titles and the period have the same keys.
     */
    public class Title {

        @SerializedName("font_color")
        @Expose
        private String fontColor;
        @SerializedName("title")
        @Expose
        private String title;

        public String getFontColor() {
            return fontColor;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * These three subclasses add no field; Gson collects the font_color and title fields from
     * Title, so each list gets its own element type with the same two keys.
     */
    public class TakeButtonTitleLeft extends Title {
    }

    public class TakeButtonTitleRight extends Title {
    }

    public class Period extends Title {
    }
}
