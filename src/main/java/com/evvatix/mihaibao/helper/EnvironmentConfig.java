package com.evvatix.mihaibao.helper;

/**
 * Server environment and WeChat credentials. Hosts and credentials are settings (Java system
 * properties), not literals:
 * <ul>
 * <li>mihaibao.api.prod / mihaibao.api.dev - base URL of each environment, ending in "/"</li>
 * <li>mihaibao.wechat.api - base URL of the WeChat OAuth host, ending in "/"</li>
 * <li>mihaibao.wechat.appId / mihaibao.wechat.appSecret - the WeChat app credentials</li>
 * </ul>
 * The chosen environment is stored in the preferences, so the process started after the switch
 * (DevActivity restarts the app) builds Retrofit with the new base URL.
 */
public class EnvironmentConfig {

    private static final String ENV_PROD = "prod";

    private static final String ENV_DEV = "dev";

    private static final String DEFAULT_URL = "http://localhost:8080/";

    /**
     * The WeChat app id; the same value as wechatAppId.
     */
    public static String WECHAT_APP_ID = System.getProperty("mihaibao.wechat.appId", "YOUR_WECHAT_APP_ID");

    public static String wechatAppId = WECHAT_APP_ID;

    public static String wechatAppSecret = System.getProperty("mihaibao.wechat.appSecret", "YOUR_WECHAT_APP_SECRET");

    /**
     * Reads the WeChat credentials from the settings; called once in Application.onCreate.
     */
    public static void initWechatCredentials() {
        wechatAppId = System.getProperty("mihaibao.wechat.appId", "YOUR_WECHAT_APP_ID");
        wechatAppSecret = System.getProperty("mihaibao.wechat.appSecret", "YOUR_WECHAT_APP_SECRET");
        WECHAT_APP_ID = wechatAppId;
    }

    /**
     * Stores "dev" or "prod"; the new environment applies from the next start of the process.
     */
    public static void setEnvironment(String env) {
        PreferenceHelper.putValue(PreferenceHelper.PreferenceKey.ENVIRONMENT, env);
    }

    /**
     * The stored environment, "prod" until one is chosen.
     */
    private static String getEnvironment() {
        return (String) PreferenceHelper.getWithDefault(PreferenceHelper.PreferenceKey.ENVIRONMENT, ENV_PROD);
    }

    /**
     * Base URL of the stored environment. Backend paths are absolute ("/2/..."), so only scheme,
     * host and port matter, but it ends in "/" for the one relative path.
     */
    public static String getBaseUrl() {
        String env = ENV_DEV.equals(getEnvironment()) ? ENV_DEV : ENV_PROD;
        return System.getProperty("mihaibao.api." + env, DEFAULT_URL);
    }

    /**
     * Base URL of the WeChat OAuth host (sns/oauth2/access_token and sns/userinfo hang off it).
     */
    public static String getWechatApiUrl() {
        return System.getProperty("mihaibao.wechat.api", DEFAULT_URL);
    }
}
