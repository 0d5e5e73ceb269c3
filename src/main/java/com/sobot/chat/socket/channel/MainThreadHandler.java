package com.sobot.chat.socket.channel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sobot.chat.utils.LogUtils;

/**
 * Receives what the connector and the writer post (msg.obj) on the main looper. A lost
 * connection fails the connection with code 3; text messages and writer errors go to the
 * connection's onEvent.
 */
public class MainThreadHandler extends Handler {

    private final WebSocketConnection connection;

    public MainThreadHandler(WebSocketConnection connection, Looper looper) {
        super(looper);
        this.connection = connection;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof WebSocketMessages.ConnectionLostMessage) {
            connection.failConnection(3, "WebSockets connection lost");
        } else if (msg.obj instanceof WebSocketMessages.ExceptionMessage) {
            LogUtils.e("WebSockets writer error", ((WebSocketMessages.ExceptionMessage) msg.obj).error);
            connection.onEvent(msg.obj);
        } else {
            connection.onEvent(msg.obj);
        }
    }
}
