/*
 * Lists a single brand's events, each as an image with a description underneath. Tapping anywhere
 * in the row reports the event id. The constructor copies the events when the data is a List and
 * otherwise leaves the list empty. It casts the context to OnEventClickListener, so the hosting
 * context must implement that interface.
 */
package com.evvatix.mihaibao.adapters.Brand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.Brand.SingleBrand;

import java.util.ArrayList;
import java.util.List;

public class SingleEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Object> events;
    private Context context;
    private Object data3;
    private OnEventClickListener listener;

    public SingleEventAdapter(Context context, Object data3) {
        this.events = new ArrayList<>();
        this.context = context;
        this.data3 = data3;
        this.listener = (OnEventClickListener) context;
        setEvents(data3);
    }

    private void setEvents(Object data) {
        this.events.clear();
        if(data instanceof  List) {
            this.events.addAll((List) data);
        }
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each item must be a SingleBrand.Event, or the cast throws at bind time.
        final SingleBrand.Event event = (SingleBrand.Event) events.get(position);

        // The thumbnail size comes from the ImageView's current width and height rather than the
        // screen width. The requested size therefore depends on whether that view has already been
        // laid out when it is bound.
        Glide.with(context).load(event.getImage() + MihaibaoUiHelper.buildThumbnailUrl(((SingleEventViewHolder) holder).image.getWidth(), ((SingleEventViewHolder) holder).image.getHeight()))
                .placeholder(R.drawable.ic_placeholder_white)
                .dontAnimate()
                .centerCrop()
                .listener(AnimationHelper.fadeInListener)
                .into(((SingleEventViewHolder)holder).image);
        ((SingleEventViewHolder)holder).description.setText(event.getDescription());
        ((SingleEventViewHolder)holder).rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEventClick(event.getId());
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without being attached, so the parent's layout
        // parameters apply.
        return new SingleEventViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_fragment_single_event_view, parent, false));
    }

    private class SingleEventViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView description;
        private LinearLayout rootView;

        public SingleEventViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.fragmentSingleEventIv);
            description = (TextView) itemView.findViewById(R.id.fragmentSingleEventDescTv);
            rootView = (LinearLayout) itemView.findViewById(R.id.adapterFragmentSingleEventRootView);
        }
    }

    public interface OnEventClickListener{
        void onEventClick(int id);
    }
}
