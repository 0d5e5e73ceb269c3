/*
 * Analytics event named "Login tracker" that turns numeric login state and provider codes into
 * readable labels and records both together as a single attribute.
 */
package com.evvatix.mihaibao.model.FabricTrackers;

import com.crashlytics.android.answers.CustomEvent;

public class LoginTracker extends CustomEvent {
    public LoginTracker(int loginState, int loginProvider) {
        super("Login tracker");

        // Both labels default to "Unknown", so a code matching no case still yields text.
        String providerText = "Unknown";
        String stateText = "Unknown";

        // loginState: 1 success, 2 cancelled, 3 error or denied
        switch(loginState) {
            case 2:
                stateText = "Cancelled";
                break;
            case 3:
                stateText = "Error/Denied";
                break;
            case 1:
                stateText = "Success";
                break;
        }

        // loginProvider: 1 WeChat, 2 mobile, 3 mobile (new user)
        switch (loginProvider) {
            case 1:
                providerText = "Logged in with WeChat";
                break;
            case 2:
                providerText = "Logged in with Mobile";
                break;
            case 3:
                providerText = "Logged in with Mobile (new user)";
                break;
        }

        // Example: state 1 with provider 2 gives "Success, Logged in with Mobile"; state 4 with
        // provider 1 gives "Unknown, Logged in with WeChat".
        super.putCustomAttribute("Login tracker",  stateText + ", " + providerText);
    }
}
