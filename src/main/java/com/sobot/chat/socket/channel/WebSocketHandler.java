package com.sobot.chat.socket.channel;

/**
 * The chat channel as seen by its users. Text frames of type 3 are delivered through the
 * connection's main handler; open and close are reported to the ConnectListener.
 */
public interface WebSocketHandler {

    /**
     * Close codes: 1 normal close, 2 could not connect, 3 lost connection or bad frame length.
     * Both calls may come from the connector thread.
     */
    interface ConnectListener {
        void onOpen();

        void onClose(int code, String reason);
    }

    void connect(String host, int port, String headers, ConnectListener listener) throws WebSocketException;

    void connect(String host, int port, String headers, ConnectListener listener, WebSocketOptions options) throws WebSocketException;

    void close();

    boolean isConnected();

    void sendFrame(int opcode, String data);

    void sendPing();
}
