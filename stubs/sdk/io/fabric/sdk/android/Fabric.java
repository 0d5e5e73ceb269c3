// Stand-in for Fabric's io.fabric.sdk.android.Fabric (the Fabric SDK is not available here):
// accepts the kits and only logs them; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static Fabric instance;

    public static Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric();
        }
        Log.d("Fabric", "with: " + (kits == null ? 0 : kits.length) + " kit(s), reporting is off in this build");
        return instance;
    }
}
