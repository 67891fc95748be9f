/*
 * Holds the ad media id and version name, and turns them into JSON or AdInfoProto and back again.
 * toProto writes a null version name as "", and fromProto returns null for a null or default
 * proto. As a result, an AdInfo with mediaId 0 and an empty or null versionName comes back from a
 * round trip as null, not as an object.
 */
package com.lanrelor.orion.hx.attr;

import com.lanrelor.orion.hx.proto.model.AdInfoProto;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * 广告媒体信息，随每个事件上报。
 */
public class AdInfo {
    private int mediaId;
    private String versionName;

    public void setMediaInfo(int mediaId, String versionName) {
        this.mediaId = mediaId;
        this.versionName = versionName;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("mediaId", mediaId);
        // A null versionName leaves the key out of the JSON, because JSONObject.put with null
        // removes the mapping.
        json.put("versionName", versionName);
        return json;
    }

    public AdInfoProto toProto() {
        return AdInfoProto.newBuilder()
                .setMediaId(mediaId)
                .setVersionName(Objects.toString(versionName, ""))
                .build();
    }

    /**
     * An unset sub-message gives null, as the event had no AdInfo.
     */
    public static AdInfo fromProto(AdInfoProto proto) {
        if (proto == null || proto.equals(AdInfoProto.getDefaultInstance())) {
            return null;
        }
        AdInfo adInfo = new AdInfo();
        adInfo.setMediaInfo(proto.getMediaId(), proto.getVersionName());
        return adInfo;
    }
}
