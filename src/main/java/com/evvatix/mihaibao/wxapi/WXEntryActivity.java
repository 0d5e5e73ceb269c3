/*
 * Receives WeChat SDK callbacks for login and share. onCreate and onNewIntent pass the incoming
 * intent to the SDK, which calls onResp. A successful login runs a chain of three asynchronous
 * steps: exchange the auth code for an access token, fetch the WeChat user profile with that
 * token, then post both to the backend through registerWeChatUser and save the returned session.
 * Every exit of the login chain goes through finishWithResult: 1 on success, 2 when the user
 * cancels, and 3 on denial, any request error, JSON failure or an empty backend reply. A share
 * response only shows a toast and finishes the activity.
 */
package com.evvatix.mihaibao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.EnvironmentConfig;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.model.WeChat.WeChatAccessToken;
import com.evvatix.mihaibao.model.WeChat.WeChatUserInfo;
import com.evvatix.mihaibao.model.WeChat.WeChatUserInfoResponse;
import com.evvatix.mihaibao.request.AuthRequest;
import com.evvatix.mihaibao.request.CustomRequest;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate. onNewIntent reuses it, so it relies on onCreate having already run.
     */
    private IWXAPI wxApi;

    /**
     * Hides the shared loading dialog before handing the result code to UserHelper.finishLogin, so
     * no outcome of the login chain leaves the dialog showing.
     */
    private void finishWithResult(int result) {
        UserHelper.LoadingDialog.hide();
        UserHelper.finishLogin(this,result,1);
    }

    /**
     * Second step of the login chain: called from the token exchange's success handler. On success
     * it forwards both the token and the profile to postUserInfo; on any error it ends the login
     * with result 3.
     */
    private void fetchUserInfo (final WeChatAccessToken accessToken) {

        // The profile request needs both the access token and the openid from the token response,
        // appended as query parameters.
        String url = EnvironmentConfig.getWechatApiUrl() + "sns/userinfo?access_token="+ accessToken.getAccessToken()+
                "&openid="+accessToken.getOpenid();
        new AuthRequest(this).fetchWeChatUserInfo(url, new CustomRequest.ResultHandler<WeChatUserInfo>() {
            @Override
            public void onSuccess(WeChatUserInfo result) {
                postUserInfo(accessToken,result);
                DebugLogger.getInstance().logDebug("checking login", "onSuccess: getWeChatUserInfo" +
                        DateFormat.getDateTimeInstance().format(new Date()));
            }
            @Override
            public void onError(String message) {
                finishWithResult(3);
            }
        });

    }

    /**
     * Final step: builds the registration payload and sends it to the backend. The access token
     * object supplies the token fields (scope, expires_in, refresh_token, access_token). The
     * profile supplies the user fields.
     */
    private void postUserInfo (WeChatAccessToken accessToken, WeChatUserInfo model) {

        JSONObject dataParams = null;
        try {
            // Shape sent to registerWeChatUser: {"provider":"weixin","data":{...}}. JSONObject.put
            // can throw JSONException, which the catch below turns into result 3.
            dataParams = new JSONObject().put("provider", "weixin").put("data",
                    new JSONObject()
                            .put("city", model.getCity())
                            .put("nickname", model.getNickname())
                            .put("language", model.getLanguage())
                            .put("scope", accessToken.getScope())
                            .put("province", model.getProvince())
                            .put("expires_in", accessToken.getExpiresIn())
                            .put("unionid", model.getUnionid())
                            .put("headimgurl", model.getHeadimgurl())
                            .put("refresh_token", accessToken.getRefreshToken())
                            .put("privilege", model.getPrivilege())
                            .put("openid", model.getOpenid())
                            .put("access_token", accessToken.getAccessToken())
                            .put("sex", model.getSex())
                            .put("country", model.getCountry())

            );

            // The payload carries access and refresh tokens, so it is not logged
            DebugLogger.getInstance().logDebug("WXEntryActivity", "postWeChatUserInfo");
            new AuthRequest(this).registerWeChatUser(dataParams.toString(), new CustomRequest.ResultHandler<WeChatUserInfoResponse>() {
                @Override
                public void onSuccess(WeChatUserInfoResponse model) {
                    if (model != null) {
                        DebugLogger.getInstance().logDebug("checking login", "onSuccess: postWeChatUserInfo" +
                                DateFormat.getDateTimeInstance().format(new Date()));
                        // Stores the backend's access token and the uid from its data before
                        // finishing, so the session exists when finishLogin runs.
                        UserHelper.saveSession(model.getAccessToken(), model.getData().getUid());
                        if (model.getNewUser()) {
                            MihaibaoUiHelper.registerTalkingDataEvent(model.getData().getUid());
                        }
                        finishWithResult(1);

                    } else {
                        Toast.makeText(WXEntryActivity.this, "Something went wrong",
                                Toast.LENGTH_SHORT).show();
                        finishWithResult(3);
                    }
                }

                @Override
                public void onError(String message) {
                    finishWithResult(3);
                }

            });

        } catch (JSONException e) {
            e.printStackTrace();
            finishWithResult(3);
        }
    }
        /**
         * The SDK instance must be created before handleIntent, since handleIntent dispatches the
         * launching intent to onReq or onResp on this same instance.
         */
        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);

        wxApi = WXAPIFactory.createWXAPI(this, EnvironmentConfig.wechatAppId, false);
        getIntent();
        UserHelper.registerActivity(this);
        wxApi.handleIntent(getIntent(), this);
        DebugLogger.getInstance().logDebug("WXEntryActivity","onCreate: wechat");
    }

    /**
     * Stores the new intent with setIntent, so later getIntent calls return it, then dispatches it
     * to the SDK. This covers an instance that is already running and receives another callback
     * intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLogger.getInstance().logDebug("WXEntryActivity", "onNewIntent: ");
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        DebugLogger.getInstance().logDebug("WXEntryActivity", "onReq: ");
    }

    /**
     * Only SendAuth.Resp (login) and SendMessageToWX.Resp (share) are acted on; any other response
     * type is only logged.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        DebugLogger.getInstance().logDebug("WXEntryActivity", "onResp: ");
        int result = baseResp.errCode;
        if (baseResp instanceof SendAuth.Resp) {
            switch (result) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    DebugLogger.getInstance().logDebug("WXEntryActivity", "onResp DENIED: ");
                    finishWithResult(3);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    DebugLogger.getInstance().logDebug("WXEntryActivity", "onResp: USER CANCEL");
                    finishWithResult(2);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    DebugLogger.getInstance().logDebug("WXEntryActivity", "onResp OK: ");

                    // The code is taken only when the response's state equals "wechat_mihaibao",
                    // the value matched against the login request.
                    String code ="";
                    if (baseResp instanceof SendAuth.Resp){
                        SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                        if (authResp.state.equals("wechat_mihaibao")) {
                            code = authResp.code;
                        }
                    }
                    // First step of the login chain: exchanges the authorization code for an
                    // access token using the app id and app secret, with
                    // grant_type=authorization_code.
                    String url = EnvironmentConfig.getWechatApiUrl() + "sns/oauth2/access_token?appid="+ EnvironmentConfig.wechatAppId+
                            "&secret="+EnvironmentConfig.wechatAppSecret+"&code="+code+"&grant_type=authorization_code";

                    new AuthRequest(this).requestWeChatAccessToken(url, new CustomRequest.ResultHandler<WeChatAccessToken>() {
                        @Override
                        public void onSuccess(WeChatAccessToken result) {

                            fetchUserInfo(result);
                            DebugLogger.getInstance().logDebug("checking login", "onSuccess: getWeChatAccessToken" +
                                    DateFormat.getDateTimeInstance().format(new Date()));
                        }
                        @Override
                        public void onError(String message) {
                            finishWithResult(3);
                        }
                    });
                    break;
                // Any other login error code ends the login with result 3 after logging the code.
                default:
                    DebugLogger.getInstance().logDebug("WXEntryActivity", "onResp: " + result);
                    finishWithResult(3);
                    break;
            }
        }
        // Share result: code 0 shows one toast and any other code shows another. In both cases the
        // activity finishes without calling finishWithResult.
        if (baseResp instanceof SendMessageToWX.Resp) {
            switch (result) {
                case 0:
                    Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
                    break;
            }
            finish();
        }
    }
}
