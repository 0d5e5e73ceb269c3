/*
 * Holds the text, an int position value and an end-of-list flag for a button row at the bottom of
 * a RecyclerView, all set once by the constructor and read only through getters. The nested view
 * holder finds that row's Button by resource id when it is created and exposes it, with a setter
 * that can replace it.
 */
package com.evvatix.mihaibao.model.CommonViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.evvatix.mihaibao.R;

public class RecyclerViewBottomButton{

    /**
     * Value 666 differs from RecyclerViewBottomLoading.BOTTOM_LOADING_VIEW (777), so one int
     * compared against both tells the two bottom-row kinds apart.
     */
    public static final int BOTTOM_BUTTON = 666;

    private String buttonText;
    private boolean listEnded;
    private int whereIsButtonIn;

    public RecyclerViewBottomButton(String buttonText, int whereIsButtonIn, boolean listEnded) {
        this.buttonText = buttonText;
        this.whereIsButtonIn = whereIsButtonIn;
        this.listEnded = listEnded;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getWhereIsButtonIn() {
        return whereIsButtonIn;
    }

    public boolean isListEnded() {
        return listEnded;
    }

    public static class RecyclerViewBottomButtonViewHolder extends RecyclerView.ViewHolder{

        private Button bottomBtn;

        public RecyclerViewBottomButtonViewHolder(View itemView) {
            super(itemView);

            // If the inflated view has no adapterBrandScrollUpBtn, findViewById returns null and
            // bottomBtn stays null.
            bottomBtn = (Button) itemView.findViewById(R.id.adapterBrandScrollUpBtn);
        }

        public Button getBottomBtn() {
            return bottomBtn;
        }

        public void setBottomBtn(Button bottomBtn) {
            this.bottomBtn = bottomBtn;
        }
    }
}
