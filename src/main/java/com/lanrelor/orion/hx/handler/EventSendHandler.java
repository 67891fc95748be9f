package com.lanrelor.orion.hx.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanrelor.orion.hx.event.Event;
import com.lanrelor.orion.hx.params.SessionParams;
import com.lanrelor.orion.http.header.DefaultHeaders;
import com.lanrelor.orion.http.header.HttpHeader;
import com.lanrelor.orion.http.post.HttpCallback;
import com.lanrelor.orion.http.post.HttpPoster;
import com.lanrelor.orion.sdk.core.config.OrionConfig;
import com.lanrelor.orion.sdk.main.OrionSdkManager;
import com.lanrelor.sdk.core.utils.LogHelper;
import com.lanrelor.sdk.core.utils.StringHelper;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Message 1 (obj: an Event): serialises the event to EventProto bytes and posts them to
 * OrionConfig.getServerUrl(). An event that is not sent is kept as a file in the event folder,
 * where EventReadHandler finds it.
 */
public class EventSendHandler extends Handler {
    private static final String EVENT_FOLDER = "orion_events";

    public EventSendHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1 || !(msg.obj instanceof Event)) {
            return;
        }
        byte[] bytes = ((Event) msg.obj).toProto().toByteArray();
        if (!post(bytes)) {
            keep(bytes);
        }
    }

    /**
     * Posts one serialised event; true when the server answered 200. Success resets the main
     * server's fail count, a failed answer adds one to it.
     */
    static boolean post(byte[] bytes) {
        final String url = OrionConfig.getServerUrl();
        final boolean[] sent = {false};
        // HttpPoster runs on this thread and calls back before it returns (not at all for an empty url).
        HttpPoster.post(url, bytes, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                sent[0] = true;
                OrionConfig.resetMainFailCount(url);
            }

            @Override
            public void onFailure(int code) {
                OrionConfig.incrementMainFailCount();
            }
        }, buildHeaders());
        return sent[0];
    }

    /**
     * The default headers plus the sign parameters "ts" (current time in ms) and "sign" (lowercase
     * MD5 hex of ts followed by OrionConfig.getMsk()). HttpPoster sends them as query parameters.
     */
    static List<HttpHeader> buildHeaders() {
        List<HttpHeader> headers = new DefaultHeaders().getHeaders();
        String ts = String.valueOf(System.currentTimeMillis());
        headers.add(new HttpHeader("ts", ts));
        headers.add(new HttpHeader("sign", StringHelper.md5(ts + OrionConfig.getMsk())));
        return headers;
    }

    /**
     * The folder of kept events: "orion_events" in SessionParams.getCacheDir(), or in the app
     * cache dir when that is not set; null when neither is known.
     */
    static File getEventFolder() {
        String cacheDir = SessionParams.getCacheDir();
        if (StringHelper.isRealEmpty(cacheDir)) {
            Context context = OrionSdkManager.getContext();
            if (context == null) {
                return null;
            }
            cacheDir = context.getCacheDir().getPath();
        }
        File folder = new File(cacheDir, EVENT_FOLDER);
        folder.mkdirs();
        return folder;
    }

    /**
     * Writes the bytes to a new file in the event folder. Synchronized with read, so a file is
     * never read half written.
     */
    static synchronized void keep(byte[] bytes) {
        File folder = getEventFolder();
        if (folder == null) {
            LogHelper.error("[no cache folder, unsent event dropped.]");
            return;
        }
        try {
            File file = File.createTempFile("event", ".pb", folder);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
        } catch (IOException e) {
            LogHelper.error("[failed to keep unsent event.]", e);
        }
    }

    static synchronized byte[] read(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        return bytes;
    }
}
