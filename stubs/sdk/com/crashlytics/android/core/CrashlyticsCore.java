// Stand-in for com.crashlytics.android.core.CrashlyticsCore (the Crashlytics SDK is not available
// here): built through its Builder; nothing reports, so the "disabled" setting is not kept.
package com.crashlytics.android.core;

public class CrashlyticsCore {

    public static class Builder {

        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
