/*
 * Immutable reward-ad payout that pairs a reward name with an integer amount, both fixed in the
 * constructor.
 */
package com.lanrelor.reunion.core.bean;

import androidx.annotation.Keep;

/**
 * 激励广告奖励：奖励名称与数量。
 */
@Keep
public class GaiaAdReward {

    private String rewardName;
    private int rewardAmount;

    public GaiaAdReward(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}
