/*
 * Turns Reunion events into Orion reports. Most report methods build a JSONObject of fields and
 * pass it through reportEvent to ReunionSDK.reportEventCustom, while role events and channel
 * callbacks go straight to OrionAPI. Custom events can be held in a synchronized list through
 * cacheCustomEvent, and reportCachedEvents later sends them in arrival order with their stored
 * timestamps. The private put helper logs JSON errors instead of throwing, so one bad field never
 * stops a report.
 */
package com.lanrelor.reunion.core.helper;

import com.lanrelor.orion.sdk.main.OrionAPI;
import com.lanrelor.reunion.ReunionSDK;
import com.lanrelor.reunion.apiadapter.IEventCallback;
import com.lanrelor.reunion.core.constant.EventType;
import com.lanrelor.reunion.core.constant.RoleEvent;
import com.lanrelor.reunion.utils.ReunionLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reunion 内部事件经 OrionAPI 上报；SDK 初始化完成前的自定义事件先缓存在内存中。
 */
public class OrionHelper {

    /**
     * Guarded by the OrionHelper class monitor: every access is in a static synchronized method or
     * a synchronized (OrionHelper.class) block.
     */
    private static final List<CachedEvent> cachedEvents = new ArrayList<>();

    /**
     * Snapshot of one delayed custom event; eventTime is the time the caller supplied when
     * caching, not the time of the later report.
     */
    private static class CachedEvent {
        final String eventName;
        final long eventTime;
        final JSONObject extraInfo;

        CachedEvent(String eventName, long eventTime, JSONObject extraInfo) {
            this.eventName = eventName;
            this.eventTime = eventTime;
            this.extraInfo = extraInfo;
        }
    }

    /**
     * 渠道SDK产生的事件作为自定义事件上报
     */
    public static IEventCallback getEventCallback() {
        // Each callback stamps the event with the time the channel calls it and reports straight
        // to OrionAPI, without going through reportEvent.
        return new IEventCallback() {
            @Override
            public void onEvent(String eventName, JSONObject properties) {
                OrionAPI.reportCustomEvent(eventName, System.currentTimeMillis(), properties);
            }
        };
    }

    public static void reportEvent(String eventName) {
        // Shortcut that passes null as the extra properties.
        reportEvent(eventName, null);
    }

    /**
     * 经 ReunionSDK.reportEventCustom 上报：SDK 初始化完成前先缓存（如 Application 阶段广告SDK的初始化结果）
     */
    public static void reportEvent(String eventName, JSONObject extra) {
        ReunionSDK.reportEventCustom(eventName, System.currentTimeMillis(), extra);
    }

    public static void reportFailEvent(String eventName, int failReasonType, String failReason) {
        // Both fail fields go into one object, e.g. failReasonType 2 and failReason "timeout" give
        // those two values under the EventType key names.
        JSONObject extra = new JSONObject();
        put(extra, EventType.OrionCustom.CommonParam.FAIL_REASON_TYPE, failReasonType);
        put(extra, EventType.OrionCustom.CommonParam.FAIL_REASON, failReason);
        reportEvent(eventName, extra);
    }

    /**
     * RoleEvent 对应 Orion 的角色事件：创角、角色登录、角色登出；升级及其他为角色属性设置。
     * 角色信息以 EventType.OrionCustom.RoleEvent 的参数名加入 extraInfo（原对象上修改）。
     */
    public static void reportRoleEvent(RoleEvent roleEvent, String roleId, String roleName, int roleLevel, String serverId,
                                       String serverName, String vipName, long eventTime, long eventCreateTime, int vipLevel,
                                       JSONObject extraInfo) {
        // A null extraInfo gets a fresh object; otherwise the caller's object receives the role
        // keys, overwriting any same-named keys it already held.
        JSONObject properties = extraInfo == null ? new JSONObject() : extraInfo;
        put(properties, EventType.OrionCustom.RoleEvent.ROLE_EVENT, roleEvent.getEventName());
        put(properties, EventType.OrionCustom.RoleEvent.ROLE_ID, roleId);
        put(properties, EventType.OrionCustom.RoleEvent.ROLE_NAME, roleName);
        put(properties, EventType.OrionCustom.RoleEvent.ROLE_LEVEL, roleLevel);
        put(properties, EventType.OrionCustom.RoleEvent.SERVER_ID, serverId);
        put(properties, EventType.OrionCustom.RoleEvent.SERVER_NAME, serverName);
        put(properties, EventType.OrionCustom.RoleEvent.VIP_LEVEL, vipLevel);
        // VipName and RoleCreateTime use literal key names rather than EventType constants.
        put(properties, "VipName", vipName);
        put(properties, EventType.OrionCustom.RoleEvent.ROLE_EVENT_TIME, eventTime);
        put(properties, "RoleCreateTime", eventCreateTime);
        // Only CREATE_ROLE, LOGIN and LOGOUT map to dedicated Orion calls; every other RoleEvent,
        // such as a level-up, becomes a role-set event.
        switch (roleEvent) {
            case CREATE_ROLE:
                OrionAPI.reportCreateRoleEvent(roleId, roleName, eventTime, properties);
                break;
            case LOGIN:
                OrionAPI.reportRoleLoginEvent(roleId, roleName, eventTime, properties);
                break;
            case LOGOUT:
                // The logout call takes no role id or name arguments; the role still travels
                // inside properties.
                OrionAPI.reportRoleLogoutEvent(eventTime, properties);
                break;
            default:
                // OrionAPI 以 roleId/roleName 更新当前角色
                put(properties, "roleId", roleId);
                put(properties, "roleName", roleName);
                OrionAPI.reportRoleSetEvent(eventTime, properties);
                break;
        }
    }

