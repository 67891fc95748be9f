/*
 * Holds one event until it is serialised: name, JSON properties, category, type, a time array,
 * session tracking numbers and four optional info blocks. The constructors fix the first five
 * fields, and setExtra or setSession plus the info setters fill the rest afterwards. toProto reads
 * every field at the moment it is called, so anything set later is missing from that proto. The
 * resulting EventProto is what gets posted or kept on disk.
 */
package com.lanrelor.orion.hx.event;

import com.lanrelor.orion.hx.attr.AdInfo;
import com.lanrelor.orion.hx.attr.DeviceAttrs;
import com.lanrelor.orion.hx.attr.PartnerInfo;
import com.lanrelor.orion.hx.attr.PublishInfo;
import com.lanrelor.orion.hx.params.ReportParams;
import com.lanrelor.orion.hx.proto.model.EventProto;

import org.json.JSONObject;

import java.util.Objects;

/**
 * 一个待上报的事件：名称、属性、事件时间，所属会话（trackId 为会话开始时间，trackSeq 为会话内计数，
 * trackType 为会话类型），以及广告、游戏、发行、设备信息。toProto 是上报与缓存的格式，
 * OrionSdkManager.parseEvent 把它读回。
 */
public class Event {
    private final String eventName;
    private final JSONObject properties;
    private final String category;
    private final long type;
    /**
     * Only element 0 is ever read, through firstOf; for {1500, 7} the session time is 1500 and 7
     * is ignored.
     */
    private final long[] sendNext;
    /**
     * The three track fields stay 0 until setExtra runs.
     */
    private long trackId;
    private int trackSeq;
    private int trackType;
    /**
     * Each info block stays null unless its setter ran; toProto then leaves that block out of the
     * proto.
     */
    private AdInfo adInfo;
    private PartnerInfo partnerInfo;
    private PublishInfo publishInfo;
    private DeviceAttrs deviceAttrs;

    /**
     * As EventReporter reports it: the category is the event name and the type is the first
     * sendNext value (the event time).
     */
    public Event(String eventName, JSONObject properties, long... sendNext) {
        this(eventName, properties, eventName, firstOf(sendNext), sendNext);
    }

    public Event(String eventName, JSONObject properties, String category, long type, long[] sendNext) {
        this.eventName = eventName;
        this.properties = properties;
        this.category = category;
        this.type = type;
        this.sendNext = sendNext;
    }

    public Event setExtra(long trackId, int trackSeq, int trackType) {
        this.trackId = trackId;
        this.trackSeq = trackSeq;
        this.trackType = trackType;
        return this;
    }

    /**
     * trackType is taken from ReportParams as it is at this call, not as it is when the event is
     * serialised.
     */
    public void setSession(long sessionStartTime, int eventCounter) {
        setExtra(sessionStartTime, eventCounter, ReportParams.getSessionType());
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setPartnerInfo(PartnerInfo partnerInfo) {
        this.partnerInfo = partnerInfo;
    }

    public void setPublishInfo(PublishInfo publishInfo) {
        this.publishInfo = publishInfo;
    }

    public void setDeviceAttrs(DeviceAttrs deviceAttrs) {
        this.deviceAttrs = deviceAttrs;
    }

    /**
     * Null texts become "", null properties become "" and null infos stay unset.
     */
    public EventProto toProto() {
        EventProto.Builder builder = EventProto.newBuilder()
                .setProps(properties == null ? "" : properties.toString())
                .setEventName(Objects.toString(eventName, ""))
                .setCategory(Objects.toString(category, ""))
                .setType(type)
                .setSessionTime(firstOf(sendNext))
                .setTrackId(trackId)
                .setTrackSeq(trackSeq)
                .setTrackType(trackType);
        if (adInfo != null) {
            builder.setAdInfo(adInfo.toProto());
        }
        if (partnerInfo != null) {
            builder.setPartnerInfo(partnerInfo.toProto());
        }
        if (publishInfo != null) {
            builder.setPublishInfo(publishInfo.toProto());
        }
        if (deviceAttrs != null) {
            builder.setDeviceInfo(deviceAttrs.toProto());
        }
        return builder.build();
    }

    /**
     * A null or empty array gives 0, so both the short constructor's type and the session time
     * become 0.
     */
    private static long firstOf(long[] values) {
        return values != null && values.length > 0 ? values[0] : 0L;
    }
}
