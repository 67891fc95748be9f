package com.lanrelor.reunion.info;

import com.lanrelor.reunion.proto.request.DataProto;

import java.util.Map;

/**
 * Data sent in the request's extraData slot.
 */
public abstract class BuildInfo {
    public abstract DataProto toProto();

    /**
     * Values are sent as strings; null values are left out, as protobuf maps reject null.
     */
    static DataProto toDataProto(Map<String, ?> map) {
        DataProto.Builder builder = DataProto.newBuilder();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                builder.putData(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }
}
