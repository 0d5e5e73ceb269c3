/*
 * Drives the sign-in screens end to end under Robolectric against StubServer. Each test opens
 * LoginActivity the way the sign-in gate does, types into fields and taps buttons, then launches
 * the next screen itself from the intent the app recorded, because Robolectric records started
 * activities instead of starting them. Sessions are read back through UserHelper. Accounts a test
 * creates are confirmed by logging in straight at the server with post. Code-based flows wrap the
 * tap that requests the code in smsCode, which captures the code the server prints during that
 * tap.
 */
package com.evvatix.mihaibao.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.EditText;

import com.evvatix.mihaibao.AppTestCase;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.activity.AbstractMihaibaoActivity;
import com.evvatix.mihaibao.controller.activity.LoginActivity;
import com.evvatix.mihaibao.controller.activity.LoginWithPasswordActivity;
import com.evvatix.mihaibao.controller.activity.MobileLoginActivity;
import com.evvatix.mihaibao.controller.activity.OrdersActivity;
import com.evvatix.mihaibao.controller.activity.PolicyActivity;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seed users sign in as the assertions show: 13800000001 with secret01 is u1001, and
 * 13800000002 with secret02 is u1002.
 */
public class AccountTest extends AppTestCase {

    /** LoginActivity as the sign-in gate opens it over a screen that stays open. */
    private static LoginActivity login() {
        // The extras tell LoginActivity which screen to start after sign-in (OrdersActivity, with
        // an empty bundle) and that the screen asking for sign-in was not closed.
        return launch(LoginActivity.class, new Intent().putExtra("requested_class", OrdersActivity.class.getName())
                .putExtra("requested_bundle", new Bundle()).putExtra("activityWasClosed", false));
    }

    /**
     * Sets the text directly, so the field's text watchers run but no key events are sent.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** A code to a registered number logs in; wrong lengths and a wrong code show their messages. */
    @Test
    public void mobileCodeLoginSavesSession() {
        LoginActivity login = login();
        // Ten digits fail the app's own length check before any request, so only the length toast
        // appears.
        type(login, R.id.loginMobileNumberEt, "1380000000");
        tap(login.findViewById(R.id.loginLoginWithMobileNrBtn));
        assertEquals("手机号码需要11位数字哦", ShadowToast.getTextOfLatestToast());
        type(login, R.id.loginMobileNumberEt, "13800000001");
        // The app sends the number with the +86 prefix, and that is the form the server prints the
        // code under.
        String code = smsCode("+8613800000001", () -> tap(login.findViewById(R.id.loginLoginWithMobileNrBtn)));
        // The code request succeeded, so LoginActivity started MobileLoginActivity carrying the
        // bare 11-digit number.
        Intent next = nextStarted();
        assertEquals("13800000001", next.getStringExtra("mobileNumber"));
        MobileLoginActivity mobile = launch(MobileLoginActivity.class, next);
        // Five digits fail the app's six-digit check without reaching the server.
        type(mobile, R.id.mobileLoginConfirmationCodeEt, "12345");
        tap(mobile.findViewById(R.id.mobileLoginConfirmBtn));
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        // Picks a six-digit code that cannot equal the real one, so the server answers with its
        // wrong-code message.
        type(mobile, R.id.mobileLoginConfirmationCodeEt, code.equals("000000") ? "111111" : "000000");
        tap(mobile.findViewById(R.id.mobileLoginConfirmBtn));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code must leave no session behind.
        assertTrue(UserHelper.isLoggedOut());
        type(mobile, R.id.mobileLoginConfirmationCodeEt, code);
        tap(mobile.findViewById(R.id.mobileLoginConfirmBtn));
        assertEquals("u1001", UserHelper.getUid());
        // Success finishes both the code screen and the login screen beneath it.
        assertTrue(mobile.isFinishing() && login.isFinishing());
    }

