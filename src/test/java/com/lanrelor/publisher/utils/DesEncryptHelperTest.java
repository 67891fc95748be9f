/*
 * Robolectric test for DesEncryptHelper. It round-trips ASCII, Chinese and empty text, and gives
 * it two inputs that must fail with a CryptoException whose message contains "des".
 */
package com.lanrelor.publisher.utils;

import android.util.Base64;

import com.lanrelor.publisher.exception.CryptoException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** DesEncryptHelper round-trips text and turns input it cannot decrypt (bad length, bad padding) into CryptoException. */
@RunWith(RobolectricTestRunner.class)
public class DesEncryptHelperTest {
    @Test
    public void decryptReversesEncrypt() {
        // The empty string is included, so even "" must encrypt to non-blank output and decrypt
        // back to "".
        for (String text : new String[]{"hello, world 123", "发行SDK：登录与支付", ""}) {
            String encrypted = DesEncryptHelper.encrypt(text);
            // trim ignores surrounding whitespace, such as the line break that Base64.DEFAULT
            // output ends with.
            assertNotEquals(text, encrypted.trim());
            assertEquals(text, DesEncryptHelper.decrypt(encrypted));
        }
    }

    @Test
    public void undecryptableInputThrowsCryptoException() {
        // Three bytes are not a multiple of DES's 8-byte block, so decryption must fail on length.
        String notBlockSized = Base64.encodeToString(new byte[]{1, 2, 3}, Base64.DEFAULT);
        byte[] tampered = Base64.decode(DesEncryptHelper.encrypt("hello"), Base64.DEFAULT);
        // XOR with 0x55 changes the last ciphertext byte, which corrupts the final decrypted block
        // and therefore its padding.
        tampered[tampered.length - 1] ^= 0x55;
        for (String input : new String[]{notBlockSized, Base64.encodeToString(tampered, Base64.DEFAULT)}) {
            try {
                DesEncryptHelper.decrypt(input);
                // This line is reached only if decrypt returned a value.
                fail("decrypted: " + input);
            } catch (CryptoException e) {
                // The message is passed as the assertion text, so a failure shows what
                // CryptoException actually said.
                assertTrue(e.getMessage(), e.getMessage().contains("des"));
            }
        }
    }
}
