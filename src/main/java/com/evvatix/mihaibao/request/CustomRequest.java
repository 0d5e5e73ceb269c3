/*
 * Base class for the Retrofit request wrappers. Subclasses build a Call and hand it to one of the
 * package-private enqueue methods, which all lead to executeRequest. That method sends the call
 * asynchronously, shows and hides a progress dialog, then sorts the response by body type.
 * MhbModel envelopes are checked for status 200, unwrapped, and may also trigger popups, toolbar
 * count updates or a session reset. A raw ResponseBody is parsed into a JSONObject, and other
 * types go to the ResultHandler as they are. Failures lead to a dialog whose Retry button
 * re-enqueues a clone of the same call.
 */
package com.evvatix.mihaibao.request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.google.gson.Gson;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;
import com.evvatix.mihaibao.controller.fragments.ErrorDialogFragment;
import com.evvatix.mihaibao.controller.fragments.Popup.PopupImageFragment;
import com.evvatix.mihaibao.controller.fragments.Popup.PopupInviteFriendFragment;
import com.evvatix.mihaibao.controller.fragments.Popup.PopupProductRecommendationsFragment;
import com.evvatix.mihaibao.controller.fragments.Popup.PopupWithExistingPhoneFragment;
import com.evvatix.mihaibao.controller.fragments.Popup.PopupWithPhoneFragment;
import com.evvatix.mihaibao.controller.fragments.Search.SearchFragment;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.customViews.MHBProgressDialog;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.DeviceUtils;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.model.FabricTrackers.FailureTracking;
import com.evvatix.mihaibao.model.GlobalData;
import com.evvatix.mihaibao.model.MhbModel;
import com.evvatix.mihaibao.model.MobileLogin.MobileLoginAbstract;
import com.evvatix.mihaibao.model.Popups.ImagePopup;
import com.evvatix.mihaibao.model.Popups.PopupExistingPhone;
import com.evvatix.mihaibao.model.Popups.PopupInviteFriend;
import com.evvatix.mihaibao.model.Popups.PopupNewPhone;
import com.evvatix.mihaibao.model.Popups.PopupProductRecommendation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CustomRequest {
    /**
     * Set only when showProgress actually opens a dialog, so hideProgress may find it null.
     */
    private ProgressDialog progressDialog;
    /**
     * Text for the progress dialog; while it stays null, no dialog is shown.
     */
    private String message = null;
    /**
     * True from the moment a call is enqueued until its response or failure arrives. It lets
     * setMessage show the dialog only while a request is still running.
     */
    private boolean loading = false;
    /**
     * While true, errors go to dialogs rather than straight to the handler's onError.
     */
    private boolean showErrors = true;
    private MHBProgressDialog progressView = null;
    private Context context;

    /**
     * The context's type decides what UI appears. An Activity gets progress and error dialogs, an
     * AbstractMihaibaoActivity also gets popups and toolbar updates, and an AppCompatActivity gets
     * the network error fragment.
     */
    public CustomRequest(Context context){
        this.context = context;
    }

    static RequestBody toJsonBody(JSONObject data){
        return RequestBody.create(MediaType.parse("application/json"), data.toString());
    }

    /**
     * Callback pair given to each request. onSuccess gets the unwrapped payload, and onError gets
     * a message string.
     */
    public interface ResultHandler<T>{
        void onSuccess(T result);
        void onError(String result);
    }

    /**
     * Needs all three conditions together: a request in flight, an Activity to attach the dialog
     * to, and a message to show. The dialog is indeterminate.
     */
    private void showProgress(){
        if (loading && context instanceof Activity && message != null){
            progressDialog = ProgressDialog.show(context, "", message, true);
        }
    }

    /**
     * Reports a failed request. With an Activity context it builds a non-cancelable AlertDialog;
     * otherwise it calls handler.onError at once. The message is what the user sees, error is
     * optional technical detail, and showRetry picks between a Retry/Cancel pair and a single OK
     * button.
     */
    private <T, G> void showError(final Call<T> call, final CustomToolbar toolbar, final ResultHandler<G> handler, final String message, String error, boolean showRetry){
        if (!showErrors){
            handler.onError(message);
        }
        else if (context instanceof Activity){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("Error Loading");

            // With detail text, a custom TextView replaces the plain message so that a clickable
            // link can be added.
            if (error != null){
                TextView messageTextView = new TextView(context);
                // 20 dp on the top and sides, none below, because the dialog's buttons follow
                // directly.
                int padding = DeviceUtils.dpToPx(20, context);
                messageTextView.setPadding(padding, padding, padding, 0);

                SpannableString messageSpanned;

                if (MihaibaoUiHelper.isAnalyticsDisabled()){
                    messageSpanned = new SpannableString(message + "\nShow more details");

                    try {
                        DeviceUtils.linkify(messageSpanned, "Show more details", "mihaibao://error?m=" + URLEncoder.encode(error, "utf-8") + "&url=" + URLEncoder.encode(call.request().url().toString(), "utf-8"));
                        DebugLogger.getInstance().logDebug("CustomRequest", "handleRequestFailure: " + call.request().url().toString());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    messageSpanned = new SpannableString(message);
                }

                messageTextView.setText(messageSpanned);
                // Without LinkMovementMethod the span set by linkify would show but not respond to
                // taps.
                messageTextView.setMovementMethod(LinkMovementMethod.getInstance());

                alertDialog.setView(messageTextView);
            }
            else {
                alertDialog.setMessage(message);
            }

            // Retry re-sends the request and keeps the handler waiting; Cancel does not call the
            // handler at all.
            if (showRetry){
                alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A Retrofit Call can be executed only once, so the retry enqueues a fresh
                        // clone with the same toolbar and handler.
                        executeRequest(call.clone(), toolbar, handler);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel never reaches the handler. With no fragments the activity
                        // finishes; otherwise any SearchFragment is dismissed.
                        List<Fragment> fragmentList =  ((FragmentActivity)context).getSupportFragmentManager().getFragments();
                        // Assumes the context is a FragmentActivity, because the cast above runs
                        // before this check.
                        if (fragmentList != null) {
                            if (fragmentList.size() == 0) {
                                ((Activity) context).finish();
                            } else {
                                for (int i = 0; i < fragmentList.size(); i++) {
                                    if (fragmentList.get(i) instanceof SearchFragment) {
                                        ((SearchFragment) fragmentList.get(i)).dismiss();
                                    }
                                }
                            }
                        }
                    }
                });
            }
            else {
                // Without retry, dismissing the dialog through its only button is the one path
                // that reports the error to the handler.
                alertDialog.setPositiveButton("OK :(", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.onError(message);
                    }
                });
            }

            // Not cancelable, so back or an outside tap cannot close the dialog without one of its
            // buttons running.
            alertDialog.setCancelable(false);

            alertDialog.create().show();
        }
        else handler.onError(message);
    }

    /**
     * Only dismisses; the reference is kept, so a later call would dismiss the same dialog again.
     */
    private void hideProgress(){
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }

    private void hideProgressView(){
        if (progressView != null){
            progressView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resolves a string resource through the context and then behaves like setMessage.
     */
    public CustomRequest setMessageResource(int message){
        return setMessage(context.getString(message));
    }

    /**
     * Meant to be chained after a subclass fetch method that returns this. At that point loading
     * is already true, so the dialog appears at once. If the response has already arrived, nothing
     * is shown.
     */
    public CustomRequest setMessage(String message){
        this.message = message;
        showProgress();
        return this;
    }

    /**
     * Shared core of all enqueue methods. T is the body type Retrofit decodes; G is what the
     * handler receives. For MhbModel bodies these differ, because the payload is unwrapped, and
     * the casts to G below depend on the enqueue method pairing them correctly.
     */
    private <T, G> void executeRequest(final Call<T> call, final CustomToolbar toolbar, final ResultHandler<G> handler){
        // Set before showProgress so that an already set message shows the dialog right away.
        loading = true;

        showProgress();

        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {

                // Cleared first, so a later setMessage cannot reopen a dialog for a finished
                // request.
                loading = false;
                hideProgress();
                hideProgressView();

                // Retrofit gives a null body for non-2xx responses or an empty body, and that case
                // falls to the final error branch.
                final T responseData = response.body();

                if (responseData != null){
                    if (responseData instanceof MhbModel){
                        MhbModel data = (MhbModel) responseData;

                        // The envelope carries its own status; any value other than 200 is treated
                        // as a failure even when the HTTP call succeeded.
                        if (data.getStatus() == 200){
                            // Boxed Boolean, so the check tests for null before unboxing.
                            if (data.getInvalidToken() != null && data.getInvalidToken()){
                                UserHelper.clearSession();
                            }

                            // Popups and toolbar updates need an AbstractMihaibaoActivity; with
                            // other contexts they are skipped, but the handler is still called.
                            if (context !=  null && context instanceof AbstractMihaibaoActivity){
                                DialogFragment dialogFragment = null;

                                if (data.getPopup() != null) {
                                    if (data.getPopup() instanceof PopupNewPhone) {
                                        dialogFragment = PopupWithPhoneFragment.newInstance(new Gson().toJson(data.getPopup()));
                                    } else if (data.getPopup() instanceof PopupExistingPhone) {
                                        dialogFragment = PopupWithExistingPhoneFragment.newInstance(new Gson().toJson(data.getPopup()));
                                    } else if (data.getPopup() instanceof ImagePopup) {
                                        // Static flag, so an image popup that is already open is
                                        // not stacked again.
                                        if (!PopupImageFragment.isShowing) {
                                            dialogFragment = PopupImageFragment.newInstance(new Gson().toJson(data.getPopup()));
                                        }
                                    } else if (data.getPopup() instanceof PopupInviteFriend) {
                                        dialogFragment = PopupInviteFriendFragment.newInstance(new Gson().toJson(data.getPopup()));
                                    } else if (data.getPopup() instanceof PopupProductRecommendation) {
                                        dialogFragment = PopupProductRecommendationsFragment.newInstance(new Gson().toJson(data.getPopup()));
                                    }

                                    if (dialogFragment != null) {
                                        // The delay is in milliseconds. With 0 the popup is shown
                                        // now; with 3000 it is posted to show three seconds later.
                                        if (data.getPopup().getDelayAfterShow() == 0) {
                                            UserHelper.showDialog((AbstractMihaibaoActivity) context, dialogFragment);
                                        } else {
                                            final DialogFragment finalDialogFragment = dialogFragment;
                                            // A new Handler binds to the looper of the thread
                                            // running this callback.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    UserHelper.showDialogDelayed((AbstractMihaibaoActivity) context, finalDialogFragment);
                                                }
                                            }, data.getPopup().getDelayAfterShow());
                                        }
                                    }
                                }

                                // Cart and notification counts update only when the field is
                                // present, so a null leaves the current badge unchanged.
                                if (toolbar != null) {
                                    if (data.getCartItemCount() != null) {
                                        toolbar.setCartCount(data.getCartItemCount());
                                    }

                                    if (data.getNewNotificationCount() != null) {
                                        MihaibaoUiHelper.showNotificationCount(toolbar, data.getNewNotificationCount());
                                    }
                                }
                            }

                            DebugLogger.getInstance().logDebug("CustomRequest", "onResponse: " + response.body());

                            // Only the envelope's data field reaches the handler, matching the
                            // ResultHandler<T> that enqueueModel accepts.
                            handler.onSuccess((G) data.getData());
                        }
                        else {
                            // Server-side failure: the server's message is shown with no details
                            // and no retry.
                            showError(call, toolbar, handler, data.getMessage(), null, false);
                        }
                    }
                    else if (responseData instanceof MobileLoginAbstract){
                        MobileLoginAbstract abstractData = (MobileLoginAbstract) responseData;
                        // Login responses are passed whole rather than unwrapped, because the
                        // handler needs the status and message too.
                        if (abstractData.getStatus() == 200){
                            handler.onSuccess((G) responseData);
                        }
                        else {
                            // A server message goes to the handler without a dialog; the dialog is
                            // used only when there is no message.
                            if (abstractData.getMessage() != null) {
                                handler.onError(abstractData.getMessage());
                            }
                            else {
                                showError(call, toolbar, handler, abstractData.getMessage(), null, false);
                            }
                            // Failure events are sent to Answers only while analytics is enabled;
                            // the same check gates every tracking call in this class.
                            if (!MihaibaoUiHelper.isAnalyticsDisabled()) {
                                Answers.getInstance().logCustom(new FailureTracking("Failure", "Mobile login failure", abstractData.getMessage()));
                            }
                        }
                    }
                    else if (responseData instanceof ResponseBody) {
                        try {
                            // bytes() reads the whole body, and the String is decoded with the
                            // platform default charset before parsing. An IOException or malformed
                            // JSON shows an error without retry.
                            handler.onSuccess((G) new JSONObject(new String(((ResponseBody) responseData).bytes())));
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            showError(call, toolbar, handler, "JSON cannot be parsed.", e.getMessage(), false);
                        }
                    }
                    else if (responseData instanceof GlobalData){
                        // Global data only refreshes the toolbar badges, and only when a toolbar
                        // was passed.
                        if (toolbar != null) {
                            if (((GlobalData) responseData).getCartItemCount() != null) {
                                toolbar.setCartCount(((GlobalData) responseData).getCartItemCount());
                            }

                            if (((GlobalData) responseData).getNewNotificationCount() != null) {
                                MihaibaoUiHelper.showNotificationCount(toolbar, ((GlobalData) responseData).getNewNotificationCount());
                            }
                        }
                    }
                    else {
                        // Any other body type goes to the handler as decoded.
                        handler.onSuccess((G) responseData);
                    }
                }
                else {
                    // For example, an HTTP 500 with error body "oops" gives the detail text "Code:
                    // 500. Data cannot be parsed. Error Message: oops", while the user sees only
                    // "Data cannot be parsed.".
                    String message = "Code: " + response.code() + ". Data cannot be parsed.";

                    try {
                        message += " Error Message: " + response.errorBody().string();
                    } catch (IOException ignored) {

                    }

                    showError(call, toolbar, handler, "Data cannot be parsed.", message, true);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                loading = false;
                hideProgress();
                hideProgressView();

                // These three exceptions count as connectivity problems and get the dedicated
                // network dialog; every other throwable shows its toString() as detail, with Retry
                // offered.
                if (t instanceof UnknownHostException || t instanceof SSLHandshakeException || t instanceof SocketTimeoutException) {
                    showNetworkErrorDialog(call, toolbar, handler);
                    if (!MihaibaoUiHelper.isAnalyticsDisabled())
                    Answers.getInstance().logCustom(new FailureTracking("Failure", "Network failure", ""));
                }
                else {
                    showError(call, toolbar, handler, "Something went wrong", t.toString(), true);
                    if (!MihaibaoUiHelper.isAnalyticsDisabled())
                    Answers.getInstance().logCustom(new FailureTracking("Failure", "Request failure", call.request().url().toString()));
                }
            }
        });
    }

    /**
     * Only AppCompatActivity contexts get this dialog. For any other context nothing is shown and
     * the handler gets onError.
     */
    private  <T, G> void showNetworkErrorDialog(final Call<T> call, final CustomToolbar toolbar, final ResultHandler<G> handler){
        if (context instanceof AppCompatActivity) {
            try {
                // The dialog is shown before the listener is attached; Retry enqueues a clone,
                // like the AlertDialog retry.
                ErrorDialogFragment fragment = new ErrorDialogFragment();
                fragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "error");
                fragment.setOnRetryListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executeRequest(call.clone(), toolbar, handler);
                    }
                });
            }
            catch (IllegalStateException e){
                // FragmentManager throws IllegalStateException when a fragment is shown after the
                // activity saved its state; here that only records a tracking event.
                if (!MihaibaoUiHelper.isAnalyticsDisabled())
                Answers.getInstance().logCustom(new FailureTracking("Failure", "Network failure in network request dialog", ""));
            }
        }
        else {
            handler.onError("Network error");
        }
    }

    <T> void enqueueModel(Call<MhbModel<T>> call, final CustomToolbar toolbar, final ResultHandler<T> handler){
        // For endpoints that wrap their payload in MhbModel; the handler receives the unwrapped T.
        executeRequest(call, toolbar, handler);
    }

    void enqueueJson(Call<ResponseBody> call, final ResultHandler<JSONObject> handler){
        // No toolbar is passed, so JSON endpoints never update the badges; the body is parsed into
        // a JSONObject.
        executeRequest(call, null, handler);
    }

    <T> void enqueueData(Call<T> call, final CustomToolbar toolbar, final ResultHandler<T> handler){
        // For endpoints whose body type is not an envelope; the type of the body picks the branch
        // in executeRequest.
        executeRequest(call, toolbar, handler);
    }
}