    /** A new number confirms its code, sets a password and is registered and signed in. */
    @Test
    public void newNumberRegistersWithCodeAndPassword() {
        LoginActivity login = login();
        type(login, R.id.loginMobileNumberEt, "13900000042");
        String code = smsCode("+8613900000042", () -> tap(login.findViewById(R.id.loginLoginWithMobileNrBtn)));
        MobileLoginActivity mobile = launch(MobileLoginActivity.class, nextStarted());
        type(mobile, R.id.mobileLoginConfirmationCodeEt, code);
        // For a number that is not registered, confirming the code moves the same screen on to its
        // password step instead of signing in.
        tap(mobile.findViewById(R.id.mobileLoginConfirmBtn));
        // Five characters is one short of the 6–20 rule, so the app refuses the password locally.
        type(mobile, R.id.mobileLoginPasswordEt, "abc12");
        tap(mobile.findViewById(R.id.mobileLoginConfirmBtn));
        assertEquals("密码需要6-20位字符", ShadowToast.getTextOfLatestToast());
        type(mobile, R.id.mobileLoginPasswordEt, "abc123");
        tap(mobile.findViewById(R.id.mobileLoginConfirmBtn));
        assertFalse(UserHelper.isLoggedOut());
        assertTrue(mobile.isFinishing() && login.isFinishing());
        // Logging in by password straight at the server proves the account was created with that
        // password.
        assertTrue(post("2/auth/login", "mobile_number=%2B8613900000042&password=abc123").has("access_token"));
    }

