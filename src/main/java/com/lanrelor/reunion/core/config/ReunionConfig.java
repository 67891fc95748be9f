/*
 * Carries the SDK start-up options: the server mode, whether to print logs, and a media activation
 * flag. They are assembled through the nested builder and read back through three accessor
 * methods.
 */
package com.lanrelor.reunion.core.config;

import androidx.annotation.Keep;

@Keep
public class ReunionConfig {

    private ServerMode serverDebug;
    private boolean printLog;
    private int controlMediaActivate;

    @Keep
    public static class builder {
        private ServerMode serverDebug;
        private boolean printLog;
        private int controlMediaActivate;

        public builder() {
            serverDebug = ServerMode.PROD;
        }

        /**
         * @deprecated - 修改为 initDebugMode(1)
         */
        @Deprecated
        public builder openDebugMode() {
            this.serverDebug = ServerMode.TEST;
            return this;
        }

        /**
         * @deprecated - 修改为 initLogMode(1)
         */
        @Deprecated
        public builder printLog() {
            this.printLog = true;
            return this;
        }


        /**
         * 0 - 正式服，1 - 测试服，2 - 直联正式服
         *
         * @param serverMode - 服务器连接模式
         */
        public builder initDebugMode(int serverMode) {
            // Only codes 1 and 2 change the mode; any other value, 0 included, keeps the current
            // one, so initDebugMode(1).initDebugMode(0) still ends in TEST.
            if (ServerMode.TEST.getServerMode() == serverMode) {
                this.serverDebug = ServerMode.TEST;
            } else if (ServerMode.DIRECT.getServerMode() == serverMode) {
                this.serverDebug = ServerMode.DIRECT;
            }
            return this;
        }

        /**
         * 开启日志， 0 - 关闭日志， 1 - 开启日志
         *
         * @param logMode - 是否打印日志， 默认false
         */
        public builder initLogMode(int logMode) {
            // Only 1 switches logging on; 0 or any other value never switches it back off.
            if (1 == logMode) {
                this.printLog = true;
            }
            return this;
        }

        public builder initControlMediaActivate(int controlMA) {
            // Same rule as initLogMode: only 1 sets the flag, and any other value keeps the
            // current one.
            if (1 == controlMA) {
                this.controlMediaActivate = 1;
            }
            return this;
        }

        public ReunionConfig build() {
            // Copies the builder's current values, so later changes to the builder do not affect
            // configs already built.
            return new ReunionConfig(serverDebug, printLog, controlMediaActivate);
        }

    }

    public int controlMediaActivate() {
        return controlMediaActivate;
    }

    public boolean printLog() {
        return printLog;
    }
    public ServerMode serverDebug() {
        return serverDebug;
    }

    /**
     * Public, so callers can skip the builder; the arguments are stored without checks.
     */
    public ReunionConfig(ServerMode serverMode, boolean printLog, int controlMediaActivate) {
        this.serverDebug = serverMode;
        this.printLog = printLog;
        this.controlMediaActivate = controlMediaActivate;
    }

}
