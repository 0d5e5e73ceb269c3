// Stand-in for link.fls.swipestack.SwipeStack (the SwipeStack library is not available here): a
// small card stack over an android.widget.Adapter. It shows up to three cards from the current
// position on, the top one in front and the next ones slightly lower and smaller behind it. A card
// is swiped off by swipeTopViewToLeft/Right or by dragging it sideways past a third of the width;
// the listener then gets the adapter position of that card, and onStackEmpty after the last one.
package link.fls.swipestack;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;

public class SwipeStack extends ViewGroup {

    public interface SwipeStackListener {
        void onViewSwipedToLeft(int position);

        void onViewSwipedToRight(int position);

        void onStackEmpty();
    }

    private static final int STACK_SIZE = 3;
    private static final float STACK_SPACING_DP = 12f;
    private static final float STACK_SCALE_STEP = 0.05f;

    private Adapter adapter;
    private SwipeStackListener listener;
    /** Adapter position of the top card. */
    private int currentPosition;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillStack();
        }

        @Override
        public void onInvalidated() {
            fillStack();
        }
    };

    private final int touchSlop;
    private float downX;
    private boolean dragging;

    public SwipeStack(Context context) {
        this(context, null);
    }

    public SwipeStack(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeStack(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        currentPosition = 0;
        fillStack();
    }

    public void setListener(SwipeStackListener listener) {
        this.listener = listener;
    }

    private View getTopView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public void swipeTopViewToLeft() {
        swipeTopView(false);
    }

    public void swipeTopViewToRight() {
        swipeTopView(true);
    }

    /** Starts over with the adapter's first card. */
    public void resetStack() {
        currentPosition = 0;
        fillStack();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Rebuilds the cards from currentPosition on; the top card is the last child. */
    private void fillStack() {
        removeAllViews();
        if (currentPosition > count()) {
            currentPosition = count();
        }
        int shown = Math.min(STACK_SIZE, count() - currentPosition);
        for (int depth = shown - 1; depth >= 0; depth--) {
            addView(adapter.getView(currentPosition + depth, null, this));
        }
    }

    private void swipeTopView(boolean toRight) {
        View top = getTopView();
        if (top == null) {
            return;
        }
        int swipedPosition = currentPosition;
        removeView(top);
        currentPosition++;
        int next = currentPosition + STACK_SIZE - 1;
        if (next < count()) {
            addView(adapter.getView(next, null, this), 0);
        }
        if (listener != null) {
            if (toRight) {
                listener.onViewSwipedToRight(swipedPosition);
            } else {
                listener.onViewSwipedToLeft(swipedPosition);
            }
            if (currentPosition >= count()) {
                listener.onStackEmpty();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        float spacing = STACK_SPACING_DP * getResources().getDisplayMetrics().density;
        int available = r - l - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int depth = getChildCount() - 1 - i;
            int left = getPaddingLeft() + (available - child.getMeasuredWidth()) / 2;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            child.setTranslationY(depth * spacing);
            child.setScaleX(1f - depth * STACK_SCALE_STEP);
            child.setScaleY(1f - depth * STACK_SCALE_STEP);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View top = getTopView();
        if (top == null) {
            return false;
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                top.setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 3f) {
                    swipeTopView(dx > 0);
                } else {
                    top.setTranslationX(0);
                }
                return true;
        }
        return false;
    }
}
