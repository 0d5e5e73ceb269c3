package com.sobot.chat.socket.channel;

import java.util.TimerTask;

/**
 * Runs every 10 s while connected. Each beat counts one more beat without a frame from the
 * server (any complete frame resets the count) and sends a ping; after MAX_MISSED beats without
 * an answer the connection is failed with code 3.
 */
public class HeartbeatTask extends TimerTask {

    private static final int MAX_MISSED = 3;

    private final WebSocketConnection connection;

    public HeartbeatTask(WebSocketConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        if (connection.heartbeatCount >= MAX_MISSED) {
            connection.failConnection(3, "WebSockets heartbeat timeout");
            return;
        }
        connection.heartbeatCount++;
        connection.sendPing();
    }
}
