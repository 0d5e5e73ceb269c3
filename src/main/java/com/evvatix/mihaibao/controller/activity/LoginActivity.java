/*
 * Lets a user sign in either with a mobile number or through WeChat authorization, and links to
 * password login and to terms and privacy dialogs. The mobile route requests a verification code
 * and passes the response on to MobileLoginActivity. A text watcher swaps the mobile button's
 * click listener so that only an 11-character entry sends a request. initPage registers the
 * activity with UserHelper and stores the requested_class, requested_bundle and activityWasClosed
 * extras, which handleLoginResult later uses to decide where to go after a successful login;
 * onDestroy clears that registration.
 */
package com.evvatix.mihaibao.controller.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.fragments.WebViewDialogFragment;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.EnvironmentConfig;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.model.MobileLogin.MobileLogin;
import com.evvatix.mihaibao.request.AuthRequest;
import com.evvatix.mihaibao.request.CustomRequest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class LoginActivity extends AbstractMihaibaoActivity {
    private EditText mobileNumberEditText;
    private Button loginWithMobileButton, loginWithWeChatButton;
    private TextView loginWithPasswordTextView;
    private TextView bottomLeftTextView, bottomRightTextView;
    /**
     * Sends the number with a +86 prefix. On success the response is serialized with Gson and
     * passed to MobileLoginActivity with loginPasswordReset set to false, along with the
     * unprefixed number, which is read from the field again at that moment. An error message is
     * shown as a toast.
     */
    private View.OnClickListener mobileLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new AuthRequest(LoginActivity.this)
                    .requestMobileVerificationCode("+86" + mobileNumberEditText.getText().toString(), null,
                            new CustomRequest.ResultHandler<MobileLogin>() {
                                @Override
                                public void onSuccess(MobileLogin result) {
                                    startActivity(new Intent(LoginActivity.this, MobileLoginActivity.class)
                                            .putExtra("loginPasswordReset", false)
                                            .putExtra("mobileLoginModel", new Gson().toJson(result))
                                            .putExtra("mobileNumber", mobileNumberEditText.getText().toString()));
                                }

                                @Override
                                public void onError(String errorMessage) {
                                    Toast.makeText(LoginActivity.this, "" + errorMessage, Toast.LENGTH_SHORT).show();
                                }
                            }).setMessage("努力加载中");
        }
    };
    /**
     * Installed whenever the field does not hold exactly 11 characters, including while it is
     * empty at startup, so a tap only shows a fixed hint.
     */
    private View.OnClickListener invalidMobileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Toast.makeText(LoginActivity.this, "手机号码需要11位数字哦", Toast.LENGTH_SHORT).show();
        }
    };
    private TextWatcher mobileTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Checks the length only: typing the 11th character of 13800138000 installs
        // mobileLoginClickListener, and deleting one character restores
        // invalidMobileClickListener.
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 11) {
                loginWithMobileButton.setOnClickListener(mobileLoginClickListener);
            } else {
                loginWithMobileButton.setOnClickListener(invalidMobileClickListener);
            }
        }
    };
    /**
     * Name of the page to open after a successful login, taken from the requested_class extra;
     * activityWasClosed decides whether it is opened at all.
     */
    private String requestedClassName;
    private Bundle requestedBundle;
    private boolean activityWasClosed;
    private IWXAPI wxApi;

    /**
     * Hides the loading dialog for every result code. Code 1 loads requestedClassName by
     * reflection and falls back to IntroScreenActivity with a toast if no such class exists. It
     * starts that page with requestedBundle's extras only when activityWasClosed is true, and
     * finishes either way. Codes 2 and 3 each show a string resource as a toast and leave the page
     * open; any other code only hides the dialog.
     */
    public void handleLoginResult(final int resultCode) {
        UserHelper.LoadingDialog.hide();
        DebugLogger.getInstance().logDebug("LoginActivity", "handleLoginResult: " + resultCode);
        if (resultCode == 1) {
            Class<?> newActivityClass;
            try {
                newActivityClass = Class.forName(requestedClassName);
            } catch (ClassNotFoundException e) {
                newActivityClass = IntroScreenActivity.class;
                Toast.makeText(this, "Class error", Toast.LENGTH_SHORT).show();
            }

            if (activityWasClosed) {
                Intent intent = new Intent(this, newActivityClass);
                if (requestedBundle != null) {
                    intent.putExtras(requestedBundle);
                }

                startActivity(intent);
            }

            finish();
        } else {
            if (resultCode == 2) {
                Toast.makeText(this, R.string.wechat_login_cancelled, Toast.LENGTH_SHORT).show();
            }

            if (resultCode == 3) {
                Toast.makeText(this, R.string.wechat_login_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        UserHelper.setLoginActivity(this);
        mobileNumberEditText = (EditText) findViewById(R.id.loginMobileNumberEt);
        loginWithMobileButton = (Button) findViewById(R.id.loginLoginWithMobileNrBtn);
        loginWithWeChatButton = (Button) findViewById(R.id.loginLoginWithWeChatBtn);
        loginWithPasswordTextView = (TextView) findViewById(R.id.loginWithPasswordTv);
        // ORing in the underline flag keeps any paint flags already set on the view.
        loginWithPasswordTextView.setPaintFlags(loginWithPasswordTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        MihaibaoUiHelper.expandTouchArea(findViewById(R.id.activity_login), loginWithPasswordTextView);
        bottomLeftTextView = (TextView) findViewById(R.id.loginBottomLeftTv);
        bottomRightTextView = (TextView) findViewById(R.id.loginBottomRightTv);

        //wiring up events
        mobileNumberEditText.addTextChangedListener(mobileTextWatcher);
        mobileNumberEditText.requestFocus();
        MihaibaoUiHelper.showKeyboard(LoginActivity.this);
        // Starts with the hint listener; the watcher swaps it as the text changes.
        loginWithMobileButton.setOnClickListener(invalidMobileClickListener);
        loginWithPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, LoginWithPasswordActivity.class));
            }
        });

        // The launching intent must carry extras, because they are read without a null check; an
        // absent activityWasClosed reads as false.
        Bundle bundle = getIntent().getExtras();
        requestedClassName = bundle.getString("requested_class");
        requestedBundle = (Bundle) bundle.get("requested_bundle");
        activityWasClosed = bundle.getBoolean("activityWasClosed");
        // Shows a loading dialog, which handleLoginResult hides. It then creates and registers the
        // WeChat API with the configured app id before sending an authorization request with a
        // fixed scope list and state.
        loginWithWeChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MihaibaoUiHelper.hideKeyboard(LoginActivity.this);
                UserHelper.LoadingDialog.show(LoginActivity.this, getString(R.string.init_weixin));
                wxApi = WXAPIFactory.createWXAPI(LoginActivity.this, EnvironmentConfig.WECHAT_APP_ID, false);
                wxApi.registerApp(EnvironmentConfig.WECHAT_APP_ID);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_message,snsapi_userinfo,snsapi_friend,snsapi_contact";
                req.state = "wechat_mihaibao";
                wxApi.sendReq(req);
            }
        });
        // Both bottom links open WebViewDialogFragment, with terms-json on the left and
        // privacy-json on the right.
        bottomLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHelper.showDialog(LoginActivity.this, WebViewDialogFragment.newInstance("terms-json"));
            }
        });
        bottomRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHelper.showDialog(LoginActivity.this, WebViewDialogFragment.newInstance("privacy-json"));
            }
        });
    }
    @Override
    public String getPageName() {
        return getString(R.string.tracking_page_name_login);
    }

    @Override
    public JSONObject getTrackingParams() {
        return null;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserHelper.setLoginActivity(null);
        UserHelper.activities.clear();
    }
}
