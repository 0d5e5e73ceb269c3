/*
 * An image view whose height is always its offered width divided by 0.8, so it is 1.25 times as
 * tall as it is wide.
 */
package com.evvatix.mihaibao.customViews;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class BrandPostImageView extends AppCompatImageView {

    public BrandPostImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        // Integer truncation applies. For example, a 400px width gives (int)(400 / 0.8) = 500px of
        // height.
        int measuredHeight = (int)(View.MeasureSpec.getSize(widthMeasureSpec) / 0.8);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
