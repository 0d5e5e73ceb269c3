/*
 * Signs a user in with a phone number and a password of at least six characters, or opens
 * MobileLoginActivity in password-reset mode. One text watcher on both fields swaps the confirm
 * button's listener, so a login request is only sent once both length checks pass. A successful
 * response that carries an access token saves the session and hands this activity to UserHelper to
 * complete the login.
 */
package com.evvatix.mihaibao.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.model.MobileLogin.MobileLoginWithPassword;
import com.evvatix.mihaibao.request.AuthRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import org.json.JSONObject;

public class LoginWithPasswordActivity extends AbstractMihaibaoActivity {
    private EditText phoneNumberEditText;
    private EditText passwordEditText;
    private Button confirmButton;
    private TextView forgotPasswordTextView;
    /**
     * The number is sent with a +86 prefix. A success without an access token is ignored silently:
     * no session is saved and no message is shown.
     */
    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new AuthRequest(LoginWithPasswordActivity.this)
                    .loginWithPassword("+86" + phoneNumberEditText.getText().toString(), passwordEditText.getText().toString(), new CustomRequest.ResultHandler<MobileLoginWithPassword>() {
                        @Override
                        public void onSuccess(MobileLoginWithPassword result) {
                            if (result.getAccessToken() != null) {
                                // The session is saved before this activity is registered and
                                // finishLogin is called with 1 and 2.
                                UserHelper.saveSession(result.getAccessToken(), result.getData().getUid());
                                UserHelper.registerActivity(LoginWithPasswordActivity.this);
                                UserHelper.finishLogin(LoginWithPasswordActivity.this, 1, 2);
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            Toast.makeText(LoginWithPasswordActivity.this, "" + errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }).setMessage("努力加载中");
        }
    };
    /**
     * Handles any tap while either field fails its length check, so the same fixed toast appears
     * whether the number or the password is too short.
     */
    private View.OnClickListener invalidInputClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Toast.makeText(LoginWithPasswordActivity.this, "手机号或密码错误，请重试", Toast.LENGTH_SHORT).show();
        }
    };
    private TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Rechecks both fields on every edit of either one, because the watcher is shared. With an
        // 11-character number, typing the sixth password character installs loginClickListener,
        // and deleting it restores the hint listener.
        @Override
        public void afterTextChanged(Editable editable) {
            if (phoneNumberEditText.getText().length() == 11 && passwordEditText.getText().length() >= 6) {
                confirmButton.setOnClickListener(loginClickListener);
            } else {
                confirmButton.setOnClickListener(invalidInputClickListener);
            }
        }
    };

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_with_password);
        phoneNumberEditText = (EditText) findViewById(R.id.loginWithPasswordPhoneNrEt);
        passwordEditText = (EditText) findViewById(R.id.loginWithPasswordPasswordEt);
        forgotPasswordTextView = (TextView) findViewById(R.id.loginWithPasswordForgotPasswordTv);
        MihaibaoUiHelper.expandTouchArea(findViewById(R.id.loginWithPasswordActivity), forgotPasswordTextView);

        //wiring up events
        phoneNumberEditText.addTextChangedListener(inputTextWatcher);
        phoneNumberEditText.requestFocus();
        passwordEditText.addTextChangedListener(inputTextWatcher);
        confirmButton = (Button) findViewById(R.id.loginWithPasswordConfirmBtn);
        // Both fields start empty, so the hint listener is installed first.
        confirmButton.setOnClickListener(invalidInputClickListener);
        forgotPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registers with UserHelper before opening the reset flow, as the successful login
                // path also does.
                UserHelper.registerActivity(LoginWithPasswordActivity.this);
                startActivity(new Intent(LoginWithPasswordActivity.this, MobileLoginActivity.class)
                        .putExtra("loginPasswordReset", true));
            }
        });
    }
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public JSONObject getTrackingParams() {
        return null;
    }
}
