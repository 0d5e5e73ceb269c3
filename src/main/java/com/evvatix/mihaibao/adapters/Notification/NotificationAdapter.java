/*
 * Shows a paged list of notifications followed by a bottom loading row, and routes taps to a
 * listener and a deep link. items mixes Notification objects with RecyclerViewBottomLoading
 * markers. getItemViewType maps each entry to a view type, onCreateViewHolder inflates the
 * matching layout and onBindViewHolder fills it. appendNotifications adds each new page after
 * removing the old marker, then appends a fresh marker when the page is non-empty. attachActivity
 * must be called before a row is tapped, because the click handler uses its listener to mark
 * unread items as read.
 */
package com.evvatix.mihaibao.adapters.Notification;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.DeepLinkHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.CommonViewHolders.RecyclerViewBottomLoading;
import com.evvatix.mihaibao.model.Notification.Notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Holds the first page passed to the constructor; rows are drawn from items, not from this
     * list.
     */
    private List<Notification> notifications;

    /**
     * Rows in display order, both notifications and loading markers, told apart by instanceof in
     * getItemViewType.
     */
    private ArrayList<Object> items = new ArrayList<>();

    /**
     * Set by attachActivity from a context that implements NotificationActionListener; it stays
     * null until that call.
     */
    private NotificationActionListener listener;

    public NotificationAdapter(Context context, List<Notification> notifications) {

        this.context = context;
        this.notifications = notifications;

        appendNotifications(notifications);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        switch (holder.getItemViewType()) {

            case RecyclerViewBottomLoading.BOTTOM_LOADING_VIEW:
                // The marker object carries whether the spinner should show, and its view holder
                // applies that.
                RecyclerViewBottomLoading recyclerViewBottomLoading = (RecyclerViewBottomLoading) items.get(position);

                ((RecyclerViewBottomLoading.RecyclerViewBottomLoadingViewHolder) holder).showOrHideLoadingView(recyclerViewBottomLoading);
                break;

            case 1:
                final Notification notification = (Notification) items.get(position);

                ((NotificationViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an unread notification with an id triggers a mark-as-read request.
                        // Its callback sets the local read flag to 1 and rebinds the row so the
                        // indicator hides. The deep link below is handled on every tap, whatever
                        // the read state.
                        if (notification.getId() != null && notification.getRead() == 0) {
                            listener.markAsRead(notification.getId(), new OnReadListener() {
                                @Override
                                public void onRead(int id) {
                                    notification.setRead(1);
                                    notifyItemChanged(position);
                                }
                            });
                        }

                        DeepLinkHelper.handleDeepLink(context, Uri.parse(notification.getLink()), true);
                    }
                });

                // The helper's suffix requests a 50 by 65 thumbnail, and the placeholder shows
                // until it loads.
                String thumbnailUrl = notification.getImageUrl() + MihaibaoUiHelper.buildThumbnailUrl(50, 65);
                Glide.with(context)
                        .load(thumbnailUrl)
                        .dontAnimate()
                        .listener(AnimationHelper.fadeInListener)
                        .placeholder(R.drawable.ic_placeholder_white)
                        .centerCrop()
                        .into(((NotificationViewHolder) holder).imageView);
                ((NotificationViewHolder) holder).titleText.setText(notification.getTitle());
                ((NotificationViewHolder) holder).dateText.setText(notification.getCreatedTime());
                ((NotificationViewHolder) holder).contentText.setText(notification.getMessage());

                // The unread indicator is visible only while read is 0; any other value hides it.
                if (notification.getRead() == 0) {
                    ((NotificationViewHolder) holder).readIndicator.setVisibility(View.VISIBLE);
                } else {
                    ((NotificationViewHolder) holder).readIndicator.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Example: items [n1, n2, marker] plus a page of n3 and n4 first lose the marker, giving [n1,
     * n2, n3, n4], and then gain a new marker at the end. An empty page adds no marker, so the
     * list then ends without a loading row. The constructor also routes its first page through
     * here.
     */
    public void appendNotifications(List<Notification> notifications) {

        removeLoadingItems();

        items.addAll(notifications);

        if (notifications.size() > 0) {
            items.add(new RecyclerViewBottomLoading(false));
        }

        notifyDataSetChanged();
    }

    /**
     * Walks items and removes the RecyclerViewBottomLoading entries it meets, so the next page can
     * be appended after the last notification.
     */
    private void removeLoadingItems() {
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof RecyclerViewBottomLoading) {
                    items.remove(i);
                }
            }
        }
    }

    // 1: notification row, 777: bottom loading row
    @Override
    public int getItemViewType(int position) {

        // An entry of any other type yields -1, which has no case in onCreateViewHolder.
        if (items.get(position) instanceof Notification) {
            return 1;
        } else if (items.get(position) instanceof RecyclerViewBottomLoading) {
            return RecyclerViewBottomLoading.BOTTOM_LOADING_VIEW;
        } else {
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        // Inflates with the parent's context rather than the stored one, so rows take the
        // RecyclerView's theme.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {

            case 1:
                View view = layoutInflater.inflate(R.layout.notification_item, parent, false);
                viewHolder = new NotificationViewHolder(view);
                break;

            case RecyclerViewBottomLoading.BOTTOM_LOADING_VIEW:
                view = layoutInflater.inflate(R.layout.recycler_view_loading_view, parent, false);
                viewHolder = new RecyclerViewBottomLoading.RecyclerViewBottomLoadingViewHolder(view);
                break;
        }
        return viewHolder;
    }

    /**
     * Casts the context to NotificationActionListener; a context that does not implement it throws
     * ClassCastException here.
     */
    public void attachActivity(Context context) {
        this.listener =  (NotificationActionListener) context;
    }

    private class NotificationViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemLayout;
        private ImageView imageView, readIndicator;
        private TextView titleText, contentText, dateText;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.notificationItemView);
            imageView = (ImageView) itemView.findViewById(R.id.notificationItemIv);
            readIndicator = (ImageView) itemView.findViewById(R.id.notificationNotificationIv);
            titleText = (TextView) itemView.findViewById(R.id.notificationTitleTv);
            dateText = (TextView) itemView.findViewById(R.id.notificationDateTv);
            contentText = (TextView) itemView.findViewById(R.id.notificationContentTv);
        }
    }

    /**
     * Implemented by the hosting context, which sends the read request and later calls back the
     * given OnReadListener.
     */
    public interface NotificationActionListener {
        void markAsRead(int notificationID, OnReadListener listener);
    }

    /**
     * The adapter's callback ignores the int it receives and rebinds the position captured when
     * the row was bound.
     */
    public interface OnReadListener {
        void onRead(int position);
    }
}
