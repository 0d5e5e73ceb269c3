/*
 * Pairs a mutable end-of-list flag with a view holder for a loading row at the foot of a
 * RecyclerView. The holder finds a RelativeLayout and an ImageView by id when it is built.
 * showOrHideLoadingView then reads the model's flag and either collapses the layout or shows it at
 * full width, and it starts the spinner animation in both cases.
 */
package com.evvatix.mihaibao.model.CommonViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;

public class RecyclerViewBottomLoading {

    /**
     * Value 777 differs from RecyclerViewBottomButton.BOTTOM_BUTTON (666).
     */
    public static final int BOTTOM_LOADING_VIEW = 777;

    private boolean listEnded;

    public RecyclerViewBottomLoading(boolean listEnded) {
        this.listEnded = listEnded;
    }

    public boolean isListEnded() {
        return listEnded;
    }

    /**
     * Unlike the button model, this flag can change after construction, so a later call to
     * showOrHideLoadingView with the same model takes the other branch.
     */
    public void setListEnded(boolean listEnded) {
        this.listEnded = listEnded;
    }

    public static class RecyclerViewBottomLoadingViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout recyclerLoadingLayout;
        private ImageView recyclerLoadingIv;

        public RecyclerViewBottomLoadingViewHolder(View itemView) {
            super(itemView);

            recyclerLoadingLayout = (RelativeLayout) itemView.findViewById(R.id.recyclerLoadingLayout);
            recyclerLoadingIv = (ImageView) itemView.findViewById(R.id.recyclerLoadingIv);

        }

        public ImageView getRecyclerLoadingIv() {
            return recyclerLoadingIv;
        }

        public RelativeLayout getRecyclerLoadingLayout() {
            return recyclerLoadingLayout;
        }

        public void setRecyclerLoadingIv(ImageView recyclerLoadingIv) {
            this.recyclerLoadingIv = recyclerLoadingIv;
        }

        public void setRecyclerLoadingLayout(RelativeLayout recyclerLoadingLayout) {
            this.recyclerLoadingLayout = recyclerLoadingLayout;
        }

        public void showOrHideLoadingView(RecyclerViewBottomLoading loadingModel){

            //Start the loading spinner animation
            MihaibaoUiHelper.startSpinning(getRecyclerLoadingIv());

            // The code changes more than visibility: it also replaces the layout params, sizing
            // the layout 0 by 0 when collapsed and MATCH_PARENT by WRAP_CONTENT when shown.
            // Because fresh params are built on each call, any margins or rules set on the layout
            // in XML are dropped.
            if (loadingModel.isListEnded()){
                //Hide the loading bar from the viewholder
                getRecyclerLoadingLayout().setVisibility(View.GONE);

                //Hide by setting a width of 0 and a height of 0
                getRecyclerLoadingLayout().setLayoutParams(new RelativeLayout.LayoutParams(0,0));
            }
            else{
                //Show the loading bar on the viewholder
                getRecyclerLoadingLayout().setVisibility(View.VISIBLE);

                //Show by setting a width of MATCH_PARENT and a height of WRAP_CONTENT
                getRecyclerLoadingLayout().setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
