package com.lanrelor.publisher.core.bean;

/**
 * TapTap TDS 当前用户。
 */
public class TDSUser {
}
