package com.lanrelor.orion.hx.model;

import com.lanrelor.orion.hx.event.EventProperties;

/**
 * 用户属性设置事件，属性全部来自调用方。
 */
public class UserSetEvent extends EventProperties {
}
