/*
 * Create-role event properties; a null id or name drops that key (org.json put).
 */
package com.lanrelor.orion.hx.model;

import com.lanrelor.orion.hx.event.EventProperties;

/**
 * 创建角色事件。
 */
public class CreateRoleEvent extends EventProperties {
    public CreateRoleEvent(String roleId, String roleName) {
        put("roleId", roleId);
        put("roleName", roleName);
    }
}
