/*
 * Shows a brand header with its image, name, follower count and follow toggle above tabs backed by
 * a ViewPager of per-category pages. All of it is built from a BrandSummary passed as JSON in the
 * arguments. The summary is parsed once in onCreate, and onCreateView uses it to set the follow
 * state, fill the header and build the tabs. Follow clicks are passed to the host activity, which
 * onAttach requires to implement FollowClickListener, and the listener is cleared in onDetach. The
 * header image is requested only after layout gives its holder a real size, so the thumbnail URL
 * and the Glide override match that size.
 */
package com.evvatix.mihaibao.controller.fragments.Brand;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.Brand.BrandInnerPagerAdapter;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;
import com.evvatix.mihaibao.customViews.MhbFollowButton;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.model.Brand.BrandSummary;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class BrandSummaryFragment extends Fragment {

    private TabLayout tabLayout;
    private RelativeLayout ivHolder;
    private RelativeLayout secondaryLayout;
    private ImageView brandImage;
    private TextView nameText;
    private TextView likesText;
    private ViewPager viewPager;
    private BrandSummary summary;
    private BrandInnerPagerAdapter pagerAdapter;
    private MhbFollowButton followButton;
    private FollowClickListener listener;

    /**
     * holderJson must be a BrandSummary in JSON form. onCreate parses it with Gson.
     */
    public static BrandSummaryFragment newInstance(String holderJson) {
        Bundle args = new Bundle();
        BrandSummaryFragment fragment = new BrandSummaryFragment();
        args.putString("brandData", holderJson);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Implemented by the hosting activity. It gets the brand id and the clicked button view.
     */
    public interface FollowClickListener {

        void onFollowClick(int brandId, View button);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        summary = new Gson().fromJson(getArguments().getString("brandData"), BrandSummary.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context does not implement
        // FollowClickListener.
        listener = (FollowClickListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.brand_summary_fragment, container, false);

        secondaryLayout = (RelativeLayout) layout.findViewById(R.id.brandSecondaryLayout);
        ivHolder = (RelativeLayout) layout.findViewById(R.id.brandBrandIvHolder);
        brandImage = (ImageView) layout.findViewById(R.id.brandBrandIv);
        nameText = (TextView) layout.findViewById(R.id.brandBrandTv);
        CalligraphyUtils.applyFontToTextView(getContext(), nameText, "fonts/DINCond-Bold.otf");
        likesText = (TextView) layout.findViewById(R.id.brandLikesCountTv);

        followButton = (MhbFollowButton) layout.findViewById(R.id.fragmentFirstFollowBtn);
        setupFollowButton(summary);

        tabLayout = (TabLayout) layout.findViewById(R.id.brandInnerSlidingTabs);
        viewPager = (ViewPager) layout.findViewById(R.id.brandFirstFragmentViewPager);

        bindHeader(summary);
        setupTabs(summary);

        return layout;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void setupFollowButton(BrandSummary summary) {

        // Only a liked value of exactly 1 checks the button. Any other value, such as 0, leaves it
        // unchecked.
        if(summary.getLiked() == 1) {
            followButton.setChecked(true);
        } else {
            followButton.setChecked(false);
        }
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The brand id comes from the activity's "brandId" extra, not from the parsed
                // summary.
                listener.onFollowClick(UserHelper.getIntExtra((AbstractMihaibaoActivity) getContext(), "brandId"), v);
            }
        });
    }

    private void bindHeader(final BrandSummary summary) {

        nameText.setText(summary.getName());
        // The count is followed by a space and a fixed label, for example 120 becomes "120 关注".
        likesText.setText(summary.getLikeCount() + " 关注");
        ivHolder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Early layout passes can report a height of 0. The listener waits for a pass with
                // a real height before building the image request.
                if (ivHolder.getHeight() != 0) {

                    // A thumbnail suffix built from the holder's width and height is appended to
                    // the brand image URL, and the same size is passed to override.
                    String brandImageUrl = summary.getImage() + MihaibaoUiHelper.buildThumbnailUrl(ivHolder.getWidth(), ivHolder.getHeight());

                    Glide.with(getContext())
                            .load(brandImageUrl)
                            .override(ivHolder.getWidth(), ivHolder.getHeight())
                            .placeholder(R.drawable.ic_placeholder_white)
                            .centerCrop()
                            .listener(AnimationHelper.fadeInListener)
                            .into(brandImage);

                    ivHolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });

                    // Gives the secondary layout the exact pixel size of the image holder.
                    secondaryLayout.setLayoutParams(new RelativeLayout.LayoutParams(ivHolder.getWidth(), ivHolder.getHeight()));
                    // Removing the listener once the work is done makes the image load only once,
                    // instead of on every later layout pass.
                    ivHolder.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

    }

    private void setupTabs(BrandSummary summary) {

        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new BrandInnerPagerAdapter(getChildFragmentManager(), summary);

        // The offscreen limit equals the number of categories, so once created, every category
        // page stays alive instead of being destroyed when the user swipes away.
        viewPager.setOffscreenPageLimit(summary.getCategories().size());
        viewPager.setAdapter(pagerAdapter);
        MihaibaoUiHelper.addQuickFilterTabs(getContext(), summary, tabLayout);
    }
}
