/*
 * Runs a payment from the login check to the final callback. pay, payExtended and clientPay build
 * a payParams JSON and enter startPay, which checks login and asks the channel's selectPay for an
 * infull type. createOrder then creates the server order, reports the infull request, records the
 * order as pending with its order number and the game's listener, and calls the channel's pay.
 * Each ending path goes through takePending, which clears the pending state under the class lock
 * and returns the listener only for the order still pending, so an order gets at most one final
 * callback.
 */
package com.lanrelor.reunion.core.helper;

import android.app.Activity;

import com.lanrelor.orion.sdk.main.OrionAPI;
import com.lanrelor.reunion.ReunionSDK;
import com.lanrelor.reunion.apiadapter.IUserAdapter;
import com.lanrelor.reunion.core.bean.OrderInfo;
import com.lanrelor.reunion.core.constant.AddictLimitType;
import com.lanrelor.reunion.core.constant.Constants;
import com.lanrelor.reunion.core.listener.ChannelSelectPayListener;
import com.lanrelor.reunion.core.listener.PollCallback;
import com.lanrelor.reunion.core.listener.QueryProductListener;
import com.lanrelor.reunion.core.listener.QueryPurchaseRecordListener;
import com.lanrelor.reunion.core.listener.ResultListener;
import com.lanrelor.reunion.core.listener.ReunionOrderListener;
import com.lanrelor.reunion.core.listener.ReunionPayListener;
import com.lanrelor.reunion.core.listener.ReunionSelectPayListener;
import com.lanrelor.reunion.response.PayOrderResponse;
import com.lanrelor.reunion.utils.ReunionLog;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付流程：渠道选择支付方式 → 服务端下单 → 充值请求事件 → 订单成为待支付订单 → 渠道支付 →
 * 轮询订单状态。已支付：保存成功订单、上报充值成功、onSuccess；取消：上报充值取消、onCancel；
 * 处理中：待支付订单保留，onRestart 时由 PayConfirmDialog 再次确认（confirmPendingPay / cancelPendingPay）。
 */
public class PayHelper {

    /**
     * Sent to onError when a payment or product query is attempted before login.
     */
    private static final String NOT_LOGIN_MESSAGE = "您还未登录，请登录后操作";

    /**
     * 人民币
     */
    private static final int CURRENCY_TYPE_CNY = 1;

    private static ReunionOrderListener orderListener;

    /**
     * 与 PayInfoHelper 的待支付订单一起设置和清除：服务端订单号（轮询用）和游戏的支付回调。
     */
    private static String pendingOrderNo;
    /**
     * Written together with pendingOrderNo and the pending OrderInfo under the PayHelper lock and
     * cleared together in takePending; it belongs to the latest order that reached createOrder's
     * success branch.
     */
    private static ReunionPayListener pendingPayListener;

    public static ReunionOrderListener getOrderListener() {
        return orderListener;
    }

    public static void setOrderListener(ReunionOrderListener listener) {
        orderListener = listener;
    }

    public static void pay(Activity activity, ReunionPayListener listener, String orderId, int amount, String productId,
                           String productName, String cpDataStr, String itemName, String itemDesc, JSONObject extra,
                           String serverId, String serverName, String cpUserName, int productNum) {
        // pay always starts the flow with hasCpOrderNo true.
        JSONObject payParams = buildPayParams(orderId, amount, productId, productName, cpDataStr, itemName, itemDesc, extra,
                serverId, serverName, cpUserName, productNum);
        startPay(activity, listener, true, payParams);
    }

    /**
     * clientOrder 为 true 时以 PayOrderRequest 下单（订单号同 cp 订单号），否则以 CpPayOrderRequest 下单。
     */
    public static void payExtended(Activity activity, ReunionPayListener listener, String orderId, int amount, String productId,
                                   String productName, String cpDataStr, String serverId, String itemName, JSONObject extra,
                                   String serverName, String cpUserName, String extraInfo, int productNum, int productNumUnit,
                                   boolean clientOrder) {
        // itemDesc is null here, so buildPayParams leaves it out and createOrder later reads it as
        // an empty string through optString.
        JSONObject payParams = buildPayParams(orderId, amount, productId, productName, cpDataStr, itemName, null, extra,
                serverId, serverName, cpUserName, productNum);
        put(payParams, "extraInfo", extraInfo);
        put(payParams, "productNumUnit", productNumUnit);
        // hasCpOrderNo is the inverse of clientOrder, e.g. clientOrder true gives hasCpOrderNo
        // false and a final createPayOrder argument of 1.
        startPay(activity, listener, !clientOrder, payParams);
    }

