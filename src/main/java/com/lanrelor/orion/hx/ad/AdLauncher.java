package com.lanrelor.orion.hx.ad;

import android.content.Context;

import com.lanrelor.orion.sdk.core.adapter.media.IMedia;
import com.lanrelor.orion.sdk.core.config.AdConfig;
import com.lanrelor.sdk.core.utils.LogHelper;

/**
 * Loads the media adapter of the ad config's channel by reflection
 * (com.lanrelor.orion.sdk.core.adapter.media.&lt;channel&gt;.MediaAdapter) and keeps it.
 */
public class AdLauncher {
    private static final String MEDIA_PATH = "com.lanrelor.orion.sdk.core.adapter.media.";
    private static final String MEDIA_NAME = ".MediaAdapter";
    private static IMedia media;

    public static void start(Context context) {
        String clazzName = MEDIA_PATH + AdConfig.getAdConfig().getChannel() + MEDIA_NAME;
        try {
            media = (IMedia) Class.forName(clazzName).newInstance();
            media.onApplicationCreate(context);
            LogHelper.debug(String.format("[init media adapter success, %s]", clazzName));
        } catch (Exception e) {
            LogHelper.error(String.format("[init media adapter fail, %s]", clazzName));
        }
    }

    /**
     * The loaded adapter, or null when none was found.
     */
    public static IMedia getMedia() {
        return media;
    }
}
