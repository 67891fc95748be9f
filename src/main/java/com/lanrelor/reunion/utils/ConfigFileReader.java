package com.lanrelor.reunion.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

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
        InputStream is = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            is.close();
        }
    }
}