    /**
     * 游戏没有订单号：由SDK生成，同时作为订单号和 cp 订单号（成功订单按它保存）。
     */
    public static void clientPay(Activity activity, ReunionPayListener listener, int amount, String productId, String productName,
                                 String cpDataStr, String itemName, String itemDesc, JSONObject extra) {
        // The order number is the current millisecond time followed by a zero-padded four-digit
        // random number, e.g. time 123456 and random 42 give "1234560042".
        String orderNo = String.format("%d%04d", System.currentTimeMillis(), new Random().nextInt(10000));
        // Server id, server name and user name are null and productNum is 1; the flow starts with
        // hasCpOrderNo false.
        JSONObject payParams = buildPayParams(orderNo, amount, productId, productName, cpDataStr, itemName, itemDesc, extra,
                null, null, null, 1);
        startPay(activity, listener, false, payParams);
    }

    public static void openPayPage(Activity activity, final ReunionSelectPayListener listener) {
        // Selection only, with no login check and no order; a user cancel reaches the listener as
        // onFailed with a fixed message rather than as a separate cancel callback.
        adtUser().selectPay(activity, new ChannelSelectPayListener() {
            @Override
            public void onConfirm(JSONObject payResult) {
                listener.onConfirm(payResult);
            }

            @Override
            public void onCancel() {
                listener.onFailed("用户取消选择支付方式");
            }

            @Override
            public void onFailed(String message) {
                listener.onFailed(message);
            }

            @Override
            public void onAddictLimit(AddictLimitType limitType) {
                listener.onAddictLimit(limitType);
            }
        });
    }

    public static void queryProduct(String productId, QueryProductListener listener) {
        // Without a login the channel is never called and the listener gets the not-logged-in
        // message.
        if (!UserAuthHelper.checkLogin()) {
            ReunionLog.error("queryProduct fail, please first login!");
            listener.onError(NOT_LOGIN_MESSAGE);
            return;
        }
        adtUser().queryProduct(productId, listener);
    }

    public static void queryPurchaseRecord(String productId, QueryPurchaseRecordListener listener) {
        // Forwarded directly with no login check.
        adtUser().queryPurchaseRecord(productId, listener);
    }

