/*
 * GridLayoutManager subclass whose three constructors pass every argument straight to the matching
 * superclass constructor. It overrides nothing else, so layout and scrolling behave exactly as in
 * GridLayoutManager.
 */
package com.evvatix.mihaibao;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class GridLayoutManagerWithSmoothScroller extends GridLayoutManager {
    public GridLayoutManagerWithSmoothScroller(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManagerWithSmoothScroller(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public GridLayoutManagerWithSmoothScroller(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
