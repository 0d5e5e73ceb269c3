/*
 * Robolectric tests that launch the deals, deal details, news feed, mix-match and KOL screens,
 * click through them, and check both the shown text and what the server reports through the get
 * and post helpers from AppTestCase. Tests that change a post first sign in a new user and read
 * the post's social counters with mixMatch. They act, call settle, and then compare the screen and
 * a fresh mixMatch read against the earlier value. Navigation is checked with assertOpened, which
 * reads an int extra from the intent the screen started. Rows whose clickable child has no known
 * id are clicked with tapFirst.
 */
package com.evvatix.mihaibao.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.evvatix.mihaibao.AppTestCase;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.activity.DealDetailsActivity;
import com.evvatix.mihaibao.controller.activity.DealsActivity;
import com.evvatix.mihaibao.controller.activity.KolActivity;
import com.evvatix.mihaibao.controller.activity.LoginActivity;
import com.evvatix.mihaibao.controller.activity.MixMatchActivity;
import com.evvatix.mihaibao.controller.activity.NewsFeedActivity;
import com.evvatix.mihaibao.controller.activity.ProductDetailsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Deals, news feed, mix-match posts, likes, ratings, KOL options, profiles and follows. */
public class ContentTest extends AppTestCase {

    /** Banners, promotion code and deal blocks, more deals on scroll; banner, deal and product open. */
    @Test
    public void dealsHomeShowsBlocksAndOpensThem() {
        DealsActivity home = launch(DealsActivity.class);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.dealsRecycleView);
        // Row 0 is the banner pager, row 1 the promotion-code row, and rows 2 and 3 deal blocks,
        // so these indices depend on the order of the served home list.
        assertEquals("新人立减50元", text(row(list, 1), R.id.dealsPromoTitleTv));
        assertEquals("春季连衣裙特卖", text(row(list, 2), R.id.dealsItemIvTitleTv));

        ViewPager banners = (ViewPager) row(list, 0).findViewById(R.id.adapterBannerViewPager);
        // The first banner page and the image of the deal block in row 2 both lead to deal 1.
        banners.getChildAt(0).performClick();
        assertOpened(DealDetailsActivity.class, "dealId", 1);
        row(list, 2).findViewById(R.id.dealsItemIv).performClick();
        assertOpened(DealDetailsActivity.class, "dealId", 1);
        // Row 3 holds its own RecyclerView of products, and tapFirst clicks the first view with a
        // listener inside that inner list's first row.
        tapFirst(row((RecyclerView) row(list, 3).findViewById(R.id.dealsItemRecycleView), 0));
        assertOpened(ProductDetailsActivity.class, "productId", 101);

