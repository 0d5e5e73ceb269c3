/*
 * Turns either a list of news-feed posts or a list that mixes KolSummary and KolPosts objects into
 * one flat list of rows, each shown by one of four view holders. Building the adapter or calling
 * setData runs filterItems and then populateItems. filterItems removes unwanted posts from the
 * caller's own list, and populateItems appends the remaining objects as rows. onBindViewHolder
 * fills each row and updates rating toggles and counts in place through updateRatingButtons and
 * showRating. It passes likes, ratings and follows to the context as ItemActionListener, and
 * author taps to the context as StringCallback, so the context must implement both.
 */
package com.evvatix.mihaibao.adapters;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.daasuu.bl.BubbleLayout;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.customViews.MhbShowHideKolButton;
import com.evvatix.mihaibao.customViews.ShareDialog;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.listeners.StringCallback;
import com.evvatix.mihaibao.model.Kol.KolPosts;
import com.evvatix.mihaibao.model.Kol.KolSummary;
import com.evvatix.mihaibao.model.NewsFeed.BlockPostMM;
import com.evvatix.mihaibao.model.NewsFeed.NewsFeedListItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import me.relex.circleindicator.CircleIndicator;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

/**
 * Rows come in four view types: 0 KOL author header, 1 KOL description, 2 KOL post, 3 news-feed
 * post. getItemViewType and onCreateViewHolder share these numbers, and the switch in
 * onBindViewHolder uses them too.
 */
