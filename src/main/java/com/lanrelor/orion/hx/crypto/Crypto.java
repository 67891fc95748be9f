/*
 * Decrypts Base64 text back to UTF-8 text, and provides doFinal, the AES step that both encryption
 * and decryption share. doFinal works out the key again on each call, so the encrypting side and
 * the decrypting side only have to agree on the key text.
 */
package com.lanrelor.orion.hx.crypto;

import android.util.Base64;

import com.lanrelor.orion.hx.codec.Encoding;
import com.lanrelor.orion.hx.codec.ValueType;
import com.lanrelor.sdk.core.utils.LogHelper;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Orion 加解密：AES/ECB/PKCS5Padding，密钥为 key 文本（UTF-8）的 MD5（16 字节），密文以 Base64 文本表示。
 * CipherHelper.encrypt 是同一密码的加密端。
 */
public class Crypto {

    /**
     * 解密 Base64 密文，返回 UTF-8 文本；密文或密钥不对时打日志并返回 null。
     */
    public static Object decrypt(String data, Encoding encoding, String key, ValueType valueType) {
        try {
            // Text that is not valid Base64 raises IllegalArgumentException. It is caught along
            // with the cipher errors, so both cases log and return null.
            byte[] plain = doFinal(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.DEFAULT), key);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogHelper.error(String.format("decrypt fail, %s", e));
            return null;
        }
    }

    /**
     * Package-private so that CipherHelper can share it. A null key fails on key.getBytes with
     * NullPointerException, which the catch in decrypt does not cover.
     */
    static byte[] doFinal(int mode, byte[] data, String key) throws GeneralSecurityException {
        // MD5 always gives 16 bytes, so the key is AES-128 whatever the key text's length. A
        // one-character key and a 100-character key both give a 128-bit key.
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher.doFinal(data);
    }
}
