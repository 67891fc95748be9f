/*
 * Runs real-name verification through the channel adapter and wraps the caller's listener. On
 * success it first updates the logged-in user and reports an identity event, and only then tells
 * the caller, so the caller already sees the updated user. Failed and unsupported results pass
 * straight through unchanged.
 */
package com.lanrelor.reunion.core.helper;

import android.app.Activity;

import com.lanrelor.orion.sdk.main.OrionAPI;
import com.lanrelor.reunion.ReunionSDK;
import com.lanrelor.reunion.core.constant.RealNameStartWay;
import com.lanrelor.reunion.core.listener.ReunionVerifyIdentityListener;

import org.json.JSONObject;

/**
 * 实名认证交给渠道；成功后以结果中的 adultFlag / age 更新登录用户并上报实名事件。
 */
public class RealNameVerifyHelper {

    public static void verifyIdentity(Activity activity, final ReunionVerifyIdentityListener listener,
                                      RealNameStartWay startWay, String owner, String identityNo) {
        ReunionSDK.getAdapterFactory().adtUser().verifyIdentity(activity, new ReunionVerifyIdentityListener() {
            @Override
            public void onSuccess(JSONObject data) {
                // With null data the user's identity stays as it was, but the event is still
                // reported. A missing adultFlag or age reads as 0 through optInt.
                if (data != null) {
                    UserAuthHelper.updateIdentityInfo(data.optInt("adultFlag"), data.optInt("age"));
                }
                OrionAPI.reportIdentityEvent(UserAuthHelper.getUserOpenId(), System.currentTimeMillis(), null);
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(String message) {
                listener.onFailed(message);
            }

            @Override
            public void onUnsupported() {
                listener.onUnsupported();
            }
        }, startWay, owner, identityNo);
    }
}
