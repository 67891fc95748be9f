/*
 * Stores whether the user accepted the permission notice, as the string "1" in InitUtil storage.
 */
package com.lanrelor.reunion.core.helper;

import com.lanrelor.reunion.utils.InitUtil;

/**
 * 权限说明的同意状态，保存在 InitUtil 的存储中。
 */
public class PermissionHelper {
    private static final String KEY_PERMISSION_AGREED = "permissionAgreed";

    public static boolean hasAgreed() {
        // Any other stored value, or no value, reads as not agreed.
        return "1".equals(InitUtil.getString(KEY_PERMISSION_AGREED, null));
    }

    public static void saveAgreed() {
        InitUtil.putString(KEY_PERMISSION_AGREED, "1");
    }
}
