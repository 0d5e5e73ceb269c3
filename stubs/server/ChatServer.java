/*
 * Stand-in for the customer-service side of the Sobot chat (Sobot's servers and the agents behind
 * them can't be had). It opens the chat socket the app's chat screen connects to, speaking the
 * framing of com.sobot.chat.socket.channel.WebSocketWriter/WebSocketConnection:
 *   4-byte big-endian length (payload bytes + 2), opcode byte (1), frame type byte, UTF-8 payload.
 * Frame types: 0 handshake (JSON with uid), 1 ping (answered with a type-1 "pong"), 2 ack
 * ({"msgId":key}), 3 a keyed message (JSON {"msgId","senderType","t","answer":{"msg",...}}).
 *
 * The other side works over HTTP on the stub server:
 *   GET  /chat/messages  the whole conversation as a JSON array (the user's messages with their
 *                        "uid"; the service side's messages with "acks", the acks received so far)
 *   POST /chat/reply     body {"msg":"...", "voiceUrl": optional, "msgId": optional}; the message is
 *                        sent to the app as a keyed frame. Posting again with the same msgId sends
 *                        the same message again (the app shows it once and acks each copy).
 * Service messages not yet acked are sent again to each session after its handshake.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ChatServer {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** The conversation in order; each entry is the message JSON plus "uid" or "acks". */
    private final List<JsonObject> conversation = new ArrayList<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final ServerSocket serverSocket;

    private ChatServer(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
    }

    /** Opens the chat socket on a free port, registers "/chat/" on {@code http}, returns the socket's port. */
    public static int start(HttpServer http) {
        try {
            final ChatServer chat = new ChatServer(new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")));
            http.createContext("/chat/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    chat.handleHttp(exchange);
                }
            });
            Thread acceptor = new Thread(new Runnable() {
                @Override
                public void run() {
                    chat.acceptLoop();
                }
            }, "ChatServer-accept");
            acceptor.setDaemon(true);
            acceptor.start();
            return chat.serverSocket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException("chat socket could not be opened", e);
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Session session = new Session(serverSocket.accept());
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        session.readLoop();
                    }
                }, "ChatServer-session");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    // ---- HTTP side (the customer-service agent) ----

    private void handleHttp(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        try {
            if ("GET".equals(method) && path.equals("/chat/messages")) {
                JsonArray all = new JsonArray();
                synchronized (conversation) {
                    for (JsonObject m : conversation) {
                        all.add(m.deepCopy());
                    }
                }
                respond(exchange, 200, all.toString());
            } else if ("POST".equals(method) && path.equals("/chat/reply")) {
                JsonObject body = new JsonParser().parse(new String(StubServer.readAll(exchange.getRequestBody()), UTF_8))
                        .getAsJsonObject();
                JsonObject message = postReply(body);
                respond(exchange, 200, message.toString());
            } else {
                respond(exchange, 404, "{\"error\":\"not found\"}");
            }
        } catch (RuntimeException e) {
            respond(exchange, 400, "{\"error\":\"bad request\"}");
        }
    }

    private JsonObject postReply(JsonObject body) {
        String msgId = body.has("msgId") ? body.get("msgId").getAsString() : null;
        JsonObject stored = null;
        synchronized (conversation) {
            if (msgId != null) {
                stored = find(msgId);
            }
            if (stored == null) {
                if (!body.has("msg") && !body.has("voiceUrl")) {
                    throw new IllegalArgumentException("msg missing");
                }
                JsonObject answer = new JsonObject();
                copy(body, answer, "msg");
                copy(body, answer, "voiceUrl");
                stored = new JsonObject();
                stored.addProperty("msgId", msgId != null ? msgId : UUID.randomUUID().toString());
                stored.addProperty("senderType", 1);
                stored.addProperty("t", System.currentTimeMillis());
                stored.add("answer", answer);
                stored.addProperty("acks", 0);
                conversation.add(stored);
            }
        }
        String frame = wireCopy(stored);
        for (Session s : sessions) {
            s.send(3, frame);
        }
        return stored;
    }

    private static void copy(JsonObject from, JsonObject to, String name) {
        if (from.has(name) && !from.get(name).isJsonNull()) {
            to.addProperty(name, from.get(name).getAsString());
        }
    }

    /** The message as it goes on the wire, without the server's bookkeeping. */
    private String wireCopy(JsonObject stored) {
        synchronized (conversation) {
            JsonObject wire = stored.deepCopy();
            wire.remove("acks");
            return wire.toString();
        }
    }

    private JsonObject find(String msgId) {
        for (JsonObject m : conversation) {
            if (msgId.equals(m.get("msgId").getAsString())) {
                return m;
            }
        }
        return null;
    }

    private static void respond(HttpExchange exchange, int code, String json) throws IOException {
        StubServer.send(exchange, code, "application/json; charset=utf-8", json.getBytes(UTF_8));
    }

    // ---- socket side (the app) ----

    private final class Session {
        private final Socket socket;
        private final OutputStream out;
        private String uid;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void readLoop() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int length = in.readInt();
                    if (length < 2) {
                        break;
                    }
                    in.readByte(); // opcode, always 1
                    int type = in.readByte();
                    byte[] payload = new byte[length - 2];
                    in.readFully(payload);
                    onFrame(type, new String(payload, UTF_8));
                }
            } catch (IOException ignored) {
                // connection closed by the app
            } finally {
                sessions.remove(this);
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }

        private void onFrame(int type, String payload) {
            switch (type) {
                case 0:
                    JsonElement headers = parse(payload);
                    if (headers != null && headers.isJsonObject() && headers.getAsJsonObject().has("uid")
                            && !headers.getAsJsonObject().get("uid").isJsonNull()) {
                        uid = headers.getAsJsonObject().get("uid").getAsString();
                    }
                    sessions.add(this);
                    List<String> pending = new ArrayList<>();
                    synchronized (conversation) {
                        for (JsonObject m : conversation) {
                            if (m.has("acks") && m.get("acks").getAsInt() == 0) {
                                pending.add(wireCopy(m));
                            }
                        }
                    }
                    for (String p : pending) {
                        send(3, p);
                    }
                    break;
                case 1:
                    send(1, "pong");
                    break;
                case 2:
                    JsonElement ack = parse(payload);
                    if (ack != null && ack.isJsonObject() && ack.getAsJsonObject().has("msgId")) {
                        synchronized (conversation) {
                            JsonObject m = find(ack.getAsJsonObject().get("msgId").getAsString());
                            if (m != null && m.has("acks")) {
                                m.addProperty("acks", m.get("acks").getAsInt() + 1);
                            }
                        }
                    }
                    break;
                case 3:
                    JsonElement message = parse(payload);
                    if (message != null && message.isJsonObject()) {
                        JsonObject stored = message.getAsJsonObject();
                        stored.addProperty("senderType", 0);
                        stored.addProperty("uid", uid);
                        synchronized (conversation) {
                            if (!stored.has("msgId") || find(stored.get("msgId").getAsString()) == null) {
                                conversation.add(stored);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        private JsonElement parse(String json) {
            try {
                return new JsonParser().parse(json);
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** One frame in one write, as WebSocketWriter does. */
        synchronized void send(int type, String payload) {
            byte[] body = payload.getBytes(UTF_8);
            int length = body.length + 2;
            byte[] frame = new byte[body.length + 6];
            frame[0] = (byte) (length >> 24);
            frame[1] = (byte) (length >> 16);
            frame[2] = (byte) (length >> 8);
            frame[3] = (byte) length;
            frame[4] = 1;
            frame[5] = (byte) type;
            System.arraycopy(body, 0, frame, 6, body.length);
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                sessions.remove(this);
            }
        }
    }
}
