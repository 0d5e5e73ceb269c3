package com.evvatix.mihaibao.helper;

import android.util.Log;

/**
 * Debug logging to the Android log. Callers pass the class name as tag; callers never log tokens
 * or secrets through it.
 */
public class DebugLogger {

    private static DebugLogger instance;

    private DebugLogger() {
    }

    public static synchronized DebugLogger getInstance() {
        if (instance == null) {
            instance = new DebugLogger();
        }
        return instance;
    }

    /**
     * The tag is usually a class name; any other object is logged by its string value.
     */
    public void logDebug(Object tag, String message) {
        Log.d(String.valueOf(tag), String.valueOf(message));
    }

    public void logError(String tag, String message, Throwable e) {
        Log.e(tag, String.valueOf(message), e);
    }
}
