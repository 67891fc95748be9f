/*
 * Immutable description of one app permission entry with its title and description text. parse
 * builds it from a JSON string and drops entries that lack a usable permission name.
 */
package com.lanrelor.reunion.core.bean;

import androidx.annotation.Keep;

import com.lanrelor.reunion.utils.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 应用权限说明，来自配置 appPermissionConfigs 的一项：{"permission":..,"title":..,"desc":..}。
 */
@Keep
public class AppPermission implements Serializable {

    private String permission;
    private String title;
    private String desc;

    public AppPermission(String permission, String title, String desc) {
        this.permission = permission;
        this.title = title;
        this.desc = desc;
    }

    /**
     * permission 为空的项返回 null（被丢弃）。
     */
    public static AppPermission parse(String json) throws JSONException {
        JSONObject permissionConfig = new JSONObject(json);
        String permission = permissionConfig.optString("permission");
        if (CommonUtil.isBlank(permission)) {
            return null;
        }
        return new AppPermission(permission, permissionConfig.optString("title"), permissionConfig.optString("desc"));
    }

    public String getPermission() {
        return permission;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
