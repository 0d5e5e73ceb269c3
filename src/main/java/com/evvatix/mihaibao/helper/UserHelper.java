/*
 * Static session, navigation and checkout helpers shared by the app's activities. The session is
 * the access token and uid stored through PreferenceHelper. An empty token means logged out, and
 * saving a session also re-registers the push alias. Checkout runs as a chain of async requests:
 * checkout shows the shared LoadingDialog and loads the address, then proceedToCheckout prepares
 * the order and stores the returned payment hash. Next, submitPayment hides the dialog and submits
 * that hash, the payment screen is started for result, and completePayment later confirms by hash.
 * Activities added with registerActivity are finished together when login completes.
 */
package com.evvatix.mihaibao.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.crashlytics.android.answers.Answers;
import com.google.gson.Gson;
import com.evvatix.mihaibao.MihaibaoApplication;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;
import com.evvatix.mihaibao.controller.activity.LoginActivity;
import com.evvatix.mihaibao.controller.activity.OrdersActivity;
import com.evvatix.mihaibao.model.Addresses;
import com.evvatix.mihaibao.model.Cart.CartItems;
import com.evvatix.mihaibao.model.CheckoutPrepare;
import com.evvatix.mihaibao.model.CompleteCheckout;
import com.evvatix.mihaibao.model.FabricTrackers.LoginTracker;
import com.evvatix.mihaibao.model.FabricTrackers.ProceedToCheckout;
import com.evvatix.mihaibao.model.PingxxSubmit;
import com.evvatix.mihaibao.model.TakeAwayCode;
import com.evvatix.mihaibao.request.CartRequest;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.PaymentRequest;
import com.evvatix.mihaibao.request.TrackingRequest;
import com.evvatix.mihaibao.request.UserRequest;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONObject;

public final class UserHelper {

    /**
     * Set through setLoginActivity and told the result at the end of finishLogin. While it is
     * null, no one is told.
     */
    private static LoginActivity loginActivity;

    /**
     * Hash returned by checkout preparation. It is overwritten on each successful prepare and read
     * back at once for submitPayment.
     */
    private static String paymentHash;

    /**
     * Activities to close after login. finishLogin finishes each non-null entry and then empties
     * the list.
     */
    public static ArrayList<Activity> activities = new ArrayList<>();

    /**
     * Returns -1 only when the intent has no extras at all. When extras exist but lack the key,
     * Bundle.getInt gives 0.
     */
    public static int getIntExtra(Activity activity, String key) {
        int ret = -1;
        if (activity.getIntent().getExtras() != null)
            ret = activity.getIntent().getExtras().getInt(key);
        return ret;
    }

    public static String getPaymentHash() {
        return paymentHash;
    }

