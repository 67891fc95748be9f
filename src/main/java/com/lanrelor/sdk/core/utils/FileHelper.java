package com.lanrelor.sdk.core.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class FileHelper {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 打开失败时返回 null。
     */
    public static BufferedReader openReader(String path) {
        try {
            return new BufferedReader(new FileReader(path));
        } catch (IOException e) {
            LogHelper.debug(String.format("openReader fail, path : %s, errMsg : %s", path, e.getMessage()));
            return null;
        }
    }
}