public class NewsFeedOrKolItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the flattened rows in adapter-position order. getItemCount, getItemViewType,
     * onBindViewHolder and removeItem all index into this list, so it must stay in step with what
     * the RecyclerView was last notified about.
     */
    private ArrayList<Object> items;
    private Context context;
    /**
     * Replaced on every bind of view type 3 and on every bind of type 2 that has images. Each
     * pager keeps the adapter it was handed, so this field only refers to the most recently built
     * one.
     */
    private NewsFeedImagePagerAdapter imagePagerAdapter;
    private ItemActionListener itemListener;
    private StringCallback authorListener;
    private Object data;

    public NewsFeedOrKolItemAdapter(Context context, Object data) {
        items = new ArrayList<>();
        this.context = context;
        this.data = data;
        // Both casts throw ClassCastException at construction if the context does not implement
        // ItemActionListener and StringCallback.
        itemListener = (ItemActionListener) context;
        authorListener = (StringCallback) context;
        // Filtering has to run before populating, or dropped posts would already be rows. It
        // removes them from the list the caller passed in, not from a copy.
        filterItems(data);
        populateItems(data);
    }

    /**
     * Only a rated post whose rating is 5 or 2 gets that toggle checked and locked again; any
     * other rating leaves both as they are.
     */
    private void showRating(ToggleButton positive, ToggleButton negative, Integer rated, Integer rating) {
        // The null check on rated guards its unboxing. The switch unboxes rating, so rating must
        // be non-null whenever rated is 1.
        if (rated != null && rated == 1) {
            switch (rating) {
                case 5:
                    positive.setChecked(true);
                    positive.setClickable(false);
                    break;
                case 2:
                    negative.setChecked(true);
                    negative.setClickable(false);
                    break;
            }
        }
    }

    /**
     * isChecked is the tapped toggle's state after Android has already flipped it. A tap that
     * checks it marks it, locks it and adds one to its count, and it clears the opposite toggle if
     * that was set. A tap that unchecks it only undoes its own count. For example, with positive
     * "3" and negative "4" checked, a positive tap shows positive "4" checked and locked, and
     * negative "3" unchecked and tappable.
     */
    private void updateRatingButtons(ToggleButton value, ToggleButton opposite, TextView valueRatingText, TextView oppositeText, boolean isChecked) {
        if (isChecked) {
            value.setChecked(false);
            // setChecked(false) followed by toggle() leaves the toggle checked whatever its prior
            // state. Locking it afterwards stops a second tap from adding to the count again.
            value.toggle();
            value.setClickable(false);
            // The count is read back from the TextView, so that text must be a whole number or
            // Integer.valueOf throws NumberFormatException. onBindViewHolder sets these texts from
            // the social counts.
            valueRatingText.setText(String.valueOf(Integer.valueOf(valueRatingText.getText().toString()) + 1));
            //check if opposite is the active
            if (opposite.isChecked()) {
                // setChecked(true) followed by toggle() leaves the opposite unchecked. Making it
                // clickable again means the post is counted on only one side in the local totals.
                opposite.setChecked(true);
                opposite.toggle();
                opposite.setClickable(true);
                oppositeText.setText(String.valueOf(Integer.valueOf(oppositeText.getText().toString()) - 1));
            }
        } else {
            // Reached only when the tap left the toggle unchecked, which is possible only while it
            // is still clickable. The toggle ends unchecked and tappable, and its count drops by
            // one.
            value.setChecked(true);
            value.toggle();
            value.setClickable(true);
            valueRatingText.setText(String.valueOf(Integer.valueOf(valueRatingText.getText().toString()) - 1));
        }
    }

    /**
     * Post of the latest view-type-3 bind. It is written and read only inside that bind.
     */
    private BlockPostMM blockPost;

    /**
     * Appends rows to items without clearing it, and adds nothing when data is not a List.
     * Elements of any other type are skipped. For example, [KolSummary, KolPosts, KolPosts] gives
     * four rows: author, description, post, post, with view types 0, 1, 2, 2.
     */
    private void populateItems(Object data) {
        if (data instanceof List) {
            for (int i = 0; i < ((List) data).size(); i++) {
                //a KolSummary yields an author item followed by a description item
                if (((List) data).get(i) instanceof KolSummary) {
                    items.add(new KolAuthorItem((KolSummary) ((List) data).get(i)));
                    items.add(new KolDescriptionItem(((KolSummary) ((List) data).get(i)).getDescription()));
                } else if (((List) data).get(i) instanceof KolPosts) {
                    items.add(((List) data).get(i));
                } else if (((List) data).get(i) instanceof NewsFeedListItem) {
                    items.add(((List) data).get(i));
                }
            }
        }
    }

    /**
     * Chooses its mode from element 0 alone, and does nothing for an empty list or a non-list.
     * Posts are removed through iterator.remove, so the passed list must support removal, and the
     * caller sees the change.
     */
    private void filterItems(Object data) {
        if (data instanceof List && ((List) data).size() != 0) {
            if (((List) data).get(0) instanceof NewsFeedListItem) {
                // In this mode every element is treated as a NewsFeedListItem, and each one whose
                // type is not exactly "block_post_mm" is removed. A null type throws, because
                // equals is called on it.
                for (Iterator<NewsFeedListItem> iterator = ((List<NewsFeedListItem>) data).iterator(); iterator.hasNext(); ) {
                    NewsFeedListItem listItem = iterator.next();
                    if (!listItem.getType().equals("block_post_mm")) {
                        iterator.remove();
                    }
                }
            } else if (((List) data).get(0) instanceof KolSummary) {
                // Only KolPosts entries are tested here. A KolPosts of another type is removed,
                // while the KolSummary and any other objects stay in the list. For [KolSummary,
                // KolPosts "block_post_mm", KolPosts of another type], the last entry is removed.
                for (Iterator<Object> iterator = ((List<Object>) data).iterator(); iterator.hasNext(); ) {
                    Object object = iterator.next();
                    if (object instanceof KolPosts) {
                        if (!((KolPosts) object).getType().equals("block_post_mm")) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the type from getItemViewType. A row of type -1 would match no case and
        // bind nothing.
        switch (holder.getItemViewType()) {
            case 0:
                //kol author
                final KolAuthorItem authorItem = (KolAuthorItem) items.get(position);

                ((KolAuthorViewHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new ShareDialog is built on every tap from the summary's share data.
                        new ShareDialog(context, R.style.FullScreenDialogStyle, authorItem.getKolSummary().getShare());
                    }
                });

                // Set in both branches because holders are recycled: a header bound earlier for a
                // followed author must not stay checked.
                if (authorItem.getKolSummary().getLiked() == 1) {
                    ((KolAuthorViewHolder) holder).followButton.setChecked(true);
                } else {
                    ((KolAuthorViewHolder) holder).followButton.setChecked(false);
                }
                ((KolAuthorViewHolder) holder).followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the author's uid and the tapped toggle to the listener. The
                        // adapter itself does not change the summary's liked value.
                        itemListener.onFollowClicked(authorItem.getKolSummary().getUid(), v);
                    }
                });

                ((KolAuthorViewHolder) holder).nameText.setText(authorItem.getKolSummary().getName());
                ((KolAuthorViewHolder) holder).followerInfoText.setText(authorItem.getKolSummary().getFollowerInfo());
                // Loads a square thumbnail. The thumbnail parameters from buildThumbnailUrl, using
                // the kol_author_logo_size dimension truncated to whole pixels for both sides, are
                // appended to the summary's image URL.
                Glide.with(context)
                        .load(authorItem.getKolSummary().getImage() + MihaibaoUiHelper.buildThumbnailUrl((int) context.getResources().getDimension(R.dimen.kol_author_logo_size), (int) context.getResources().getDimension(R.dimen.kol_author_logo_size)))
                        .placeholder(R.drawable.ic_placeholder_white)
                        .listener(AnimationHelper.fadeInListener)
                        .into(((KolAuthorViewHolder) holder).authorImage);
                // Loads the same image without thumbnail parameters, then center-crops and blurs
                // it as the header background. Its height is fixed later by
                // KolAuthorViewHolder.setupLayout.
                Glide
                        .with(context)
                        .load(authorItem.getKolSummary().getImage())
                        .centerCrop()
                        .bitmapTransform(new CenterCrop(context), new BlurTransformation(context, Glide.get(context).getBitmapPool()))
                        .placeholder(R.drawable.ic_placeholder_white).listener(AnimationHelper.fadeInListener)
                        .into(((KolAuthorViewHolder) holder).blurredImage);
                break;
            case 1:
                //description
                KolDescriptionItem descItem = (KolDescriptionItem) items.get(position);
                ((KolDescriptionViewHolder) holder).descriptionText.setText(descItem.getDescription());
                break;
            case 2:
                //kol post image
                final KolPosts imageItem = (KolPosts) items.get(position);
                // With no image, the pager's adapter is cleared so a recycled holder does not keep
                // showing the previous post's pictures.
                if (imageItem.getImage() != null) {
                    imagePagerAdapter = new NewsFeedImagePagerAdapter(context, imageItem,
                            ((KolImageViewHolder) holder).screenWidth, ((KolImageViewHolder) holder).imageHeight);
                    ((KolImageViewHolder) holder).imageViewPager.setAdapter(imagePagerAdapter);
                    ((KolImageViewHolder) holder).indicator.setViewPager(((KolImageViewHolder) holder).imageViewPager);
                } else {
                    ((KolImageViewHolder) holder).imageViewPager.setAdapter(null);
                }

                // Counts, like state, rating listeners and toggle states are only refreshed when
                // social data exists.
                if (imageItem.getSocial() != null) {
                    ((KolImageViewHolder) holder).likeCountText.setText(String.valueOf(imageItem.getSocial().getLikeCount()));
                    ((KolImageViewHolder) holder).ratingPositiveText.setText(String.valueOf(imageItem.getSocial().getRatingPositive()));
                    ((KolImageViewHolder) holder).ratingNegativeText.setText(String.valueOf(imageItem.getSocial().getRatingNegative()));

                    if (imageItem.getSocial().getLiked() == 1) {
                        ((KolImageViewHolder) holder).likeButton.setChecked(true);
                    } else {
                        ((KolImageViewHolder) holder).likeButton.setChecked(false);
                    }

                    ((KolImageViewHolder) holder).ratingPositiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateRatingButtons(((KolImageViewHolder) holder).ratingPositiveButton, ((KolImageViewHolder) holder).ratingNegativeButton, ((KolImageViewHolder) holder).ratingPositiveText, ((KolImageViewHolder) holder).ratingNegativeText, ((ToggleButton) v).isChecked());
                            // The values 5 and 2 sent here must match the cases of showRating,
                            // which restores the checked state on rebind.
                            itemListener.onRatingSelected(imageItem.getId(), 5);
                        }
                    });
                    ((KolImageViewHolder) holder).ratingNegativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateRatingButtons(((KolImageViewHolder) holder).ratingNegativeButton, ((KolImageViewHolder) holder).ratingPositiveButton, ((KolImageViewHolder) holder).ratingNegativeText, ((KolImageViewHolder) holder).ratingPositiveText, ((ToggleButton) v).isChecked());
                            // 2 is the negative value that showRating checks for on rebind.
                            itemListener.onRatingSelected(imageItem.getId(), 2);
                        }
                    });

                    ((KolImageViewHolder) holder).ratingPositiveButton.setChecked(false);
                    ((KolImageViewHolder) holder).ratingNegativeButton.setChecked(false);
                    ((KolImageViewHolder) holder).ratingPositiveButton.setClickable(true);
                    ((KolImageViewHolder) holder).ratingNegativeButton.setClickable(true);

                    // Both toggles were cleared first because holders are recycled.
                    showRating(((KolImageViewHolder) holder).ratingPositiveButton, ((KolImageViewHolder) holder).ratingNegativeButton, imageItem.getSocial().getRated(), imageItem.getSocial().getRating());
                }

                // When there is no share data the listener is cleared, so a tap on a recycled
                // holder cannot share the post that was bound before.
                if (imageItem.getShare() != null) {
                    ((KolImageViewHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ShareDialog(context, R.style.FullScreenDialogStyle, imageItem.getShare());
                        }
                    });
                } else {
                    ((KolImageViewHolder) holder).shareButton.setOnClickListener(null);
                }


                ((KolImageViewHolder) holder).authorFollowButton.setVisibility(View.GONE);
                ((KolImageViewHolder) holder).descriptionHolder.setVisibility(View.GONE);
                ((KolImageViewHolder) holder).authorNameText.setVisibility(View.GONE);
                ((KolImageViewHolder) holder).followerCountText.setVisibility(View.GONE);
                ((KolImageViewHolder) holder).authorImage.setVisibility(View.GONE);
                ((KolImageViewHolder) holder).bottomDivider.setVisibility(View.GONE);

                ((KolImageViewHolder) holder).likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The listener decides whether the like was added or removed and calls
                        // back. Each callback changes the post object's own count by one and
                        // refreshes the text, so a later rebind from the same object shows the new
                        // count.
                        itemListener.onLikeClicked(imageItem.getId(), v, imageItem, holder, new LikeCallback() {
                            @Override
                            public void onLikeAdded() {
                                if (imageItem.getSocial() != null) {
                                    // For example, a count of 7 becomes 8 in the post's social
                                    // data, and the text then shows 8.
                                    imageItem.getSocial().setLikeCount(imageItem.getSocial().getLikeCount() + 1);
                                    ((KolImageViewHolder) holder).likeCountText.setText(String.valueOf(imageItem.getSocial().getLikeCount()));
                                }
                            }

                            @Override
                            public void onLikeRemoved() {
                                if (imageItem.getSocial() != null) {
                                    imageItem.getSocial().setLikeCount(imageItem.getSocial().getLikeCount() - 1);
                                    ((KolImageViewHolder) holder).likeCountText.setText(String.valueOf(imageItem.getSocial().getLikeCount()));
                                }
                            }
                        });
                    }
                });
                break;
            case 3:
                //news feed image
                final BlockPostMM feedPost = (BlockPostMM) items.get(position);

                // From here blockPost and feedPost are the same object, which the social reads
                // below rely on. The click listeners capture feedPost instead, since blockPost
                // is replaced by every later bind of this view type.
                blockPost = feedPost;

                // Unlike view type 2, the pager adapter is built here without checking the post's
                // images.
                imagePagerAdapter = new NewsFeedImagePagerAdapter(context, feedPost,
                        ((NewsFeedItemViewHolder) holder).screenWidth, ((NewsFeedItemViewHolder) holder).imageHeight);
                ((NewsFeedItemViewHolder) holder).imageViewPager.setAdapter(imagePagerAdapter);
                ((NewsFeedItemViewHolder) holder).indicator.setViewPager(((NewsFeedItemViewHolder) holder).imageViewPager);

                // Only feedPost is null-checked here. The reads below go through blockPost, which
                // points to the same object at this point.
                if (feedPost.getSocial() != null) {
                    ((NewsFeedItemViewHolder) holder).likeCountText.setText(String.valueOf(blockPost.getSocial().getLikeCount()));
                    ((NewsFeedItemViewHolder) holder).ratingPositiveText.setText(String.valueOf(blockPost.getSocial().getRatingPositive()));
                    ((NewsFeedItemViewHolder) holder).ratingNegativeText.setText(String.valueOf(blockPost.getSocial().getRatingNegative()));

                    if (blockPost.getSocial().getLiked() == 1) {
                        ((NewsFeedItemViewHolder) holder).likeButton.setChecked(true);
                    } else {
                        ((NewsFeedItemViewHolder) holder).likeButton.setChecked(false);
                    }

                    ((NewsFeedItemViewHolder) holder).ratingPositiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateRatingButtons(((NewsFeedItemViewHolder) holder).ratingPositiveButton, ((NewsFeedItemViewHolder) holder).ratingNegativeButton, ((NewsFeedItemViewHolder) holder).ratingPositiveText, ((NewsFeedItemViewHolder) holder).ratingNegativeText, ((ToggleButton) v).isChecked());
                            // Sends the same 5 and 2 values that showRating recognises, so a rated
                            // post comes back checked and locked after rebind.
                            itemListener.onRatingSelected(feedPost.getId(), 5);
                        }
                    });
                    ((NewsFeedItemViewHolder) holder).ratingNegativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateRatingButtons(((NewsFeedItemViewHolder) holder).ratingNegativeButton, ((NewsFeedItemViewHolder) holder).ratingPositiveButton, ((NewsFeedItemViewHolder) holder).ratingNegativeText, ((NewsFeedItemViewHolder) holder).ratingPositiveText, ((ToggleButton) v).isChecked());
                            itemListener.onRatingSelected(feedPost.getId(), 2);
                        }
                    });

                    ((NewsFeedItemViewHolder) holder).ratingPositiveButton.setChecked(false);
                    ((NewsFeedItemViewHolder) holder).ratingNegativeButton.setChecked(false);
                    ((NewsFeedItemViewHolder) holder).ratingPositiveButton.setClickable(true);
                    ((NewsFeedItemViewHolder) holder).ratingNegativeButton.setClickable(true);
                    showRating(((NewsFeedItemViewHolder) holder).ratingPositiveButton, ((NewsFeedItemViewHolder) holder).ratingNegativeButton, blockPost.getSocial().getRated(), blockPost.getSocial().getRating());
                }

                if (feedPost.getShare() != null) {
                    ((NewsFeedItemViewHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ShareDialog(context, R.style.FullScreenDialogStyle, feedPost.getShare());
                        }
                    });
                } else {
                    ((NewsFeedItemViewHolder) holder).shareButton.setOnClickListener(null);
                }

                // An empty description hides the whole description area, and any other text shows
                // it. getDescription must not return null, because equals is called on it.
                if (feedPost.getDescription().equals("")) {
                    ((NewsFeedItemViewHolder) holder).descriptionHolder.setVisibility(View.GONE);
                } else {
                    ((NewsFeedItemViewHolder) holder).descriptionHolder.setVisibility(View.VISIBLE);
                    ((NewsFeedItemViewHolder) holder).descriptionText.setText(feedPost.getDescription());
                }

                // Taps on both the top bar and the author area send the author's uid through
                // authorListener. This block and the author image run only when the post has an
                // author.
                if (feedPost.getAuthor() != null) {
                    ((NewsFeedItemViewHolder) holder).topBarLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            authorListener.onResult(feedPost.getAuthor().getUid());
                        }
                    });
                    ((NewsFeedItemViewHolder) holder).kolHolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            authorListener.onResult(feedPost.getAuthor().getUid());
                        }
                    });

                    ((NewsFeedItemViewHolder) holder).authorNameText.setText(feedPost.getAuthor().getName());
                    ((NewsFeedItemViewHolder) holder).followerCountText.setText(feedPost.getAuthor().getFollowerInfo());
                    //GlideLogDebug
                    DebugLogger.getInstance().logDebug("NewsFeedOrKolItemAdapter", "onBindViewHolder author img: " + feedPost.getAuthor().getImage()
                            + MihaibaoUiHelper.buildThumbnailUrl((int) context.getResources().getDimension(R.dimen.news_feed_author_image_size), (int) context.getResources().getDimension(R.dimen.news_feed_author_image_size)));


                    // Loads the author's plain image URL, center-cropped, with Glide's own
                    // animation off. Fading in is left to the shared listener.
                    Glide.with(context)
                            .load(feedPost.getAuthor().getImage())
                            .placeholder(R.drawable.ic_placeholder_white)
                            .dontAnimate()
                            .centerCrop()
                            .listener(AnimationHelper.fadeInListener)
                            .into(((NewsFeedItemViewHolder) holder).authorImage);
                }

                ((NewsFeedItemViewHolder) holder).kolShowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at tap time, so it reflects removals made
                        // after binding. The popup and its layout belong to this holder.
                        MihaibaoUiHelper.showKolPopup(context, feedPost.getId(), v, holder.getAdapterPosition(), ((NewsFeedItemViewHolder) holder).kolShowDialogLayout, ((NewsFeedItemViewHolder) holder).kolShowPopup);
                    }
                });

                ((NewsFeedItemViewHolder) holder).likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Same like flow as for KOL posts: the listener reports the outcome, and
                        // the callback adjusts this post's count by one.
                        itemListener.onLikeClicked(feedPost.getId(), v, feedPost, holder, new LikeCallback() {
                            @Override
                            public void onLikeAdded() {
                                if (feedPost.getSocial() != null) {
                                    feedPost.getSocial().setLikeCount(feedPost.getSocial().getLikeCount() + 1);
                                    ((NewsFeedItemViewHolder) holder).likeCountText.setText(String.valueOf(feedPost.getSocial().getLikeCount()));
                                }
                            }

                            @Override
                            public void onLikeRemoved() {
                                if (feedPost.getSocial() != null) {
                                    feedPost.getSocial().setLikeCount(feedPost.getSocial().getLikeCount() - 1);
                                    ((NewsFeedItemViewHolder) holder).likeCountText.setText(String.valueOf(feedPost.getSocial().getLikeCount()));
                                }
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Filters and appends exactly as the constructor does. Passing false for callRefresh leaves
     * notifying the RecyclerView to the caller.
     */
    public void setData(Object data, boolean callRefresh) {
        this.data = data;
        filterItems(data);
        populateItems(data);
        if (callRefresh) notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Wrapper classes keep the author and description rows apart, even though both come from
        // one KolSummary. Any object not covered by a branch gets -1, which onCreateViewHolder
        // maps to no holder.
        return items.get(position) instanceof KolAuthorItem ? 0
                : items.get(position) instanceof KolDescriptionItem ? 1
                : items.get(position) instanceof KolPosts ? 2
                : items.get(position) instanceof NewsFeedListItem ? 3
                : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for a view type outside 0 to 3.
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0:
                //kol author
                View kolAuthorView = layoutInflater.inflate(R.layout.kol_author_view, parent, false);
                viewHolder = new KolAuthorViewHolder(kolAuthorView);
                break;
            case 1:
                //kol description
                View kolDescriptionView = layoutInflater.inflate(R.layout.kol_description_view, parent, false);
                viewHolder = new KolDescriptionViewHolder(kolDescriptionView);
                break;
            case 2:
                //kol image
                View kolImageView = layoutInflater.inflate(R.layout.kol_image_holder_view, parent, false);
                viewHolder = new KolImageViewHolder(kolImageView);
                break;
            case 3:
                //news feed image
                View feedImageView = layoutInflater.inflate(R.layout.newsfeed_image_holder_view, parent, false);
                viewHolder = new NewsFeedItemViewHolder(feedImageView);
                break;
        }
        return viewHolder;

    }

    /**
     * Only the row list changes; the list given to the constructor or setData keeps its element.
     * An out-of-range position throws IndexOutOfBoundsException, which the catch swallows, so
     * nothing is notified. Removing an author row leaves its description row in place.
     */
    public void removeItem(int position) {
        try {
            items.remove(position);
            notifyItemRemoved(position);
        } catch (Exception e) {
        }
    }

    /**
     * Header row for a KOL: share and follow controls, the name, follower info and a round author
     * picture over a blurred copy of it.
     */
    private class KolAuthorViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout authorHolder;
        private ImageView shareButton;
        private ToggleButton followButton;
        private ImageView blurredImage;
        private ImageView authorImage;
        private TextView nameText;
        private TextView followerInfoText;

        public KolAuthorViewHolder(View itemView) {
            super(itemView);
            authorHolder = (RelativeLayout) itemView.findViewById(R.id.kolAuthorHolder);
            shareButton = (ImageView) itemView.findViewById(R.id.kolAuthorShareIv);
            followButton = (ToggleButton) itemView.findViewById(R.id.kolAuthorFollowBtn);
            blurredImage = ((ImageView) itemView.findViewById(R.id.kolBluredIv));
            authorImage = (ImageView) itemView.findViewById(R.id.kolAuthorIv);
            nameText = (TextView) itemView.findViewById(R.id.kolNameTv);
            followerInfoText = (TextView) itemView.findViewById(R.id.kolFollowerInfo);
            setupLayout();
        }

        /**
         * Starts the holder at full width and wrap-content height. Once it has been measured, the
         * blurred background is sized to the holder's height plus the top-toolbar height, and the
         * holder is moved below the share bar.
         */
        private void setupLayout() {
            RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            authorHolder.setLayoutParams(parentParams);
            authorHolder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A height of 0 means the view has not been measured yet. The listener then
                    // stays registered and tries again on the next layout pass.
                    if (authorHolder.getHeight() != 0) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, authorHolder.getHeight() + (int) context.getResources().getDimension(R.dimen.top_toolbar_height));
                        blurredImage.setLayoutParams(params);

                        //reposition author holder below the share layout
                        RelativeLayout.LayoutParams authorParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        authorParams.addRule(RelativeLayout.BELOW, itemView.findViewById(R.id.kolAuthorShareHolder).getId());
                        authorHolder.setLayoutParams(authorParams);

                        // Removed after the first successful pass, so the resizing runs once per
                        // holder.
                        authorHolder.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    private class KolDescriptionViewHolder extends RecyclerView.ViewHolder {
        private TextView descriptionText;

        public KolDescriptionViewHolder(View itemView) {
            super(itemView);
            descriptionText = (TextView) itemView.findViewById(R.id.kolDescriptionTv);
        }
    }

    /**
     * Row for a KOL post: an image pager with a dot indicator, plus like, rating and share
     * controls. Binding hides the author, follow and description widgets of this layout.
     */
    public class KolImageViewHolder extends RecyclerView.ViewHolder {

        private int imageHeight;
        private int screenWidth;
        private ViewPager imageViewPager;
        private CircleIndicator indicator;
        private RelativeLayout likeRateShareHolder;
        private ToggleButton likeButton;
        private TextView likeCountText;
        private ToggleButton ratingPositiveButton;
        private TextView ratingPositiveText;
        private ToggleButton ratingNegativeButton;
        private TextView ratingNegativeText;
        private ImageView shareButton;
        private RelativeLayout kolHolder;
        private RelativeLayout descriptionHolder;
        private ImageView authorImage;
        private TextView authorNameText;
        private TextView followerCountText;
        private TextView descriptionText;
        private View bottomDivider;

        private ToggleButton authorFollowButton;

        public KolImageViewHolder(View itemView) {
            super(itemView);

            imageViewPager = (ViewPager) itemView.findViewById(R.id.newsFeedImageItemViewPager);
            indicator = (CircleIndicator) itemView.findViewById(R.id.newsFeedIndicator);

            likeRateShareHolder = (RelativeLayout) itemView.findViewById(R.id.newsFeedLikeRateShareHolder);

            likeButton = (ToggleButton) itemView.findViewById(R.id.newsFeedLike);
            // Each control gets a larger touch area within the like/rate/share bar through the
            // helper.
            MihaibaoUiHelper.expandTouchArea(likeRateShareHolder, likeButton);
            likeCountText = (TextView) itemView.findViewById(R.id.newsFeedLikeCountTv);
            authorFollowButton = (ToggleButton) itemView.findViewById(R.id.newsFeedAuthorFollowBtn);
            ratingPositiveButton = (ToggleButton) itemView.findViewById(R.id.newsFeedRatingPositiveBtn);
            MihaibaoUiHelper.expandTouchArea(likeRateShareHolder, ratingPositiveButton);
            ratingPositiveText = (TextView) itemView.findViewById(R.id.newsFeedRatingPositiveTv);
            ratingNegativeButton = (ToggleButton) itemView.findViewById(R.id.newsFeedRatingNegativeBtn);
            MihaibaoUiHelper.expandTouchArea(likeRateShareHolder, ratingNegativeButton);
            ratingNegativeText = (TextView) itemView.findViewById(R.id.newsFeedRatingNegativeTv);
            shareButton = (ImageView) itemView.findViewById(R.id.newsFeedShare);
            MihaibaoUiHelper.expandTouchArea(likeRateShareHolder, shareButton);
            kolHolder = (RelativeLayout) itemView.findViewById(R.id.newsFeedKolHolder);
            descriptionHolder = (RelativeLayout) itemView.findViewById(R.id.newsFeedDescriptionHolder);
            authorImage = (ImageView) itemView.findViewById(R.id.newsFeedAuthorImage);
            authorNameText = (TextView) itemView.findViewById(R.id.newsFeedAuthor);
            CalligraphyUtils.applyFontToTextView(context, authorNameText, "fonts/DIN-Medium.otf");
            followerCountText = (TextView) itemView.findViewById(R.id.newsFeedAuthorFollowerCountTv);
            descriptionText = (TextView) itemView.findViewById(R.id.newsFeedDescriptionTv);
            bottomDivider = itemView.findViewById(R.id.newsFeedOrKolBottomDivider);

            setupImageLayout();
        }

        /**
         * Computes the pager size once per holder from the screen width. onBindViewHolder passes
         * these numbers to each NewsFeedImagePagerAdapter.
         */
        private void setupImageLayout() {
            //get dynamic dimensions
            screenWidth = MihaibaoUiHelper.getScreenWidth(context);

            // Height is 1.15 times the width, truncated to an int; a width of 1000 px gives 1150
            // px.
            imageHeight = (int) (screenWidth * 1.15);

            RelativeLayout.LayoutParams relLayout = new RelativeLayout.LayoutParams(screenWidth, imageHeight);
            // Keeps the pager directly below the top bar, because new layout params replace any
            // rules set in the layout file.
            relLayout.addRule(RelativeLayout.BELOW, R.id.newsFeedItemTopBarLayout);
            imageViewPager.setLayoutParams(relLayout);
        }
    }

    /**
     * Row for a news-feed post: image pager, like, rating and share controls, a description, an
     * author bar, and a button that opens a KOL popup.
     */
    public class NewsFeedItemViewHolder extends RecyclerView.ViewHolder {
        private int screenWidth;
        private int imageHeight;
        private ListView keywordsListView;
        private ViewPager imageViewPager;
        private BubbleLayout kolShowDialogLayout;
        private PopupWindow kolShowPopup;
        private CircleIndicator indicator;
        private RelativeLayout likeRateShareHolder;
        private ToggleButton likeButton;
        private TextView likeCountText;
        private ToggleButton ratingPositiveButton;
        private TextView ratingPositiveText;
        private ToggleButton ratingNegativeButton;
        private TextView ratingNegativeText;
        private ImageView shareButton;
        private MhbShowHideKolButton kolShowButton;
        private RelativeLayout kolHolder;
        private RelativeLayout topBarLayout;
        private RelativeLayout descriptionHolder;
        private ImageView authorImage;
        private TextView authorNameText;
        private TextView followerCountText;
        private TextView descriptionText;
        private View bottomDivider;

        public NewsFeedItemViewHolder(View itemView) {
            super(itemView);

            imageViewPager = (ViewPager) itemView.findViewById(R.id.newsFeedImageItemViewPager);
            keywordsListView = (ListView) itemView.findViewById(R.id.newsFeedKeywordsListView);
            indicator = (CircleIndicator) itemView.findViewById(R.id.newsFeedIndicator);

            likeRateShareHolder = (RelativeLayout) itemView.findViewById(R.id.newsFeedLikeRateShareHolder);

            likeButton = (ToggleButton) itemView.findViewById(R.id.newsFeedLike);
            MihaibaoUiHelper.expandTouchArea(likeRateShareHolder, likeButton);
            likeCountText = (TextView) itemView.findViewById(R.id.newsFeedLikeCountTv);
            ratingPositiveButton = (ToggleButton) itemView.findViewById(R.id.newsFeedRatingPositiveBtn);
            MihaibaoUiHelper.expandTouchArea(likeRateShareHolder, ratingPositiveButton);
            ratingPositiveText = (TextView) itemView.findViewById(R.id.newsFeedRatingPositiveTv);
            ratingNegativeButton = (ToggleButton) itemView.findViewById(R.id.newsFeedRatingNegativeBtn);
            MihaibaoUiHelper.expandTouchArea(likeRateShareHolder, ratingNegativeButton);
            ratingNegativeText = (TextView) itemView.findViewById(R.id.newsFeedRatingNegativeTv);
            shareButton = (ImageView) itemView.findViewById(R.id.newsFeedShare);
            MihaibaoUiHelper.expandTouchArea(likeRateShareHolder, shareButton);


            kolShowButton = (MhbShowHideKolButton) itemView.findViewById(R.id.newsFeedKolShowBtn);
            kolHolder = (RelativeLayout) itemView.findViewById(R.id.newsFeedKolHolder);
            topBarLayout = (RelativeLayout) itemView.findViewById(R.id.newsFeedItemTopBarLayout);
            descriptionHolder = (RelativeLayout) itemView.findViewById(R.id.newsFeedDescriptionHolder);
            authorImage = (ImageView) itemView.findViewById(R.id.newsFeedAuthorImage);
            authorNameText = (TextView) itemView.findViewById(R.id.newsFeedAuthor);
            CalligraphyUtils.applyFontToTextView(context, authorNameText, "fonts/DIN-Medium.otf");
            followerCountText = (TextView) itemView.findViewById(R.id.newsFeedAuthorFollowerCountTv);
            descriptionText = (TextView) itemView.findViewById(R.id.newsFeedDescriptionTv);
            bottomDivider = itemView.findViewById(R.id.newsFeedOrKolBottomDivider);

            //create and initialize the popup windows
            kolShowDialogLayout = (BubbleLayout) LayoutInflater.from(context).inflate(R.layout.news_feed_kol_show_dialog, null);
            // Each holder builds its own popup once, from the news_feed_kol_show_dialog layout.
            // The show button hands that popup to MihaibaoUiHelper.showKolPopup.
            kolShowPopup = com.daasuu.bl.BubblePopupHelper.create(context, kolShowDialogLayout);

            setupImageLayout();
        }

        private void setupImageLayout() {
            //get dynamic dimensions
            screenWidth = MihaibaoUiHelper.getScreenWidth(context);

            // Same 1.15 ratio as the KOL post holder.
            imageHeight = (int) (screenWidth * 1.15);

            RelativeLayout.LayoutParams relLayout = new RelativeLayout.LayoutParams(screenWidth, imageHeight);
            relLayout.addRule(RelativeLayout.BELOW, R.id.newsFeedItemTopBarLayout);
            imageViewPager.setLayoutParams(relLayout);
        }
    }

    /**
     * Marks the author row of a KolSummary, so getItemViewType can tell it apart from the
     * description row made from the same summary.
     */
    private class KolAuthorItem {
        private KolSummary kolSummary;

        public KolAuthorItem(KolSummary summary) {
            kolSummary = summary;
        }

        public KolSummary getKolSummary() {
            return kolSummary;
        }
    }

    /**
     * Description row made from a KolSummary's description text, bound as view type 1.
     */
    private class KolDescriptionItem {
        private String description;

        public KolDescriptionItem(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Implemented by the context passed to the constructor, which receives every rating, like and
     * follow action from the rows.
     */
    public interface ItemActionListener {
        /**
         * rating is 5 for the positive toggle and 2 for the negative one. The adapter has already
         * updated the toggles and counts before this call.
         */
        public void onRatingSelected(int newsId, int rating);

        /**
         * data is the post object behind the row and holder is its view holder. The implementation
         * reports the outcome through callback, and that is the only way the like count on screen
         * changes.
         */
        public void onLikeClicked(int newsId, View source, Object data, RecyclerView.ViewHolder holder, LikeCallback callback);

        public void onFollowClicked(String uid, View source);
    }

    /**
     * Lets the like handler tell the adapter which way the like went. The adapter then changes the
     * post's stored count by one and updates the text.
     */
    public interface LikeCallback {
        void onLikeAdded();

        void onLikeRemoved();
    }

}
