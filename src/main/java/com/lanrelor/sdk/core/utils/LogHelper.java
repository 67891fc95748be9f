/*
 * Static wrappers over android.util.Log at error, debug and info level, all under one fixed tag.
 */
package com.lanrelor.sdk.core.utils;

import android.util.Log;

/**
 * Orion 数据 SDK 日志，tag "OrionSDK"。
 */
public class LogHelper {

    private static final String TAG = "OrionSDK";

    public static void error(String msg) {
        // String.valueOf turns a null message into the text "null" before it is passed to Log.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        // log writes at info level, between debug and error.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void printStackTrace(Throwable e) {
        // The exception's toString becomes the log message, and Log appends the stack trace after
        // it.
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void printStackTrace(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
