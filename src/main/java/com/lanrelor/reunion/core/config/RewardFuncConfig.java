package com.lanrelor.reunion.core.config;

/**
 * 激励广告功能位：未指定 funcId 时使用的默认功能位（与配置文件 funcAdConfigs 中的 funcId 对应）。
 */
public class RewardFuncConfig {

    private static final String DEFAULT_FUNC_ID = "reward_default";

    public static String getDefaultFuncId() {
        return DEFAULT_FUNC_ID;
    }
}
