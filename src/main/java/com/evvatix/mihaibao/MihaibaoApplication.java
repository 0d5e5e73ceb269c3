/*
 * In onCreate, sets up preferences, tracking, networking, crash reporting, fonts, analytics and
 * payment logging. It then builds the shared static Retrofit client, records the device code and
 * app version, and starts BackgroundService. Every request through that client passes
 * headerInterceptor, which adds a timestamp, a hash of that timestamp with the request URL, and
 * identity headers read from the static fields when the request is sent. Several switches depend
 * on MihaibaoUiHelper.isAnalyticsDisabled(). When it is true, Crashlytics and the TalkingData SDKs
 * stay off, while Ping++ debug logging and full HTTP body logging turn on.
 */
package com.evvatix.mihaibao;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.androidnetworking.AndroidNetworking;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.EnvironmentConfig;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.PreferenceHelper;
import com.evvatix.mihaibao.helper.SecurityHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.helper.UserTrackingLogger;
import com.evvatix.mihaibao.model.Deals.DealListItem;
import com.evvatix.mihaibao.model.Deserializers.DealListItemDeserializer;
import com.evvatix.mihaibao.model.Deserializers.NewsFeedListDeserializer;
import com.evvatix.mihaibao.model.Deserializers.PopupDesearilizer;
import com.evvatix.mihaibao.model.NewsFeed.NewsFeedListItem;
import com.evvatix.mihaibao.model.Popups.Popup;
import com.evvatix.mihaibao.service.BackgroundService;
import com.pingplusplus.android.Pingpp;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MihaibaoApplication extends Application {
    /**
     * Null until setUpRetrofit runs inside onCreate.
     */
    public static Retrofit retrofit;
    public static Context appContext;
    /**
     * Filled in onCreate with "android_" followed by the device's ANDROID_ID.
     */
    public static String deviceCode = "";
    private static String appVersion = "";

    public static String getAppVersion() {
        return appVersion;
    }

    public static void setAppVersion(String appVersion) {
        MihaibaoApplication.appVersion = appVersion;
    }

    /**
     * Builds a copy of each outgoing request with the extra headers and sends the copy on; the
     * original request object is not modified.
     */
    Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();

            String accessToken = UserHelper.getAccessToken();
            long timestamp = SecurityHelper.getServerTime();
            String requestPath = original.url().toString();
            if (requestPath.indexOf('?') > 0) {
                requestPath = requestPath.substring(0, requestPath.indexOf('?'));
            }

            DebugLogger.getInstance().logDebug("MihaibaoApplication", "intercept: " + requestPath);

            // Uses the same timestamp value that goes into the Timestamp header, so the two
            // headers belong together.
            String accessKey = SecurityHelper.hashRequest(timestamp, requestPath);

            Request request = original.newBuilder()
                    .addHeader("Timestamp", String.valueOf(timestamp))
                    .addHeader("Access-Key", accessKey)
                    .addHeader("Device-Code", deviceCode)
                    .addHeader("App-Version", getAppVersion())
                    .addHeader("Access-Token", accessToken)
                    .addHeader("Api-Mode", "true")
                    .addHeader("Content-Language", "zh-CN")
                    .build();

            return chain.proceed(request);
        }
    };

    private void initTalkingData() {
        //Initialize TalkingData SDK
        if (!MihaibaoUiHelper.isAnalyticsDisabled()) {
            TalkingDataAppCpa.init(this, "YOUR_TALKINGDATA_ADTRACKING_APP_ID", "GooglePlay");
        }
    }

    private void initTCAgent() {
        if (!MihaibaoUiHelper.isAnalyticsDisabled()) {
            // SDK logging and uncaught-exception reporting are turned on only inside the
            // analytics-enabled branch.
            TCAgent.LOG_ON = true;
            TCAgent.init(this, "YOUR_TALKINGDATA_ANALYTICS_APP_ID", "GooglePlay");
            TCAgent.setReportUncaughtExceptions(true);
        }
    }

    private void initNoOp() {
    }

    private void initPingppDebugLog() {
        // This check is inverted compared with the other SDKs: Ping++ debug logging is on exactly
        // when analytics are disabled.
        if (MihaibaoUiHelper.isAnalyticsDisabled()) {
            //Enable debug log in ping++.
            Pingpp.enableDebugLog(true);
        } else {
            Pingpp.enableDebugLog(false);
        }
    }

    private void initVectorDrawables() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private void initCalligraphy() {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/DIN-Regular.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }

    private void initFabric() {
        // Reads the static appContext, so onCreate must assign it before calling this. Crashlytics
        // is still registered but is built disabled when analytics are disabled.
        Fabric.with(
                appContext,
                new Crashlytics.Builder()
                        .core(new CrashlyticsCore.Builder()
                                .disabled(MihaibaoUiHelper.isAnalyticsDisabled())
                                .build()
                        )
                        .build()
        );
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because initFabric and the later MultiDex and JPush calls read this
        // static field.
        appContext = getApplicationContext();

        MultiDex.install(appContext);

        PreferenceHelper.init(getApplicationContext());
        UserTrackingLogger.getInstance().setContext(getApplicationContext());
        AndroidNetworking.initialize(getApplicationContext());

        SecurityHelper.initApiKey();

        initFabric();

        initCalligraphy();

        initPingppDebugLog();

        initVectorDrawables();

        initNoOp();

        initTCAgent();

        initTalkingData();

        EnvironmentConfig.initWechatCredentials();

        DebugLogger.getInstance().logDebug("MihaibaoApplication", "onCreate: BuildConfig.DEBUG " + BuildConfig.DEBUG);
        DebugLogger.getInstance().logDebug("MihaibaoApplication", "JPush reg id: " + JPushInterface.getRegistrationID(appContext));

        // The client is built before deviceCode and appVersion are assigned below. This works
        // because the interceptor reads both fields on every request, not when the client is
        // built.
        setUpRetrofit();

        deviceCode = "android_" + android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // For example, versionName 1.2.0 with versionCode 12 gives "Android-1.2.0-12". If the
            // package lookup fails, the version keeps its previous value.
            setAppVersion("Android-" + pInfo.versionName + "-" + pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // This tracker is created with exception reporting and automatic activity tracking
        // whatever isAnalyticsDisabled returns.
        Tracker tracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_GA_TRACKING_ID");
        tracker.enableExceptionReporting(true);
        tracker.enableAutoActivityTracking(true);

        // start background service
        Intent service = new Intent(this, BackgroundService.class);
        startService(service);
    }

    private void setUpRetrofit() {
        Cache cache = null;

        try {
            // 10 * 1024 * 1024 = 10,485,760 bytes, the size cap for responses stored in the
            // httpResponses folder.
            int cacheSize = 10 * 1024 * 1024; // 10MB
            File cacheDir = new File(getApplicationContext().getCacheDir(), "httpResponses");

            cache = new Cache(cacheDir, cacheSize);
        } catch (Exception e) {
            Log.e("Retrofit", "Could not create http cache", e);
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The header interceptor is added first, so the body logger added below sees requests with
        // these headers already attached.
        builder.interceptors().add(headerInterceptor);
        // Connect, read and write each get their own separate 15-second limit.
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        builder.cache(cache);

        if (MihaibaoUiHelper.isAnalyticsDisabled()) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();

            // BODY level logs the headers and bodies of both requests and responses; this logger
            // is added only when analytics are disabled.
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            builder.addInterceptor(logInterceptor);
        }

        OkHttpClient client = builder.build();

        // These three model types are parsed by their custom deserializers whenever Retrofit's
        // Gson converter reads them.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(DealListItem.class, new DealListItemDeserializer())
                .registerTypeAdapter(NewsFeedListItem.class, new NewsFeedListDeserializer())
                .registerTypeAdapter(Popup.class, new PopupDesearilizer())
                .create();

        // The base URL comes from EnvironmentConfig, and Retrofit resolves relative endpoint paths
        // against it.
        retrofit = new Retrofit.Builder()
                .baseUrl(EnvironmentConfig.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        DebugLogger.getInstance().logDebug("MihaibaoApplication", "setUpRetrofit: " + EnvironmentConfig.getBaseUrl());
    }
}
