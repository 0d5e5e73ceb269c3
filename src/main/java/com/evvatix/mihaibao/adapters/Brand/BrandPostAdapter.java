/*
 * Lists brand posts, each showing a large image above a nested vertical list of that post's
 * products. The constructor copies the items when the data is a List and otherwise leaves the list
 * empty. It also casts the context to OnPostClickListener, so the hosting context must implement
 * that interface or a ClassCastException follows. Tapping a post's image reports the post id to
 * that listener.
 */
package com.evvatix.mihaibao.adapters.Brand;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.Brand.BrandPost;

import java.util.ArrayList;
import java.util.List;

public class BrandPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Object> posts;
    private Context context;
    private Object data2;
    private OnPostClickListener listener;

    public BrandPostAdapter(Context context, Object data2) {
        // The adapter fills its own list from the data, so a later change to the caller's list
        // does not change this adapter's count.
        this.posts = new ArrayList<>();
        this.context = context;
        this.data2 = data2;
        this.listener = (OnPostClickListener) context;
        setPosts(data2);
    }

    private void setPosts(Object data) {
        this.posts.clear();
        if(data instanceof  List) {
            this.posts.addAll((List) data);
        }
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every item must be a BrandPost, or the cast throws when the row is bound.
        final BrandPost post = (BrandPost) posts.get(position);

        // Asks for a thumbnail at half the view's size, which is the screen's width and 1.25 times
        // that tall (BrandPostImageView). Example: a 600 px screen requests 300×375.
        int screenWidth = MihaibaoUiHelper.getScreenWidth(context);
        Glide.with(context).load(post.getImage() + MihaibaoUiHelper.buildThumbnailUrl(screenWidth/2, (int) (screenWidth / 0.8)/2))
                .placeholder(R.drawable.ic_placeholder_white)
                .dontAnimate()
                .centerCrop()
                .listener(AnimationHelper.fadeInListener)
                .into(((PostViewHolder) holder).image);
        ((PostViewHolder)holder).productList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        ((PostViewHolder)holder).productList.setAdapter(new BrandProductAdapter(context, post.getProducts()));
        ((PostViewHolder)holder).image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from the post captured at bind time, so a recycled row reports the
                // post it currently shows.
                listener.onPostClick(post.getId());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without being attached, so the parent's layout
        // parameters apply and RecyclerView adds the row itself.
        return new PostViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_brand_post_view, parent, false));
    }

    private class PostViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private RecyclerView productList;

        public PostViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.adapterPostItemIv);
            productList = (RecyclerView) itemView.findViewById(R.id.adapterPostItemRecyclerView);
        }
    }

    public interface OnPostClickListener {
        void onPostClick(int id);
    }
}
