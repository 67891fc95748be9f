/*
 * Keeps payment state in memory as static fields. It holds one pending order awaiting
 * confirmation, the successful orders keyed by the game's cp order number, and the set of cp order
 * numbers already reported as paid. Every accessor of that state is static synchronized, so they
 * all share the class lock and each read sees the latest write from any thread. Nothing is
 * persisted, so the state is lost when the process ends.
 */
package com.lanrelor.reunion.core.helper;

import com.lanrelor.reunion.core.bean.OrderInfo;
import com.lanrelor.reunion.core.constant.Constants;
import com.lanrelor.reunion.utils.ReunionLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 支付状态（内存）：待确认的订单、按 cp 订单号保存的成功订单，以及已上报充值成功的 cp 订单号。
 */
public class PayInfoHelper {

    private static OrderInfo pendingPayInfo;
    private static final Map<String, OrderInfo> successOrders = new HashMap<>();
    private static final Set<String> reportedOrders = new HashSet<>();

    public static synchronized OrderInfo getPendingPayInfo() {
        return pendingPayInfo;
    }

    public static synchronized void setPendingPayInfo(OrderInfo orderInfo) {
        pendingPayInfo = orderInfo;
    }

    public static synchronized void clearPendingPayInfo() {
        pendingPayInfo = null;
    }

    public static synchronized void saveSuccessOrder(OrderInfo orderInfo) {
        // A second success for the same cpOrderNo replaces the first. A null orderInfo throws
        // NullPointerException here.
        successOrders.put(orderInfo.getCpOrderNo(), orderInfo);
    }

    public static synchronized OrderInfo getSuccessOrder(String cpOrderNo) {
        return successOrders.get(cpOrderNo);
    }

    public static synchronized void markReported(String cpOrderNo) {
        // Because this is a set, marking the same cpOrderNo twice changes nothing.
        reportedOrders.add(cpOrderNo);
    }

    public static synchronized boolean hasReportedSuccess(String cpOrderNo) {
        return reportedOrders.contains(cpOrderNo);
    }

    /**
     * 登录用户渠道信息中的 TapTap 防沉迷 token，没有时为空串
     */
    public static String getTapToken() {
        // This method is not synchronized because it touches none of this class's fields.
        JSONObject channelUserInfo = UserAuthHelper.getChannelUserInfo();
        if (channelUserInfo == null) {
            ReunionLog.error("getTapToken fail, channelUserInfo is null!");
            return "";
        }
        return channelUserInfo.optString(Constants.TAP_ADDICT_TOKEN);
    }
}
