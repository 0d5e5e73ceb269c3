/*
 * Maps a JSON labels object onto four optional badges (already-in-cart, discount, new and
 * out-of-stock), each with a title and background and font colour strings, and renders them as one
 * styled text. getStyledLabels takes any of twelve product model types and gets its Labels through
 * that type's getLabels. It then appends each present badge in a fixed order: discount, out of
 * stock, already in cart, then new. Each badge is wrapped in single spaces and coloured over its
 * padded range, so the result reads as a row of separate badges. An unrecognised type, or a
 * product without labels, yields an empty builder.
 */
package com.evvatix.mihaibao.model.Common;

import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.Brand.BrandCategoryResponse;
import com.evvatix.mihaibao.model.Catalogue.CatalogueNewProductsOrSale;
import com.evvatix.mihaibao.model.Deals.BlockPostDeal;
import com.evvatix.mihaibao.model.Deals.DealDetails;
import com.evvatix.mihaibao.model.MixMatch;
import com.evvatix.mihaibao.model.ProductDetails;
import com.evvatix.mihaibao.model.ProductList.ProductListResult;
import com.evvatix.mihaibao.model.RelatedProducts;
import com.evvatix.mihaibao.model.Search.SearchBarProductResult;
import com.evvatix.mihaibao.model.Search.SearchRecommendedProducts;
import com.evvatix.mihaibao.model.Search.SearchResult;
import com.evvatix.mihaibao.model.SimilarProduct;

public class Labels {
    /**
     * Read from the key "already_in_cart"; it stays null when the response omits the key, and then
     * getStyledLabels skips this badge.
     */
    @SerializedName("already_in_cart")
    @Expose
    private AlreadyInCart alreadyInCart;
    /**
     * Typed as the Discount class nested inside OutOfStock, which has the same three fields as the
     * other badge classes; read from the key "discount".
     */
    @SerializedName("discount")
    @Expose
    private OutOfStock.Discount discount;
    /**
     * Mapped from the JSON key "new", which is a Java keyword and so cannot be used as the field
     * name.
     */
    @SerializedName("new")
    @Expose
    private NewLabel newLabel;
    @SerializedName("out_of_stock")
    @Expose
    private OutOfStock outOfStock;

    /**
     * The span offsets below subtract 2 because they assume this returns exactly one character; if
     * its length changed, every colour span would be misplaced unless that constant changed too.
     */
    private static String labelPadding() {
        return " ";
    }

    /**
     * Finds the Labels of a product-like object and renders them as concatenated badges; a new
     * builder is created on each call, so one result can be attached to a view without affecting
     * another.
     */
    public static SpannableStringBuilder getStyledLabels(Object o) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        Labels labels = null;
        // The instanceof chain is checked from top to bottom and the first matching type supplies
        // the labels; a type not listed here leaves labels null.
        if (o instanceof BlockPostDeal.Product)
            labels = ((BlockPostDeal.Product) o).getLabels();
        else if (o instanceof DealDetails.Product)
            labels = ((DealDetails.Product) o).getLabels();
        else if (o instanceof MixMatch.Product)
            labels = ((MixMatch.Product) o).getLabels();
        else if (o instanceof RelatedProducts)
            labels = ((RelatedProducts) o).getLabels();
        else if (o instanceof ProductDetails)
            labels = ((ProductDetails) o).getLabels();
        else if (o instanceof BrandCategoryResponse)
            labels = ((BrandCategoryResponse) o).getLabels();
        else if (o instanceof CatalogueNewProductsOrSale.Product)
            labels = ((CatalogueNewProductsOrSale.Product) o).getLabels();
        else if (o instanceof ProductListResult.Product)
            labels = ((ProductListResult.Product) o).getLabels();
        else if (o instanceof SearchBarProductResult.Product)
            labels = ((SearchBarProductResult.Product) o).getLabels();
        else if (o instanceof SearchResult.Product)
            labels = ((SearchResult.Product) o).getLabels();
        else if (o instanceof SimilarProduct)
            labels = ((SimilarProduct) o).getLabels();
        else if (o instanceof SearchRecommendedProducts)
            labels = ((SearchRecommendedProducts) o).getLabels();

        // Covers both an unmatched type and a matched product whose labels are absent; the caller
        // gets an empty, non-null builder.
        if (labels == null)
            return builder;


        // Each label is padded by one space on both sides, hence the extra 2 in the span start
        if (labels.getDiscount() != null) {
            // Worked example: with an empty builder and the title "-20%" (4 chars), the builder
            // becomes " -20% " of length 6, so both spans run from 6 - 4 - 2 = 0 to 6 and cover
            // the padding as well as the text.
            builder.append(labelPadding()).append(labels.getDiscount().getTitle()).append(labelPadding());

            // Offsets are computed from the current end right after this badge's append, so each
            // span covers only this badge and never an earlier one.
            if (labels.getDiscount().getBgColor() != null) {
                int color = MihaibaoUiHelper.parseColorSafe(labels.getDiscount().getBgColor());
                builder.setSpan(new BackgroundColorSpan(color),
                        builder.length() - labels.getDiscount().getTitle().length() - 2, builder.length(), 0);
            }
            // The background and foreground spans share the same range but are set independently,
            // so a badge may have either colour, both or neither.
            if (labels.getDiscount().getFont_color() != null) {
                int color = MihaibaoUiHelper.parseColorSafe(labels.getDiscount().getFont_color());
                builder.setSpan(new ForegroundColorSpan(color),
                        builder.length() - labels.getDiscount().getTitle().length() - 2, builder.length(), 0);
            }
        }

