package com.evvatix.mihaibao.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static wrapper over the app's SharedPreferences. Values are stored with their own type, so
 * getWithDefault returns a String, Boolean or Long as it was put.
 */
public class PreferenceHelper {

    private static final String PREFERENCES_NAME = "mihaibao_preferences";

    private static SharedPreferences preferences;

    public enum PreferenceKey {
        ACCESS_TOKEN,
        UID,
        APP_WAS_ALREADY_LAUNCHED,
        USER_TRACKING_LAST_SENT,
        ENVIRONMENT,
        SERVER_TIME_DIFFERENCE
    }

    /**
     * Must run before any value is read or written (first thing in Application.onCreate).
     */
    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Written synchronously, so a value survives a process exit right after the call (the
     * environment switch exits at once). A null value removes the key.
     */
    public static void putValue(PreferenceKey key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key.name());
        } else if (value instanceof String) {
            editor.putString(key.name(), (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key.name(), (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key.name(), (Long) value);
        } else {
            editor.putString(key.name(), value.toString());
        }
        editor.commit();
    }

    /**
     * The stored value with its stored type, or defaultValue when the key was never written.
     */
    public static Object getWithDefault(PreferenceKey key, Object defaultValue) {
        Object value = preferences.getAll().get(key.name());
        return value != null ? value : defaultValue;
    }
}
