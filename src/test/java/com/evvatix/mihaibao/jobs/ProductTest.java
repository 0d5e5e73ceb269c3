package com.evvatix.mihaibao.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evvatix.mihaibao.AppTestCase;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.activity.ProductDetailsActivity;
import com.evvatix.mihaibao.controller.activity.SizesTableActivity;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.helper.UserHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sobot.chat.activity.SobotChatActivity;
import com.sobot.chat.api.model.Information;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductTest extends AppTestCase {

    /** Silk Midi Dress: sizes S, M (out of stock) and L; a brand with other products; in a post. */
    private static final int DRESS = 101;
    /** Wool Trench Coat: the one size M. */
    private static final int COAT = 103;
    /** Court Sneakers: the one size 39, out of stock. */
    private static final int SOLD_OUT = 108;

    /** The details page shows the stand-in's product, its benefits and the related sections. */
    @Test
    public void detailsShowTheProductAndItsRelatedSections() {
        ProductDetailsActivity page = open(DRESS);
        assertEquals("Aurora", text(page, R.id.productDetailsBrandTv));
        assertEquals("1299", text(page, R.id.productDetailsFinalPriceTv));
        TextView previous = page.findViewById(R.id.productDetailsPriceTv);
        assertEquals("1599", previous.getText().toString());
        assertTrue((previous.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertTrue(text(page, R.id.productDetailsLabelTv).contains("-19%"));
        assertEquals("正品保证", text(page, R.id.productDetailsBenefits1));
        assertEquals("Silk Midi Dress", text(page, R.id.productDetailsTableTitleTv));
        for (int id : new int[]{R.id.productDetailsSizeTableRow, R.id.productDetailsRelatedMixMatchLayout,
                R.id.productDetailsRelatedProductsLayout, R.id.productDetailsSimilarProductsLayout}) {
            assertEquals(View.VISIBLE, page.findViewById(id).getVisibility());
        }
    }

    /** The translate label swaps the description to the stand-in's Chinese text and back. */
    @Test
    public void translateShowsTheChineseDescription() {
        ProductDetailsActivity page = open(DRESS);
        String english = text(page, R.id.productDetailsTableDescription);
        tap(page.findViewById(R.id.productDetailsTableTranslateTv));
        String chinese = get("2/products/get-cn-details?id=" + DRESS).getAsJsonObject("data").get("description").getAsString();
        assertTrue(text(page, R.id.productDetailsTableDescription).contains(chinese));
        tap(page.findViewById(R.id.productDetailsTableTranslateTv));
        assertEquals(english, text(page, R.id.productDetailsTableDescription));
    }

    /** The size row opens the size table; the size chosen there comes back to the page. */
    @Test
    public void sizeTableReturnsTheChosenSize() {
        ProductDetailsActivity page = open(DRESS);
        tap(page.findViewById(R.id.productDetailsSizeTableRow));
        Intent toTable = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(SizesTableActivity.class.getName(), toTable.getComponent().getClassName());

        SizesTableActivity table = launch(SizesTableActivity.class, toTable);
        table.findViewById(R.id.sizeTableAddToCartTv).performClick();
        assertEquals("Please select the size", ShadowToast.getTextOfLatestToast());
        ListView list = all(table.getWindow().getDecorView(), ListView.class).get(0);
        assertEquals("36", text(list.getChildAt(0), R.id.productDetailsSizeOther));
        list.performItemClick(list.getChildAt(2), 2, 0);
        table.findViewById(R.id.sizeTableAddToCartTv).performClick();
        assertTrue(table.isFinishing());
        Intent result = shadowOf(table).getResultIntent();
        assertEquals("L", result.getStringExtra("selectedSize"));

        shadowOf(page).receiveResult(toTable, Activity.RESULT_OK, result);
        settle();
        assertEquals("已选: L", text(page, R.id.productDetailsSizesTv));
    }

    /** A product that lists no size regions gets a table of its sizes alone. */
    @Test
    public void sizeTableWithNoRegionsListsSizesAlone() {
        JsonObject dress = get("2/product/details?id=" + DRESS).getAsJsonObject("data");
        dress.getAsJsonObject("variants").add("regions", new com.google.gson.JsonArray());
        SizesTableActivity table = launch(SizesTableActivity.class, new Intent().putExtra("productDetailsModel", dress.toString()));
        View row = all(table.getWindow().getDecorView(), ListView.class).get(0).getChildAt(0);
        assertEquals("S", text(row, R.id.productDetailsSizeCn));
        assertEquals(null, row.findViewById(R.id.productDetailsSizeOther));
    }

    /** Without a size the dialog asks for one; the size tapped there goes into the cart. */
    @Test
    public void addToCartAsksForASizeThenAddsIt() {
        signIn("+8613800000002", "secret02");
        int before = cartQuantity(DRESS, "S");
        ProductDetailsActivity page = open(DRESS);
        tap(page.findViewById(R.id.productDetailsAddToCartTv));
        Dialog sizes = ShadowDialog.getLatestDialog();
        assertTrue(sizes.isShowing());
        tap(find(sizes.getWindow().getDecorView(), "M"));
        assertEquals("该尺码暂时无货，请联系客服", ShadowToast.getTextOfLatestToast());
        tap(find(sizes.getWindow().getDecorView(), "S"));
        assertFalse(sizes.isShowing());
        assertEquals("商品已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("已选: S", text(page, R.id.productDetailsSizesTv));
        assertEquals(before + 1, cartQuantity(DRESS, "S"));
        int count = get("2/cart/get").get("cart_item_count").getAsInt();
        assertEquals(String.valueOf(count), all(page.findViewById(R.id.productDetailsMainView), CustomToolbar.class).get(0).getCartCounterTv().getText().toString());
    }

    /** Adding to the cart: a one-size product goes in with that size at once; a sold-out one cannot be added. */
    @Test
    public void oneSizeAddsAtOnceAndSoldOutCannotBeAdded() {
        signIn("+8613800000001", "secret01");
        int before = cartQuantity(COAT, "M");
        ProductDetailsActivity coat = open(COAT);
        assertEquals(View.GONE, coat.findViewById(R.id.productDetailsSizeTableRow).getVisibility());
        tap(coat.findViewById(R.id.productDetailsAddToCartTv));
        assertEquals(before + 1, cartQuantity(COAT, "M"));
        assertFalse(open(SOLD_OUT).findViewById(R.id.productDetailsAddToCartTv).isEnabled());
    }

    /** The heart toggles the product in and out of the stand-in's favourites. */
    @Test
    public void favouriteTogglesOnTheServer() {
        signIn("+8613800000002", "secret02");
        ProductDetailsActivity page = open(DRESS);
        View heart = page.findViewById(R.id.bottomToolbarSettings);
        boolean before = favourites().contains(DRESS);
        heart.performClick();
        settle();
        assertNotEquals(before, favourites().contains(DRESS));
        heart.performClick();
        settle();
        assertEquals(before, favourites().contains(DRESS));
    }

    /**
     * The share sheet copies the link and hands a WeChat request to the served SDK (which
     * refuses it here, as no WeChat app is installed; the app ignores the answer).
     */
    @Test
    public void shareSendsToWeChatAndCopiesTheLink() {
        signIn("+8613800000002", "secret02");
        ProductDetailsActivity page = open(DRESS);
        tap(page.findViewById(R.id.productDetailsShareIv));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        tap(option(share, "复制链接"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server().baseUrl() + "share/product/" + DRESS, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接复制成功", ShadowToast.getTextOfLatestToast());
        tap(option(share, "微信好友"));
        // The thumbnail is fetched on a background thread first; the SDK logs every sendReq.
        boolean handedOver = false;
        for (long end = System.currentTimeMillis() + 10000; !handedOver && System.currentTimeMillis() < end; settle()) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
                handedOver |= item.msg.startsWith("sendReq");
            }
        }
        assertTrue("the WeChat SDK got the request", handedOver);
    }

    /** Customer service opens the chat screen carrying the product's name, id and price, and not the user's access token. */
    @Test
    public void customerServiceOpensTheChatWithTheProduct() {
        signInNewUser();
        ProductDetailsActivity page = open(DRESS);
        tap(page.findViewById(R.id.customer_service_button));
        Intent chat = assertStarted(SobotChatActivity.class);
        Information info = (Information) chat.getSerializableExtra(SobotChatActivity.EXTRA_INFO);
        assertEquals("Silk Midi Dress", info.getCustomInfo().get("Product Name: "));
        assertEquals(String.valueOf(DRESS), info.getCustomInfo().get("Product ID: "));
        assertEquals("1299", info.getCustomInfo().get("Product Price: "));
        assertFalse(info.getCustomInfo().containsValue(UserHelper.getAccessToken()));
    }

    private static ProductDetailsActivity open(int productId) {
        return launch(ProductDetailsActivity.class, new Intent().putExtra("productId", productId));
    }

    /** A share option's icon, the tappable part above its label. */
    private static View option(Dialog share, String label) {
        return ((ViewGroup) find(share.getWindow().getDecorView(), label).getParent()).getChildAt(0);
    }

    private static int cartQuantity(int productId, String size) {
        int n = 0;
        for (JsonElement e : get("2/cart/get").getAsJsonObject("data").getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("product_id").getAsInt() == productId && size.equals(item.get("size").getAsString())) {
                n += item.get("quantity").getAsInt();
            }
        }
        return n;
    }

    private static java.util.List<Integer> favourites() {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (JsonElement e : get("2/cart/get").getAsJsonArray("favourite_product_id_list")) {
            ids.add(e.getAsInt());
        }
        return ids;
    }
}
