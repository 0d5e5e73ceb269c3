/*
 * Builds a two-pane categories screen: a left column of text tabs, one per catalogue category, and
 * a right pane holding a CatalogueCategoriesInnerFragment. onCreateView starts the catalogue
 * request, and on success populateTabs creates the tabs and selectFirstTab clicks the first one.
 * Each tab click runs resetTabs, then highlightTab on the clicked tab, then showCategory, which
 * creates the inner fragment on the first selection and only updates it afterwards. tabViews and
 * rightFragment are the state shared by these steps.
 */
package com.evvatix.mihaibao.controller.fragments.Catalogue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.activity.CatalogueActivity;
import com.evvatix.mihaibao.customViews.MHBProgressDialog;
import com.evvatix.mihaibao.model.Catalogue.CategoriesCatalogue;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import java.util.ArrayList;

/**
 * Loads the categories catalogue and shows each category as a tab
 */
public class CatalogueCategoriesFragment extends Fragment {

    private LinearLayout tabsLayout;
    private FrameLayout rightFragmentContainer;
    private Fragment rightFragment;
    /**
     * Holds only the category TextViews in order, not the separator views that sit between them in
     * tabsLayout, so index i matches category i.
     */
    private ArrayList<TextView> tabViews = new ArrayList<TextView>();

    private MHBProgressDialog progressDialog;


    /**
     * callOnClick runs the tab's listener directly, so the first category goes through the same
     * reset, highlight and show path as a user tap. With no tabs it does nothing.
     */
    private void selectFirstTab(){
        if(tabViews.size() == 0) {
            return;
        }
        tabViews.get(0).callOnClick();
    }

    private void highlightTab(View view){
        ((TextView) view).setTextColor(getContext().getResources().getColor(R.color.colorBlack));
        view.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));

        // An unclickable selected tab ignores repeat taps until resetTabs re-enables it when
        // another tab is clicked.
        view.setClickable(false);

    }


    /**
     * Loads a category into right fragment
     */
    private void showCategory(CategoriesCatalogue.Item category){
        // The category is handed over as a JSON string so it can travel in the fragment's argument
        // Bundle. Later selections reuse the existing fragment instead of replacing it.
        if(rightFragment == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            rightFragment = CatalogueCategoriesInnerFragment.newInstance(new Gson().toJson(category));
            // commitAllowingStateLoss does not throw if the host state was already saved, which
            // can happen because this runs from a network callback. In that case the transaction
            // may be lost on restore.
            transaction.replace(R.id.fragmentCatalogueCategoriesRightFragment,rightFragment).commitAllowingStateLoss();
        }else{

            ((CatalogueCategoriesInnerFragment)rightFragment).updateCategory(new Gson().toJson(category));
        }
    }

    /**
     * Places labels into left side
     */
    private void populateTabs(final CategoriesCatalogue catalogue){
        // Returns if the fragment is no longer attached, since every step below needs a Context
        // for resources.
        if(getContext() == null){
            return;
        }
        for(int i = 0 ; i < catalogue.getCategories().getItems().size();i++){
            final TextView textView = new TextView(getContext());
            textView.setId(View.generateViewId());

            // Left, top and bottom padding come from dimension resources, while the right padding
            // is a fixed 45 pixels.
            textView.setPadding(((int) getContext().getResources().getDimension(R.dimen.padding15)), (int) getContext().getResources().getDimension(R.dimen.padding25), 45, (int)  getContext().getResources().getDimension(R.dimen.padding25));
            textView.setText(catalogue.getCategories().getItems().get(i).getName());
            // getDimension already returns pixels, so the size is set in pixel units to avoid
            // scaling it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimension(R.dimen.text_size_important));
            textView.setTextColor(getContext().getResources().getColor(R.color.colorCoolGrey));


            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetTabs();
                    highlightTab(v);
                    showCategory(catalogue.getCategories().getItems().get(finalI));
                }
            });

            tabViews.add(textView);
            tabsLayout.addView(textView);

            // A thin separator is added after each tab. Its size is set only once the column has
            // been laid out.
            final RelativeLayout layout = new RelativeLayout(getContext());


            // ensure layout width available
            tabsLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {

                            // Before the first layout pass the width is 0, so the listener waits
                            // for a later pass. Once it has set the width it removes itself, so it
                            // runs only once per separator.
                            if (tabsLayout.getWidth() == 0){
                                return;
                            }

                            // add separator line
                            layout.setLayoutParams(new LinearLayout.LayoutParams(tabsLayout.getWidth(),1));
                            layout.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
                            tabsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                    });

            tabsLayout.addView(layout);

        }
    }

    private void resetTabs(){
        for(int i = 0; i < tabViews.size();i++) {
            tabViews.get(i).setTextColor(getContext().getResources().getColor(R.color.colorCoolGrey));
            tabViews.get(i).setBackgroundColor(getContext().getResources().getColor(R.color.colorSizeTableSomeViewGray));

            tabViews.get(i).setClickable(true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_catalogue_categories, container, false);

        tabsLayout = (LinearLayout)view.findViewById(R.id.fragmentCatalogueCategoriesLeftTabsLayout);

        rightFragmentContainer = (FrameLayout)view.findViewById(R.id.fragmentCatalogueCategoriesRightFragment);


        progressDialog = (MHBProgressDialog)view.findViewById(R.id.loadingSpinnerView);

        final ContentRequest request = new ContentRequest(getContext(), null);
        request.fetchCategoriesCatalogue(new CustomRequest.ResultHandler<CategoriesCatalogue>() {
            @Override
            public void onSuccess(CategoriesCatalogue catalogue) {
                progressDialog.setVisibility(View.INVISIBLE);
                if(getActivity() == null){
                    return;
                }
                ((CatalogueActivity)getActivity()).trackLoadAction().setUpSearchQueryHintText(catalogue);
                if(catalogue.getCategories().getItems().size() != 0){
                    populateTabs(catalogue);
                }
                // When the catalogue has no items, no tabs are made and selectFirstTab returns
                // without showing anything on the right.
                selectFirstTab();
            }

            @Override
            public void onError(String message) {
                progressDialog.setVisibility(View.INVISIBLE);
            }
        });

        return view;
    }

}
