/*
 * Loads the SDK's JSON config from a file, trying a plain file first and then an encrypted one
 * that is decrypted with a key asset.
 */
package com.lanrelor.reunion.core.helper;

import android.content.Context;

import com.lanrelor.reunion.core.config.SDKConfig;
import com.lanrelor.reunion.crypto.DecryptHelper;
import com.lanrelor.reunion.utils.CommonUtil;
import com.lanrelor.reunion.utils.ConfigFileReader;
import com.lanrelor.reunion.utils.ReunionLog;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置文件读取类
 */
public class ConfigLoader {

    /**
     * Blank file content returns "". When isEnc is set, the key from the "dec_key" asset is loaded
     * into the shared DecryptHelper before the text is decrypted as UTF-8. An IOException is only
     * logged, and the value read so far is returned.
     */
    public static String readConfigFile(Context context, String fileName, boolean isEnc) {
        String configResult = "";
        try {
            configResult = ConfigFileReader.read(context, fileName);
            if (CommonUtil.isBlank(configResult)) {
                return "";
            }
            if (isEnc) {
                //解密配置文件内容
                InputStream keyStream = context.getAssets().open("dec_key");
                DecryptHelper.getInstance().loadKey(keyStream);
                configResult = DecryptHelper.getInstance().decrypt(configResult, "utf-8");
            }
        } catch (IOException e) {
            ReunionLog.printStackTrace(e);
        }
        return configResult;
    }

    /**
     * 读取资源文件中的json文件
     */
    public static JSONObject loadSdkConfig(Context context) {
        // SDKConfig is initialised from the context before its config file names are used below.
        SDKConfig.initKeyInfo(context);
        JSONObject jsonObject = null;
        try {
            String configResult = readConfigFile(context, SDKConfig.configFileName, false);
            if (CommonUtil.isBlank(configResult)) {
                configResult = readConfigFile(context, SDKConfig.encryptConfigFileName, true);
            }
            // If both reads are blank, the empty string fails JSON parsing, so the method returns
            // null.
            jsonObject = new JSONObject(configResult);
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
        }
        return jsonObject;
    }
}
