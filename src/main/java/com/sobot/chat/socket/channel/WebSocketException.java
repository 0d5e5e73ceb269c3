package com.sobot.chat.socket.channel;

/**
 * A failure of the chat channel, e.g. a message over the payload limit.
 */
public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }
}
