/*
 * Downloads a URL to a file, on a new thread for each call, and reports the outcome to the
 * listener on the main thread. The worker records at most one error string. Null means success,
 * and that one value decides which listener method runs once the connection is closed.
 */
package com.lanrelor.reunion.utils;

import android.os.Handler;
import android.os.Looper;

import com.lanrelor.reunion.core.listener.ReunionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：在后台线程用 HttpURLConnection 下载到 destPath，结果在主线程回调。
 */
public class FileUtils {

    public static void downloadFile(final String url, final String destPath, final ReunionListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                HttpURLConnection connection = null;
                try {
                    // No request method is set, so HttpURLConnection uses GET.
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Both timeouts are 10000 ms. A stalled connect or read throws a
                    // SocketTimeoutException, which is an IOException and ends in the catch below.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    int code = connection.getResponseCode();
                    // Any status other than 200 is a failure, including other 2xx codes such as
                    // 206. In that case the file at destPath is not created or written.
                    if (code != HttpURLConnection.HTTP_OK) {
                        error = String.format("downloadFile fail, url : %s, responseCode : %d", url, code);
                    } else {
                        File file = new File(destPath);
                        // A bare file name has no parent, so mkdirs is skipped. Its result is not
                        // checked; a folder that still does not exist shows up as a
                        // FileNotFoundException from the stream below.
                        if (file.getParentFile() != null) {
                            file.getParentFile().mkdirs();
                        }
                        InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(file);
                        // An existing file at destPath is overwritten. If a read fails midway, the
                        // bytes written so far stay in the file while the error is reported.
                        try {
                            byte[] buffer = new byte[4096];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                    }
                } catch (IOException e) {
                    // A malformed URL string also lands here, since MalformedURLException is an
                    // IOException.
                    ReunionLog.printStackTrace(e);
                    error = String.format("downloadFile fail, url : %s, errMsg : %s", url, e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Copied into a final local so the main-thread Runnable can read it.
                final String errorMsg = error;
                // Posting to the main looper makes the listener run on the UI thread, after the
                // connection has been disconnected.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is allowed: the download still runs, and only the
                        // callback is skipped.
                        if (listener == null) {
                            return;
                        }
                        if (errorMsg == null) {
                            listener.onSuccess();
                        } else {
                            ReunionLog.error(errorMsg);
                            listener.onFailed(errorMsg);
                        }
                    }
                });
            }
        }).start();
    }
}
