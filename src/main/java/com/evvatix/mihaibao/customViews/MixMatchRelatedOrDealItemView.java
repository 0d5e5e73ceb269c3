/*
 * Builds a vertical grid cell in code: an image sized from a third of the screen width, then a
 * description column of the same width. The column holds a price row with the price and final
 * price, a single-line brand text, and a label text. Three global-layout listeners each record a
 * height once the view first lays out with a non-zero size, then unregister themselves.
 * MixMatchItemViewHolder copies the child views and image size out of a cell, so an adapter can
 * bind data without casting on each bind.
 */
package com.evvatix.mihaibao.customViews;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

/**
 * The customised view on mix matches that appear as a cell
 */
public class MixMatchRelatedOrDealItemView extends LinearLayout {

    // mix match image
    private ImageView mixMatchIv;

    /**
     * Created and attached in the constructor and exposed through getters; the view holder copies
     * these references once.
     */
    private TextView priceTv;
    private TextView finalPriceTv;
    private TextView brandTv;
    private TextView labelTv;
    private LinearLayout tagsLayout;

    /**
     * Pixel size of the image, fixed at construction from the screen width and copied into each
     * holder.
     */
    private int screenWidthMixMatchIv;
    private int screenHeightMixMatchIv;
    /**
     * Filled by the global layout listeners below; each stays 0 until its view first lays out with
     * a non-zero size.
     */
    private int tagsHeight;
    private int brandHeight;
    private int labelHeight;

