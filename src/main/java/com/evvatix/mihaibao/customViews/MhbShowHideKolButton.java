/*
 * A button that keeps its own selected flag and two texts read from XML attributes. Each click
 * flips the flag in performClick and logs it before the normal click handling runs. The
 * constructor applies the unselected text, colour and background once. The click itself never
 * restyles the button. Callers repaint it by calling applySelectedStyle or applyUnselectedStyle to
 * match isToggled.
 */
package com.evvatix.mihaibao.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.DebugLogger;

public class MhbShowHideKolButton extends AppCompatButton {

    /**
     * Kept separately from View's own isSelected state; only performClick changes it after
     * construction.
     */
    private boolean selected;
    private Context context;

    /**
     * The text when selected / unselected
     */
    private CharSequence selectedText;
    private CharSequence unselectedText;

    public MhbShowHideKolButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        selected = false;
        this.context = context;

        // get the attributes
        TypedArray styledAttributes = this.getContext().obtainStyledAttributes(attrs, R.styleable.MhbShowHideKolButton, 0, 0);

        try {
            // getText returns null when an attribute is not set, and setText(null) then shows an
            // empty label.
            selectedText = styledAttributes.getText(R.styleable.MhbShowHideKolButton_selectedText);
            unselectedText = styledAttributes.getText(R.styleable.MhbShowHideKolButton_unselectedText);
        } finally {
            styledAttributes.recycle();
        }

        // selected is still false here, so the unselected style is applied.
        updateStyle();

    }

    // change the state of the button
    private void updateStyle() {
        if (selected) {
            applySelectedStyle();
        } else {
            applyUnselectedStyle();
        }
    }

    // select and unselect the button
    private void toggleSelected() {
        selected = !selected;
    }

    /**
     * Check whether the button is being selected or not
     *
     * @return true if selected. Otherwise, false
     */
    public boolean isToggled() {
        return this.selected;
    }

    public void applySelectedStyle() {
        // show the selected text
        this.setText(selectedText);
        this.setTextColor(context.getResources().getColor(R.color.colorBlueSelected));
        this.setBackground(context.getResources().getDrawable(R.drawable.news_feed_kol_show_button_s));
    }

    public void applyUnselectedStyle() {
        // show the unselected text
        this.setText(unselectedText);

        // reset the styles
        this.setTextColor(context.getResources().getColor(R.color.colorBlack));
        this.setBackground(context.getResources().getDrawable(R.drawable.news_feed_kol_show_button_n));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean performClick() {
        // The flag flips before super.performClick runs, so an OnClickListener called from there
        // already sees the new value through isToggled.
        toggleSelected();
        DebugLogger.getInstance().logDebug("clicked", "" + selected);
        return super.performClick();
    }
}
