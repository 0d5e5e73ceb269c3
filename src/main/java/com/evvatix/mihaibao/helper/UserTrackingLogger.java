/*
 * Logs page views and activity events for a tracking session and uploads them in batches. Each
 * event is appended as one JSON line to the private file "user_tracking_log", then
 * uploadPendingLogs sends every line in the file, at most once per 30-second window, and on
 * success drops only the lines it sent. The session id is the device code, 36 random characters
 * and a seconds timestamp. getInstance starts a new session once more than 86400 seconds pass
 * between calls, carrying the old context over. The first instance has a null context, so
 * setContext must be called before an upload reads the file.
 */
package com.evvatix.mihaibao.helper;

import android.app.Activity;
import android.content.Context;

import com.evvatix.mihaibao.MihaibaoApplication;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.TrackingRequest;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserTrackingLogger {
    /**
     * Replaced, not reset, when the session expires, so callers should re-fetch it through
     * getInstance instead of holding on to it.
     */
    private static UserTrackingLogger instance;
    private String sessionId;
    /**
     * Refreshed on every getInstance call, so expiry is measured from the last use and not from
     * session creation.
     */
    private Long sessionStartTime;
    private Context context = null;

    private UserTrackingLogger(Context context) {
            Long tsLong = System.currentTimeMillis()/1000;
            sessionId = MihaibaoApplication.deviceCode;
            sessionId += MihaibaoUiHelper.randomString(36);
            sessionId += tsLong;
            this.context = context;
    }

    public static UserTrackingLogger getInstance() {
        Long tsLong = System.currentTimeMillis()/1000;
        // Example: a last call at t=1000 and a call now at t=87401 differ by 86401 seconds, which
        // is over 86400, so a new session id is made.
        if (instance == null || tsLong - instance.sessionStartTime > 86400) { //session expires in 1 day
            instance = new UserTrackingLogger(instance == null ? null : instance.context);
        } 
        instance.sessionStartTime = tsLong;
        return instance;
    }

    /**
     * The throttle is stored in preferences, so it holds across restarts. The timestamp is saved
     * after an attempt whether or not it succeeds, so a failed send waits out the 30 seconds
     * before the next try.
     */
    private void uploadPendingLogs() {
        long lastSentTime = (long) PreferenceHelper.getWithDefault(PreferenceHelper.PreferenceKey.USER_TRACKING_LAST_SENT, 0L);
        Long tsLong = System.currentTimeMillis()/1000;
        if (tsLong - lastSentTime > 30) {
            if (MihaibaoUiHelper.isAnalyticsDisabled()) {
                try {
                    clearLogFile(context);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }
            try {
                //Combine all logs into one big request then send
                FileInputStream inputStream = context.openFileInput("user_tracking_log");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                JSONArray jsonArray = new JSONArray();
                String receiveString = "";
                int lineCount = 0;
                // Lines that are not valid JSON are still counted, so a successful send removes
                // them along with the parsed lines.
                while ((receiveString = bufferedReader.readLine()) != null) {
                    lineCount++;
                    try {
                        jsonArray.put(new JSONObject(receiveString));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                bufferedReader.close();
                // Captured before the async send so that lines appended while the request is in
                // flight are not removed with the sent batch.
                final int sentLines = lineCount;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data", jsonArray);
                    TrackingRequest trackingRequest = new TrackingRequest(null);
                    trackingRequest.logTracking(jsonObject, new CustomRequest.ResultHandler<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            DebugLogger.getInstance().logDebug("user_tracking", "SEND DATA count_success: " + response.optInt("count_success"));
                            DebugLogger.getInstance().logDebug("user_tracking", "SEND DATA count_error: " + response.optInt("count_error"));
                            try {
                                // The sent lines are removed only after a successful send, so after an
                                // error the lines stay for the next attempt.
                                removeSentLines(context, sentLines);
                                printLogFile(context);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(String errorMessage) {
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            PreferenceHelper.putValue(PreferenceHelper.PreferenceKey.USER_TRACKING_LAST_SENT, tsLong);
        }
    }

    private void clearLogFile(final Context context) throws IOException {
        // Opening in MODE_PRIVATE truncates the file, so writing nothing leaves it empty.
        FileOutputStream outputStream = context.openFileOutput("user_tracking_log", context.MODE_PRIVATE);
        outputStream.write("".getBytes());
        outputStream.close();
    }

    /**
     * Rewrites the file without its first sentLines lines and keeps any later lines with their
     * newline. If the file has fewer lines, it ends up empty.
     */
    private void removeSentLines(final Context context, int sentLines) throws IOException {
        FileInputStream inputStream = context.openFileInput("user_tracking_log");
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder remaining = new StringBuilder();
        String line;
        int index = 0;
        while ((line = bufferedReader.readLine()) != null) {
            if (index++ >= sentLines) {
                remaining.append(line).append("\n");
            }
        }
        bufferedReader.close();
        FileOutputStream outputStream = context.openFileOutput("user_tracking_log", context.MODE_PRIVATE);
        outputStream.write(remaining.toString().getBytes());
        outputStream.close();
    }

    /**
     * Debug dump of the whole file after a separator line; read errors are printed and otherwise
     * ignored.
     */
    private void printLogFile(final Context context) {
        String receiveString;
        try {
            FileInputStream inputStream = context.openFileInput("user_tracking_log");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            DebugLogger.getInstance().logDebug("user_tracking", "================================");
            while ((receiveString = bufferedReader.readLine()) != null) {
                DebugLogger.getInstance().logDebug("user_tracking", receiveString);
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps one int intent extra in a JSON object under the given key. The context must be an
     * Activity. Returns null if JSON building fails.
     */
    public JSONObject buildProperty(String key, Context context, String intentKey) {
        JSONObject json = null;
        try {
            json  = new JSONObject();
            json.put(key, UserHelper.getIntExtra((Activity)context, intentKey));
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /*
    Appends a page view record to the tracking log file, then tries to upload pending logs
     */
    public void logPageView(final Context context, final String pageName, final JSONObject pageProperty, final String activity, JSONObject activityProperty) {
        Long tsLong = System.currentTimeMillis() / 1000;
        FileOutputStream outputStream;
        try {
            JSONObject jsonObject = new JSONObject();
            String pageId = pageName+tsLong;
            jsonObject.put("page_id", pageId);
            jsonObject.put("page_name", pageName);
            jsonObject.put("page_property", pageProperty);
            jsonObject.put("activity", activity);
            jsonObject.put("activity_property", activityProperty == null ? null: activityProperty.toString());
            jsonObject.put("activity_start_time", tsLong);
            jsonObject.put("location", "");
            jsonObject.put("app_version", MihaibaoApplication.getAppVersion());
            jsonObject.put("mid", MihaibaoApplication.deviceCode);
            jsonObject.put("session_id", sessionId);

            //Write to file
            outputStream = context.openFileOutput("user_tracking_log", context.MODE_APPEND);
            outputStream.write(jsonObject.toString().getBytes());
            outputStream.write("\n".getBytes());
            outputStream.close();
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        // Runs even when the write failed, so the dump and upload attempt still happen with
        // whatever the file holds.
        printLogFile(context);
        uploadPendingLogs();
    }

    /*
    @param key: Name of prop
    @param value: int value
     */
    public void logIntEvent(AbstractMihaibaoActivity context, String key, int value, String activity, boolean withProperty) {
        if (withProperty) {
            try {
                JSONObject jsonObject = new JSONObject().put(key, value);
                UserTrackingLogger.getInstance().logActivityEvent(context, activity, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            UserTrackingLogger.getInstance().logActivityEvent(context, activity, null);
        }
    }

    /*
    @param key: Name of prop
    @param value: string value
     */
    public void logStringEvent(AbstractMihaibaoActivity context, String key, String value, String activity, boolean withProperty) {
        if (withProperty) {
            try {
                JSONObject jsonObject = new JSONObject().put(key, value);
                UserTrackingLogger.getInstance().logActivityEvent(context, activity, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            UserTrackingLogger.getInstance().logActivityEvent(context, activity, null);
        }
    }

    /**
     * Activity events are stored as page-view records that reuse the activity's page name and
     * tracking parameters, with the event name and property added.
     */
    public void logActivityEvent(AbstractMihaibaoActivity context, String activity, JSONObject activityProperty) {
        logPageView(context, context.getPageName(), context.getTrackingParams(), activity, activityProperty);
    }
}
