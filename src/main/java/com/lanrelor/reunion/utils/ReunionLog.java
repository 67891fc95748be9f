/*
 * Writes every SDK message under one tag. printLog is a process-wide switch that gates only debug
 * and info.
 */
package com.lanrelor.reunion.utils;

import android.util.Log;

/**
 * SDK 日志。error/warn/printStackTrace 总是输出；debug/info 只在 setPrintLog(true) 之后输出。
 */
public class ReunionLog {

    private static final String TAG = "ReunionSDK";

    private static boolean printLog = false;

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static void error(String msg) {
        // String.valueOf turns a null message into "null" instead of handing null to Log.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        if (printLog) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        if (printLog) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void printStackTrace(Throwable e) {
        // The Throwable itself is passed as well, so its stack trace is printed along with its
        // toString text.
        Log.e(TAG, String.valueOf(e), e);
    }
}
