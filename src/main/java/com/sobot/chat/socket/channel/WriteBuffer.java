package com.sobot.chat.socket.channel;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * The writer's frame buffer: an OutputStream over a ByteBuffer that grows by growSize bytes (or
 * more, if one write needs it) when full. Fill it, flip it, then drain getBuffer() to the channel.
 */
public class WriteBuffer extends OutputStream {

    private final int growSize;
    private ByteBuffer buffer;

    public WriteBuffer(int initialSize, int growSize) {
        this.growSize = growSize;
        this.buffer = ByteBuffer.allocateDirect(initialSize);
    }

    private void ensure(int extra) {
        if (buffer.remaining() < extra) {
            int grow = Math.max(growSize, extra - buffer.remaining());
            ByteBuffer bigger = ByteBuffer.allocateDirect(buffer.capacity() + grow);
            buffer.flip();
            bigger.put(buffer);
            buffer = bigger;
        }
    }

    @Override
    public synchronized void write(int b) throws IOException {
        ensure(1);
        buffer.put((byte) b);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) throws IOException {
        ensure(len);
        buffer.put(b, off, len);
    }

    public synchronized void clear() {
        buffer.clear();
    }

    public synchronized void flip() {
        buffer.flip();
    }

    public synchronized int remaining() {
        return buffer.remaining();
    }

    public synchronized ByteBuffer getBuffer() {
        return buffer;
    }
}
