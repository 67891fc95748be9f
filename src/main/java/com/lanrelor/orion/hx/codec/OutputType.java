package com.lanrelor.orion.hx.codec;

/**
 * Form of the result of CipherHelper.encrypt.
 */
public enum OutputType {
    /** Base64 text of the cipher bytes */
    Base64String
}
