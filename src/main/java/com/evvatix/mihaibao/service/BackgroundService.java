package com.evvatix.mihaibao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evvatix.mihaibao.helper.UserHelper;

/**
 * Started by MihaibaoApplication at launch. It registers this device with JPush under the current
 * user (the uid, or "guest" when logged out) and then stops; it offers no binding.
 */
public class BackgroundService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UserHelper.updateJPushAlias();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
