/*
 * Holds one process-wide DES key and uses it to turn Base64 config text back into a string.
 * loadKey must succeed before decrypt is called; without a key, decrypt returns "" without trying.
 */
package com.lanrelor.reunion.crypto;

import android.util.Base64;

import com.lanrelor.reunion.utils.ReunionLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 配置文件解密：DES/ECB/PKCS5Padding，密钥为 dec_key 文本（去掉首尾空白）的前 8 个 UTF-8 字节，
 * 密文为 Base64 文本。
 */
public class DecryptHelper {

    private static final DecryptHelper INSTANCE = new DecryptHelper();

    /**
     * Null until loadKey succeeds. A failed load leaves any earlier key in place.
     */
    private byte[] key;

    private DecryptHelper() {
    }

    public static DecryptHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 读取密钥并关闭流；不足 8 字节时抛出 IOException。
     */
    public void loadKey(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Only the first 8 bytes are used: for a 12-byte key text, bytes 0 to 7 are kept and
            // the rest are dropped.
            byte[] keyBytes = out.toString("UTF-8").trim().getBytes(StandardCharsets.UTF_8);
            if (keyBytes.length < 8) {
                throw new IOException("dec_key is shorter than 8 bytes");
            }
            key = Arrays.copyOf(keyBytes, 8);
        } finally {
            // The stream is closed even when reading fails or the key is too short.
            is.close();
        }
    }

    /**
     * 解密失败（未加载密钥、密文损坏）时记录日志并返回 ""。
     */
    public String decrypt(String data, String charsetName) throws IOException {
        if (key == null) {
            ReunionLog.error("decrypt fail, key is not loaded !");
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
            // Surrounding whitespace is trimmed before Base64 decoding. A wrong key or damaged
            // ciphertext fails here with a GeneralSecurityException.
            byte[] plain = cipher.doFinal(Base64.decode(data.trim(), Base64.DEFAULT));
            // An unknown charsetName throws UnsupportedEncodingException, which is not caught and
            // reaches the caller as the declared IOException.
            return new String(plain, charsetName);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            ReunionLog.error(String.format("decrypt fail, errMsg : %s", e.getMessage()));
            return "";
        }
    }
}
