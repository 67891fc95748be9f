/*
 * Contract through which a channel receives the game's application and activity lifecycle calls,
 * privacy setup, device information and game start and end reports. onRestart and onStop also
 * carry the player state and extra JSON.
 */
package com.lanrelor.reunion.apiadapter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lanrelor.reunion.core.constant.PlayerState;
import com.lanrelor.reunion.core.listener.ReunionPrivacyListener;

import org.json.JSONObject;

/**
 * 渠道生命周期相关适配。
 */
public interface IActivityAdapter {
    /**
     * Gives the channel a sink for its own data events; OrionHelper.getEventCallback builds one
     * that reports each event as an Orion custom event stamped at receipt.
     */
    void onEventCallback(IEventCallback eventCallback);

    void onApplicationInit(Application application);

    void onActivityInit(Activity activity);

    void onDeviceInfoCallback(String deviceInfoJson);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity, PlayerState playerState, JSONObject extraInfo);

    void onStop(Activity activity, PlayerState playerState, JSONObject extraInfo);

    void onPrivacyInit(Activity activity, ReunionPrivacyListener listener);

    void reportGameEnd(Activity activity, long endTime, JSONObject extraInfo);

    void reportGameStart(Activity activity, long startTime, JSONObject extraInfo);
}
