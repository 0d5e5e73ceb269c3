/*
 * Builds a card in code with an image on top and two single-line text views under it, sized from
 * the screen width according to a numeric type. The constructor picks the card width and image
 * height, lays out the children and applies type 3's alternate colors. Getters expose the children
 * and the sizes. The nested RecyclerView.ViewHolder copies those references and numbers once, when
 * it is created.
 */
package com.evvatix.mihaibao.customViews;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;

public class RelatedMixMatchView extends RelativeLayout {
    private ImageView relatedMixMatchIv;
    private TextView authorTv;
    private TextView textViewPeopleLiked;
    /**
     * Card width and image height in pixels, set by the constructor's type switch; both stay 0 for
     * a type outside 1 to 4.
     */
    private int relatedMixMatchViewWidth;
    private int relatedMixMatchIvHeight;

    public RelatedMixMatchView(Context context, int type) {
        super(context);
        // Padding goes on the sides and the top only; the gap at the bottom comes from the lower
        // text's own bottom padding.
        setPadding((int)context.getResources().getDimension(R.dimen.padding5),
                (int) context.getResources().getDimension(R.dimen.padding10),
                (int) context.getResources().getDimension(R.dimen.padding5),
                0);
        // Type 1 uses 0.426 of the screen width and a 1.25 image ratio: on a 1080 px screen that
        // is (int) 460.08 = 460 wide and (int) 575.0 = 575 tall. Types 2 to 4 use half the screen
        // width and a 1.247 ratio: 540 wide and (int) 673.38 = 673 tall. Any other type sets no
        // size and no layout params here.
        switch (type) {
            case 1:
                relatedMixMatchViewWidth = (int) (MihaibaoUiHelper.getScreenWidth(context) * 0.426);
                relatedMixMatchIvHeight = (int) (relatedMixMatchViewWidth * 1.25);

                setLayoutParams(new LayoutParams(relatedMixMatchViewWidth, LayoutParams.WRAP_CONTENT));
                break;
            case 2:
            case 3:
            case 4:
                relatedMixMatchViewWidth = MihaibaoUiHelper.getScreenWidth(context) / 2;
                relatedMixMatchIvHeight = (int) (relatedMixMatchViewWidth * 1.247);

                setLayoutParams(new LayoutParams(relatedMixMatchViewWidth, LayoutParams.WRAP_CONTENT));
                break;

        }
        relatedMixMatchIv = new ImageView(context);
        relatedMixMatchIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        relatedMixMatchIv.setId(View.generateViewId());
        // The image gets the full card width and the computed height; CENTER_INSIDE shrinks a
        // larger picture to fit without cropping and never enlarges it.
        relatedMixMatchIv.setLayoutParams(new LayoutParams(relatedMixMatchViewWidth, relatedMixMatchIvHeight));

        RelativeLayout detailLayout = new RelativeLayout(context);
        detailLayout.setId(View.generateViewId());
        detailLayout.setPadding(0, (int) context.getResources().getDimension(R.dimen.padding10), 0, 0);
        LayoutParams detailLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Stacks the text block under the image, which is why the image needs a generated id.
        detailLayoutParam.addRule(RelativeLayout.BELOW, relatedMixMatchIv.getId());
        detailLayout.setLayoutParams(detailLayoutParam);

        authorTv = new TextView(context);
        authorTv.setId(View.generateViewId());
        authorTv.setMaxLines(1);
        authorTv.setEllipsize(TextUtils.TruncateAt.END);
        authorTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_less_important));
        authorTv.setTextColor(context.getResources().getColor(R.color.colorWhite));

        LayoutParams authorTvParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        authorTvParam.addRule(RelativeLayout.ALIGN_PARENT_START);
        authorTv.setLayoutParams(authorTvParam);
        detailLayout.addView(authorTv);

        textViewPeopleLiked = new TextView(context);
        textViewPeopleLiked.setId(View.generateViewId());
        textViewPeopleLiked.setMaxLines(1);
        textViewPeopleLiked.setEllipsize(TextUtils.TruncateAt.END);
        textViewPeopleLiked.setPadding(0, 0, 0, (int) context.getResources().getDimension(R.dimen.padding30));
        textViewPeopleLiked.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_less_less_important));
        textViewPeopleLiked.setTextColor(context.getResources().getColor(R.color.colorRelatedMixMatchPeopleWatchingGray));

        LayoutParams textPeopleWatchingLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This text sits under the whole detail block rather than under the author text. The
        // author view lives inside detailLayout, so it is not a sibling this rule could name.
        textPeopleWatchingLayoutParam.addRule(RelativeLayout.BELOW, detailLayout.getId());
        textViewPeopleLiked.setLayoutParams(textPeopleWatchingLayoutParam);

        // Type 3 overrides the colors set above on both text views; other types keep them.
        if (type == 3) {
            authorTv.setTextColor(context.getResources().getColor(R.color.colorCharcoalGrey));
            textViewPeopleLiked.setTextColor(context.getResources().getColor(R.color.colorGrey9fa2a5));
        }

        addView(relatedMixMatchIv);
        addView(detailLayout);
        addView(textViewPeopleLiked);
    }

    public TextView getAuthorTv() {
        return authorTv;
    }

    public ImageView getRelatedMixMatchIv() {
        return relatedMixMatchIv;
    }

    public int getRelatedMixMatchIvHeight() {
        return relatedMixMatchIvHeight;
    }

    public int getRelatedMixMatchViewWidth() {
        return relatedMixMatchViewWidth;
    }

    public TextView getTextViewPeopleLiked() {
        return textViewPeopleLiked;
    }

    /**
     * Only the stored number changes here. The image keeps the layout params set in the
     * constructor, and holders built earlier keep their copied value.
     */
    public void setRelatedMixMatchIvHeight(int relatedMixMatchIvHeight) {
        this.relatedMixMatchIvHeight = relatedMixMatchIvHeight;
    }

    public void setRelatedMixMatchViewWidth(int relatedMixMatchViewWidth) {
        this.relatedMixMatchViewWidth = relatedMixMatchViewWidth;
    }

    /**
     * Caches the card's child views and sizes so binding code does not have to look them up again.
     * The view passed in must be a RelatedMixMatchView, or the casts throw ClassCastException. The
     * sizes are copied at creation, so later setter calls on the view are not seen here.
     */
    public static class RelatedMixMatchViewHolder extends RecyclerView.ViewHolder {
        public ImageView relatedMixMatchIv;
        public TextView authorTv;
        public TextView textViewPeopleLiked;
        public int relatedMixMatchViewWidth;
        public int relatedMixMatchIvHeight;

        public RelatedMixMatchViewHolder(View v) {
            super(v);

            relatedMixMatchIv = ((RelatedMixMatchView) v).getRelatedMixMatchIv();
            authorTv = ((RelatedMixMatchView) v).getAuthorTv();
            textViewPeopleLiked = ((RelatedMixMatchView) v).getTextViewPeopleLiked();
            relatedMixMatchViewWidth = ((RelatedMixMatchView) v).getRelatedMixMatchViewWidth();
            relatedMixMatchIvHeight = ((RelatedMixMatchView) v).getRelatedMixMatchIvHeight();
        }
    }
}
