/*
 * Shows one brand's detail page: name, country and type, and description, plus an optional video,
 * a horizontal strip of related brands and a list of events, all filled from one request made when
 * the view is created. onCreateView binds the views and starts loadBrand. On success, the text
 * fields are always filled, while the video holder, related strip and event list are revealed only
 * when the response carries that data. The video's MediaController is hidden whenever the parallax
 * scroll view scrolls. Errors are ignored, so the page stays unfilled.
 */
package com.evvatix.mihaibao.controller.fragments.Brand;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.CatalogueHorizontalAdapter;
import com.evvatix.mihaibao.adapters.Brand.SingleEventAdapter;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;
import com.evvatix.mihaibao.customViews.BrandVideoView;
import com.evvatix.mihaibao.customViews.MHBProgressDialog;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.model.Brand.SingleBrand;
import com.evvatix.mihaibao.request.BrandRequest;
import com.evvatix.mihaibao.request.CustomRequest;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class BrandSingleFragment extends Fragment {

    private ParallaxScrollView parallaxScroll;
    private RelativeLayout videoHolder;
    private BrandVideoView videoView;
    /**
     * First taken from the layout, then replaced by a new controller in setupMediaController when
     * a video is shown. The scroll listener reads the field each time, so it always hides the
     * current one.
     */
    private MediaController mediaController;
    private ImageView playImage;
    private MHBProgressDialog loadingView;
    private TextView nameText;
    private TextView countryTypeText;
    private TextView descriptionText;
    private LinearLayout relatedHolder;
    private RecyclerView relatedRecycler;
    private RecyclerView eventRecycler;
    private CatalogueHorizontalAdapter relatedAdapter;
    private SingleEventAdapter eventAdapter;
    public static BrandSingleFragment newInstance() {

        Bundle args = new Bundle();

        BrandSingleFragment fragment = new BrandSingleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_single, container, false);

        parallaxScroll = (ParallaxScrollView) layout.findViewById(R.id.fragmentSingleParallax);
        setupScrollListener();

        videoHolder = (RelativeLayout) layout.findViewById(R.id.fragmentSingleVideoHolder);
        videoView = (BrandVideoView) layout.findViewById(R.id.fragmentSingleVideoView);
        mediaController = (MediaController) layout.findViewById(R.id.fragmentSingleMediaController);
        loadingView = (MHBProgressDialog) layout.findViewById(R.id.fragmentSingleVideoLoadingView);
        playImage = (ImageView) layout.findViewById(R.id.fragmentSinglePlayIv);
        videoView.setPlayImage(playImage);

        nameText = (TextView) layout.findViewById(R.id.fragmentSingleBrandNameTv);
        CalligraphyUtils.applyFontToTextView(getContext(), nameText, "fonts/DINCond-Bold.otf");

        countryTypeText = (TextView) layout.findViewById(R.id.fragmentSingleBrandCountryTypeTv);
        descriptionText = (TextView) layout.findViewById(R.id.fragmentSingleBrandDescTv);

        relatedHolder = (LinearLayout) layout.findViewById(R.id.fragmentSingleHorizontalHolder);
        relatedRecycler = (RecyclerView) layout.findViewById(R.id.fragmentSingleHorizontalRecyclerView);

        eventRecycler = (RecyclerView) layout.findViewById(R.id.fragmentSingleEventRecyclerView);

        loadBrand();

        return layout;
    }

    private void setupScrollListener() {

        // Fires for scroll changes anywhere in the view tree. The null check covers a layout
        // without the controller view, since findViewById then returns null.
        parallaxScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                if (mediaController != null) {
                    mediaController.hide();
                }
            }
        });
    }

    private void loadBrand() {

        BrandRequest request = new BrandRequest(getContext(), null);
        request.fetchSingleBrand(UserHelper.getIntExtra((AbstractMihaibaoActivity) getContext(), "brandId"), new CustomRequest.ResultHandler<SingleBrand>() {
            @Override
            public void onSuccess(SingleBrand response) {

                // The response may arrive after detach. With no context, the text font, layout
                // managers and adapters cannot be created, so nothing is shown.
                if (getContext() == null) {
                    return;
                }

                // The video needs both a video object and a URL. Otherwise the holder keeps its
                // layout visibility.
                if(response.getVideo() != null && response.getVideo().getUrl() != null) {
                    showVideo(response);
                }

                showInfo(response);
                // The related strip and the event list are shown only for non-null, non-empty
                // lists, so an empty list leaves its section hidden as laid out.
                if(response.getRelatedBrands() != null && response.getRelatedBrands().size() != 0) {
                    showRelated(response);
                }

                if(response.getEvents() != null && response.getEvents().size() != 0) {
                    showEvents(response);
                }


            }

            // Failures are ignored: no message is shown, and all optional sections keep their
            // layout visibility.
            @Override
            public void onError(String errorMessage) {

            }
        });

    }

    /**
     * The controller is attached before the path is set. The loading spinner is swapped for the
     * play icon only once the player reports it is prepared.
     */
    private void showVideo(SingleBrand brand) {

        videoHolder.setVisibility(View.VISIBLE);
        setupMediaController();
        videoView.setVideoPath(brand.getVideo().getUrl());

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                loadingView.setVisibility(View.GONE);
                playImage.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupMediaController() {

        // A new controller built from the fragment's context replaces the one found in the layout,
        // and the video view uses it for playback controls.
        mediaController = new MediaController(getContext());
        videoView.setMediaController(mediaController);
    }

    private void showInfo(SingleBrand brand) {

        nameText.setText(brand.getName());
        // Country and type are joined with a single space, for example "France" and "Cosmetics"
        // become "France Cosmetics".
        countryTypeText.setText(brand.getCountry() + " " + brand.getType());
        descriptionText.setText(brand.getDescription());
    }

    private void showRelated(SingleBrand brand) {

        relatedHolder.setVisibility(View.VISIBLE);
        // Horizontal and not reversed, so related brands run left to right in response order.
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        relatedRecycler.setLayoutManager(llm);

        relatedAdapter = new CatalogueHorizontalAdapter(getContext(), brand.getRelatedBrands());
        relatedRecycler.setAdapter(relatedAdapter);
    }

    private void showEvents(SingleBrand brand) {

        eventRecycler.setVisibility(View.VISIBLE);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        eventRecycler.setLayoutManager(llm);

        eventAdapter = new SingleEventAdapter(getContext(), brand.getEvents());
        eventRecycler.setAdapter(eventAdapter);
    }
}