    public static synchronized void cacheCustomEvent(String eventName, long eventTime, JSONObject extraInfo) {
        cachedEvents.add(new CachedEvent(eventName, eventTime, extraInfo));
    }

    public static synchronized boolean hasCachedEvents() {
        return !cachedEvents.isEmpty();
    }

    /**
     * 按缓存顺序上报并清空，事件保留原始时间
     */
    public static void reportCachedEvents() {
        List<CachedEvent> events;
        synchronized (OrionHelper.class) {
            // Copying and clearing inside the lock hands each cached event to exactly one caller;
            // events cached after this point wait for the next call.
            events = new ArrayList<>(cachedEvents);
            cachedEvents.clear();
        }
        ReunionLog.debug(String.format("reportCachedEvents, size : %d", events.size()));
        // Reports run outside the lock, so cacheCustomEvent is not blocked while OrionAPI calls
        // are in progress.
        for (CachedEvent event : events) {
            OrionAPI.reportCustomEvent(event.eventName, event.eventTime, event.extraInfo);
        }
    }

    public static void reportQuickAuthSuccess(int authType, int isBind) {
        JSONObject extra = new JSONObject();
        put(extra, EventType.OrionCustom.CommonParam.AUTH_TYPE, authType);
        // IsBind, like IsReg below, uses a literal key name next to the EventType constants.
        put(extra, "IsBind", isBind);
        reportEvent(EventType.OrionCustom.ChannelLogin.AUTH_CODE_VERIFY_SUCCESS, extra);
    }

    public static void reportQuickAuthFail(int authType, int failReasonType, String errorMsg) {
        JSONObject extra = new JSONObject();
        put(extra, EventType.OrionCustom.CommonParam.AUTH_TYPE, authType);
        put(extra, EventType.OrionCustom.CommonParam.FAIL_REASON_TYPE, failReasonType);
        put(extra, EventType.OrionCustom.CommonParam.FAIL_REASON, errorMsg);
        reportEvent(EventType.OrionCustom.ChannelLogin.AUTH_CODE_VERIFY_FAIL, extra);
    }

    public static void reportServerResponded() {
        // The event name is a literal string, unlike the success and fail events that use
        // EventType constants.
        reportEvent("ChannelLoginServerResponded");
    }

    public static void reportServerLoginSuccess() {
        reportEvent(EventType.OrionCustom.ChannelLogin.CHANNEL_LOGIN_SUCCESS);
    }

    public static void reportServerLoginFail(int failReasonType, String failReason) {
        reportFailEvent(EventType.OrionCustom.ChannelLogin.CHANNEL_LOGIN_FAIL, failReasonType, failReason);
    }

    public static void reportRequestFail(int failReasonType, String failReason) {
        reportFailEvent("ChannelLoginRequestFail", failReasonType, failReason);
    }

    /**
     * All four values are sent as given; no check is made that they agree with each other.
     */
    public static void reportLoginSuccess(int authType, int isReg, int loginType, int isBind) {
        JSONObject extra = new JSONObject();
        put(extra, EventType.OrionCustom.CommonParam.AUTH_TYPE, authType);
        put(extra, "IsReg", isReg);
        put(extra, EventType.OrionCustom.CommonParam.LOGIN_TYPE, loginType);
        put(extra, "IsBind", isBind);
        reportEvent(EventType.OrionCustom.CommonLogin.LOGIN_SUCCESS, extra);
    }

    public static void reportLoginFail(int authType, int loginType, int failReasonType, String failReason) {
        JSONObject extra = new JSONObject();
        put(extra, EventType.OrionCustom.CommonParam.AUTH_TYPE, authType);
        put(extra, EventType.OrionCustom.CommonParam.LOGIN_TYPE, loginType);
        put(extra, EventType.OrionCustom.CommonParam.FAIL_REASON_TYPE, failReasonType);
        put(extra, EventType.OrionCustom.CommonParam.FAIL_REASON, failReason);
        reportEvent(EventType.OrionCustom.CommonLogin.LOGIN_FAIL, extra);
    }

    /**
     * JSONObject.put with a null value removes the key, so null arguments leave that field out; a
     * JSONException is logged and the field skipped while the rest of the report goes through.
     */
    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
        }
    }
}
