/*
 * Defines the message objects passed through Handler queues between the connection, its writer
 * thread and the main thread. The writer turns Handshake, Ping and Text messages into frames and
 * stops on QuitMessage; when a write fails, it posts ConnectionLost or Exception messages back.
 * Incoming text reaches the main thread as a TextMessage.
 */
package com.sobot.chat.socket.channel;

public class WebSocketMessages {
    //
    // message for mainly the writer to dispatch, but also for the channel
    // to represent incoming events
    //
    public static class MessageBase {
        public int opcode;
    }

    public static class QuitMessage extends MessageBase {
    }

    public static class HandshakeMessage extends MessageBase {
        public String header;

        HandshakeMessage(String header) {
            // The writer sends the handshake with this 0 as its frame code.
            this.opcode = 0;
            this.header = header;
        }
    }

    public static class PingMessage extends MessageBase {
        public String text = "ping";

        PingMessage() {
            // writePing always sends code 1 with the text, not this field.
            this.opcode = 1;
        }
    }

    public static class PongMessage extends MessageBase {
        public String text = "pong";

        PongMessage() {
            this.opcode = 1;
        }
    }

    // text message (either incoming or outgoing)
    public static class TextMessage extends MessageBase {
        public String text;
        /**
         * Written as the frame code byte; processFrame, for example, sends its replies with code
         * 2.
         */
        public int code;

        TextMessage(int code, String payload) {
            this.text = payload;
            this.code = code;
        }

        /**
         * Used for incoming payloads posted to the main thread; code stays 0.
         */
        TextMessage(String payload) {
            this.text = payload;
        }
    }

    public static class StatusMessage extends MessageBase {
        public int code;
        public String reason;

        StatusMessage() {
            this.code = -1;
            this.reason = null;

        }

        StatusMessage(int code) {
            this.code = code;
            this.reason = null;
        }

        StatusMessage(int code, String reason) {
            this.code = code;
            this.reason = reason;
        }
    }

    public static class ConnectionLostMessage extends MessageBase {
    }

    public static class CloseMessage extends MessageBase {
        public int code;
        public String reason;

        public CloseMessage(int code, String reason) {
            this.code = code;
            this.reason = reason;
        }
    }

    public static class ExceptionMessage extends MessageBase {
        public Exception error;

        public ExceptionMessage(Exception e) {
            this.error = e;
        }
    }
}
