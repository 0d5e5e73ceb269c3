/*
 * Base for the app's screens, which supply their content, page name and tracking parameters.
 * onCreate turns on vector resources, lets the subclass build its page in initPage, then logs a
 * load tracking event, a debug line and a page-start event under getPageName. onDestroy sends the
 * matching page-end event. Back presses at the task root are handled here, with a second-press
 * confirmation on the deals screen.
 */
package com.evvatix.mihaibao.controller.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.widget.Toast;

import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.UserTrackingLogger;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class AbstractMihaibaoActivity extends AppCompatActivity {


    /**
     * Set by the first back press on the root deals screen and cleared by a runnable 2000 ms
     * later; a second press inside that window exits.
     */
    private boolean backPressedOnce = false;

    private void trackLoadAction() {
        // A page name of "X" gives the action "mihaibao_TrackAction_Load_X".
        String trackingAction = "mihaibao_TrackAction_Load_" + getPageName();
        UserTrackingLogger.getInstance().logActivityEvent(this, trackingAction, null);
    }

    protected abstract void initPage(Bundle savedInstanceState);

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply custom fonts to views inflated through
        // it.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public abstract String getPageName();

    public abstract JSONObject getTrackingParams();

    @Override
    public void onBackPressed() {
        // Only the task's root activity gets special handling; any other screen uses the default
        // back behaviour.
        if (isTaskRoot()) {
            if (this instanceof DealsActivity) {
                if (backPressedOnce) {
                    super.onBackPressed();
                } else {
                    backPressedOnce = true;
                    Toast.makeText(this, "再按一次返回退出觅海宝", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            backPressedOnce = false;
                        }
                    }, 2000);
                }
            } else {
                // Root screens other than the deals screen finish at once, without the
                // confirmation.
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initPage inflates layouts that may reference vector drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        initPage(savedInstanceState);
        trackLoadAction();
        DebugLogger.getInstance().logDebug(getPageName(), "enjoymhb ");
        // Paired with onPageEnd in onDestroy, so the tracked page span covers the activity's
        // lifetime.
        TCAgent.onPageStart(this, getPageName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this, getPageName());
    }
}
