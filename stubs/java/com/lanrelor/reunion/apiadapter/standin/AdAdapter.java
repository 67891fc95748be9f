// Stand-in for the channel's reward-ad service; not the real service.
package com.lanrelor.reunion.apiadapter.standin;

import android.app.Activity;
import android.content.Context;

import com.lanrelor.reunion.apiadapter.IAdAdapter;
import com.lanrelor.reunion.core.bean.GaiaAdReward;
import com.lanrelor.reunion.core.listener.AdInitListener;
import com.lanrelor.reunion.core.listener.GaiaLoadRewardAdListener;
import com.lanrelor.reunion.core.listener.GaiaShowRewardAdListener;

import org.json.JSONObject;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Reward ads answered from their inputs: a non-blank unit id loads; a loaded unit shows once
 * (show, complete, reward of 1 named after the unit, closed); anything else is an ad error.
 */
public class AdAdapter implements IAdAdapter {
    private static final List<String> CALLS = new CopyOnWriteArrayList<>();
    private static final Set<String> LOADED = new CopyOnWriteArraySet<>();

    /** Calls received so far, e.g. "init {...}", "load unit-1", "show unit-1". */
    public static List<String> calls() {
        return CALLS;
    }

    @Override
    public void init(Context context, JSONObject adConfig, Object extra, AdInitListener listener) {
        CALLS.add("init " + adConfig);
        listener.onSuccess();
    }

    @Override
    public void loadRewardAd(Activity activity, String adUnitId, GaiaLoadRewardAdListener listener) {
        CALLS.add("load " + adUnitId);
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            listener.onLoadFail(-1, "广告位id为空");
            return;
        }
        LOADED.add(adUnitId);
        listener.onLoadSuccess();
    }

    @Override
    public void showRewardAd(Activity activity, String adUnitId, GaiaShowRewardAdListener listener) {
        CALLS.add("show " + adUnitId);
        if (adUnitId == null || !LOADED.remove(adUnitId)) {
            listener.onAdError(-2, String.format("广告未加载: %s", adUnitId));
            return;
        }
        listener.onAdShow();
        listener.onAdComplete();
        listener.onAdReward(new GaiaAdReward(adUnitId, 1));
        listener.onAdClosed();
    }
}
