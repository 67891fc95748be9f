package com.lanrelor.orion.hx.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanrelor.orion.sdk.main.OrionSdkManager;
import com.lanrelor.sdk.core.utils.LogHelper;

import java.io.File;
import java.io.IOException;

/**
 * Message 2: sends the events EventSendHandler kept, deletes each one that is sent, and comes
 * back 20 s later.
 */
public class EventReadHandler extends Handler {

    public EventReadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 2) {
            return;
        }
        File folder = EventSendHandler.getEventFolder();
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // The server is still unreachable: leave the rest for the next round.
                if (!resend(file)) {
                    break;
                }
            }
        }
        sendEmptyMessageDelayed(2, 20000L);
    }

    /**
     * False only when the post fails; a file that is no event any more is deleted.
     */
    private static boolean resend(File file) {
        try {
            byte[] bytes = EventSendHandler.read(file);
            if (OrionSdkManager.parseEvent(bytes) == null) {
                LogHelper.error(String.format("[drop kept file that is not an event: %s]", file.getName()));
            } else if (!EventSendHandler.post(bytes)) {
                return false;
            }
            file.delete();
        } catch (IOException e) {
            LogHelper.error(String.format("[failed to read kept event: %s]", file.getName()), e);
        }
        return true;
    }
}
