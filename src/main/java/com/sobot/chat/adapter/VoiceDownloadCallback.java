package com.sobot.chat.adapter;

import android.graphics.drawable.AnimationDrawable;

import com.sobot.chat.utils.FileDownloader;
import com.sobot.chat.utils.LogUtils;

import java.io.File;

/**
 * Plays a voice file once its download completes, reusing the animation started on click.
 */
class VoiceDownloadCallback implements FileDownloader.DownloadCallback {
    final VoiceMessageAdapter owner;
    final int position;
    final int scrollTop;
    final AnimationDrawable animation;

    VoiceDownloadCallback(VoiceMessageAdapter owner, int position, int scrollTop, AnimationDrawable animation) {
        this.owner = owner;
        this.position = position;
        this.scrollTop = scrollTop;
        this.animation = animation;
    }

    @Override
    public void onProgress(int cur) {
        LogUtils.i("收到的语音的进度：" + cur);
    } //进度监听

    @Override
    public void onSuccess(File file) {
        LogUtils.i("下载语音的位置：" + file);
        LogUtils.i("scrollPos:我点击的位置" + position + "---scrollTop:" + scrollTop);
        LogUtils.i("sobot---555" + owner.voiceId);
        LogUtils.i("播放 我接受的语音文件的路径：" + file.toString());
        // owner.holder is read when the download finishes, not when it was requested, so the icon
        // used is the holder current at that moment.
        owner.player.playVoice(owner.context, file.toString(), animation, owner.holder.voiceImage, 0, position, scrollTop);  //回调中播放语音
    }

    @Override
    public void onFail(Exception ex, String failMsg, int responseCode) {
        // A failure is logged and nothing is played. If this voice is still the one playing, its
        // animation is stopped and the message is no longer marked as playing.
        LogUtils.i(" 收到的语音的操作： fail    " + failMsg + "---arg1:", ex);
        if (owner.player.playingAnimation == animation) {
            owner.player.stopVoice();
        }
    }
}
