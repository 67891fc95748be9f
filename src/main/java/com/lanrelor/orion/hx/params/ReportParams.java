/*
 * Holds one process-wide session type; Event.setSession reads it, so a change affects only events
 * tagged afterwards.
 */
package com.lanrelor.orion.hx.params;

/**
 * 上报参数。sessionType 随每个事件上报（Event.setSession → trackType）。
 */
public class ReportParams {
    private static int sessionType;

    public static void setSessionType(int type) {
        sessionType = type;
    }

    public static int getSessionType() {
        return sessionType;
    }
}
