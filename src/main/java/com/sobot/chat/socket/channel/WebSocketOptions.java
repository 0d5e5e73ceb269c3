/*
 * Holds tuning values for a connection: defaults come from the no-argument constructor, and a copy
 * constructor makes snapshots. The payloadSize and maxPayloadSize setters keep payloadSize no
 * larger than maxPayloadSize, and several setters ignore out-of-range values. The connection
 * checks incoming frame lengths against maxPayloadSize, and the writer sizes its buffer from
 * payloadSize and rejects outgoing text above maxPayloadSize.
 */
package com.sobot.chat.socket.channel;

public class WebSocketOptions {
    private int payloadSize = 131072;
    private int maxPayloadSize;
    private boolean useMasking;
    private boolean useCompression;
    private int handshakeLimit;
    private int connectTimeout;
    private boolean tcpNoDelay;
    private boolean keepAlive;
    private int reconnectCount;

    public WebSocketOptions() {
        this.payloadSize = 131072;
        this.maxPayloadSize = 131072;
        this.useMasking = false;
        this.useCompression = true;
        this.handshakeLimit = 200;
        this.connectTimeout = 6000;
        this.tcpNoDelay = true;
        this.keepAlive = true;
        this.reconnectCount = 0;
    }

    /**
     * Copies every field; connect uses it so each connection keeps its own snapshot.
     */
    public WebSocketOptions(WebSocketOptions other) {
        this.payloadSize = other.payloadSize;
        this.maxPayloadSize = other.maxPayloadSize;
        this.useMasking = other.useMasking;
        this.useCompression = other.useCompression;
        this.handshakeLimit = other.handshakeLimit;
        this.connectTimeout = other.connectTimeout;
        this.tcpNoDelay = other.tcpNoDelay;
        this.keepAlive = other.keepAlive;
        this.reconnectCount = other.reconnectCount;
    }

    /**
     * Non-positive sizes are ignored. Raising payloadSize past the maximum raises the maximum too:
     * with both at 131072, setting 200000 leaves both at 200000.
     */
    public void setPayloadSize(int payloadSize) {
        if (payloadSize > 0) {
            this.payloadSize = payloadSize;
            if (this.maxPayloadSize < this.payloadSize) {
                this.maxPayloadSize = this.payloadSize;
            }
        }
    }

    public int getPayloadSize() {
        return this.payloadSize;
    }

    /**
     * Non-positive values are ignored. Lowering the maximum below payloadSize lowers payloadSize
     * with it: from the defaults, setting 1000 leaves both at 1000.
     */
    public void setMaxPayloadSize(int maxPayloadSize) {
        if (maxPayloadSize > 0) {
            this.maxPayloadSize = maxPayloadSize;
            if (this.maxPayloadSize < this.payloadSize) {
                this.payloadSize = this.maxPayloadSize;
            }
        }
    }

    public int getMaxPayloadSize() {
        return this.maxPayloadSize;
    }

    public void setUseMasking(boolean useMasking) {
        this.useMasking = useMasking;
    }

    public boolean isUseMasking() {
        return this.useMasking;
    }

    public void setUseCompression(boolean useCompression) {
        this.useCompression = useCompression;
    }

    public boolean isUseCompression() {
        return this.useCompression;
    }

    /**
     * Negative values are ignored; zero is accepted.
     */
    public void setHandshakeLimit(int handshakeLimit) {
        if (handshakeLimit >= 0) {
            this.handshakeLimit = handshakeLimit;
        }
    }

    public int getHandshakeLimit() {
        return this.handshakeLimit;
    }

    /**
     * Negative values are ignored; zero is accepted.
     */
    public void setConnectTimeout(int connectTimeout) {
        if (connectTimeout >= 0) {
            this.connectTimeout = connectTimeout;
        }

    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public void setTcpNoDelay(boolean tcpNoDelay) {
        this.tcpNoDelay = tcpNoDelay;
    }

    public boolean isTcpNoDelay() {
        return this.tcpNoDelay;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public boolean isKeepAlive() {
        return this.keepAlive;
    }

    /**
     * Any value, negative included, is stored.
     */
    public void setReconnectCount(int reconnectCount) {
        this.reconnectCount = reconnectCount;
    }

    public int getReconnectCount() {
        return this.reconnectCount;
    }

}
