package com.lanrelor.orion.hx.model;

import com.lanrelor.orion.hx.event.EventProperties;

/**
 * 自定义事件，属性全部来自调用方。
 */
public class CustomEvent extends EventProperties {
}
