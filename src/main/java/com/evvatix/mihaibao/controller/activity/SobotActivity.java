package com.evvatix.mihaibao.controller.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.customViews.BottomToolbarView;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;

import org.json.JSONObject;

import java.util.Map;

/**
 * Host of the 客服 (customer service) tab: the bottom toolbar with that tab selected, and the
 * customer-service chat opened on top of it.
 */
public class SobotActivity extends AbstractMihaibaoActivity {

    private BottomToolbarView bottomToolbar;

    /**
     * Wrapper function that inits the page.
     *
     * @param savedInstanceState - Bundle
     */
    @Override
    protected void initPage(Bundle savedInstanceState) {
        RelativeLayout topLayout = new RelativeLayout(this);
        setContentView(topLayout);

        bottomToolbar = new BottomToolbarView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        topLayout.addView(bottomToolbar, params);

        // Only on the first creation; a recreated page keeps the chat already open above it.
        if (savedInstanceState == null) {
            MihaibaoUiHelper.startSobotChat(this, (Map) null);
        }
    }

    /**
     * Method that returns the name of the page.
     *
     * @see AbstractMihaibaoActivity
     * @return String containing the name of the activity.
     */
    @Override
    public String getPageName() {
        return getString(R.string.tracking_page_name_sobot);
    }

    @Override
    public JSONObject getTrackingParams() {
        return null;
    }
}
