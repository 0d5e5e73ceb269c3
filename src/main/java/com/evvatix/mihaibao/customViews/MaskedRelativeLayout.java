package com.evvatix.mihaibao.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;

/**
 * Creates a masked layout.
 */
public class MaskedRelativeLayout extends RelativeLayout {

    /**
     * Uses two layers, the first layer will have image view as child view
     * The second layer is an overlay with a color region.
     */

    private Context context;
    private ImageView firstLayer;

    // ratio from the screen width
    private float widthRatio;

    // ratio from the view width
    private float heightRatio;

    /**
     * Both layers are sized from the screen width, not from the parent. Width is screen width ×
     * widthRatio and height is that width × heightRatio. On a 1080 px screen with ratios 0.5 and
     * 1.2, both layers are 540 × 648.
     */
    public MaskedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // read the ratios from the attributes
        TypedArray styledAttributes = this.getContext().obtainStyledAttributes(attrs, R.styleable.MaskedRelativeLayout, 0, 0);
        // The ratios must be read before addLayers(), since the layer sizes are computed from
        // them. A missing attribute defaults to 1, which gives full screen width and a square.
        try {
            // set the ratio from screen width
            widthRatio = styledAttributes.getFloat(R.styleable.MaskedRelativeLayout_screenWidthRatio, 1);

            // set the height ratio from width
            heightRatio = styledAttributes.getFloat(R.styleable.MaskedRelativeLayout_widthToHeightRatio, 1);
        } finally {
            styledAttributes.recycle();
        }

        // add two layers
        addLayers();
    }

    /**
     * Setup the image view to be used as the first layer
     * with centered alignment
     *
     * @param imageView The image view to be used as the first layer
     */
    private void setUpFirstLayer(ImageView imageView) {
        imageView.setId(View.generateViewId());

        // a layout params multiplied based on screen width and height
        LayoutParams params = new LayoutParams(getViewWidth(),
                getViewHeight());
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        addView(imageView);
    }

    /**
     * Setup the second layer
     *
     * @param secondLayer The layer to add onto the masked relative layout
     */
    private void setUpSecondLayer(View secondLayer) {
        secondLayer.setId(View.generateViewId());
        secondLayer.setBackgroundColor(context.getResources().getColor(R.color.secondLayerColor));

        LayoutParams params = new LayoutParams(getViewWidth(),
                getViewHeight());
        secondLayer.setLayoutParams(params);

        addView(secondLayer);
    }

    /**
     * Add two layers onto the masked relative layout
     */
    public void addLayers() {
        // The first layer is added before the second, so the colour overlay draws on top of the
        // image. Each call to addLayers() adds another pair of children.
        firstLayer = new ImageView(context);
        setUpFirstLayer(firstLayer);

        View secondLayer = new View(context);
        setUpSecondLayer(secondLayer);
    }

    public ImageView getImageView() {
        return firstLayer;
    }

    public int getViewHeight() {
        // A ratio of 0 gives a size of 0, and the cast truncates toward zero.
        return (heightRatio != 0) ? (int) (getViewWidth() * heightRatio) : 0;
    }

    public int getViewWidth() {
        return (widthRatio != 0) ? (int) (MihaibaoUiHelper.getScreenWidth(context) * widthRatio) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are overridden, so the measured size is always the
        // ratio-derived size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // now both width and height depends on getViewWidth() return value
        setMeasuredDimension(MeasureSpec.getSize(getViewWidth()), MeasureSpec.getSize(getViewHeight()));
    }
}
