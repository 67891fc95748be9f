// Stand-in for the channel SDK's lifecycle hooks; not the real service.
package com.lanrelor.reunion.apiadapter.standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lanrelor.reunion.apiadapter.IActivityAdapter;
import com.lanrelor.reunion.apiadapter.IEventCallback;
import com.lanrelor.reunion.core.constant.PlayerState;
import com.lanrelor.reunion.core.listener.ReunionPrivacyListener;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records each call as "name detail" in {@link #calls()}; keeps the SDK's event callback.
 */
public class ActivityAdapter implements IActivityAdapter {
    private static final List<String> CALLS = new CopyOnWriteArrayList<>();
    private static IEventCallback eventCallback;

    /** Calls received so far, e.g. "onResume", "onStop PLAYING {...}". */
    public static List<String> calls() {
        return CALLS;
    }

    /** The callback the SDK handed over in onEventCallback (null before). */
    public static IEventCallback eventCallback() {
        return eventCallback;
    }

    private static void record(String call) {
        CALLS.add(call);
    }

    @Override
    public void onEventCallback(IEventCallback callback) {
        eventCallback = callback;
        record("onEventCallback");
    }

    @Override
    public void onApplicationInit(Application application) {
        record("onApplicationInit " + application.getPackageName());
    }

    @Override
    public void onActivityInit(Activity activity) {
        record("onActivityInit " + activity.getClass().getSimpleName());
    }

    @Override
    public void onDeviceInfoCallback(String deviceInfoJson) {
        record("onDeviceInfoCallback " + deviceInfoJson);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        record(String.format("onActivityResult %d %d", requestCode, resultCode));
    }

    @Override
    public void onCreate(Activity activity) {
        record("onCreate");
    }

    @Override
    public void onDestroy(Activity activity) {
        record("onDestroy");
    }

    @Override
    public void onPause(Activity activity) {
        record("onPause");
    }

    @Override
    public void onResume(Activity activity) {
        record("onResume");
    }

    @Override
    public void onStart(Activity activity) {
        record("onStart");
    }

    @Override
    public void onRestart(Activity activity, PlayerState playerState, JSONObject extraInfo) {
        record(String.format("onRestart %s %s", playerState, extraInfo));
    }

    @Override
    public void onStop(Activity activity, PlayerState playerState, JSONObject extraInfo) {
        record(String.format("onStop %s %s", playerState, extraInfo));
    }

    /** The channel's own privacy page: the stand-in user agrees unless a test set a refusal (UserAdapter). */
    @Override
    public void onPrivacyInit(Activity activity, ReunionPrivacyListener listener) {
        record("onPrivacyInit");
        if (listener != null) {
            UserAdapter.answerPrivacy(listener);
        }
    }

    @Override
    public void reportGameEnd(Activity activity, long endTime, JSONObject extraInfo) {
        record(String.format("reportGameEnd %d %s", endTime, extraInfo));
    }

    @Override
    public void reportGameStart(Activity activity, long startTime, JSONObject extraInfo) {
        record(String.format("reportGameStart %d %s", startTime, extraInfo));
    }
}