        // The test relies on reaching the last row through row to load the next page of deals.
        // After that, row 6 is a block from that later page.
        row(list, list.getAdapter().getItemCount() - 1);
        assertEquals("运动鞋节", text(row(list, 6), R.id.dealsItemIvTitleTv));
    }

    /** After more deals load, the banner still turns one page every 2 s. */
    @Test
    public void bannerTurnsOnePageAtATimeAfterMoreDeals() {
        RecyclerView list = (RecyclerView) launch(DealsActivity.class).findViewById(R.id.dealsRecycleView);
        // Reaching the last row first makes the banner check run after the list has taken in more
        // deals.
        row(list, list.getAdapter().getItemCount() - 1);
        // A one-element array lets the anonymous listener change a count that the test captures as
        // a final local.
        final int[] turns = {0};
        ((ViewPager) row(list, 0).findViewById(R.id.adapterBannerViewPager)).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                turns[0]++;
            }
        });
        // Advancing the main looper's clock by exactly 2 s should give one page turn. A second
        // turn in the same span would leave the count at 2 and fail the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, turns[0]);
    }

    /** The deal's title, excerpt, viewers line and products; a product opens its details. */
    @Test
    public void dealDetailsShowDealAndOpenProduct() {
        DealDetailsActivity deal = launch(DealDetailsActivity.class, new Intent().putExtra("dealId", 2));
        assertEquals("包袋专场", text(deal, R.id.dealDetailsIvTitle));
        assertEquals("Bellamy 包袋专场。", text(deal, R.id.dealDetailsDealDescriptionTv));
        // The viewer number and its label are separate TextViews, so each is checked on its own.
        assertEquals("64", text(deal, R.id.dealDeailsActiveUsersTv));
        assertEquals("人正在看", text(deal, R.id.dealDetailsActiveUsersTitleTv));
        // The first clickable view in the first product row of the deal's list is expected to open
        // product 104.
        tapFirst(row((RecyclerView) deal.findViewById(R.id.dealDetailsRecycleView), 0));
        assertOpened(ProductDetailsActivity.class, "productId", 104);
    }

    /** Feed posts with author and description, more on scroll, pull-to-refresh puts new posts first; taps open post and author. */
    @Test
    public void newsFeedShowsPostsAndOpensThem() throws Exception {
        signInNewUser();
        // Posting engagement 3 for post 301 before launch gives the state the first assertions
        // expect, in which row 0's image opens mix-match 302.
        post("2/news-feed/mm-engage", "id=301&engagement_id=3");
        NewsFeedActivity feed = launch(NewsFeedActivity.class);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.newsFeedRecycleView);
        View first = row(list, 0);
        assertEquals("Lili", text(first, R.id.newsFeedAuthor));
        assertEquals("连衣裙配高跟鞋。", text(first, R.id.newsFeedDescriptionTv));
        first.findViewById(R.id.newsFeedMainImageFragmentIv).performClick();
        assertOpened(MixMatchActivity.class, "mixMatchId", 302);
        first.findViewById(R.id.newsFeedKolHolder).performClick();
        // The author holder starts a screen that carries the author's uid as a String extra.
        assertEquals("k2001", nextStarted().getStringExtra("uid"));
        assertEquals("轻便跑鞋和牛仔夹克。", text(row(list, 1), R.id.newsFeedDescriptionTv));
        assertEquals("白色亚麻裙与板鞋。", text(row(list, 3), R.id.newsFeedDescriptionTv));

        // Posting engagement 1 after launch changes the server's feed, and only the refresh below
        // shows that change.
        post("2/news-feed/mm-engage", "id=301&engagement_id=1");
        // setRefreshing does not call the listener, so reflection reads SwipeRefreshLayout's
        // private mListener and calls onRefresh directly, as a pull gesture would.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(feed.findViewById(R.id.newsFeedSwipeRefreshLayout))).onRefresh();
        settle();
        // After the refresh the list holds 5 rows, with the new post at 0 and the former first
        // post pushed down to 1.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("一件风衣搞定春天。", text(row(list, 0), R.id.newsFeedDescriptionTv));
        assertEquals("连衣裙配高跟鞋。", text(row(list, 1), R.id.newsFeedDescriptionTv));
    }

    /** The post's sections, author and like bar; product and author open. */
    @Test
    public void mixMatchPostShowsSectionsAuthorAndLikeBar() {
        MixMatchActivity post = launch(MixMatchActivity.class, new Intent().putExtra("mixMatchId", 301));
        RecyclerView list = (RecyclerView) post.findViewById(R.id.mixMatchRecycleView);
        // The expected like count is read from the server's details for post 301, so the check
        // holds whatever count the server starts with.
        JsonObject social = mixMatch(301).getAsJsonObject("social");
        // The like bar is an included view that reuses the news feed row's ids, so the count is
        // looked up inside mixMatchLikeShareShowKolView.
        assertEquals(social.get("like_count").getAsString(), text(post.findViewById(R.id.mixMatchLikeShareShowKolView), R.id.newsFeedLikeCountTv));
        // Only the presence of 通勤 is checked, so other keywords in the same text do not matter.
        assertTrue(text(row(list, 1), R.id.mixMatchItemKeywordsTv).contains("通勤"));
        assertEquals("外套", text(row(list, 2), R.id.mixMatchSectionTv));
        tapFirst(row((RecyclerView) row(list, 2).findViewById(R.id.mixMatchSectionRecyclerView), 0));
        assertOpened(ProductDetailsActivity.class, "productId", 103);
        // Row 5 is the author section, which uses the shared commonAuthor ids.
        View author = row(list, 5);
        assertEquals("Lili", text(author, R.id.commonAuthorTv));
        author.findViewById(R.id.commonAuthorHolder).performClick();
        assertEquals("k2001", nextStarted().getStringExtra("uid"));
    }

    /** Liking a feed post raises its count; the stand-in records the like. */
    @Test
    public void likingAPostCountsAndIsRecorded() {
        signInNewUser();
        int before = mixMatch(302).getAsJsonObject("social").get("like_count").getAsInt();
        // Post 302's count was read, but the tap is on feed row 1, so this relies on row 1 being
        // post 302 in a new user's feed.
        View row = row((RecyclerView) launch(NewsFeedActivity.class).findViewById(R.id.newsFeedRecycleView), 1);
        row.findViewById(R.id.newsFeedLike).performClick();
        settle();
        assertEquals(String.valueOf(before + 1), text(row, R.id.newsFeedLikeCountTv));
        JsonObject social = mixMatch(302).getAsJsonObject("social");
        assertEquals(before + 1, social.get("like_count").getAsInt());
        assertEquals(1, social.get("liked").getAsInt());
    }

    /** A second tap on a post's like while the first is on its way leaves the post as the button shows it. */
    @Test
    public void likeTappedTwiceQuicklyEndsAsShown() {
        signInNewUser();
        MixMatchActivity post = launch(MixMatchActivity.class, new Intent().putExtra("mixMatchId", 302));
        View like = post.findViewById(R.id.mixMatchLikeShareShowKolView).findViewById(R.id.newsFeedLike);
        // Two clicks with no settle between them send the second tap while the first request has
        // not yet been handled.
        like.performClick();
        like.performClick();
        settle();
        // The server's liked flag must match the toggle's final state: 1 if checked, 0 if not. If
        // both taps take effect, the toggle ends unchecked and liked must be 0.
        assertEquals(((android.widget.ToggleButton) like).isChecked() ? 1 : 0, mixMatch(302).getAsJsonObject("social").get("liked").getAsInt());
    }

    /** A thumbs-up raises the count and locks the button; the stand-in records the rating, and the feed shown again keeps it locked. */
    @Test
    public void ratingAPostCountsAndIsRecorded() {
        signInNewUser();
        int before = mixMatch(301).getAsJsonObject("social").get("rating_positive").getAsInt();
        View row = row((RecyclerView) launch(NewsFeedActivity.class).findViewById(R.id.newsFeedRecycleView), 0);
        View up = row.findViewById(R.id.newsFeedRatingPositiveBtn);
        up.performClick();
        settle();
        assertEquals(String.valueOf(before + 1), text(row, R.id.newsFeedRatingPositiveTv));
        // Once the rating is recorded, the thumbs-up is no longer clickable, so the rating cannot
        // be given twice.
        assertFalse(up.isClickable());
        JsonObject social = mixMatch(301).getAsJsonObject("social");
        assertEquals(before + 1, social.get("rating_positive").getAsInt());
        // A thumbs-up is stored as a rating of 5.
        assertEquals(5, social.get("rating").getAsInt());
        // A new launch of the feed rebuilds row 0 from server data. The button must still be
        // checked and unclickable there, not only in the view that was tapped.
        up = row((RecyclerView) launch(NewsFeedActivity.class).findViewById(R.id.newsFeedRecycleView), 0).findViewById(R.id.newsFeedRatingPositiveBtn);
        assertTrue(((CompoundButton) up).isChecked());
        assertFalse(up.isClickable());
    }

    /** Signed out: like and rate send the user to log in and nothing is recorded. */
    @Test
    public void signedOutLikeAndRateGoToLogin() {
        // No sign-in happens here. The whole social object of post 303 is kept so that any changed
        // counter is caught at the end.
        JsonObject before = mixMatch(303).getAsJsonObject("social");
        RecyclerView list = (RecyclerView) launch(NewsFeedActivity.class).findViewById(R.id.newsFeedRecycleView);
        // Row 2 is taken to be post 303.
        View row = row(list, 2);
        row.findViewById(R.id.newsFeedLike).performClick();
        settle();

        assertStarted(LoginActivity.class);
        assertEquals(before.get("like_count").getAsString(), text(row, R.id.newsFeedLikeCountTv));
        row.findViewById(R.id.newsFeedRatingNegativeBtn).performClick();
        settle();
        assertStarted(LoginActivity.class);
        // JsonObject equality compares every member, so a change to any social field fails this
        // check.
        assertEquals(before, mixMatch(303).getAsJsonObject("social"));
    }

    /** The bubble's third choice posts mm-engage, shows the message and hides the post. */
    @Test
    public void kolOptionHidesThePost() {
        signInNewUser();
        NewsFeedActivity feed = launch(NewsFeedActivity.class);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.newsFeedRecycleView);
        // The row count is taken before hiding so the drop by exactly one can be checked.
        int rows = list.getAdapter().getItemCount();
        View row = row(list, 0);
        row.findViewById(R.id.newsFeedKolShowBtn).performClick();
        settle();
        // The options bubble is a PopupWindow rather than a dialog, so it is read from the
        // application shadow's latest popup.
        View bubble = org.robolectric.Shadows.shadowOf(feed.getApplication()).getLatestPopupWindow().getContentView();
        bubble.findViewById(R.id.newsFeedKolShowDialogGrayBtn).performClick();
        settle();
        assertEquals("已隐藏这条内容", ShadowToast.getTextOfLatestToast());
        // The hidden post's row leaves the adapter at once, without a reload.
        assertEquals(rows - 1, list.getAdapter().getItemCount());
        for (JsonElement post : get("2/news-feed/list?page=1").getAsJsonArray("data")) {
            // The trailing comma keeps ids such as 3011 from matching, so only post 301 itself
            // fails the check.
            assertFalse(post.toString().contains("\"id\":301,"));
        }
    }

    /** A KOL's summary and posts; a post opens. */
    @Test
    public void kolProfileShowsSummaryAndPosts() {
        KolActivity kol = launch(KolActivity.class, new Intent().putExtra("uid", "k2002"));
        RecyclerView list = (RecyclerView) kol.findViewById(R.id.kolRecyclerView);
        assertEquals("Momo", text(kol, R.id.kolNameTv));
        assertEquals("喜欢运动风", text(kol, R.id.kolDescriptionTv));
        // KOL k2002's list has 4 rows, and row 2's main image opens mix-match 303.
        assertEquals(4, list.getAdapter().getItemCount());
        row(list, 2).findViewById(R.id.newsFeedMainImageFragmentIv).performClick();
        assertOpened(MixMatchActivity.class, "mixMatchId", 303);
    }

    /** Following a KOL shows the toast and the follower count the stand-in reports grows. */
    @Test
    public void followingAKolRaisesFollowers() {
        signInNewUser();
        // The value compared is the profile summary's like_count, read from the server before and
        // after the follow.
        int before = get("2/profile/summary?uid=k2001").getAsJsonObject("data").get("like_count").getAsInt();
        KolActivity kol = launch(KolActivity.class, new Intent().putExtra("uid", "k2001"));
        kol.findViewById(R.id.kolAuthorFollowBtn).performClick();
        settle();
        // Only the toast's presence is checked, not its text.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, get("2/profile/summary?uid=k2001").getAsJsonObject("data").get("like_count").getAsInt());
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the first view under root that has a click listener. */
    private static boolean tapFirst(View root) {
        // A view with its own listener is clicked and its subtree is not searched. The search is
        // depth-first, in child order.
        if (root.hasOnClickListeners()) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The search stops at the first child subtree that reports a successful click.
                if (tapFirst(((ViewGroup) root).getChildAt(i))) return true;
            }
        }
        // False means no view in the subtree had a click listener.
        return false;
    }

    private static void assertOpened(Class<? extends Activity> screen, String extra, int value) {
        // The -1 default makes a missing extra fail the check, unless the expected value is itself
        // -1.
        assertEquals(value, assertStarted(screen).getIntExtra(extra, -1));
    }

    private static JsonObject mixMatch(int id) {
        // The details endpoint's data object carries the post's social block, which the tests read
        // for counts, liked and rating.
        return get("2/news-feed/get-mm-details?id=" + id).getAsJsonObject("data");
    }
}
