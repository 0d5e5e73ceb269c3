/*
 * Reads a screen width, a screen height and an image URL from its arguments in onCreate. It then
 * inflates a layout holding one ImageView and keeps that view in imageView.
 */
package com.evvatix.mihaibao.controller.fragments.NewsFeed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvatix.mihaibao.R;

public class NewsFeedMainImageFragment extends Fragment {
    private String imageUrl;
    private int screenWidth;
    private int screenHeight;

    private ImageView imageView;

    public NewsFeedMainImageFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must set the arguments bundle. getInt returns 0 for a missing key and
        // getString returns null.
        screenWidth = getArguments().getInt("screenWidth");
        screenHeight = getArguments().getInt("screenHeight");
        imageUrl = getArguments().getString("imageUrl");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.newsfeed_cover_image_fragment_view, container, false);
        imageView = (ImageView) convertView.findViewById(R.id.newsFeedMainImageFragmentIv);
        return convertView;
    }
}
