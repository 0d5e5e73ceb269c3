/*
 * Posts tracking events: popup clicks, a raw JSON log entry, and a request for a new-user code.
 * The popup click and the log are enqueued as JSON requests; the code request passes its decoded
 * body to the handler. None of them pass a toolbar.
 */
package com.evvatix.mihaibao.request;

import android.content.Context;

import com.evvatix.mihaibao.MihaibaoApplication;
import com.evvatix.mihaibao.model.TakeAwayCode;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class TrackingRequest extends CustomRequest {
    private ApiInterface api = MihaibaoApplication.retrofit.create(ApiInterface.class);

    public TrackingRequest(Context context){
        super(context);
    }

    private interface ApiInterface{
        @FormUrlEncoded
        @POST("/2/campaign/popup/click")
        Call<ResponseBody> postCampaignPopupClick(@Field("id") int id, @Field("close") int isClose);

        @POST("/2/campaign/new-user/take-code")
        Call<TakeAwayCode> postNewUserTakeCode();

        @POST("/2/tracking/log")
        Call<ResponseBody> trackingLog(@Body RequestBody body);
    }

    public CustomRequest logPopupClick(int id, int isClose, final ResultHandler<JSONObject> handler){
        // The parsed JSON reply reaches the handler; an unparseable reply shows an error dialog
        // when the context allows one.
        enqueueJson(api.postCampaignPopupClick(id, isClose), handler);

        return this;
    }

    public CustomRequest takeNewUserCode(final ResultHandler<TakeAwayCode> handler){
        enqueueData(api.postNewUserTakeCode(), null, handler);

        return this;
    }

    public CustomRequest logTracking(JSONObject body, final ResultHandler<JSONObject> handler){
        // The JSONObject is wrapped by toJsonBody, so it is sent as application/json instead of as
        // form fields.
        enqueueJson(api.trackingLog(toJsonBody(body)), handler);

        return this;
    }
}
