/*
 * Measures to whatever width the parent offers and forces the height to 1.15 times that width,
 * regardless of the image's own proportions.
 */
package com.evvatix.mihaibao.customViews;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * An image view whose height is 1.15 times its width.
 */
public class ProductBigImageView extends AppCompatImageView {

    public ProductBigImageView(Context context) {
        super(context);
    }

    public ProductBigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's result is replaced below: a width spec of 400 px yields 400 × 460 in any
        // spec mode, and an unspecified spec of size 0 yields 0 × 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // the height follows the measured width
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (MeasureSpec.getSize(widthMeasureSpec) * 1.15));
    }
}
