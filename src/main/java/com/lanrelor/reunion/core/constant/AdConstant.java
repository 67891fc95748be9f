/*
 * Groups ad constants: AdType holds string ad kinds, AdChannel holds integer channel codes, and
 * AdEvent ties each ad lifecycle step to an event name read through getAdEvent. @Keep on each
 * nested type stops code shrinking from removing or renaming it.
 */
package com.lanrelor.reunion.core.constant;

import androidx.annotation.Keep;

@Keep
public class AdConstant {

    @Keep
    public class AdType {
        //激励广告
        public static final String AWARD = "AWARD";
        //横幅广告
        public static final String BANNER = "BANNER";
    }

    @Keep
    public class AdChannel {
        //穿山甲广告
        public static final int PANGOLIN = 40001;
        //优量汇广告
        public static final int Y_L_HUI = 40003;
        //快手
        public static final int KUAI_SHOU = 40004;
        //百度
        public static final int BAI_DU = 40005;
        //Unity
        public static final int UNITY = 40006;

        /**
         * Channel codes run from 40001 to 40006 and are all distinct, so each code identifies
         * exactly one constant.
         */
        public static final int GRO_MORE = 40002;
    }

    @Keep
    public enum AdEvent {
        //发放加成
        GAME_AD_ADDITION("#gameAdAddition"),
        //广告加载
        AD_LOAD("#adLoad"),
        // 有缓存加载
        AD_LOAD_CACHE("#adLoadCache"),
        //广告加载成功
        AD_LOAD_SUCCESS("#adLoadSuccess"),
        //广告加载失败
        AD_LOAD_FAIL("#adLoadFail"),
        //广告显示
        AD_SHOW("#adShow"),
        //广告点击
        AD_CLICK("#adClick"),
        //广告关闭
        AD_CLOSE("#adClose"),
        //触发激励
        AD_REWARD_TRIGGER("#adRewardTrigger"),
        //广告激励完成
        AD_REWARD_COMPLETE("#adRewardComplete"),
        //激励发放
        AD_REWARD_PROVIDE("#adRewardProvide"),
        //回到游戏
        MEDIA_CALLBACK_APP_START("#mediaCallbackAppStart");

        /**
         * Set once by the constructor; every value starts with '#'.
         */
        private String adEvent;

        AdEvent(String adEvent) {
            this.adEvent = adEvent;
        }

        public String getAdEvent() {
            return adEvent;
        }
    }
}
