/*
 * Robolectric tests of WebSocketConnection's receive path against a local peer. The first test
 * registers ChatServer on an HttpServer; its HTTP endpoints let the test push replies and read
 * back the stored messages with their ack counts. The second test acts as the server itself on a
 * raw ServerSocket, so it can split a frame. Received texts are gathered by collecting, and both
 * tests idle the main looper while polling, because received only grows once that runs.
 */
package com.sobot.chat.socket.channel;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.ChatServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WebSocketConnection against the chat stand-in's socket: a keyed message that arrives twice is
 * delivered once, and each copy is acked.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSocketConnectionTest {

    /**
     * The HTTP side's base URL, set by the first test and used by http and find.
     */
    private String base;

    @Test
    public void keyedMessageDeliveredOnceAndEachCopyAcked() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // ChatServer is registered before the HttpServer starts and returns the separate port its
        // socket listens on.
        int chatPort = ChatServer.start(http);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();

        List<String> received = new ArrayList<>();
        WebSocketConnection connection = collecting(received);
        final CountDownLatch opened = new CountDownLatch(1);
        connection.connect("127.0.0.1", chatPort, "{\"uid\":\"u1\"}", new WebSocketHandler.ConnectListener() {
            @Override
            public void onOpen() {
                opened.countDown();
            }

            @Override
            public void onClose(int code, String reason) {
            }
        });
        assertTrue(opened.await(5, TimeUnit.SECONDS));

        // The user's message reaching the other side shows the handshake was read. onOpen comes
        // before the writer exists, so it is sent until it arrives (the server keeps one per key).
        boolean arrived = false;
        // Up to 50 tries 100 ms apart, about 5 s, before the handshake is taken as unread.
        for (int i = 0; i < 50 && !arrived; i++) {
            connection.sendFrame(3, "{\"msgId\":\"u-1\",\"answer\":{\"msg\":\"你好\"}}");
            Thread.sleep(100);
            arrived = find("u-1") != null;
        }
        assertTrue(arrived);

        // The same msgId k1 is posted twice, so the server pushes two copies.
        http("POST", "/chat/reply", "{\"msgId\":\"k1\",\"msg\":\"hello\"}");
        http("POST", "/chat/reply", "{\"msgId\":\"k1\",\"msg\":\"hello\"}");
        // Waits until both copies are acked before any count is checked.
        assertTrue(waitFor("k1", 2));

        // Only one of the two copies may reach onEvent.
        assertEquals(1, received.size());
        assertEquals("hello", new JsonParser().parse(received.get(0)).getAsJsonObject()
                .getAsJsonObject("answer").get("msg").getAsString());
        assertEquals(2, find("k1").get("acks").getAsInt());
        connection.close();
        http.stop(0);
    }

    /** A connection that adds the text of each message it receives to received. */
    private static WebSocketConnection collecting(final List<String> received) {
        // Event types other than TextMessage are ignored.
        return new WebSocketConnection() {
            @Override
            protected void onEvent(Object event) {
                if (event instanceof WebSocketMessages.TextMessage) {
                    received.add(((WebSocketMessages.TextMessage) event).text);
                }
            }
        };
    }

    /** A frame whose first read holds only part of its header is still delivered. */
    @Test
    public void frameSplitInsideItsHeaderIsDelivered() throws Exception {
        List<String> received = new ArrayList<>();
        WebSocketConnection connection = collecting(received);
        // Listens on loopback with a backlog of 1; the test accepts the single connection and
        // writes the frame by hand.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // No connect listener is passed, since this test only checks what is received.
            connection.connect("127.0.0.1", server.getLocalPort(), "{}", null);
            try (Socket socket = server.accept()) {
                byte[] body = "{\"msgId\":\"k2\",\"answer\":{\"msg\":\"hi\"}}".getBytes("UTF-8");
                // Built here as a 4-byte big-endian length covering the two single bytes 1 and 3
                // plus the body, then those bytes, then the JSON; the 36-byte body gives a length
                // field of 38 and a 42-byte frame.
                byte[] frame = ByteBuffer.allocate(body.length + 6).putInt(body.length + 2)
                        .put((byte) 1).put((byte) 3).put(body).array();
                OutputStream out = socket.getOutputStream();
                // Only 3 of the 4 length bytes go out first, and the 300 ms pause lets the reader
                // see that partial header alone.
                out.write(frame, 0, 3);
                out.flush();
                Thread.sleep(300);
                out.write(frame, 3, frame.length - 3);
                out.flush();
                // Polls up to 40 times 50 ms apart, about 2 s, idling the main looper each time so
                // delivery can run.
                for (int i = 0; i < 40 && received.isEmpty(); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                connection.close();
            }
        }
        assertEquals(1, received.size());
    }

    /** Waits until message key is on the server with at least acks acks. */
    private boolean waitFor(String key, int acks) throws Exception {
        // Up to 100 polls 50 ms apart, about 5 s. After a match the looper is idled once more, so
        // deliveries queued by the last ack run before the caller asserts.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            JsonObject m = find(key);
            if (m != null && m.get("acks").getAsInt() >= acks) {
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private JsonObject find(String key) throws Exception {
        // Fetches every stored message and returns the first whose msgId equals key, or null when
        // none does.
        JsonArray all = new JsonParser().parse(http("GET", "/chat/messages", null)).getAsJsonArray();
        for (JsonElement e : all) {
            if (key.equals(e.getAsJsonObject().get("msgId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String http(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        // A body is written as UTF-8 only when given. The whole response is read as UTF-8, and an
        // error status makes getInputStream throw.
        if (body != null) {
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
