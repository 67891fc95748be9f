/*
 * Lists the three server connection modes, each paired with the integer code that
 * ReunionConfig.builder.initDebugMode matches against.
 */
package com.lanrelor.reunion.core.config;

import androidx.annotation.Keep;

@Keep
public enum ServerMode {
    PROD(0),    // 生产环境
    TEST(1),    // 测试环境
    DIRECT(2)   // 直联线上环境
    ;

    private int serverMode;

    ServerMode(int mode) {
        this.serverMode = mode;
    }

    public int getServerMode( ) {
        return this.serverMode;
    }

}
