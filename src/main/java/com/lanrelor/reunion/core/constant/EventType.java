/*
 * Defines the names of custom analytics events and their parameters as nested constant classes
 * under OrionCustom. Most groups pair event names with a Params class of parameter keys.
 * CommonParam holds keys shared across groups, and FailReasonType gives integer codes for a
 * failure reason. Two prefix constants sit beside the names and are not applied to them here.
 */
package com.lanrelor.reunion.core.constant;

import androidx.annotation.Keep;

public class EventType {

    @Keep
    public class OrionCustom {
        /**
         * The event prefix has a leading '#' and the parameter prefix has none; if a caller joined
         * them, "#pub" + "GameShowStart" would give "#pubGameShowStart".
         */
        public static final String CUSTOM_EVENT_NAME_PREFIX = "#pub";
        public static final String CUSTOM_EVENT_PARAM_NAME_PREFIX = "pub";

        //游戏正式进入事件
        public static final String GAME_SHOW_START = "GameShowStart";

        /**
         * Unlike the other groups, RoleEvent holds only parameter keys and no event names; like
         * most keys here, they are PascalCase.
         */
        @Keep
        public class RoleEvent {
            //主角名
            public static final String ROLE_NAME = "RoleName";
            //主角id
            public static final String ROLE_ID = "RoleId";
            //主角事件
            public static final String ROLE_EVENT = "RoleEvent";
            //主角事件时间(时间戳)
            public static final String ROLE_EVENT_TIME = "RoleEventTime";
            //服务器id
            public static final String SERVER_ID = "ServerId";
            //区服
            public static final String SERVER_NAME = "ServerName";
            //主角等级
            public static final String ROLE_LEVEL = "RoleLevel";
            //主角vip等级
            public static final String VIP_LEVEL = "VipLevel";
            //主角战斗力
            public static final String FIGHTING_CAPACITY = "FightingCapacity";
            //主角阶段
            public static final String STAGE = "Stage";
        }

        /**
         * SHOW and CLOSE here are "DialogShow" and "DialogClose". Infull reuses the same field
         * names with different values, so always qualify them by class.
         */
        @Keep
        public class DialogOperate {
            //弹框展示事件
            public static final String SHOW = "DialogShow";
            //弹框关闭事件
            public static final String CLOSE = "DialogClose";

            /**
             * CURRENT_PAGE, PRE_PAGE and CLOSE_TYPE hold the same strings as in CommonParam, so
             * either set produces identical keys.
             */
            @Keep
            public class Params {
                //当前页
                public static final String CURRENT_PAGE = "CurrentPage";
                //前一页
                public static final String PRE_PAGE = "PrePage";
                //关闭类型参数值 0 关闭，1返回，2跳过
                public static final String CLOSE_TYPE = "CloseType";
            }
        }

        /**
         * Each value is "Infull" followed by the step, except INFULL_DEALING, which ends in "Deal"
         * rather than "Dealing".
         */
        @Keep
        public class Infull {
            //充值展示事件
            public static final String SHOW = "InfullShow";
            //充值处理中事件
            public static final String INFULL_DEALING = "InfullDeal";
            //充值成功事件
            public static final String INFULL_SUCCESS = "InfullSuccess";
            //充值取消事件
            public static final String INFULL_CANCEL = "InfullCancel";
            //充值失败事件
            public static final String INFULL_FAIL = "InfullFail";
            //充值确认事件
            public static final String CONFIRM = "InfullConfirm";
            //充值关闭事件
            public static final String CLOSE = "InfullClose";

            /**
             * INFULL_TYPE is "InfullType", which differs in case from Constants.KEY_INFULL_TYPE
             * ("infullType"), so the two keys are not interchangeable.
             */
            @Keep
            public class Params {
                //充值类型参数
                public static final String INFULL_TYPE = "InfullType";
                //产品id参数
                public static final String PRODUCT_ID = "ProductId";
                //产品数量参数
                public static final String PRODUCT_COUNT = "ProductCount";
                //产品名称参数
                public static final String PRODUCT_NAME = "ProductName";
                //充值金额参数
                public static final String AMOUNT = "Amount";
                //充值货币类型参数
                public static final String CURRENCY_TYPE = "CurrencyType";
                //充值产品类型参数
                public static final String PRODUCT_TYPE = "ProductType";
            }
        }

        /**
         * Every value starts with "ChannelLogin" except CHANNEL_LOGOUT, which is "ChannelLogout".
         */
        @Keep
        public class ChannelLogin {
            //渠道登陆成功
            public static final String CHANNEL_LOGIN_SUCCESS = "ChannelLoginSuccess";
            //渠道登陆失败
            public static final String CHANNEL_LOGIN_FAIL = "ChannelLoginFail";
            //登出
            public static final String CHANNEL_LOGOUT = "ChannelLogout";
            //调用渠道sdk事件
            public static final String CALL_SDK = "ChannelLoginCallSdk";
            //抵腐校验成功事件
            public static final String AUTH_CODE_VERIFY_SUCCESS = "ChannelLoginAuthCodeVerifySuccess";
            //抵腐校验失败事件
            public static final String AUTH_CODE_VERIFY_FAIL = "ChannelLoginAuthCodeVerifyFail";
            //提交校验码成功
            public static final String SUBMIT_AUTH_CODE_SUCCESS = "ChannelLoginSubmitAuthCodeSuccess";
            //提交校验码失败
            public static final String SUBMIT_AUTH_CODE_FAIL = "ChannelLoginSubmitAuthCodeFail";

