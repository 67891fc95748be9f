/*
 * Role-logout event properties; same keys as role login, set at construction.
 */
package com.lanrelor.orion.hx.model;

import com.lanrelor.orion.hx.event.EventProperties;

/**
 * 角色登出事件。
 */
public class RoleLogoutEvent extends EventProperties {
    public RoleLogoutEvent(String roleId, String roleName) {
        put("roleId", roleId);
        put("roleName", roleName);
    }
}
