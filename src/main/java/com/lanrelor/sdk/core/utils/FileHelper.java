/*
 * Small file utilities: an existence check that accepts null, a reader opener that logs and
 * returns null instead of throwing, and an asset reader that copies the whole asset into memory
 * and decodes it as UTF-8.
 */
package com.lanrelor.sdk.core.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class FileHelper {

    public static boolean exists(String path) {
        // A null path returns false before any File is built.
        return path != null && new File(path).exists();
    }

    /**
     * 打开失败时返回 null。
     */
    public static BufferedReader openReader(String path) {
        try {
            // FileReader uses the platform default charset. The caller owns the returned reader
            // and must close it.
            return new BufferedReader(new FileReader(path));
        } catch (IOException e) {
            // FileNotFoundException is an IOException, so a missing file ends up here and gives
            // null.
            LogHelper.debug(String.format("openReader fail, path : %s, errMsg : %s", path, e.getMessage()));
            return null;
        }
    }

    /**
     * 读取 assets 中的文件为 UTF-8 文本。
     */
    public static String readAsset(Context context, String fileName) throws IOException {
        // The asset is opened outside the try block, so if open fails there is nothing to close
        // and the IOException goes to the caller.
        InputStream is = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                // Only len bytes are written because the last read may fill part of the buffer. A
                // 5000-byte asset, for example, is copied as 4096 bytes and then 904 bytes.
                out.write(buffer, 0, len);
            }
            // Decoding happens after all bytes are collected, so a multi-byte UTF-8 character
            // split across two reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            // The stream is closed in finally, so it closes on both success and failure.
            is.close();
        }
    }
}
