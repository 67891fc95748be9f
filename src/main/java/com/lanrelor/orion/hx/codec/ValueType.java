package com.lanrelor.orion.hx.codec;

/**
 * Form of the result of Crypto.decrypt.
 */
public enum ValueType {
    /** plain UTF-8 text */
    String
}
