/*
 * Builds the swipeable image pages of a news feed post. The source is either a BlockPostMM whose
 * slides are typed cover_image, image_list or product_image, or a KolPosts whose images are split
 * by whether an image id exists. instantiateItem inflates one of two layouts per page, loads
 * images through Glide with a size suffix from width and height, and passes taps to the hosting
 * context through SliderActionListener with a mode string and an id. getCount must agree with the
 * list instantiateItem indexes, and destroyItem only detaches the page view.
 */
package com.evvatix.mihaibao.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.Kol.KolPosts;
import com.evvatix.mihaibao.model.NewsFeed.BlockPostMM;

import java.util.ArrayList;
import java.util.List;

public class NewsFeedImagePagerAdapter extends PagerAdapter {

    private Context context;
    private Object data;
    private int width, height;
    private SliderActionListener listener;


    public NewsFeedImagePagerAdapter(Context context, Object data, int width, int height){
        this.context = context;
        this.data = data;
        this.width = width;
        this.height = height;

        // Every host of this adapter must implement SliderActionListener, or construction throws
        // ClassCastException.
        listener = (SliderActionListener) context;
    }

    /**
     * Casts the container to ViewPager, so the adapter only works when attached to one, and
     * removes the page view from it.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // Any other data type gives zero pages.
        int count = 0;

        if(data instanceof BlockPostMM){
            count = ((BlockPostMM) data).getSlider().size();
        }else if(data instanceof KolPosts){
            count = ((KolPosts) data).getImagesIds().size();
        }

        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Stays null when a BlockPostMM slide has a type other than the three handled; in that
        // case nothing is added and null is returned as the page key.
        View view = null;

        if(data instanceof BlockPostMM) {
            // Cover images fill the page center-cropped, and a tap reports cover_image with the
            // post id.
            if (((BlockPostMM) data).getSlider().get(position).getType().equals("cover_image")) {
                view = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.newsfeed_cover_image_fragment_view, container, false);

                ImageView mainImage = (ImageView) view.findViewById(R.id.newsFeedMainImageFragmentIv);

                Glide.with(container.getContext())
                        .load(((BlockPostMM) data).getSlider().get(position).getData().getImage() + MihaibaoUiHelper.buildThumbnailUrl(width, height))
                        .asBitmap()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .dontAnimate()
                        .placeholder(R.drawable.ic_placeholder_white)
                        .centerCrop()
                        .listener(AnimationHelper.fadeInListener)
                        .into(mainImage);

                mainImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onBlockClick("cover_image", ((BlockPostMM) data).getId(), -1);
                    }
                });

                container.addView(view);
            } else if (((BlockPostMM) data).getSlider().get(position).getType().equals("image_list")) {
                view = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.newsfeed_image_list_view, container, false);

                LinearLayout root = (LinearLayout) view.findViewById(R.id.newsFeedImageListRootView);
                ImageView iv1 = (ImageView) view.findViewById(R.id.newsfeedImageList1Iv);
                ImageView iv2 = (ImageView) view.findViewById(R.id.newsfeedImageList2Iv);
                ImageView iv3 = (ImageView) view.findViewById(R.id.newsfeedImageList3Iv);
                ImageView iv4 = (ImageView) view.findViewById(R.id.newsfeedImageList4Iv);
                ImageView iv5 = (ImageView) view.findViewById(R.id.newsfeedImageList5Iv);
                ImageView iv6 = (ImageView) view.findViewById(R.id.newsfeedImageList6Iv);
                final TextView tv1 = (TextView) view.findViewById(R.id.newsfeedImageList1Tv);
                final TextView tv2 = (TextView) view.findViewById(R.id.newsfeedImageList2Tv);
                final TextView tv3 = (TextView) view.findViewById(R.id.newsfeedImageList3Tv);
                final TextView tv4 = (TextView) view.findViewById(R.id.newsfeedImageList4Tv);
                final TextView tv5 = (TextView) view.findViewById(R.id.newsfeedImageList5Tv);
                final TextView tv6 = (TextView) view.findViewById(R.id.newsfeedImageList6Tv);
                final TextView tvLabel = (TextView) view.findViewById(R.id.newsFeedImageListTv);

                // The label text comes from the slide, and its measured height also feeds the slot
                // height computed below.
                tvLabel.setText(((BlockPostMM) data).getSlider().get(position).getData().getLabel());

                // Slots are indexed 0 to 5 in screen order, and slot i shows product i of the
                // slide.
                final List<ProductSlot> slots = new ArrayList<>();
                slots.add(new ProductSlot(tv1, iv1));
                slots.add(new ProductSlot(tv2, iv2));
                slots.add(new ProductSlot(tv3, iv3));
                slots.add(new ProductSlot(tv4, iv4));
                slots.add(new ProductSlot(tv5, iv5));
                slots.add(new ProductSlot(tv6, iv6));

                // A final copy lets the layout listeners read the page's measured height.
                final View fView = view;

                for (int i = 0; i < slots.size(); i++) {
                    final int index = i;

                    // Waits for layout because heights are zero before measurement. Once a slot
                    // image has a height, it is resized to half of what remains after the label
                    // and two text rows, then the listener removes itself so the resize runs once.
                    // For example, page 800, label 40 and text 30 give (800 - 40*7/4 - 30*2)/2 =
                    // (800 - 70 - 60)/2 = 335 pixels.
                    slots.get(i).getImageView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (slots.get(index).getImageView().getHeight() != 0) {
                                slots.get(index).getImageView().setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        (fView.getHeight() - tvLabel.getHeight() * 7 / 4 - tv1.getHeight() * 2) / 2
                                ));

                                slots.get(index).getImageView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    });

                    try {
                        // Product images load without the size suffix, fitted inside the slot.
                        Glide.with(container.getContext())
                                .load(((BlockPostMM) data).getSlider().get(position).getData().getProducts().get(i).getImage())
                                .asBitmap()
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .dontAnimate()
                                .fitCenter()
                                .listener(AnimationHelper.fadeInListener)
                                .into(slots.get(i).getImageView());

                        slots.get(i).getTextView().setText(((BlockPostMM) data).getSlider().get(position).getData().getProducts().get(i).getBrandName());
                    } catch (IndexOutOfBoundsException e) {
                        // A slide with fewer than six products throws for the unfilled slots.
                        // Those slots get an empty load that leaves the image blank, and they keep
                        // their text from the layout.
                        Glide.with(container.getContext())
                                .load("")
                                .into(slots.get(i).getImageView());
                    }

                    // Set on every loop pass with the same behaviour, so a tap anywhere in the
                    // list reports image_list with the post id.
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onBlockClick("image_list", ((BlockPostMM) data).getId(), -1);
                        }
                    });
                }

                container.addView(view);
            } else if (((BlockPostMM) data).getSlider().get(position).getType().equals("product_image")) {
                view = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.newsfeed_cover_image_fragment_view, container, false);
                ImageView mainImage = (ImageView) view.findViewById(R.id.newsFeedMainImageFragmentIv);

                Glide.with(container.getContext())
                        .load(((BlockPostMM) data).getSlider().get(position).getData().getImage() + MihaibaoUiHelper.buildThumbnailUrl(width, height))
                        .asBitmap()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .dontAnimate()
                        .placeholder(R.drawable.ic_placeholder_white)
                        .fitCenter()
                        .listener(AnimationHelper.fadeInListener)
                        .into(mainImage);

                mainImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onBlockClick("product_image", ((BlockPostMM) data).getSlider().get(position).getData().getId(), -1);
                    }
                });

                container.addView(view);
            }
        }else if(data instanceof KolPosts){
            // May be null. A null id treats the image as a cover, while a present id marks it as a
            // product image and becomes the id passed on tap.
            final Integer imageId = ((KolPosts) data).getImagesIds().get(position);
            view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.newsfeed_cover_image_fragment_view, container, false);
            ImageView mainImage = (ImageView) view.findViewById(R.id.newsFeedMainImageFragmentIv);

            if(imageId == null){
                // Both branches load the image URL at the same position from getImages, which must
                // line up with getImagesIds.
                Glide.with(container.getContext())
                        .load(((KolPosts) data).getImages().get(position) + MihaibaoUiHelper.buildThumbnailUrl(width, height))
                        .asBitmap()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .dontAnimate()
                        .placeholder(R.drawable.ic_placeholder_white)
                        .centerCrop()
                        .listener(AnimationHelper.fadeInListener)
                        .into(mainImage);

                mainImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onBlockClick("cover_image", ((KolPosts) data).getId(), -1);
                    }
                });
            }else{
                Glide.with(container.getContext())
                        .load(((KolPosts) data).getImages().get(position) + MihaibaoUiHelper.buildThumbnailUrl(width, height))
                        .asBitmap()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .dontAnimate()
                        .placeholder(R.drawable.ic_placeholder_white)
                        .fitCenter()
                        .listener(AnimationHelper.fadeInListener)
                        .into(mainImage);

                mainImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // imageId is non-null in this branch, so unboxing it for the int parameter
                        // cannot fail.
                        listener.onBlockClick("product_image", imageId, -1);
                    }
                });
            }

            container.addView(view);
        }

        // The returned view doubles as the page key, matched by identity in isViewFromObject.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pairs the brand caption and image of one product slot so the loop can treat the six slots
     * alike.
     */
    private class ProductSlot{
        private TextView textView;
        private ImageView imageView;

        public ProductSlot(TextView textView, ImageView imageView){
            this.textView = textView;
            this.imageView = imageView;
        }

        public TextView getTextView() {
            return textView;
        }

        public ImageView getImageView() {
            return imageView;
        }
    }

    //implemented by the hosting context to receive slide clicks
    public interface SliderActionListener{
        /**
         * Mode is cover_image, image_list or product_image, and id is a post id, a slide data id
         * or an image id depending on mode and source; every call in this adapter passes -1 as
         * position.
         */
        void onBlockClick(String mode, int id, int position);
    }
}