            /**
             * These keys are lower camelCase, such as "platformUserId", unlike the PascalCase keys
             * of the other Params classes.
             */
            @Keep
            public class Params {
                //渠道用户id参数
                public static final String PLATFORM_USER_ID = "platformUserId";
                //渠道openId参数
                public static final String OPEN_ID = "openId";
                //游戏用户id
                public static final String CP_USER_ID = "cpUserId";
            }
        }

        /**
         * Ad SDK events in three stages: app-level and regular init, reward ad load, and reward ad
         * show. Each value starts with "ChannelAdSdk".
         */
        @Keep
        public class ChannelAdSdk {
            public static final String INIT_APPLICATION_SUCCESS = "ChannelAdSdkInitAppSuccess";
            public static final String INIT_APPLICATION_FAIL = "ChannelAdSdkInitAppFail";
            public static final String INIT_SUCCESS = "ChannelAdSdkInitSuccess";
            public static final String INIT_FAIL = "ChannelAdSdkInitFail";

            public static final String REWARD_AD_LOAD_SUCCESS = "ChannelAdSdkRewardAdLoadSuccess";
            public static final String REWARD_AD_LOAD_FAIL = "ChannelAdSdkRewardAdLoadFail";

            /**
             * Each show-stage value is "ChannelAdSdkRewardAdShow" followed by the outcome, so
             * REWARD_AD_SHOW_SHOW ends in "ShowShow".
             */
            public static final String REWARD_AD_SHOW_SHOW = "ChannelAdSdkRewardAdShowShow";
            public static final String REWARD_AD_SHOW_CLICK = "ChannelAdSdkRewardAdShowClick";
            public static final String REWARD_AD_SHOW_REWARD = "ChannelAdSdkRewardAdShowReward";
            public static final String REWARD_AD_SHOW_COMPLETE = "ChannelAdSdkRewardAdShowComplete";
            public static final String REWARD_AD_SHOW_ClOSED = "ChannelAdSdkRewardAdShowClosed";
            public static final String REWARD_AD_SHOW_ERROR = "ChannelAdSdkRewardAdShowError";

        }

        /**
         * Login events not tied to a channel; LOGOUT is "Logout", which is distinct from
         * ChannelLogin's "ChannelLogout".
         */
        @Keep
        public class CommonLogin {
            //游戏侧登陆成功
            public static final String GAME_LOGIN_SUCCESS = "GameLoginSuccess";
            //游戏侧登陆失败
            public static final String GAME_LOGIN_FAIL = "GameLoginFail";
            //登陆成功
            public static final String LOGIN_SUCCESS = "LoginSuccess";
            //登陆失败
            public static final String LOGIN_FAIL = "LoginFail";
            //点击登陆
            public static final String LOGIN_CLICK = "LoginClick";
            //登出
            public static final String LOGOUT = "Logout";
        }

        /**
         * Keys usable with any group. CLOSE_TYPE takes a CloseType code (0 close, 1 back, 2 skip),
         * and its string equals DialogOperate.Params.CLOSE_TYPE.
         */
        @Keep
        public class CommonParam {
            // 页面名称
            public static final String CURRENT_PAGE = "CurrentPage";
            // 前一页
            public static final String PRE_PAGE = "PrePage";
            // 游戏前一页
            public static final String GAME_PRE_PAGE = "GamePrePage";
            // 是否成功标识
            public static final String IS_SUCCESS = "IsSuccess";
            // 失败原因
            public static final String FAIL_REASON = "FailReason";
            // 失败原因类型
            public static final String FAIL_REASON_TYPE = "FailReasonType";
            // 事件id
            public static final String GAIA_EVENT_ID = "GaiaEventId";
            // 前事件id
            public static final String GAIA_PRE_EVENT_ID = "GaiaPreEventId";
            // 注册登陆方式
            public static final String AUTH_TYPE = "AuthType";
            // 是否是首次点击
            public static final String IS_FIRST = "IsFirst";
            // 设备是否有手机卡
            public static final String HAS_MOBILE = "HasMobile";
            //关闭类型参数值 0 关闭，1返回，2跳过
            public static final String CLOSE_TYPE = "CloseType";
            //登陆类型
            public static final String LOGIN_TYPE = "LoginType";
        }

        /**
         * Distinct integer codes from 0 to 9, with 0 as the catch-all OTHER; for example, a user
         * cancelling reports 8.
         */
        @Keep
        public class FailReasonType {
            //其他
            public static final int OTHER = 0;
            //网络原因
            public static final int NETWORK_ERROR = 1;
            //手机号格式错误
            public static final int MOBILE_FORMAT_ERROR = 2;
            //未能成功发送短信
            public static final int SEND_MESSAGE_FAIL = 3;
            //验证码格式错误
            public static final int VCODE_FORMAT_ERROR = 4;
            //密码格式错误
            public static final int PWD_FORMAT_ERROR = 5;
            //确认密码错误
            public static final int CONFIRM_PWD_ERROR = 6;
            //身份信息格式错误
            public static final int IDENTITY_INFO_FORMAT_ERROR = 7;
            //用户取消
            public static final int USER_CANCEL = 8;
            //帐号格式错误
            public static final int ACCOUNT_FORMAT_ERROR = 9;
        }
    }
}
