/*
 * Wraps Bugly's CrashReport. init starts crash reporting with the app id from AppInfoHelper. The
 * other methods attach a user id, key-value data or a scene tag to later reports, or trigger a
 * test crash.
 */
package com.lanrelor.reunion.crash;

import android.content.Context;

import com.lanrelor.reunion.core.config.ReunionConfig;
import com.lanrelor.reunion.core.config.ServerMode;
import com.lanrelor.reunion.core.constant.CrashType;
import com.lanrelor.reunion.core.helper.AppInfoHelper;
import com.lanrelor.reunion.utils.ReunionLog;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 崩溃上报（Bugly）：appId 取自配置的 buglyAppId，非正式服模式下打开 Bugly 调试日志。
 */
public class BuglyHelper {

    public static void init(Context context, ReunionConfig config) {
        // Debug logging is on only for a non-null config whose server mode is not PROD. A null
        // config counts as release.
        boolean debug = config != null && ServerMode.PROD != config.serverDebug();
        String buglyAppId = AppInfoHelper.getBuglyAppId();
        CrashReport.initCrashReport(context.getApplicationContext(), buglyAppId, debug);
        ReunionLog.debug(String.format("bugly init, appId : %s, debug : %b", buglyAppId, debug));
    }

    public static void setUserId(int userId) {
        // The int id is sent as its decimal string, for example 42 becomes "42".
        CrashReport.setUserId(String.valueOf(userId));
    }

    public static void putUserData(Context context, String key, String value) {
        CrashReport.putUserData(context, key, value);
    }

    public static void setUserSceneTag(Context context, int sceneTag) {
        CrashReport.setUserSceneTag(context, sceneTag);
    }

    public static void testCrash(CrashType crashType) {
        switch (crashType) {
            case ANR_CRASH:
                CrashReport.testANRCrash();
                break;
            case NATIVE_CRASH:
                CrashReport.testNativeCrash();
                break;
            // Any crash type other than ANR and native lands here and throws a test Java crash.
            default:
                CrashReport.testJavaCrash();
                break;
        }
    }
}
