/*
 * Groups several unrelated endpoints: global status counts, server time, notification click
 * tracking and the invite-friend popup. Each fetch method enqueues its call through the base class
 * and returns this, so a progress message can be chained afterwards. The stored toolbar is passed
 * only for global data.
 */
package com.evvatix.mihaibao.request;

import android.content.Context;

import com.evvatix.mihaibao.MihaibaoApplication;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.model.Config;
import com.evvatix.mihaibao.model.GlobalData;
import com.evvatix.mihaibao.model.MhbModel;
import com.evvatix.mihaibao.model.Popups.PopupInviteFriend;
import com.evvatix.mihaibao.model.TimeDifference;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class MiscRequest extends CustomRequest {
    /**
     * The Retrofit proxy is created once for each request object, from the application's shared
     * Retrofit instance.
     */
    private ApiInterface api = MihaibaoApplication.retrofit.create(ApiInterface.class);
    /**
     * Toolbar whose cart and notification badges global data updates; it may be null.
     */
    private CustomToolbar view;

    public MiscRequest(Context context, CustomToolbar view){
        super(context);
        this.view = view;
    }

    private interface ApiInterface{
        @GET("/2/status/global")
        Call<GlobalData> getGlobalData();

        @FormUrlEncoded
        @POST("/2/campaign/notification/click")
        Call<ResponseBody> postNotificationClick(@Field("id") int notificationId);

        @GET("/2/status/time")
        Call<TimeDifference> getTime();

        @GET("/2/configs")
        Call<MhbModel<Config>> getConfig();

        @GET("2/campaign/referral/invite-friend-v2-pink")
        Call<MhbModel<PopupInviteFriend>> getInviteFriendPopup();


    }

    public CustomRequest sendNotificationClick(int notificationId, final ResultHandler<JSONObject> handler){
        enqueueJson(api.postNotificationClick(notificationId), handler);

        return this;
    }

    public CustomRequest fetchGlobalData(final ResultHandler<GlobalData> handler){
        // A GlobalData body takes the base class branch that refreshes this toolbar's badges.
        enqueueData(api.getGlobalData(), view, handler);

        return this;
    }

    public CustomRequest fetchServerTime(final ResultHandler<TimeDifference> handler){
        // Server time goes through with no toolbar, so only the handler is involved.
        enqueueData(api.getTime(), null, handler);

        return this;
    }

    public CustomRequest fetchInviteFriendPopup(final ResultHandler<PopupInviteFriend> handler){
        // No toolbar is passed, so the unwrapped popup model reaches the handler without badge
        // updates.
        enqueueModel(api.getInviteFriendPopup(), null, handler);

        return this;
    }
}
