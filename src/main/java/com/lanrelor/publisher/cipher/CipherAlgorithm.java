package com.lanrelor.publisher.cipher;

/**
 * 加密算法；常量名即 JCA 算法名。
 */
public enum CipherAlgorithm {
    DES
}
