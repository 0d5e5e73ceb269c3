/*
 * Robolectric tests that drive the app's start-up, deep links, push opening, toolbar counters,
 * popups and tracking upload against the test server reached through server(). Each test launches
 * screens, lets pending work run with settle(), then checks the next started intent, counts the
 * server recorded, or text on screen. Some tests change system properties or the security manager
 * and put them back in finally blocks, because that state is JVM-wide and later tests and app
 * restarts read it. Popup tests sign in as POPUP_USER and have the server offer one popup id
 * before DealsActivity is launched.
 */
package com.evvatix.mihaibao.jobs;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvatix.mihaibao.AppTestCase;
import com.evvatix.mihaibao.MihaibaoApplication;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.activity.BrandActivity;
import com.evvatix.mihaibao.controller.activity.DealDetailsActivity;
import com.evvatix.mihaibao.controller.activity.DealsActivity;
import com.evvatix.mihaibao.controller.activity.DeepLinkEntryActivity;
import com.evvatix.mihaibao.controller.activity.DevActivity;
import com.evvatix.mihaibao.controller.activity.ErrorActivity;
import com.evvatix.mihaibao.controller.activity.IntroScreenActivity;
import com.evvatix.mihaibao.controller.activity.LolicoinsActivity;
import com.evvatix.mihaibao.controller.activity.MixMatchActivity;
import com.evvatix.mihaibao.controller.activity.ProductDetailsActivity;
import com.evvatix.mihaibao.controller.activity.VideoActivity;
import com.evvatix.mihaibao.controller.fragments.Popup.PopupImageFragment;
import com.evvatix.mihaibao.controller.fragments.Popup.PopupInviteFriendFragment;
import com.evvatix.mihaibao.controller.fragments.Popup.PopupProductRecommendationsFragment;
import com.evvatix.mihaibao.controller.fragments.Popup.PopupWithExistingPhoneFragment;
import com.evvatix.mihaibao.controller.fragments.Popup.PopupWithPhoneFragment;
import com.evvatix.mihaibao.controller.fragments.Popup.QrCodeFragment;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.helper.PreferenceHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    /**
     * The popup tests sign in with this number, and assertLastClick then expects uid u1003 on
     * every reported click, so on the server the two must belong to the same account.
     */
    private static final String POPUP_USER = "+8613800000003";

    /** The splash syncs the clock, a fresh install sees the intro, a later start the home. */
    @Test
    public void freshInstallShowsIntroThenLaterStartsGoHome() {
        // The same splash is launched twice. The first launch must start VideoActivity and the
        // second DealsActivity, so whatever the first run stores must still be there for the
        // second run within this test.
        launch(IntroScreenActivity.class);
        assertStarted(VideoActivity.class);
        launch(IntroScreenActivity.class);
        assertStarted(DealsActivity.class);
    }

    /** When the time call fails, the splash stays and opens nothing; Cancel closes it. */
    @Test
    public void failedTimeCallLeavesTheSplash() throws Exception {
        int deadPort;
        // Binding port 0 and closing the socket at once gives a local port with no listener, so
        // API calls to it fail with a refused connection instead of waiting.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        System.setProperty("mihaibao.api.prod", "http://127.0.0.1:" + deadPort + "/");
        try {
            // Running onCreate again makes the application read the changed property; the dev-link
            // test below shows this by checking retrofit's base URL after the same call.
            RuntimeEnvironment.getApplication().onCreate();
            IntroScreenActivity splash = launch(IntroScreenActivity.class);
            // With the time call failed, no screen may be started and the splash must stay open.
            assertEquals(null, nextStarted());
            assertFalse(splash.isFinishing());
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                    .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Lets the Cancel click's work run before isFinishing is checked.
            settle();
            assertTrue(splash.isFinishing());
        } finally {
            // Puts the test server's URL back even when an assertion failed, since system
            // properties outlive this test.
            System.setProperty("mihaibao.api.prod", server().baseUrl());
        }
    }

    /** mihaibao://dev opens the switch; after the restart the app talks to the chosen environment. */
    @Test
    public void devLinkSwitchesTheEnvironmentForTheRestartedApp() {
        String devUrl = "http://localhost:" + server().port() + "/";
        // The dev environment points at the same test server, so the restarted app still gets
        // answers, but only if it reads the dev property.
        System.setProperty("mihaibao.api.dev", devUrl);
        SecurityManager before = System.getSecurityManager();
        try {
            DevActivity dev = launch(DevActivity.class, follow("mihaibao://dev"));
            // Allows every permission but turns System.exit into a SecurityException, so the
            // environment switch's process exit ends up in the catch below and not in the test
            // JVM.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
            try {
                dev.findViewById(R.id.dev_change_env_dev).performClick();
                // Reached only if the click returned without calling System.exit.
                fail("the app did not exit");
            } catch (SecurityException exited) {
                // Restored at once so the remaining steps run without the exit trap; the finally
                // block restores it again when the test fails earlier.
                System.setSecurityManager(before);
            }
            AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
            // Before exiting, the switch has to schedule an alarm; the saved intent of its
            // PendingIntent is the restart, and it must target the splash.
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
            Intent restart = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(IntroScreenActivity.class.getName(), restart.getComponent().getClassName());

            RuntimeEnvironment.getApplication().onCreate();   // the new process
            // The client rebuilt by onCreate must use the dev URL chosen above.
            assertEquals(devUrl, MihaibaoApplication.retrofit.baseUrl().toString());
            // Launches the alarm's intent as the system would after the restart; the splash must
            // again lead to the video.
            launch(IntroScreenActivity.class, restart);
            assertStarted(VideoActivity.class);
        } finally {
            System.setSecurityManager(before);
            System.setProperty("mihaibao.api.dev", server().baseUrl());
        }
    }

    /** The error link opens the diagnostics with its message and request url. */
    @Test
    public void errorLinkShowsMessageAndUrl() {
        // m holds the encoded message "Code: 500. boom", and the URL goes through Uri.encode so
        // its colon and slashes stay inside the single url query value.
        Intent shown = follow("mihaibao://error?m=Code%3A%20500.%20boom&url=" + Uri.encode(server().baseUrl() + "2/deals/list"));
        ErrorActivity screen = launch(ErrorActivity.class, shown);
        String text = text(screen, R.id.error_message);
        // The full text is the failure message. The URL must follow "Request url: " and end with a
        // newline.
        assertTrue(text, text.contains("Request url: " + server().baseUrl() + "2/deals/list\n"));
        assertTrue(text, text.contains("Code: 500. boom"));
    }

    /** Links open the screen they name with its extras; an unknown link falls back to the splash. */
    @Test
    public void linksOpenTheirScreensAndUnknownOnesTheSplash() {
        // follow returns only the intent that DeepLinkEntryActivity started, so these checks read
        // the target class and extras without opening the target screen.
        Intent product = follow("mihaibao://product?id=101");
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        // The query's id arrives as text and must be stored as an int extra; with getIntExtra's
        // default of 0, a missing extra or one of another type fails the check.
        assertEquals(101, product.getIntExtra("productId", 0));
        Intent brand = follow("mihaibao://brand?id=1");
        assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals(1, brand.getIntExtra("brandId", 0));
        Intent deal = follow("mihaibao://deal?id=2&banner=1");
        assertEquals(DealDetailsActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals(2, deal.getIntExtra("dealId", 0));
        // banner=1 has to become the boolean extra isBanner set to true.
        assertTrue(deal.getBooleanExtra("isBanner", false));
        // Two query values map to two separate int extras, mixMatchId and categoryId.
        Intent post = follow("mihaibao://mix-match?id=301&category=2");
        assertEquals(MixMatchActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(301, post.getIntExtra("mixMatchId", 0));
        assertEquals(2, post.getIntExtra("categoryId", 0));
        // A host the entry screen does not know still starts the splash rather than nothing.
        assertEquals(IntroScreenActivity.class.getName(), follow("mihaibao://nowhere").getComponent().getClassName());
    }

    /** An opened push reports its click and opens its link. */
    @Test
    public void openedPushReportsTheClickAndOpensTheLink() {
        // Read first, so the check below needs exactly one more click whatever earlier tests
        // reported.
        int clicks = server().notificationClicks();
        Context app = RuntimeEnvironment.getApplication();
        // Imitates the push SDK's opened-notification broadcast, limited to the app's package. The
        // extra JSON carries the link to open and the notification id to report.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "欢迎来到觅海宝")
                .putExtra(JPushInterface.EXTRA_ALERT, "完善资料领乐力币")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"link\":\"mihaibao://coins\",\"notification_id\":2}"));
        settle();
        Intent opened = assertStarted(LolicoinsActivity.class);
        // The screen is started from a receiver, not from an activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(clicks + 1, server().notificationClicks());
    }

    /** The envelope sets the counters, and /2/status/global refreshes them on the next resume. */
    @Test
    public void toolbarCountersFollowEnvelopeAndGlobalStatus() {
        signIn("+8613800000001", "secret01");
        // Built with buildActivity so the same controller can be paused and resumed later.
        ActivityController<DealsActivity> home = Robolectric.buildActivity(DealsActivity.class).setup();
        settle();
        // Expected counts come from the server's own global status, so the test holds whatever the
        // account's cart already contains.
        JsonObject global = get("2/status/global");
        assertCounters(home.get(), global.get("cart_item_count").getAsInt(), global.get("new_notification_count").getAsInt());

        // product_size is sent empty. The add response's cart_item_count becomes the expected cart
        // count, and the notification count stays the same.
        JsonObject cart = post("2/cart/add", "product_id=104&product_size=");
        // Pause then resume stands for leaving home and coming back, which is when the global
        // status is fetched again.
        home.pause().resume();
        settle();
        assertCounters(home.get(), cart.get("cart_item_count").getAsInt(), global.get("new_notification_count").getAsInt());
        // Only a line for product 104 with quantity 1 is removed, which is the line this add
        // created when the product was not yet in the cart.
        for (JsonElement item : cart.getAsJsonObject("data").getAsJsonArray("items")) {
            JsonObject line = item.getAsJsonObject();
            if ("104".equals(line.get("product_id").getAsString()) && "1".equals(line.get("quantity").getAsString())) {
                post("2/cart/remove", "item_id=" + line.get("id").getAsString());
            }
        }
    }

    /** An image popup opens its link; a product popup opens its product and shows the QR; both report. */
    @Test
    public void imageAndProductPopupsOpenTheirLinksAndReport() {
        signIn(POPUP_USER, "secret03");
        // The offered popup id decides which fragment DealsActivity shows; in these tests 1 is the
        // image, 2 the phone form, 3 the benefit, 4 the invite and 5 the product recommendations.
        server().offerPopup(POPUP_USER, 1);
        DealsActivity home = launch(DealsActivity.class);
        PopupImageFragment image = fragment(home, PopupImageFragment.class);
        // Tapping the image must open deal 1, remove the popup, and leave a recorded click for
        // popup 1 with close 1.
        image.getView().findViewById(R.id.popupImageIv).performClick();
        settle();
        assertEquals(1, assertStarted(DealDetailsActivity.class).getIntExtra("dealId", 0));
        assertFalse(image.isAdded());
        assertLastClick(1, 1);

        server().offerPopup(POPUP_USER, 5);
        // A second offer needs a fresh home launch before the next popup is shown.
        home = launch(DealsActivity.class);
        View product = fragment(home, PopupProductRecommendationsFragment.class).getView();
        // The product image must open product 103.
        product.findViewById(R.id.popupInviteFriendNonShopperProductIv).performClick();
        assertEquals(103, nextStarted().getIntExtra("productId", 0));
        // The QR holder opens a QrCodeFragment in the same activity, not a new screen.
        product.findViewById(R.id.popupInviteFriendAfterOrderQrCodeHolder).performClick();
        settle();
        assertNotNull(fragment(home, QrCodeFragment.class));
        assertLastClick(5, 1);
    }

    /** The phone popup checks the number and code, binds the phone and reports. */
    @Test
    public void phonePopupChecksInputThenBindsThePhone() {
        signIn(POPUP_USER, "secret03");
        server().offerPopup(POPUP_USER, 2);
        PopupWithPhoneFragment popup = fragment(launch(DealsActivity.class), PopupWithPhoneFragment.class);
        View view = popup.getView();
        View send = view.findViewById(R.id.popupWithNewPhoneCounterTv);
        View confirm = view.findViewById(R.id.popupWithNewPhoneBtn);
        EditText phone = (EditText) view.findViewById(R.id.popupNewPhoneMobilePhoneEt);
        EditText code = (EditText) view.findViewById(R.id.popupNewPhoneConfirmCodeEt);

        // Ten digits must fail the length check with the eleven-digit hint.
        phone.setText("1380000000");
        send.performClick();
        assertEquals("手机号码需要11位数字哦", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000003");
        // The code used below is the one smsCode returns around the send tap, after the
        // eleven-digit number passes.
        String sms = smsCode(POPUP_USER, () -> tap(send));
        // Five digits must be rejected with the six-digit hint before the real code is entered.
        code.setText("12345");
        confirm.performClick();
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        code.setText(sms);
        confirm.performClick();
        settle();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isAdded());
        assertLastClick(2, 1);
    }

    /** The new-user popup takes the benefit code and reports. */
    @Test
    public void benefitPopupTakesTheCode() {
        signIn(POPUP_USER, "secret03");
        server().offerPopup(POPUP_USER, 3);
        PopupWithExistingPhoneFragment popup = fragment(launch(DealsActivity.class), PopupWithExistingPhoneFragment.class);
        // The button needs no input. Only the start of the toast is checked, so any text after the
        // success words does not matter.
        popup.getView().findViewById(R.id.popupWithExistingPhoneBtn).performClick();
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("领取成功"));
        assertFalse(popup.isAdded());
        assertLastClick(3, 1);
    }

    /** The invite popup shows its labels and the share QR, and reports. */
    @Test
    public void invitePopupShowsTheQrCode() {
        signIn(POPUP_USER, "secret03");
        server().offerPopup(POPUP_USER, 4);
        DealsActivity home = launch(DealsActivity.class);
        View invite = fragment(home, PopupInviteFriendFragment.class).getView();
        // The invite popup's first label must read as shown before the QR holder is tapped.
        assertEquals("邀请好友", text(invite, R.id.popupInviteFriendAfterOrderTv1));
        invite.findViewById(R.id.popupInviteFriendAfterOrderQrCodeHolder).performClick();
        settle();
        assertNotNull(fragment(home, QrCodeFragment.class));
        assertLastClick(4, 1);
    }

    /** Page loads and clicks queue in the file, which is uploaded and cleared at most every 30 s. */
    @Test
    public void trackingIsUploadedAtMostEvery30sAndClearsTheFile() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Setting the last upload to now keeps the 30 s window closed, so page-load events stay in
        // the file and the server count does not move.
        PreferenceHelper.putValue(PreferenceHelper.PreferenceKey.USER_TRACKING_LAST_SENT, now);
        int tracked = server().trackedEvents();
        DealsActivity home = launch(DealsActivity.class);
        // Launching home must have queued at least one line and sent none.
        int queued = trackingLines();
        assertTrue(queued > 0);
        assertEquals(tracked, server().trackedEvents());

        // Moving the last send 31 s back opens the window; the next tracked event, the cart button
        // click, triggers the upload.
        PreferenceHelper.putValue(PreferenceHelper.PreferenceKey.USER_TRACKING_LAST_SENT, now - 31);
        toolbar(home).getRightButtonHolderLayout().performClick();   // the cart
        settle();
        // The server must get every queued line plus the cart click itself; for example, 5 events
        // before and 3 queued gives 9.
        assertEquals("tracked " + tracked + ", queued " + queued, tracked + queued + 1, server().trackedEvents());
        // The file has to be empty after a successful upload.
        assertEquals(0, trackingLines());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the link as a browser would and returns the screen it starts. */
    private static Intent follow(String link) {
        // Launches the entry activity with a VIEW intent, as a browser would, and returns the
        // intent it started next without launching that target.
        launch(DeepLinkEntryActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        return nextStarted();
    }

    /**
     * Checks the newest popup click the server recorded: user u1003, the popup id and the close
     * flag. With no click recorded, get(-1) throws instead of failing an assertion.
     */
    private static void assertLastClick(int id, int close) {
        List<JsonObject> clicks = server().popupClicks();
        JsonObject last = clicks.get(clicks.size() - 1);
        assertEquals("u1003", last.get("uid").getAsString());
        assertEquals(id, last.get("id").getAsInt());
        assertEquals(close, last.get("close").getAsInt());
    }

    /**
     * A hidden notification badge counts as 0, so the expected count is compared as text against
     * either the badge's text or "0".
     */
    private static void assertCounters(DealsActivity home, int cart, int notifications) {
        View root = home.getWindow().getDecorView();
        assertEquals(String.valueOf(cart), toolbar(home).getCartCounterTv().getText().toString());
        TextView badge = (TextView) root.findViewById(R.id.notificationCounterTv);
        assertEquals(String.valueOf(notifications), badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "0");
    }

    private static CustomToolbar toolbar(Activity screen) {
        // The first CustomToolbar in the window's view tree; the cart counter and the cart button
        // are read from it.
        return all(screen.getWindow().getDecorView(), CustomToolbar.class).get(0);
    }

    private static int trackingLines() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "user_tracking_log");
        // A missing file counts as 0 lines, and blank lines are skipped, so a trailing empty line
        // does not count as an event.
        return file.exists() ? (int) Files.lines(file.toPath()).filter(l -> !l.isEmpty()).count() : 0;
    }
}
