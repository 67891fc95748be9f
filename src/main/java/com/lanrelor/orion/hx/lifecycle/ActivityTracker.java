/*
 * Passes the host activity's resume and pause on to the media adapter held by AdLauncher; both
 * calls do nothing while AdLauncher has no adapter.
 */
package com.lanrelor.orion.hx.lifecycle;

import android.app.Activity;

import com.lanrelor.orion.hx.ad.AdLauncher;
import com.lanrelor.orion.sdk.core.adapter.media.IMedia;

/**
 * Forwards the host's onResume/onPause to the media adapter AdLauncher loaded, if any.
 */
public class ActivityTracker {

    public static void onActivityResumed(Activity activity) {
        IMedia media = AdLauncher.getMedia();
        // A null adapter means no ad media is loaded yet.
        if (media != null) {
            media.onResume(activity);
        }
    }

    public static void onActivityPaused(Activity activity) {
        IMedia media = AdLauncher.getMedia();
        if (media != null) {
            media.onPause(activity);
        }
    }
}
