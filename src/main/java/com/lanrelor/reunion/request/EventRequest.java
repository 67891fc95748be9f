/*
 * Carries one event report as msgType 4: the event id, creation time and extra JSON are fixed in
 * the constructor and added to the signing parameters that the device base class builds.
 */
package com.lanrelor.reunion.request;

import com.lanrelor.reunion.info.DeviceInfo;

import java.util.Map;

/**
 * A named event report (msgType 4).
 */
public class EventRequest extends DeviceInfo {
    private final String eventId;
    private final long createTime;
    private final String extJson;

    public EventRequest(String eventId, long createTime, String extJson) {
        this.eventId = eventId;
        this.createTime = createTime;
        this.extJson = extJson;
    }

    @Override
    public int getMsgType() {
        return 4;
    }

    @Override
    public Map<String, Object> getSignParams() {
        // Starts from the base device parameters so the event fields are signed with them. A null
        // extJson is still put into the map, as a null value.
        Map<String, Object> params = super.getSignParams();
        params.put("eventId", eventId);
        params.put("createTime", createTime);
        params.put("extJson", extJson);
        return params;
    }
}
