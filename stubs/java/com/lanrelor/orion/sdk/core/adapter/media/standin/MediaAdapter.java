// Stand-in for the ad-media attribution SDK; not the real service.
package com.lanrelor.orion.sdk.core.adapter.media.standin;

import android.app.Activity;
import android.content.Context;

import com.lanrelor.orion.sdk.core.adapter.media.IMedia;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records each call as "name detail" in {@link #calls()}.
 */
public class MediaAdapter implements IMedia {
    private static final List<String> CALLS = new CopyOnWriteArrayList<>();

    /** Calls received so far, e.g. "onApplicationCreate", "onResume", "reportInfullEvent {...}". */
    public static List<String> calls() {
        return CALLS;
    }

    @Override
    public void onResume(Activity activity) {
        CALLS.add("onResume");
    }

    @Override
    public void onPause(Activity activity) {
        CALLS.add("onPause");
    }

    @Override
    public void onApplicationCreate(Context context) {
        CALLS.add("onApplicationCreate " + context.getPackageName());
    }

    @Override
    public void reportRegisterEvent(JSONObject event) {
        CALLS.add("reportRegisterEvent " + event);
    }

    @Override
    public void reportInfullEvent(JSONObject message) {
        CALLS.add("reportInfullEvent " + message);
    }
}
