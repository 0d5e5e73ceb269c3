package com.evvatix.mihaibao.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evvatix.mihaibao.controller.activity.AddressesActivity;
import com.evvatix.mihaibao.controller.activity.BrandActivity;
import com.evvatix.mihaibao.controller.activity.CartActivity;
import com.evvatix.mihaibao.controller.activity.CatalogueActivity;
import com.evvatix.mihaibao.controller.activity.DealDetailsActivity;
import com.evvatix.mihaibao.controller.activity.DealsActivity;
import com.evvatix.mihaibao.controller.activity.DevActivity;
import com.evvatix.mihaibao.controller.activity.ErrorActivity;
import com.evvatix.mihaibao.controller.activity.KolActivity;
import com.evvatix.mihaibao.controller.activity.LolicoinsActivity;
import com.evvatix.mihaibao.controller.activity.MixMatchActivity;
import com.evvatix.mihaibao.controller.activity.NewsFeedActivity;
import com.evvatix.mihaibao.controller.activity.NotificationsActivity;
import com.evvatix.mihaibao.controller.activity.OrderDetailsActivity;
import com.evvatix.mihaibao.controller.activity.OrdersActivity;
import com.evvatix.mihaibao.controller.activity.PolicyActivity;
import com.evvatix.mihaibao.controller.activity.ProductDetailsActivity;
import com.evvatix.mihaibao.controller.activity.PromoCodesActivity;
import com.evvatix.mihaibao.controller.activity.QuizActivity;
import com.evvatix.mihaibao.controller.activity.QuizTinderActivity;
import com.evvatix.mihaibao.controller.activity.Search.SearchActivity;
import com.evvatix.mihaibao.controller.activity.Search.SearchResultsMixMatchActivity;
import com.evvatix.mihaibao.controller.activity.Search.SearchResultsProductActivity;

/**
 * Routes mihaibao:// links to the app's screens, with the extras those screens read:
 * <ul>
 * <li>error?m=MESSAGE&amp;url=URL - ErrorActivity ("message", "url")</li>
 * <li>product?id=N - ProductDetailsActivity ("productId")</li>
 * <li>brand?id=N - BrandActivity ("brandId")</li>
 * <li>mix-match?id=N[&amp;category=N] - MixMatchActivity ("mixMatchId", "categoryId")</li>
 * <li>deal?id=N[&amp;banner=1] - DealDetailsActivity ("dealId", "isBanner")</li>
 * <li>kol?uid=UID - KolActivity ("uid")</li>
 * <li>order?hash=HASH - OrderDetailsActivity ("orderHash"); orders - OrdersActivity</li>
 * <li>search[?text=TEXT[&amp;type=mix-match]] - SearchResultsProductActivity, or
 * SearchResultsMixMatchActivity for type=mix-match ("searchText"); without text SearchActivity</li>
 * <li>quiz?url=URL - QuizActivity ("url"); quiz-tinder - QuizTinderActivity</li>
 * <li>promo-codes, policy, addresses, cart, notifications, coins, deals, news-feed, catalogue,
 * dev - the screen of that name</li>
 * </ul>
 * Any other scheme or host, or a link without its required parameter, is not handled.
 */
public class DeepLinkHelper {

    private static final String SCHEME = "mihaibao";

    /**
     * Handles the data link of the activity's intent (the deep link entry screen). A handled link
     * opens its screen and closes the entry activity.
     */
    public static boolean handleActivityDeepLink(Activity activity) {
        // getData is null when the activity was started by an intent without data; that returns
        // false and leaves the activity open for the caller to deal with.
        Uri uri = activity.getIntent().getData();
        if (uri == null) {
            return false;
        }
        // Passes true because the entry activity is itself running, so the target screen starts in
        // the same task without FLAG_ACTIVITY_NEW_TASK.
        boolean handled = handleDeepLink(activity, uri, true);
        // Finished only after startActivity has been called, so the new screen takes the entry
        // screen's place; an unhandled link keeps the entry screen open.
        if (handled) {
            activity.finish();
        }
        return handled;
    }

