package com.lanrelor.sdk.core.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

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
            InputStream is = context.getAssets().open(fileName);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return new JSONObject(out.toString("UTF-8"));
            } finally {
                is.close();
            }
        } catch (IOException | JSONException e) {
            LogHelper.error(String.format("readJson fail, fileName : %s, errMsg : %s", fileName, e.getMessage()));
            return null;
        }
    }
}
