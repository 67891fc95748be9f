package com.lanrelor.reunion.core.helper;

import com.lanrelor.reunion.ReunionSdkApplication;
import com.lanrelor.reunion.utils.ReunionLog;

/**
 * Looks up the SDK's resources by name (Resources.getIdentifier on the application context), so the
 * SDK code needs no R class of the host package. 0 when the name is unknown.
 */
public class RViewHelper {
    private static String packageName;

    public static void init(String packageName) {
        RViewHelper.packageName = packageName;
    }

    public static int getStringIdByName(String name) {
        return getIdentifier(name, "string");
    }

    public static int getLayoutIdByName(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getIdByName(String name) {
        return getIdentifier(name, "id");
    }

    private static int getIdentifier(String name, String type) {
        int id = ReunionSdkApplication.getInstance().getResources().getIdentifier(name, type, packageName);
        if (id == 0) {
            ReunionLog.error(String.format("resource not found, type : %s, name : %s, package : %s", type, name, packageName));
        }
        return id;
    }
}
