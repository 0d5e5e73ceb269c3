/*
 * Shows related posts as horizontal cards with an image, like icon, like count and keywords, and
 * reports the tapped card's id. Every bind sets the icon, count and keywords text on both
 * branches, so a recycled card never keeps values from an earlier post. The context must implement
 * OnRelatedClickListener, since it is cast to it at construction and receives each tap.
 */
package com.evvatix.mihaibao.adapters.mixmatch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.customViews.MaskedRelativeLayout;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.MixMatch;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class MixMatchRelatedAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MixMatch.RelatedMmPost> relatedPosts;
    private OnRelatedClickListener listener;

    public MixMatchRelatedAdapter(Context context, List<MixMatch.RelatedMmPost> relatedPosts) {
        this.context = context;
        this.relatedPosts = relatedPosts;
        // Construction throws ClassCastException when the context does not implement
        // OnRelatedClickListener.
        listener = (OnRelatedClickListener) context;
    }

    @Override
    public int getItemCount() {
        return relatedPosts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MixMatch.RelatedMmPost relatedPost = relatedPosts.get(position);
        // The image goes into the ImageView inside MaskedRelativeLayout, requested and decoded at
        // the layout's reported width and height.
        Glide
                .with(context)
                .load(relatedPost.getImage() + MihaibaoUiHelper.buildThumbnailUrl(((RelatedHolder) holder).imageLayout.getViewWidth(), ((RelatedHolder) holder).imageLayout.getViewHeight()))
                .override(((RelatedHolder) holder).imageLayout.getViewWidth(), ((RelatedHolder) holder).imageLayout.getViewHeight())
                .placeholder(R.drawable.ic_placeholder_white)
                .dontAnimate()
                .centerCrop()
                .listener(AnimationHelper.fadeInListener)
                .into(((RelatedHolder) holder).imageLayout.getImageView());

        // The like icon and count come from social data, and are reset when it is missing.
        if (relatedPost.getSocial() != null) {
            // Only a value of exactly 1 shows the filled heart; 0 or any other value shows the
            // empty one.
            int liked = relatedPost.getSocial().getLiked();

            if (liked == 1) {
                ((RelatedHolder) holder).likeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_icon_s));
            } else {
                ((RelatedHolder) holder).likeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_icon_n));
            }

            // A missing count shows "0", the same text used when social data is absent.
            if (relatedPost.getSocial().getLikeCount() != null) {
                ((RelatedHolder) holder).likeCount.setText(String.valueOf(relatedPost.getSocial().getLikeCount()));
            } else {
                ((RelatedHolder) holder).likeCount.setText("0");
            }
        } else {
            ((RelatedHolder) holder).likeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_icon_n));
            ((RelatedHolder) holder).likeCount.setText("0");
        }

        // Keywords text is filled for a non-empty keyword list and cleared otherwise.
        if (relatedPost.getKeywords() != null && relatedPost.getKeywords().size() != 0) {
            ((RelatedHolder) holder).keywordsText.setText(MihaibaoUiHelper.joinKeywords(relatedPost));
        } else {
            ((RelatedHolder) holder).keywordsText.setText("");
        }

        ((RelatedHolder) holder).imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The post is captured per bind, so a recycled card reports the post it currently
                // shows.
                listener.onRelatedClick(relatedPost.getId());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the adapter's context rather than the parent's.
        return new RelatedHolder(LayoutInflater.from(context).inflate(R.layout.custom_mix_match_related_view, parent, false));
    }

    private class RelatedHolder extends RecyclerView.ViewHolder {
        private MaskedRelativeLayout imageLayout;
        private ImageView likeIcon;
        private TextView likeCount;
        private TextView keywordsText;

        public RelatedHolder(View itemView) {
            super(itemView);
            imageLayout = (MaskedRelativeLayout) itemView.findViewById(R.id.customMixMatchRelatedIv);
            likeIcon = (ImageView) itemView.findViewById(R.id.customMixMatchRelatedLikeIconIv);
            likeCount = (TextView) itemView.findViewById(R.id.customMixMatchRelatedLikeCountTv);
            // The bold font is applied to the like count once, when the holder is created.
            CalligraphyUtils.applyFontToTextView(context, likeCount, "fonts/DIN-Bold.otf");
            keywordsText = (TextView) itemView.findViewById(R.id.customMixMatchRelatedKeywordsTv);
        }
    }

    public interface OnRelatedClickListener {
        void onRelatedClick(int relatedId);
    }
}
