/*
 * Fetches product data by numeric id: details, translated text, related products and related
 * mix-and-match posts. Every call returns an MhbModel envelope and goes through enqueueModel with
 * the stored toolbar. The handlers get unwrapped payloads, and the toolbar badges can update from
 * the same responses.
 */
package com.evvatix.mihaibao.request;

import android.content.Context;

import com.evvatix.mihaibao.MihaibaoApplication;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.model.MhbModel;
import com.evvatix.mihaibao.model.ProductDetails;
import com.evvatix.mihaibao.model.RelatedMixMatch;
import com.evvatix.mihaibao.model.RelatedProducts;
import com.evvatix.mihaibao.model.Translator;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ProductRequest extends CustomRequest {
    private ApiInterface api = MihaibaoApplication.retrofit.create(ApiInterface.class);
    /**
     * Passed to every call here, so each product response can update the cart and notification
     * badges.
     */
    private CustomToolbar view;

    public ProductRequest(Context context, CustomToolbar view){
        super(context);
        this.view = view;
    }

    private interface ApiInterface{
        @GET("/2/product/details")
        Call<MhbModel<ProductDetails>> getProductDetails(@Query(value = "id", encoded = false) int id);

        @GET("/2/products/get-cn-details")
        Call<MhbModel<Translator>> getTranslatedText(@Query(value = "id", encoded = false) int id);

        @GET("/2/product/related/list")
        Call<MhbModel<List<RelatedProducts>>> getRelatedProducts(@Query(value = "id", encoded = false) int id);

        @GET("/2/product/post/list")
        Call<MhbModel<List<RelatedMixMatch>>> getRelatedMixMatchProducts(@Query(value = "id", encoded = false) int id);
    }

    public CustomRequest fetchProductDetails(int id, final ResultHandler<ProductDetails> handler){
        // Each fetch method returns this, so setMessage can be chained to show a progress dialog
        // while the call runs.
        enqueueModel(api.getProductDetails(id), view, handler);

        return this;
    }

    public CustomRequest fetchTranslatedText(int id, final ResultHandler<Translator> handler){
        // The payload comes back as a Translator, unwrapped from its envelope.
        enqueueModel(api.getTranslatedText(id), view, handler);

        return this;
    }

    public CustomRequest fetchRelatedProducts(int id, final ResultHandler<List<RelatedProducts>> handler){
        // A list endpoint; the handler receives the whole list from the envelope's data field.
        enqueueModel(api.getRelatedProducts(id), view, handler);

        return this;
    }

    public CustomRequest fetchRelatedMixMatch(int id, final ResultHandler<List<RelatedMixMatch>> handler){
        enqueueModel(api.getRelatedMixMatchProducts(id), view, handler);

        return this;
    }
}
