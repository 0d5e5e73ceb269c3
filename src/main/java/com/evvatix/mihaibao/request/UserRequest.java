/*
 * Wraps a set of user-account HTTP endpoints (address, orders, promotion codes, profile, privacy
 * or terms content, following, coins) behind callback-style methods. Each public method builds a
 * Retrofit call from the private interface and hands it to an enqueue helper inherited from
 * CustomRequest, together with the caller's ResultHandler. All but one also pass the toolbar. Each
 * returns this, so a caller can keep the request object, for example to chain or cancel through
 * CustomRequest. The Retrofit client is read from MihaibaoApplication when an instance is created,
 * so it must already exist by then.
 */
package com.evvatix.mihaibao.request;

import android.content.Context;

import com.evvatix.mihaibao.MihaibaoApplication;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.model.Addresses;
import com.evvatix.mihaibao.model.LoliCoins;
import com.evvatix.mihaibao.model.MhbModel;
import com.evvatix.mihaibao.model.Orders.MyOrder;
import com.evvatix.mihaibao.model.Orders.OrdersList;
import com.evvatix.mihaibao.model.PrivacyAndTerms;
import com.evvatix.mihaibao.model.PromotionCode.NewPromotionCode;
import com.evvatix.mihaibao.model.PromotionCode.PromotionCode;
import com.evvatix.mihaibao.model.PromotionCode.PromotionCodeContent;
import com.evvatix.mihaibao.model.PromotionCode.PromotionCodeSummary;
import com.evvatix.mihaibao.model.UserSettings.MyProfileSummary;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class UserRequest extends CustomRequest {

    /**
     * Retrofit endpoint declarations. Every path starts with "/", so Retrofit resolves it against
     * the host root of the client's base URL and drops any path part of that base. Most replies
     * are parsed into the MhbModel wrapper.
     */
    private interface ApiInterface {

        /**
         * FormUrlEncoded sends the fields as an application/x-www-form-urlencoded POST body
         * instead of query parameters.
         */
        @FormUrlEncoded
        @POST("/2/user/address/save")
        Call<MhbModel<Addresses>> saveAddress (
                @Field("id") int id,
                @Field("phone") String phone,
                @Field("address") String address,
                @Field("name") String name,
                @Field("country_id") int country_id
        );

        @GET("/2/user/address/get")
        Call<MhbModel<Addresses>> getAddress();

        /**
         * encoded = false makes Retrofit percent-encode the hash before appending it as the "hash"
         * query parameter.
         */
        @GET("/2/orders/get")
        Call<MhbModel<MyOrder>> getOrderDetails(@Query(value = "hash", encoded = false) String hash);

        @GET("/2/orders/list")
        Call<MhbModel<List<OrdersList>>> getOrders();


        /**
         * The argument becomes the "type_code" query value, percent-encoded by Retrofit.
         */
        @GET("/2/promotion-code/list")
        Call<MhbModel<List<PromotionCode>>> getPromotionCodes(@Query(value = "type_code", encoded = false) String listOpen);

        @GET("/2/my-profile/summary")
        Call<MhbModel<MyProfileSummary>> getMyProfile();

        /**
         * The argument fills the path after "/2/". With encoded = false Retrofit percent-encodes
         * it, so it must be a single path segment and not a nested path.
         */
        @GET("/2/{privacyOrTermsJson}")
        Call<MhbModel<PrivacyAndTerms>> getPrivacyOrTermsContent(@Path("privacyOrTermsJson") String privacyOrTermsJson);


        @GET("/2/promotion-code/summary")
        Call<MhbModel<List<PromotionCodeSummary>>> getPromotionCodeSummary();

        @FormUrlEncoded
        @POST("/2/promotion-code/add")
        Call<MhbModel<NewPromotionCode>> addCode(@Field("code") String code);

        @GET("/2/promotion-code/content")
        Call<MhbModel<PromotionCodeContent>> getPromotionCodeContent();

        /**
         * The follow reply is returned as a raw ResponseBody instead of an MhbModel, which is why
         * followUser uses the JSON enqueue path.
         */
        @FormUrlEncoded
        @POST("/2/user/follow")
        Call<ResponseBody> postFollowRequest(@Field("uid") String uid);

        @GET("/2/user/coins")
        Call<MhbModel<LoliCoins>> getLoliCoinContent();
    }

    /**
     * Built at field initialisation, before the constructor body runs, so
     * MihaibaoApplication.retrofit must be set before any UserRequest is created.
     */
    private ApiInterface api = MihaibaoApplication.retrofit.create(ApiInterface.class);

    /**
     * Passed to enqueueModel on every model call; followUser does not use it.
     */
    private CustomToolbar toolbar;

    public UserRequest(Context context, CustomToolbar toolbar) {
        super(context);
        this.toolbar = toolbar;
    }

    /**
     * atId is sent as the "id" form field and countryId as "country_id"; the saved Addresses
     * arrive through the handler.
     */
    public CustomRequest saveAddress (int atId, String phone, String address,
                                       String name, int countryId, final ResultHandler<Addresses> response) {
        enqueueModel(api.saveAddress(
                atId, phone, address, name, countryId
        ), toolbar, response);
        return this;
    }

    public CustomRequest loadAddress (final ResultHandler<Addresses> response) {
        enqueueModel(api.getAddress(), toolbar, response);
        return this;
    }

    public CustomRequest loadOrderDetails (String hash, final ResultHandler<MyOrder> response) {
        enqueueModel(api.getOrderDetails(hash), toolbar, response);
        return this;
    }

    public CustomRequest loadOrders (final ResultHandler<List<OrdersList>> response) {
        enqueueModel(api.getOrders(), toolbar, response);
        return this;
    }

    public CustomRequest loadPromotionCodes (String typeCode, final ResultHandler<List<PromotionCode>> response) {
        enqueueModel(api.getPromotionCodes(typeCode), toolbar, response);
        return this;
    }

    public CustomRequest loadMyProfile (final ResultHandler<MyProfileSummary> response) {
        enqueueModel(api.getMyProfile(), toolbar, response);
        return this;
    }

    public CustomRequest loadPrivacyOrTerms (String privacyOrTermsJson, final ResultHandler<PrivacyAndTerms> response) {
        enqueueModel(api.getPrivacyOrTermsContent(privacyOrTermsJson), toolbar, response);
        return this;
    }

    public CustomRequest loadPromotionCodeSummary
            (final ResultHandler<List<PromotionCodeSummary>> response) {
        enqueueModel(api.getPromotionCodeSummary(),toolbar, response);
        return this;
    }

    public CustomRequest addPromotionCode
            (String promotionCode, final ResultHandler<NewPromotionCode> response) {
        enqueueModel(api.addCode(promotionCode),toolbar, response);
        return this;
    }

    public CustomRequest loadPromotionCodeContent
            (final ResultHandler<PromotionCodeContent> response) {
        enqueueModel(api.getPromotionCodeContent(),toolbar, response);
        return this;
    }


    /**
     * Uses enqueueJson without the toolbar, so the handler receives the raw reply as a JSONObject
     * and not a parsed model.
     */
    public CustomRequest followUser
            (String userId, final ResultHandler<JSONObject> response) {
        enqueueJson(api.postFollowRequest(userId),  response);
        return this;
    }


    public CustomRequest loadLoliCoins
            (final ResultHandler<LoliCoins> response) {
        enqueueModel(api.getLoliCoinContent(),toolbar, response);
        return this;
    }
}
