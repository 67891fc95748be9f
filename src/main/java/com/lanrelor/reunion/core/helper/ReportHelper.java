/*
 * Sends reports to the server: device activation, game user info, analytics events and purchase
 * receipts. Each method builds a request and hands it to RequestSender. All of them except
 * reportReceipt only log the outcome. reportReceipt also calls back its own listener and can
 * notify the game through the order listener registered in ReunionSDK. Exceptions thrown while the
 * request is being sent are caught and logged, so they do not reach the caller.
 */
package com.lanrelor.reunion.core.helper;

import androidx.annotation.Keep;

import com.lanrelor.reunion.ReunionSDK;
import com.lanrelor.reunion.core.listener.ReunionListener;
import com.lanrelor.reunion.core.listener.ReunionOrderListener;
import com.lanrelor.reunion.core.listener.RequestCallback;
import com.lanrelor.reunion.info.BaseInfo;
import com.lanrelor.reunion.request.DeviceActivateRequest;
import com.lanrelor.reunion.request.EventRequest;
import com.lanrelor.reunion.request.GameUserInfoRequest;
import com.lanrelor.reunion.request.ReceiptRequest;
import com.lanrelor.reunion.net.BaseResponse;
import com.lanrelor.reunion.net.RequestParams;
import com.lanrelor.reunion.net.RequestSender;
import com.lanrelor.reunion.utils.CommonUtil;
import com.lanrelor.reunion.utils.ReunionLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {

    /**
     * Runs from ReunionSDK.onSdkInitSuccess, after initThirdSdk has collected the device info:
     * sends the device activation.
     */
    public static void init() {
        reportDeviceActivate();
    }

    /**
     * Without device info or a device id, nothing is sent; the method logs an error and returns,
     * and no retry is scheduled.
     */
    public static void reportDeviceActivate() {
        BaseInfo baseInfo = BaseInfoHelper.getDeviceInfo();
        if (baseInfo == null || !baseInfo.hasDeviceId()) {
            ReunionLog.error("reportDeviceActivate fail, baseMsg's deviceId is not exists!");
            return;
        }
        RequestParams params = new RequestParams();
        params.setRequest(new DeviceActivateRequest());
        try {
            RequestSender.send(params, new RequestCallback() {

                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    ReunionLog.info("reunion reportDeviceActivate success !");
                }

                @Override
                public void onFail(int ret, String msg) {
                    ReunionLog.error(String.format("reunion reportDeviceActivate fail, ret : %d, message : %s", ret, msg));
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
            ReunionLog.printStackTrace(e);
        }
    }

    /**
     * Sends the app's apcId together with the given profile fields. birthDay and userLvUpTime are
     * passed through unchanged as longs.
     */
    public static void reportGameUserInfo(int gender, String areaCode, int type, long birthDay, long userLvUpTime) {
        RequestParams params = new RequestParams();
        params.setRequest(new GameUserInfoRequest(AppInfoHelper.getAppInfo().getApcId(),
                gender, areaCode, type, birthDay, userLvUpTime));
        try {
            RequestSender.send(params, new RequestCallback() {

                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    ReunionLog.info("reunion reportGameUserInfo success !");
                }

                @Override
                public void onFail(int ret, String msg) {
                    ReunionLog.error(String.format("reunion reportGameUserInfo fail, ret : %d, message : %s", ret, msg));
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
            ReunionLog.printStackTrace(e);
        }
    }

    /**
     * createTime is supplied by the caller. The callbacks capture eventId only to name the event
     * in their log lines.
     */
    public static void reportEvent(String eventId, long createTime, String extJson) {
        RequestParams params = new RequestParams();
        params.setRequest(new EventRequest(eventId, createTime, extJson));
        try {
            RequestSender.send(params, new RequestCallback() {

                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    ReunionLog.info(String.format("reunion reportEvent success, eventName : %s", eventId));
                }

                @Override
                public void onFail(int ret, String msg) {
                    ReunionLog.error(String.format("reunion reportEvent fail, eventName : %s, ret : %d, message : %s",
                            eventId, ret, msg));
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
            ReunionLog.printStackTrace(e);
        }
    }

    /**
     * Tells the game that its order cpOrderId now maps to the given platform order, passed as a
     * JSON object with the single key "platformOrderNo". With no order listener registered, the
     * notice is logged and dropped.
     */
    private static void noticeCpReplaceOrder(String cpOrderId, String platformOrderId){
        ReunionOrderListener reunionCpOrderListener = ReunionSDK.getOrderListener();
        if(reunionCpOrderListener == null){
            ReunionLog.error("noticeCpReplaceOrder fail, reunionOrderListener is not exists! ");
            return;
        }
        JSONObject orderObj = new JSONObject();
        try {
            orderObj.put("platformOrderNo",platformOrderId);
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
        }
        reunionCpOrderListener.onReplaceOrder(cpOrderId, orderObj);
    }

    /**
     * For example, reportEventNow("login", ext) sends the same request as reportEvent("login",
     * System.currentTimeMillis(), ext).
     */
    public static void reportEventNow(String eventId, String extJson) {
        reportEvent(eventId, System.currentTimeMillis(), extJson);
    }

    @Keep
    public static void reportReceipt(ReunionListener reunionListener, String transactionId, String receipt, String signature, int notifyCp,String cpOrderId) {
        // A blank transactionId or receipt returns without calling reunionListener, so the caller
        // gets no callback. signature is not checked and may be blank.
        if (CommonUtil.isAnyBlank(transactionId, receipt)) {
            ReunionLog.error(String.format("reunion reportReceipt fail, platformOrderNo or purchaseData can not be blank!"));
            return;
        }
        RequestParams params = new RequestParams();
        params.setRequest(new ReceiptRequest(transactionId, receipt, signature));
        try {
            RequestSender.send(params, new RequestCallback() {

                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    ReunionLog.info(String.format("reunion reportReceipt success !"));
                    // The caller hears of success before the game is notified. The replace-order
                    // notice is sent only when notifyCp is exactly 1, with transactionId as the
                    // platform order id.
                    reunionListener.onSuccess();
                    if(notifyCp == 1){
                        noticeCpReplaceOrder(cpOrderId,transactionId);
                    }
                }

                @Override
                public void onFail(int ret, String msg) {
                    String message = String.format("reunion reportReceipt fail, ret : %d, message : %s", ret,msg);
                    ReunionLog.error(message);
                    // The listener receives the formatted message, which contains ret, rather than
                    // ret as a separate value.
                    reunionListener.onFailed(message);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
            ReunionLog.printStackTrace(e);
        }
    }
}
