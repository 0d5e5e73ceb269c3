/*
 * Builds a product card for a RecyclerView list entirely in code. The card has an image on top,
 * sized from half the screen width, and a column below it holding a horizontal row of two price
 * texts, a one-line brand text and a label text. The constructor creates, styles and attaches
 * every child view, and getters expose them so ProductItemHolder can cache the references and the
 * image size once per card. Callers fill the views through the holder. The setters only reassign
 * fields and do not change which views are attached.
 */
package com.evvatix.mihaibao.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class ProductItemView extends LinearLayout {

    private ImageView dealDetailsIv;
    private TextView priceTv;
    private TextView finalPriceTv;
    private TextView brandTv;
    private TextView labelTv;
    private LinearLayout priceContainer;
    /**
     * Image size in pixels: the width is half the screen width and the height is derived from the
     * width in the constructor.
     */
    private int screenWidthDealDetailsIv;
    private int screenHeightDealDetailsIv;

    public ProductItemView(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        // These are raw pixel values, not dimension resources, so the card's outer padding does
        // not scale with screen density.
        setPadding(5,5,5,5);
        dealDetailsIv = new ImageView(context);
        dealDetailsIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // image takes half the screen width, height keeps a fixed aspect ratio
        setScreenWidthDealDetailsIv(MihaibaoUiHelper.getScreenWidth(context) / 2);
        // The height reads the width field, so it must be set after the width. For example, a 1080
        // px screen gives a width of 540, and 540 × 1.3013 = 702.7, which the cast truncates to
        // 702.
        setScreenHeightDealDetailsIv((int)(screenWidthDealDetailsIv * 1.3013));
        // The two sizes are joined with no separator, so the example above logs as "540702".
        DebugLogger.getInstance().logDebug("DealDetailsItemView", "DealDetailsItemView: "+getScreenWidthDealDetailsIv()+getScreenHeightDealDetailsIv());

        LayoutParams dealDetailsIvParam = new LayoutParams(
                getScreenWidthDealDetailsIv(), getScreenHeightDealDetailsIv());
        // Each child gets a runtime-generated id, because none of these views come from an XML
        // layout.
        dealDetailsIv.setId(generateViewId());
        dealDetailsIv.setLayoutParams(dealDetailsIvParam);


        LinearLayout mLinearLayout = new LinearLayout(context);
        // The text column is given the same width as the image, so the text lines up under the
        // picture.
        LayoutParams mLinearLayoutParam = new LayoutParams(
                MihaibaoUiHelper.getScreenWidth(context) / 2, LayoutParams.WRAP_CONTENT);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.setId(generateViewId());
        mLinearLayout.setLayoutParams(mLinearLayoutParam);

        priceContainer = new LinearLayout(context);
        // MATCH_PARENT makes the white price row span the whole half-screen column.
        LayoutParams priceContainerParam = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        priceContainer.setOrientation(LinearLayout.HORIZONTAL);
        priceContainer.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        priceContainer.setId(generateViewId());
        priceContainer.setLayoutParams(priceContainerParam);

        priceTv = new TextView(context);
        LayoutParams priceTvParam = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceTv.setId(generateViewId());
        // getDimension returns pixels as a float, and the int cast drops the fraction.
        priceTv.setPadding((int) context.getResources().getDimension(R.dimen.padding15), 0 , 0, 0);
        priceTv.setTextColor(getResources().getColor(R.color.colorSilverTwo));
        // The unit is pixels because getDimension has already converted the resource to pixels.
        // Passing the value as sp would scale it a second time.
        priceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.text_size_less_important));
        priceTv.setLayoutParams(priceTvParam);
        CalligraphyUtils.applyFontToTextView(context, priceTv, "fonts/DIN-Medium.otf");

        finalPriceTv = new TextView(context);
        LayoutParams finalPriceTvParam = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        finalPriceTv.setId(generateViewId());
        finalPriceTv.setTextColor(getResources().getColor(R.color.colorWatermelon));
        finalPriceTv.setPadding((int) context.getResources().getDimension(R.dimen.padding15), 0 , 0, 0);
        finalPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.text_size_less_important));
        finalPriceTv.setLayoutParams(finalPriceTvParam);
        CalligraphyUtils.applyFontToTextView(context, finalPriceTv, "fonts/DIN-Medium.otf");

        // The order of these two calls places the plain price to the left of the final price in
        // the horizontal row.
        priceContainer.addView(priceTv);
        priceContainer.addView(finalPriceTv);

        brandTv = new TextView(context);
        LayoutParams brandTvParam = new LayoutParams(MihaibaoUiHelper.getScreenWidth(context) / 2,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Limiting the text to one line with an end ellipsis, together with the fixed half-screen
        // width below, truncates long brand names instead of letting them wrap or widen the card.
        brandTv.setMaxLines(1);
        brandTv.setEllipsize(TextUtils.TruncateAt.END);
        brandTv.setPadding((int) context.getResources().getDimension(R.dimen.padding15), 0 , 0, (int) context.getResources().getDimension(R.dimen.padding5));
        brandTv.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        brandTv.setId(generateViewId());
        brandTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_less_important));
        brandTv.setTypeface(null, Typeface.BOLD);
        brandTv.setLayoutParams(brandTvParam);
        CalligraphyUtils.applyFontToTextView(context, brandTv, "fonts/DINCond-Bold.otf");


        // No text color or font is set here, so the label keeps the TextView defaults, unlike the
        // other three texts.
        labelTv = new TextView(context);
        labelTv.setId(generateViewId());
        labelTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_11sp));
        labelTv.setPadding((int) context.getResources().getDimension(R.dimen.padding15), 0 , 0, (int) context
                .getResources().getDimension(R.dimen.padding5));
        LayoutParams labelTvParam = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelTv.setLayoutParams(labelTvParam);

        //add to linear layout
        mLinearLayout.addView(priceContainer);
        mLinearLayout.addView(brandTv);
        // The order of these calls sets the vertical stacking: price row, then brand, then label.
        mLinearLayout.addView(labelTv);

        // The outer layout is vertical, so adding the image first puts it above the text column.
        addView(dealDetailsIv);
        addView(mLinearLayout);


    }

    public TextView getBrandTv() {
        return brandTv;
    }

    public ImageView getDealDetailsIv() {
        return dealDetailsIv;
    }

    public TextView getFinalPriceTv() {
        return finalPriceTv;
    }

    public TextView getLabelTv() {
        return labelTv;
    }

    public TextView getPriceTv() {
        return priceTv;
    }

    public int getScreenHeightDealDetailsIv() {
        return screenHeightDealDetailsIv;
    }

    public int getScreenWidthDealDetailsIv() {
        return screenWidthDealDetailsIv;
    }

    /**
     * These setters replace only the stored reference. The view built in the constructor stays
     * attached and keeps showing on screen.
     */
    public void setBrandTv(TextView brandTv) {
        this.brandTv = brandTv;
    }

    public void setDealDetailsIv(ImageView dealDetailsIv) {
        this.dealDetailsIv = dealDetailsIv;
    }

    public void setFinalPriceTv(TextView finalPriceTv) {
        this.finalPriceTv = finalPriceTv;
    }

    public void setLabelTv(TextView labelTv) {
        this.labelTv = labelTv;
    }

    public void setPriceTv(TextView priceTv) {
        this.priceTv = priceTv;
    }

    public void setScreenHeightDealDetailsIv(int screenHeightDealDetailsIv) {
        this.screenHeightDealDetailsIv = screenHeightDealDetailsIv;
    }

    public void setScreenWidthDealDetailsIv(int screenWidthDealDetailsIv) {
        this.screenWidthDealDetailsIv = screenWidthDealDetailsIv;
    }

    /**
     * Holds direct references to one card's child views, so binding a list item does not have to
     * look them up again.
     */
    public static class ProductItemHolder extends RecyclerView.ViewHolder {

        public ImageView dealDetailsIv;
        public TextView priceTv;
        public TextView finalPriceTv;
        public TextView brandTv;
        public TextView labelTv;
        public int width;
        public int height;

        public ProductItemHolder(View v) {
            super(v);
            // The cast requires the item view to be a ProductItemView; any other view throws
            // ClassCastException here.
            dealDetailsIv = ((ProductItemView)v).getDealDetailsIv();
            priceTv = ((ProductItemView)v).getPriceTv();
            finalPriceTv = ((ProductItemView)v).getFinalPriceTv();
            brandTv = ((ProductItemView)v).getBrandTv();
            labelTv = ((ProductItemView)v).getLabelTv();
            // The width and height are copied once, when the holder is created. Later calls to the
            // view's size setters do not reach this holder.
            setWidth(((ProductItemView)v).getScreenWidthDealDetailsIv());
            setHeight(((ProductItemView)v).getScreenHeightDealDetailsIv());
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

}
