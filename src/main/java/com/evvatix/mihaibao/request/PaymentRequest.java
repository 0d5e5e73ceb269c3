/*
 * Sends a checkout hash to two payment endpoints, one to complete checkout and one to submit to
 * Pingxx. Both are posted as form fields and enqueued without a toolbar.
 */
package com.evvatix.mihaibao.request;

import android.content.Context;

import com.evvatix.mihaibao.MihaibaoApplication;
import com.evvatix.mihaibao.model.CompleteCheckout;
import com.evvatix.mihaibao.model.PingxxSubmit;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class PaymentRequest extends CustomRequest {
    private ApiInterface api = MihaibaoApplication.retrofit.create(ApiInterface.class);

    public PaymentRequest(Context context){
        super(context);
    }

    private interface ApiInterface{
        @FormUrlEncoded
        @POST("/2/payment/complete-checkout")
        Call<CompleteCheckout> postCompleteCheckout(@Field("hash") String hash);

        @FormUrlEncoded
        @POST("/2/payment/submit-pingxx")
        Call<PingxxSubmit> postPingxxSubmit(@Field("hash") String hash);
    }

    public CustomRequest completeCheckout(String hash, final ResultHandler<CompleteCheckout> handler){
        // The hash goes in the form field hash; the decoded body reaches the handler through the
        // branch of the base class that matches its type.
        enqueueData(api.postCompleteCheckout(hash), null, handler);

        return this;
    }

    public CustomRequest submitPingxx(String hash, final ResultHandler<PingxxSubmit> handler){
        // Same form field and dispatch as completeCheckout, against the Pingxx submit endpoint.
        enqueueData(api.postPingxxSubmit(hash), null, handler);

        return this;
    }
}
