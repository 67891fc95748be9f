/*
 * Runs two background HandlerThreads: one whose handler receives events to send, and one whose
 * handler is first messaged 20 seconds after startup to read stored events. startThreads must run
 * before sendEvent, because sendHandler is null until then.
 */
package com.lanrelor.orion.sdk.main;

import android.os.HandlerThread;
import android.os.Message;

import com.lanrelor.orion.hx.event.Event;
import com.lanrelor.orion.hx.handler.EventReadHandler;
import com.lanrelor.orion.hx.handler.EventSendHandler;

public class EventSendScheduler {
    private static HandlerThread sendThread;
    private static EventSendHandler sendHandler;
    private static HandlerThread readThread;
    private static EventReadHandler readHandler;

    public static void startThreads() {
        sendThread = new HandlerThread("OrionEventSendHandlerThread");
        sendThread.start();
        sendHandler = new EventSendHandler(sendThread.getLooper());

        readThread = new HandlerThread("ReadFileHandlerThread");
        readThread.start();
        readHandler = new EventReadHandler(readThread.getLooper());
        // The first message to the read handler is delayed by 20000 ms.
        readHandler.sendEmptyMessageDelayed(2, 20000L);
    }

    public static void sendEvent(Event event) {
        // Message.obtain takes a pooled message; the event travels in obj with code 1 to the send
        // handler.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = event;
        sendHandler.sendMessage(msg);
    }
}
