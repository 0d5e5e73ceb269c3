package com.evvatix.mihaibao.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvatix.mihaibao.AppTestCase;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.activity.BrandActivity;
import com.evvatix.mihaibao.controller.activity.CatalogueActivity;
import com.evvatix.mihaibao.controller.activity.MixMatchActivity;
import com.evvatix.mihaibao.controller.activity.ProductDetailsActivity;
import com.evvatix.mihaibao.controller.activity.ProductListActivity;
import com.evvatix.mihaibao.controller.activity.QuizActivity;
import com.evvatix.mihaibao.controller.activity.QuizTinderActivity;
import com.evvatix.mihaibao.controller.activity.Search.SearchActivity;
import com.evvatix.mihaibao.controller.activity.Search.SearchResultsMixMatchActivity;
import com.evvatix.mihaibao.controller.activity.Search.SearchResultsProductActivity;
import com.evvatix.mihaibao.controller.fragments.Search.SearchFragment;
import com.evvatix.mihaibao.customViews.ProductItemView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CatalogueTest extends AppTestCase {

    /** Brands A–Z, categories, new and sale tabs; each tap opens the brand, the category list, the product. */
    @Test
    public void catalogueTabsOpenBrandCategoryAndProduct() {
        CatalogueActivity activity = launch(CatalogueActivity.class);
        assertEquals("新品2 全部商品3", text(root(activity), R.id.adapterCatalogueRegularContentBrandViewProductCountTv));
        tap(root(activity), "Aurora");
        assertStarted(BrandActivity.class);

        selectTab(activity, R.id.catalogueSlidingTabs, 1);
        tap(root(activity), "鞋履");
        tap(root(activity), "运动鞋");
        assertEquals("{\"name\":\"运动鞋\",\"id\":21}", assertStarted(ProductListActivity.class).getStringExtra("listModel"));

        selectTab(activity, R.id.catalogueSlidingTabs, 3);
        tapProduct(activity);
        assertTrue(assertStarted(ProductDetailsActivity.class).getIntExtra("productId", 0) > 0);
    }

    /** A category's list has a tab per quick filter, each a product grid of its own. */
    @Test
    public void categoryListShowsAGridPerQuickFilter() {
        ProductListActivity activity = launch(ProductListActivity.class,
                new Intent().putExtra("listModel", "{\"name\":\"女装\",\"id\":1}"));
        TabLayout tabs = activity.findViewById(R.id.searchTabs);
        assertEquals(3, tabs.getTabCount());
        selectTab(activity, R.id.searchTabs, 2);
        assertNotNull(find(root(activity), "￥1299"));
        assertNull(find(root(activity), "￥899"));
        tapProduct(activity);
        assertTrue(assertStarted(ProductDetailsActivity.class).getIntExtra("productId", 0) > 0);
    }

    /** A quick filter whose first page failed loads its grid when the tab is opened again. */
    @Test
    public void quickFilterWhoseFirstPageFailedLoadsWhenOpenedAgain() {
        ProductListActivity activity = afterFailedPageAndTabRoundTrip(1);
        assertNotNull(findProduct(root(activity)));
    }

    /** A later page that failed is asked for again, not skipped, when the grid is shown again. */
    @Test
    public void laterPageThatFailedIsNotSkipped() {
        ProductListActivity activity = afterFailedPageAndTabRoundTrip(2);
        RecyclerView grid = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.searchViewPager + ":0")
                .getView().findViewById(R.id.fragmentProductListRecycleView);
        assertEquals(6, grid.getAdapter().getItemCount());   // 5 products (pages 1 and 2) and the loading row
    }

    /** The 女装 list whose given page of the 全部 tab failed (its error dialog closed), after tabs 1, 2 and back to 0 rebuild that tab's view. */
    private static ProductListActivity afterFailedPageAndTabRoundTrip(int page) {
        server().failNext("/2/search/product/results", "quick_filter=all&page=" + page);
        ProductListActivity activity = launch(ProductListActivity.class,
                new Intent().putExtra("listModel", "{\"name\":\"女装\",\"id\":1}"));
        closeErrorDialog();
        for (int tab : new int[]{1, 2, 0}) selectTab(activity, R.id.searchTabs, tab);
        return activity;
    }

    /** The brand page shows its summary and products, its posts, and its story with events and related brands. */
    @Test
    public void brandPageShowsSummaryPostsAndStory() {
        BrandActivity activity = launch(BrandActivity.class, new Intent().putExtra("brandId", 1));
        assertEquals("Aurora", text(activity, R.id.brandBrandTv));
        assertTrue(text(activity, R.id.brandLikesCountTv).endsWith(" 关注"));
        tapProduct(activity);
        assertStarted(ProductDetailsActivity.class);

        selectTab(activity, R.id.brandSlidingTabs, 1);
        assertTrue(((RecyclerView) activity.findViewById(R.id.fragmentPostRecyclerVIew)).getAdapter().getItemCount() > 0);
        selectTab(activity, R.id.brandSlidingTabs, 2);
        assertNotNull(find(root(activity), "英国 设计师品牌"));
        assertTrue(((RecyclerView) activity.findViewById(R.id.fragmentSingleEventRecyclerView)).getAdapter().getItemCount() > 0);
        RecyclerView related = activity.findViewById(R.id.fragmentSingleHorizontalRecyclerView);
        related.getChildAt(0).findViewById(R.id.adapterCatalogueHorizontalRecycleViewHolder).performClick(); // Bellamy
        settle();
        assertEquals(2, assertStarted(BrandActivity.class).getIntExtra("brandId", 0));
    }

    /** Following a brand toggles it on the stand-in, and the brand's count goes up by one. */
    @Test
    public void followingABrandRaisesItsCount() {
        signIn("+8613800000002", "secret02");
        BrandActivity activity = launch(BrandActivity.class, new Intent().putExtra("brandId", 3));
        int before = brandSummary(3).get("like_count").getAsInt();
        activity.findViewById(R.id.fragmentFirstFollowBtn).performClick();
        settle();
        assertEquals(1, brandSummary(3).get("liked").getAsInt());
        assertEquals(before + 1, brandSummary(3).get("like_count").getAsInt());
    }

    /** Recommendations, suggestions while typing, a suggestion's results with the brand header, then the word in the history. */
    @Test
    public void productSearchSuggestsFindsAndRemembers() {
        signIn("+8613800000001", "secret01");
        SearchActivity activity = launch(SearchActivity.class, new Intent().putExtra("searchText", "搜索品牌或商品"));
        assertNotNull(find(root(activity), "推荐商品"));
        SearchFragment dialog = openSearch(activity);
        ((SearchView) dialog.getView().findViewById(R.id.fragmentSearchView)).setQuery("Aur", false);
        settle();
        tap(dialog.getDialog().getWindow().getDecorView(), "Aurora");
        Intent results = assertStarted(SearchResultsProductActivity.class);
        assertEquals("Aurora", results.getStringExtra("searchText"));

        SearchResultsProductActivity page = launch(SearchResultsProductActivity.class, results);
        assertEquals("Aurora", text(page, R.id.searchBrandTv));
        tapProduct(page);
        assertStarted(ProductDetailsActivity.class);

        SearchActivity again = launch(SearchActivity.class, new Intent().putExtra("searchText", "搜索品牌或商品"));
        tap(root(again), "Aurora");
        assertEquals("Aurora", assertStarted(SearchResultsProductActivity.class).getStringExtra("searchText"));
    }

    /** A search with no brand keeps its tabs under the search bar. */
    @Test
    public void brandlessSearchKeepsItsTabs() {
        SearchResultsProductActivity page = launch(SearchResultsProductActivity.class, new Intent().putExtra("searchText", "连衣裙"));
        TabLayout tabs = page.findViewById(R.id.searchTabs);
        assertTrue(tabs.getTabCount() > 0 && tabs.getGlobalVisibleRect(new Rect()));
        assertNotNull(findProduct(root(page)));
    }

    /** A search that finds nothing shows the empty view. */
    @Test
    public void searchThatFindsNothingShowsTheEmptyView() {
        SearchResultsProductActivity page = launch(SearchResultsProductActivity.class, new Intent().putExtra("searchText", "zzz"));
        assertNotNull(find(root(page), "没找到zzz的相关结果"));
        assertNull(findProduct(root(page)));
    }

    /** The mix-match tab shows recommendations; a search there opens mix-match results, and a post opens. */
    @Test
    public void mixMatchSearchFindsPosts() {
        SearchActivity activity = launch(SearchActivity.class, new Intent().putExtra("searchText", "搜索品牌或商品"));
        selectTab(activity, R.id.searchSlidingTabs, 1);
        assertNotNull(find(root(activity), "推荐混搭"));
        ((SearchView) openSearch(activity).getView().findViewById(R.id.fragmentSearchView)).setQuery("通勤", true);
        settle();
        Intent results = assertStarted(SearchResultsMixMatchActivity.class);
        assertEquals("通勤", results.getStringExtra("searchText"));

        SearchResultsMixMatchActivity page = launch(SearchResultsMixMatchActivity.class, results);
        ((ViewGroup) find(root(page), "10人收藏").getParent()).getChildAt(0).performClick(); // the post's image
        settle();
        assertEquals(301, assertStarted(MixMatchActivity.class).getIntExtra("mixMatchId", 0));
    }

    /** The quiz's cards; a button or a swipe moves title and buttons to the next card, the last shows the finish page, 放弃定制 closes it. */
    @Test
    public void quizCardsMoveOnButtonsAndSwipes() {
        QuizTinderActivity activity = launch(QuizTinderActivity.class);
        TextView title = activity.findViewById(R.id.quizTinderTopTv);
        assertEquals("你喜欢连衣裙吗？", title.getText().toString());
        activity.findViewById(R.id.quizTinderPositiveBtn).performClick();
        settle();
        assertEquals("你常穿运动鞋吗？", title.getText().toString());
        assertEquals("常穿", text(activity, R.id.quizTinderPositiveBtn));
        swipe(activity.findViewById(R.id.quizTinderSwipeStack), -1);
        assertEquals("你更爱大包还是小包？", title.getText().toString());
        assertEquals("小包", text(activity, R.id.quizTinderNegativeBtn));
        activity.findViewById(R.id.quizTinderNegativeBtn).performClick();
        settle();
        assertEquals("完成啦", title.getText().toString());
        assertEquals("去看看", text(activity, R.id.quizTinderBottomTv));
        assertFalse(activity.findViewById(R.id.quizTinderButtonsHolder).isShown());

        activity.findViewById(R.id.quizTinderCloseBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogMihaibaoPositiveBtn).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.quizTinderCloseBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogMihaibaoNegativeBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The web quiz opens its url in the web view. */
    @Test
    public void webQuizLoadsItsUrl() {
        String url = server().baseUrl() + "quiz";
        QuizActivity activity = launch(QuizActivity.class, new Intent().putExtra("url", url));
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.quizWebView)).getLastLoadedUrl());
    }

    private static JsonObject brandSummary(int brandId) {
        return get("2/brand/summary?brand_id=" + brandId).getAsJsonObject("data");
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps the search bar, which opens the full-screen search dialog. */
    private static SearchFragment openSearch(SearchActivity activity) {
        activity.findViewById(R.id.search_src_text).performClick();
        settle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return (SearchFragment) fragments.get(fragments.size() - 1);
    }

    /** A finger taps the middle of the shown text and lifts; then the app settles. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" on screen", view);
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        touch(root, rect.exactCenterX(), rect.exactCenterY(), 0);
    }

    /** A finger drags the middle of the view sideways by half its width (direction -1 left, 1 right). */
    private static void swipe(View view, int direction) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        touch(view.getRootView(), rect.exactCenterX(), rect.exactCenterY(), direction * rect.width() / 2f);
    }

    private static void touch(View root, float x, float y, float dx) {
        long time = SystemClock.uptimeMillis();
        float[][] steps = dx == 0 ? new float[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_UP, 0}}
                : new float[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dx / 2}, {MotionEvent.ACTION_MOVE, dx}, {MotionEvent.ACTION_UP, dx}};
        for (float[] step : steps) {
            MotionEvent event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), (int) step[0], x + step[1], y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    /** Taps the image of the first product shown. */
    private static void tapProduct(Activity activity) {
        ProductItemView item = findProduct(root(activity));
        assertNotNull("no product on screen", item);
        item.getDealDetailsIv().performClick();
        settle();
    }

    private static ProductItemView findProduct(View view) {
        for (ProductItemView item : all(view, ProductItemView.class)) {
            if (item.isShown() && item.getGlobalVisibleRect(new Rect())) return item;
        }
        return null;
    }
}
