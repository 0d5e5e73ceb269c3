/*
 * Issues brand-page queries: a brand's products filtered by category or sale, a brand summary,
 * brand posts, the full brand list and a single brand. Each public method builds a Retrofit Call
 * through the private ApiInterface proxy. It passes that call with the stored toolbar to the
 * inherited enqueueModel and returns this for chaining. Every endpoint answers with an MhbModel
 * envelope, while each handler is typed for the payload inside it.
 */
package com.evvatix.mihaibao.request;

import android.content.Context;

import com.evvatix.mihaibao.MihaibaoApplication;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.model.Brand.BrandCategoryResponse;
import com.evvatix.mihaibao.model.Brand.BrandPost;
import com.evvatix.mihaibao.model.Brand.BrandSummary;
import com.evvatix.mihaibao.model.Brand.SingleBrand;
import com.evvatix.mihaibao.model.Catalogue.BrandsList;
import com.evvatix.mihaibao.model.MhbModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class BrandRequest extends CustomRequest{
  private ApiInterface apiService = MihaibaoApplication.retrofit.create(ApiInterface.class);
  /**
   * Toolbar given to every enqueueModel call in this class as its loading view. It is supplied
   * once at construction and shared by every request the instance makes.
   */
  private CustomToolbar loadingView;

  public BrandRequest(Context context, CustomToolbar loadingView){
    super(context);
    this.loadingView = loadingView;
  }

  private interface ApiInterface{
    @GET("/2/brand/products")
    Call<MhbModel<List<BrandCategoryResponse>>> getBrandFromCategory (
        @Query("brand_id") int brandId,
        @Query("page") int pageNumber,
        @Query("category_id") Integer categoryId,
        @Query("sale") Integer isSale
    );

    @GET("/2/brand/summary")
    Call<MhbModel<BrandSummary>> getBrandSummary (
        @Query("brand_id") int brandId
    );

    /**
     * pageNumber is boxed here, so passing null leaves page out of the query string entirely.
     */
    @GET("/2/brand/posts")
    Call<MhbModel<List<BrandPost>>> getBrandPosts (
        @Query("brand_id") int brandId,
        @Query("page") Integer pageNumber
    );

    @GET("/2/brand/list")
    Call<MhbModel<List<BrandsList>>> getBrandList();

    /**
     * Uses the plural brands path and an id parameter, unlike the brand_id parameter that the
     * other brand calls send.
     */
    @GET("/2/brands/get")
    Call<MhbModel<SingleBrand>> getSingleBrand(@Query("id") int brandId
    );
  }

  /**
   * pageNumber is a primitive int and is always sent, while the nullable categoryId and isSale
   * pass through unchanged.
   */
  public BrandRequest fetchBrandProducts(int brandId, int pageNumber, Integer categoryId,
                                         Integer isSale, ResultHandler<List<BrandCategoryResponse>> resultHandler){
    Call<MhbModel<List<BrandCategoryResponse>>> request = apiService.getBrandFromCategory(brandId, pageNumber,
        categoryId, isSale);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  public BrandRequest fetchBrandSummary(int brandId, ResultHandler<BrandSummary> resultHandler){
    Call<MhbModel<BrandSummary>> request = apiService.getBrandSummary(brandId);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  public BrandRequest fetchBrandPosts(int brandId, Integer pageNumber, ResultHandler<List<BrandPost>> resultHandler){
    Call<MhbModel<List<BrandPost>>> request = apiService.getBrandPosts(brandId, pageNumber);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  public BrandRequest fetchBrandList(ResultHandler<List<BrandsList>> resultHandler){
    Call<MhbModel<List<BrandsList>>> request = apiService.getBrandList();
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  public BrandRequest fetchSingleBrand(int brandId, ResultHandler<SingleBrand> resultHandler){
    Call<MhbModel<SingleBrand>> request = apiService.getSingleBrand(brandId);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }
}
