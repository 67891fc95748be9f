/*
 * Tests reward ad loading and showing: the function id passed by the game selects an ad unit, the
 * ad adapter records each load and show, the game's listeners receive the callbacks, and each
 * callback is also reported as a "ChannelAdSdkRewardAd" event. Both listeners append short strings
 * to results in arrival order, and lastAdCalls reads the newest AdAdapter entries.
 */
package com.lanrelor.reunion;

import com.lanrelor.reunion.apiadapter.standin.AdAdapter;
import com.lanrelor.reunion.core.bean.GaiaAdReward;
import com.lanrelor.reunion.core.listener.GaiaLoadRewardAdListener;
import com.lanrelor.reunion.core.listener.GaiaShowRewardAdListener;
import com.lanrelor.testsupport.SdkHarness;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reward ads map the function id to the configured ad unit, load/show through the ad adapter, report each callback. */
public class RewardAdTest extends SdkHarness {
    private final List<String> results = new ArrayList<>();
    private final GaiaLoadRewardAdListener loadListener = new GaiaLoadRewardAdListener() {
        @Override
        public void onLoadSuccess() {
            results.add("loaded");
        }

        @Override
        public void onLoadFail(int errorCode, String errorMessage) {
            results.add("loadFail " + errorCode);
        }
    };
    private final GaiaShowRewardAdListener showListener = new GaiaShowRewardAdListener() {
        @Override
        public void onAdShow() {
            results.add("show");
        }

        @Override
        public void onAdClick() {
            results.add("click");
        }

        @Override
        public void onAdComplete() {
            results.add("complete");
        }

        @Override
        public void onAdReward(GaiaAdReward reward) {
            results.add("reward " + reward.getRewardName() + " " + reward.getRewardAmount());
        }

        @Override
        public void onAdClosed() {
            results.add("closed");
        }

        @Override
        public void onAdError(int errorCode, String errorMessage) {
            results.add("error " + errorCode);
        }
    };

    /**
     * Returns the newest n adapter calls; n larger than the number of recorded calls makes subList
     * throw.
     */
    private List<String> lastAdCalls(int n) {
        List<String> calls = AdAdapter.calls();
        return calls.subList(calls.size() - n, calls.size());
    }

    @Test
    public void loadAndShowReachAdapterGameAndCollector() {
        initSdk();
        // "reward_shop" maps to unit standin-reward-2, while a blank id falls back to
        // standin-reward-1; null and "" for showRewardAd fall back to the same unit.
        ReunionSDK.loadRewardAd(activity, "reward_shop", loadListener);
        ReunionSDK.loadRewardAd(activity, " ", loadListener);
        assertEquals(Arrays.asList("load standin-reward-2", "load standin-reward-1"), lastAdCalls(2));
        ReunionSDK.showRewardAd(activity, null, showListener);
        ReunionSDK.showRewardAd(activity, "", showListener);
        assertEquals(Arrays.asList("show standin-reward-1", "show standin-reward-1"), lastAdCalls(2));
        // The first show yields show, complete, a reward named after the unit with amount 1, and
        // closed; the second show on the same unit yields error -2.
        assertEquals(Arrays.asList("loaded", "loaded", "show", "complete", "reward standin-reward-1 1", "closed",
                "error -2"), results);
        // awaitEvent waits for each reported event, so this fails if any callback was not
        // reported.
        for (String name : Arrays.asList("LoadSuccess", "ShowShow", "ShowComplete", "ShowReward", "ShowClosed")) {
            awaitEvent("ChannelAdSdkRewardAd" + name);
        }
        // The show error event carries a reason text that includes the adapter's error code.
        String reason = awaitEvent("ChannelAdSdkRewardAdShowError").toString();
        assertTrue(reason, reason.contains("errorCode : -2"));
    }

    @Test
    public void unknownFunctionFailsWithoutAdapter() {
        initSdk();
        int before = AdAdapter.calls().size();
        // An unknown function id fails both calls with -1 before the adapter is reached, so its
        // call count stays the same.
        ReunionSDK.loadRewardAd(activity, "no_such_func", loadListener);
        ReunionSDK.showRewardAd(activity, "no_such_func", showListener);
        assertEquals(Arrays.asList("loadFail -1", "error -1"), results);
        assertEquals(before, AdAdapter.calls().size());
    }
}
