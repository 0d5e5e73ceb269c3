/*
 * A video view that is as tall as half its offered width. It can also drive a play-button image,
 * which starts playback when tapped, hides when playback starts, and shows again on pause or stop.
 */
package com.evvatix.mihaibao.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

public class BrandVideoView extends VideoView {
    private MHBProgressDialog loadingView;
    private Context context;

    private ImageView playImage;

    public BrandVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        // Integer division rounds down, so both 720px and 721px widths give a height of 360px.
        int measuredHeight = View.MeasureSpec.getSize(widthMeasureSpec) / 2;

        setMeasuredDimension(measuredWidth, measuredHeight);


    }

    @Override
    public void pause() {
        super.pause();

        if(playImage != null){
            playImage.setVisibility(VISIBLE);
        }
    }

    public void setLoading(MHBProgressDialog loadingView){
        this.loadingView = loadingView;
    }

    /**
     * Until this is called, playImage is null, and start, pause and stopPlayback only do the base
     * work. The image's click listener calls this view's start, which also hides the image.
     */
    public void setPlayImage(ImageView playImage){

        this.playImage = playImage;

        this.playImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                start();
            }
        });
    }

    @Override
    public void start() {
        super.start();
        if(playImage != null){
            playImage.setVisibility(GONE);
        }
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();

        if(playImage != null){
            playImage.setVisibility(VISIBLE);
        }
    }
}
