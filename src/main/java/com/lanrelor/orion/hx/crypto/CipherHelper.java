/*
 * Encrypts UTF-8 text with Crypto.doFinal and returns the cipher bytes as Base64 with no line
 * breaks, which Crypto.decrypt can read back with the same key. Blank data or a blank key is
 * rejected before any cipher work is done, and cipher errors become SdkException. The inputType
 * and outputType arguments are not read.
 */
package com.lanrelor.orion.hx.crypto;

import android.util.Base64;

import com.lanrelor.orion.hx.codec.InputType;
import com.lanrelor.orion.hx.codec.OutputType;
import com.lanrelor.orion.hx.exception.InvalidParamException;
import com.lanrelor.orion.hx.exception.SdkException;
import com.lanrelor.sdk.core.utils.StringHelper;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * Orion 加密端（密码见 Crypto）：UTF-8 文本 → Base64 密文。
 */
public class CipherHelper {

    /**
     * 数据或密钥为空时抛 InvalidParamException。
     */
    public static Object encrypt(String data, InputType inputType, String key, OutputType outputType) {
        if (StringHelper.isRealEmpty(data) || StringHelper.isRealEmpty(key)) {
            throw new InvalidParamException("encrypt data or key isEmpty.");
        }
        try {
            byte[] cipherBytes = Crypto.doFinal(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), key);
            // NO_WRAP gives one line with no newline. The Base64.DEFAULT decoding in
            // Crypto.decrypt accepts it.
            return Base64.encodeToString(cipherBytes, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new SdkException(String.format("encrypt fail, %s", e));
        }
    }
}
