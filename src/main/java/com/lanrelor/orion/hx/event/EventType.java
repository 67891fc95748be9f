/*
 * Lists the built-in events; each constant carries the lowercase string that getEventName returns
 * as the reported name, which differs from the constant only in case.
 */
package com.lanrelor.orion.hx.event;

/**
 * Orion 预置事件及其上报名。
 */
public enum EventType {
    HEARTBEAT("heartbeat"),
    SWITCH_OUT("switch_out"),
    SWITCH_IN("switch_in"),
    APP_EXIT("app_exit"),
    APP_START("app_start"),
    CREATE_ROLE("create_role"),
    LOGIN("login"),
    REGISTER("register"),
    IDENTITY_AUTH("identity_auth"),
    INFULL_CANCEL("infull_cancel"),
    INFULL_REQUEST("infull_request"),
    INFULL_SUCCESS("infull_success"),
    INFULL_SUCCESS_V2("infull_success_v2"),
    LOGOUT("logout"),
    BIND_PHONE("bind_phone"),
    ROLE_LOGIN("role_login"),
    ROLE_LOGOUT("role_logout"),
    ROLE_SET("role_set"),
    USER_SET("user_set");

    /**
     * Fixed per constant; nothing changes it after construction.
     */
    private final String eventName;

    EventType(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
