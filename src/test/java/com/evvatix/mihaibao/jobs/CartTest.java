/*
 * Exercises the cart screen and its checkout dialog under Robolectric against StubServer. Each
 * test first sets the user's server-side cart with cartOf, which signs in, empties the cart, turns
 * coins off and adds items. It then launches CartActivity and compares what the screens show with
 * the server's own view from serverCart. The confirmation dialog is reached by tapping buy. Its
 * columns are opened through reflection on private fields, and the lists inside it are found by
 * adapter type. The server's failNext and setPaid let tests force a failed address fetch or a paid
 * order.
 */
package com.evvatix.mihaibao.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.evvatix.mihaibao.AppTestCase;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.activity.CartActivity;
import com.evvatix.mihaibao.adapters.cart.CouponAdapter;
import com.evvatix.mihaibao.adapters.cart.PromotionCodeAdapter;
import com.evvatix.mihaibao.controller.activity.OrdersActivity;
import com.evvatix.mihaibao.customViews.CartConfirmationDialog;
import com.evvatix.mihaibao.helper.UserHelper;
import com.pingplusplus.android.PaymentActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartTest extends AppTestCase {

    /** Signs in and leaves exactly the given items (product id, size pairs) in the user's cart, all selected. */
    private static void cartOf(String mobile, String password, Object... productSizes) {
        signIn(mobile, password);
        // Removes every item left by earlier tests, because the server runs once per test JVM and
        // keeps each seed user's cart.
        for (JsonElement item : serverCart().getAsJsonArray("items")) {
            post("2/cart/remove", "item_id=" + item.getAsJsonObject().get("id").getAsString());
        }
        // Coins are turned off so totals start without a coin discount.
        post("2/cart/apply-discount", "use_coins=false");
        // Arguments come in pairs, so 101, "S", 101, "S" adds product 101 twice, which the cart
        // shows as one row of quantity 2.
        for (int i = 0; i < productSizes.length; i += 2) {
            post("2/cart/add", "product_id=" + productSizes[i] + "&product_size=" + productSizes[i + 1]);
        }
    }

    private static JsonObject serverCart() {
        // The cart's data object, holding items, totals and discounts.
        return get("2/cart/get").getAsJsonObject("data");
    }

    /** Taps the buy button and returns the confirmation dialog, once it has fetched the address. */
    private static CartConfirmationDialog confirm(CartActivity cart) {
        // tap settles, so the dialog has already fetched the address. Only a
        // CartConfirmationDialog that is still showing counts, which skips dialogs dismissed
        // earlier.
        tap(cart.findViewById(R.id.cartBuyTv));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CartConfirmationDialog && dialog.isShowing()) return (CartConfirmationDialog) dialog;
        }
        throw new AssertionError("no confirmation dialog");
    }

    private static ListView list(Dialog dialog, Class<?> adapter) {
        // Walks the dialog's view tree and returns the first ListView whose adapter is of the
        // given class.
        for (ListView list : all(dialog.getWindow().getDecorView(), ListView.class)) {
            if (adapter.isInstance(list.getAdapter())) return list;
        }
        throw new AssertionError("no list of " + adapter.getSimpleName());
    }

    /** Taps the dialog's column (address 0, promotion 1, payment channel 2) so that it opens. */
    private static void openColumn(CartConfirmationDialog dialog, int tag) throws Exception {
        // columns is a private list. In each entry, detailView carries the tag and columnView
        // takes the tap that opens the column.
        Field field = CartConfirmationDialog.class.getDeclaredField("columns");
        field.setAccessible(true);
        for (Object column : (List<?>) field.get(dialog)) {
            Field detail = column.getClass().getDeclaredField("detailView"), top = column.getClass().getDeclaredField("columnView");
            detail.setAccessible(true);
            top.setAccessible(true);
            // The tag is compared with equals against a boxed int, so it must be an Integer to
            // match.
            if (((View) detail.get(column)).getTag().equals(tag)) {
                ((View) top.get(column)).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no column " + tag);
    }

    private static String confirmText(CartConfirmationDialog dialog) {
        return dialog.getConfirmButton().getText().toString();
    }

    /** Rows with size, quantity and price; select one or all, change the size, remove; empty view. */
    @Test
    public void cartSelectsChangesSizeRemovesAndShowsEmptyView() {
        // Two of product 101 and one of 102, all size S. Row 0 shows 101 as x 2 at 1299, and the
        // total is 2 × 1299 + 899 = 3497.
        cartOf("+8613800000002", "secret02", 101, "S", 101, "S", 102, "S");
        CartActivity cart = launch(CartActivity.class);
        RecyclerView list = (RecyclerView) cart.findViewById(R.id.cartRecycleView);
        assertEquals("x 2", text(row(list, 0), R.id.cartItemQuantityTv));
        assertEquals("￥1299", text(row(list, 0), R.id.cartItemPriceTv));
        assertTrue(text(cart, R.id.cartItemsTotalPriceTv).endsWith("3497"));

        // Unchecking row 0 takes its 2598 off the total, leaving 899.
        row(list, 0).findViewById(R.id.cartItemCb).performClick();
        settle();
        assertTrue(text(cart, R.id.cartItemsTotalPriceTv).endsWith("899"));
        // Select all checks every row again, and the server's total_selected goes back to 3497.
        cart.findViewById(R.id.cartSelectAllCb).performClick();
        settle();
        assertEquals(3497, serverCart().get("total_selected").getAsInt());

        ((Spinner) row(list, 0).findViewById(R.id.cartItemSizeSp)).setSelection(2);
        settle();
        assertEquals("L", serverCart().getAsJsonArray("items").get(0).getAsJsonObject().get("size").getAsString());

        // Row 0 holds product 101 (both units); once it is deleted, product 102 moves up into row
        // 0 for the second pass.
        for (int i = 0; i < 2; i++) {
            row(list, 0).findViewById(R.id.cartItemDeleteTv).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            assertEquals("商品已被删除", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, serverCart().getAsJsonArray("items").size());
        // With no items left, the empty view's button is shown.
        TextView goShopping = (TextView) cart.findViewById(R.id.emptyViewButtonTop);
        assertEquals("去逛逛", goShopping.getText().toString());
        assertTrue(goShopping.isShown());
    }

    /** A cart empty when opened shows the item added meanwhile once it comes back, and checks out. */
    @Test
    public void emptyCartShowsItemAddedMeanwhileOnReturn() {
        cartOf("+8613800000002", "secret02");
        // Built through a controller instead of launch, so the test can pause and resume this same
        // activity.
        org.robolectric.android.controller.ActivityController<CartActivity> screen = Robolectric.buildActivity(CartActivity.class).setup();
        settle();
        // Added straight on the server while the screen is open; the screen can only show it after
        // it reloads on resume.
        post("2/cart/add", "product_id=102&product_size=S");
        screen.pause().resume();
        settle();
        CartActivity cart = screen.get();
        assertEquals("￥899", text(row((RecyclerView) cart.findViewById(R.id.cartRecycleView), 0), R.id.cartItemPriceTv));
        // The confirm button's text is the discount followed by the payable total, with no
        // separator: 0 and 899 here.
        assertEquals("0899", confirmText(confirm(cart)));
    }

    /** Choosing a code applies it (discount and total); an unknown code shows the server's message. */
    @Test
    public void promotionCodeChangesTotalAndUnknownCodeShowsServerMessage() throws Exception {
        // Product 107 in size 38 costs 790, as the first confirm text (0 followed by 790) shows.
        cartOf("+8613800000001", "secret01", 107, "38");
        CartActivity cart = launch(CartActivity.class);
        CartConfirmationDialog dialog = confirm(cart);
        assertEquals("0790", confirmText(dialog));
        openColumn(dialog, 1);
        list(dialog, PromotionCodeAdapter.class).getChildAt(1).performClick();   // SPRING10, ten per cent off
        settle();
        // Ten per cent of 790 is 79, so the button then reads 79 followed by 790 − 79 = 711.
        assertEquals(79, serverCart().get("promotion_discount").getAsInt());
        assertEquals("79711", confirmText(dialog));

        // Two levels above the codes list is the view that also holds the clickable "+" image.
        View codes = (View) list(dialog, PromotionCodeAdapter.class).getParent().getParent();
        all(codes, android.widget.ImageView.class).stream().filter(View::hasOnClickListeners).findFirst().get().performClick();   // "+"
        settle();
        // The form for adding a code is a fragment tagged with CartActivity's class name.
        View add = cart.getSupportFragmentManager().findFragmentByTag(CartActivity.class.getName()).getView();
        ((EditText) add.findViewById(R.id.promotion_code_enter_new_code_field)).setText("NOSUCH01");
        add.findViewById(R.id.promotion_code_enter_new_right_button).performClick();
        settle();
        // The server's reply message for an unknown code is shown as a toast.
        assertEquals("优惠码不存在", ShadowToast.getTextOfLatestToast());
    }

    /** Turning the coin switch on pays part of the total with Loli coins. */
    @Test
    public void coinsChangeTheTotal() {
        // Product 109 costs 560, which is the base the coin discount is taken from.
        cartOf("+8613800000001", "secret01", 109, "S");
        CartConfirmationDialog dialog = confirm(launch(CartActivity.class));
        Switch coins = all(dialog.getWindow().getDecorView(), Switch.class).get(0);
        assertFalse(coins.isChecked());
        // Turning the switch on makes the server apply coins. The amount depends on the user's
        // coin balance, so it is read back instead of being fixed.
        coins.performClick();
        settle();
        JsonObject cart = serverCart();
        int coinYuan = cart.get("coin_discount_amount_cny").getAsInt();
        assertTrue(coinYuan > 0);
        // grand_total is 560 less the coin yuan, and the button joins the two numbers; a 50
        // discount would read 50510.
        assertEquals(560 - coinYuan, cart.get("grand_total").getAsInt());
        assertEquals(coinYuan + "" + (560 - coinYuan), confirmText(dialog));
    }

    /** The dialog fills the saved address, checks the fields and saves the changes. */
    @Test
    public void checkoutAddressIsFetchedValidatedAndSaved() throws Exception {
        cartOf("+8613800000001", "secret01", 110, "S");
        CartConfirmationDialog dialog = confirm(launch(CartActivity.class));
        View root = dialog.getWindow().getDecorView();
        EditText name = (EditText) root.findViewById(R.id.addressesNameEt);
        // The name field is filled from the address the server has saved, before any change is
        // made.
        assertEquals(get("2/user/address/get").getAsJsonObject("data").get("name").getAsString(), name.getText().toString());
        openColumn(dialog, 0);
        // Clearing the name sets an error on its TextInputLayout and disables confirm, without
        // sending a request.
        name.setText("");
        assertNotNull(((TextInputLayout) root.findViewById(R.id.addressNameTi)).getError());
        assertFalse(dialog.getConfirmButton().isEnabled());
        // The numeric tail varies, so the saved name differs from whatever an earlier run left
        // behind.
        String newName = "收货人" + System.nanoTime() % 1000;
        name.setText(newName);
        dialog.getConfirmButton().performClick();
        settle();
        assertEquals(newName, get("2/user/address/get").getAsJsonObject("data").get("name").getAsString());
        // After saving, the new name also appears in a plain TextView of the dialog, not only in
        // its EditText.
        assertTrue(all(root, TextView.class).stream().anyMatch(t -> !(t instanceof EditText) && newName.equals(t.getText().toString())));

        dialog.dismiss();
        signInNewUser();   // no address yet: the fetched country goes with the typed one, so it saves
        post("2/cart/add", "product_id=110&product_size=S");
        dialog = confirm(launch(CartActivity.class));
        openColumn(dialog, 0);
        // Fills name, phone and street with the same digits; the check reads the street back from
        // the saved record's address field.
        for (int id : new int[]{R.id.addressesNameEt, R.id.addressesPhoneNrEt, R.id.addressesStreetEt})
            ((EditText) dialog.getWindow().getDecorView().findViewById(id)).setText("13800000002");
        dialog.getConfirmButton().performClick();
        settle();
        assertEquals("13800000002", get("2/user/address/get").getAsJsonObject("data").get("address").getAsString());
    }

    /** An address that fails to load asks for one on confirm; one that fails at checkout stops the loading. */
    @Test
    public void checkoutWhoseAddressFailsToLoadAsksForItAndStopsLoading() {
        cartOf("+8613800000001", "secret01", 110, "S");
        CartActivity cart = launch(CartActivity.class);
        // failNext makes the next address fetch fail, so the dialog opens with no address and the
        // app shows its error dialog.
        server().failNext("/2/user/address/get", "");
        CartConfirmationDialog dialog = confirm(cart);
        closeErrorDialog();
        // With no address loaded, confirm only asks for one by toast.
        dialog.getConfirmButton().performClick();
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());

        dialog.dismiss();
        dialog = confirm(cart);
        // This time the address fetch during checkout fails; once its error dialog is closed, the
        // loading indicator must be off.
        server().failNext("/2/user/address/get", "");
        dialog.getConfirmButton().performClick();
        settle();
        closeErrorDialog();
        assertFalse(UserHelper.LoadingDialog.isLoading());
    }

    /** The chosen channel prepares and submits the order; the unpaid stand-in cancels; a paid one completes it. */
    @Test
    public void checkoutPreparesOrderAndPaymentStandInCancelsOrPaidCompletes() throws Exception {
        // Product 106 in size 37; the orders are counted before and after confirm to see whether
        // one was created.
        cartOf("+8613800000001", "secret01", 106, "37");
        CartActivity cart = launch(CartActivity.class);
        CartConfirmationDialog dialog = confirm(cart);
        int ordersBefore = get("2/orders/list").getAsJsonArray("data").size();
        dialog.getConfirmButton().performClick();   // no channel yet: the server refuses, the app shows its error dialog
        settle();
        // Refused without a payment channel, so no order is created.
        assertEquals(ordersBefore, get("2/orders/list").getAsJsonArray("data").size());
        openColumn(dialog, 2);
        list(dialog, CouponAdapter.class).getChildAt(1).performClick();   // WeChat pay
        settle();
        dialog.getConfirmButton().performClick();
        settle();
        // With a channel chosen, confirm creates the order and starts PaymentActivity for a
        // result, with a charge for channel wx.
        assertEquals(ordersBefore + 1, get("2/orders/list").getAsJsonArray("data").size());
        Intent payment = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertTrue(payment.getStringExtra(PaymentActivity.EXTRA_CHARGE).contains("\"channel\":\"wx\""));

        // The result that PaymentActivity sets when run here is passed back as is, and the app
        // treats it as unpaid and cancels the order.
        Activity standIn = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        shadowOf(cart).receiveResult(payment, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
        settle();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        dialog.getConfirmButton().performClick();   // pay again over the emptied cart: refused, the app's error dialog and no crash
        settle();
        // The error dialog's text begins with the parse-failure message.
        assertTrue(all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class).stream()
                .anyMatch(t -> t.getText().toString().startsWith("Data cannot be parsed.")));

        // setPaid makes the server report the order as paid. The finally block resets it, so later
        // tests see unpaid orders even if this one throws.
        server().setPaid(true);
        try {
            // With a success result the app confirms payment, shows its toast and starts
            // OrdersActivity, and the newest order shows the paid state.
            shadowOf(cart).receiveResult(payment, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
            settle();
        } finally {
            server().setPaid(false);
        }
        assertEquals("成功支付订单", ShadowToast.getTextOfLatestToast());
        assertStarted(OrdersActivity.class);
        assertEquals("已付款", get("2/orders/list").getAsJsonArray("data").get(0).getAsJsonObject().get("state").getAsString());
    }
}
