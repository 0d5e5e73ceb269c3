/*
 * Fetches the posts of the brand whose id the hosting activity holds under "brandId" and shows
 * them in a two-column grid once they arrive. A failed request shows its message as a short toast.
 * A new request is made on every view creation, and no results are kept between views.
 */
package com.evvatix.mihaibao.controller.fragments.Brand;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.Brand.BrandPostAdapter;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.model.Brand.BrandPost;
import com.evvatix.mihaibao.request.BrandRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import java.util.List;

public class BrandPostFragment extends Fragment {

    private RecyclerView recyclerView;
    private BrandPostAdapter adapter;

    public static BrandPostFragment newInstance() {

        Bundle args = new Bundle();

        BrandPostFragment fragment = new BrandPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.brand_post_fragment, container, false);

        recyclerView = (RecyclerView) layout.findViewById(R.id.fragmentPostRecyclerVIew);

        loadPosts();

        return layout;
    }

    private void loadPosts() {

        BrandRequest request = new BrandRequest(getContext(), null);

        // getContext is cast to AbstractMihaibaoActivity, so this fragment must be hosted by that
        // activity type to read the brand id.
        request.fetchBrandPosts(UserHelper.getIntExtra((AbstractMihaibaoActivity) getContext(), "brandId"), null, new CustomRequest.ResultHandler<List<BrandPost>>() {
            @Override
            public void onSuccess(List<BrandPost> response) {

                showPosts(response);
            }

            @Override
            public void onError(String errorMessage) {

                // The response can arrive after the fragment is detached, when getContext returns
                // null and no toast can be built.
                if (getContext() != null) {
                    Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The layout manager and adapter are only set here, after a successful fetch, so the list
     * stays empty until then and after an error.
     */
    private void showPosts(List<BrandPost> posts) {

        GridLayoutManager glm = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(glm);

        adapter = new BrandPostAdapter(getContext(), posts);

        recyclerView.setAdapter(adapter);
    }
}
