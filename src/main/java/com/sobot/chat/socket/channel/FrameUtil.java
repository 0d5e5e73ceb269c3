package com.sobot.chat.socket.channel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for reading frames. Message payloads (frame type 3) are JSON objects keyed by "msgId";
 * the ack for a message (frame type 2) is {"msgId": key}.
 */
public class FrameUtil {

    /**
     * Big-endian, the inverse of WebSocketWriter.intToBytes: 00 00 01 2C gives 300.
     */
    public static int bytesToInt(byte[] src, int offset) {
        return ((src[offset] & 0xFF) << 24)
                | ((src[offset + 1] & 0xFF) << 16)
                | ((src[offset + 2] & 0xFF) << 8)
                | (src[offset + 3] & 0xFF);
    }

    /**
     * @return the message's key, or "" when the payload carries none (the frame is then ignored)
     */
    public static String getMessageKey(String payload) {
        if (payload == null) {
            return "";
        }
        try {
            return new JSONObject(payload).optString("msgId", "");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * @return the ack payload for the message with this key
     */
    public static String buildReply(String key) {
        try {
            return new JSONObject().put("msgId", key).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
