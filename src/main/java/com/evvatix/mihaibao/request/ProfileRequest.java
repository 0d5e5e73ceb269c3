/*
 * Updates the user's nickname and reads a profile summary and post list for a given uid. The
 * nickname update is a form POST parsed as JSON; the two reads use MhbModel envelopes with the
 * stored toolbar. Every method returns ProfileRequest, so chaining keeps the subclass type.
 */
package com.evvatix.mihaibao.request;

import android.content.Context;

import com.evvatix.mihaibao.MihaibaoApplication;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.model.Kol.KolPosts;
import com.evvatix.mihaibao.model.Kol.KolSummary;
import com.evvatix.mihaibao.model.MhbModel;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class ProfileRequest extends CustomRequest {
    private ApiInterface api = MihaibaoApplication.retrofit.create(ApiInterface.class);
    private CustomToolbar view;

    public ProfileRequest(Context context, CustomToolbar view){
        super(context);
        this.view = view;
    }

    private interface ApiInterface{
        @FormUrlEncoded
        @POST("/2/profile/update")
        Call<ResponseBody> postNicknameUpdate(@Field("Profile[nickname]") String nickname);

        @GET("/2/profile/summary")
        Call<MhbModel<KolSummary>> getKolSummary(@Query(value = "uid", encoded = false) String uid);

        @GET("/2/profile/posts")
        Call<MhbModel<List<KolPosts>>> getKolPosts(@Query(value = "uid", encoded = false) String uid);
    }

    public ProfileRequest updateNickname(String nickName, final ResultHandler<JSONObject> handler){
        // No toolbar reaches JSON requests, so this update never refreshes the badges.
        enqueueJson(api.postNicknameUpdate(nickName), handler);

        return this;
    }

    public ProfileRequest fetchKolSummary(String kolId, final ResultHandler<KolSummary> handler){
        // kolId is sent as the uid query parameter; the handler gets the unwrapped summary.
        enqueueModel(api.getKolSummary(kolId), view, handler);

        return this;
    }

    public ProfileRequest fetchKolPosts(String kolId, final ResultHandler<List<KolPosts>> handler){
        enqueueModel(api.getKolPosts(kolId), view, handler);

        return this;
    }
}
