/*
 * Lists earlier search words in a RecyclerView and keeps a surrounding container visible only
 * while the list has entries. Tapping a word reports it, together with the adapter's sourceType,
 * through the StringIntCallback that the Context must implement. Tapping a row's close image
 * removes that word from the adapter's own list and hides the container once the list is empty.
 * setItems replaces the list with a copy and refreshes both the rows and the container visibility.
 */
package com.evvatix.mihaibao.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evvatix.mihaibao.customViews.PreviouslySearchedWordView;
import com.evvatix.mihaibao.listeners.StringIntCallback;

import java.util.ArrayList;
import java.util.List;

public class PreviouslySearchedAdapter extends RecyclerView.Adapter{

    private Context context;
    private ArrayList<String> items = new ArrayList<>();
    private StringIntCallback listener;
    private int sourceType;
    private RelativeLayout container;

    public PreviouslySearchedAdapter(Context context, ArrayList<String> items, int sourceType, RelativeLayout container){

        this.context = context;
        this.items = items;
        this.sourceType = sourceType;
        this.container = container;

        listener = (StringIntCallback)context;

        // setItems copies the caller's list, so later removals through the close buttons don't
        // change the list that was passed in. A null list stays null and shows no rows.
        if(items != null) {
            setItems(items);
        }

        // Called again after setItems so that a null list also hides the container.
        updateVisibility();
    }

    /**
     * The container is GONE when the list is null or empty, and VISIBLE otherwise.
     */
    private void updateVisibility(){
        if(items != null){
            if(items.size() != 0){
                container.setVisibility(View.VISIBLE);
            }else{
                container.setVisibility(View.GONE);
            }
        }else{
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public PreviouslySearchedWordView.SearchedWordViewHolder createWordViewHolder(ViewGroup parent, int position){
        return new PreviouslySearchedWordView.SearchedWordViewHolder(new PreviouslySearchedWordView(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSearchedWord((PreviouslySearchedWordView.SearchedWordViewHolder) holder, position);
    }

    public void bindSearchedWord(final PreviouslySearchedWordView.SearchedWordViewHolder holder, int position){
        final String word = items.get(position);
        holder.getWordView().getSearchedTextTv().setText(word);
        holder.getWordView().getSearchedTextTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIndexedResult(word, sourceType);
            }
        });

        holder.getWordView().getCloseImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current adapter position at click time, not the bound
                // position, because earlier removals shift rows. NO_POSITION means the holder no
                // longer stands for a row, so nothing is removed.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                items.remove(pos);
                notifyItemRemoved(pos);

                updateVisibility();
            }
        });
    }

    /**
     * A null list becomes an empty list rather than null, so the item count becomes 0.
     */
    public void setItems(List<String> list){
        items = new ArrayList<>();

        if(list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();

        updateVisibility();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWordViewHolder(parent, viewType);
    }
}
