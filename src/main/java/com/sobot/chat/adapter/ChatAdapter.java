/*
 * Binds each chat message to a recycled row and plays voice messages with one MediaPlayer at a
 * time. getView picks the row's side from the sender type, shows the voice icon only when the
 * answer has a voiceUrl, and wires either a voice click listener or a copy-on-long-press listener.
 * playVoice stops any current playback, marks the tapped message as playing, then plays a local
 * path or a cached download, or else starts a download. stopVoice is the one teardown path: it
 * frees the player, resets the animation, clears the playing flag and redraws the list.
 */
package com.sobot.chat.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sobot.chat.api.model.ZhiChiMessageBase;
import com.sobot.chat.api.model.ZhiChiReplyAnswer;
import com.sobot.chat.utils.FileDownloader;
import com.sobot.chat.utils.LogUtils;
import com.sobot.chat.utils.ResourceUtils;

import java.io.File;
import java.util.List;

/**
 * The conversation list: the service side's messages on the left, the user's on the right. A
 * message is text, or a voice message (answer with a voiceUrl) that plays when its icon is
 * tapped. Long-pressing a text message offers to copy it.
 */
public class ChatAdapter extends MessageAdapter<ZhiChiMessageBase> {

    /** Position of the voice message playing now, or -1. */
    private int playingPosition = -1;
    /**
     * Animation of the icon now playing; stopVoice stops it, shows frame 0 again and clears this
     * field.
     */
    AnimationDrawable playingAnimation;

    public ChatAdapter(Context context, List<ZhiChiMessageBase> items) {
        super(context, items);
    }

    /**
     * Caches the three views of a row so a recycled row skips the findViewById calls.
     */
    static class ViewHolder {
        LinearLayout row;
        TextView msgText;
        ImageView voiceImage;
    }