    /**
     * 用户确认已支付：轮询待支付订单，已支付走成功流程，否则走取消流程。
     */
    public static void confirmPendingPay(Activity activity) {
        final OrderInfo orderInfo = PayInfoHelper.getPendingPayInfo();
        if (orderInfo == null) {
            ReunionLog.error("confirmPendingPay fail, pendingPayInfo is null!");
            return;
        }
        // Polls with the stored server order number; a paid order goes through onPaySuccess,
        // anything else through onPayCancel, and takePending in both drops the result if the order
        // was already finished meanwhile.
        PayOrderHelper.pollOrderStatus(new PollCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess(orderInfo);
            }

            @Override
            public void onFail(int code, String msg) {
                ReunionLog.error(String.format("confirmPendingPay, order not paid, code : %d, message : %s", code, msg));
                onPayCancel(orderInfo);
            }
        }, pendingOrderNo);
    }

    /**
     * 用户取消待支付订单：走取消流程。
     */
    public static void cancelPendingPay() {
        OrderInfo orderInfo = PayInfoHelper.getPendingPayInfo();
        if (orderInfo == null) {
            ReunionLog.error("cancelPendingPay fail, pendingPayInfo is null!");
            return;
        }
        // Cancels without asking the server about the order's status.
        onPayCancel(orderInfo);
    }

    private static IUserAdapter adtUser() {
        // Resolved on every call, so whatever factory ReunionSDK holds at that moment is used.
        return ReunionSDK.getAdapterFactory().adtUser();
    }

    private static JSONObject buildPayParams(String cpOrderNo, int amount, String productId, String productName, String cpDataStr,
                                             String itemName, String itemDesc, JSONObject extra, String serverId,
                                             String serverName, String cpUserName, int productNum) {
        // Keys with null values are not stored because JSONObject.put with null removes the key,
        // e.g. clientPay's null serverId leaves no serverId entry.
        JSONObject payParams = new JSONObject();
        put(payParams, "cpOrderNo", cpOrderNo);
        put(payParams, "amount", amount);
        put(payParams, "productId", productId);
        put(payParams, "productName", productName);
        put(payParams, "productNum", productNum);
        put(payParams, "cpData", cpDataStr);
        put(payParams, "itemName", itemName);
        put(payParams, "itemDesc", itemDesc);
        put(payParams, "serverId", serverId);
        put(payParams, "serverName", serverName);
        put(payParams, "cpUserName", cpUserName);
        put(payParams, "extra", extra);
        return payParams;
    }

    /**
     * 未登录直接 onError；否则先由渠道选择支付方式（onConfirm 的 infullType 即支付渠道）。
     */
    private static void startPay(final Activity activity, final ReunionPayListener listener, final boolean hasCpOrderNo,
                                 final JSONObject payParams) {
        if (!UserAuthHelper.checkLogin()) {
            ReunionLog.error("pay fail, please first login!");
            listener.onError(NOT_LOGIN_MESSAGE);
            return;
        }
        adtUser().selectPay(activity, new ChannelSelectPayListener() {
            @Override
            public void onConfirm(JSONObject payResult) {
                // A null result or a missing key yields infull type 0.
                int infullType = payResult == null ? 0 : payResult.optInt(Constants.KEY_INFULL_TYPE);
                createOrder(activity, listener, hasCpOrderNo, infullType, payParams);
            }

            @Override
            public void onCancel() {
                // No order exists yet, so cancel and failure here only reach the game's listener;
                // there is no pending state to clear.
                listener.onCancel();
            }

            @Override
            public void onFailed(String message) {
                listener.onError(message);
            }

            @Override
            public void onAddictLimit(AddictLimitType limitType) {
                listener.onAddictLimit(limitType);
            }
        });
    }

    private static void createOrder(final Activity activity, final ReunionPayListener listener, boolean hasCpOrderNo,
                                    final int infullType, final JSONObject payParams) {
        // Values are read back from payParams: missing strings become "" and missing numbers 0
        // through the opt getters.
        final String cpOrderNo = payParams.optString("cpOrderNo");
        final int amount = payParams.optInt("amount");
        final int productNum = payParams.optInt("productNum");
        final String productId = payParams.optString("productId");
        final String productName = payParams.optString("productName");
        PayOrderHelper.createPayOrder(hasCpOrderNo, new ResultListener() {
            @Override
            public void onSuccess(PayOrderResponse response) {
                final OrderInfo orderInfo = new OrderInfo();
                orderInfo.setPlatformOrderNo(response.getPlatformOrderNo());
                orderInfo.setCpOrderNo(cpOrderNo);
                orderInfo.setInfullType(infullType);
                orderInfo.setCurrencyType(CURRENCY_TYPE_CNY);
                orderInfo.setCount(productNum);
                orderInfo.setAmount(amount);
                orderInfo.setProductId(productId);
                orderInfo.setProductName(productName);
                // The request event is sent before the order becomes pending and before the
                // channel pay starts, so it is reported even if the channel later fails.
                OrionAPI.reportInfullRequestEvent(cpOrderNo, System.currentTimeMillis(), productId, productName, infullType,
                        CURRENCY_TYPE_CNY, productNum, amount, orderProperties(orderInfo));
                final String orderNo = response.getOrderNo();
                // Replaces any earlier pending order; that order's later callbacks then fail the
                // identity check in takePending and are ignored.
                synchronized (PayHelper.class) {
                    PayInfoHelper.setPendingPayInfo(orderInfo);
                    pendingOrderNo = orderNo;
                    pendingPayListener = listener;
                }
                // Adds the server's order numbers and the chosen infull type to the same payParams
                // object before the channel receives it.
                put(payParams, "orderNo", orderNo);
                put(payParams, "platformOrderNo", response.getPlatformOrderNo());
                put(payParams, Constants.KEY_INFULL_TYPE, infullType);
                adtUser().pay(activity, payParams, new ReunionPayListener() {
                    @Override
                    public void onSuccess() {
                        // A channel success is not taken alone: the server order status is polled
                        // before the success flow runs.
                        PayOrderHelper.pollOrderStatus(new PollCallback() {
                            @Override
                            public void onSuccess() {
                                onPaySuccess(orderInfo);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                // 超时或查询失败：订单保留为待支付，onRestart 时再确认
                                if (PayInfoHelper.getPendingPayInfo() == orderInfo) {
                                    // Runs only while this exact order is still pending; the state
                                    // is not cleared, so confirmPendingPay or cancelPendingPay can
                                    // still finish the order later.
                                    ReunionLog.error(String.format("pollOrderStatus fail, code : %d, message : %s", code, msg));
                                    listener.onDealing();
                                }
                            }
                        }, orderNo);
                    }

                    @Override
                    public void onError(String message) {
                        // Errors and addiction limits end the order: takePending clears it, and
                        // the game hears about it only if this order was still pending.
                        if (takePending(orderInfo) != null) {
                            listener.onError(message);
                        }
                    }

                    @Override
                    public void onDealing() {
                        // Processing passes straight through and leaves the order pending.
                        listener.onDealing();
                    }

                    @Override
                    public void onAddictLimit(AddictLimitType limitType) {
                        if (takePending(orderInfo) != null) {
                            listener.onAddictLimit(limitType);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancel goes through onPayCancel, which reports the infull cancel event
                        // at most once per order.
                        onPayCancel(orderInfo);
                    }
                });
            }

            @Override
            public void onFail(int code, String message) {
                // No pending state was set on this path, so only the game's listener is told, with
                // the code and message in the text.
                String errorMsg = String.format("createPayOrder fail, ret : %d, message : %s", code, message);
                ReunionLog.error(errorMsg);
                listener.onError(errorMsg);
            }
        }, infullType, productId, cpOrderNo, cpOrderNo, productName, amount, payParams.optString("itemDesc"), "",
                payParams.optString("cpData"), productNum, hasCpOrderNo ? 0 : 1);
    }

    /**
     * 只处理仍是待支付的订单（每笔订单最多一次），返回其支付回调，否则 null。
     */
    private static synchronized ReunionPayListener takePending(OrderInfo orderInfo) {
        // Reference comparison, not equals: only the exact OrderInfo created for the current order
        // matches.
        if (PayInfoHelper.getPendingPayInfo() != orderInfo) {
            return null;
        }
        // Read and cleared under the same lock, so two callbacks racing for one order cannot both
        // receive the listener.
        ReunionPayListener listener = pendingPayListener;
        PayInfoHelper.clearPendingPayInfo();
        pendingOrderNo = null;
        pendingPayListener = null;
        return listener;
    }

    private static void onPaySuccess(OrderInfo orderInfo) {
        ReunionPayListener listener = takePending(orderInfo);
        if (listener == null) {
            return;
        }
        // Steps run in order: save the order, report infull success, mark the cp order number as
        // reported, then notify the game.
        PayInfoHelper.saveSuccessOrder(orderInfo);
        OrionAPI.reportInfullSuccessEvent(orderInfo.getCpOrderNo(), System.currentTimeMillis(), orderInfo.getProductId(),
                orderInfo.getProductName(), orderInfo.getInfullType(), orderInfo.getCurrencyType(), orderInfo.getCount(),
                orderInfo.getAmount(), orderProperties(orderInfo));
        PayInfoHelper.markReported(orderInfo.getCpOrderNo());
        ReunionLog.debug(String.format("pay success, cpOrderNo : %s", orderInfo.getCpOrderNo()));
        listener.onSuccess();
    }

    private static void onPayCancel(OrderInfo orderInfo) {
        ReunionPayListener listener = takePending(orderInfo);
        if (listener == null) {
            return;
        }
        // Reports the cancel event with the same order fields as the request and success events,
        // before notifying the game.
        OrionAPI.reportInfullCancelEvent(orderInfo.getCpOrderNo(), System.currentTimeMillis(), orderInfo.getProductId(),
                orderInfo.getProductName(), orderInfo.getInfullType(), orderInfo.getCurrencyType(), orderInfo.getCount(),
                orderInfo.getAmount(), orderProperties(orderInfo));
        ReunionLog.debug(String.format("pay cancel, cpOrderNo : %s", orderInfo.getCpOrderNo()));
        listener.onCancel();
    }

    private static JSONObject orderProperties(OrderInfo orderInfo) {
        // Only the platform order number goes into the extra properties of the infull events.
        JSONObject properties = new JSONObject();
        put(properties, "platformOrderNo", orderInfo.getPlatformOrderNo());
        return properties;
    }

    /**
     * Logs JSONException rather than throwing, so one failing key does not abort building the pay
     * parameters.
     */
    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
        }
    }
}
