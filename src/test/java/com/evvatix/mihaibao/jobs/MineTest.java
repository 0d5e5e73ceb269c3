/*
 * Robolectric tests for the user's own screens: orders and order details, the address form,
 * promotion codes, coins, notifications, policies and the 我的 settings page. Each test signs in,
 * either to a fixed account through signInUser1 or as a new user. It may set up data through the
 * get and post helpers, launches a screen, taps through it, and compares the shown text with the
 * server's answers. The text of a pager page comes from page, which finds the FragmentPagerAdapter
 * fragment by its switcher tag and flattens its shown TextViews with texts. textView locates a
 * view by exact text, also looking in DialogFragment windows when the activity window has none.
 */
package com.evvatix.mihaibao.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.evvatix.mihaibao.AppTestCase;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.activity.AddressesActivity;
import com.evvatix.mihaibao.controller.activity.DealDetailsActivity;
import com.evvatix.mihaibao.controller.activity.DealsActivity;
import com.evvatix.mihaibao.controller.activity.LolicoinsActivity;
import com.evvatix.mihaibao.controller.activity.NewsFeedActivity;
import com.evvatix.mihaibao.controller.activity.NotificationsActivity;
import com.evvatix.mihaibao.controller.activity.OrderDetailsActivity;
import com.evvatix.mihaibao.controller.activity.OrdersActivity;
import com.evvatix.mihaibao.controller.activity.PolicyActivity;
import com.evvatix.mihaibao.controller.activity.PromoCodesActivity;
import com.evvatix.mihaibao.controller.activity.UserSettingsActivity;
import com.evvatix.mihaibao.controller.fragments.Lolicoins.LolicoinsDialogFragment;
import com.evvatix.mihaibao.controller.fragments.NewPromotionCodeFragment;
import com.evvatix.mihaibao.controller.fragments.Popup.PopupInviteFriendFragment;
import com.evvatix.mihaibao.helper.UserHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTestCase {

    /**
     * The fixed account is used where a test needs data the server already holds for it, such as a
     * saved address, codes, coins or notifications. Tests that need an empty state use
     * signInNewUser instead.
     */
    private static void signInUser1() {
        signIn("+8613800000001", "secret01");
    }

    /** Places an order for the signed-in user1 through the stand-in (cart, then checkout) and returns it. */
    private static JsonObject placeOrder() {
        // Product 102 in size S is added, and the response's data holds the whole cart.
        JsonObject cart = post("2/cart/add", "product_id=102&product_size=S").getAsJsonObject("data");
        String itemId = "";
        // itemId ends up as the id of the last item in the returned cart, so the item just added
        // is taken to be last. It stays empty if the cart has no items.
        for (JsonElement item : cart.getAsJsonArray("items")) itemId = item.getAsJsonObject().get("id").getAsString();
        // The order is shipped to the user's saved address, so the account must already have one.
        String addressId = get("2/user/address/get").getAsJsonObject("data").get("id").getAsString();
        // %5B%5D is the URL-encoded "[]", which sends cart_item_id_list[] as an array parameter
        // holding the one item.
        post("2/cart/checkout", "cart_item_id_list%5B%5D=" + itemId + "&user_address_id=" + addressId + "&channel=alipay");
        // The first entry of the orders list is taken to be the order just placed.
        return get("2/orders/list").getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** The texts of every shown TextView under the view, one a line. */
    private static String texts(View view) {
        // isShown is false if the view or any ancestor is hidden, so hidden subtrees add nothing.
        if (!view.isShown()) return "";
        // Any TextView, including buttons and EditTexts, ends the descent and adds its text plus a
        // newline.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    private static String texts(Activity screen) {
        // The decor view covers the whole window, so toolbar texts are included.
        return texts(screen.getWindow().getDecorView());
    }

    /** The texts of the pager's current page (a FragmentPagerAdapter's fragment). */
    private static String page(Activity screen, int pager) {
        // FragmentPagerAdapter tags each fragment "android:switcher:" plus the pager id and the
        // item id. This code uses the current position as the item id, which matches the adapter's
        // default getItemId.
        int current = ((ViewPager) screen.findViewById(pager)).getCurrentItem();
        return texts(((AppCompatActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager + ":" + current).getView());
    }

    /** The orders list shows the order and opens its details; with no orders, "去逛逛" leads to the feed. */
    @Test
    public void ordersListOpensDetailsAndEmptyListGoesShopping() {
        signInUser1();
        // The order is placed before launch so that the list's first load already contains it.
        JsonObject order = placeOrder();
        OrdersActivity orders = launch(OrdersActivity.class);
        assertTrue(texts(orders).contains(order.get("reference").getAsString()));
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.ordersRecycleView);
        // The top layout of row 0 is the part that opens the order's details, passing the order's
        // hash as orderHash.
        tap(row(list, 0).findViewById(R.id.orderItemTopLayout));
        assertEquals(order.get("hash").getAsString(), assertStarted(OrderDetailsActivity.class).getStringExtra("orderHash"));

        // A new user has no orders, which brings up the empty view and its button.
        signInNewUser();
        OrdersActivity empty = launch(OrdersActivity.class);
        assertTrue(texts(empty).contains("还没有相关订单"));
        tap(empty.findViewById(R.id.emptyViewButtonTop));
        assertStarted(NewsFeedActivity.class);
    }

    /** An order's details show reference, state, address, items, tracking and total. */
    @Test
    public void orderDetailsShowAddressItemsTrackingAndTotal() {
        signInUser1();
        JsonObject order = placeOrder();
        // The details screen is flattened to text once, and each field is then searched in that
        // text.
        String shown = texts(launch(OrderDetailsActivity.class, new Intent().putExtra("orderHash", order.get("hash").getAsString())));
        // Every value comes from the server's order object, and a failure message includes the
        // whole shown text.
        for (String part : new String[]{order.get("reference").getAsString(), order.get("state").getAsString(),
                order.get("shipping_name").getAsString(), order.get("shipping_address1").getAsString(),
                order.getAsJsonArray("items").get(0).getAsJsonObject().get("product_brand_name").getAsString(), order.get("tracking").getAsString(), order.get("grand_total").getAsString()})
            assertTrue(part + " in\n" + shown, shown.contains(part));
    }

    /** A new user's form gets the fetched country, an emptied field is refused, the address is saved and shown again. */
    @Test
    public void addressIsFetchedValidatedSavedAndShownAgain() {
        signInNewUser();
        AddressesActivity screen = launch(AddressesActivity.class);
        // For a new user the country field is filled from the address the server returns.
        assertEquals(get("2/user/address/get").getAsJsonObject("data").get("country_name").getAsString(), text(screen, R.id.addressesCountryEt));
        ((EditText) screen.findViewById(R.id.addressesNameEt)).setText("阿宝");
        ((EditText) screen.findViewById(R.id.addressesPhoneNrEt)).setText("13800000002");
        EditText street = (EditText) screen.findViewById(R.id.addressesStreetEt);
        street.setText("上海");
        // Typing and then clearing the street makes the field change to empty, which should set
        // the layout's error and disable saving.
        street.setText("");
        assertNotNull(((TextInputLayout) screen.findViewById(R.id.addressAddressTi)).getError());
        assertFalse(screen.findViewById(R.id.addressSaveBtn).isEnabled());
        // nanoTime % 1000 gives a number from 0 to 999. The saved value then likely differs from
        // what the server already holds, so the checks after saving cannot pass on old data.
        String changed = "上海市黄浦区南京东路" + System.nanoTime() % 1000 + "号";
        street.setText(changed);
        tap(screen.findViewById(R.id.addressSaveBtn));
        // A successful save finishes the screen.
        assertTrue(screen.isFinishing());
        assertEquals(changed, get("2/user/address/get").getAsJsonObject("data").get("address").getAsString());
        // A new launch must show the saved street again, as read back from the server.
        assertEquals(changed, ((EditText) launch(AddressesActivity.class).findViewById(R.id.addressesStreetEt)).getText().toString());
    }

    /** Each tab lists its own codes; "去使用" opens the code's link. */
    @Test
    public void promoCodeTabsListTheirCodesAndUseOpensLink() {
        signInUser1();
        PromoCodesActivity screen = launch(PromoCodesActivity.class);
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.promoCodesSlidingTabs);
        // The second tab's title must equal the second entry of the summary's data array.
        assertEquals(get("2/promotion-code/summary").getAsJsonArray("data").get(1).getAsJsonObject().get("title").getAsString(),
                tabs.getTabAt(1).getText().toString());
        String valid = page(screen, R.id.promoCodesViewPager);
        // The first page lists only valid codes: 新人立减50元 is present and the expired 旧优惠码 is
        // absent.
        assertTrue(valid, valid.contains("新人立减50元") && !valid.contains("旧优惠码"));
        // promo_take_right_tv resolves to the first such view in the activity, and its link leads
        // to DealsActivity here.
        tap(screen.findViewById(R.id.promo_take_right_tv));
        assertStarted(DealsActivity.class);
        selectTab(screen, R.id.promoCodesSlidingTabs, 1);
        String expired = page(screen, R.id.promoCodesViewPager);
        assertTrue(expired, expired.contains("旧优惠码") && !expired.contains("新人立减50元"));
    }

    /** A tab whose list fails (the session expired meanwhile) stops its spinner once the error is shown. */
    @Test
    public void promoCodeTabThatFailsToLoadStopsItsSpinner() {
        signInUser1();
        PromoCodesActivity screen = launch(PromoCodesActivity.class);
        // The saved session is replaced with a token the server does not accept, so loading tab 2
        // fails.
        UserHelper.saveSession("expired-token", "u1001");
        selectTab(screen, R.id.promoCodesSlidingTabs, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // "OK :("
        settle();
        // The third tab's fragment is found with the same switcher tag scheme that page uses.
        View used = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.promoCodesViewPager + ":2").getView();
        assertFalse(used.findViewById(R.id.loadingSpinnerView).isShown());
    }

    /** An unknown or empty code shows the server's message; a known one joins the valid list. */
    @Test
    public void addedCodeJoinsValidListAndUnknownOrEmptyShowMessage() {
        signInNewUser();
        PromoCodesActivity screen = launch(PromoCodesActivity.class);
        shadowOf(screen).setIsTaskRoot(false);   // opened from 我的, so back closes only the dialog
        // Each pair holds the code to enter and the toast expected back: an unknown code, then an
        // empty field.
        for (String[] attempt : new String[][]{{"NOSUCH01", "优惠码不存在"}, {"", "请输入优惠码"}}) {
            tap(textView(screen, "新增"));
            View add = fragment(screen, NewPromotionCodeFragment.class).getView();
            ((EditText) add.findViewById(R.id.promotion_code_enter_new_code_field)).setText(attempt[0]);
            tap(add.findViewById(R.id.promotion_code_enter_new_right_button));
            assertEquals(attempt[1], ShadowToast.getTextOfLatestToast());
            // The left button closes the dialog, so each attempt and the final add open a new
            // fragment.
            tap(add.findViewById(R.id.promotion_code_enter_new_left_button));
        }
        tap(textView(screen, "新增"));
        View add = fragment(screen, NewPromotionCodeFragment.class).getView();
        ((EditText) add.findViewById(R.id.promotion_code_enter_new_code_field)).setText("welcome50");
        tap(add.findViewById(R.id.promotion_code_enter_new_right_button));
        // A known code makes the add fragment remove itself.
        assertNull(fragment(screen, NewPromotionCodeFragment.class));
        // The new user had no codes, so after this one the first tab reads 可使用(1).
        assertEquals("可使用(1)", ((TabLayout) screen.findViewById(R.id.promoCodesSlidingTabs)).getTabAt(0).getText().toString());
        assertTrue(page(screen, R.id.promoCodesViewPager).contains("新人立减50元"));
    }

    /** Balance, history by tab, the how-to text and the invite-friend popup. */
    @Test
    public void coinsShowBalanceHistoryHowToAndInvite() {
        signInUser1();
        LolicoinsActivity screen = launch(LolicoinsActivity.class);
        // The balance, history and how-to message are all compared with the server's coins data.
        JsonObject coins = get("2/user/coins").getAsJsonObject("data");
        // The total is checked with contains, so text around the number does not matter.
        assertTrue(text(screen, R.id.lolicoinsTotalCoinsTv).contains(coins.get("total").getAsString()));
        String all = page(screen, R.id.lolicoinsViewPager);
        assertTrue(all, all.contains("注册奖励") && all.contains("订单抵扣"));
        // Tab 2 holds spending only, so the sign-up reward must disappear from it.
        selectTab(screen, R.id.lolicoinsSlidingTabs, 2);
        String spent = page(screen, R.id.lolicoinsViewPager);
        assertTrue(spent, spent.contains("订单抵扣") && !spent.contains("注册奖励"));
        tap(screen.findViewById(R.id.lolicoinsQuestionHolder));
        WebView howTo = (WebView) fragment(screen, LolicoinsDialogFragment.class).getView().findViewById(R.id.fragmentLolicoinsWebView);
        // The shadow's last loadData call shows what the how-to WebView was given.
        assertEquals(coins.get("how_to_message").getAsString(), shadowOf(howTo).getLastLoadData().data);
        tap(screen.findViewById(R.id.lolicoinsInviteBenefitGoTv));
        assertNotNull(fragment(screen, PopupInviteFriendFragment.class));
    }

    /** Tabs per type; an unread row marks itself read and opens its link; "全部已读" clears the badge. */
    @Test
    public void notificationRowMarksReadAndOpensLinkAndReadAllClearsBadge() {
        signInUser1();
        NotificationsActivity screen = launch(NotificationsActivity.class);
        // The second tab's title is the type 优惠, and its page must leave out notifications of
        // other types.
        assertEquals("优惠", ((TabLayout) screen.findViewById(R.id.notificationlidingTabs)).getTabAt(1).getText().toString());
        selectTab(screen, R.id.notificationlidingTabs, 1);
        String shown = page(screen, R.id.notificationViewPager);
        assertTrue(shown, shown.contains("春季特卖开始了") && !shown.contains("欢迎来到觅海宝"));
        // The parent of the matched text is treated as the whole notification row.
        View row = (View) textView(screen, "春季特卖开始了").getParent();
        // The unread dot shows before the tap.
        assertTrue(row.findViewById(R.id.notificationNotificationIv).isShown());
        tap(row);
        assertEquals(1, assertStarted(DealDetailsActivity.class).getIntExtra("dealId", -1));
        // the dot hides once the stand-in has recorded the read
        assertFalse(((View) textView(screen, "春季特卖开始了").getParent()).findViewById(R.id.notificationNotificationIv).isShown());
        tap(textView(screen, "全部已读"));
        // After 全部已读 the server's unread count is 0.
        assertEquals(0, get("2/notification/types").get("new_notification_count").getAsInt());
        // The settings screen is launched anew so that its bell badge reflects the count of 0.
        View bell = launch(UserSettingsActivity.class).findViewById(R.id.notificationCounterTv);
        assertFalse(bell.isShown());
    }

    /** One tab per policy, each showing its own page. */
    @Test
    public void policyTabsShowTheirPages() {
        // No sign-in is done here. PolicyActivity reuses the promo code screen's pager and tab
        // ids.
        PolicyActivity screen = launch(PolicyActivity.class);
        assertTrue(page(screen, R.id.promoCodesViewPager).contains("满500元包邮"));
        selectTab(screen, R.id.promoCodesSlidingTabs, 1);
        String shown = page(screen, R.id.promoCodesViewPager);
        assertTrue(shown, shown.contains("收货后7天内可申请退换"));
    }

    /** The 我的 page shows the profile, opens its entries, saves the nickname and logs out. */
    @Test
    public void myPageShowsProfileEntriesNicknameAndLogout() {
        signInNewUser();
        UserSettingsActivity screen = launch(UserSettingsActivity.class);
        // The expected nickname is read from the server's profile summary.
        JsonObject profile = get("2/my-profile/summary").getAsJsonObject("data").getAsJsonObject("profile");
        assertEquals(profile.get("nickname").getAsString(), text(screen, R.id.userSettingsNicknameTv));
        tap(screen.findViewById(R.id.userSettingsOrdersTv));
        assertStarted(OrdersActivity.class);
        tap(screen.findViewById(R.id.userSettingsLolicoinsTv));
        assertStarted(LolicoinsActivity.class);
        ((EditText) screen.findViewById(R.id.userSettingsNicknameEt)).setText("新昵称");
        tap(screen.findViewById(R.id.userSettingsNicknameSaveTv));
        assertEquals("新昵称", get("2/my-profile/summary").getAsJsonObject("data").getAsJsonObject("profile").get("nickname").getAsString());
        assertEquals("新昵称", text(screen, R.id.userSettingsNicknameTv));
        // The toast count is noted so the refused save can be shown to produce no toast at all.
        int toasts = ShadowToast.shownToastCount();
        ((EditText) screen.findViewById(R.id.userSettingsNicknameEt)).setText("一二三四五六七八九十一二三四五六七八九十一");   // 21: refused
        tap(screen.findViewById(R.id.userSettingsNicknameSaveTv));
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The refused name leaves the server's nickname as it was.
        assertEquals("新昵称", get("2/my-profile/summary").getAsJsonObject("data").getAsJsonObject("profile").get("nickname").getAsString());
        tap(screen.findViewById(R.id.userSettingsLogoutTv));
        // Logging out clears the session and starts DealsActivity.
        assertTrue(UserHelper.isLoggedOut());
        assertStarted(DealsActivity.class);
    }

    /** The shown view whose text is exactly the given one. */
    private static View textView(Activity screen, String text) {
        // The activity window is searched first.
        View found = find(screen.getWindow().getDecorView(), text);
        // DialogFragments that currently have a dialog are searched next, in the fragment
        // manager's order.
        if (found == null)
            for (Fragment f : ((AppCompatActivity) screen).getSupportFragmentManager().getFragments())
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null)
                    found = find(((DialogFragment) f).getDialog().getWindow().getDecorView(), text);
        // The message on failure is the text that was sought.
        assertNotNull(text, found);
        return found;
    }
}
