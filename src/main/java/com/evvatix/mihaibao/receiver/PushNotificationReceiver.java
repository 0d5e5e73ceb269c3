/*
 * Receives push broadcasts from the JPush SDK and routes them by intent action. Registration,
 * custom-message, notification-received and unknown broadcasts are just written to the debug log.
 * When the user opens a notification, handleNotificationOpened parses the JSON extras, records a
 * page view through UserTrackingLogger, reports the click to the server through MiscRequest, and
 * finally passes the extras' link to DeepLinkHelper.
 */
package com.evvatix.mihaibao.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.DeepLinkHelper;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.UserTrackingLogger;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.MiscRequest;

import org.json.JSONObject;

public class PushNotificationReceiver extends BroadcastReceiver {

    /**
     * Fetched lazily on the first broadcast this receiver instance handles and reused afterwards.
     */
    private NotificationManager notificationManager;

    /**
     * Reads the title, alert text and raw extras string from the bundle and logs each one; a key
     * missing from the bundle is logged as null.
     */
    private void logNotificationDetails(Context context, Bundle bundle) {

        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        DebugLogger.getInstance().logDebug("PushNotificationReceive", " title : " + title);
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        DebugLogger.getInstance().logDebug("PushNotificationReceive", "message : " + message);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        DebugLogger.getInstance().logDebug("PushNotificationReceive", "extras : " + extras);

    }

    private void handleNotificationOpened(Context context, Bundle bundle) {

        String jsonString = bundle.getString(JPushInterface.EXTRA_EXTRA);

        try {
            // Extras that are not valid JSON throw here and jump to the catch, so none of the
            // later steps run.
            JSONObject extrasObject = new JSONObject(jsonString);
            String link = extrasObject.optString("link");
            // optInt yields 0 when the key is missing or not numeric, and it converts a numeric
            // string, e.g. "17" becomes 17; optString likewise never throws for a missing link.
            int notificationId = extrasObject.optInt("notification_id");

            // The tracking payload nests the parsed extras under "extras" beside the title and
            // alert, e.g. {"title":…,"alert":…,"extras":{…}}.
            JSONObject extraJSONObject = new JSONObject();
            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            extraJSONObject.put("title", title);
            String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
            extraJSONObject.put("alert", alert);
            extraJSONObject.put("extras", extrasObject);

            UserTrackingLogger.getInstance().logPageView(
                    context,
                    context.getString(R.string.tracking_page_name_push_notification),
                    extraJSONObject,
                    context.getString(R.string.tracking_activity_name_click_pushnotification),
                    null
            );

            // Both callbacks are empty, so the click report's success or error never changes what
            // happens next.
            MiscRequest miscRequest = new MiscRequest(context, null);
            miscRequest.sendNotificationClick(notificationId, new CustomRequest.ResultHandler<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {

                }

                @Override
                public void onError(String message) {

                }
            });

            Uri uri = Uri.parse(link);
            DeepLinkHelper.handleDeepLink(context, uri, false);
        } catch (Exception e) {
            // Catches every exception from the block, not only JSON errors; anything thrown before
            // the deep-link call means the link is not opened.
            DebugLogger.getInstance().logError("PushNotificationReceive", "Unexpected: extras is not a valid json", e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (null == notificationManager) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Bundle bundle = intent.getExtras();

        // Each branch calls equals on the constant rather than on the action, so a null action
        // falls through to the final else instead of throwing.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            DebugLogger.getInstance().logDebug("PushNotificationReceive", "JPush用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            DebugLogger.getInstance().logDebug("PushNotificationReceive", "接受到推送下来的自定义消息");
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            DebugLogger.getInstance().logDebug("PushNotificationReceive", "onReceive: " + message + extras);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            DebugLogger.getInstance().logDebug("PushNotificationReceive", "接受到推送下来的通知");
            logNotificationDetails(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            DebugLogger.getInstance().logDebug("PushNotificationReceive", "用户点击打开了通知");
            handleNotificationOpened(context, bundle);
        } else {
            DebugLogger.getInstance().logDebug("PushNotificationReceive", "Unhandled intent - " + intent.getAction());
        }
    }
}
