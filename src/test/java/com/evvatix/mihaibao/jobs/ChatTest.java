/*
 * Drives the chat screen reached from the deals screen's 客服 tab against the test server. The reply
 * helper posts service-side messages to chat/reply, conversation reads what the server kept from
 * chat/messages, and waitFor keeps settling the app until the chat's list or the server shows the
 * expected change. The voice test builds the chat through its own controller so it can be paused,
 * stopped and destroyed in finally even when an assertion fails.
 */
package com.evvatix.mihaibao.jobs;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.evvatix.mihaibao.AppTestCase;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.controller.activity.DealsActivity;
import com.sobot.chat.activity.SobotChatActivity;
import com.sobot.chat.api.model.ZhiChiMessageBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChatTest extends AppTestCase {

    /** The 客服 tab opens the chat, which shows the service side's message and sends the user's. */
    @Test
    public void serviceTabChatShowsRepliesAndSendsTheUsersMessage() throws Exception {
        DealsActivity deals = launch(DealsActivity.class);
        tap(find(deals.getWindow().getDecorView(), "客服"));
        // Launching with the intent assertStarted returned gives the chat the same extras the tab
        // sent.
        SobotChatActivity chat = launch(SobotChatActivity.class, assertStarted(SobotChatActivity.class));

        reply("{\"msg\":\"您好，请问有什么可以帮您？\"}");
        ListView messages = chat.findViewById(R.id.sobot_lv_message);
        // The reply reaches the list asynchronously, so the count is polled; one row means only
        // the greeting is shown.
        waitFor(() -> messages.getCount() == 1);

        ((EditText) chat.findViewById(R.id.sobot_et_sendmessage)).setText("有没有M码");
        chat.findViewById(R.id.sobot_btn_send).performClick();
        // Polling the server's copy proves the message left the app; the quotes match it as a
        // whole string, not part of a longer one.
        waitFor(() -> conversation().contains("\"有没有M码\""));
        // The greeting plus the user's own message.
        assertEquals(2, messages.getCount());
    }

    /** A voice message whose file cannot be fetched is no longer marked as playing. */
    @Test
    public void voiceThatFailsToDownloadStopsPlaying() throws Exception {
        DealsActivity deals = launch(DealsActivity.class);
        tap(find(deals.getWindow().getDecorView(), "客服"));
        ActivityController<SobotChatActivity> chat = Robolectric.buildActivity(SobotChatActivity.class,
                assertStarted(SobotChatActivity.class)).setup();
        try {
            reply("{\"voiceUrl\":\"" + server().baseUrl() + "chat/missing.amr\"}");
            ListView messages = chat.get().findViewById(R.id.sobot_lv_message);
            waitFor(() -> voiceIcon(messages) != null);

            tap(voiceIcon(messages));
            ZhiChiMessageBase voice = (ZhiChiMessageBase) messages.getItemAtPosition(
                    messages.getPositionForView(voiceIcon(messages)));
            // Tapping starts fetching missing.amr, which fails, so the row's playing flag must
            // have been cleared.
            assertFalse(voice.isVoideIsPlaying());
        } finally {
            chat.pause().stop().destroy();
        }
    }

    /**
     * Returns the first shown voice icon, or null, which is what waitFor polls on.
     */
    private static ImageView voiceIcon(ListView messages) {
        for (ImageView icon : all(messages, ImageView.class)) {
            if (icon.getId() == R.id.sobot_voice_image && icon.isShown()) return icon;
        }
        return null;
    }

    private static void reply(String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server().baseUrl() + "chat/reply").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code completes the request, so the reply is accepted before any
        // waiting starts.
        assertEquals(200, connection.getResponseCode());
    }

    /** What the service side reads: the whole conversation as the stand-in keeps it. */
    private static String conversation() {
        try (java.util.Scanner in = new java.util.Scanner(new URL(server().baseUrl() + "chat/messages").openStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole body as one token.
            return in.useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // At most 200 settle rounds, after which the assert fails rather than hanging.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            settle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
