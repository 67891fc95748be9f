/*
 * Reads the host app's own package name, version and label through PackageManager. A null Context
 * gives "" or 0 instead of an exception. Version code and version name share getPackageInfo, which
 * asks for this app's own package with no flags and turns a lookup failure into null after logging
 * it.
 */
package com.lanrelor.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 从 Context 读取应用信息（与 reunion.core.helper.AppInfoHelper 不同，后者读配置）。
 */
public class AppInfoHelper {

    public static String getPackageName(Context context) {
        // A null context yields "" rather than throwing.
        return context == null ? "" : context.getPackageName();
    }

    /**
     * 读取失败时返回 0。
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Reads the int versionCode field. A null PackageInfo, from a null context or a failed
        // lookup, gives 0.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 读取失败时返回 ""。
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionName can itself be null, so both a failed lookup and a missing name give "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        // String.valueOf turns the CharSequence label into a String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // The flags value 0 asks for the basic package record only, which is enough for
            // versionCode and versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is logged with the data SDK tag before null is returned.
            LogHelper.printStackTrace(e);
            return null;
        }
    }
}
