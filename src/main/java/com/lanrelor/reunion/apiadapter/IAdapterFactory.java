/*
 * Supplies a channel's user adapter and activity adapter.
 */
package com.lanrelor.reunion.apiadapter;

/**
 * 渠道适配工厂：每个渠道在 com.lanrelor.reunion.apiadapter.<渠道名>.AdapterFactory 中实现。
 */
public interface IAdapterFactory {
    IUserAdapter adtUser();

    IActivityAdapter adtActivity();
}
