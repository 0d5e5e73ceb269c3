/*
 * Runs a client for a length-prefixed framed protocol over a non-blocking SocketChannel. connect
 * stores the target and starts a WebSocketConnector thread. That thread opens the channel, selects
 * on it and passes each ready key to handleKey. On connect, handleKey starts a writer thread,
 * enqueues a handshake and starts a heartbeat timer; on read, it feeds the bytes to parseReceived,
 * which assembles frames across reads in payload and calls processFrame. Completed type-3 frames
 * are posted once to a main-looper handler and acknowledged through sendFrame. failConnection and
 * close share one teardown: stop the heartbeat, quit and join the writer, close the channel, stop
 * the connector and reset the parse state.
 */
package com.sobot.chat.socket.channel;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.sobot.chat.utils.LogUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ConcurrentModificationException;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class WebSocketConnection implements WebSocketHandler {

    private static final boolean DEBUG = false;
    private static final String TAG = WebSocketConnection.class.getName();
    protected Handler mainHandler;
    protected SocketChannel channel;
    protected WebSocketWriter writer;
    protected WebSocketOptions options;
    protected HandlerThread writerThread;

    boolean started;
    private boolean connected;

    private String host;
    private int port;
    private String headers;
    WebSocketHandler.ConnectListener listener;

    private WebSocketConnector connector;
    /**
     * Collects the payload bytes of the current frame across reads; processFrame reads it as a
     * string and resets it once a frame completes.
     */
    private MessageBuffer payload = new MessageBuffer();
    /**
     * Static, so every instance shares it; the connector assigns it on each run and handleKey
     * registers the channel on it for reads.
     */
    private static Selector selector;
    /**
     * Static 2048-byte receive buffer shared by every instance. Frames larger than this are
     * assembled in payload over several reads, and unparsed bytes stay at its front between reads
     * while moreData is set.
     */
    private static ByteBuffer readBuffer = ByteBuffer.allocate(2048);
    /**
     * True once the current frame's header has been read but part of its payload has not arrived;
     * processFrame does nothing until it turns false.
     */
    private boolean partialFrame = false;
    /**
     * Bytes of the current frame still owed. Right after the header it briefly holds the length
     * field, which counts the two type bytes plus the payload.
     */
    private int remaining = 0;
    private int opcode = -1;
    private int frameType = -1;
    /**
     * True when readBuffer holds unparsed bytes compacted to its front; handleKey then skips
     * clearing it, so the next read appends after them and parsing runs again.
     */
    private boolean moreData = false;

    private Timer heartbeatTimer = null;
    private TimerTask heartbeatTask = null;
    /**
     * Zeroed on every completed frame and whenever the heartbeat stops.
     */
    int heartbeatCount = 0;

    /**
     * Message keys already delivered, checked by processFrame to drop repeats; constructed with
     * capacity 100.
     */
    private BoundedQueue<String> recentMessages = new BoundedQueue<>(100);


    public WebSocketConnection() {
        LogUtils.i("WebSocketConnection created");
        initMainHandler();
        started = false;
        connected = false;
    }

    // frame layout: 4-byte length, opcode byte, frame type byte, payload
    private void parseReceived(int receiveCount) throws IOException {
        // receiveCount counts every byte from the start of readBuffer, including bytes kept from
        // the previous pass; moreData is set again only by a branch that leaves bytes behind.
        moreData = false;
        if (receiveCount <= 0) {
            // No bytes to add, so only retry processFrame, which acts only if a whole frame is
            // pending.
            processFrame();
        } else {
            if (!partialFrame) {
                // Six bytes or fewer cannot hold a header plus any payload, so nothing is parsed
                // here. The bytes are kept at the front of readBuffer for the next read.
                if (receiveCount <= 6) {
                    readBuffer.compact();
                    moreData = true;
                    processFrame();
                } else {
                    byte[] lenByte = new byte[4];
                    readBuffer.get(lenByte);
                    remaining = FrameUtil.bytesToInt(lenByte, 0);
                    // The length counts the two type bytes plus the payload, so a value below 2
                    // cannot be a frame, and a payload over the configured maximum closes the
                    // connection with code 3.
                    if (remaining < 2 || remaining - 2 > options.getMaxPayloadSize()) {
                        failConnection(3, "WebSockets frame length invalid");
                        return;
                    }
                    opcode = readBuffer.get(4);
                    frameType = readBuffer.get(5);
                    // A whole frame spans remaining + 4 bytes. Example: a 10-byte payload gives
                    // length 12, so 16 bytes; a 10-byte read appends the 4 payload bytes present
                    // and leaves 12 - 10 + 4 = 6 owed.
                    if (remaining + 4 > receiveCount) {
                        appendPayload(readBuffer.array(), 6, receiveCount - 6);
                        partialFrame = true;
                        remaining = remaining - receiveCount + 4;
                        processFrame();
                    } else if (remaining + 4 == receiveCount) {
                        partialFrame = false;
                        appendPayload(readBuffer.array(), 6, receiveCount - 6);
                        remaining = 0;
                        processFrame();
                    } else {
                        partialFrame = false;
                        appendPayload(readBuffer.array(), 6, remaining-2);
                        processFrame();
                        readBuffer.position(remaining + 4);
                        readBuffer.compact();
                        remaining = 0;
                        moreData = true;
                        processFrame();
                    }
                }
            } else if (remaining > receiveCount) {
                partialFrame = true;
                appendPayload(readBuffer.array(), 0, receiveCount);
                remaining -= receiveCount;
                processFrame();
            } else if (remaining == receiveCount) {
                partialFrame = false;
                appendPayload(readBuffer.array(), 0, receiveCount);
                remaining = 0;
                processFrame();
            } else {
                partialFrame = false;
                appendPayload(readBuffer.array(), 0, remaining);
                processFrame();
                readBuffer.position(remaining);
                readBuffer.compact();
                remaining = 0;
                moreData = true;
                processFrame();
            }
        }
    }

    /**
     * Runs on the connector thread for each selected key. A connect event finishes the TCP connect
     * and sets up the session; a read event keeps reading while parsable bytes remain.
     */
    private void handleKey(SelectionKey selKey) throws IOException, CancelledKeyException {
        if (selKey.isConnectable()) {
            channel = (SocketChannel) selKey.channel();
            if (channel.isConnectionPending()) {
                channel.finishConnect();
                LogUtils.i("connect success !");
                if (listener != null) {
                    listener.onOpen();
                }
                // Must come after channel is assigned and before sendHandshake, which enqueues on
                // writer.
                startWriter();
                sendHandshake();
                connected = true;
                startHeartbeat();
                // Switches the interest set from OP_CONNECT to OP_READ so later selects report
                // incoming data.
                channel.register(selector, SelectionKey.OP_READ);
            } else {
                notifyDisconnect(2, "Could not connect to WebSocket server");
                failConnection(2, "Could not connect to WebSocket server");
            }
        } else if (selKey.isReadable()) {
            channel = (SocketChannel) selKey.channel();
            do {
                if (!moreData) {
                    readBuffer.clear();
                }
                int startPos = readBuffer.position();
                // A result of -1 marks end of stream and tears down with code 3; a result of 0 is
                // still parsed, so kept bytes get another pass.
                int receiveCount = channel.read(readBuffer);
                if (receiveCount == -1) {
                    failConnection(3, "WebSockets connection lost");
                    return;
                }
                // After flip the buffer reads from index 0 through the kept bytes plus the bytes
                // just read.
                readBuffer.flip();
                parseReceived(startPos + receiveCount);
                // Nothing was consumed, so the kept bytes wait for the next readable event.
                if (moreData && readBuffer.position() == startPos + receiveCount) {
                    break;
                }
            } while (moreData);

        }
    }

    /**
     * Copies bytes out of readBuffer into payload, so they outlive the buffer being cleared or
     * compacted.
     */
    private void appendPayload(byte[] payload, int offset, int length) throws IOException {
        this.payload.write(payload, offset, length);
        this.payload.flush();
    }

    /**
     * Error teardown, callable from the connector thread. Quitting and joining the writer first
     * lets queued frames finish before the channel closes. connector.quit ends the select loop,
     * and the parse state is reset so a later connect starts on a frame boundary. The listener
     * then gets onClose with the given code.
     */
    final void failConnection(int code, String reason) {
        LogUtils.i("fail connection [code = " + code + ", reason = " + reason);
        stopHeartbeat();
        if (this.writer != null) {
            this.writer.enqueue(new WebSocketMessages.QuitMessage());
            try {
                // join returns once the writer's looper has handled QuitMessage, which comes after
                // anything already queued.
                this.writerThread.join();
            } catch (InterruptedException ignored) {
            }
        } else {
            LogUtils.i("mWriter already NULL");
        }

        if (this.channel != null) {
            try {
                this.channel.close();
            } catch (IOException ignored) {
            }
        } else {
            LogUtils.i("mTransportChannel already NULL");
        }

        if (this.connector != null) {
            connector.quit();
            this.connector = null;
        }
        payload.reset();
        this.readBuffer.clear();
        this.started = false;
        this.partialFrame = false;
        this.remaining = 0;
        this.opcode = -1;
        this.frameType = -1;
        this.moreData = false;
        notifyDisconnect(code, reason);
        LogUtils.i("worker threads stopped");

    }

    final void notifyDisconnect(int code, String reason) {
        if (this.listener != null) {
            this.listener.onClose(code, reason);
        } else {
            LogUtils.i("mWsHandler already NULL");
        }
    }

    /**
     * Stops any earlier timer first so only one heartbeat runs; HeartbeatTask then fires every 10
     * seconds after a 10-second delay.
     */
    private void startHeartbeat() {
        stopHeartbeat();
        this.heartbeatTimer = new Timer();
        this.heartbeatTask = new HeartbeatTask(this);
        this.heartbeatTimer.schedule(this.heartbeatTask, 10000, 10000);
        LogUtils.i("WS SocketHeartThread created and started");
    }

    private void stopHeartbeat() {
        if (this.heartbeatTimer != null) {
            this.heartbeatTimer.cancel();
            this.heartbeatTimer = null;
        }
        if (this.heartbeatTask != null) {
            this.heartbeatTask.cancel();
            this.heartbeatTask = null;
        }
        this.heartbeatCount = 0;
    }

    /**
     * Acts only when a whole frame is held: payload is non-empty, no frame is partial and both
     * header bytes are set. It clears that state, so repeat calls with no new data do nothing.
     * Only type-3 frames with a message key are used: each key is posted to the main thread once,
     * but every such frame gets a type-2 reply, so a repeated key is acknowledged again and not
     * delivered again.
     */
    private void processFrame() {
        String payload = this.payload.toString();
        int opcode = this.opcode;
        int frameType = this.frameType;
        String msg;
        if (!TextUtils.isEmpty(payload) && !this.partialFrame && opcode != -1 && frameType != -1) {
            this.payload.reset();
            this.opcode = -1;
            this.frameType = -1;
            this.heartbeatCount = 0;
            if (frameType != 1) {
                if (frameType == 3) {
                    String raw = FrameUtil.getMessageKey(payload);
                    if (!TextUtils.isEmpty(raw)) {
                        // deliver each message only once
                        if (this.recentMessages.indexOf(raw) == -1) {
                            this.recentMessages.offer(raw);
                            Message m = mainHandler.obtainMessage();
                            m.obj = new WebSocketMessages.TextMessage(payload);
                            mainHandler.sendMessage(m);
                        }
                        msg = FrameUtil.buildReply(raw);
                        if (!TextUtils.isEmpty(msg)) {
                            this.sendFrame(2, msg);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void close() {
        if (this.writer != null) {
            this.writer.enqueue(new WebSocketMessages.QuitMessage());
            try {
                this.writerThread.join();
            } catch (InterruptedException ignored) {
            }
        } else {
            LogUtils.i("mWriter already NULL");
        }
        stopHeartbeat();
        if (this.channel != null) {
            try {
                this.channel.close();
            } catch (IOException ignored) {
            }
        } else {
            LogUtils.i("mTransportChannel already NULL");
        }

        if (this.connector != null) {
            connector.quit();
            this.connector = null;
        }

        this.started = false;
        this.connected = false;

        this.payload.reset();
        this.readBuffer.clear();
        this.partialFrame = false;
        this.remaining = 0;
        this.opcode = -1;
        this.frameType = -1;
        this.moreData = false;

        if (this.listener != null) {
            this.listener.onClose(1, "socket normal close");
        }
    }

    @Override
    public void sendFrame(final int opcode, final String data) {
        if (writer != null) {
            writer.enqueue(new WebSocketMessages.TextMessage(opcode, data));
        }
    }

    @Override
    public void connect(String host, int port, String headers, ConnectListener handler) throws WebSocketException {
        this.connect(host, port, headers, handler, new WebSocketOptions());
    }

    @Override
    public void connect(String host, int port, String headers, ConnectListener handler, WebSocketOptions options) throws WebSocketException {
        // If the channel is already connected, nothing happens; otherwise the connection work runs
        // on the connector thread and this returns at once.
        if (channel != null && channel.isConnected()) {
            LogUtils.i("already connected");
        } else {
            this.host = host;
            this.port = port;
            this.listener = handler;
            this.headers = headers;
            // A copy, so later changes to the caller's options do not reach this connection.
            this.options = new WebSocketOptions(options);
            this.started = true;

            connector = new WebSocketConnector();
            connector.start();
        }
    }

    @Override
    public boolean isConnected() {
        // Checks the channel itself, not the connected flag.
        return channel != null && channel.isConnected();
    }

    @Override
    public void sendPing() {
        writer.enqueue(new WebSocketMessages.PingMessage());
    }

    /**
     * Owns the select loop; connect creates one per attempt, and quit stops it from any thread.
     */
    private class WebSocketConnector extends Thread {
        private volatile boolean running = true;
        /**
         * Volatile so that quit, called on another thread, sees the selector opened in run.
         */
        private volatile Selector ownSelector;

        public void quit() {
            // Clearing running alone would leave select() blocked; wakeup makes it return so the
            // loop checks the flag again.
            this.running = false;
            Selector s = this.ownSelector;
            if (s != null) {
                s.wakeup();
            }
        }

        @Override
        public void run() {
            Thread.currentThread().setName("WebSocketConnector");
            try {
                SocketChannel channel = SocketChannel.open();
                channel.socket().setTcpNoDelay(true);
                channel.socket().setKeepAlive(true);
                channel.socket().setSoTimeout(5000);
                // A channel must be non-blocking before it can be registered with a selector.
                channel.configureBlocking(false);

                ownSelector = selector = Selector.open();
                channel.register(selector, SelectionKey.OP_CONNECT);
                // On a non-blocking channel, connect can return before the connection completes;
                // completion then shows up as an OP_CONNECT key.
                channel.connect(new InetSocketAddress(host, port));

                while (this.running) {
                    try {
                        selector.select();
                        Set<SelectionKey> keys = selector.selectedKeys();
                        for (SelectionKey one : keys) {
                            handleKey(one);
                        }
                        // The selector does not remove handled keys by itself; without this, the
                        // same keys would be handled again.
                        keys.clear();
                    } catch (CancelledKeyException cancelException) {
                        LogUtils.i("重连错误 CancelledKeyException");
                        break;
                    } catch (ConcurrentModificationException accessException) {
                        break;
                    }
                }

            } catch (IOException e) {
                // A failure to open, configure or connect tears down with code 2.
                failConnection(2, e.getMessage());
            } finally {
                if (ownSelector != null) {
                    try {
                        ownSelector.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    protected void onEvent(Object event) {

    }

    public void sendHandshake() {
        writer.enqueue(new WebSocketMessages.HandshakeMessage(headers));
    }

    /**
     * Events for the app go through this handler on the main looper, and the writer reports its
     * errors to it.
     */
    protected void initMainHandler() {
        mainHandler = new MainThreadHandler(this, Looper.getMainLooper());
    }

    /**
     * Writes run on their own HandlerThread; the writer shares this connection's channel and
     * options.
     */
    protected void startWriter() {
        this.writerThread = new HandlerThread("WebSocketWriter");
        this.writerThread.start();
        this.writer = new WebSocketWriter(writerThread.getLooper(), mainHandler, channel, this.options);
        LogUtils.i("WS writer created and started");
    }
}