    /** A wrong password shows the server's message; the right one signs in. */
    @Test
    public void passwordLoginShowsServerMessageThenSignsIn() {
        LoginActivity login = login();
        // The password link starts LoginWithPasswordActivity, which the test launches from the
        // recorded intent.
        tap(login.findViewById(R.id.loginWithPasswordTv));
        LoginWithPasswordActivity password = launch(LoginWithPasswordActivity.class, nextStarted());
        type(password, R.id.loginWithPasswordPhoneNrEt, "13800000002");
        type(password, R.id.loginWithPasswordPasswordEt, "wrong02");
        tap(password.findViewById(R.id.loginWithPasswordConfirmBtn));
        // This message is taken from the server's reply, not from a local check.
        assertEquals("手机号或密码错误，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(UserHelper.isLoggedOut());
        type(password, R.id.loginWithPasswordPasswordEt, "secret02");
        tap(password.findViewById(R.id.loginWithPasswordConfirmBtn));
        assertEquals("u1002", UserHelper.getUid());
        assertTrue(password.isFinishing() && login.isFinishing());
    }

    /** "Forgot password" sends a code, locks the number, sets the new password and signs in. */
    @Test
    public void forgottenPasswordIsResetWithCode() {
        LoginActivity login = login();
        tap(login.findViewById(R.id.loginWithPasswordTv));
        LoginWithPasswordActivity password = launch(LoginWithPasswordActivity.class, nextStarted());
        // Made through the server's API while the password screen is open, so the reset runs on a
        // number that exists with a known old password.
        registerByServer("%2B8613900000044", "first44");
        tap(password.findViewById(R.id.loginWithPasswordForgotPasswordTv));
        MobileLoginActivity reset = launch(MobileLoginActivity.class, nextStarted());
        type(reset, R.id.mobileLoginMobileNumberEt, "13900000044");
        // On the reset screen the first confirm requests the code, and the number field is then
        // disabled so the code stays tied to that number.
        String code = smsCode("+8613900000044", () -> tap(reset.findViewById(R.id.mobileLoginConfirmBtn)));
        assertFalse(reset.findViewById(R.id.mobileLoginMobileNumberEt).isEnabled());
        type(reset, R.id.mobileLoginConfirmationCodeEt, code);
        tap(reset.findViewById(R.id.mobileLoginConfirmBtn));
        type(reset, R.id.mobileLoginPasswordEt, "second44");
        tap(reset.findViewById(R.id.mobileLoginConfirmBtn));
        assertFalse(UserHelper.isLoggedOut());
        // All three screens in the chain finish once the new password signs in.
        assertTrue(reset.isFinishing() && password.isFinishing() && login.isFinishing());
        assertTrue(post("2/auth/login", "mobile_number=%2B8613900000044&password=second44").has("access_token"));
    }

    /** A new account made straight at the stand-in, as another phone would. */
    private static void registerByServer(String number, String password) {
        // A one-element array lets the lambda hand back the login_access_key it reads from the
        // reply.
        String[] key = new String[1];
        // smsCode needs the number as printed, with "+", while the form body keeps it URL-encoded.
        String code = smsCode(number.replace("%2B", "+"), () -> key[0] = post("2/auth/mobile-request-code",
                "mobile_number=" + number).getAsJsonObject("data").get("login_access_key").getAsString());
        // The confirm step needs both the code and the key from the request step, and it returns
        // the registration_key.
        String registration = post("2/auth/mobile-confirm-code", "mobile_number=" + number + "&confirmation_code=" + code
                + "&login_access_key=" + key[0]).getAsJsonObject("data").get("registration_key").getAsString();
        // Registration needs both keys together with the password; its reply is not checked here.
        post("2/auth/mobile-register", "mobile_number=" + number + "&login_access_key=" + key[0]
                + "&registration_key=" + registration + "&password=" + password);
    }

    /** The WeChat button sends SendAuth; WeChat's answer to WXEntryActivity signs in via OAuth. */
    @Test
    public void weChatLoginExchangesCodeAndRegisters() {
        LoginActivity login = login();
        tap(login.findViewById(R.id.loginLoginWithWeChatBtn));
        Intent toWeChat = nextStarted();
        // The app addresses WeChat's package, and Robolectric only records that intent.
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The request is rebuilt from the intent's extras to read the state the app sent.
        SendAuth.Req req = new SendAuth.Req(toWeChat.getExtras());
        assertEquals("wechat_mihaibao", req.state);

        // WeChat's answer is built by hand, echoing the app's state, with a code that the server
        // exchanges for a token.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wxcode45";
        resp.state = req.state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        args.token = "com.tencent.mm.openapi.token";
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The token extra is set to the same value as args.token before WXEntryActivity handles
        // the intent.
        Intent fromWeChat = nextStarted().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        WXEntryActivity entry = launch(WXEntryActivity.class, fromWeChat);
        // WXEntryActivity exchanged the code and signed in through OAuth, leaving a session.
        assertFalse(UserHelper.isLoggedOut());
        assertTrue(entry.isFinishing() && login.isFinishing());
    }

    /** The terms and privacy links show the stand-in's pages. */
    @Test
    public void termsAndPrivacyLinksShowTheirPages() {
        LoginActivity login = login();
        tap(login.findViewById(R.id.loginBottomLeftTv));
        // Each link opens a dialog fragment whose WebView shows the page's HTML.
        assertTrue(shownPage(login).contains("用户协议"));
        tap(login.findViewById(R.id.loginBottomRightTv));
        assertTrue(shownPage(login).contains("隐私政策"));
    }

    private static String shownPage(AbstractMihaibaoActivity screen) {
        // The dialog fragment is tagged with the host activity's class name.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(screen.getClass().getName());
        WebView web = (WebView) dialog.getView().findViewById(R.id.fragmentLolicoinsWebView);
        // The Robolectric shadow keeps the last data passed to loadDataWithBaseURL, so the page
        // text is read without rendering it.
        String data = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // Dismissed before returning, so the second link's dialog is the one that the tag finds.
        dialog.dismiss();
        settle();
        return data;
    }

    /** A protected screen signed out asks for sign-in, then comes back; invalid_token signs out. */
    @Test
    public void signInGateReturnsToScreenAndInvalidTokenClearsSession() {
        // Launched while signed out, OrdersActivity finishes and starts LoginActivity with what it
        // needs to come back.
        OrdersActivity orders = launch(OrdersActivity.class, new Intent().putExtra("from", "test"));
        assertTrue(orders.isFinishing());
        Intent gate = assertStarted(LoginActivity.class);
        // The gate's own intent is launched unchanged, so LoginActivity receives the real
        // requested screen and its extras.
        LoginActivity login = launch(LoginActivity.class, gate);
        tap(login.findViewById(R.id.loginWithPasswordTv));
        LoginWithPasswordActivity password = launch(LoginWithPasswordActivity.class, nextStarted());
        type(password, R.id.loginWithPasswordPhoneNrEt, "13800000001");
        type(password, R.id.loginWithPasswordPasswordEt, "secret01");
        tap(password.findViewById(R.id.loginWithPasswordConfirmBtn));
        // After sign-in the app starts OrdersActivity again with its original extras, and the
        // "from" value checks that.
        Intent back = assertStarted(OrdersActivity.class);
        assertEquals("test", back.getStringExtra("from"));

        // The server rejects this token with invalid_token; the request PolicyActivity makes as it
        // loads gets that answer, and the app signs out.
        UserHelper.saveSession("expired-token", "u1001");
        launch(PolicyActivity.class);
        assertTrue(UserHelper.isLoggedOut());
    }
}
