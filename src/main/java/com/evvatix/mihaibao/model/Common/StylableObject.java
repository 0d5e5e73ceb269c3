/*
 * Describes one styled text fragment read from JSON (title, background and font colours, font
 * name, size and strikethrough) and turns lists of such fragments into a single
 * SpannableStringBuilder. Each fragment's title is appended in list order, its styles span exactly
 * that title's characters, and nothing is inserted between fragments. getStyledNewLabel builds the
 * text for a category child item, applying font colour, size and a fixed aqua-blue background from
 * resources, and returns it. applyStyledText gathers fragments from popup label models, lists or a
 * single object, applies every style field, and writes the result into a TextView only when it is
 * non-empty.
 */
package com.evvatix.mihaibao.model.Common;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.CustomTypefaceSpan;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.catalogue.CategoriesAdapter;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.Popups.PopupExistingPhone;
import com.evvatix.mihaibao.model.Popups.PopupInviteFriend;
import com.evvatix.mihaibao.model.Popups.PopupNewPhone;
import com.evvatix.mihaibao.model.Popups.PopupProductRecommendation;

import java.util.ArrayList;
import java.util.List;

public class StylableObject {
    @SerializedName("bg_color")
    @Expose
    private String bgColor;
    @SerializedName("font_color")
    @Expose
    private String fontColor;
    @SerializedName("font_name")
    @Expose
    private String fontName;
    /**
     * Size in density-independent pixels: both methods pass true as the AbsoluteSizeSpan dip flag.
     */
    @SerializedName("font_size")
    @Expose
    private Integer fontSize;
    /**
     * A boxed Boolean, so an absent key (null) and false both leave the text without
     * strikethrough.
     */
    @SerializedName("strikethrough")
    @Expose
    private Boolean strikeThrough;
    @SerializedName("title")
    @Expose
    private String title;

    private static String getMockStringAsPadding() {
        return " ";
    }

