/*
 * Creates payment orders on the server and polls an order's status until it is paid, fails or
 * times out. createPayOrder builds either a CP-order or a platform-order request and passes the
 * parsed reply to the caller's listener. pollOrderStatus runs a Timer that sends a query through
 * queryOrder every 2 seconds and counts successful replies in the static pollCount, which is reset
 * each time a poll starts.
 */
package com.lanrelor.reunion.core.helper;

import com.lanrelor.reunion.ReunionSDK;
import com.lanrelor.reunion.core.bean.cache.InitConfig;
import com.lanrelor.reunion.core.bean.cache.UserAuthInfo;
import com.lanrelor.reunion.core.listener.OrderQueryCallback;
import com.lanrelor.reunion.core.listener.PollCallback;
import com.lanrelor.reunion.core.listener.RequestCallback;
import com.lanrelor.reunion.core.listener.ResultListener;
import com.lanrelor.reunion.request.CpPayOrderRequest;
import com.lanrelor.reunion.request.OrderQueryRequest;
import com.lanrelor.reunion.request.PayOrderRequest;
import com.lanrelor.reunion.response.OrderStatusResponse;
import com.lanrelor.reunion.response.PayOrderResponse;
import com.lanrelor.reunion.net.BaseResponse;
import com.lanrelor.reunion.net.RequestParams;
import com.lanrelor.reunion.net.RequestSender;
import com.lanrelor.reunion.utils.ReunionLog;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderHelper {

    /**
     * Counts the successful status replies in the current poll. Only isPollTimeout increments it,
     * and pollOrderStatus resets it.
     */
    private static int pollCount;

    /**
     * The first query runs at once and then every 2000 ms. With the limit of 20 in isPollTimeout,
     * an order that stays unpaid times out on the 20th reply, about 38 seconds after the first
     * query if every reply arrives in time.
     */
    public static void pollOrderStatus(final PollCallback callback, final String orderId) {
        pollCount = 0;
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                queryOrder(new OrderQueryCallback() {
                    @Override
                    public void onSuccess(OrderStatusResponse response) {
                        //订单成功
                        if (1 == response.getOrderStatus()) {
                            // Status 1 counts as paid. Cancelling the timer stops any further
                            // queries.
                            timer.cancel();
                            callback.onSuccess();
                        }
                        //轮询超时
                        if (isPollTimeout()) {
                            // This check runs on every successful reply, paid or not, so each
                            // reply counts towards the limit.
                            timer.cancel();
                            callback.onFail(-1, "支付超时！");
                        }
                        ReunionLog.debug(String.format("queryOrder success, orderStatus : %d", response.getOrderStatus()));
                    }

                    @Override
                    public void onFail(int ret, String msg) {
                        // Any failed query ends the poll at once, with no retry, and passes the
                        // server's code and message on unchanged.
                        timer.cancel();
                        callback.onFail(ret, msg);
                        ReunionLog.error(String.format("queryOrder fail, ret : %d, message : %s", ret, msg));
                    }
                }, orderId);
            }
        };
        timer.schedule(timerTask, 0, 2000);
    }

    /**
     * hasCpOrderNo chooses CpPayOrderRequest, which takes no orderNo, or PayOrderRequest, which
     * sends both orderNo and cpOrderNo. Both requests also carry ReunionSDK's ad media id.
     */
    public static void createPayOrder(boolean hasCpOrderNo, final ResultListener listener,
                                      int payChannel, String payProductId,
                                      String orderNo,String cpOrderNo,
                                      String payProductName, int fee,
                                      String payProductDesc, String notifyUrl, String attach,
                                      int amount, int submitType){
        RequestParams jar = new RequestParams();
        InitConfig initConfig = AppInfoHelper.getAppInfo();
        // This stays empty unless a logged-in user has realNameType 6. In that case it holds a
        // JSON object with type 1 and the tap token from PayInfoHelper.
        String reqRealNameBlock = "";
        if(UserAuthHelper.checkLogin()) {
            UserAuthInfo userAuthInfo = UserAuthHelper.getValidUserAuthInfo();
            if (userAuthInfo.getRealNameType() == 6) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", 1);
                    jsonObject.put("tapToken", PayInfoHelper.getTapToken());
                } catch (JSONException e) {
                    ReunionLog.printStackTrace(e);
                }
                reqRealNameBlock = jsonObject.toString();
            }
        }
        jar.setRequest(hasCpOrderNo ? new CpPayOrderRequest(initConfig.getApcId(), payChannel, payProductId,
                cpOrderNo, payProductName, fee, payProductDesc, notifyUrl, attach, ReunionSDK.getAdMediaId(),
                amount, submitType,reqRealNameBlock): new PayOrderRequest(initConfig.getApcId(), payChannel, payProductId,
                orderNo,cpOrderNo,payProductName, fee, payProductDesc, notifyUrl, attach, ReunionSDK.getAdMediaId(),
                amount, submitType,reqRealNameBlock));
        RequestSender.send(jar, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                PayOrderResponse response = (PayOrderResponse) baseResponse;
                listener.onSuccess(response);
            }

            @Override
            public void onFail(int ret, String msg) {
                listener.onFail(ret, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Wraps the order-query request so that pollOrderStatus receives an OrderStatusResponse
     * instead of a BaseResponse.
     */
    private static void queryOrder(final OrderQueryCallback callback, String orderNo) {
        RequestParams jar = new RequestParams();
        jar.setRequest(new OrderQueryRequest(orderNo));
        RequestSender.send(jar, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                OrderStatusResponse response = (OrderStatusResponse) baseResponse;
                callback.onSuccess(response);
            }

            @Override
            public void onFail(int ret, String msg) {
                callback.onFail(ret, msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * synchronized so that callers on different threads do not lose increments of the shared
     * counter. Because of the pre-increment, the 20th call is the first to return true: counts 1
     * to 19 give false, and 20 gives true.
     */
    private static synchronized boolean isPollTimeout() {
        return 20 <= ++pollCount;
    }

}
