/*
 * An image view whose size comes only from the screen width; the sizes the parent offers are
 * discarded after measuring. Both dimensions are recomputed on each measure pass.
 */
package com.evvatix.mihaibao.customViews;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.evvatix.mihaibao.helper.MihaibaoUiHelper;

public class MixMatchPostView extends AppCompatImageView {
    private Context context;

    public MixMatchPostView(Context context) {
        super(context);
        this.context = context;
    }

    public MixMatchPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public int getImgHeight() {
        // height / width of the cover image
        return (int) ((MihaibaoUiHelper.getScreenWidth(context) / 3.26) * 1.252);
    }

    public int getImgWidth() {
        // On a 1080-px screen this gives 331.
        return (int) (MihaibaoUiHelper.getScreenWidth(context) / 3.26);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // now both width and height depend on getImgWidth() and getImgHeight()
        setMeasuredDimension(MeasureSpec.getSize(getImgWidth()), MeasureSpec.getSize(getImgHeight()));
    }
}
