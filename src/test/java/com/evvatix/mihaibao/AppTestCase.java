package com.evvatix.mihaibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evvatix.mihaibao.helper.UserHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import okhttp3.OkHttpClient;
import server.StubServer;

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
