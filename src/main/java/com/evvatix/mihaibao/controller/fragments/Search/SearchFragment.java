/*
 * Full-screen search dialog: each text change sends a suggestion request whose response fills a
 * results list, and submitting opens a results screen chosen by the search type. newInstance
 * stores the hint and type in the arguments, onCreateDialog reads them and creates the shared
 * ContentRequest, and onCreateView, which runs after it, builds the views that use both. The
 * search field is expanded, stripped of its close button, submit area and hint icon, and given
 * focus and the keyboard on each resume.
 */
package com.evvatix.mihaibao.controller.fragments.Search;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.SearchResultAdapter;
import com.evvatix.mihaibao.controller.activity.Search.SearchResultsMixMatchActivity;
import com.evvatix.mihaibao.controller.activity.Search.SearchResultsProductActivity;
import com.evvatix.mihaibao.customViews.MHBProgressDialog;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.Search.SearchResult;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import java.lang.reflect.Field;

public class SearchFragment extends DialogFragment {
    private String searchHint;
    private ContentRequest contentRequest;
    private RelativeLayout rootLayout;
    private MHBProgressDialog loadingSpinner;
    private SearchView searchView;

    private RecyclerView resultsRecycler;
    private SearchResultAdapter resultsAdapter;
    private LinearLayout suggestedLayout;
    private RecyclerView suggestedRecycler;
    /**
     * 0 or 1 chooses the results screen on submit; it is also passed to the results adapter.
     */
    private int searchType;

    private boolean initialized = true;

    /**
     * onCreateDialog reads these arguments without a null check, so the fragment needs to be made
     * through this method.
     */
    public static SearchFragment newInstance(String searchHint, int currentItem) {
        Bundle arguments = new Bundle();
        arguments.putString("searchHint", searchHint);
        arguments.putInt("currentItem", currentItem);

        SearchFragment instance = new SearchFragment();
        instance.setArguments(arguments);
        return instance;
    }

    /**
     * Needs onCreateView to have run, since rootLayout is null before that.
     */
    public void setRootLayoutColor(int color) {
        rootLayout.setBackgroundColor(color);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Created once per dialog and reused by every suggestion request.
        contentRequest = new ContentRequest(getContext(), null);
        searchHint = getArguments().getString("searchHint");
        // Read here, before onCreateView builds the adapter and query listener that use it.
        searchType = getArguments().getInt("currentItem");

        return new Dialog(getActivity(), R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        rootLayout = (RelativeLayout) view.findViewById(R.id.fragmentSearch);
        loadingSpinner = (MHBProgressDialog) view.findViewById(R.id.loadingSpinnerView);

        searchView = (SearchView) view.findViewById(R.id.fragmentSearchView);
        // Opens the field expanded instead of as a collapsed icon.
        searchView.setIconified(false);

        if (getDialog().getWindow() != null) {
            // Keeps the keyboard hidden when the window appears and pans content instead of
            // resizing it; onResume then asks for the keyboard explicitly.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // Replace the search icon
        ((ImageView) searchView.findViewById(R.id.search_mag_icon)).setImageDrawable(getContext().getResources().getDrawable(R.drawable.img_box_bglight_search));
        searchView.findViewById(R.id.search_mag_icon).setVisibility(View.VISIBLE);
        // Hide the close button
        searchView.findViewById(R.id.search_close_btn).setVisibility(View.GONE);
        // Hide the submit area
        searchView.findViewById(R.id.submit_area).setVisibility(View.GONE);
        // Make the SearchView's private drawable invisible via reflection
        try {
            Class<?> searchViewClass = SearchView.class;
            // The field is looked up by the name "mSearchHintIcon" in SearchView. A missing field or a null
            // drawable throws; the exception is caught and printed, and the plate keeps its
            // default look.
            Field mSearchPlate = searchViewClass.getDeclaredField("mSearchHintIcon");
            mSearchPlate.setAccessible(true);
            Drawable searchPlateBackground = (Drawable) mSearchPlate.get(searchView);
            // Zero alpha and empty bounds leave the drawable drawing nothing.
            searchPlateBackground.setAlpha(0);
            searchPlateBackground.setBounds(0, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Search results list
        resultsRecycler = (RecyclerView) view.findViewById(R.id.fragmentSearchRecyclerView);
        // Starts with null items and receives this dialog and searchType; setItems fills it from
        // each suggestion response.
        resultsAdapter = new SearchResultAdapter(getContext(), null, this, searchType);
        resultsAdapter.attachSearchListener(getContext());
        resultsAdapter.attachProductListener(getContext());
        resultsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        resultsRecycler.setAdapter(resultsAdapter);

        suggestedLayout = (LinearLayout) view.findViewById(R.id.fragmentSearchSuggestedProductsLayout);
        suggestedRecycler = (RecyclerView) view.findViewById(R.id.fragmentSearchSuggestedProductsRecycleView);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Any other searchType submits without opening a screen.
                switch(searchType) {
                    case 0:
                        startActivity(new Intent(getContext(), SearchResultsProductActivity.class).putExtra("searchText", query));
                        break;
                    case 1:
                        startActivity(new Intent(getContext(), SearchResultsMixMatchActivity.class).putExtra("searchText", query));
                        break;
                }

                // false lets the SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on every text change, with no check for empty text. The spinner is hidden
                // again when the response or an error arrives.
                loadingSpinner.setVisibility(View.VISIBLE);
                contentRequest.searchSuggestions(newText, new CustomRequest.ResultHandler<SearchResult>() {
                    @Override
                    public void onSuccess(SearchResult result) {
                        loadingSpinner.setVisibility(View.INVISIBLE);
                        // Each response replaces the list's items, in the order responses arrive.
                        resultsAdapter.setItems(result);
                    }

                    @Override
                    public void onError(String message) {
                        loadingSpinner.setVisibility(View.INVISIBLE);
                    }
                });

                // false leaves the SearchView's default suggestion handling in place.
                return false;
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so focus and keyboard come back when the dialog returns to the
        // front.
        searchView.requestFocus();
        MihaibaoUiHelper.showKeyboard(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {}
}
