package com.sobot.chat.socket.channel;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Collects the payload of the frame being read, which may arrive across several reads.
 * toString decodes it as UTF-8, the encoding WebSocketWriter sends.
 */
public class MessageBuffer extends ByteArrayOutputStream {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    @Override
    public synchronized String toString() {
        return new String(buf, 0, count, UTF_8);
    }
}
