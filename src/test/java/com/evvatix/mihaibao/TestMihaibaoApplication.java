package com.evvatix.mihaibao;

import server.StubServer;

/**
 * The application under Robolectric (found by its name): before the app starts, the stand-in
 * server is started once per test JVM and the app's settings point at it, unless a host (the
 * phone stand-in) already did.
 */
public class TestMihaibaoApplication extends MihaibaoApplication {

    static StubServer server;

    @Override
    public void onCreate() {
        if (server == null && System.getProperty("mihaibao.api.prod") == null) {
            server = StubServer.start(0);
            server.pointApp();
        }
        super.onCreate();
    }
}
