/*
 * Fragment with only an empty public constructor, which the framework needs to recreate it.
 */
package com.evvatix.mihaibao.controller.fragments.NewsFeed;

import android.support.v4.app.Fragment;

public class NewsFeedMultipleImagesFragment extends Fragment {
    public NewsFeedMultipleImagesFragment() {}
}
