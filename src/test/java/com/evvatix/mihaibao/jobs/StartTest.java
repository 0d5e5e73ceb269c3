package com.evvatix.mihaibao.jobs;

import com.evvatix.mihaibao.AppTestCase;
import com.evvatix.mihaibao.controller.activity.DealsActivity;
import com.evvatix.mihaibao.controller.activity.IntroScreenActivity;
import com.evvatix.mihaibao.controller.activity.VideoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestCase {

    /** J01: the splash syncs the clock, a fresh install sees the intro, a later start the home. */
    @Test
    public void freshInstallShowsIntroThenLaterStartsGoHome() {
        launch(IntroScreenActivity.class);
        assertEquals(VideoActivity.class.getName(), nextStarted().getComponent().getClassName());
        launch(IntroScreenActivity.class);
        assertEquals(DealsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
