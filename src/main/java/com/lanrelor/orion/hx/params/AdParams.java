/*
 * Static holders for the ad media id and version name; each setter overwrites the last value.
 */
package com.lanrelor.orion.hx.params;

/**
 * 广告媒体参数（来自 ad_config.json）。
 */
public class AdParams {
    private static int mediaId;
    private static String versionName;

    public static void setMediaId(int id) {
        mediaId = id;
    }

    public static void setVersionName(String name) {
        versionName = name;
    }
}
