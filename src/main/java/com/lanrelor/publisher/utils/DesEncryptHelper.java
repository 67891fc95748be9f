/*
 * Encrypts and decrypts strings with DES under a key string built into the class, and exchanges
 * ciphertext as Base64 text. Both public methods go through doFinal. doFinal pads the key in
 * handleKey, turns it into a SecretKey in generateSecretKey, then runs a Cipher in the requested
 * mode. JCA failures are wrapped in CryptoException. Because encrypt and decrypt declare no throws
 * clause, that exception reaches callers unchecked.
 */
package com.lanrelor.publisher.utils;

import android.util.Base64;

import com.lanrelor.publisher.cipher.CipherAlgorithm;
import com.lanrelor.publisher.exception.CryptoException;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * des 加解密
 */
public class DesEncryptHelper {

    /**
     * 加密
     */
    public static String encrypt(String data) {
        // The plaintext is encoded as UTF-8, so a null input fails in getBytes before any cipher
        // work. Base64.DEFAULT inserts line breaks into longer output, and decrypt reads that same
        // format back.
        byte[] encryptData = doFinal(Cipher.ENCRYPT_MODE, getBytes(data),"DES_KEY_PLACEHOLDER");
        return Base64.encodeToString(encryptData, Base64.DEFAULT);
    }

    /**
     * 解密
     */
    public static String decrypt(String data) {
        byte[] decryptData = doFinal(Cipher.DECRYPT_MODE, Base64.decode(data,Base64.DEFAULT),"DES_KEY_PLACEHOLDER");
        // The decrypted bytes are decoded with the platform default charset, not with the explicit
        // UTF-8 that encrypt used.
        return new String(decryptData);
    }

    private static SecretKey generateSecretKey(String key) throws CryptoException {
        byte[] keyBytes = getBytes(key);
        try {
            DESKeySpec desKeySpec = new DESKeySpec(keyBytes);
            // DESKeySpec reads only the first 8 bytes of keyBytes and throws InvalidKeyException
            // for fewer, which is why doFinal pads the key through handleKey first.
            return SecretKeyFactory.getInstance(CipherAlgorithm.DES.name()).generateSecret(desKeySpec);
        } catch (InvalidKeyException e) {
            throw new CryptoException("failed to generate des secret key.", e);
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException("failed to generate des secret key.", e);
        } catch (InvalidKeySpecException e) {
            throw new CryptoException("failed to generate des secret key.", e);
        }
    }

    /**
     * The charset is optional: with no name, or a blank first name, UTF-8 is used. An unknown
     * charset name makes Charset.forName throw.
     */
    private static byte[] getBytes(String str, String... name) {
        String charset = "UTF-8";
        if (name != null && name.length > 0 && !CommonUtil.isBlank(name[0])) {
            charset = name[0];
        }
        return str.getBytes(Charset.forName(charset));
    }

    /**
     * 加解密
     * @param mode Cipher 模式
     * @param rawData 待处理数据
     * @param key 密钥
     * @return 处理结果
     * @throws CryptoException
     */
    private static byte[] doFinal(int mode, byte[] rawData, String key) throws CryptoException {
        SecretKey secretKey = generateSecretKey(handleKey(key));
        byte[] result = null;
        try {
            // CipherAlgorithm.DES.name() yields "DES", so the mode and padding are the provider's
            // defaults for that name.
            Cipher cipher = Cipher.getInstance(CipherAlgorithm.DES.name());
            cipher.init(mode, secretKey, new SecureRandom());
            // When decrypting, input that is not a whole number of 8-byte blocks raises
            // IllegalBlockSizeException. A wrong key or damaged data usually raises
            // BadPaddingException. Both are rethrown as CryptoException.
            result = cipher.doFinal(rawData);
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException("failed to des encrypt.", e);
        } catch (NoSuchPaddingException e) {
            throw new CryptoException("failed to des encrypt.", e);
        } catch (InvalidKeyException e) {
            throw new CryptoException("failed to des encrypt.", e);
        } catch (BadPaddingException e) {
            throw new CryptoException("failed to des encrypt.", e);
        } catch (IllegalBlockSizeException e) {
            throw new CryptoException("failed to des encrypt.", e);
        }
        return result;
    }

    /**
     * 处理 key，不足8位时用0补足到8字节
     * @throws CryptoException
     */
    private static String handleKey(String key) throws CryptoException {
        // A blank key is rejected before any key bytes are built.
        if (CommonUtil.isBlank(key)) {
            throw new CryptoException("can't use empty key for des encrypt.");
        }
        String keyRet = key;
        // The check counts characters, while the copy uses byte length. For example, "abc" becomes
        // the bytes a, b, c followed by five zero bytes. The zero bytes survive the round trip
        // through new String and UTF-8 getBytes, so an ASCII key still yields exactly 8 bytes.
        // Keys of 8 or more characters pass through unchanged.
        if (key.length() < 8) {
            byte[] bytes = new byte[8];
            Arrays.fill(bytes, (byte) 0);
            System.arraycopy(key.getBytes(), 0, bytes, 0, key.getBytes().length);
            keyRet = new String(bytes);
        }
        return keyRet;
    }

}
