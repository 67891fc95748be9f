/*
 * Contract for a channel's reward ads: initialise with the ad config and report the outcome
 * through AdInitListener, then load and show a reward ad by unit id, each with its own listener.
 */
package com.lanrelor.reunion.apiadapter;

import android.app.Activity;
import android.content.Context;

import com.lanrelor.reunion.core.listener.AdInitListener;
import com.lanrelor.reunion.core.listener.GaiaLoadRewardAdListener;
import com.lanrelor.reunion.core.listener.GaiaShowRewardAdListener;

import org.json.JSONObject;

/**
 * 渠道广告适配：每个渠道在 com.lanrelor.reunion.apiadapter.<渠道名>.AdAdapter 中实现。
 */
public interface IAdAdapter {
    void init(Context context, JSONObject adConfig, Object extra, AdInitListener listener);

    void loadRewardAd(Activity activity, String adUnitId, GaiaLoadRewardAdListener listener);

    void showRewardAd(Activity activity, String adUnitId, GaiaShowRewardAdListener listener);
}