    public MixMatchRelatedOrDealItemView(Context context) {
        super(context);

        /****** MIX MATCHS GRID CELL LAYOUT *****/
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));

        // layout params
        LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, not density-scaled: 15 on the sides and 30 at top and bottom.
        layoutParams.setMargins(15, 30, 15, 30);
        this.setLayoutParams(layoutParams);

        // image view
        mixMatchIv = new ImageView(context);
        // The image is scaled down to fit inside the fixed box without cropping, leaving gaps when
        // its aspect ratio differs.
        mixMatchIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // On a 1080-px-wide screen the image is 360 px wide and (int)(360 × 1.304) = (int)469.44 =
        // 469 px high.
        screenWidthMixMatchIv = MihaibaoUiHelper.getScreenWidth(context) / 3;
        screenHeightMixMatchIv = (int) (screenWidthMixMatchIv * 1.304);

        // The two ints are joined with no separator, so 360 and 469 are logged as 360469.
        DebugLogger.getInstance().logDebug("MixMatchItemView", "MixMatchItemView: " + screenWidthMixMatchIv + screenHeightMixMatchIv);

        LayoutParams imageViewParams = new LayoutParams(screenWidthMixMatchIv, screenHeightMixMatchIv);
        mixMatchIv.setId(View.generateViewId());

        mixMatchIv.setLayoutParams(imageViewParams);

        // set a layout params for the description
        LinearLayout descLayout = new LinearLayout(context);
        // Same third-of-screen width as the image, so the text column sits exactly under it; the
        // height wraps its three children.
        LayoutParams descParamt = new LayoutParams(MihaibaoUiHelper.getScreenWidth(context)/3, LayoutParams.WRAP_CONTENT);

        descLayout.setOrientation(LinearLayout.VERTICAL);
        descLayout.setId(View.generateViewId());
        descLayout.setLayoutParams(descParamt);

        tagsLayout = new LinearLayout(context);
        LayoutParams tagsLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tagsLayout.setOrientation(HORIZONTAL);
        tagsLayout.setId(View.generateViewId());
        // Only left and top padding are set, both padding10; right and bottom padding are zero.
        tagsLayout.setPadding((int) context.getResources().getDimension(R.dimen.padding10),
                (int) context.getResources().getDimension(R.dimen.padding10),
                0,
                0);
        tagsLayout.setLayoutParams(tagsLp);
        // The height is known only after layout. Passes where the row is still 0 high are ignored.
        // The listener removes itself after the first non-zero value, so later size changes do not
        // update tagsHeight.
        tagsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (tagsLayout.getHeight() != 0) {
                    tagsHeight = tagsLayout.getHeight();

                    // remove the global layout listener
                    tagsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // 2 textviews
        priceTv = new TextView(context);
        priceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_less_important));
        priceTv.setTextColor(getResources().getColor(R.color.colorSilverTwo));
        LinearLayout.LayoutParams priceTvLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        priceTv.setId(View.generateViewId());
        priceTv.setLayoutParams(priceTvLayoutParams);

        // The font path is resolved against the app's assets by the Calligraphy library; price,
        // final price and brand each get an asset font this way.
        CalligraphyUtils.applyFontToTextView(context, priceTv, "fonts/DIN-Medium.otf");

        finalPriceTv = new TextView(context);
        finalPriceTv.setTextColor(getResources().getColor(R.color.colorWatermelon));
        finalPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_less_important));
        LinearLayout.LayoutParams descTvParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        finalPriceTv.setId(View.generateViewId());
        finalPriceTv.setLayoutParams(descTvParams);

        CalligraphyUtils.applyFontToTextView(context, finalPriceTv, "fonts/DIN-Medium.otf");

        // add the price text view and the final price text view onto the tags layout
        tagsLayout.addView(priceTv);
        tagsLayout.addView(finalPriceTv);

        brandTv = new TextView(context);
        // Kept to one line and cut with an ellipsis at the end when the brand text is too long.
        brandTv.setMaxLines(1);
        brandTv.setEllipsize(TextUtils.TruncateAt.END);
        brandTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_less_important));
        LinearLayout.LayoutParams brandTvLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The right margin and right padding are both padding10, so the text stops two paddings
        // short of the column's right edge.
        brandTvLayoutParams.setMargins(0,0, (int) context.getResources().getDimension(R.dimen.padding10),0);
        brandTv.setPadding((int) context.getResources().getDimension(R.dimen.padding10), 0,
                (int) context.getResources().getDimension(R.dimen.padding10),
                (int) context.getResources().getDimension(R.dimen.padding5));

        brandTv.setId(View.generateViewId());
        brandTv.setLayoutParams(brandTvLayoutParams);
        CalligraphyUtils.applyFontToTextView(context, brandTv, "fonts/DINCond-Bold.otf");
        // Stores twice the line height, not the view's measured height; a 20-px line height gives
        // brandHeight 40.
        brandTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (brandTv.getLineHeight() != 0) {
                    brandHeight = brandTv.getLineHeight() * 2;

                    // remove the global layout listener
                    brandTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        labelTv = new TextView(context);
        labelTv.setId(View.generateViewId());
        // Uses the text_size_11sp dimension instead of the text_size_less_important used by the
        // price and brand texts.
        labelTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.text_size_11sp));
        labelTv.setPadding((int) context.getResources().getDimension(R.dimen.padding10),
                0,
                0,
                (int) context.getResources().getDimension(R.dimen.padding5));

        // create a layout params for the labelTv
        LinearLayout.LayoutParams labelLp = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelTv.setLayoutParams(labelLp);

        // Same pattern as the tags listener: the first non-zero height is stored, then the
        // listener unregisters.
        labelTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (labelTv.getHeight() != 0) {
                    labelHeight = labelTv.getHeight();

                    // remove the global layout listener
                    labelTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // add the tags layout, brand text view and label text view onto the desc layout
        descLayout.addView(tagsLayout);
        descLayout.addView(brandTv);
        descLayout.addView(labelTv);

        // Add the image view and the desc layout onto the mix match layout
        this.addView(mixMatchIv);
        this.addView(descLayout);
    }

    public TextView getBrandTv() {
        return brandTv;
    }

    public TextView getFinalPriceTv() {
        return finalPriceTv;
    }

    public TextView getLabelTv() {
        return labelTv;
    }

    public ImageView getMixMatchIv() {
        return mixMatchIv;
    }

    public TextView getPriceTv() {
        return priceTv;
    }

    public int getScreenHeightMixMatchIv() {
        return screenHeightMixMatchIv;
    }

    public int getScreenWidthMixMatchIv() {
        return screenWidthMixMatchIv;
    }

    /**
     * Replaces only the stored reference. The TextView already added to the description column
     * stays in the layout, and only holders created afterwards copy the new reference.
     */
    public void setBrandTv(TextView brandTv) {
        this.brandTv = brandTv;
    }

    public void setFinalPriceTv(TextView finalPriceTv) {
        this.finalPriceTv = finalPriceTv;
    }

    public void setLabelTv(TextView labelTv) {
        this.labelTv = labelTv;
    }

    public void setMixMatchIv(ImageView mixMatchIv) {
        this.mixMatchIv = mixMatchIv;
    }

    public void setPriceTv(TextView priceTv) {
        this.priceTv = priceTv;
    }

    /**
     * Changing either size does not resize the image view, whose layout params were fixed in the
     * constructor.
     */
    public void setScreenHeightMixMatchIv(int screenHeightMixMatchIv) {
        this.screenHeightMixMatchIv = screenHeightMixMatchIv;
    }

    public void setScreenWidthMixMatchIv(int screenWidthMixMatchIv) {
        this.screenWidthMixMatchIv = screenWidthMixMatchIv;
    }

    /**
     * The mix match item contained in the grid
     */
    public static class MixMatchItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Public fields copied from the cell so an adapter's bind step can set text and images
         * directly.
         */
        public ImageView mixMatchIv;
        public TextView priceTv;
        public TextView finalPriceTv;
        public TextView brandTv;
        public TextView labelTv;

        // control image size
        public int screenWidthMixMatchIv;
        public int screenHeightMixMatchIv;

        /**
         * itemView must be a MixMatchRelatedOrDealItemView, or the first cast throws
         * ClassCastException. Values are copied once, so later setter calls on the cell are not
         * seen by this holder.
         */
        public MixMatchItemViewHolder(View itemView) {
            super(itemView);
            mixMatchIv = ((MixMatchRelatedOrDealItemView) itemView).getMixMatchIv();
            priceTv = ((MixMatchRelatedOrDealItemView) itemView).getPriceTv();
            finalPriceTv = ((MixMatchRelatedOrDealItemView) itemView).getFinalPriceTv();
            brandTv = ((MixMatchRelatedOrDealItemView) itemView).getBrandTv();
            labelTv = ((MixMatchRelatedOrDealItemView) itemView).getLabelTv();
            screenWidthMixMatchIv = ((MixMatchRelatedOrDealItemView) itemView).getScreenWidthMixMatchIv();
            screenHeightMixMatchIv = ((MixMatchRelatedOrDealItemView) itemView).getScreenHeightMixMatchIv();
        }
    }
}