    /**
     * Reads the fragment list only from a CategoriesAdapter.ChildItem; an item's own bg_color,
     * font_name and strikethrough are not applied here.
     */
    public static SpannableStringBuilder getStyledNewLabel(Context context, Object o) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        List<StylableObject> list = null;
        if (o instanceof CategoriesAdapter.ChildItem)
            list = ((CategoriesAdapter.ChildItem) o).getStylableObjects();

        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                // Fragments with no title add nothing and get no spans; each span starts at the
                // current length minus the title length, so the titles "Sale" then "Now" get
                // ranges 0 to 4 and 4 to 7.
                if (list.get(i).getTitle() == null) continue;
                builder.append(list.get(i).getTitle());
                if (list.get(i).getFontColor() != null && list.get(i).getFontColor() != null) {
                    int color = MihaibaoUiHelper.parseColorSafe(list.get(i).getFontColor());
                    builder.setSpan(new ForegroundColorSpan(color),
                            builder.length() - list.get(i).getTitle().length(), builder.length(), 0);
                }
                if (list.get(i).getFontSize() != null) {
                    int size = list.get(i).getFontSize();
                    builder.setSpan(new AbsoluteSizeSpan(size, true),
                            builder.length() - list.get(i).getTitle().length(), builder.length(), 0);
                }
                // Applied to every titled fragment whatever its bg_color, using the colour
                // resource colorAquaBlue.
                builder.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.colorAquaBlue)),
                        builder.length() - list.get(i).getTitle().length(), builder.length(), 0);
            }
        }

        return builder;
    }

    /**
     * Writes the styled items straight into textView.
     * It accepts one of the popup label types, a raw ArrayList (skipping elements that are not
     * StylableObject), or a single StylableObject. Any other input leaves the view untouched.
     */
    public static void applyStyledText(TextView textView, Context context, Object o) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Starts as a fresh list that the popup branches fill with addAll, so this method never
        // changes the source models' own lists.
        List<StylableObject> list = new ArrayList<>();
        if (o instanceof PopupExistingPhone.Label1)
            list.addAll(((PopupExistingPhone.Label1) o).getItems());
        else if (o instanceof PopupExistingPhone.Label2)
            list.addAll(((PopupExistingPhone.Label2) o).getItems());
        else if (o instanceof PopupExistingPhone.Label3)
            list.addAll(((PopupExistingPhone.Label3) o).getItems());
        else if (o instanceof PopupNewPhone.Label1)
            list.addAll(((PopupNewPhone.Label1) o).getItems());
        else if (o instanceof PopupNewPhone.Label2)
            list.addAll(((PopupNewPhone.Label2) o).getItems());
        else if (o instanceof PopupNewPhone.Label3)
            list.addAll(((PopupNewPhone.Label3) o).getItems());
        else if (o instanceof PopupInviteFriend.Label1)
            list.addAll(((PopupInviteFriend.Label1) o).getItems());
        else if (o instanceof PopupInviteFriend.Label2)
            list.addAll(((PopupInviteFriend.Label2) o).getItems());
        else if (o instanceof PopupInviteFriend.Label3)
            list.addAll(((PopupInviteFriend.Label3) o).getItems());
        else if (o instanceof PopupInviteFriend.Label4)
            list.addAll(((PopupInviteFriend.Label4) o).getItems());
        else if (o instanceof PopupProductRecommendation.BrandName)
            list.addAll(((PopupProductRecommendation.BrandName) o).getItems());
        else if (o instanceof PopupProductRecommendation.PreviousPrice)
            list.addAll(((PopupProductRecommendation.PreviousPrice) o).getItems());
        else if (o instanceof PopupProductRecommendation.FinalPrice)
            list.addAll(((PopupProductRecommendation.FinalPrice) o).getItems());
        else if (o instanceof PopupProductRecommendation.Label1)
            list.addAll(((PopupProductRecommendation.Label1) o).getItems());
        else if (o instanceof PopupProductRecommendation.Label2)
            list.addAll(((PopupProductRecommendation.Label2) o).getItems());
        else if (o instanceof ArrayList) {
            // A raw ArrayList is filtered element by element: entries that are not StylableObject
            // are dropped, the rest keep their order, and an empty list yields no text.
            if (((ArrayList) o).size() != 0) {
                for (int i = 0; i < ((ArrayList) o).size(); i++) {
                    if (((ArrayList) o).get(i) instanceof StylableObject)
                        list.add((StylableObject) ((ArrayList) o).get(i));
                }
            }
        } else if (o instanceof StylableObject)
            list.add((StylableObject) o);
        else
            list = null;

        // A null list marks unrecognised input and skips building entirely.
        if (list != null) {
            if (list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    // An item without a title is skipped before any span is set, because every
                    // span range is measured back from the end by the title's length.
                    if (list.get(i).getTitle() != null) {
                        builder.append(list.get(i).getTitle());
                    } else {
                        continue;
                    }
                    // Each style below is optional and independent, and all use the same range,
                    // from length minus title length to length; for a 7-character title appended
                    // after 5 existing characters, that range is 5 to 12.
                    if (list.get(i).getBgColor() != null) {
                        int color = MihaibaoUiHelper.parseColorSafe(list.get(i).getBgColor());
                        builder.setSpan(new BackgroundColorSpan(color),
                                builder.length() - list.get(i).getTitle().length(), builder.length(), 0);
                    }
                    if (list.get(i).getFontColor() != null) {
                        int color = MihaibaoUiHelper.parseColorSafe(list.get(i).getFontColor());
                        builder.setSpan(new ForegroundColorSpan(color),
                                builder.length() - list.get(i).getTitle().length(), builder.length(), 0);
                    }
                    if (list.get(i).getFontSize() != null) {
                        int size = list.get(i).getFontSize();
                        builder.setSpan(new AbsoluteSizeSpan(size, true),
                                builder.length() - list.get(i).getTitle().length(), builder.length(), 0);
                    }
                    // For each fragment that names a font, the typeface is resolved by name
                    // through MihaibaoUiHelper.loadTypeface; the family string passed to
                    // CustomTypefaceSpan is empty.
                    if (list.get(i).getFontName() != null) {
                        builder.setSpan(new CustomTypefaceSpan("",
                                        MihaibaoUiHelper.loadTypeface(context, list.get(i).getFontName())),
                                builder.length() - list.get(i).getTitle().length(), builder.length(), 0);
                    }
                    if (list.get(i).getStrikeThrough() != null) {
                        if (list.get(i).getStrikeThrough()) {
                            builder.setSpan(new StrikethroughSpan(),
                                    builder.length() - list.get(i).getTitle().length(), builder.length(), 0);
                        }
                    }
                }
            }
        }
        // When nothing was appended, the view is neither shown nor cleared, so its earlier text
        // and visibility stay as they were; this method never hides the view.
        if (builder.length() != 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(builder);
        }

    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public Integer getFontSize() {
        return fontSize;
    }

    public void setFontSize(Integer fontSize) {
        this.fontSize = fontSize;
    }

    public Boolean getStrikeThrough() {
        return strikeThrough;
    }

    public void setStrikeThrough(Boolean strikeThrough) {
        this.strikeThrough = strikeThrough;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
