/*
 * Parses a whole asset file into a JSONObject, reading its text through FileHelper.readAsset.
 */
package com.lanrelor.sdk.core.utils;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取 assets 中的 JSON 文件。
 */
public class JsonFileHelper {

    /**
     * 文件不存在或不是 JSON 对象时返回 null。
     */
    public static JSONObject readJson(Context context, String fileName) {
        try {
            // A top-level JSON array throws JSONException just as malformed text does, so both
            // give null. The context is passed on unchecked, so it must not be null.
            return new JSONObject(FileHelper.readAsset(context, fileName));
        } catch (IOException | JSONException e) {
            // The error log names the file and the exception message.
            LogHelper.error(String.format("readJson fail, fileName : %s, errMsg : %s", fileName, e.getMessage()));
            return null;
        }
    }
}
