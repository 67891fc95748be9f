/*
 * Creates an event through OrionSdkManager.createEvent and queues it on the send thread. The
 * category argument becomes the event name there, so an empty category makes createEvent throw
 * SdkException. properties must be non-null, since buildProperties is called on it to merge in the
 * extras.
 */
package com.lanrelor.orion.sdk.main;

import com.lanrelor.orion.hx.event.Event;
import com.lanrelor.orion.hx.event.EventProperties;

import org.json.JSONObject;

public class EventReporter {
    public static void reportEvent(final String category, final long type,
                                   final EventProperties properties,
                                   final JSONObject extras) {
        Event event = OrionSdkManager.createEvent(category, properties.buildProperties(extras), type);
        EventSendScheduler.sendEvent(event);
    }
}
