package com.lanrelor.orion.hx.codec;

/**
 * Form of the data given to CipherHelper.encrypt.
 */
public enum InputType {
    /** plain UTF-8 text */
    String
}
