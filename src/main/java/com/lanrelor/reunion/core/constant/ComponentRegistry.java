/*
 * Maps integer response codes to the BaseResponse subclass used for each, and flags some codes as
 * special. The static initializer fills both tables once, so findClass and isSpecial only read
 * fixed data. Several codes share CommonResponse or OrderStatusResponse. Every special code also
 * has a class entry.
 */
package com.lanrelor.reunion.core.constant;

import com.lanrelor.reunion.net.BaseResponse;
import com.lanrelor.reunion.response.AchievementReportResponse;
import com.lanrelor.reunion.response.AppConfigResponse;
import com.lanrelor.reunion.response.AuthCodeVerifyResponse;
import com.lanrelor.reunion.response.ChannelUserInfoResponse;
import com.lanrelor.reunion.response.CommonResponse;
import com.lanrelor.reunion.response.OrderStatusResponse;
import com.lanrelor.reunion.response.PayOrderResponse;
import com.lanrelor.reunion.response.QuickLoginResponse;
import com.lanrelor.reunion.response.ThirdPartyLoginResponse;
import com.lanrelor.reunion.response.UserExtraResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ComponentRegistry {
    /**
     * Code-to-class table; a code absent here has no registered response type.
     */
    private static Map<Integer, Class<? extends BaseResponse>> classByCode = new HashMap<>();
    private static Set<Integer> specialCodes = new HashSet<>();

    static {
        classByCode.put(1, AppConfigResponse.class);
        classByCode.put(261, QuickLoginResponse.class);//渠道登录
        classByCode.put(270, ThirdPartyLoginResponse.class);
        classByCode.put(3, CommonResponse.class);
        classByCode.put(4, CommonResponse.class);
        classByCode.put(5, UserExtraResponse.class);
        classByCode.put(268, ChannelUserInfoResponse.class);//渠道个人信息
        classByCode.put(266, CommonResponse.class);//匿名渠道个人信息
        classByCode.put(274, PayOrderResponse.class);
        classByCode.put(297, AuthCodeVerifyResponse.class);//渠道验证码校验
        classByCode.put(275, CommonResponse.class);//抵腐状态
        classByCode.put(292, OrderStatusResponse.class);
        classByCode.put(298, AchievementReportResponse.class);//渠道成就信息上报
        classByCode.put(299, OrderStatusResponse.class);

        specialCodes.add(261);
        specialCodes.add(5);
        specialCodes.add(268);
        specialCodes.add(275);
        specialCodes.add(299);
    }

    /**
     * Returns the registered class for code, or null when the code is unknown; for example 274
     * yields PayOrderResponse and 2 yields null.
     */
    public static Class<? extends BaseResponse> findClass(int code) {
        Class<? extends BaseResponse> responseClass = null;
        if (classByCode.containsKey(code)) {
            responseClass = classByCode.get(code);
        }
        return responseClass;
    }

    /**
     * True only for 261, 5, 268, 275 and 299, the codes added to specialCodes; it does not depend
     * on findClass.
     */
    public static boolean isSpecial(int code) {
        return specialCodes.contains(code);
    }
}
