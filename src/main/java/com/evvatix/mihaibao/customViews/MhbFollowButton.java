package com.evvatix.mihaibao.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.evvatix.mihaibao.R;

/**
 * A toggle button whose off and on labels are fixed here. The follow type from XML picks the
 * background and the toast text.
 */
public class MhbFollowButton extends ToggleButton {
    // follow type
    private Integer followButtonType;
    private Context context;

    // text shown in the toast
    private String text;

    // toast shown after the button is clicked
    private Toast toast;

    // defined attribute set
    private AttributeSet attributes;

    public MhbFollowButton(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.MhbToggleButton), attrs, 0);
        this.context = context;
        this.attributes = attrs;

        // text style and labels
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_important));
        this.setTextColor(context.getResources().getColor(R.color.colorWhite));
        this.setTextOff("+关注");
        this.setTextOn("已关注");

        // The type is read after the text setup, and the background is chosen inside this call
        // from that type.
        applyFollowButtonType();
    }

    /**
     * This reads isChecked(), so it must run after the toggle has changed state. Types 1 and 4,
     * types 2 and 3, and type 5 each have their own message. For any other type, text keeps its
     * previous value.
     */
    private void updateFollowText() {
        // pick the toast text for the button type and state
        if (followButtonType == 1 || followButtonType == 4) {
            text = (isChecked()) ? "可在[我的收藏]中找到该博主" : "关注已取消";
        } else if (followButtonType == 2 || followButtonType == 3) {
            text = (isChecked()) ? "可在[我的收藏]中找到该混搭灵感" : "关注已取消";
        } else if (followButtonType == 5) {
            text = (isChecked()) ? "可在[我的收藏]中找到该品牌" : "收藏已取消";
        }
    }

    /**
     * Get the types of the follow button
     */
    private void applyFollowButtonType() {
        // read the follow button type
        TypedArray styledAttributes = this.getContext().obtainStyledAttributes(attributes, R.styleable.MhbFollowButton, 0, 0);

        try {
            // An absent attribute gives type 0, so followButtonType is never null after this line.
            followButtonType = styledAttributes.getInteger(R.styleable.MhbFollowButton_followButtonType, 0);
        } finally {
            styledAttributes.recycle();
        }

        // set the follow button background
        // for a brand
        if (followButtonType != null && (followButtonType == 5)) {
            this.setBackground(context.getResources().getDrawable(R.drawable.button_toggle_brand));
        }

        // for the other types
        else {
            this.setBackground(context.getResources().getDrawable(R.drawable.button_toggle_follow));
        }
    }

    /**
     * Show a toast message
     */
    public void showFollowToast() {
        updateFollowText();

        // One toast is reused, so repeated taps replace its text instead of queueing new toasts.
        if (toast == null) {
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }

        toast.setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

    }

}
