/*
 * Builds the login and sign-up network calls: WeChat token and profile lookups, SMS code requests,
 * code confirmation, password login, mobile registration, password reset and WeChat account
 * registration. Each public method turns its arguments into a Retrofit Call through the private
 * ApiInterface proxy. It hands that call to the inherited enqueueData with no loading view and
 * returns this. Results reach the caller only through the supplied ResultHandler, which is typed
 * for the parsed response body itself rather than for an envelope around it.
 */
package com.evvatix.mihaibao.request;

import android.content.Context;

import com.evvatix.mihaibao.MihaibaoApplication;
import com.evvatix.mihaibao.model.MobileLogin.MobileLogin;
import com.evvatix.mihaibao.model.MobileLogin.MobileLoginWithPassword;
import com.evvatix.mihaibao.model.WeChat.WeChatAccessToken;
import com.evvatix.mihaibao.model.WeChat.WeChatUserInfo;
import com.evvatix.mihaibao.model.WeChat.WeChatUserInfoResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Holds no field of its own beyond the Retrofit proxy, and no method reads or changes shared state
 * here, so one instance can issue several of these calls.
 */
public class AuthRequest extends CustomRequest {
  /**
   * Retrofit builds the ApiInterface proxy from the application-wide Retrofit instance as each
   * AuthRequest is constructed. Base URL, converters and HTTP client settings therefore all come
   * from that shared instance.
   */
  private ApiInterface apiService = MihaibaoApplication.retrofit.create(ApiInterface.class);

  public AuthRequest(Context context){
    super(context);
  }

  public CustomRequest requestWeChatAccessToken(String weChatUrlForAccessToken, ResultHandler<WeChatAccessToken> resultHandler) {
    Call<WeChatAccessToken> request = apiService.getWeChatAccessToken(weChatUrlForAccessToken);
    enqueueData(request, null, resultHandler);
    return this;
  }

  /**
   * resetPassword goes out as the password_reset form field. Retrofit leaves a null form field out
   * of the body, so passing null sends only mobile_number.
   */
  public CustomRequest requestMobileVerificationCode(String mobileNumber, Integer resetPassword, ResultHandler<MobileLogin> resultHandler) {
    Call<MobileLogin> request = apiService.postMobileRequestCode(mobileNumber, resetPassword);
    enqueueData(request, null, resultHandler);
    return this;
  }

  /**
   * Unlike the other mobile calls, this one is parsed into MobileLoginWithPassword rather than
   * MobileLogin, so its handler receives a different model.
   */
  public CustomRequest loginWithPassword(String mobileNumber, String password,
                                         ResultHandler<MobileLoginWithPassword> resultHandler) {
    Call<MobileLoginWithPassword> request =
        apiService.postMobileLoginWithPassword(mobileNumber, password);
    enqueueData(request, null, resultHandler);
    return this;
  }

  /**
   * The verification code is posted under confirmation_code, the same field name that
   * confirmMobileCode uses, together with the login access key.
   */
  public CustomRequest loginWithMobile(String mobileNumber, String verificationCode,
                                         String loginAccessKey, ResultHandler<MobileLogin> resultHandler) {
    Call<MobileLogin> request =
        apiService.postMobileLogin(mobileNumber, verificationCode, loginAccessKey);
    enqueueData(request, null, resultHandler);
    return this;
  }

  /**
   * The four values are posted as given, with no validation or trimming here. Empty strings reach
   * the server unchanged, while null values are dropped from the form by Retrofit.
   */
  public CustomRequest registerMobile(String mobileNumber, String loginAccessKey,
                                      String registrationKey, String password,
                                      ResultHandler<MobileLogin> resultHandler) {
    Call<MobileLogin> request =
        apiService.postMobileRegister(mobileNumber, loginAccessKey, registrationKey, password);
    enqueueData(request, null, resultHandler);
    return this;
  }

  public CustomRequest fetchWeChatUserInfo(String weChatUrlForUserInfo,
                                          ResultHandler<WeChatUserInfo> resultHandler) {
    Call<WeChatUserInfo> request = apiService.getWeChatUserInfo(weChatUrlForUserInfo);
    enqueueData(request, null, resultHandler);
    return this;
  }

  /**
   * Sends the same three fields as loginWithMobile but to the mobile-confirm-code path, so the two
   * calls differ only in the endpoint they hit.
   */
  public CustomRequest confirmMobileCode(String mobileNumber, String confirmationCode,
                                          String loginAccessKey, ResultHandler<MobileLogin> resultHandler){
    Call<MobileLogin> request = apiService.postMobileConfirmCode(mobileNumber,
        confirmationCode, loginAccessKey);
    enqueueData(request, null, resultHandler);
    return this;
  }

  /**
   * All four values travel as form fields, and the handler receives the same MobileLogin model
   * used by code login and registration.
   */
  public CustomRequest resetMobilePassword(String mobileNumber, String loginAccessKey,
                                           String passwordResetKey, String password,
                                           ResultHandler<MobileLogin> resultHandler) {
    Call<MobileLogin> request = apiService.postMobilePasswordReset(mobileNumber,
        loginAccessKey, passwordResetKey, password);
    enqueueData(request, null, resultHandler);
    return this;
  }

  /**
   * data travels as a single form-encoded string field, so the caller decides its whole content
   * and format.
   */
  public CustomRequest registerWeChatUser(String data, ResultHandler<WeChatUserInfoResponse> resultHandler){
    Call<WeChatUserInfoResponse> request = apiService.postWeChatUserInfo(data);
    enqueueData(request, null, resultHandler);
    return this;
  }

  private interface ApiInterface {

    @GET
    Call<WeChatAccessToken> getWeChatAccessToken(@Url String tokenUrl);

    @GET
    Call<WeChatUserInfo> getWeChatUserInfo(@Url String weChatUrl);

    @FormUrlEncoded
    @POST("/2/auth/mobile-request-code")
    Call<MobileLogin> postMobileRequestCode(@Field("mobile_number") String mobileNumber,
                                            @Field("password_reset") Integer resetPassword);

    @FormUrlEncoded
    @POST("/2/auth/login")
    Call<MobileLoginWithPassword> postMobileLoginWithPassword(@Field("mobile_number") String mobileNumber,
                                              @Field("password") String password);

    @FormUrlEncoded
    @POST("/2/auth/mobile-login")
    Call<MobileLogin> postMobileLogin(@Field("mobile_number") String mobileNumber,
                                              @Field("confirmation_code") String verificationCode,
                                              @Field("login_access_key") String loginAccessKey);

    @FormUrlEncoded
    @POST("/2/auth/mobile-register")
    Call<MobileLogin> postMobileRegister(@Field("mobile_number") String mobileNumber,
                                  @Field("login_access_key") String loginAccessKey,
                                  @Field("registration_key") String registrationKey,
                                  @Field("password") String password);

    @FormUrlEncoded
    @POST("/2/auth/mobile-confirm-code")
    Call<MobileLogin> postMobileConfirmCode(@Field("mobile_number") String mobileNumber,
                                            @Field("confirmation_code") String confirmationCode,
                                            @Field("login_access_key") String loginAccessKey);

    @FormUrlEncoded
    @POST("/2/auth/mobile-reset-password")
    Call<MobileLogin> postMobilePasswordReset(@Field("mobile_number") String mobileNumber,
                                       @Field("login_access_key") String loginAccessKey,
                                       @Field("password_reset_key") String passwordResetKey,
                                       @Field("password") String password);

    @FormUrlEncoded
    @POST("/2/auth/oauth-register")
    Call<WeChatUserInfoResponse> postWeChatUserInfo(@Field("data") String data);
  }
}