    public static void registerActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishLogin(Activity activity, int loginState, int loginProvider) {
        MihaibaoUiHelper.hideKeyboard(activity);

        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i) != null) {
                activities.get(i).finish();
            }
        }
        // The list is cleared only after the loop, so the index-based walk reaches every
        // registered entry.
        activities.clear();
        if (!MihaibaoUiHelper.isAnalyticsDisabled()) {
            Answers.getInstance().logCustom(new LoginTracker(loginState, loginProvider));
        }
        // This runs last, after the registered activities have been told to finish.
        if (loginActivity != null) {
            loginActivity.handleLoginResult(loginState);
        }
    }

    public static void showTrackingMessage(final Context context) {
        new TrackingRequest(context)
                .takeNewUserCode(new CustomRequest.ResultHandler<TakeAwayCode>() {
                    @Override
                    public void onSuccess(TakeAwayCode result) {
                        Toast.makeText(context, result.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String title) {
                        Toast.makeText(context, title + "", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The server gets 1 for a dismissal by the user and 0 otherwise. The result and any error are
     * ignored.
     */
    public static void trackDismissal(Context context, int popupId, boolean isDismissedByUser) {
        DebugLogger.getInstance().logDebug("isDismissedByUser ", isDismissedByUser + "" + popupId);
        new TrackingRequest(context)
                .logPopupClick(popupId, isDismissedByUser ? 1 : 0, new CustomRequest.ResultHandler<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                    }

                    @Override
                    public void onError(String title) {

                    }
                });
    }

    public static void showDialog(AbstractMihaibaoActivity activity, DialogFragment dialogFragment) {
        FragmentManager mFragmentManager = activity.getSupportFragmentManager();
        // The transaction goes on the back stack so a back press pops the dialog. The tag is the
        // host activity's class name.
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction().addToBackStack(null);

        dialogFragment.show(mFragmentTransaction, activity.getClass().getName());
    }

    public static void setLoginActivity(LoginActivity loginActivity) {
        UserHelper.loginActivity = loginActivity;
    }

    /**
     * LoadingDialog stays up on the success path into proceedToCheckout. It is hidden here when
     * the address has no id or the request fails.
     */
    public static void checkout(final CartItems cartItems, final AbstractMihaibaoActivity activity, final String payChannelName) {
        LoadingDialog.show(activity, "");

        UserRequest request = new UserRequest(activity, null);
        request.loadAddress(new CustomRequest.ResultHandler<Addresses>() {
            @Override
            public void onSuccess(Addresses result) {
                // A null address id stops checkout with a prompt instead of preparing an order.
                if (result.getId() != null) {
                    proceedToCheckout(cartItems, result, activity, payChannelName);
                } else {
                    Toast.makeText(activity, "Please go to your profile and create the address", Toast.LENGTH_SHORT).show();
                    LoadingDialog.hide();
                }
            }

            @Override
            public void onError(String title) {
                LoadingDialog.hide();
            }
        });
    }

    public static void setPaymentHash(String paymentHash) {
        UserHelper.paymentHash = paymentHash;
    }

    /**
     * On success this shows a toast, opens the orders screen and finishes the calling activity.
     * Errors are ignored.
     */
    public static void completePayment(String paymentHash, final Activity activity) {
        PaymentRequest req = new PaymentRequest(activity);
        req.completeCheckout(paymentHash, new CustomRequest.ResultHandler<CompleteCheckout>() {
            @Override
            public void onSuccess(CompleteCheckout result) {
                Toast.makeText(activity, "成功支付订单", Toast.LENGTH_SHORT).show();
                activity.startActivity(new Intent(activity, OrdersActivity.class));
                activity.finish();
            }

            @Override
            public void onError(String title) {

            }
        });
    }

    /**
     * Token and uid are stored before the alias update, because that update reads the uid just
     * saved.
     */
    public static void saveSession(String token, String uid) {
        setAccessToken(token);
        setUid(uid);
        updateJPushAlias();
    }

    public static void setAppLaunched(boolean value) {
        PreferenceHelper.putValue(PreferenceHelper.PreferenceKey.APP_WAS_ALREADY_LAUNCHED, value);
    }

    /**
     * Starts LoginActivity and returns true only when logged out. Otherwise it does nothing and
     * returns false.
     */
    public static boolean redirectToLogin(Activity activity, boolean isKilledActivity) {
        boolean didRedirectToLogin = false;
        if (isLoggedOut()) {
            String requestedClassName;
            // For a nested activity class the enclosing class is requested, so Outer$Inner is sent
            // as Outer.
            Class parentClass = activity.getClass().getEnclosingClass();
            if (parentClass != null)
                requestedClassName = parentClass.getName();
            else
                requestedClassName = activity.getClass().getName();

            // The current extras, possibly null, are forwarded so the requested screen can get
            // them back.
            Bundle bundle = activity.getIntent().getExtras();
            activity.startActivity(
                    new Intent(activity, LoginActivity.class)
                            .putExtra("requested_class", requestedClassName)
                            .putExtra("requested_bundle", bundle)
                            .putExtra("activityWasClosed", isKilledActivity)
            );
            didRedirectToLogin = true;
        }

        return didRedirectToLogin;
    }

    /**
     * Selection is the string "1". The loop stops at the first selected item, and a null item list
     * gives false.
     */
    public static boolean hasSelectedItems(CartItems cartItems) {
        boolean hasSelectedItems = false;
        if (cartItems.getItems() == null) return hasSelectedItems;

        for (int i = 0; i < cartItems.getItems().size(); i++) {
            if (cartItems.getItems().get(i).getSelected().equals("1")) {
                hasSelectedItems = true;
                break;
            }
        }
        return hasSelectedItems;
    }

    public static void updateJPushAlias() {
        String alias = "";

        // An empty uid, as after clearSession, registers the alias "guest"; otherwise the uid
        // itself is the alias. The callback only logs the result.
        if (UserHelper.getUid().isEmpty()) {
            alias = "guest";
        } else {
            alias = getUid();
        }

        JPushInterface.setAlias(MihaibaoApplication.appContext, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int errorCode, String alias, Set<String> tags) {
                DebugLogger.getInstance().logDebug("UserHelper", "gotResult: Current Jpush Alias: " + alias);
            }
        });
    }

    /**
     * Does the same as showDialog, but one pass later on the calling thread's message queue. new
     * Handler() binds to that thread's Looper, so the caller must run on a Looper thread.
     */
    public static void showDialogDelayed(final AbstractMihaibaoActivity activity, final DialogFragment dialogFragment) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                FragmentManager mFragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction().addToBackStack(null);

                dialogFragment.show(mFragmentTransaction, activity.getClass().getName());
            }
        });

    }

    private static void proceedToCheckout(final CartItems cartItems, final Addresses address,
                                          final AbstractMihaibaoActivity activity, final String payChannelName) {
        // progressDialog is used directly, so LoadingDialog.show must already have run with a
        // non-null activity.
        LoadingDialog.progressDialog.setMessage("");

        UserTrackingLogger.getInstance().logActivityEvent(activity, activity.getString(R.string.tracking_activity_name_click_checkout), null);

        if (!MihaibaoUiHelper.isAnalyticsDisabled())
            Answers.getInstance().logCustom(new ProceedToCheckout(cartItems.getId(), payChannelName, cartItems.getGrandTotal()));

        CartRequest request = new CartRequest(activity, null);
        request.prepareCheckout(getSelectedItemIds(cartItems), address.getId(), cartItems.getUserPromotionCodeId(),
                payChannelName, new CustomRequest.ResultHandler<CheckoutPrepare>() {
                    @Override
                    public void onSuccess(CheckoutPrepare result) {
                        DebugLogger.getInstance().logDebug("UserHelper", "onPostCheckoutPrepareSuccess: " + new Gson().toJson(result.getPingxxJson()));
                        // The hash is stored in the static field first, so getPaymentHash returns
                        // it until the next prepare.
                        setPaymentHash(result.getData().getHash());

                        // submitPayment hides the loading dialog and fires its request without
                        // waiting. The payment screen below starts at once.
                        submitPayment(getPaymentHash(), activity);

                        // The prepared charge is serialized to JSON for the payment screen. Its
                        // outcome returns to the activity's onActivityResult under
                        // Pingpp.REQUEST_CODE_PAYMENT.
                        activity.startActivityForResult(
                                new Intent(activity, PaymentActivity.class).putExtra(PaymentActivity.EXTRA_CHARGE, new Gson().toJson(result.getPingxxJson())),
                                Pingpp.REQUEST_CODE_PAYMENT);
                    }

                    @Override
                    public void onError(String title) {
                        LoadingDialog.hide();
                    }
                });
    }

    private static void setAccessToken(String token) {
        PreferenceHelper.putValue(PreferenceHelper.PreferenceKey.ACCESS_TOKEN, token);
    }

    private static void submitPayment(String paymentHash, AbstractMihaibaoActivity activity) {
        // The dialog is hidden before the submit request, so no loading indicator covers it or the
        // payment screen.
        LoadingDialog.hide();

        UserTrackingLogger.getInstance().logActivityEvent(activity, activity.getString(R.string.tracking_activity_name_click_checkout), null);

        new PaymentRequest(activity)
                .submitPingxx(paymentHash, new CustomRequest.ResultHandler<PingxxSubmit>() {
                    @Override
                    public void onSuccess(PingxxSubmit result) {
                    }

                    @Override
                    public void onError(String title) {

                    }
                });
    }

    /**
     * Returns false when there are no extras, and Bundle.getBoolean also gives false when the key
     * is missing.
     */
    public static boolean getBooleanExtra(Activity activity, String key) {
        boolean ret = false;
        if (activity.getIntent().getExtras() != null)
            ret = activity.getIntent().getExtras().getBoolean(key);
        return ret;
    }

    private static int[] getSelectedItemIds(CartItems cartItems) {
        // The array has one slot per cart item, in cart order. Unselected slots stay 0: for items
        // [id "7" selected, id "9" not] it returns [7, 0].
        int[] itemIds = new int[cartItems.getItems().size()];
        for (int i = 0; i < cartItems.getItems().size(); i++) {
            if (cartItems.getItems().get(i).getSelected().equals("1")) {
                // A non-numeric id makes Integer.parseInt throw NumberFormatException.
                itemIds[i] = Integer.parseInt(cartItems.getItems().get(i).getId());
            }
        }
        return itemIds;
    }

    public static String getAccessToken() {
        return (String) PreferenceHelper.getWithDefault(PreferenceHelper.PreferenceKey.ACCESS_TOKEN, "");
    }

    /**
     * Returns "" only when there are no extras. With extras but no such key, Bundle.getString
     * gives null.
     */
    public static String getStringExtra(Activity activity, String key) {
        String ret = "";
        if (activity.getIntent().getExtras() != null)
            ret = activity.getIntent().getExtras().getString(key);
        return ret;
    }

    private static void setUid(String uid) {
        PreferenceHelper.putValue(PreferenceHelper.PreferenceKey.UID, uid);
    }

    public static String getUid() {
        return (String) PreferenceHelper.getWithDefault(PreferenceHelper.PreferenceKey.UID, "");
    }

    /**
     * Uses the same lookup as getStringExtra, with the same "" and null outcomes.
     */
    public static String getExtraStringValue(Activity activity, String key) {
        String ret = "";
        if (activity.getIntent().getExtras() != null)
            ret = activity.getIntent().getExtras().getString(key);
        return ret;
    }

    public static boolean isLoggedOut() {
        String token = getAccessToken();
        // A missing token reads back as the default "", so both null and empty mean logged out.
        return token == null || token.isEmpty();
    }

    public static boolean wasAppLaunched() {
        // Defaults to true when nothing has been stored.
        return (boolean) PreferenceHelper.getWithDefault(PreferenceHelper.PreferenceKey.APP_WAS_ALREADY_LAUNCHED, true);
    }

    /**
     * Storing an empty token and uid makes isLoggedOut true and resets the push alias to "guest".
     * The app is then marked as launched.
     */
    public static void clearSession() {
        UserHelper.saveSession("", "");
        UserHelper.setAppLaunched(true);
    }

    /**
     * One static progress dialog shared across the app, plus a loading flag that show sets and
     * hide clears.
     */
    public static class LoadingDialog {
        private static ProgressDialog progressDialog;

        private static boolean loading = false;

        public static void show(final Activity activity, String text) {
            // With a null activity nothing is shown and the loading flag stays as it was.
            if (activity == null) return;

            // Each call creates a new indeterminate dialog and replaces the reference, so hide can
            // dismiss only the latest one.
            progressDialog = ProgressDialog.show(activity, "", text, true);
            setLoading(true);
        }

        public static void setLoading(boolean loading) {
            LoadingDialog.loading = loading;
        }

        public static boolean isLoading() {
            return loading;
        }

        public static void hide() {
            // The flag is cleared even if no dialog exists. dismiss runs only on a dialog that is
            // currently showing.
            setLoading(false);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
