/*
 * Builds in code the view for one search-history word. An outer LinearLayout holds a horizontal
 * row with the search history background, the word's TextView and a close icon that starts hidden.
 * Callers set the word through setSearchedText and reach the icon through getCloseImg to show it
 * or attach a listener. The nested SearchedWordViewHolder gives a RecyclerView adapter typed
 * access to the view and expects its itemView to be this class.
 */
package com.evvatix.mihaibao.customViews;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvatix.mihaibao.R;

public class PreviouslySearchedWordView extends LinearLayout {
    private TextView searchedTextTv;

    private Context context;

    private ImageView closeImg;

    public PreviouslySearchedWordView(Context context) {
        super(context);
        this.context = context;

        // setup layout params
        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // These margins, padding10 on the left and bottom, go on the inner row. This outer view's
        // own params are left to whichever parent adds it.
        layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.padding10), 0, 0, (int) context.getResources().getDimension(R.dimen.padding10));

        // this layout will have two children
        LinearLayout searchedTextTvLayout = new LinearLayout(context);
        searchedTextTvLayout.setLayoutParams(layoutParams);

        searchedTextTvLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Centres the text and the close icon on the same vertical axis even when their heights
        // differ.
        searchedTextTvLayout.setGravity(Gravity.CENTER_VERTICAL);

        // background of the layout
        searchedTextTvLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_border_search_history_word));

        // searched text words
        searchedTextTv = new TextView(context);
        searchedTextTv.setId(View.generateViewId());
        searchedTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_less_important));
        searchedTextTv.setTextColor(context.getResources().getColor(R.color.colorCoolGrey));
        // The right padding is padding15 while the left is padding5, giving the text more space on
        // the side toward the close icon.
        searchedTextTv.setPadding((int) context.getResources().getDimension(R.dimen.padding5),
                (int) context.getResources().getDimension(R.dimen.padding7),
                (int) context.getResources().getDimension(R.dimen.padding15),
                (int) context.getResources().getDimension(R.dimen.padding7));
        searchedTextTvLayout.addView(searchedTextTv);

        // setup close image
        closeImg = new ImageView(context);
        closeImg.setId(View.generateViewId());
        closeImg.setImageDrawable(context.getResources().getDrawable(R.drawable.img_box_bglight_close));

        LinearLayout.LayoutParams closeImgLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeImgLayoutParams.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.padding10), 0);
        // This padding is raw pixels, not a dimension resource, so the icon's touch area does not
        // scale with screen density.
        closeImg.setPadding(10, 10, 10, 10);
        closeImg.setLayoutParams(closeImgLayoutParams);
        // Hidden by default; it takes no space in the row until a caller makes it visible through
        // getCloseImg.
        closeImg.setVisibility(View.GONE);
        searchedTextTvLayout.addView(closeImg);

        this.addView(searchedTextTvLayout);
    }

    public ImageView getCloseImg() {
        return closeImg;
    }

    public TextView getSearchedTextTv() {
        return searchedTextTv;
    }

    /**
     * A view holder for each previously searched word
     */
    public static class SearchedWordViewHolder extends RecyclerView.ViewHolder {
        private PreviouslySearchedWordView wordView;

        public SearchedWordViewHolder(View itemView) {
            super(itemView);
            // The cast throws ClassCastException if the adapter creates any other view type for
            // this holder.
            wordView = (PreviouslySearchedWordView) itemView;
        }

        public PreviouslySearchedWordView getWordView() {
            return wordView;
        }
    }

    public void setSearchedText(String searchedText) {
        searchedTextTv.setText(searchedText);
    }
}
