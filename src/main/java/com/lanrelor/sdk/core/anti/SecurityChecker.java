/*
 * Runs three checks on the running environment: hook frameworks, root and ADB. Each result is
 * worked out once and cached in CacheStore as a Boolean under its own key. A cached value that is
 * missing or not a Boolean is ignored and recomputed, and a cached result is returned unchanged
 * afterwards.
 */
package com.lanrelor.sdk.core.anti;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.lanrelor.orion.hx.cache.CacheStore;
import com.lanrelor.sdk.core.utils.FileHelper;
import com.lanrelor.sdk.core.utils.StringHelper;
import com.lanrelor.sdk.core.utils.SystemPropertyHelper;

import java.util.List;

public class SecurityChecker {

    public static boolean isHooked(@NonNull Context context) {
        boolean isHooked;
        Object hookCache = CacheStore.get("hook.local", null);
        // The instanceof test already rules out null, and any non-Boolean entry forces a fresh
        // check.
        if (null != hookCache && hookCache instanceof Boolean) {
            isHooked = (boolean) hookCache;
        } else {
            // Short-circuit order: the installed-package scan runs first, and the class and stack
            // checks run only while earlier ones return false.
            isHooked = hasXposedApp(context) || hasXposedClasses() || hasXposedStackTrace();
            CacheStore.putBoolean("hook.local", isHooked);
        }
        return isHooked;
    }

    /**
     * A missing XposedHelpers or XposedBridge class returns false at once, so later lookups run
     * only when the earlier class both loads and instantiates without a caught exception. Access
     * or instantiation errors count as present.
     */
    private static boolean hasXposedClasses() {
        try {
            //检测Xposed类是否存在
            ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedHelpers").newInstance();
        } catch (IllegalAccessException e) {
            return true;
        } catch (InstantiationException e) {
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
        try {
            //检测XposedBridge类是否存在
            ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge").newInstance();
        } catch (IllegalAccessException e) {
            return true;
        } catch (InstantiationException e) {
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
        try {
            //检测Substrate类是否存在
            ClassLoader.getSystemClassLoader().loadClass("com.saurik.substrate.MS").newInstance();
            //能实例化，说明这个类是存在的
            return true;
        } catch (IllegalAccessException e) {
            //出现异常，说明这个类是存在的
            return true;
        } catch (InstantiationException e) {
            return true;
        } catch (ClassNotFoundException e) {
            //抛出这个异常，说明这个类是不存在的
            return false;
        }
    }

    /**
     * 方式3检测
     */
    private static boolean hasXposedStackTrace() {
        // The exception is thrown and caught only to get the current call stack for inspection.
        int zygoteInitCount = 0;
        try {
            throw new Exception("gg");
        } catch (Exception e) {
            StackTraceElement[] elements = e.getStackTrace();
            for (StackTraceElement element : elements) {
                if (element.getClassName().equals("com.android.internal.os.ZygoteInit")) {
                    zygoteInitCount++;
                    // Worked case: ZygoteInit appearing a second time in the stack returns true at
                    // that frame.
                    if (zygoteInitCount == 2) {
                        //Xposed可能hook了 ZygoteInit
                        return true;
                    }
                }
                if (element.getClassName().contains("com.saurik.substrate.MS$2")) {
                    return true;
                }
                if (element.getClassName().contains("de.robv.android.xposed.XposedBridge")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasXposedApp(Context context) {
        // Package names are compared exactly against two names, and the loop stops at the first
        // match.
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        boolean exist = false;
        for (ApplicationInfo appInfo : packages) {
            if (appInfo.packageName.equals("de.robv.android.xposed.installer") ||
                    appInfo.packageName.equals("com.saurik.substrate")) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * Fixed list of su binary locations, checked in order by isRooted.
     */
    private static final String[] SU_PATHS = {
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su"
    };

    /**
     * 检测当前的环境是否已经 Root
     */
    public static boolean isRooted() {
        boolean isRooted;
        Object rootCache = CacheStore.get("root.environment.local", null);
        if (null != rootCache && rootCache instanceof Boolean) {
            isRooted = (boolean) rootCache;
        } else {
            //方式1
            String roSecure = SystemPropertyHelper.get("ro.secure");
            // ro.secure equal to "0" counts as rooted, and no su files are checked in that case.
            if (!StringHelper.isRealEmpty(roSecure) && roSecure.equals("0")) {
                isRooted = true;
            } else {
                isRooted = false;
                //方式2: 查找 su 文件
                for (String path : SU_PATHS) {
                    // Overwritten on each path, with a break on the first existing file; if every
                    // path is missing it stays false.
                    isRooted = FileHelper.exists(path);
                    if (isRooted) {
                        break;
                    }
                }
            }
            CacheStore.putBoolean("root.environment.local", isRooted);
        }
        return isRooted;
    }

    /**
     * 是否使能 Adb
     */
    public static boolean isAdbEnabled(@NonNull Context context) {
        boolean isAdbOn;
        Object adbCache = CacheStore.get("adb.local", null);
        if (null != adbCache && adbCache instanceof Boolean) {
            isAdbOn = (boolean) adbCache;
        } else {
            // A missing setting reads as 0, so any value above 0 means ADB is on. Because the
            // result is cached, toggling ADB later isn't seen.
            isAdbOn = Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
            CacheStore.putBoolean("adb.local", isAdbOn);
        }
        return isAdbOn;
    }
}
