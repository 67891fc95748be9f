/*
 * init reads ad_config.json, validates it and stores the parsed config as a static instance that
 * getAdConfig returns. Validation needs a mediaId of at least 1 and non-empty versionName and
 * channel, with channel not starting with '{{'. appId and mediaName are optional. Parsed strings
 * pass through trimAllBlank before they are stored.
 */
package com.lanrelor.orion.sdk.core.config;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.lanrelor.sdk.core.utils.JsonFileHelper;
import com.lanrelor.sdk.core.utils.LogHelper;
import com.lanrelor.sdk.core.utils.StringHelper;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Ad Config model.
 */
public class AdConfig implements Serializable {

    private String appId;
    private String mediaName;
    private String channel;
    private int mediaId;
    /**
     * Null before init and after a failed validation, so callers of getAdConfig must expect null.
     */
    private static AdConfig instance;
    private String versionName;

    @Keep
    public static AdConfig getAdConfig() {
        return instance;
    }

    /**
     * init util.
     *
     * @param context context
     */
    public static void init(@NonNull Context context) {
        JSONObject root = JsonFileHelper.readJson(context, "ad_config.json");
        // Replaces any earlier instance, even with null when the file fails validation.
        instance = fromJson(root);
    }

    private static AdConfig fromJson(JSONObject root) {
        if (!isValid(root)) {
            return null;
        }
        return parse(root);
    }

    private static boolean isValid(JSONObject root) {
        // A missing or empty JSON object fails without a log entry; the later checks log the
        // reason.
        if (root == null || root.length() == 0) {
            return false;
        }
        // optInt yields 0 for a missing mediaId, so a missing value fails here. For example, 0 or
        // -3 is rejected and 7 passes.
        if (root.optInt("mediaId") < 1) {
            LogHelper.error(String.format("[ad config mediaId is error, " +
                    "mediaId:%s]", root.optInt("mediaId")));
            return false;
        }
        if (StringHelper.isRealEmpty(root.optString("versionName"))) {
            LogHelper.error("[ad config versionName is null]");
            return false;
        }
        if (StringHelper.isRealEmpty(root.optString("channel"))) {
            LogHelper.error("[ad config channel is null]");
            return false;
        }
        // A channel such as '{{abc' is rejected even though it is non-empty.
        if (root.optString("channel").startsWith("{{")) {
            LogHelper.error(String.format("[ad config channel is error, " +
                    "channel:%s]", root.optString("channel")));
            return false;
        }
        return true;
    }

    private static AdConfig parse(JSONObject root) {
        int mediaId = root.optInt("mediaId");
        // The checks above ran on the untrimmed values; trimming happens only here.
        String channelValue = StringHelper.trimAllBlank(root.optString("channel"));
        String version = StringHelper.trimAllBlank(root.optString("versionName"));
        // appId and mediaName were not validated, and optString gives an empty string for a
        // missing key before trimming.
        String appId = StringHelper.trimAllBlank(root.optString("appId"));
        String mediaName = StringHelper.trimAllBlank(root.optString("mediaName"));

        AdConfig config = new AdConfig();
        config.setMediaName(mediaName);
        config.setMediaId(mediaId);
        config.setAppId(appId);
        config.setChannel(channelValue);
        config.setVersionName(version);
        return config;
    }

    /**
     * The setters are public, so the shared instance can be changed after init.
     */
    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    @Keep
    public String getAppId() {
        return appId;
    }

    @Keep
    public String getChannel() {
        return channel;
    }

    @Keep
    public int getMediaId() {
        return mediaId;
    }

    @Keep
    public String getMediaName() {
        return mediaName;
    }

    @Keep
    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
