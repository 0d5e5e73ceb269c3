package com.evvatix.mihaibao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evvatix.mihaibao.helper.UserHelper;

import cn.jpush.android.api.JPushInterface;

/**
 * Started by MihaibaoApplication at launch. It starts JPush and registers this device under the
 * current user (the uid, or "guest" when logged out), then stops; it offers no binding.
 */
public class BackgroundService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JPushInterface.init(getApplicationContext());
        UserHelper.updateJPushAlias();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
