/*
 * Sends one signed protobuf request to the configured server and reports the outcome through a
 * RequestCallback. send fills the parameters from app config and the cached login, refuses message
 * types that ComponentRegistry.isSpecial flags when no valid login exists, then signs and posts.
 * sendPost tracks per-URL failure counts, parseResponse picks the response class for the message
 * type, and dispatchResult maps the server code to success or failure.
 */
package com.lanrelor.reunion.net;

import com.lanrelor.reunion.core.bean.cache.InitConfig;
import com.lanrelor.reunion.core.bean.cache.UserAuthInfo;
import com.lanrelor.reunion.core.config.SDKConfig;
import com.lanrelor.reunion.core.constant.ComponentRegistry;
import com.lanrelor.reunion.core.constant.ErrorCode;
import com.lanrelor.reunion.core.helper.AppInfoHelper;
import com.lanrelor.reunion.core.helper.BaseInfoHelper;
import com.lanrelor.reunion.core.helper.UserAuthHelper;
import com.lanrelor.reunion.core.listener.RequestCallback;
import com.lanrelor.reunion.http.HttpMethod;
import com.lanrelor.reunion.http.HttpRequest;
import com.lanrelor.reunion.http.HttpResponseListener;
import com.lanrelor.reunion.info.DeviceInfo;
import com.lanrelor.reunion.utils.ReunionLog;

import org.json.JSONObject;

/**
 * 网络请求统一转发处理类，对请求任务进行及时校验、终止或转发。
 *
 */
public class RequestSender {
    /**
     * A null request or missing device info returns at once without any callback; the message type
     * always comes from the device info.
     */
    public static void send(RequestParams requestParams, final RequestCallback callback) {
        if (requestParams == null || requestParams.getDeviceInfo() == null) {
            return;
        }
        DeviceInfo deviceInfo = requestParams.getDeviceInfo();
        requestParams.setMsgType(deviceInfo.getMsgType());
        // Without cached app info these fields, including the package name, stay as the caller
        // left them.
        InitConfig appInfo = AppInfoHelper.getAppInfo();
        if (appInfo != null) {
            requestParams.setAppId(appInfo.getAppId());
            requestParams.setChannelId(appInfo.getChannelId());
            requestParams.setSecondaryChannelId(appInfo.getSecondaryChannelId());
            requestParams.setAppVersion(appInfo.getAppVersion());
            requestParams.setReunionSdkVersion(appInfo.getReunionSdkVersion());
            requestParams.setChannelSdkVersion(appInfo.getChannelSdkVersion());
            requestParams.setPackageName(AppInfoHelper.getPackageName());
        }
        UserAuthInfo validUserAuthInfo = UserAuthHelper.getValidUserAuthInfo();
        // This early failure calls onFail without onFinish, unlike the network paths below.
        if (validUserAuthInfo == null && ComponentRegistry.isSpecial(deviceInfo.getMsgType())) {
            if (callback != null) {
                callback.onFail(ErrorCode.ACCOUNT_NEED_LOGIN.getCode(), ErrorCode.ACCOUNT_NEED_LOGIN.getMessage());
            }
            return;
        }
        if (validUserAuthInfo != null) {
            requestParams.setOpenId(validUserAuthInfo.getOpenId());
            requestParams.setOpenToken(validUserAuthInfo.getOpenToken());
        }
        // Timestamp and every signed field must be set before sign(), which in turn must precede
        // serialization in sendPost.
        requestParams.setTimestamp();
        requestParams.setExtraData(BaseInfoHelper.getDeviceInfo());
        requestParams.sign();
        sendPost(SDKConfig.getServerUrl(), requestParams, new ResultCallback() {
            // Transport failure: onFinish, then onFail with the code from sendPost.
            public void onFail(int code, String errorMessage) {
                if (callback != null) {
                    callback.onFinish();
                    callback.onFail(code, errorMessage);
                }
            }

            // onFinish runs before dispatchResult decides between onSuccess and onFail, so it
            // fires even for server-side errors.
            public void onSuccess(BaseResponse baseResponse) {
                if (callback != null) {
                    callback.onFinish();
                }
                dispatchResult(baseResponse, callback);
            }
        });
    }

    private static void sendPost(final String serverUrl, RequestParams requestParams, final ResultCallback callback) {
        // Read up front and used inside the listener to choose the response class.
        final int msgType = requestParams.getMsgType();
        HttpRequest.Builder request = new HttpRequest.Builder(HttpMethod.POST, SDKConfig.buildRequestUrl(serverUrl));
        request.setBody(requestParams.toBytes());
        request.setListener(new HttpResponseListener.JsonListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.onSuccess(parseResponse(msgType, jsonObject.toString()));
                // Any reply, even one carrying an error code or one that fails to parse, resets
                // this URL's failure count.
                SDKConfig.resetServerFailCount(serverUrl);
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                ReunionLog.error(String.format("postRequest onFailure, code : %d, errorMessage : %s", code, errorMessage));
                // The HTTP code and message are only logged; the caller always gets REQUEST_ERROR,
                // and this URL's failure count grows.
                callback.onFail(ErrorCode.REQUEST_ERROR.getCode(), ErrorCode.REQUEST_ERROR.getMessage());
                SDKConfig.increaseServerFailCount(serverUrl);
            }
        });
        request.execute();
    }

    /**
     * Re-parses the JSON text, instantiates the class registered for the message type through its
     * no-argument constructor and calls parseJson on it. An unknown type or any exception, such as
     * a class that is not a BaseResponse, yields null.
     */
    private static BaseResponse parseResponse(int msgType, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Class<?> responseClass = ComponentRegistry.findClass(msgType);
            if (responseClass == null) {
                return null;
            }
            BaseResponse response = (BaseResponse) responseClass.newInstance();
            response.parseJson(jsonObject);
            return response;
        } catch (Exception e) {
            ReunionLog.printStackTrace(e);
            return null;
        }
    }

    /**
     * With no callback nothing happens. A null response becomes REQUEST_ERROR; a reply whose ret
     * differs from SUCCESS's code goes to onFail with that ret and msg; only a matching code
     * reaches onSuccess.
     */
    private static void dispatchResult(BaseResponse response, RequestCallback requestCallback) {
        if (requestCallback != null) {
            if (response == null) {
                ReunionLog.error("handleRequestResult fail, response is null!");
                requestCallback.onFail(ErrorCode.REQUEST_ERROR.getCode(), ErrorCode.REQUEST_ERROR.getMessage());
            } else if (response.getCode() != ErrorCode.SUCCESS.getCode()) {
                requestCallback.onFail(response.getCode(), response.getMessage());
            } else {
                requestCallback.onSuccess(response);
            }
        }
    }

    private interface ResultCallback {
        void onFail(int code, String errorMessage);

        void onSuccess(BaseResponse baseResponse);
    }
}
