/*
 * Stand-in for the Sobot SDK's chat screen com.sobot.chat.activity.SobotChatActivity. It lists the
 * conversation through the in-tree ChatAdapter and talks over the in-tree WebSocketConnection to
 * the chat socket named by system property "mihaibao.chat" ("host:port"): the user's messages go
 * out as keyed frames of type 3, the service side's messages come in as keyed frames of type 3.
 */
package com.sobot.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sobot.chat.adapter.ChatAdapter;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.api.model.ZhiChiMessageBase;
import com.sobot.chat.api.model.ZhiChiReplyAnswer;
import com.sobot.chat.socket.channel.WebSocketConnection;
import com.sobot.chat.socket.channel.WebSocketException;
import com.sobot.chat.socket.channel.WebSocketHandler;
import com.sobot.chat.socket.channel.WebSocketMessages;
import com.sobot.chat.utils.LogUtils;
import com.sobot.chat.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SobotChatActivity extends Activity {

    public static final String EXTRA_INFO = "sobot_information";
    /** System property holding the chat socket's "host:port". */
    public static final String CHAT_PROPERTY = "mihaibao.chat";

    private final Gson gson = new Gson();
    private final List<ZhiChiMessageBase> messages = new ArrayList<>();
    private ChatAdapter adapter;
    private ListView listView;
    private EditText input;
    private TextView title;
    private WebSocketConnection connection;

    private int id(String name) {
        return ResourceUtils.getIdByName(this, "id", name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getIdByName(this, "layout", "sobot_chat_activity"));
        title = (TextView) findViewById(id("sobot_title"));
        listView = (ListView) findViewById(id("sobot_lv_message"));
        input = (EditText) findViewById(id("sobot_et_sendmessage"));
        adapter = new ChatAdapter(this, messages);
        listView.setAdapter(adapter);
        findViewById(id("sobot_btn_send")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(input.getText().toString());
            }
        });
        connect((Information) getIntent().getSerializableExtra(EXTRA_INFO));
    }

    private void connect(Information info) {
        // Unlike the Sobot SDK, whose chat screen reaches Sobot's own service for the given
        // sysNum, this screen connects to the host and port named in this system property, or to
        // localhost:8081 when the property is unset.
        final String address = System.getProperty(CHAT_PROPERTY, "localhost:8081");
        int colon = address.lastIndexOf(':');
        JsonObject headers = new JsonObject();
        if (info != null) {
            headers.addProperty("uid", info.getUid());
            headers.addProperty("sysNum", info.getSysNum());
            headers.add("customInfo", gson.toJsonTree(info.getCustomInfo()));
        }
        connection = new WebSocketConnection() {
            @Override
            protected void onEvent(Object event) {
                if (event instanceof WebSocketMessages.TextMessage) {
                    onMessage(((WebSocketMessages.TextMessage) event).text);
                }
            }
        };
        try {
            connection.connect(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)),
                    headers.toString(), new WebSocketHandler.ConnectListener() {
                        @Override
                        public void onOpen() {
                            LogUtils.i("chat connected to " + address);
                        }

                        @Override
                        public void onClose(final int code, String reason) {
                            LogUtils.i("chat closed " + code + " " + reason);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    title.setText(getString(ResourceUtils.getIdByName(SobotChatActivity.this,
                                            "string", "sobot_disconnected")));
                                }
                            });
                        }
                    });
        } catch (WebSocketException e) {
            LogUtils.e("chat connect failed", e);
        }
    }

    /** A message of the service side, delivered once per key by the connection. */
    private void onMessage(String payload) {
        ZhiChiMessageBase message = gson.fromJson(payload, ZhiChiMessageBase.class);
        if (message != null && message.getAnswer() != null) {
            messages.add(message);
            adapter.notifyDataSetChanged();
            listView.setSelection(messages.size() - 1);
        }
    }

    private void sendMessage(String text) {
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (!connection.isConnected()) {
            Toast.makeText(this, getString(ResourceUtils.getIdByName(this, "string", "sobot_disconnected")),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        ZhiChiMessageBase message = new ZhiChiMessageBase(UUID.randomUUID().toString(),
                ZhiChiMessageBase.SENDER_USER, System.currentTimeMillis(), new ZhiChiReplyAnswer(text));
        connection.sendFrame(3, gson.toJson(message));
        messages.add(message);
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
        input.setText("");
    }

    /** First visible position of the message list. */
    public int getScrollPos() {
        return listView.getFirstVisiblePosition();
    }

    /** Offset of the first visible row from the list's top. */
    public int getScrollTop() {
        View first = listView.getChildAt(0);
        return first == null ? 0 : first.getTop() - listView.getPaddingTop();
    }

    @Override
    protected void onDestroy() {
        connection.close();
        super.onDestroy();
    }
}
