package com.alpha.common.utility;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the common utility library's download helper (not served here): downloads a URL to
 * a file on a background thread and reports to a DownloadCallback on the main thread.
 */
public class CommonUtilities {

    /**
     * onProgress() once the server has answered and the body starts, onProgress(percent) each time
     * the percentage grows (0 until the end when the length is unknown), onSuccess() when the file
     * is complete. A failed download is logged and reports nothing more.
     */
    public interface DownloadCallback {
        void onProgress();

        void onProgress(int progress);

        void onSuccess();
    }

    private CommonUtilities() {
    }

    public static void downloadFile(String url, File file, DownloadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setInstanceFollowRedirects(true);
                if (connection.getResponseCode() / 100 != 2)
                    throw new IOException("HTTP " + connection.getResponseCode());
                long total = connection.getContentLength();
                main.post(callback::onProgress);
                int reported = -1;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        done += count;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent > reported) {
                            reported = percent;
                            main.post(() -> callback.onProgress(percent));
                        }
                    }
                }
                if (reported < 100) main.post(() -> callback.onProgress(100));
                main.post(callback::onSuccess);
            } catch (Exception e) {
                Log.e("CommonUtilities", "download failed: " + url, e);
                file.delete();
            } finally {
                if (connection != null) connection.disconnect();
            }
        }, "download").start();
    }
}
