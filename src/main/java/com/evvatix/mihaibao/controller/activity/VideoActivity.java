package com.evvatix.mihaibao.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evvatix.mihaibao.R;

/**
 * The intro shown on the first launch, opened by the splash screen. The app ships no video file,
 * so a plain placeholder stands in for it for INTRO_DURATION_MS. When the intro ends, or the user
 * skips it, the deals screen opens and this screen closes.
 */
public class VideoActivity extends AppCompatActivity {
    private static final long INTRO_DURATION_MS = 3000;

    private final Handler handler = new Handler();
    /**
     * Set once the deals screen was opened, so the end of the intro and a skip tap cannot both
     * open it.
     */
    private boolean introEnded = false;

    private final Runnable endOfIntro = new Runnable() {
        @Override
        public void run() {
            openDeals();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        findViewById(R.id.videoSkipTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDeals();
            }
        });

        handler.postDelayed(endOfIntro, INTRO_DURATION_MS);
    }

    private void openDeals() {
        if (introEnded) {
            return;
        }
        introEnded = true;
        handler.removeCallbacks(endOfIntro);
        startActivity(new Intent(this, DealsActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(endOfIntro);
        super.onDestroy();
    }
}
