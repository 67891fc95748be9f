package com.lanrelor.orion.hx.codec;

/**
 * Text form of the data given to Crypto.decrypt.
 */
public enum Encoding {
    /** Base64 text of the cipher bytes */
    Base64String
}
