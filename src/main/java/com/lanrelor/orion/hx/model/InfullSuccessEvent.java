package com.lanrelor.orion.hx.model;

/**
 * 充值成功事件。
 */
public class InfullSuccessEvent extends InfullEvent {
}
