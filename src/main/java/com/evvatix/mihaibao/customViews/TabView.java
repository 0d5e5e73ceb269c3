/*
 * A tab label whose text colour depends on its selected state: full colour when selected and the
 * same colour at 0x99 alpha when not, with resource blacks used when no colour is given.
 */
package com.evvatix.mihaibao.customViews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;

import com.evvatix.mihaibao.R;

public class TabView extends AppCompatTextView {

    private int selectedColor;
    private int unselectedColor;

    /**
     * ColorStateList uses the first matching row, and each row pairs by index with the colour
     * array below.
     */
    private int[][] states = new int[][] {
            new int[] { android.R.attr.state_selected }, // selected
            new int[] {-android.R.attr.state_selected }, // not selected
    };

    public TabView(Context context, String title, String colorInHex) {
        super(context);

        setText(title);

        if (colorInHex == null || colorInHex.equals("")) {
            selectedColor = context.getResources().getColor(R.color.colorBlack);
            unselectedColor = context.getResources().getColor(R.color.colorAplhaBlack);
        }
        else {

            try {
                selectedColor = Color.parseColor(colorInHex);
                // Inserting "99" after '#' turns "#FF0000" into "#99FF0000", an ARGB colour with
                // alpha 153 of 255.
                unselectedColor = Color.parseColor(new StringBuilder(colorInHex).insert(1, "99").toString()) ;
            }
            catch (IllegalArgumentException e) {
                // Reached for input without '#', such as "FF0000", which parseColor rejects. Input
                // that fails both parses throws out of the constructor.
                selectedColor = Color.parseColor("#" + colorInHex);
                unselectedColor = Color.parseColor(new StringBuilder("#" + colorInHex).insert(1, "99").toString());
            }
        }

        setTextColor(new ColorStateList(states,
                new int[] {
                        selectedColor,
                        unselectedColor
                }));
    }
}
