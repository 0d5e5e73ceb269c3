// Stand-in for com.crashlytics.android.Crashlytics (the Crashlytics SDK is not available here):
// a kit built through its Builder; it reports nothing, so the core's settings are not kept.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static class Builder {

        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
