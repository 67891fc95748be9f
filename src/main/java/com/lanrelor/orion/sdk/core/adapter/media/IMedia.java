/*
 * Callbacks an implementation receives for activity resume and pause, application creation and two
 * event reports carrying JSON. @Keep protects each method from being removed or renamed by code
 * shrinking.
 */
package com.lanrelor.orion.sdk.core.adapter.media;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import org.json.JSONObject;

public interface IMedia {
    @Keep
    void onResume(Activity activity);

    @Keep
    void onPause(Activity activity);

    @Keep
    void onApplicationCreate(Context context);

    @Keep
    void reportRegisterEvent(JSONObject object);

    @Keep
    void reportInfullEvent(JSONObject message);
}
