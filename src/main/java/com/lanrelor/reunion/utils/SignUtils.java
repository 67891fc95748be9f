/*
 * Produces the request signature from a parameter map and a secret key.
 */
package com.lanrelor.reunion.utils;

import com.lanrelor.sdk.core.utils.StringHelper;

import java.util.Map;

/**
 * 请求签名：按 map 自身顺序（调用方传 TreeMap，即键序）拼接 k=v，以 & 连接，跳过 null 值，
 * 末尾直接追加 key，取 MD5 小写十六进制。
 */
public class SignUtils {

    public static String sign(Map<String, Object> params, String key) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // '&' goes only between written entries. For {a=1, b=null, c=x} and key K, the hashed
            // text is "a=1&c=xK".
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        builder.append(key);
        return StringHelper.md5(builder.toString());
    }
}