        // Appended after any discount badge, so after a 6-char discount badge, the title "Sold
        // out" (8 chars) gets spans from 16 - 8 - 2 = 6 to 16.
        if (labels.getOutOfStock() != null) {
            builder.append(labelPadding()).append(labels.getOutOfStock().getTitle()).append(labelPadding());

            if (labels.getOutOfStock().getBgColor() != null) {
                int color = MihaibaoUiHelper.parseColorSafe(labels.getOutOfStock().getBgColor());
                builder.setSpan(new BackgroundColorSpan(color),
                        builder.length() - labels.getOutOfStock().getTitle().length() - 2, builder.length(), 0);
            }
            if (labels.getOutOfStock().getFont_color() != null) {
                int color = MihaibaoUiHelper.parseColorSafe(labels.getOutOfStock().getFont_color());
                builder.setSpan(new ForegroundColorSpan(color),
                        builder.length() - labels.getOutOfStock().getTitle().length() - 2, builder.length(), 0);
            }
        }

        // Third in the fixed order; its position in the text depends only on which earlier badges
        // were present.
        if (labels.getAlreadyInCart() != null) {
            builder.append(labelPadding()).append(labels.getAlreadyInCart().getTitle()).append(labelPadding());

            if (labels.getAlreadyInCart().getBgColor() != null) {
                int color = MihaibaoUiHelper.parseColorSafe(labels.getAlreadyInCart().getBgColor());
                builder.setSpan(new BackgroundColorSpan(color),
                        builder.length() - labels.getAlreadyInCart().getTitle().length() - 2, builder.length(), 0);
            }
            if (labels.getAlreadyInCart().getFont_color() != null) {
                int color = MihaibaoUiHelper.parseColorSafe(labels.getAlreadyInCart().getFont_color());
                builder.setSpan(new ForegroundColorSpan(color),
                        builder.length() - labels.getAlreadyInCart().getTitle().length() - 2, builder.length(), 0);
            }
        }

        // This is the last badge, so when present it always ends the returned text.
        if (labels.getNewLabel() != null) {
            builder.append(labelPadding()).append(labels.getNewLabel().getTitle()).append(labelPadding());

            if (labels.getNewLabel().getBgColor() != null) {
                int color = MihaibaoUiHelper.parseColorSafe(labels.getNewLabel().getBgColor());
                builder.setSpan(new BackgroundColorSpan(color),
                        builder.length() - labels.getNewLabel().getTitle().length() - 2, builder.length(), 0);
            }
            if (labels.getNewLabel().getFont_color() != null) {
                int color = MihaibaoUiHelper.parseColorSafe(labels.getNewLabel().getFont_color());
                builder.setSpan(new ForegroundColorSpan(color),
                        builder.length() - labels.getNewLabel().getTitle().length() - 2, builder.length(), 0);
            }
        }
        return builder;
    }

    public AlreadyInCart getAlreadyInCart() {
        return alreadyInCart;
    }

    public void setAlreadyInCart(AlreadyInCart alreadyInCart) {
        this.alreadyInCart = alreadyInCart;
    }

    public OutOfStock.Discount getDiscount() {
        return discount;
    }

    public void setDiscount(OutOfStock.Discount discount) {
        this.discount = discount;
    }

    public NewLabel getNewLabel() {
        return newLabel;
    }

    public void setNewLabel(NewLabel newLabel) {
        this.newLabel = newLabel;
    }

    public OutOfStock getOutOfStock() {
        return outOfStock;
    }

    public void setOutOfStock(OutOfStock outOfStock) {
        this.outOfStock = outOfStock;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing Labels instance; its
     * fields map the JSON keys bg_color, font_color and title.
     */
    public class AlreadyInCart {

        @SerializedName("bg_color")
        @Expose
        private String bgColor;
        @SerializedName("font_color")
        @Expose
        private String font_color;
        @SerializedName("title")
        @Expose
        private String title;

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getFont_color() {
            return font_color;
        }

        public void setFont_color(String font_color) {
            this.font_color = font_color;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Same shape as AlreadyInCart; holds the badge read from the JSON key "new".
     */
    public class NewLabel {

        @SerializedName("bg_color")
        @Expose
        private String bgColor;
        @SerializedName("font_color")
        @Expose
        private String font_color;
        @SerializedName("title")
        @Expose
        private String title;

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getFont_color() {
            return font_color;
        }

        public void setFont_color(String font_color) {
            this.font_color = font_color;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Holds the out-of-stock badge and also encloses Discount, so in Java each Discount instance
     * belongs to an OutOfStock instance, even though discount data is read from its own "discount"
     * key.
     */
    public class OutOfStock {

        @SerializedName("bg_color")
        @Expose
        private String bgColor;
        @SerializedName("font_color")
        @Expose
        private String font_color;
        @SerializedName("title")
        @Expose
        private String title;

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getFont_color() {
            return font_color;
        }

        public void setFont_color(String font_color) {
            this.font_color = font_color;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Its fields match those of the other badge classes, and getStyledLabels reads title,
         * bg_color and font_color from it exactly as it does for the other three.
         */
        public class Discount {

            @SerializedName("bg_color")
            @Expose
            private String bgColor;
            @SerializedName("font_color")
            @Expose
            private String font_color;
            @SerializedName("title")
            @Expose
            private String title;

            public String getBgColor() {
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }

            public String getFont_color() {
                return font_color;
            }

            public void setFont_color(String font_color) {
                this.font_color = font_color;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

        }

    }

}
