package com.lanrelor.orion.hx.model;

import com.lanrelor.orion.hx.event.EventProperties;

/**
 * 角色属性设置事件，属性全部来自调用方。
 */
public class RoleSetEvent extends EventProperties {
}
