/*
 * Stand-in for the Sobot SDK's com.sobot.chat.utils.FileDownloader: downloads a file (a voice
 * message) on a background thread and reports through DownloadCallback on the main thread.
 */
package com.sobot.chat.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    public interface DownloadCallback {
        void onProgress(int cur);

        void onSuccess(File file);

        void onFail(Exception ex, String failMsg, int responseCode);
    }

    public static void download(final String url, final File target, final DownloadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + code);
                    }
                    int total = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(target);
                    byte[] buf = new byte[8192];
                    int n;
                    long done = 0;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            final int percent = (int) (done * 100 / total);
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProgress(percent);
                                }
                            });
                        }
                    }
                    out.close();
                    in.close();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(target);
                        }
                    });
                } catch (final Exception ex) {
                    final int responseCode = code;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(ex, ex.getMessage(), responseCode);
                        }
                    });
                }
            }
        }, "FileDownloader").start();
    }
}
