/*
 * Shows an author's posts as a horizontal list of images and reports the tapped post's id. Each
 * row's image is requested and decoded at the width and height its MixMatchPostView reports. The
 * context passed in is the click listener, so it must implement OnPostClickListener.
 */
package com.evvatix.mihaibao.adapters.mixmatch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.customViews.MixMatchPostView;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.MixMatch;

import java.util.List;

public class MixMatchPostAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MixMatch.Mm> posts;
    private OnPostClickListener listener;

    public MixMatchPostAdapter(Context context, List<MixMatch.Mm> posts) {
        this.context = context;
        this.posts = posts;
        // Construction throws ClassCastException when the context does not implement
        // OnPostClickListener.
        listener = (OnPostClickListener) context;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MixMatch.Mm mm = posts.get(position);
        // override uses the same size as the thumbnail suffix, so Glide decodes at exactly the
        // size the URL asks for.
        Glide
                .with(context)
                .load(mm.getImage() + MihaibaoUiHelper.buildThumbnailUrl(((PostHolder) holder).postView.getImgWidth(), ((PostHolder) holder).postView.getImgHeight()))
                .override(((PostHolder) holder).postView.getImgWidth(), ((PostHolder) holder).postView.getImgHeight())
                .placeholder(R.drawable.ic_placeholder_white)
                .dontAnimate()
                .centerCrop()
                .listener(AnimationHelper.fadeInListener)
                .into(((PostHolder) holder).postView);

        ((PostHolder) holder).postView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The post id is a string parsed here; a non-numeric id throws
                // NumberFormatException on tap.
                listener.onPostClick(Integer.parseInt(mm.getId()));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the adapter's context rather than the parent's.
        return new PostHolder(LayoutInflater.from(context).inflate(R.layout.custom_mix_match_post_view, parent, false));
    }

    private class PostHolder extends RecyclerView.ViewHolder {
        private MixMatchPostView postView;

        public PostHolder(View itemView) {
            super(itemView);
            postView = (MixMatchPostView) itemView.findViewById(R.id.customMixMatchPostIv);
        }
    }

    public interface OnPostClickListener {
        void onPostClick(int postId);
    }
}
