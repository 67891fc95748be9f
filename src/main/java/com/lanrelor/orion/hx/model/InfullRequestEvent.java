package com.lanrelor.orion.hx.model;

/**
 * 充值请求事件。
 */
public class InfullRequestEvent extends InfullEvent {
}
