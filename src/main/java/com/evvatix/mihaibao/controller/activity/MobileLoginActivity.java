/*
 * Runs a phone-number login screen on one confirm button whose click listener is swapped by text
 * watchers as the inputs reach the needed lengths. In normal mode the number comes prefilled and
 * locked, and a 6-character code either logs a registered user straight in or is verified first,
 * followed by a password that registers the account. In password-reset mode the user types the
 * number, requests a code, verifies it, and then submits a new password. Every request sends the
 * login access key held in loginModel, and verification stores the registration and reset keys
 * that the final password step sends. Each request shows the server message as a toast on error,
 * and each successful login saves the session before finishing.
 */
package com.evvatix.mihaibao.controller.activity;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.model.MobileLogin.MobileLogin;
import com.evvatix.mihaibao.request.AuthRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import org.json.JSONObject;

public class MobileLoginActivity extends AbstractMihaibaoActivity
{
    private EditText mobileNumberField;
    private EditText confirmationCodeField;
    private EditText passwordField;
    private Button confirmButton;
    /**
     * Parsed in initPage from the "mobileLoginModel" extra and replaced by the send-code response;
     * codeWatcher reads its registered flag, and every later request sends its login access key.
     */
    private MobileLogin loginModel;
    private TextInputLayout confirmationCodeLayout;
    private TextInputLayout passwordLayout;
    /**
     * Read once from the "loginPasswordReset" extra; it chooses the setup in initPage and, after
     * verification, whether the password goes to reset or to registration.
     */
    private boolean isPasswordReset;
    /**
     * Filled by verifyCodeClick's success and sent only by registerClick.
     */
    private String registrationKey;
    /**
     * Filled by verifyCodeClick's success and sent only by passwordLoginClick.
     */
    private String passwordResetKey;
    /**
     * Placeholder action while the number doesn't have exactly 11 characters, so the button never
     * sends an unusable number.
     */
    private View.OnClickListener mobileTooShortToast = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            Toast.makeText(MobileLoginActivity.this, "手机号码需要11位数字哦", Toast.LENGTH_SHORT)
                    .show();
        }
    };
    /**
     * Placeholder action while the code doesn't have exactly 6 characters.
     */
    private View.OnClickListener codeRequiredToast = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            Toast.makeText(MobileLoginActivity.this, "请输入6位验证码", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Rebinds the button after every edit of the number: typing the 10th digit keeps the toast,
     * the 11th arms the request, and a 12th character switches back to the toast.
     */
    private TextWatcher mobileWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // This counts characters, not digits, and only a length of exactly 11 arms the button.
            if (mobileNumberField.getText().length() == 11) {
                if (isPasswordReset) {
                    confirmButton.setOnClickListener(sendCodeClick);
                }
                else {
                    confirmButton.setOnClickListener(codeLoginClick);
                }
            } else {
                confirmButton.setOnClickListener(mobileTooShortToast);
            }
        }
    };
    /**
     * Asks for a code for "+86" plus the typed number, with type 1; the code field stays hidden
     * until this request succeeds.
     */
    private View.OnClickListener sendCodeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            AuthRequest authRequest = new AuthRequest(MobileLoginActivity.this);
            CustomRequest request = authRequest.requestMobileVerificationCode("+86" + mobileNumberField.getText()
                    .toString(), 1, new CustomRequest.ResultHandler<MobileLogin>() {
                @Override
                public void onSuccess(MobileLogin object)
                {
                    // From here on, the send-code response supplies the registered flag and the
                    // access key that later steps use.
                    loginModel = object;
                    // Locking the number keeps later requests on the same number the code was sent
                    // to.
                    mobileNumberField.setEnabled(false);
                    MihaibaoUiHelper.fadeInAndFocus(MobileLoginActivity.this,
                            confirmationCodeLayout,
                            confirmationCodeField,
                            true);
                    // In reset mode the code watcher is attached only here, and the button falls
                    // back to the code toast until 6 characters are typed.
                    confirmationCodeField.addTextChangedListener(codeWatcher);
                    confirmButton.setOnClickListener(codeRequiredToast);
                }

                @Override
                public void onError(String message)
                {
                    // Concatenating with "" turns a null message into the text "null", so the
                    // toast is never given a null string.
                    Toast.makeText(MobileLoginActivity.this, message + "", Toast.LENGTH_SHORT)
                            .show();
                }
            });
            request.setMessage("努力加载中");
        }
    };
    /**
     * With 6 characters, only a registered user outside reset mode logs in directly; everyone else
     * verifies first. Example: a registered user gets codeLoginClick in normal mode but
     * verifyCodeClick in reset mode.
     */
    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            if (s.length() == 6) {
                // loginModel and its data must be non-null by now; the extra provides them in
                // normal mode, and the send-code response provides them in reset mode.
                if (loginModel.getData()
                        .getIsRegistered() && !isPasswordReset) {
                    confirmButton.setOnClickListener(codeLoginClick);
                } else {
                    confirmButton.setOnClickListener(verifyCodeClick);
                }
            } else {
                confirmButton.setOnClickListener(codeRequiredToast);
            }
        }
    };
    /**
     * Logs in with the number, the typed code and the model's access key; on success the returned
     * access token and uid become the session.
     */
    private View.OnClickListener codeLoginClick = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            AuthRequest authRequest = new AuthRequest(MobileLoginActivity.this);
            CustomRequest request = authRequest.loginWithMobile("+86"
                            + mobileNumberField.getText()
                            .toString(),
                    confirmationCodeField.getText()
                            .toString(),
                    loginModel
                            .getData()
                            .getLoginAccessKey(),
                    new CustomRequest.ResultHandler<MobileLogin>() {
                        @Override
                        public void onSuccess(MobileLogin object)
                        {
                            // The session is saved before registerActivity and finishLogin are called
                            // with this activity, in that order.
                            UserHelper.saveSession(object.getData()
                                            .getAccessToken(),
                                    object.getData()
                                            .getUid());
                            UserHelper.registerActivity(MobileLoginActivity.this);
                            UserHelper.finishLogin(MobileLoginActivity.this,
                                    1,
                                    2);
                        }

                        @Override
                        public void onError(String message)
                        {
                            Toast.makeText(MobileLoginActivity.this, message + "", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
            request.setMessage("努力加载中");
        }
    };
    /**
     * Sends the same three values as codeLoginClick but only confirms the code, and its response
     * carries the keys the password step needs.
     */
    private View.OnClickListener verifyCodeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            AuthRequest authRequest = new AuthRequest(MobileLoginActivity.this);
            CustomRequest request = authRequest.confirmMobileCode("+86"
                            + mobileNumberField.getText()
                            .toString(),
                    confirmationCodeField.getText()
                            .toString(),
                    loginModel
                            .getData()
                            .getLoginAccessKey(),
                    new CustomRequest.ResultHandler<MobileLogin>() {
                        @Override
                        public void onSuccess(MobileLogin registration)
                        {
                            // Both keys are stored in either mode; isPasswordReset later decides
                            // which one gets sent.
                            registrationKey = registration.getData()
                                    .getRegistrationKey();
                            passwordResetKey = registration.getData()
                                    .getPasswordResetKey();
                            // The password field appears only after the code is confirmed, and its
                            // watcher is attached here rather than in initPage.
                            MihaibaoUiHelper.fadeInAndFocus(MobileLoginActivity.this,
                                    passwordLayout,
                                    passwordField,
                                    true);
                            passwordField.addTextChangedListener(passwordWatcher);
                        }

                        @Override
                        public void onError(String message)
                        {
                            Toast.makeText(MobileLoginActivity.this, message + "", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
            request.setMessage("努力加载中");
        }
    };
    /**
     * A password of 6 or more characters arms the final request. Example: 5 characters keep the
     * length toast, and at 6 the button registers in normal mode or resets the password in reset
     * mode.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Only the lower bound is checked here.
            if (s.length() >= 6) {
                if (!isPasswordReset) {
                    confirmButton.setOnClickListener(registerClick);
                } else {
                    confirmButton.setOnClickListener(passwordLoginClick);
                }
            } else {
                confirmButton.setOnClickListener(passwordLengthToast);
            }
        }
    };
    /**
     * Placeholder action while the password is shorter than 6 characters.
     */
    private View.OnClickListener passwordLengthToast = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            Toast.makeText(MobileLoginActivity.this, "密码需要6-20位字符", Toast.LENGTH_SHORT)
                    .show();
        }
    };
    /**
     * Final reset step: sends the number, the access key, passwordResetKey and the new password,
     * then logs in exactly as codeLoginClick does.
     */
    private View.OnClickListener passwordLoginClick = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            AuthRequest authRequest = new AuthRequest(MobileLoginActivity.this);
            CustomRequest request = authRequest.resetMobilePassword("+86"
                            + mobileNumberField.getText()
                            .toString(),
                    loginModel
                            .getData()
                            .getLoginAccessKey(),
                    passwordResetKey,
                    passwordField.getText()
                            .toString(),
                    new CustomRequest.ResultHandler<MobileLogin>() {
                        @Override
                        public void onSuccess(MobileLogin object)
                        {
                            UserHelper.saveSession(object.getData()
                                            .getAccessToken(),
                                    object.getData()
                                            .getUid());
                            UserHelper.registerActivity(MobileLoginActivity.this);
                            UserHelper.finishLogin(MobileLoginActivity.this,
                                    1,
                                    2);
                        }

                        @Override
                        public void onError(String message)
                        {
                            Toast.makeText(MobileLoginActivity.this, message + "", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
            request.setMessage("努力加载中");
        }
    };
    /**
     * Same flow as passwordLoginClick but uses registrationKey. On success it passes 3 instead of
     * 2 to finishLogin and also records the new uid through registerTalkingDataEvent.
     */
    private View.OnClickListener registerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            AuthRequest authRequest = new AuthRequest(MobileLoginActivity.this);
            CustomRequest request = authRequest.registerMobile("+86"
                            + mobileNumberField.getText()
                            .toString(),
                    loginModel
                            .getData()
                            .getLoginAccessKey(),
                    registrationKey,
                    passwordField.getText()
                            .toString(),
                    new CustomRequest.ResultHandler<MobileLogin>() {
                        @Override
                        public void onSuccess(MobileLogin object)
                        {
                            UserHelper.saveSession(object.getData()
                                            .getAccessToken(),
                                    object.getData()
                                            .getUid());
                            UserHelper.registerActivity(MobileLoginActivity.this);
                            UserHelper.finishLogin(MobileLoginActivity.this,
                                    1,
                                    3);

                            // This runs after finishLogin and uses the uid from the same
                            // registration response.
                            MihaibaoUiHelper.registerTalkingDataEvent(object.getData()
                                    .getUid());
                        }

                        @Override
                        public void onError(String message)
                        {
                            Toast.makeText(MobileLoginActivity.this, message + "", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
            request.setMessage("努力加载中");
        }
    };

    /**
     * Looks up the views and reads the extras first, then wires the listeners for the chosen mode,
     * and finally shows the keyboard.
     */
    @Override
    protected void initPage(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_mobile_login);

        isPasswordReset = UserHelper.getBooleanExtra(this, "loginPasswordReset");

        String modelData = UserHelper.getExtraStringValue(this, "mobileLoginModel");
        Gson gson = new Gson();
        // In normal mode codeWatcher reads this parsed model, so the extra must hold a model with
        // data; in reset mode the send-code response overwrites it before it is read.
        loginModel = gson.fromJson(modelData, MobileLogin.class);

        confirmationCodeLayout = (TextInputLayout) findViewById(R.id.mobileLoginConfirmationCodeTIL);
        passwordLayout = (TextInputLayout) findViewById(R.id.mobileLoginPasswordTIL);
        mobileNumberField = (EditText) findViewById(R.id.mobileLoginMobileNumberEt);
        confirmationCodeField = (EditText) findViewById(R.id.mobileLoginConfirmationCodeEt);
        passwordField = (EditText) findViewById(R.id.mobileLoginPasswordEt);
        confirmButton = (Button) findViewById(R.id.mobileLoginConfirmBtn);
        // The number is set before any watcher is attached, so this doesn't rebind the button.
        mobileNumberField.setText(UserHelper.getStringExtra(this, "mobileNumber"));

        // Normal mode: the number is fixed, so input starts at the code, and the button waits for
        // 6 characters.
        if (!isPasswordReset) {
            mobileNumberField.setEnabled(false);
            confirmationCodeField.addTextChangedListener(codeWatcher);
            confirmationCodeField.requestFocus();
            confirmButton.setOnClickListener(codeRequiredToast);
        } else {
            // password reset: the number is entered first and the code field stays hidden until a code is sent
            mobileNumberField.setEnabled(true);
            confirmationCodeLayout.setVisibility(View.GONE);
            // The number was set before this watcher was attached, so the prefilled number is
            // checked once here.
            mobileNumberField.addTextChangedListener(mobileWatcher);
            mobileNumberField.requestFocus();
            confirmButton.setOnClickListener(mobileTooShortToast);
            mobileWatcher.afterTextChanged(mobileNumberField.getText());
        }

        MihaibaoUiHelper.showKeyboard(this);
    }

    /**
     * Returns null; this screen supplies no page name.
     */
    @Override
    public String getPageName()
    {
        return null;
    }

    @Override
    public JSONObject getTrackingParams()
    {
        return null;
    }
}
