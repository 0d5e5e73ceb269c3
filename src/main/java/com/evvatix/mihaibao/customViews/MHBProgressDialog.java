/*
 * A RelativeLayout, created from XML through its attribute constructor, that holds one ImageView
 * showing the light-background loading drawable. The image is passed to
 * MihaibaoUiHelper.startSpinning before it is added as the layout's only child.
 */
package com.evvatix.mihaibao.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;

/**
 * Creates a progress dialog
 */
public class MHBProgressDialog extends RelativeLayout {
    public MHBProgressDialog(Context context, AttributeSet attrs) {
        super(context, attrs);

        // set the loading icon
        ImageView imageView = new ImageView(context);

        imageView.setId(View.generateViewId());
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_loading_bglight_n));

        MihaibaoUiHelper.startSpinning(imageView);

        // Added without layout params, so RelativeLayout's default params apply: the icon wraps
        // its content and sits at the top-left.
        addView(imageView);
    }
}
