/*
 * Turns one MixMatch into an ordered list of row objects and shows them as a vertical list: a hero
 * image, a stats and keywords row, one row per section, a second stats and keywords row, then an
 * optional author row and an optional related-posts row. getItemViewType derives an integer code
 * from each row object's class, onCreateViewHolder inflates the layout for that code, and
 * onBindViewHolder casts both the item and the holder by the same code, so the three must stay in
 * step. Section, author and related rows each hold a horizontal nested RecyclerView with its own
 * adapter, built on every bind. The context is cast to StringCallback here, and to the listener
 * interfaces of the nested adapters when they are built.
 */
package com.evvatix.mihaibao.adapters.mixmatch;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.listeners.StringCallback;
import com.evvatix.mihaibao.model.MixMatch;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class MixMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row models in display order; the index is the adapter position, and the element's class
     * decides the view type.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private Context context;
    private MixMatch match;
    private StringCallback navigator;
    /**
     * May be null; when set, binding the section whose category id equals it reports that row's
     * position to sectionListener.
     */
    private Integer categoryId;
    private OnSectionListener sectionListener;

    public MixMatchAdapter(Context context, MixMatch match, Integer categoryId) {
        this.context = context;
        this.match = match;
        this.categoryId = categoryId;
        // The context must implement StringCallback or construction throws ClassCastException; it
        // later receives the author's uid when the author header is tapped.
        navigator = (StringCallback) context;
        buildItems(match);
    }

    /**
     * Example: a match with 3 sections, an author with 2 posts and no related posts gives 7 rows:
     * image, stats type 1, three sections, stats type 2, author. getSections() is not
     * null-checked, so it must return a list.
     */
    private void buildItems(MixMatch match) {
        items.clear();
        items.add(new ImageItem(match.getImage()));
        items.add(new MixMatchItem(match, 1));

        for (int i = 0; i < match.getSections().size(); i++) {
            items.add(new SectionItem(match.getSections().get(i)));
        }

        items.add(new MixMatchItem(match, 2));

        // The author row needs both an author and a non-empty post list; an empty list adds no
        // row.
        if (match.getAuthor() != null) {
            if (match.getAuthor().getMm() != null && match.getAuthor().getMm().size() != 0) {
                items.add(new AuthorItem(match.getAuthor(), match.getAuthor().getMm()));
            }
        }

        if (match.getRelatedMmPosts() != null && match.getRelatedMmPosts().size() != 0) {
            items.add(new RelatedPostsItem(match.getRelatedMmPosts()));
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * sectionListener is set only here, so this must be called before section rows are bound
     * whenever categoryId is non-null and a section matches it.
     */
    public void attachSectionListener(Context context) {
        sectionListener = (OnSectionListener) context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Codes come from getItemViewType: 1 image, 2 stats before sections, 3 section, 4 stats
        // after sections, 5 related posts, 6 author.
        switch (holder.getItemViewType()) {
            case 1:
                ImageItem imageItem = (ImageItem) items.get(position);
                // The thumbnail suffix uses the holder's screen-derived width and height, so the
                // requested image fits the box sized in ImageHolder.
                Glide
                        .with(context)
                        .load(imageItem.imageUrl + MihaibaoUiHelper.buildThumbnailUrl(((ImageHolder) holder).width, ((ImageHolder) holder).height))
                        .dontAnimate()
                        .placeholder(R.drawable.ic_placeholder_white)
                        .listener(AnimationHelper.fadeInListener)
                        .centerCrop()
                        .into(((ImageHolder) holder).image);
                break;

            // Rows 2 and 4 share KeywordsHolder and differ only in colors: black counts with grey
            // keywords here, grey counts with periwinkle keywords after the sections.
            case 2:
                final MixMatchItem item = (MixMatchItem) items.get(position);
                ((KeywordsHolder) holder).viewCount.setTextColor(context.getResources().getColor(R.color.colorBlack));
                ((KeywordsHolder) holder).followCount.setTextColor(context.getResources().getColor(R.color.colorBlack));
                ((KeywordsHolder) holder).keywords.setTextColor(context.getResources().getColor(R.color.colorBcbcbd));

                if (item.match.getFollowCount() != null) {
                    ((KeywordsHolder) holder).followCount.setText(item.match.getFollowCount());
                }

                if (item.match.getViewCount() != null) {
                    ((KeywordsHolder) holder).viewCount.setText(item.match.getViewCount());
                }

                ((KeywordsHolder) holder).keywords.setText(MihaibaoUiHelper.joinKeywords(item.match));

                break;

            case 3:
                SectionItem sectionItem = (SectionItem) items.get(position);
                ((SectionHolder) holder).title.setText(sectionItem.section.getSectionName());


                // A new layout manager and product adapter are created on each bind, so a rebound
                // section starts from a fresh nested list.
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ((SectionHolder) holder).list.setLayoutManager(manager);
                MixMatchProductAdapter sectionAdapter = new MixMatchProductAdapter(context, sectionItem.section);
                // The context must also implement MixMatchProductAdapter.OnProductClickListener.
                sectionAdapter.setClickListener((MixMatchProductAdapter.OnProductClickListener) context);
                ((SectionHolder) holder).list.setAdapter(sectionAdapter);

                // Example: categoryId 7 and sections with category ids 3 and 7 put the matching
                // section at position 3 (image 0, stats 1, sections 2 and 3), which is reported
                // each time that row is bound, rebinds included. The comparison calls equals on
                // the section's id, so that id must be non-null.
                if (categoryId != null) {
                    if (sectionItem.section.getCategoryId().equals(categoryId)) {
                        sectionListener.onSectionSelected(holder.getAdapterPosition());
                    }
                }

                break;

            // Same binding as case 2, with the colors swapped for the row after the sections.
            case 4:
                final MixMatchItem product = (MixMatchItem) items.get(position);
                ((KeywordsHolder) holder).viewCount.setTextColor(context.getResources().getColor(R.color.colorBcbcbd));
                ((KeywordsHolder) holder).followCount.setTextColor(context.getResources().getColor(R.color.colorBcbcbd));
                ((KeywordsHolder) holder).keywords.setTextColor(context.getResources().getColor(R.color.colorPeriwinkle));

                if (product.match.getFollowCount() != null) {
                    ((KeywordsHolder) holder).followCount.setText(product.match.getFollowCount());
                }

                if (product.match.getViewCount() != null) {
                    ((KeywordsHolder) holder).viewCount.setText(product.match.getViewCount());
                }

                ((KeywordsHolder) holder).keywords.setText(MihaibaoUiHelper.joinKeywords(product.match));
                break;

            case 5:
                // The related row hands the whole related-posts list to a horizontal
                // MixMatchRelatedAdapter, which casts the context to its own listener.
                RelatedPostsItem relatedItem = (RelatedPostsItem) items.get(position);
                ((RelatedMixMatchHolder) holder).relatedList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                ((RelatedMixMatchHolder) holder).relatedList.setAdapter(new MixMatchRelatedAdapter(context, relatedItem.relatedPosts));
                break;

            case 6:
                // The avatar is requested as a fixed 40 by 40 thumbnail; the author's posts go to
                // a horizontal MixMatchPostAdapter.
                final AuthorItem authorItem = (AuthorItem) items.get(position);
                ((AuthorHolder) holder).name.setText(authorItem.author.getName());
                ((AuthorHolder) holder).followerCount.setText(authorItem.author.getFollowerInfo());
                Glide
                        .with(context)
                        .load(authorItem.author.getImage() + MihaibaoUiHelper.buildThumbnailUrl(40, 40))
                        .placeholder(R.drawable.ic_placeholder_white)
                        .dontAnimate()
                        .centerCrop()
                        .listener(AnimationHelper.fadeInListener)
                        .into(((AuthorHolder) holder).avatar);

                ((AuthorHolder) holder).postList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                ((AuthorHolder) holder).postList.setAdapter(new MixMatchPostAdapter(context, authorItem.posts));

                ((AuthorHolder) holder).authorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the author header, not a post, sends the author's uid to
                        // navigator.
                        navigator.onResult(authorItem.author.getUid());
                    }
                });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // MixMatchItem with type 1 maps to 2 and type 2 to 4; any other type, or an object of an
        // unlisted class, yields -1, which no case in onCreateViewHolder handles.
        return items.get(position) instanceof ImageItem ? 1 :
               items.get(position) instanceof MixMatchItem ? ((MixMatchItem) items.get(position)).type == 1 ? 2 : ((MixMatchItem) items.get(position)).type == 2 ? 4 : -1 :
               items.get(position) instanceof SectionItem ? 3 :
               items.get(position) instanceof AuthorItem ? 6 :
               items.get(position) instanceof RelatedPostsItem ? 5 : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Stays null for any code without a case below, such as -1.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 1:
                View image = inflater.inflate(R.layout.mixmatch_image_view, parent, false);
                holder = new ImageHolder(image);
                break;
            case 2:
            case 4:
                View keywordsView = inflater.inflate(R.layout.mixmatch_keywords_row, parent, false);
                holder = new KeywordsHolder(keywordsView);
                break;
            case 3:
                View view = inflater.inflate(R.layout.mix_match_section_view, parent, false);
                holder = new SectionHolder(view);
                break;
            case 5:
                View relatedMixMatchView = inflater.inflate(R.layout.adapter_mix_match_related_mix_match, parent, false);
                holder = new RelatedMixMatchHolder(relatedMixMatchView);
                break;
            case 6:
                View authorView = inflater.inflate(R.layout.common_related_posts_view, parent, false);
                holder = new AuthorHolder(authorView);
                break;
        }

        return holder;
    }

    /**
     * The same MixMatch is wrapped twice; type decides whether the stats row shows before or after
     * the sections.
     */
    private class MixMatchItem {
        private MixMatch match;
        private int type; // 1 = row before the sections, 2 = row after them

        public MixMatchItem(MixMatch match, int type) {
            this.match = match;
            this.type = type;
        }
    }

    private class ImageItem {
        private String imageUrl;

        public ImageItem(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    private class SectionItem {
        private MixMatch.Section section;

        public SectionItem(MixMatch.Section section) {
            this.section = section;
        }
    }

    /**
     * posts is the author's own post list, kept beside the author for the nested post adapter.
     */
    private class AuthorItem {
        private MixMatch.Author author;
        private List<MixMatch.Mm> posts;

        public AuthorItem(MixMatch.Author author, List<MixMatch.Mm> posts) {
            this.author = author;
            this.posts = posts;
        }
    }

    private class RelatedPostsItem {
        private List<MixMatch.RelatedMmPost> relatedPosts;

        public RelatedPostsItem(List<MixMatch.RelatedMmPost> relatedPosts) {
            this.relatedPosts = relatedPosts;
        }
    }

    /**
     * Sizes its image once, at creation, and keeps the size for the thumbnail request made in
     * binding.
     */
    private class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private int width, height;

        public ImageHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.mixMatchImageIv);
            setUpImageSize();
        }

        private void setUpImageSize() {
            width = MihaibaoUiHelper.getScreenWidth(context);
            // Height is 1.23 times the screen width, truncated: a width of 1080 gives 1328.4,
            // stored as 1328.
            height = (int) (width * 1.23);
            DebugLogger.getInstance().logDebug("MixMatchAdapter", "setUpMixMatchNewsFeedIvSize: " + width + ", " + height);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            image.setLayoutParams(params);
        }
    }

    private class KeywordsHolder extends RecyclerView.ViewHolder {
        private TextView viewCount;
        private TextView followCount;
        private TextView keywords;

        public KeywordsHolder(View itemView) {
            super(itemView);
            followCount = (TextView) itemView.findViewById(R.id.mixMatchKolFollowTv);
            viewCount = (TextView) itemView.findViewById(R.id.mixMatchKolViewsTv);
            keywords = (TextView) itemView.findViewById(R.id.mixMatchItemKeywordsTv);
        }
    }

    private class AuthorHolder extends RecyclerView.ViewHolder {
        private RelativeLayout authorLayout;
        private ImageView avatar;
        private TextView name;
        private TextView followerCount;
        private RecyclerView postList;

        public AuthorHolder(View itemView) {
            super(itemView);
            authorLayout = (RelativeLayout) itemView.findViewById(R.id.commonAuthorHolder);
            avatar = (ImageView) itemView.findViewById(R.id.commonAuthorIv);
            name = (TextView) itemView.findViewById(R.id.commonAuthorTv);
            followerCount = (TextView) itemView.findViewById(R.id.commonAuthorFollowerCountTv);
            postList = (RecyclerView) itemView.findViewById(R.id.commonAuthorRecyclerView);
        }
    }

    /**
     * The title font is applied once per holder here, not on every bind.
     */
    public class SectionHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RecyclerView list;

        public SectionHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.mixMatchSectionTv);
            CalligraphyUtils.applyFontToTextView(context, title, "fonts/PingFangMedium.ttf");
            list = (RecyclerView) itemView.findViewById(R.id.mixMatchSectionRecyclerView);
        }
    }

    private class RelatedMixMatchHolder extends RecyclerView.ViewHolder {
        private RecyclerView relatedList;

        public RelatedMixMatchHolder(View itemView) {
            super(itemView);
            relatedList = (RecyclerView) itemView.findViewById(R.id.adapterMixMatchRelatedMixMatchRecyclerView);
        }
    }

    /**
     * Receives the adapter position of the section row whose category id equals the adapter's
     * categoryId.
     */
    public interface OnSectionListener {
        void onSectionSelected(int position);
    }
}
