/*
 * Encodes outgoing messages as frames and writes them to the socket on a dedicated looper thread.
 * enqueue posts a message; handleMessage clears the shared buffer, lets dispatch encode one frame
 * by message type, then writes until the buffer is drained. Each frame is a 4-byte big-endian
 * length equal to the payload bytes plus 2, a byte 1, a code byte and the UTF-8 payload.
 * SocketException is reported to the callback handler as ConnectionLostMessage and any other error
 * as ExceptionMessage, and QuitMessage stops the looper.
 */
package com.sobot.chat.socket.channel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sobot.chat.utils.LogUtils;

import java.io.IOException;
import java.net.SocketException;
import java.nio.channels.SocketChannel;
import java.util.Random;

public class WebSocketWriter extends Handler {

    private static final boolean DEBUG = true;
    private static final String TAG = WebSocketWriter.class.getName();
    private final Random random = new Random();
    private final SocketChannel channel;
    private final Handler callbackHandler;
    private final WebSocketOptions options;
    private final Looper looper;
    /**
     * Reused for every message, so handleMessage clears it first.
     */
    private final WriteBuffer buffer;

    public WebSocketWriter(Looper looper, Handler handler, SocketChannel channel, WebSocketOptions options) {
        super(looper);
        this.looper = looper;
        this.callbackHandler = handler;
        this.channel = channel;
        this.options = options;

        // Sized from payloadSize plus 14.
        this.buffer = new WriteBuffer(options.getPayloadSize() + 14, 1024 * 256);
        LogUtils.i("created");
    }

    /**
     * Example: code 1 with "ping" writes length 6, then 1, then 1, then the 4 payload bytes, 10
     * bytes in all. No size check is made here.
     */
    private void writeTextFrame(int code, String data) throws IOException {
        byte[] payload = data.getBytes("UTF-8");
        int payloadLength = payload.length;
        buffer.write(intToBytes(payloadLength + 2));

        buffer.write(1);

        buffer.write(code);

        if (payloadLength > 0) {
            LogUtils.d("长度：" + payloadLength);
            buffer.write(payload);
        }
    }

    private void writeHandshake(WebSocketMessages.HandshakeMessage message) throws IOException {
        this.writeTextFrame(message.opcode, message.header);
    }

    private void writePing(WebSocketMessages.PingMessage message) throws IOException, WebSocketException {
        LogUtils.d("sobot >>>>>>>>>>>>>>>> heat");
        this.writeTextFrame(1, message.text);
    }

    /**
     * The limit applies to UTF-8 bytes, not characters; an oversized message throws before
     * anything is buffered, so nothing is sent.
     */
    private void writeMessage(WebSocketMessages.TextMessage message) throws IOException, WebSocketException {
        byte[] payload = message.text.getBytes("UTF-8");
        if (payload.length > options.getMaxPayloadSize()) {
            throw new WebSocketException("message payload exceeds payload limit");
        } else {
            this.writeFrame(message.code, payload);
        }
    }

    /**
     * Big-endian: 300 becomes 0, 0, 1, 44.
     */
    public static byte[] intToBytes(int value) {
        byte[] src = new byte[4];
        src[0] = (byte) ((value >> 24) & 0xFF);
        src[1] = (byte) ((value >> 16) & 0xFF);
        src[2] = (byte) ((value >> 8) & 0xFF);
        src[3] = (byte) (value & 0xFF);
        return src;
    }


    private void notifyCallback(Object msg) {
        Message m = callbackHandler.obtainMessage();
        m.obj = msg;
        callbackHandler.sendMessage(m);
    }


    /**
     * Same layout as writeTextFrame, for payloads already encoded.
     */
    protected void writeFrame(int code, byte[] payload) throws IOException {
        int payloadLength = payload.length;
        buffer.write(intToBytes(payloadLength + 2));

        buffer.write(1);

        buffer.write(code);

        if (payloadLength > 0) {
            buffer.write(payload);
        }
    }

    /**
     * Callable from any thread; messages are handled one at a time, in order, on the writer's
     * looper.
     */
    public void enqueue(Object msg) {
        Message message = this.obtainMessage();
        message.obj = msg;
        this.sendMessage(message);
    }

    protected void dispatch(Object msg) throws IOException, WebSocketException {
        if (msg instanceof WebSocketMessages.TextMessage) {
            this.writeMessage((WebSocketMessages.TextMessage) msg);
        } else if (msg instanceof WebSocketMessages.PingMessage) {
            this.writePing((WebSocketMessages.PingMessage) msg);
        } else if (msg instanceof WebSocketMessages.HandshakeMessage) {
            this.writeHandshake((WebSocketMessages.HandshakeMessage) msg);
        } else if (msg instanceof WebSocketMessages.QuitMessage) {
            // Ends the writer thread once this message is handled, which lets failConnection and
            // close join it.
            this.looper.quit();
            Log.d(TAG, "ended");
        } else {
            this.handleUnknown(msg);
        }
    }

    /**
     * Any type not matched in dispatch fails here and is reported as an ExceptionMessage.
     */
    protected void handleUnknown(Object msg) throws WebSocketException, IOException {
        throw new WebSocketException("unknown message received by WebSocketWriter");
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // Drops the previous frame, which would otherwise be written again.
            this.buffer.clear();
            this.dispatch(msg.obj);

            this.buffer.flip();
            // A non-blocking write can send only part of the buffer, so it loops until all is
            // written.
            while (this.buffer.remaining() > 0) {
                this.channel.write(this.buffer.getBuffer());
            }
        } catch (SocketException ex) {
            LogUtils.i("run() : SocketException (" + ex.toString() + ")");
            this.notifyCallback(new WebSocketMessages.ConnectionLostMessage());
        } catch (Exception ex) {
            LogUtils.e("", ex);
            this.notifyCallback(new WebSocketMessages.ExceptionMessage(ex));
        }
    }
}
