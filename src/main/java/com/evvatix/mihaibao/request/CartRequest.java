/*
 * Wraps the shopping cart endpoints: removing, selecting, adding and resizing items, applying a
 * promo code or coins, reading the cart and preparing checkout. Each public method builds a
 * Retrofit Call through the private ApiInterface proxy and returns this. The cart calls go through
 * enqueueModel with the stored toolbar, and their handlers are typed for the CartItems payload
 * inside the MhbModel envelope. Adding an item also records an analytics event before the request
 * is built.
 */
package com.evvatix.mihaibao.request;

import android.content.Context;

import com.evvatix.mihaibao.MihaibaoApplication;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.Cart.CartItems;
import com.evvatix.mihaibao.model.CheckoutPrepare;
import com.evvatix.mihaibao.model.FabricTrackers.ClickAddToCart;
import com.evvatix.mihaibao.model.MhbModel;
import com.evvatix.mihaibao.model.ProductDetails;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class CartRequest extends CustomRequest {
  private ApiInterface apiService = MihaibaoApplication.retrofit.create(ApiInterface.class);
  /**
   * Toolbar passed as the loading view to every cart call. It is fixed at construction, and
   * prepareCheckout is the one method that does not use it.
   */
  private CustomToolbar loadingView;

  public CartRequest(Context context, CustomToolbar loadingView){
    super(context);
    this.loadingView = loadingView;
  }

  private interface ApiInterface {
    @FormUrlEncoded
    @POST("/2/cart/remove")
    Call<MhbModel<CartItems>> postCartRemove(@Field("item_id") int cartItemId);
    /**
     * isSelectAll is boxed, and when it is null Retrofit leaves select_all out of the form, so
     * only cart_item_id is sent.
     */
    @FormUrlEncoded
    @POST("/2/cart/toggle-item")
        Call<MhbModel<CartItems>> postCartToggle(@Field("cart_item_id") int cartItemId,
                                                @Field("select_all") Integer isSelectAll);
    @FormUrlEncoded
    @POST("/2/cart/add")
    Call<MhbModel<CartItems>> postAddItemToCart(@Field("product_id") int productId,
                                                @Field("product_size") String productSize);

    @FormUrlEncoded
    @POST("/2/cart/update-item")
    Call<MhbModel<CartItems>> postCartUpdate(@Field("item_id") int cartItemId,
                                         @Field("product_size") String productSize
    );
    /**
     * A null discountCodeId drops user_promo_code_id from the form. use_coins is a primitive
     * boolean, so it is always sent as either true or false.
     */
    @FormUrlEncoded
    @POST("/2/cart/apply-discount")
        Call<MhbModel<CartItems>> postCartApplyDiscount(@Field("user_promo_code_id") Integer discountCodeId,
                                                  @Field("use_coins") boolean useCoins);

    @GET("/2/cart/get")
    Call<MhbModel<CartItems>> getCart();

    /**
     * Retrofit expands the int array into one cart_item_id_list[] field per element, so items 3
     * and 7 produce two such fields, and an empty array produces none. A null cartDiscountId is
     * omitted from the form.
     */
    @FormUrlEncoded
    @POST("/2/cart/checkout")
    Call<CheckoutPrepare> postCheckoutPrepare(@Field("cart_item_id_list[]") int[] cartItemIds,
                                  @Field("user_address_id") int selectedAddress,
                                  @Field("cart_discount_id") Integer cartDiscountId,
                                  @Field("channel") String channel
    );
  }
  public CustomRequest removeCartItem(int cartItemId, ResultHandler<CartItems> resultHandler ) {
    Call <MhbModel<CartItems>> request = apiService.postCartRemove(cartItemId);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  public CustomRequest toggleCartItem(int cartItemId, Integer isSelectAll, ResultHandler<CartItems> resultHandler) {
    Call <MhbModel<CartItems>> request = apiService.postCartToggle(cartItemId, isSelectAll);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  /**
   * The first argument is sent in the item_id form field, the same field that removeCartItem
   * posts.
   */
  public CustomRequest updateCartItem(int productId, String productSize,
                            ResultHandler<CartItems> resultHandler ){
    Call <MhbModel<CartItems>> request = apiService.postCartUpdate(productId, productSize);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  public CustomRequest addItemToCart(ProductDetails product, String productSize,
                    ResultHandler<CartItems> resultHandler) {

    // The analytics event is logged before the call is even created, so it is recorded whatever
    // the request's outcome. product must not be null, because its id is read for the request
    // whether or not analytics runs.
    if (!MihaibaoUiHelper.isAnalyticsDisabled()) {
      com.crashlytics.android.answers.Answers.getInstance()
          .logCustom(new ClickAddToCart("Add to cart", product.getId(), product.getFinalPrice()));
    }

    Call<MhbModel<CartItems>> request = apiService.postAddItemToCart(product.getId(), productSize);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  public CustomRequest fetchCart(ResultHandler<CartItems> resultHandler ) {
    Call<MhbModel<CartItems>> request = apiService.getCart();
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  public CustomRequest applyCartDiscount(Integer discountId, boolean useCoins,
                                         ResultHandler<CartItems> resultHandler){
    Call<MhbModel<CartItems>> request = apiService.postCartApplyDiscount(discountId, useCoins);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  /**
   * Goes through enqueueData with a null loading view, unlike the cart calls. Its handler receives
   * the whole CheckoutPrepare body, because this endpoint has no MhbModel envelope.
   */
  public CustomRequest prepareCheckout(int[] cartItemIds, int selectedAddress, Integer cartDiscountId,
                                       String channel, ResultHandler<CheckoutPrepare> resultHandler) {
    Call<CheckoutPrepare> request = apiService
        .postCheckoutPrepare(cartItemIds, selectedAddress, cartDiscountId, channel);
    enqueueData(request, null, resultHandler);
    return this;
  }
}
