package com.lanrelor.reunion.info;

import com.lanrelor.reunion.proto.request.DataProto;

import java.util.Map;
import java.util.TreeMap;

/**
 * A request to the publisher server: its message type and its fields. The fields are signed with
 * the common request fields and sent in the request's deviceInfo slot.
 */
public abstract class DeviceInfo {
    public abstract int getMsgType();

    /**
     * The request's fields under their constructor parameter names. A request without fields sends
     * an empty map; null values are skipped when signing and sending.
     */
    public Map<String, Object> getSignParams() {
        return new TreeMap<>();
    }

    public DataProto toProto() {
        return BuildInfo.toDataProto(getSignParams());
    }
}