    /**
     * Opens the screen of the link. isFromRunningScreen is true for taps inside a running screen;
     * links from popups and push notifications (false), or a context that is not an activity,
     * start the screen in a new task.
     *
     * @return whether the link was known and its screen started
     */
    public static boolean handleDeepLink(Context context, Uri uri, boolean isFromRunningScreen) {
        // Four early exits: no context, no link, another scheme (a null scheme also fails
        // equalsIgnoreCase), or no host. An opaque link such as mihaibao:cart has no host, and
        // letting it through would make buildIntent's toLowerCase throw.
        if (context == null || uri == null || !SCHEME.equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null) {
            return false;
        }

        // A null Intent covers both unknown hosts and known hosts whose required parameter is
        // missing or malformed, so both are logged the same way.
        Intent intent = buildIntent(context, uri);
        if (intent == null) {
            DebugLogger.getInstance().logDebug("DeepLinkHelper", "unknown link: " + uri);
            return false;
        }

        // A context that is not an activity cannot start an activity without
        // FLAG_ACTIVITY_NEW_TASK. Links from popups and notifications get the flag too, so they
        // open in a new task.
        if (!isFromRunningScreen || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static Intent buildIntent(Context context, Uri uri) {
        switch (uri.getHost().toLowerCase()) {
            // No parameter is required here: m and url may both be absent, and the extras are then
            // put as null.
            case "error":
                return new Intent(context, ErrorActivity.class)
                        .putExtra("message", uri.getQueryParameter("m"))
                        .putExtra("url", uri.getQueryParameter("url"));
            case "product": {
                // E.g. id=12 gives 12, while id=abc, an empty id or no id gives null and rejects
                // the link.
                Integer id = intParameter(uri, "id");
                // The (int) cast selects putExtra(String, int). The Integer itself would match the
                // Serializable overload and not be stored as an int extra.
                return id == null ? null : new Intent(context, ProductDetailsActivity.class).putExtra("productId", (int) id);
            }
            case "brand": {
                Integer id = intParameter(uri, "id");
                return id == null ? null : new Intent(context, BrandActivity.class).putExtra("brandId", (int) id);
            }
            case "mix-match": {
                Integer id = intParameter(uri, "id");
                // Only the id is required. A missing or non-numeric category just leaves
                // categoryId out, so mix-match?id=7&category=x opens mix-match 7 without it.
                if (id == null) return null;
                Intent intent = new Intent(context, MixMatchActivity.class).putExtra("mixMatchId", (int) id);
                Integer categoryId = intParameter(uri, "category");
                if (categoryId != null) intent.putExtra("categoryId", (int) categoryId);
                return intent;
            }
            case "deal": {
                Integer id = intParameter(uri, "id");
                return id == null ? null : new Intent(context, DealDetailsActivity.class)
                        .putExtra("dealId", (int) id)
                        .putExtra("isBanner", "1".equals(uri.getQueryParameter("banner")));
            }
            case "kol": {
                String uid = uri.getQueryParameter("uid");
                // Checked with isBlank rather than parsed, so uid=%20 (a decoded space) is
                // rejected while any other text is passed on as it is.
                return isBlank(uid) ? null : new Intent(context, KolActivity.class).putExtra("uid", uid);
            }
            case "order": {
                String hash = uri.getQueryParameter("hash");
                return isBlank(hash) ? null : new Intent(context, OrderDetailsActivity.class).putExtra("orderHash", hash);
            }
            // Unlike order, this host takes no parameter and opens the list screen.
            case "orders":
                return new Intent(context, OrdersActivity.class);
            case "search": {
                String text = uri.getQueryParameter("text");
                // A blank or absent text opens the plain search screen rather than rejecting the
                // link, so this host always yields an Intent.
                if (isBlank(text)) {
                    return new Intent(context, SearchActivity.class);
                }
                // type is compared exactly: only the lower-case value mix-match selects
                // SearchResultsMixMatchActivity, and any other or absent type searches products.
                Class<?> target = "mix-match".equals(uri.getQueryParameter("type"))
                        ? SearchResultsMixMatchActivity.class : SearchResultsProductActivity.class;
                return new Intent(context, target).putExtra("searchText", text);
            }
            case "quiz": {
                String url = uri.getQueryParameter("url");
                // The url is handed over as text; only its blankness is checked.
                return isBlank(url) ? null : new Intent(context, QuizActivity.class).putExtra("url", url);
            }
            // From here on each host maps to one screen with no extras, and any query parameters
            // are ignored.
            case "quiz-tinder":
                return new Intent(context, QuizTinderActivity.class);
            case "promo-codes":
                return new Intent(context, PromoCodesActivity.class);
            case "policy":
                return new Intent(context, PolicyActivity.class);
            case "addresses":
                return new Intent(context, AddressesActivity.class);
            case "cart":
                return new Intent(context, CartActivity.class);
            case "notifications":
                return new Intent(context, NotificationsActivity.class);
            case "coins":
                return new Intent(context, LolicoinsActivity.class);
            case "deals":
                return new Intent(context, DealsActivity.class);
            case "news-feed":
                return new Intent(context, NewsFeedActivity.class);
            case "catalogue":
                return new Intent(context, CatalogueActivity.class);
            case "dev":
                return new Intent(context, DevActivity.class);
            default:
                // Unknown hosts end here; handleDeepLink logs the link and returns false.
                return null;
        }
    }

    /**
     * Parses the named query parameter as a decimal int after trimming, e.g. id=%2042 (decoded to
     * " 42") gives 42. Returns null for an absent parameter and for empty, non-numeric or
     * out-of-range text such as 3000000000, since parseInt throws NumberFormatException for each
     * of these.
     */
    private static Integer intParameter(Uri uri, String name) {
        String value = uri.getQueryParameter(name);
        if (value == null) return null;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * True for null, empty and whitespace-only text; callers pass on the untrimmed value.
     */
    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
