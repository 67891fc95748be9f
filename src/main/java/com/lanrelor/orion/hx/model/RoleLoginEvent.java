/*
 * Role-login event properties; the id and name are fixed at construction.
 */
package com.lanrelor.orion.hx.model;

import com.lanrelor.orion.hx.event.EventProperties;

/**
 * 角色登录事件。
 */
public class RoleLoginEvent extends EventProperties {
    public RoleLoginEvent(String roleId, String roleName) {
        put("roleId", roleId);
        put("roleName", roleName);
    }
}
