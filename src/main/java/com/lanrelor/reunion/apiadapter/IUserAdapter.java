/*
 * Contract for a channel's account, payment, sharing, identity and role-report functions; each
 * call hands its result to the given listener. In the shown code PayHelper drives selectPay, pay,
 * queryProduct and queryPurchaseRecord, and always calls selectPay before pay.
 */
package com.lanrelor.reunion.apiadapter;

import android.app.Activity;

import com.lanrelor.reunion.core.constant.FuncType;
import com.lanrelor.reunion.core.constant.RealNameStartWay;
import com.lanrelor.reunion.core.constant.RoleEvent;
import com.lanrelor.reunion.core.constant.ShareType;
import com.lanrelor.reunion.core.listener.ChannelLoginListener;
import com.lanrelor.reunion.core.listener.ChannelSelectPayListener;
import com.lanrelor.reunion.core.listener.ChannelUserExtraListener;
import com.lanrelor.reunion.core.listener.QueryProductListener;
import com.lanrelor.reunion.core.listener.QueryPurchaseRecordListener;
import com.lanrelor.reunion.core.listener.RandomLoginListener;
import com.lanrelor.reunion.core.listener.ReunionBindCpUserListener;
import com.lanrelor.reunion.core.listener.ReunionBindMobileListener;
import com.lanrelor.reunion.core.listener.ReunionExitGameListener;
import com.lanrelor.reunion.core.listener.ReunionGameRoleListener;
import com.lanrelor.reunion.core.listener.ReunionListener;
import com.lanrelor.reunion.core.listener.ReunionLogoutListener;
import com.lanrelor.reunion.core.listener.ReunionPayListener;
import com.lanrelor.reunion.core.listener.ReunionPrivacyListener;
import com.lanrelor.reunion.core.listener.ReunionResetPasswordListener;
import com.lanrelor.reunion.core.listener.ReunionVerifyIdentityListener;

import org.json.JSONObject;

/**
 * 渠道用户相关适配（登录、支付、分享、账号功能）。
 */
public interface IUserAdapter {
    void callFunction(Activity activity, FuncType funcType);

    void setLoginCpUserId(int cpUserId);

    /**
     * These role fields match the ones OrionHelper.reportRoleEvent puts into its Orion role event,
     * with both times passed as long values.
     */
    void reportGameRoleInfo(Activity activity, ReunionGameRoleListener listener, RoleEvent roleEvent, String roleId,
                            String roleName, int roleLevel, String serverId, String serverName, String vipName,
                            long eventTime, long eventCreateTime, int vipLevel);

    void bindCpUser(Activity activity, ReunionBindCpUserListener listener, int cpUserId, String cpToken, JSONObject options);

    void bindMobile(Activity activity, ReunionBindMobileListener listener);

    void privacy(Activity activity, ReunionPrivacyListener listener);

    void exitGame(Activity activity, ReunionExitGameListener listener);

    void getUserExtraInfo(Activity activity, ChannelUserExtraListener listener);

    void login(Activity activity, ChannelLoginListener listener);

    void logout(Activity activity, ReunionLogoutListener listener, int clearTokenFlag);

    void randomLogin(Activity activity, RandomLoginListener listener);

    void resetPassword(Activity activity, ReunionResetPasswordListener listener);

    void share(Activity activity, ReunionListener listener, ShareType shareType, JSONObject params);

    /**
     * PayHelper reads the infull type from the JSON given to onConfirm; onCancel, onFailed and
     * onAddictLimit end the payment before any server order exists.
     */
    void selectPay(Activity activity, ChannelSelectPayListener listener);

    /**
     * PayHelper calls this only after the server order exists, with payParams already holding
     * orderNo, platformOrderNo and the infull type and the order already recorded as pending; the
     * listener's result decides success, cancel or a kept pending order.
     */
    void pay(Activity activity, JSONObject payParams, ReunionPayListener listener);

    /**
     * PayHelper calls this only after its login check passes.
     */
    void queryProduct(String productId, QueryProductListener listener);

    /**
     * Unlike queryProduct, PayHelper forwards this without a login check.
     */
    void queryPurchaseRecord(String productId, QueryPurchaseRecordListener listener);

    void verifyIdentity(Activity activity, ReunionVerifyIdentityListener listener, RealNameStartWay startWay,
                        String owner, String identityNo);
}
