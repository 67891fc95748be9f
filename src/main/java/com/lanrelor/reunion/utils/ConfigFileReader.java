/*
 * Reads a named asset as text. A blank name is rejected first, so it fails with its own message
 * and never reaches FileHelper.
 */
package com.lanrelor.reunion.utils;

import android.content.Context;

import com.lanrelor.sdk.core.utils.FileHelper;

import java.io.IOException;

/**
 * 读取 assets 中的配置文件（UTF-8 文本）。
 */
public class ConfigFileReader {

    /**
     * 文件名为空或文件不存在时抛出 IOException。
     */
    public static String read(Context context, String fileName) throws IOException {
        if (CommonUtil.isBlank(fileName)) {
            throw new IOException("config file name is blank");
        }
        return FileHelper.readAsset(context, fileName);
    }
}
