/*
 * Gathers the content calls: news feed and mix-and-match details, quiz, catalogue listings,
 * product and mix-and-match search with suggestions, history and recommendations, likes, ratings,
 * policy pages and deals. Each public method turns its arguments into a Retrofit Call through the
 * private ApiInterface proxy, passes it to one of three inherited helpers and returns this. Calls
 * answering with an MhbModel envelope use enqueueModel, whose handler is typed for the inner
 * payload, and calls answering with a bare model use enqueueData. Calls yielding a raw
 * ResponseBody use enqueueJson with a JSONObject handler.
 */
package com.evvatix.mihaibao.request;

import android.content.Context;

import com.evvatix.mihaibao.MihaibaoApplication;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.model.Catalogue.CatalogueNewProductsOrSale;
import com.evvatix.mihaibao.model.Catalogue.CategoriesCatalogue;
import com.evvatix.mihaibao.model.Deals.DealDetails;
import com.evvatix.mihaibao.model.Deals.DealListItem;
import com.evvatix.mihaibao.model.Like;
import com.evvatix.mihaibao.model.MhbModel;
import com.evvatix.mihaibao.model.MixMatch;
import com.evvatix.mihaibao.model.NewsFeed.NewsFeedListItem;
import com.evvatix.mihaibao.model.Policy;
import com.evvatix.mihaibao.model.PolicyContent;
import com.evvatix.mihaibao.model.ProductDetails;
import com.evvatix.mihaibao.model.ProductList.ProductList;
import com.evvatix.mihaibao.model.ProductList.ProductListResult;
import com.evvatix.mihaibao.model.QuizTinderModel;
import com.evvatix.mihaibao.model.Search.SearchBarMixMatchResult;
import com.evvatix.mihaibao.model.Search.SearchBarProductResult;
import com.evvatix.mihaibao.model.Search.SearchHistoryWords;
import com.evvatix.mihaibao.model.Search.SearchRecommendedMixMatch;
import com.evvatix.mihaibao.model.Search.SearchRecommendedProducts;
import com.evvatix.mihaibao.model.Search.SearchResult;
import com.evvatix.mihaibao.model.ShowKolButtonResponse;
import com.evvatix.mihaibao.model.SimilarProduct;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class ContentRequest extends CustomRequest {
  private ApiInterface apiService = MihaibaoApplication.retrofit.create(ApiInterface.class);
  /**
   * Toolbar handed as the loading view to most helper calls here. It is fixed at construction,
   * while likePost and engageMixMatch pass null instead and the enqueueJson calls take no view.
   */
  private CustomToolbar loadingView;

  public ContentRequest(Context context, CustomToolbar loadingView){
    super(context);
    this.loadingView = loadingView;
  }

  /**
   * Several declarations share one path but differ in parameters or in the model the response is
   * parsed into. The choice of method therefore decides both what is sent and what type the
   * handler sees.
   */
  private interface ApiInterface {

    @GET("/2/news-feed/list")
    Call<MhbModel<List<NewsFeedListItem>>> getNewsFeed(
        @Query("page") int page);

    @GET("/2/news-feed/get-mm-details")
    Call<MhbModel<MixMatch>> getMixMatch(
        @Query("id") int mixMatchId);

    @GET("/2/quiz/take")
    Call<MhbModel<QuizTinderModel>> getTinderModel();

    @GET("/2/products/new")
    Call<MhbModel<CatalogueNewProductsOrSale>> getCatalogueNewProducts(
        @Query("page") int page);

    @GET("/2/product/similar/list")
    Call<MhbModel<List<SimilarProduct>>> getSimilarProducts(
        @Query("id") int productId);

    @GET("/2/categories/products")
    Call<MhbModel<ProductList>> getProductList(
        @Query("id") int id);

    @GET("/2/products/sale")
    Call<MhbModel<CatalogueNewProductsOrSale>> getCatalogueSaleProducts(
        @Query("page") int page);

    @GET("/2/categories/catalogue")
    Call<MhbModel<CategoriesCatalogue>> getCategoriesCatalogue();

    /**
     * searchWords goes through Retrofit's normal query encoding, unlike the search_bar parameters
     * declared with encoded=true.
     */
    @GET("/2/search/product/suggestions")
    Call<MhbModel<SearchResult>> getSearchResult(
        @Query("search") String searchWords);

    /**
     * encoded=true means Retrofit does not percent-encode search_bar again, so the caller must
     * pass an already encoded value. A null quickFilter is left out of the query.
     */
    @GET("/2/search/product/results")
    Call<MhbModel<ProductListResult>> getProductListResult(
        @Query(value="search_bar", encoded=true) String input,
        @Query("page") int page,
        @Query("quick_filter") String quickFilter);

    /**
     * Same path and parameters as getProductListResult, but the body is parsed into
     * SearchBarProductResult instead of ProductListResult.
     */
    @GET("/2/search/product/results")
    Call<MhbModel<SearchBarProductResult>> getSearchProductListResult(
        @Query(value="search_bar", encoded=true) String input,
        @Query("page") int page,
        @Query("quick_filter") String quickFilter);

    /**
     * Sends only the search term. Unlike getSearchMixMatchListResult on the same path, no page or
     * quick_filter parameter goes out.
     */
    @GET("/2/search/mixmatch/results")
    Call<MhbModel<SearchBarMixMatchResult>> getSearchBarMixMatchResults(
        @Query(value="search_bar", encoded=true) String input);

    @GET("/2/search/post/recommendations")
    Call<MhbModel<List<SearchRecommendedMixMatch>>> getSearchPostRecomendation();

    @GET("/2/search/product/recommendations")
    Call<MhbModel<List<SearchRecommendedProducts>>> getSearchProductRecomendation();

    /**
     * Hits the product results path with search_bar alone, so page and quick_filter are never sent
     * from this method.
     */
    @GET("/2/search/product/results")
    Call<MhbModel<SearchBarProductResult>> getSearchBarProductResults(
        @Query(value="search_bar", encoded=true) String input);

    @GET("/2/search/mixmatch/results")
    Call<MhbModel<SearchBarMixMatchResult>> getSearchMixMatchListResult(
        @Query(value="search_bar", encoded=true) String input,
        @Query("page") int page,
        @Query("quick_filter") String quickFilter);

    /**
     * Both history calls return SearchHistoryWords without the MhbModel envelope, which is why
     * their wrappers use enqueueData rather than enqueueModel.
     */
    @GET("/2/search/product/history")
    Call<SearchHistoryWords> getSearchProductWordsHistory();

    @GET("/2/search/post/history")
    Call<SearchHistoryWords> getSearchPostWordsHistory();

    /**
     * Declared with a raw ResponseBody, so no model mapping happens at the Retrofit level and the
     * body is left for enqueueJson.
     */
    @FormUrlEncoded
    @POST("/2/like/brand")
    Call<ResponseBody> postLikeBrand(
        @Field("brand_id") int brandId);

    /**
     * Both id and engagement_id are primitives, so each request always carries the two form
     * fields.
     */
    @FormUrlEncoded
    @POST("/2/news-feed/mm-engage")
    Call<MhbModel<ShowKolButtonResponse>> postMmEngage(
        @Field("id") int id,
        @Field("engagement_id") int engagementId);

    @FormUrlEncoded
    @POST("/2/products/toggle-favourite")
    Call<MhbModel<ProductDetails>> postLikeProduct(
        @Field("product_id") int productId);

    @FormUrlEncoded
    @POST("/2/user-content/rating/add")
    Call<ResponseBody> postRateRequest(
        @Field("post_id") int postId,
        @Field("rating") int rating);

    /**
     * Like is parsed directly from the body, with no MhbModel envelope around it.
     */
    @FormUrlEncoded
    @POST("/2/like/post")
    Call<Like> postLikePost(
        @Field("post_id") int postId);

    @GET("/2/policy/pages")
    Call<MhbModel<List<Policy>>> getPolicyPages();

    @GET("/2/policy/page/get")
    Call<MhbModel<PolicyContent>> getPolicyContent(
        @Query("id") int policyId);

    @GET("/2/deals")
    Call<MhbModel<List<DealListItem>>> getDeals(
        @Query("page") int page);

    @GET("/2/deals/get")
    Call<MhbModel<DealDetails>> getDealDetails(
        @Query("id") int dealId);
  }


  /**
   * The handler is typed for JSONObject while the call yields a raw ResponseBody. Turning the body
   * into JSON is therefore left to enqueueJson, and no loading view is passed.
   */
  public CustomRequest rateContent(int postId, int rating, ResultHandler<JSONObject> resultHandler){
    Call<ResponseBody> request = apiService.postRateRequest(postId, rating);
    enqueueJson(request, resultHandler);
    return this;
  }

  /**
   * Passes null rather than the stored toolbar as the loading view, and the handler receives the
   * bare Like model.
   */
  public CustomRequest likePost(int postId, ResultHandler<Like> resultHandler){
    Call<Like> request = apiService.postLikePost(postId);
    enqueueData(request, null, resultHandler);
    return this;
  }

  public CustomRequest fetchPolicyPages(ResultHandler<List<Policy>> resultHandler){
    Call<MhbModel<List<Policy>>> request = apiService.getPolicyPages();
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  /**
   * Returns ProductListResult from the product results path. searchProductResultsPage sends
   * identical parameters to the same path but hands its handler a SearchBarProductResult.
   */
  public CustomRequest searchProductResults(String input, int page, String quickFilter,
                                            ResultHandler<ProductListResult> resultHandler) {
    Call<MhbModel<ProductListResult>> request = apiService.getProductListResult(input, page, quickFilter);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  public CustomRequest searchBarProducts(String input, ResultHandler<SearchBarProductResult> resultHandler){
    Call<MhbModel<SearchBarProductResult>> request = apiService.getSearchBarProductResults(input);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  /**
   * engagement is posted as engagement_id next to the mix-and-match id. The stored toolbar is not
   * used here: null is passed as the loading view.
   */
  public CustomRequest engageMixMatch(int id, int engagement,
                                      ResultHandler<ShowKolButtonResponse> resultHandler){
    Call<MhbModel<ShowKolButtonResponse>> request = apiService.postMmEngage(id, engagement);
    enqueueModel(request, null, resultHandler);
    return this;
  }
  /**
   * Follows the same route as rateContent: the raw body goes to enqueueJson, and the handler gets
   * a JSONObject.
   */
  public CustomRequest likeBrand(int brandId, ResultHandler<JSONObject> resultHandler){
    Call<ResponseBody> request = apiService.postLikeBrand(brandId);
    enqueueJson(request, resultHandler);
    return this;
  }

  public CustomRequest fetchCategoriesCatalogue(ResultHandler<CategoriesCatalogue> resultHandler){
    Call<MhbModel<CategoriesCatalogue>> request = apiService.getCategoriesCatalogue();
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  /**
   * input must already be percent-encoded, because search_bar is declared with encoded=true and
   * Retrofit passes it through as is.
   */
  public CustomRequest searchProductResultsPage(String input, int page, String quickFilter,
                                                ResultHandler<SearchBarProductResult> resultHandler){
    Call<MhbModel<SearchBarProductResult>> request = apiService.getSearchProductListResult(input, page, quickFilter);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  /**
   * Only the term is sent; searchMixMatchResults is the variant that also carries page and
   * quick_filter.
   */
  public CustomRequest searchBarMixMatches(String input, ResultHandler<SearchBarMixMatchResult> resultHandler){
    Call<MhbModel<SearchBarMixMatchResult>> request = apiService.getSearchBarMixMatchResults(input);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  public CustomRequest likeProduct(int productId, ResultHandler<ProductDetails> resultHandler){
    Call<MhbModel<ProductDetails>> request = apiService.postLikeProduct(productId);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  public CustomRequest fetchMixMatchRecommendations(ResultHandler<List<SearchRecommendedMixMatch>> resultHandler){
    Call<MhbModel<List<SearchRecommendedMixMatch>>> request = apiService.getSearchPostRecomendation();
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  public CustomRequest searchMixMatchResults(String input, int page, String quickFilter,
                                             ResultHandler<SearchBarMixMatchResult> resultHandler) {
    Call<MhbModel<SearchBarMixMatchResult>> request = apiService.getSearchMixMatchListResult(input, page, quickFilter);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  /**
   * Suggestions use the normally encoded search parameter, so unencoded user text is acceptable
   * here, unlike the search_bar methods.
   */
  public CustomRequest searchSuggestions(String words, ResultHandler<SearchResult> resultHandler) {
    Call<MhbModel<SearchResult>> request = apiService.getSearchResult(words);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  public CustomRequest fetchDealDetails(int id, ResultHandler<DealDetails> resultHandler) {
    Call<MhbModel<DealDetails>> request = apiService.getDealDetails(id);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  public CustomRequest fetchProductRecommendations(ResultHandler<List<SearchRecommendedProducts>> resultHandler) {
    Call<MhbModel<List<SearchRecommendedProducts>>> request = apiService.getSearchProductRecomendation();
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  /**
   * page is a primitive int and is always sent, so every call asks for one explicit page and the
   * caller tracks which comes next.
   */
  public CustomRequest fetchDeals(int page, ResultHandler<List<DealListItem>> resultHandler){
    Call<MhbModel<List<DealListItem>>> request = apiService.getDeals(page);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  /**
   * Uses enqueueData with the toolbar because this response has no MhbModel envelope to unwrap.
   */
  public CustomRequest fetchProductSearchHistory(ResultHandler<SearchHistoryWords> resultHandler){
    Call<SearchHistoryWords> request = apiService.getSearchProductWordsHistory();
    enqueueData(request, loadingView, resultHandler);
    return this;
  }

  public CustomRequest fetchPolicyContent(int id, ResultHandler<PolicyContent> resultHandler) {
    Call<MhbModel<PolicyContent>> request = apiService.getPolicyContent(id);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  public CustomRequest fetchPostSearchHistory(ResultHandler<SearchHistoryWords> resultHandler){
    Call<SearchHistoryWords> request = apiService.getSearchPostWordsHistory();
    enqueueData(request, loadingView, resultHandler);
    return this;
  }

  public CustomRequest fetchMixMatch(int id, ResultHandler<MixMatch> resultHandler) {
    Call<MhbModel<MixMatch>> request = apiService.getMixMatch(id);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  public CustomRequest fetchTinderModel(ResultHandler<QuizTinderModel> resultHandler) {
    Call<MhbModel<QuizTinderModel>> request = apiService.getTinderModel();
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  /**
   * Each page of the feed is a separate request, and the handler receives only that page's list of
   * items.
   */
  public CustomRequest fetchNewsFeed(int page, ResultHandler<List<NewsFeedListItem>> resultHandler) {
    Call<MhbModel<List<NewsFeedListItem>>> request = apiService.getNewsFeed(page);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  public CustomRequest fetchNewProducts(int pageNumber,
                                 ResultHandler<CatalogueNewProductsOrSale> resultHandler) {
    Call<MhbModel<CatalogueNewProductsOrSale>> request = apiService.getCatalogueNewProducts(pageNumber);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  public CustomRequest fetchSaleProducts(int pageNumber,
                                 ResultHandler<CatalogueNewProductsOrSale> resultHandler) {
    Call<MhbModel<CatalogueNewProductsOrSale>> request = apiService.getCatalogueSaleProducts(pageNumber);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  /**
   * The id is sent as the id query parameter of the categories products path.
   */
  public CustomRequest fetchProductList(int id,
                                 ResultHandler<ProductList> resultHandler) {
    Call<MhbModel<ProductList>> request = apiService.getProductList(id);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }

  public CustomRequest fetchSimilarProducts(int id,
                                            ResultHandler<List<SimilarProduct>> resultHandler) {
    Call<MhbModel<List<SimilarProduct>>> request = apiService.getSimilarProducts(id);
    enqueueModel(request, loadingView, resultHandler);
    return this;
  }
}
