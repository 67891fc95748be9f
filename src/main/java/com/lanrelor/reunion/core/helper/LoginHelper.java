/*
 * Runs the server login flows and records their results. thirdPartyLogin and thirdChannelAuth both
 * send a ThirdPartyLoginRequest tagged with the config's apcId. On success each turns the reply
 * into a UserAuthInfo, saves it through UserAuthHelper, registers the user with OrionAPI and
 * reports login events. thirdPartyLogin then continues into quickLogin, while thirdChannelAuth
 * hands the auth info to its listener. quickLogin needs a saved, valid auth and answers with an
 * auth code and open id; two static flags are read back through @Keep getters.
 */
package com.lanrelor.reunion.core.helper;

import androidx.annotation.Keep;

import com.lanrelor.orion.sdk.main.OrionAPI;
import com.lanrelor.reunion.core.bean.cache.InitConfig;
import com.lanrelor.reunion.core.bean.cache.UserAuthInfo;
import com.lanrelor.reunion.core.constant.ErrorCode;
import com.lanrelor.reunion.core.constant.EventType;
import com.lanrelor.reunion.core.constant.FlagType;
import com.lanrelor.reunion.core.constant.UserLoginType;
import com.lanrelor.reunion.core.listener.ChannelAuthListener;
import com.lanrelor.reunion.core.listener.ReunionLoginListener;
import com.lanrelor.reunion.core.listener.RequestCallback;
import com.lanrelor.reunion.net.BaseResponse;
import com.lanrelor.reunion.net.RequestParams;
import com.lanrelor.reunion.net.RequestSender;
import com.lanrelor.reunion.request.QuickLoginRequest;
import com.lanrelor.reunion.request.ThirdPartyLoginRequest;
import com.lanrelor.reunion.response.QuickLoginResponse;
import com.lanrelor.reunion.response.ThirdPartyLoginResponse;
import com.lanrelor.reunion.utils.CommonUtil;
import com.lanrelor.reunion.utils.ReunionLog;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {
    /**
     * Off until setShowChildAddictNotice(true) is called.
     */
    private static boolean childAddictNotice = false;

    /**
     * On by default; disableVerifyIdAtLogin turns it off, and nothing in this class turns it back
     * on.
     */
    private static boolean verifyIdAtLogin = true;

    public static void disableVerifyIdAtLogin() {
        verifyIdAtLogin = false;
    }

    /**
     * If no valid saved auth exists, fails at once through the listener with the generic request
     * error and sends nothing.
     */
    public static void quickLogin(final ReunionLoginListener reunionLoginListener) {
        UserAuthInfo authInfo = UserAuthHelper.getValidUserAuthInfo();
        if (authInfo == null) {
            ReunionLog.error("quickAuth fail, authInfo is null!");
            reunionLoginListener.onFailed(ErrorCode.REQUEST_ERROR.getCode(), ErrorCode.REQUEST_ERROR.getMessage());
            return;
        }

        RequestParams requestParams = new RequestParams();
        // Called only after the saved-auth check passes, so the early failure path never calls it.
        final int authType = UserAuthHelper.consumeAuthType();
        requestParams.setRequest(new QuickLoginRequest(authType));
        RequestSender.send(requestParams, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                QuickLoginResponse quickLoginResponse = (QuickLoginResponse) response;

                // Bind status comes from the saved auth captured before the request, not from the
                // server reply.
                int isBind = FlagType.NO;
                if (!CommonUtil.isBlank(authInfo.getMobile())) {
                    isBind = FlagType.YES;
                }
                OrionHelper.reportQuickAuthSuccess(authType, isBind);

                JSONObject userInfo = new JSONObject();
                try {
                    userInfo.put("authCode", quickLoginResponse.getAuthCode());
                    // The open id is read from UserAuthHelper when the reply arrives and sits next
                    // to the server's auth code. A JSONException leaves a partial object, which is
                    // still delivered.
                    userInfo.put("openId", UserAuthHelper.getUserOpenId());
                } catch (JSONException e) {
                    ReunionLog.printStackTrace(e);
                }
                reunionLoginListener.onSuccess(userInfo);
            }

            @Override
            public void onFail(int ret, String msg) {
                String errorMsg = String.format("[ret : %d, msg : %s]", ret, msg);
                ReunionLog.error(errorMsg);
                // The failure is reported with the same auth type that was sent.
                OrionHelper.reportQuickAuthFail(authType, EventType.OrionCustom.FailReasonType.OTHER, errorMsg);
                reunionLoginListener.onFailed(ret, msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * With no app config installed, no apcId is set, but the request is still sent.
     */
    public static void thirdPartyLogin(JSONObject thirdPartyInfo, final ReunionLoginListener reunionLoginListener) {
        RequestParams params = new RequestParams();
        ThirdPartyLoginRequest thirdPartyLoginRequest = new ThirdPartyLoginRequest();
        thirdPartyLoginRequest.setThirdPartyInfo(thirdPartyInfo);
        InitConfig appPckConfig = AppInfoHelper.getAppInfo();
        if (appPckConfig != null) {
            thirdPartyLoginRequest.setApcId(appPckConfig.getApcId());
        }
        params.setRequest(thirdPartyLoginRequest);

        RequestSender.send(params, new RequestCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                ThirdPartyLoginResponse thirdPartyLoginResponse = (ThirdPartyLoginResponse) response;

                int isBind = FlagType.NO;
                if (!CommonUtil.isBlank(thirdPartyLoginResponse.getMobile())) {
                    isBind = FlagType.YES;
                }

                // Register type 2 gives isReg NO; any other value gives YES.
                int isReg = FlagType.YES;
                if (2 == thirdPartyLoginResponse.getRegisterType()) {
                    isReg = FlagType.NO;
                }

                // checkInfo 0 sets neither flag, 1 sets certified only, and 2 sets certified and
                // adult; any other nonzero value also counts as certified.
                int checkInfo = thirdPartyLoginResponse.getCheckInfo();
                boolean isCertification = false;
                if (0 != checkInfo) {
                    isCertification = true;
                }

                boolean isAdults = false;
                if (2 == checkInfo) {
                    isAdults = true;
                }

                // auth type 5: third-party login
                UserAuthInfo authInfo = new UserAuthInfo(
                        thirdPartyLoginResponse.getUserId(),
                        thirdPartyLoginResponse.getOpenId(), thirdPartyLoginResponse.getAccessToken(),
                        thirdPartyLoginResponse.getUserName(), thirdPartyLoginResponse.getNickName(),
                        thirdPartyLoginResponse.getMobile(), isCertification ? FlagType.YES : FlagType.NO, isAdults ? FlagType.YES : FlagType.NO,
                        0, 0,
                        thirdPartyLoginResponse.getRegisterType(), UserLoginType.THIRD_CHANNEL,
                        new Date(), isReg,
                        null,
                        0, 0);
                // Saved before quickLogin runs, because quickLogin reads the auth back through
                // UserAuthHelper.getValidUserAuthInfo.
                UserAuthHelper.save(authInfo, UserLoginType.THIRD_CHANNEL);
                OrionAPI.setPublishPlatformUserInfo(authInfo.getOpenId(), authInfo.getUserId());
                OrionHelper.reportServerResponded();
                OrionHelper.reportServerLoginSuccess();
                OrionHelper.reportLoginSuccess(UserLoginType.THIRD_CHANNEL, isReg, -1, isBind);
                // The listener is not told of success here; it hears only when the chained quick
                // login finishes, and a quick login failure reaches onFailed even though the
                // third-party login succeeded.
                quickLogin(reunionLoginListener);
            }

            @Override
            public void onFail(int ret, String msg) {
                String errorMessage = String.format("thirdPartyLogin error! ret : %d, message : %s", ret, msg);
                ReunionLog.error(errorMessage);

                // The generic request error code is reported as a request failure; any other code
                // means the server answered, so it is reported as a server login failure. Both
                // paths then report the overall login failure.
                if (ErrorCode.REQUEST_ERROR.getCode() == ret) {
                    OrionHelper.reportRequestFail(EventType.OrionCustom.FailReasonType.OTHER, errorMessage);
                } else {
                    OrionHelper.reportServerResponded();
                    OrionHelper.reportServerLoginFail(EventType.OrionCustom.FailReasonType.OTHER, errorMessage);
                }
                OrionHelper.reportLoginFail(UserLoginType.THIRD_CHANNEL, -1, EventType.OrionCustom.FailReasonType.OTHER, errorMessage);
                reunionLoginListener.onFailed(ret, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Stored for isShowChildAddictNotice to return; nothing in this class acts on it.
     */
    public static void setShowChildAddictNotice(boolean showNotice) {
        LoginHelper.childAddictNotice = showNotice;
    }

    @Keep public static boolean checkVerifyIdAtLogin() {
        return verifyIdAtLogin;
    }

    @Keep public static boolean isShowChildAddictNotice() {
        return childAddictNotice;
    }

    /**
     * Uses the same request and success handling as thirdPartyLogin, but no quick login follows:
     * the listener gets the saved UserAuthInfo directly.
     */
    @Keep public static void thirdChannelAuth(JSONObject channelParam, final ChannelAuthListener channelAuthListener) {
        RequestParams params = new RequestParams();
        ThirdPartyLoginRequest thirdPartyLoginRequest = new ThirdPartyLoginRequest();
        thirdPartyLoginRequest.setThirdPartyInfo(channelParam);
        InitConfig appPckConfig = AppInfoHelper.getAppInfo();
        if (appPckConfig != null) {
            thirdPartyLoginRequest.setApcId(appPckConfig.getApcId());
        }
        params.setRequest(thirdPartyLoginRequest);

        RequestSender.send(params, new RequestCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                ThirdPartyLoginResponse thirdPartyLoginResponse = (ThirdPartyLoginResponse) response;

                int isBind = FlagType.NO;
                if (!CommonUtil.isBlank(thirdPartyLoginResponse.getMobile())) {
                    isBind = FlagType.YES;
                }

                int isReg = FlagType.YES;
                if (2 == thirdPartyLoginResponse.getRegisterType()) {
                    isReg = FlagType.NO;
                }

                int checkInfo = thirdPartyLoginResponse.getCheckInfo();
                boolean isCertification = false;
                if (0 != checkInfo) {
                    isCertification = true;
                }

                boolean isAdults = false;
                if (2 == checkInfo) {
                    isAdults = true;
                }

                // auth type 5: third-party login
                UserAuthInfo authInfo = new UserAuthInfo(
                        thirdPartyLoginResponse.getUserId(),
                        thirdPartyLoginResponse.getOpenId(), thirdPartyLoginResponse.getAccessToken(),
                        thirdPartyLoginResponse.getUserName(), thirdPartyLoginResponse.getNickName(),
                        thirdPartyLoginResponse.getMobile(), isCertification ? FlagType.YES : FlagType.NO, isAdults ? FlagType.YES : FlagType.NO,
                        0, 0,
                        thirdPartyLoginResponse.getRegisterType(), UserLoginType.THIRD_CHANNEL,
                        new Date(), isReg,
                        null,
                        0, 0);
                // Saved and reported the same way as in thirdPartyLogin, so both paths leave
                // UserAuthHelper in the same state.
                UserAuthHelper.save(authInfo, UserLoginType.THIRD_CHANNEL);
                OrionAPI.setPublishPlatformUserInfo(authInfo.getOpenId(), authInfo.getUserId());
                OrionHelper.reportServerResponded();
                OrionHelper.reportServerLoginSuccess();
                OrionHelper.reportLoginSuccess(UserLoginType.THIRD_CHANNEL, isReg, -1, isBind);
                channelAuthListener.onSuccess(authInfo);
            }

            @Override
            public void onFail(int ret, String msg) {
                String errorMessage = String.format("thirdPartyLogin error! ret : %d, message : %s", ret, msg);
                ReunionLog.error(errorMessage);

                // Splits request errors from server-side failures, as thirdPartyLogin does, before
                // the overall failure is reported.
                if (ErrorCode.REQUEST_ERROR.getCode() == ret) {
                    OrionHelper.reportRequestFail(EventType.OrionCustom.FailReasonType.OTHER, errorMessage);
                } else {
                    OrionHelper.reportServerResponded();
                    OrionHelper.reportServerLoginFail(EventType.OrionCustom.FailReasonType.OTHER, errorMessage);
                }
                OrionHelper.reportLoginFail(UserLoginType.THIRD_CHANNEL, -1, EventType.OrionCustom.FailReasonType.OTHER, errorMessage);
                // Failure reaches the listener only after all failure events are reported.
                channelAuthListener.onFailed(ret, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
