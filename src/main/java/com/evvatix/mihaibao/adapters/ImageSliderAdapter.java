/*
 * Shows a swipeable series of images in a view pager. Its source can be a product gallery, a
 * MixMatch, a KolPosts, or a list of URL wrappers or deal banners. The constructor turns a product
 * into a list of URLs. getCount and instantiateItem then branch on the runtime type of items to
 * size and fill each page, and loadImage requests every image through Glide with a size suffix
 * built from width and height. destroyItem undoes instantiateItem by detaching the page, clearing
 * its Glide request and unhooking its view tree.
 */
package com.evvatix.mihaibao.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.DeepLinkHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.Deals.BlockBanner;
import com.evvatix.mihaibao.model.Kol.KolPosts;
import com.evvatix.mihaibao.model.MixMatch;
import com.evvatix.mihaibao.model.ProductDetails;

import java.util.ArrayList;
import java.util.List;

public class ImageSliderAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private SliderListener listener;
    /**
     * Declared as Object because it holds one of several source types; getCount and
     * instantiateItem decide by instanceof, and any other type gives zero pages.
     */
    private Object items;
    private Context context;
    private int mode, width, height;


    /**
     * Leaves every field unset, including the inflater that instantiateItem needs; only the other
     * constructor prepares the adapter for display.
     */
    public ImageSliderAdapter() {
    }

    public ImageSliderAdapter(Context context, Object items, int mode, int width, int height) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        //this block is for converting the Product Details object to a List object. ProductDetails means to create a Slide Show for Product Gallery.
        if(items instanceof ProductDetails){
            // The main image goes first at index 0, followed by each gallery image in order, so a
            // product with three gallery images yields four pages.
            List<SliderImageUrl> temp = new ArrayList<>();
            temp.add(new SliderImageUrl(((ProductDetails) items).getImage().getImage()));
            for(ProductDetails.Image_ img: ((ProductDetails) items).getImages()){
                temp.add(new SliderImageUrl(img.getImage()));
            }

            this.items = temp;
        }else{
            this.items = items;
        }

        this.mode = mode;
        // Unless mode is -1, the context must implement SliderListener, otherwise this cast throws
        // ClassCastException.
        if(mode != -1) setListener((SliderListener) context);
        this.width = width;
        this.height = height;
    }

    public void setListener(SliderListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View) object);

            // Cancels and releases any Glide request bound to the page's image view before the
            // tree is cleared; any exception from this cleanup is logged and swallowed.
            Glide.clear((View) ((View) object).findViewById(R.id.mixMatchImageSlider));
            clearViewTree((View) object);

        } catch (Exception e) {
            DebugLogger.getInstance().logError("ImageSliderAdapter", "destroyItem: failed to destroy item and clear it's used resources", e);
        }

    }

    @Override
    public int getCount() {
        int count = 0;

        if (this.items instanceof MixMatch) {
            count = ((MixMatch) items).getImages().size();
        } else if (this.items instanceof List) {
            count = ((List) items).size();
        }

        // KolPosts pages are counted from the image ids, while instantiateItem reads getImages at
        // the same position, so the two lists need equal length.
        if (this.items instanceof KolPosts) {
            count = ((KolPosts) items).getImagesIds().size();
        }

        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.activity_image_slider, container, false);

        if (this.items instanceof MixMatch) {
            DebugLogger.getInstance().logDebug("ImageSliderAdapter", "onClick: mix match item");
            loadImage((ImageView) view.findViewById(R.id.mixMatchImageSlider), ((MixMatch) items).getImages().get(position), false, false);
        } else if (this.items instanceof List) {
            if (((List) items).size() != 0) {
                // List elements of any type other than SliderImageUrl or BlockBanner.Datum produce
                // a page with no image loaded.
                if (((List) items).get(position) instanceof SliderImageUrl) {
                    SliderImageUrl item = (SliderImageUrl) ((List) items).get(position);
                    loadImage((ImageView) view.findViewById(R.id.mixMatchImageSlider), item.getUrl(), false, false);
                } else if (((List) items).get(position) instanceof BlockBanner.Datum) {
                    final BlockBanner.Datum item = (BlockBanner.Datum) ((List) items).get(position);
                    // Banners are the only caller passing true for both flags, which selects the
                    // source-cached, center-cropped request in loadImage.
                    loadImage((ImageView) view.findViewById(R.id.mixMatchImageSlider), item.getImage(), true, true);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getUrl() != null) {
                                // A banner without a URL stays visible but does nothing on tap.
                                DeepLinkHelper.handleDeepLink(context, Uri.parse(item.getUrl()), true);
                            }
                        }
                    });
                }
            }
        }

        //this condition for setting the image slider for KOL post
        if (this.items instanceof KolPosts) {
            loadImage((ImageView) view.findViewById(R.id.mixMatchImageSlider), String.valueOf(((KolPosts) items).getImages().get(position)), true, false);
        }

        // The inflated page itself is added and returned as the key, which isViewFromObject
        // matches by identity.
        container.addView(view);

        return (view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void loadImage(ImageView view, String url, boolean disableCache, boolean cacheSource) {
        DebugLogger dl = DebugLogger.getInstance();
        dl.logDebug("ImageSliderAdapter", "displayGalleryItem: " + url+ MihaibaoUiHelper.buildThumbnailUrl(width, height));

        // A null URL loads the white placeholder drawable, center-cropped, instead of a remote
        // image.
        if (url != null) {
            // Only the combination true, true changes the request. KolPosts pass true, false and
            // so load exactly like gallery and MixMatch images, as an ARGB_8888 bitmap fitted to
            // the view.
            if (disableCache && cacheSource) {
                Glide.with(view.getContext())
                        .load(url + MihaibaoUiHelper.buildThumbnailUrl(width, height))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.ic_placeholder_white)
                        .centerCrop()
                        .listener(AnimationHelper.fadeInListener)
                        .into(view);
                dl.logDebug("deals banner url", url + MihaibaoUiHelper.buildThumbnailUrl(width, height));
            } else {
                Glide.with(view.getContext())
                        .load(url + MihaibaoUiHelper.buildThumbnailUrl(width, height))
                        .asBitmap()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .placeholder(R.drawable.ic_placeholder_white)
                        .fitCenter()
                        .listener(AnimationHelper.fadeInListener)
                        .into(view);
            }
        } else {
            Glide.with(view.getContext())
                    .load(Integer.valueOf(R.drawable.ic_placeholder_white))
                    .centerCrop()
                    .into(view);
        }
    }

    protected void clearViewTree(View view) {
        if (view.getBackground() != null) {
            // Detaching the callback stops the background drawable from keeping a reference back
            // to this view.
            view.getBackground().setCallback(null);
        }
        // release the children recursively before detaching them
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clearViewTree(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Declares no methods; it only constrains what the constructor accepts as a context when mode
     * is not -1.
     */
    public interface SliderListener {

    }

    //inner class wrapping a gallery image url
    private class SliderImageUrl{
        /**
         * Wrapping gallery URLs lets instantiateItem tell them apart from banner entries in the
         * same List branch by instanceof.
         */
        private String url;

        public SliderImageUrl(String url){
            this.url = url;
        }

        public String getUrl(){
            return url;
        }
    }
}
