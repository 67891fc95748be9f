/*
 * Builds a device id by hashing the first identifier that is not blank.
 */
package com.lanrelor.reunion.device;

import com.lanrelor.reunion.utils.CommonUtil;
import com.lanrelor.sdk.core.utils.StringHelper;

/**
 * 设备 id：按 oaid、androidId、mac、clientId 的顺序取第一个非空值，返回其 MD5 小写十六进制；
 * 全为空时返回 ""。
 */
public class DeviceIdGenerator {

    public static String generate(String mac, String oaid, String androidId, String clientId) {
        // oaid takes priority over androidId, which takes priority over mac. For example, a blank
        // oaid with androidId set hashes the androidId.
        for (String source : new String[]{oaid, androidId, mac, clientId}) {
            if (CommonUtil.isNotBlank(source)) {
                return StringHelper.md5(source);
            }
        }
        return "";
    }
}
