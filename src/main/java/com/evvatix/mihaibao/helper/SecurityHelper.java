package com.evvatix.mihaibao.helper;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing for the header interceptor: the Timestamp header is the server clock in
 * seconds, and Access-Key is hashRequest(timestamp, url without query).
 */
public class SecurityHelper {

    private static String apiKey;

    /**
     * Server seconds minus device seconds, from the last /2/status/time answer.
     */
    private static long timeDifference;

    /**
     * Reads the API key from the setting mihaibao.apiKey, and the server offset saved by an
     * earlier run. Runs before Retrofit is set up.
     */
    public static void initApiKey() {
        apiKey = System.getProperty("mihaibao.apiKey", "YOUR_API_KEY");
        timeDifference = (Long) PreferenceHelper.getWithDefault(PreferenceHelper.PreferenceKey.SERVER_TIME_DIFFERENCE, 0L);
    }

    /**
     * Both values in seconds. The offset is kept for getServerTime and saved for later runs.
     */
    public static void saveTimeDifference(int serverTimestamp, long deviceTimestamp) {
        timeDifference = serverTimestamp - deviceTimestamp;
        PreferenceHelper.putValue(PreferenceHelper.PreferenceKey.SERVER_TIME_DIFFERENCE, timeDifference);
    }

    /**
     * Device time in seconds corrected by the saved server offset.
     */
    public static long getServerTime() {
        return System.currentTimeMillis() / 1000 + timeDifference;
    }

    /**
     * HMAC-SHA256 with the API key over the decimal timestamp followed by the request URL
     * (without query), as lower-case hex. E.g. timestamp 1500000000 and
     * "http://host/2/status/time" sign "1500000000http://host/2/status/time".
     */
    public static String hashRequest(long timestamp, String requestPath) {
        Charset utf8 = Charset.forName("UTF-8");
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(apiKey.getBytes(utf8), "HmacSHA256"));
            byte[] digest = mac.doFinal((timestamp + requestPath).getBytes(utf8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
