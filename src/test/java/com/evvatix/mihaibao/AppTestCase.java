package com.evvatix.mihaibao;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvatix.mihaibao.helper.UserHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app runs under Robolectric against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {

    /** The stand-in server that TestMihaibaoApplication started before the app. */
    protected static StubServer server() {
        return TestMihaibaoApplication.server;
    }

    /** Runs the main looper until no network call is in flight and no work is due for a while. */
    protected static void settle() {
        ShadowLooper looper = ShadowLooper.shadowMainLooper();
        long deadline = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(10));
            OkHttpClient client = (OkHttpClient) MihaibaoApplication.retrofit.callFactory();
            boolean busy = client.dispatcher().runningCallsCount() > 0 || !looper.isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts an activity as the app would, with the given extras, and lets it load. */
    protected static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), activity);
        T result = Robolectric.buildActivity(activity, intent).setup().get();
        settle();
        return result;
    }

    protected static <T extends Activity> T launch(Class<T> activity) {
        return launch(activity, new Intent());
    }

    /** The next activity that the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Signs in one of the seed's users through the stand-in's password login and saves the session. */
    protected static void signIn(String mobile, String password) {
        JsonObject reply = post("2/auth/login", "mobile_number=" + encode(mobile) + "&password=" + encode(password));
        UserHelper.saveSession(reply.get("access_token").getAsString(),
                reply.getAsJsonObject("data").get("uid").getAsString());
    }

    /** Signs in a new user, made through the stand-in's WeChat sign-in, so its server state starts clean. */
    protected static void signInNewUser() {
        JsonObject wx = get("sns/oauth2/access_token?appid=test&secret=test&grant_type=authorization_code&code=" + System.nanoTime());
        String data = "{\"provider\":\"weixin\",\"data\":{\"access_token\":\"" + wx.get("access_token").getAsString()
                + "\",\"openid\":\"" + wx.get("openid").getAsString() + "\",\"nickname\":\"微信用户\"}}";
        JsonObject reply = post("2/auth/oauth-register", "data=" + encode(data));
        UserHelper.saveSession(reply.get("access_token").getAsString(), reply.getAsJsonObject("data").get("uid").getAsString());
    }

    /** Runs the action and returns the SMS code that the stand-in printed for the number meanwhile. */
    protected static String smsCode(String mobile, Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile("SMS to " + Pattern.quote(mobile) + ": code (\\d{6})").matcher(printed.toString());
        assertTrue(printed.toString(), m.find());
        return m.group(1);
    }

    /** Taps "OK" on the error dialog of a failed request. */
    protected static void closeErrorDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The next activity that the app started, checked to be of this class. */
    protected static Intent assertStarted(Class<? extends Activity> activity) {
        Intent intent = nextStarted();
        assertNotNull("nothing started", intent);
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the view as a finger would: the nearest view (itself or a parent) that takes clicks; then the app settles. */
    protected static void tap(View view) {
        View target = view;
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        assertNotNull("nothing takes a tap at " + view, target);
        target.performClick();
        settle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** All views under root (itself included) of the given class, in the tree's order. */
    protected static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** The first view under root that is on screen (shown, and partly inside the window) with exactly this text, or null. */
    protected static TextView find(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            if (view.isShown() && view.getGlobalVisibleRect(new Rect()) && text.contentEquals(view.getText())) return view;
        }
        return null;
    }

    /** Scrolls the list as a finger would until the row is shown, and returns its view. */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        for (int i = 0; i < 20 && (holder == null || holder.itemView.getBottom() > list.getHeight()); i++) {
            list.scrollBy(0, Integer.signum(position - list.getChildAdapterPosition(list.getChildAt(0))) * list.getHeight() / 3);
            settle();
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Taps tab i of the TabLayout, lets the page load and draws a frame, so the pager scrolls there. */
    protected static void selectTab(Activity activity, int tabsId, int i) {
        TabLayout tabs = activity.findViewById(tabsId);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        settle();
    }

    /** The screen's fragment of this class (a popup, a dialog), or null. */
    protected static <T extends Fragment> T fragment(AppCompatActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** A plain form POST to the stand-in server, as another client would make it. */
    protected static JsonObject post(String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Access-Token", UserHelper.getAccessToken() == null ? "" : UserHelper.getAccessToken());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return read(connection);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A plain GET to the stand-in server with the saved session's token. */
    protected static JsonObject get(String pathAndQuery) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server().baseUrl() + pathAndQuery).openConnection();
            connection.setRequestProperty("Access-Token", UserHelper.getAccessToken() == null ? "" : UserHelper.getAccessToken());
            return read(connection);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static JsonObject read(HttpURLConnection connection) throws Exception {
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(scanner.hasNext() ? scanner.next() : "{}").getAsJsonObject();
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
