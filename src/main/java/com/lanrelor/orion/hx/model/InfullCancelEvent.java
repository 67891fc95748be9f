package com.lanrelor.orion.hx.model;

/**
 * 充值取消事件。
 */
public class InfullCancelEvent extends InfullEvent {
}
