// Stand-in for com.androidnetworking.AndroidNetworking (Fast Android Networking is not on the
// class path here). The app only initializes it; its requests go through Retrofit/OkHttp.
package com.androidnetworking;

import android.content.Context;
import android.util.Log;

public class AndroidNetworking {

    public static void initialize(Context context) {
        Log.d("AndroidNetworking", "initialize");
    }
}
