/*
 * Receives rewarded-ad display events: show, click, completion, granted reward details, close, or
 * an error code and message.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

import com.lanrelor.reunion.core.bean.GaiaAdReward;

@Keep
public interface GaiaShowRewardAdListener {

    void onAdShow();

    void onAdClick();

    void onAdComplete();

    void onAdReward(GaiaAdReward gaiaAdReward);

    void onAdClosed();


    void onAdError(int errorCode, String errorMessage);
}
