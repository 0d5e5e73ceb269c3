package com.evvatix.mihaibao.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network details for the diagnostics screen.
 */
public class NetworkHelper {

    /**
     * The type name of the active network (e.g. "WIFI", "MOBILE"), or "NONE" when there is no
     * active network.
     */
    public static String getConnectionType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null) {
            return "NONE";
        }
        return info.getTypeName();
    }
}