    /**
     * Looks up a resource id by type and name at run time, for example id("layout",
     * "sobot_chat_msg_item"), so no generated R class is needed.
     */
    private int id(String type, String name) {
        return ResourceUtils.getIdByName(context, type, name);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(id("layout", "sobot_chat_msg_item"), parent, false);
            holder = new ViewHolder();
            holder.row = (LinearLayout) convertView.findViewById(id("id", "sobot_msg_row"));
            holder.msgText = (TextView) convertView.findViewById(id("id", "sobot_msg_text"));
            holder.voiceImage = (ImageView) convertView.findViewById(id("id", "sobot_voice_image"));
            // The voice icon carries its holder as its tag; playVoice reads it back through
            // voiceImage.getTag() when it starts a download.
            holder.voiceImage.setTag(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ZhiChiMessageBase message = items.get(position);
        ZhiChiReplyAnswer answer = message.getAnswer();
        // Only SENDER_SERVICE counts as the service side; every other sender type goes on the
        // right.
        boolean fromService = message.getSenderType() == ZhiChiMessageBase.SENDER_SERVICE;
        holder.row.setGravity(fromService ? Gravity.START : Gravity.END);
        String msg = answer == null ? null : answer.getMsg();
        String voiceUrl = answer == null ? null : answer.getVoiceUrl();

        // The row becomes a voice row only when the voiceUrl is non-empty; a null answer gives a
        // null url and so a text row.
        if (!TextUtils.isEmpty(voiceUrl)) {
            holder.voiceImage.setVisibility(View.VISIBLE);
            holder.voiceImage.setImageResource(id("drawable", fromService ? "sobot_voice_from_icon" : "sobot_voice_to_icon"));
            Drawable icon = holder.voiceImage.getDrawable();
            // A recycled row gets a fresh icon, so the animation is started again here when the
            // message is still flagged as playing; without this, scrolling would freeze the icon
            // of a playing message.
            if (message.isVoideIsPlaying() && icon instanceof AnimationDrawable) {
                ((AnimationDrawable) icon).start();
            }
            holder.voiceImage.setOnClickListener(fromService
                    ? new LeftVoiceClickListener(this, holder, position, voiceUrl)
                    : new RightVoiceClickListener(this, holder, position, voiceUrl));
            // Both branches set both listeners, so a recycled row never keeps the voice or copy
            // handler of a message it showed before.
            holder.msgText.setOnLongClickListener(null);
        } else {
            holder.voiceImage.setVisibility(View.GONE);
            holder.voiceImage.setOnClickListener(null);
            holder.msgText.setOnLongClickListener(new MessageLongClickListener(this, position));
        }
        // Hidden for a null or empty text, so a pure voice message shows only its icon.
        holder.msgText.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        if (fromService) {
            // The service side may send HTML; the user's own text is shown as typed.
            htmlTools.setRichText(holder.msgText, msg);
        } else {
            holder.msgText.setText(msg);
        }
        return convertView;
    }

    /**
     * Plays the voice message at position. A remote file is downloaded to the cache first (once);
     * side is 1 for the left (received) and 0 for the right (sent) messages.
     */
    public void playVoice(int position, String voiceUrl, AnimationDrawable anim, ImageView voiceImage,
                          int side, int scrollPos, int scrollTop) {
        // Ends any earlier playback first, so only one message is ever flagged as playing.
        stopVoice();
        items.get(position).setVoideIsPlaying(true);
        playingPosition = position;
        playingAnimation = anim;
        // Only http and https urls are fetched; any other string is passed to the player as a
        // local path.
        if (voiceUrl.startsWith("http://") || voiceUrl.startsWith("https://")) {
            // The cache name comes from the url's hash in hex: a hashCode of 255 gives
            // sobot_voice_ff, and a negative hash gives eight hex digits because toHexString reads
            // it as unsigned.
            File target = new File(context.getCacheDir(), "sobot_voice_" + Integer.toHexString(voiceUrl.hashCode()));
            // A file already in the cache is played at once with no new download.
            if (target.exists()) {
                playVoice(context, target.toString(), anim, voiceImage, side, scrollPos, scrollTop);
            } else {
                // The message is already flagged as playing while the file downloads; the callback
                // receives the animation and scroll values.
                VoiceMessageAdapter owner = new VoiceMessageAdapter(this, (ViewHolder) voiceImage.getTag(),
                        items.get(position).getMsgId());
                FileDownloader.download(voiceUrl, target, new VoiceDownloadCallback(owner, scrollPos, scrollTop, anim));
            }
        } else {
            playVoice(context, voiceUrl, anim, voiceImage, side, scrollPos, scrollTop);
        }
    }

    /**
     * Plays a local voice file; when it ends the icon's animation stops and the message is marked
     * as no longer playing.
     */
    public void playVoice(Context context, String filePath, final AnimationDrawable anim, ImageView voiceImage,
                          int side, int scrollPos, int scrollTop) {
        LogUtils.i("play voice " + filePath + " side:" + side + " scrollPos:" + scrollPos + " scrollTop:" + scrollTop);
        // Frees any earlier player before a new one is built, so two players never run at once.
        releasePlayer();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(filePath);
            // When playback ends, the same teardown runs as for a manual stop, so the flag and
            // animation reset.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopVoice();
                }
            });
            // prepare is synchronous, which suits a local file; it throws on a bad path or format
            // and lands in the catch below.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            LogUtils.i("play voice failed", e);
            stopVoice();
        }
    }

    /**
     * Safe to call repeatedly: a null player is skipped, and the field is cleared after release.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Package-private teardown, also reached from the completion and error paths of playVoice.
     */
    void stopVoice() {
        releasePlayer();
        if (playingAnimation != null) {
            playingAnimation.stop();
            // Showing frame 0 puts the icon back to its idle look after the animation stops.
            playingAnimation.selectDrawable(0);
            playingAnimation = null;
        }
        // The range check skips the flag when the list has shrunk since playback began, so no
        // out-of-bounds get occurs.
        if (playingPosition >= 0 && playingPosition < items.size()) {
            items.get(playingPosition).setVoideIsPlaying(false);
        }
        playingPosition = -1;
        // Redraws every row so a recycled icon of the old message stops its animation.
        notifyDataSetChanged();
    }

    /**
     * Shows a "copy" popup next to anchor; tapping it puts text on the clipboard.
     */
    public static void showPopupWindow(final ChatAdapter adapter, View anchor, final String text, int x, int y) {
        // Static, so it takes the adapter explicitly for its context and string lookup.
        final Context context = adapter.context;
        TextView copy = new TextView(context);
        copy.setText(adapter.getStringByName("sobot_ctrl_copy"));
        copy.setTextColor(Color.WHITE);
        copy.setBackgroundColor(0xCC000000);
        // Ten density-independent pixels: at density 2.0, pad is 20 px, so horizontal padding is
        // 20 and vertical padding 10.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        copy.setPadding(pad, pad / 2, pad, pad / 2);
        // The last argument makes the popup focusable, so it takes touches and the back key before
        // the list.
        final PopupWindow popup = new PopupWindow(copy, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, even a transparent one, lets outside touches dismiss the popup as
        // setOutsideTouchable asks.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is "text"; the copied value is the message text given to this
                // method, and the popup closes after the copy.
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
                popup.dismiss();
            }
        });
        // Shown below the anchor view, shifted by the x and y offsets passed in.
        popup.showAsDropDown(anchor, x, y);
    }
}
