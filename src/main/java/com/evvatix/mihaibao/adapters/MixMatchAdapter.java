/*
 * Feeds a RecyclerView with mix-match cards shown as RelatedMixMatchView rows, reading from an
 * untyped list that may hold RelatedMixMatch, SearchRecommendedMixMatch or
 * SearchBarMixMatchResult.Mixmatch elements. The hosting Context is also the click receiver: it is
 * cast to OnMixMatchClickListener at construction, and each card's image forwards its item id
 * there. onCreateViewHolder hands off to createMixMatchViewHolder, which ignores the view type and
 * gives every row the same itemStyle. onBindViewHolder hands off to bindMixMatch, which picks how
 * to read a row from the class of the first list element.
 */
package com.evvatix.mihaibao.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.customViews.RelatedMixMatchView;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.RelatedMixMatch;
import com.evvatix.mihaibao.model.Search.SearchBarMixMatchResult;
import com.evvatix.mihaibao.model.Search.SearchRecommendedMixMatch;

import java.util.List;

public class MixMatchAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * Held as Object and cast to List on each use. getItemCount treats a null value as an empty
     * list.
     */
    private Object items;
    private int itemStyle;

    private OnMixMatchClickListener listener;

    public MixMatchAdapter(Context context, Object mixMatches, int styleType){
        this.context = context;
        this.items = mixMatches;
        itemStyle = styleType;

        // The Context must implement OnMixMatchClickListener, or this cast throws
        // ClassCastException when the adapter is built.
        listener = (OnMixMatchClickListener)context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : ((List<Object>)items).size();
    }

    /**
     * Neither parent nor position is used. Each holder wraps a new RelatedMixMatchView built with
     * the style given to the constructor.
     */
    public RelatedMixMatchView.RelatedMixMatchViewHolder createMixMatchViewHolder(ViewGroup parent, int position){
        return new RelatedMixMatchView.RelatedMixMatchViewHolder(new RelatedMixMatchView(context, itemStyle));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMixMatch((RelatedMixMatchView.RelatedMixMatchViewHolder) holder, position);
    }

    public void bindMixMatch(final RelatedMixMatchView.RelatedMixMatchViewHolder holder, final int position){

        // The branch is chosen from the element at index 0, and the element at position is then
        // cast to that same type, so the list is expected to hold one element class throughout. A
        // list whose first element is none of the three types leaves the holder unbound.
        if(((List<Object>)items).size()!=0 && ((List<Object>)items).get(0) instanceof RelatedMixMatch){
            final RelatedMixMatch mixMatch = (RelatedMixMatch) ((List<Object>)items).get(position);

            // The thumbnail URL is the image plus a suffix built from the holder's width and image
            // height, and override asks Glide for exactly that size. Only this branch uses the
            // black placeholder.
            Glide.with(context).load(mixMatch.getImage() +
                    MihaibaoUiHelper.buildThumbnailUrl(holder.relatedMixMatchViewWidth, holder.relatedMixMatchIvHeight))
                    .override(holder.relatedMixMatchViewWidth, holder.relatedMixMatchIvHeight)
                    .placeholder(R.drawable.ic_placeholder_black).centerCrop()
                    .listener(AnimationHelper.listener)
                    .into(holder.relatedMixMatchIv);

            // The author text is written only when an author exists; otherwise the view is
            // cleared.
            if(mixMatch.getAuthor() != null){
                holder.authorTv.setText(mixMatch.getAuthor().getName());
            }else{
                holder.authorTv.setText("");
            }
            // The like count is shown followed by a fixed text suffix written as Unicode escapes.
            holder.textViewPeopleLiked.setText(mixMatch.getSocial().getLikeCount() + "\u4eba\u6536\u85cf");

            // Each bind replaces the previous listener, so a recycled holder always reports the id
            // of its current item.
            holder.relatedMixMatchIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(mixMatch.getId());
                }
            });
        }
        else if(((List<Object>)items).size()!=0 && ((List<Object>)items).get(0) instanceof SearchRecommendedMixMatch){
            final SearchRecommendedMixMatch mixMatch = (SearchRecommendedMixMatch) ((List<Object>)items).get(position);
            // Unlike the first branch, no size override is requested, and a white placeholder is
            // shown while the image loads.
            Glide.with(context).load(mixMatch.getImage() +
                    MihaibaoUiHelper.buildThumbnailUrl(holder.relatedMixMatchViewWidth, holder.relatedMixMatchIvHeight))
                    .placeholder(R.drawable.ic_placeholder_white).centerCrop().listener(AnimationHelper.listener)
                    .into(holder.relatedMixMatchIv);
            if(mixMatch.getAuthor() != null){
                holder.authorTv.setText(mixMatch.getAuthor().getName());
            }else{
                holder.authorTv.setText("");
            }
            holder.textViewPeopleLiked.setText(mixMatch.getSocial().getLikeCount() + "\u4eba\u6536\u85cf");

            holder.relatedMixMatchIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(mixMatch.getId());
                }
            });
        }else if(((List<Object>)items).size()!=0 && ((List<Object>)items).get(0) instanceof SearchBarMixMatchResult.Mixmatch){
            // Binds the same fields as the other two branches, reading the same getters from the
            // search-bar result type.
            final SearchBarMixMatchResult.Mixmatch mixMatch = (SearchBarMixMatchResult.Mixmatch) ((List<Object>)items).get(position);
            Glide.with(context).load(mixMatch.getImage() +
                    MihaibaoUiHelper.buildThumbnailUrl(holder.relatedMixMatchViewWidth, holder.relatedMixMatchIvHeight))
                    .placeholder(R.drawable.ic_placeholder_white).centerCrop().listener(AnimationHelper.listener)
                    .into(holder.relatedMixMatchIv);
            if(mixMatch.getAuthor() != null){
                holder.authorTv.setText(mixMatch.getAuthor().getName());
            }else{
                holder.authorTv.setText("");
            }
            holder.textViewPeopleLiked.setText(mixMatch.getSocial().getLikeCount() + "\u4eba\u6536\u85cf");

            holder.relatedMixMatchIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(mixMatch.getId());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMixMatchViewHolder(parent, viewType);
    }

    public interface OnMixMatchClickListener{
        void onItemClick(int id);
    }
}
