/*
 * Wraps the notification endpoints: listing types, paging through notifications of one type, and
 * marking one or all as read. Read calls are enqueued as JSON requests; list calls use MhbModel
 * envelopes and pass the stored toolbar, so their responses can also refresh the badges.
 */
package com.evvatix.mihaibao.request;

import android.content.Context;

import com.evvatix.mihaibao.MihaibaoApplication;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.model.MhbModel;
import com.evvatix.mihaibao.model.Notification.Notification;
import com.evvatix.mihaibao.model.Notification.NotificationType;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class NotificationRequest extends CustomRequest {
    private ApiInterface api = MihaibaoApplication.retrofit.create(ApiInterface.class);
    /**
     * Passed to the list calls only; the mark-read calls run without a toolbar.
     */
    private CustomToolbar view;

    public NotificationRequest(Context context, CustomToolbar view){
        super(context);
        this.view = view;
    }

    private interface ApiInterface{
        @FormUrlEncoded
        @POST("/2/notification/read")
        Call<ResponseBody> postReadNotification(@Field("notification_id") int notificationId);

        @GET("/2/notification/types")
        Call<MhbModel<List<NotificationType>>> getNotificationTypes();

        @GET("/2/notification/list")
        Call<MhbModel<List<Notification>>> getNotifications(@Query(value = "type_code", encoded = true) String typeCode, @Query(value = "page", encoded = true) int page);

        @POST("/2/notification/read/all")
        Call<ResponseBody> postReadAllNotifications();
    }

    public CustomRequest markNotificationRead(int id, final ResultHandler<JSONObject> handler){
        // The id is sent as the form field notification_id; the result arrives as a parsed
        // JSONObject.
        enqueueJson(api.postReadNotification(id), handler);

        return this;
    }

    public CustomRequest fetchNotificationTypes(final ResultHandler<List<NotificationType>> handler){
        enqueueModel(api.getNotificationTypes(), view, handler);

        return this;
    }

    public CustomRequest fetchNotifications(String notificationType, int page, final ResultHandler<List<Notification>> handler){
        // The page number and type code go straight into the query; the handler receives the
        // unwrapped list.
        enqueueModel(api.getNotifications(notificationType, page), view, handler);

        return this;
    }

    public CustomRequest markAllNotificationsRead(final ResultHandler<JSONObject> handler){
        // Bodyless POST; success is reported as the parsed JSON reply.
        enqueueJson(api.postReadAllNotifications(), handler);

        return this;
    }
}
